package unnamed;

import android.app.Application;

import com.android.volley.VolleyLog;

/** The SDKs started after the launch: only Volley is left to set; the ad SDK inits when the ad core loads. */
public class SdkInitializer {

    public static void preInit() {
        VolleyLog.setTag("Template");
    }

    public static void init(Application app, boolean debug) {
        VolleyLog.DEBUG = debug;
    }
}
