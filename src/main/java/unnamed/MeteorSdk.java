/*
 * The Builder gathers an app id and a key into a Config. init checks them and, only on success,
 * stores that Config in one static field, which getAppId reads for the params that
 * BaseAd.requestAd sends.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

/** The meteor ad SDK: initialised with the app's id and key, which its ad requests then carry. */
public class MeteorSdk {
    public static final int ERROR_CONFIG = 4001;
    public static final int DETAIL_NO_APP_ID = 1;
    public static final int DETAIL_NO_KEY = 2;

    private static Config config;

    public static void init(Context context, Config config, InitCallback callback) {
        // The app id is checked first, so a config missing both values reports DETAIL_NO_APP_ID,
        // not DETAIL_NO_KEY.
        if (TextUtils.isEmpty(config.appId)) {
            callback.onFailure(ERROR_CONFIG, DETAIL_NO_APP_ID);
        } else if (TextUtils.isEmpty(config.key)) {
            callback.onFailure(ERROR_CONFIG, DETAIL_NO_KEY);
        } else {
            // A failed init stores nothing, so any earlier successful config stays in use.
            MeteorSdk.config = config;
            callback.onSuccess();
        }
    }

    /** The app id of the last successful init, null before one. */
    public static String getAppId() {
        return config != null ? config.appId : null;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Config {
        private final String appId;
        private final String key;

        private Config(String appId, String key) {
            this.appId = appId;
            this.key = key;
        }
    }

    public static class Builder {
        private String appId;
        private String key;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        /**
         * No checks are made here; empty values only surface in init.
         */
        public Config build() {
            return new Config(appId, key);
        }
    }
}
