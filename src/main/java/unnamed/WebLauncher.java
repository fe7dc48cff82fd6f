/*
 * Opens the user agreement or the privacy policy. Both URLs come from string resources and are
 * started with an ACTION_VIEW intent from the given activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bellalix.template.R;

/** Opens the user agreement and the privacy policy in the browser. */
public class WebLauncher {
    public static void openUserAgreement(Activity activity) {
        open(activity, activity.getString(R.string.user_agreement_url));
    }

    public static void openPrivacyPolicy(Activity activity) {
        open(activity, activity.getString(R.string.privacy_policy_url));
    }

    /**
     * If no app can handle the URL, startActivity throws ActivityNotFoundException.
     */
    private static void open(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
