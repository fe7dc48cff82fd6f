/*
 * The handler is installed the first time the object is accessed; until setListener is called,
 * uncaught errors reach no listener.
 */
package unnamed

/** Hands every uncaught error to the listener. */
object LogReporter {

    interface Listener {
        fun onError(message: String?, tr: Throwable?)
    }

    private var listener: Listener? = null

    init {
        Thread.setDefaultUncaughtExceptionHandler { _, e -> listener?.onError(e.message, e) }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }
}
