package unnamed;

/** What the ad core tells its caller about one ad; override the calls of interest. */
public class AdListenerAdapter {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailed(String message) {
    }

    public void onAdLoaded() {
    }

    public void onAdShowFailed() {
    }

    public void onAdShowed() {
    }

    public void onVideoFinish() {
    }
}
