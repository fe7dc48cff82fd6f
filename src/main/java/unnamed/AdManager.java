package unnamed;

/** Shows an ad through the ad core on the current activity. */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void showAd() {
    }
}
