/*
 * Turns a launcher shortcut intent into a ShortcutParcel and later starts the page that parcel
 * names. parse returns null for any intent that is not a shortcut, so callers can treat null as an
 * ordinary launch.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tools.base.shortcut.ShortcutParcel;

/** Launcher shortcuts: an intent with ACTION_SHORTCUT names the page (EXTRA_TARGET) it opens. */
public class ShortcutHelper {
    public static final String ACTION_SHORTCUT = "com.bellalix.template.action.SHORTCUT";
    public static final String EXTRA_TARGET = "shortcut_target";

    public static ShortcutParcel parse(Context context, Intent intent) {
        // A null intent, another action, or a missing target extra each make this not a shortcut.
        if (intent == null || !ACTION_SHORTCUT.equals(intent.getAction()) || intent.getStringExtra(EXTRA_TARGET) == null) {
            return null;
        }
        return new ShortcutParcel(intent.getStringExtra(EXTRA_TARGET), intent.getExtras());
    }

    public static void open(ShortcutParcel parcel) {
        Context context = AppUtil.getAppContext();
        // The target is used as a class name inside this app's package, and every extra of the
        // original intent is passed on.
        Intent intent = new Intent().setClassName(context, parcel.target).putExtras(parcel.extras);
        // NEW_TASK is required because the activity is started from the application context, not
        // from an activity.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
