package unnamed

/** The launch count (kept across launches) and whether this launch is the first after agreeing to privacy. */
object AppLaunchState {
    private const val KEY_LAUNCH_COUNT = "launch_count"

    var launchCount = 0
        set(value) {
            field = value
            PrefsStore.putLong(KEY_LAUNCH_COUNT, value.toLong())
        }

    var isNewLaunch = false

    fun init() {
        launchCount = PrefsStore.getLong(KEY_LAUNCH_COUNT).toInt()
    }
}
