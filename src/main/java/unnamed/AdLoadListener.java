package unnamed;

/** What a loader tells the ad core about its ad. */
public interface AdLoadListener {
    void onAdLoaded();

    void onAdFailed(String message);

    void onAdShowed();

    void onAdShowFailed();

    void onAdClicked();

    void onAdClosed();

    void onVideoFinish();
}
