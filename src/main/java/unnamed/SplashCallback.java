package unnamed;

import android.app.Activity;

/** The launch's first step: the privacy consent, then the launch itself. */
public abstract class SplashCallback {
    public abstract boolean isPrivacyAccepted();

    public abstract void showPrivacyDialog(PrivacyCallback callback);

    public abstract void onLaunchReady(boolean isNewLaunch);

    public abstract void loadAd();

    /** Accepted before: a later launch with its ad; else the dialog: agree starts a first launch, disagree closes. */
    public void start(Activity activity) {
        if (isPrivacyAccepted()) {
            loadAd();
            onLaunchReady(false);
            return;
        }
        showPrivacyDialog(agreed -> {
            if (agreed) {
                onLaunchReady(true);
            } else {
                activity.finish();
            }
        });
    }
}
