package unnamed

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat

/** The permission the launch requires: showing notifications, granted on the system's settings page. */
object PermissionHelper {
    private const val KEY_INIT_DONE = "permission_init_done"

    /** The runtime permission asked at launch was granted: the work that waited for it is done. */
    @JvmStatic
    fun onGranted(activity: Activity) {
        PrefsStore.putBoolean(KEY_INIT_DONE, true)
    }

    fun isInitDone(): Boolean = PrefsStore.getBoolean(KEY_INIT_DONE, false)

    /** No permission prompts in audit or basic mode. */
    fun shouldSkipRequest(): Boolean = PrivacyState.isAuditMode() || PrivacyState.isBasicMode()

    @JvmStatic
    fun hasPermission(activity: Activity): Boolean = NotificationManagerCompat.from(activity).areNotificationsEnabled()

    /** Opens the app's notification settings; the answer comes back in the activity's onActivityResult. */
    @JvmStatic
    fun request(activity: Activity, requestCode: Int) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        activity.startActivityForResult(intent, requestCode)
    }
}
