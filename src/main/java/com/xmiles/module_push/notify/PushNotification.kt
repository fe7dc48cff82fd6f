/*
 * Holds the push setup for Huawei's push client. init builds the push config from resource
 * strings, the package name and the version code. start asks the client for a token and keeps it
 * only when the result code is 0.
 */
package com.xmiles.module_push.notify

import com.bellalix.template.R
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.huawei.hms.push.HmsPushClient
import unnamed.PushConfig
import unnamed.TokenResultCallback

/** Push through Huawei's push client: the app's push config and its push token. */
object PushNotification {
    private const val PLATFORM_HUAWEI = 1

    var config: PushConfig? = null
        private set
    var token: String? = null
        private set

    fun init() {
        val app = Utils.getApp()
        config = PushConfig.PushConfigBuilder()
            .setAppId(app.getString(R.string.push_app_id))
            .setAppSecret(app.getString(R.string.push_app_secret))
            .setPackageName(app.packageName)
            .setPlatform(PLATFORM_HUAWEI)
            .setVersionCode(AppUtils.getAppVersionCode())
            .withDefaultCategory()
            .build()
    }

    fun start() {
        // The token stays null until a successful callback. A non-zero result leaves any earlier
        // token unchanged.
        HmsPushClient.getToken(TokenResultCallback { result, tokenResult ->
            if (result == 0) token = tokenResult.token
        })
    }
}
