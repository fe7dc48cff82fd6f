/*
 * Adds render failure and video end to the base ad callbacks.
 */
package unnamed;

public interface NativeAdInteractionListener extends AdInteractionListener {
    void onRenderFail(int code, String message);

    void onVideoFinish();
}
