/*
 * Builds the JSON objects requests send: base params describing the app and the device, and a body
 * wrapping a request's own params.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The base params that every request carries, and the body built from a request's params. */
public class RequestParams {
    /**
     * Adds the package name, version name, platform and OS release. If the package lookup fails,
     * versionName is left out and the rest is still returned.
     */
    public static JSONObject buildBaseParams(Context context) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("packageName", context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            params.put("versionName", info.versionName);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        params.put("platform", "android");
        params.put("sysVersion", Build.VERSION.RELEASE);
        return params;
    }

    public static JSONObject fromArray(JSONArray array) {
        JSONObject body = new JSONObject();
        try {
            // The array goes under "list". A JSONException is swallowed, and the body is then
            // returned as an empty object.
            body.put("list", array);
        } catch (JSONException ignored) {
        }
        return body;
    }

    public static JSONObject fromObject(JSONObject params) {
        // Null becomes a new empty object, so callers always get a non-null body; any other object
        // is returned as the same instance.
        return params != null ? params : new JSONObject();
    }
}
