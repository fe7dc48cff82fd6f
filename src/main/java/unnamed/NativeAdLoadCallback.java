/*
 * BaseAd.requestAd reports a failed request here with ERROR_NO_AD.
 */
package unnamed;

public interface NativeAdLoadCallback extends AdLoadCallback {
    void onFail(int code, String message);
}
