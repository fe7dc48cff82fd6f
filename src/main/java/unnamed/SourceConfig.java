package unnamed;

/** What an ad source is initialised with. */
public class SourceConfig {
    private final String appId;
    private final String key;

    public SourceConfig(String appId, String key) {
        this.appId = appId;
        this.key = key;
    }

    public String getAppId() {
        return appId;
    }

    public String getKey() {
        return key;
    }
}
