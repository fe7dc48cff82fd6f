package unnamed;

public interface AdLoadCallback extends AdCallback {
    /** The ad's view is made: the ad can be shown. */
    void onAdReady(LoadedAd ad);
}
