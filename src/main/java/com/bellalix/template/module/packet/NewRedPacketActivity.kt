/*
 * A page that loads the ad for the new_red_packet position into its ad frame and has a button for
 * taking the new user's red packet. The ad is shown as soon as it loads. Once it is shown,
 * showVideoAdOnAdShowed runs in a coroutine in the view model's scope. The ad handler lives as
 * long as the activity and is destroyed in onDestroy.
 */
package com.bellalix.template.module.packet

import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewModelScope
import com.bellalix.template.R
import com.bellalix.template.module.newuser.vm.NewUserViewModel
import com.cyridor.yun.common.base.common.ad.XYAdRequest
import com.cyridor.yun.major.adcore.core.XYAdHandler
import kotlinx.coroutines.launch
import unnamed.AdListenerAdapter
import unnamed.SplashAdContainer

/** The new user's red packet: its ad, then taking the packet closes the page. */
class NewRedPacketActivity : ComponentActivity() {
    private val viewModel by ViewModelLazy(
        NewUserViewModel::class, ViewModelStoreProvider(this), ViewModelFactoryProvider(this)
    )
    private var adHandler: XYAdHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_red_packet)
        findViewById<View>(R.id.btn_take_red_packet)!!.setOnClickListener {
            viewModel.takeRedPacket(HandleProcessCallback(this))
        }
        val container = SplashAdContainer()
        container.setContainer(findViewById(R.id.fl_red_packet_ad))
        // adHandler is assigned here, before load() is called, so onAdLoaded can read it when it
        // calls show.
        adHandler = XYAdHandler(this, XYAdRequest(AD_POSITION), container, object : AdListenerAdapter() {
            override fun onAdLoaded() {
                adHandler?.show(this@NewRedPacketActivity)
            }

            override fun onAdShowed() {
                viewModel.viewModelScope.launch { showVideoAdOnAdShowed() }
            }
        })
        adHandler?.load()
    }

    override fun onDestroy() {
        super.onDestroy()
        adHandler?.destroy()
    }

    companion object {
        const val AD_POSITION = "new_red_packet"
    }
}
