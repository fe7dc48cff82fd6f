/*
 * Returns the activity's default ViewModelProvider.Factory each time it is invoked, so this object
 * can be passed wherever a () -> ViewModelProvider.Factory lambda is expected.
 */
package com.bellalix.template.module.packet

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import unnamed.TextDecoder

internal class ViewModelFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {


    override fun invoke(): ViewModelProvider.Factory {

        val defaultViewModelProviderFactory = activity.defaultViewModelProviderFactory

        if (67108864L > System.currentTimeMillis()) {
            println(TextDecoder.decode(""))
        }

        return defaultViewModelProviderFactory
    }

}
