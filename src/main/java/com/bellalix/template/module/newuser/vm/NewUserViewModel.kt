package com.bellalix.template.module.newuser.vm

import androidx.lifecycle.ViewModel
import com.bellalix.template.R
import unnamed.AppUtil
import unnamed.PrefsStore
import unnamed.SignedApiClient

/** The new user's red packet: whether it is still to take, and taking it at the back end. */
class NewUserViewModel : ViewModel() {

    /** A new user: one who has not taken the red packet yet. */
    fun canTakeRedPacket(): Boolean = !PrefsStore.getBoolean(KEY_TAKEN, false)

    /** Takes the red packet; [callback] gets whether the back end granted it. */
    fun takeRedPacket(callback: (Boolean) -> Unit) {
        val context = AppUtil.getAppContext()
        SignedApiClient.builder(context).url(context.getString(R.string.api_host) + "newuser/redpacket")
            .listener { response ->
                val taken = response.optInt("code", -1) == 0
                if (taken) PrefsStore.putBoolean(KEY_TAKEN, true)
                callback(taken)
            }
            .errorListener { callback(false) }
            .build().sendRequest()
    }

    companion object {
        const val KEY_TAKEN = "new_user_red_packet_taken"
    }
}
