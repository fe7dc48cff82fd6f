/*
 * Returns the activity's ViewModelStore whenever it is invoked, so this object can stand in for a
 * () -> ViewModelStore lambda.
 */
package com.bellalix.template.module.packet

import android.os.Build
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import unnamed.TextDecoder

internal class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {

        // Read at call time, not at construction.
        val viewModelStore = activity.viewModelStore

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println(TextDecoder.decode(""))
        }

        return viewModelStore
    }

}
