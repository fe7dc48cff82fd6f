package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bellalix.template.R;

import org.json.JSONException;
import org.json.JSONObject;

/** What an ad does on a show or a click: tells its listener and reports the event to the ad back end. */
public class AdActionHelper {
    public static final int EVENT_SHOW = 1000;
    public static final int EVENT_CLICK = 1001;

    /** Reports a show event (the listener has already been told) with the given extra fields. */
    public static void reportShow(int event, AdInteractionListener listener, JSONObject extra) {
        report(event, extra);
    }

    /** A click on the ad: the listener hears it, the ad's page opens and the click is reported. */
    public static void handleClick(AdInteractionListener listener, AdModel model, String videoUrl, JSONObject extra) {
        listener.onAdClicked();
        if (!TextUtils.isEmpty(model.clickUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.clickUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppUtil.getAppContext().startActivity(intent);
        }
        JSONObject params = extra != null ? extra : new JSONObject();
        try {
            params.put("adId", model.id).put("videoUrl", videoUrl);
        } catch (JSONException ignored) {
        }
        report(EVENT_CLICK, params);
    }

    private static void report(int event, JSONObject extra) {
        Context context = AppUtil.getAppContext();
        JSONObject params = extra != null ? extra : new JSONObject();
        try {
            params.put("event", event);
        } catch (JSONException ignored) {
        }
        SignedApiClient.builder(context).url(context.getString(R.string.api_host) + "ad/report")
                .params(params).build().sendRequest();
    }
}
