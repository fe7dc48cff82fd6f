/*
 * Works as a Boolean callback for the given activity. On success it sets a one-time Settings value
 * and sends a tracking event. In both cases it then finishes the activity.
 */
package com.bellalix.template.module.packet

import android.os.Build
import unnamed.PrefsStore
import unnamed.Settings
import unnamed.TextDecoder
import unnamed.TrackEvent

internal class HandleProcessCallback(
    private val activity: NewRedPacketActivity
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {

        if (success) {
            // The Settings write and the tracking call run only while PrefsStore reports this key
            // as absent.
            if (!PrefsStore.contains(TextDecoder.decode(""))) {
                Settings.putInt(TextDecoder.decode(""), 1)
                TrackEvent.track(
                    TextDecoder.decode(""),
                    TextDecoder.decode("")
                )
            }
        }

        // Runs whether success is true or false.
        activity.finish()

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println(TextDecoder.decode(""))
        }

    }

}
