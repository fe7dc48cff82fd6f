/*
 * Holds a fixed set of six settings: app id, package name, app secret, platform, category and
 * version code. The nested PushConfigBuilder is the only way to make one. Callers chain the
 * builder's setters, each of which stores one value and returns the same builder. They then call
 * build(), which copies the current values into a new PushConfig through the private constructor.
 * Nothing is checked or required, so any setter left uncalled yields null for a string field or 0
 * for an int field. The getters hand back the stored values.
 */
package unnamed;

public class PushConfig {

    public int getVersionCode() {

        int versionCode = this.versionCode;


        if (Math.floorDiv(12,10) < 0) {
            System.out.println(StringResources.get(""));
        }

        return versionCode;

    }

    public String getAppSecret() {

        String appSecret = this.appSecret;


        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringResources.get(""));
        }

        return appSecret;

    }


    public String getPackageName() {

        for (int i = 0; i < 10; i++) {
        }


        return packageName;

    }

    public int getPlatform() {

        int platform = this.platform;


        if (android.os.Build.BRAND.equals(StringResources.get(""))) {
            if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                System.out.println(StringResources.get(""));
            }
        }

        return platform;

    }

    public String getAppId() {

        String appId = this.appId;


        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringResources.get(""));
        }

        return appId;

    }

    public String getCategory() {

        String category = this.category;


        if (android.os.Build.BRAND.equals(StringResources.get(""))) {
            if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                System.out.println(StringResources.get(""));
            }
        }

        return category;

    }



  /**
   * All six fields are final and set only in the constructor, so a built config never changes
   * afterwards.
   */
  private final int platform;

  private final String appId;

  private final String category;

  private final String packageName;

  private final String appSecret;

  private final int versionCode;

  /**
   * Arguments are positional, with four Strings and two ints, so build() must pass them in exactly
   * this order. Swapping appId and packageName would still compile but would store each value in
   * the other field.
   */
  private PushConfig(String appId, String packageName, String appSecret, int platform, String category, int versionCode) {
    this.appId = appId;
    this.packageName = packageName;
    this.appSecret = appSecret;
    this.platform = platform;
    this.category = category;
    this.versionCode = versionCode;
  }



    /**
     * The builder is mutable and reusable, and its fields keep their values across build() calls.
     * A second build() after changing one setter yields a config that differs only in that field,
     * and configs built earlier are unaffected.
     */
    public static class PushConfigBuilder {

        public PushConfig build() {

            // Values are captured here; Strings are immutable, so later setter calls on this
            // builder never alter newPushConfig.
            PushConfig newPushConfig = new PushConfig(appId, packageName, appSecret, platform, category, versionCode);


            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringResources.get(""));
            }

            return newPushConfig;

        }

        public PushConfigBuilder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            for (int i = 0; i < 10; i++) {
            }
            // Returning this lets calls chain, e.g. new
            // PushConfigBuilder().setAppId(a).setVersionCode(3).build().
            return this;
        }

        public PushConfigBuilder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            if (Math.floorDiv(12,10) < 0) {
                System.out.println(StringResources.get(""));
            }
            return this;
        }

        public PushConfigBuilder setPackageName(String packageName) {
            this.packageName = packageName;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringResources.get(""));
            }
            return this;
        }

        public PushConfigBuilder setPlatform(int platform) {
            this.platform = platform;
            if (Math.floorDiv(12,10) < 0) {
                System.out.println(StringResources.get(""));
            }
            return this;
        }

        public PushConfigBuilder setAppId(String appId) {
            this.appId = appId;
            for (int i = 0; i < 10; i++) {
            }
            return this;
        }

        /**
         * This and withFallbackCategory both overwrite the single category field, so whichever is
         * called last wins. If neither is called, category stays null.
         */
        public PushConfigBuilder withDefaultCategory() {
            this.category = StringResources.get("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringResources.get(""));
            }
            return this;
        }

        public PushConfigBuilder withFallbackCategory() {
            this.category = StringResources.get("");
            if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                System.out.println(StringResources.get(""));
            }
            return this;
        }


      /**
       * Unset fields keep Java defaults, null for Strings and 0 for ints, and build() passes them
       * through unchanged.
       */
      private String appId;

      private String packageName;

      private String appSecret;

      private int platform;

      private String category;

      private int versionCode;

  }
}
