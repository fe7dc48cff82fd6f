package unnamed;

/** While it stands, the video pauses: starting it asks for the pause (progress -99). */
public class PauseSegment extends TimedSegment {
    public PauseSegment(long start, long end, ProgressListener listener) {
        super(start, end, listener);
    }

    @Override
    public void start() {
        super.start();
        listener.onProgress(-99);
    }
}
