/*
 * fromJson builds a model with the opt readers, so no key is required: a missing string gives an
 * empty string, a missing number gives 0, and a missing extra gives null. The fields stay
 * package-private for the helpers in this package that read them.
 */
package unnamed;

import org.json.JSONObject;

/** One ad as the ad back end sends it. */
public class AdModel {
    String id;
    String type;
    String imageUrl;
    String iconUrl;
    String appName;
    String description;
    String buttonText;
    int commentNum;
    String clickUrl;
    double bidPrice;
    JSONObject extra;
    private AppInfo appInfo;

    public static AdModel fromJson(JSONObject json) {
        AdModel model = new AdModel();
        model.id = json.optString("id");
        model.type = json.optString("type");
        model.imageUrl = json.optString("imageUrl");
        model.iconUrl = json.optString("iconUrl");
        model.appName = json.optString("appName");
        model.description = json.optString("description");
        model.buttonText = json.optString("buttonText");
        model.commentNum = json.optInt("commentNum");
        model.clickUrl = json.optString("clickUrl");
        // A missing or non-numeric bidPrice gives 0, which BaseAd.getBidPrice then reports.
        model.bidPrice = json.optDouble("bidPrice", 0);
        model.extra = json.optJSONObject("extra");
        JSONObject app = json.optJSONObject("appInfo");
        if (app != null) {
            model.appInfo = new AppInfo(app.optString("score"), app.optString("source"));
        }
        return model;
    }

    /**
     * Null when the JSON had no appInfo object; an appInfo object without score or source gives
     * empty strings for them.
     */
    public AppInfo getAppInfo() {
        return appInfo;
    }

    public static class AppInfo {
        private final String score;
        private final String source;

        AppInfo(String score, String source) {
            this.score = score;
            this.source = source;
        }

        public String getScore() {
            return score;
        }

        public String getSource() {
            return source;
        }
    }
}
