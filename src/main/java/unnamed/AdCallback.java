package unnamed;

public interface AdCallback {
    /** The ad's data has come. */
    void onAdLoaded(LoadedAd ad);
}
