// Stand-in for the Piano SDK (io.piano.android:* is not served): the androidx.startup initializer of CxenseSdk.
package io.piano.android.cxense

import android.content.Context
import androidx.startup.Initializer

class CxSdkInitializer : Initializer<CxenseSdk> {
    override fun create(context: Context): CxenseSdk = CxenseSdk.getInstance()

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
