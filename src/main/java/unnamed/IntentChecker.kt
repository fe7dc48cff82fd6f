package unnamed

import android.content.Intent

/** Tells what a launch intent asks for. */
object IntentChecker {
    /** The id of the drama that a drama intent opens. */
    const val EXTRA_DRAMA_ID = "drama_id"

    fun isDramaIntent(intent: Intent?): Boolean = intent?.hasExtra(EXTRA_DRAMA_ID) == true
}
