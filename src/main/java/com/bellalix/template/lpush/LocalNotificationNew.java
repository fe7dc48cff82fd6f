package com.bellalix.template.lpush;

import android.content.Intent;

/**
 * The app's notifications: their intents carry the notification's type (EXTRA_TYPE); those the app
 * schedules itself are also marked local (EXTRA_LOCAL).
 */
public class LocalNotificationNew {
    public static final String EXTRA_TYPE = "notification_type";
    public static final String EXTRA_LOCAL = "local_push";

    private static int current = -1;
    private static String extra = "";

    public static boolean isFromNotification(Intent intent) {
        return intent != null && intent.hasExtra(EXTRA_TYPE);
    }

    /** Whether the app's own scheduled notification opened it; that one becomes the current one. */
    public static boolean isFromLocalPush(Intent intent) {
        boolean local = intent != null && intent.getBooleanExtra(EXTRA_LOCAL, false);
        if (local) {
            current = getNotificationType(intent);
        }
        return local;
    }

    public static int getNotificationType(Intent intent) {
        return intent.getIntExtra(EXTRA_TYPE, -1);
    }

    /** The type of the local notification that opened the app, -1 for none. */
    public static int getCurrent() {
        return current;
    }

    public static String describe(int type) {
        return "local push " + type + (extra.isEmpty() ? "" : " " + extra);
    }

    /** Keeps the data the launch came with, told along with the notification. */
    public static void saveExtra(String value) {
        extra = value;
    }
}
