/*
 * Adds nothing to TimedSegment: the range and listener pass straight through.
 */
package unnamed;

public class IntroSegment extends TimedSegment {
    public IntroSegment(long start, long end, ProgressListener listener) {
        super(start, end, listener);
    }
}
