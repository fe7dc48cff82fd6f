/*
 * Receives a segment's progress and its finish. Entering and exiting a segment type default to
 * ListenerHelper, and an implementer may override either one.
 */
package unnamed;

public interface ProgressListener {
    void onProgress(int progress);

    void onSegmentFinished(TimedSegment segment);

    default void onStateEntered(int segmentType) {
        ListenerHelper.dispatchEntered(this, segmentType);
    }

    default void onStateExited(int segmentType) {
        ListenerHelper.dispatchExited(this, segmentType);
    }
}
