/*
 * Posts an ongoing, low-importance notification titled with the app name; tapping it opens
 * LaunchActivity. show creates the channel first, because on Android 8 and later a notification
 * posted to a missing channel is not displayed.
 */
package com.bellalix.template.permanent

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.bellalix.template.R
import com.bellalix.template.module.launch.LaunchActivity

/** The ongoing notification that keeps the app one tap away. */
class PermanentNotification {
    companion object {
        const val CHANNEL_ID = "permanent"
        const val NOTIFICATION_ID = 1001

        fun show(context: Context) {
            val manager = NotificationManagerCompat.from(context)
            manager.createNotificationChannel(
                NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW)
                    .setName(context.getString(R.string.app_name)).build()
            )
            // Request code 0 with the same target means repeated calls reuse the same immutable
            // PendingIntent.
            val open = PendingIntent.getActivity(
                context, 0, Intent(context, LaunchActivity::class.java), PendingIntent.FLAG_IMMUTABLE
            )
            val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_permanent)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentIntent(open)
                .setOngoing(true)
                .build()
            // Because the id is fixed, each show call replaces the earlier notification instead of
            // adding another.
            manager.notify(NOTIFICATION_ID, notification)
        }
    }
}
