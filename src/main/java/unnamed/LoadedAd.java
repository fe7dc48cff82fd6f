/*
 * Ads from any source share this surface: pricing, extra info, an interaction listener, showing on
 * an activity, and destroy to release the ad.
 */
package unnamed;

import android.app.Activity;

import org.json.JSONObject;

import java.util.Map;

/** An ad that an ad source has loaded. */
public interface LoadedAd {
    double getEcpm();

    void setBiddingPrice(double minWinPrice, double secondPrice);

    JSONObject getExtraInfo();

    Map<String, Object> getMediaExtraInfo();

    int getInteractionType();

    void registerInteraction(AdInteractionListener listener);

    void show(Activity activity);

    Class<?> getActivityClass();

    void destroy();
}
