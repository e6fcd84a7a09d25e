package setup

import android.content.Context
import android.util.Log
import dravino.init.DraviNoInitializer

/**
 * Makes sure the reader SDK is initialized in this process before its screens open. The Flutter
 * channel path initializes it before the wrapper starts; a wrapper recreated after process death
 * starts with an uninitialized SDK, and this initializes it (at once when it already is).
 */
object SdkInitializer {
    private const val TAG = "SdkInitializer"

    fun initialize(context: Context) {
        DraviNoInitializer.initialize(context) { result ->
            Log.i(TAG, "DraviNo SDK ready=${result.initialized} (${result.reason})")
        }
    }
}
