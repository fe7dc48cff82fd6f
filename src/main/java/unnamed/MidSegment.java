package unnamed;

/** The content's sequel: a title and a text between the content and the pause. */
public class MidSegment extends ContentSegment {
    public MidSegment(String title, String text, long start, long end, ProgressListener listener) {
        super(title, text, start, end, listener);
    }
}
