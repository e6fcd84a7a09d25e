// Stand-in for the Piano SDK (io.piano.android:* is not served): Piano ID keeps its endpoint and AID.
package io.piano.android.id

import android.content.Context

class PianoId private constructor(val context: Context, val endpoint: String, val aid: String) {
    companion object {
        @Volatile
        private var instance: PianoId? = null

        @JvmStatic
        fun init(context: Context, endpoint: String, aid: String, prefsName: String?) {
            instance = PianoId(context.applicationContext, endpoint, aid)
        }

        @JvmStatic
        fun getInstance(): PianoId = checkNotNull(instance) { "PianoId.init must be called before getInstance" }
    }
}
