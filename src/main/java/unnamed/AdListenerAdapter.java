package unnamed;

/** What the ad core tells its caller about one ad; override the calls of interest. */
public class AdListenerAdapter implements AdLoadListener {
    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailed(String message) {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdShowFailed() {
    }

    @Override
    public void onAdShowed() {
    }

    @Override
    public void onVideoFinish() {
    }
}
