package unnamed

/** Counts the app's opens from its notifications. */
object StatisticsHelper {
    const val KEY_NOTIFICATION_OPENS = "notification_opens"

    fun record() {
        PrefsStore.putLong(KEY_NOTIFICATION_OPENS, PrefsStore.getLong(KEY_NOTIFICATION_OPENS) + 1)
    }
}
