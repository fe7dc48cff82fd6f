/*
 * Suspends for 100 ms, then has the AdManager instance show an ad.
 */
package com.bellalix.template.module.packet

import kotlinx.coroutines.delay
import unnamed.AdManager

/**
 * 显示广告
 */
internal suspend fun showVideoAdOnAdShowed() {

    delay(100)

    AdManager.getInstance().showAd()
}
