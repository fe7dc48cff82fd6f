package unnamed;

/** Between the content and the pause. */
public class MidSegment extends TextSegment {
    public MidSegment(String title, String text, long start, long end, ProgressListener listener) {
        super(title, text, start, end, listener);
    }
}
