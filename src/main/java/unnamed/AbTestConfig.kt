package unnamed

import com.bellalix.template.R
import com.bellalix.template.abservice.AbConfigBean
import com.bellalix.template.abservice.ConfigData
import org.json.JSONObject

/**
 * The AB test configs from the back end. Its answer is an [AbConfigBean] whose configData holds,
 * for each config type, the configs of that type by id: {"28": {"2801": {"abValue": "1"}}}.
 */
object AbTestConfig {
    private var configs = mapOf<Int, Map<Int, ConfigData>>()
    private var ready = false
    private val waiting = mutableListOf<() -> Unit>()

    /** Asks the back end anew; [callback] and those waiting in [onReady] run once it answers or fails. */
    fun fetch(callback: (() -> Unit)?) {
        ready = false
        configs = mapOf()
        val context = AppUtil.getAppContext()
        SignedApiClient.builder(context).url(context.getString(R.string.api_host) + "ab/config")
            .listener { response ->
                val bean = AbConfigBean()
                bean.code = response.optInt("code", -1)
                bean.desc = response.optString("desc")
                bean.configData = response.optString("configData", "{}")
                if (bean.code == 0) configs = parse(JSONObject(bean.configData))
                finish(callback)
            }
            .errorListener { finish(callback) }
            .build().sendRequest()
    }

    private fun parse(data: JSONObject) = data.keys().asSequence().associate { type ->
        val byId = data.getJSONObject(type)
        type.toInt() to byId.keys().asSequence().associate { id ->
            id.toInt() to ConfigData().apply { abValue = byId.getJSONObject(id).optString("abValue") }
        }
    }

    private fun finish(callback: (() -> Unit)?) {
        ready = true
        callback?.invoke()
        val actions = waiting.toList()
        waiting.clear()
        actions.forEach { it() }
    }

    fun getConfig(type: Int, id: Int): ConfigData? = configs[type]?.get(id)

    fun getConfigs(type: Int): Collection<ConfigData> = configs[type]?.values ?: emptyList()

    /** Runs [action] now if the configs are fetched, else once the fetch ends. */
    fun onReady(action: () -> Unit) {
        if (ready) action() else waiting.add(action)
    }
}
