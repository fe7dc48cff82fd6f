package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent

/** A feature module that launch intents can be handed to. */
interface ModuleService {
    fun handlesIntent(intent: Intent?): Boolean
    fun init(context: Context)
    fun initDelayed()
    fun clearIntent()
    fun open(activity: Activity)
}

/** Holds the app's module. */
object ModuleManager {
    val service: ModuleService = PageModule()
}

/** The page module: a launch intent naming one of the app's pages (EXTRA_PAGE, a class name) opens it. */
class PageModule : ModuleService {
    var context: Context? = null
        private set
    var ready = false
        private set
    private var intent: Intent? = null
    private var page: String? = null

    override fun handlesIntent(intent: Intent?): Boolean {
        page = intent?.getStringExtra(EXTRA_PAGE)
        if (page != null) this.intent = intent
        return page != null
    }

    override fun init(context: Context) {
        this.context = context
    }

    override fun initDelayed() {
        ready = true
    }

    /** Takes the page out of the intent so that it opens once. */
    override fun clearIntent() {
        intent?.removeExtra(EXTRA_PAGE)
        intent = null
    }

    override fun open(activity: Activity) {
        page?.let { activity.startActivity(Intent().setClassName(activity, it)) }
        page = null
    }

    companion object {
        const val EXTRA_PAGE = "module_page"
    }
}
