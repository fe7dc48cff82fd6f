package unnamed

/** How often, and when last, each permission was asked for; kept across launches. */
object PermissionStore {

    fun getCount(permission: String): Int = PrefsStore.getLong("permission_count_$permission").toInt()

    fun record(permission: String, time: Long) {
        PrefsStore.putLong("permission_count_$permission", getCount(permission) + 1L)
        PrefsStore.putLong("permission_time_$permission", time)
    }

    fun reset(permission: String) {
        PrefsStore.putLong("permission_count_$permission", 0)
    }
}
