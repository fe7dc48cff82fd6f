/*
 * Callbacks an ad makes when it is shown, clicked or closed.
 */
package unnamed;

public interface AdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdClosed();
}
