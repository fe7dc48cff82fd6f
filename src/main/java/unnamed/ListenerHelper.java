package unnamed;

/**
 * The default behaviour of {@link ProgressListener#onStateEntered} and
 * {@link ProgressListener#onStateExited}: nothing. It must not call back into the listener,
 * whose own methods come here: that would loop.
 */
public final class ListenerHelper {
    public static void dispatchEntered(ProgressListener listener, int segmentType) {
    }

    public static void dispatchExited(ProgressListener listener, int segmentType) {
    }
}
