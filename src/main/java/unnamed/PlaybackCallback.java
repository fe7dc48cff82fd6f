/*
 * Callbacks a player reports through: a click, start, completion, progress ticks with position and
 * duration in milliseconds, and errors given as a code and its name.
 */
package unnamed;

public interface PlaybackCallback {
    void onClick();

    void onStarted();

    void onCompleted();

    void onProgress(boolean first, boolean paused, long positionMs, long durationMs);

    void onError(int errorCode, String errorCodeName);
}
