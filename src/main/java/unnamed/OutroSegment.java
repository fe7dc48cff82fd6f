/*
 * Passes its range and listener straight to TimedSegment and adds nothing.
 */
package unnamed;

public class OutroSegment extends TimedSegment {
    public OutroSegment(long start, long end, ProgressListener listener) {
        super(start, end, listener);
    }
}
