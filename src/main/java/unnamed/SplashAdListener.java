package unnamed;

/** What a StartupView tells about its splash ad; override the calls of interest. */
public class SplashAdListener {
    public void onAdFailed(String message) {
    }

    public void onAdShowed() {
    }
}
