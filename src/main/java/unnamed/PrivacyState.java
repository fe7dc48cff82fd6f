package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.bellalix.template.R;

/** The privacy version the user accepted, and the modes the build's settings put the app in. */
public class PrivacyState {
    private static final String KEY_VERSION = "accepted_version";

    private static SharedPreferences prefs() {
        return AppUtil.getAppContext().getSharedPreferences("privacy", Context.MODE_PRIVATE);
    }

    /** The accepted version, "" before the user agrees. */
    public static String getAcceptedVersion() {
        return prefs().getString(KEY_VERSION, "");
    }

    static void setAcceptedVersion(String version) {
        prefs().edit().putString(KEY_VERSION, version).apply();
    }

    /** Basic mode, the user's choice: the app runs without the optional SDKs and prompts. */
    public static boolean isBasicMode() {
        return prefs().getBoolean("basic_mode", false);
    }

    /** Audit mode: the build under store review, without ads and permission prompts. */
    public static boolean isAuditMode() {
        return AppUtil.getAppContext().getResources().getBoolean(R.bool.audit_mode);
    }
}
