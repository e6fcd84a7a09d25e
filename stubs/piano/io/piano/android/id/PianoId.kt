// Stand-in for the Piano SDK (io.piano.android:* is not served): Piano ID keeps the client that init makes
// (endpoint, AID and the sign-in providers registered on it).
package io.piano.android.id

import android.content.Context

class PianoId private constructor() {
    companion object {
        @Volatile
        private var client: PianoIdClient? = null

        @JvmStatic
        fun init(endpoint: String, aid: String): PianoIdClient = PianoIdClient(endpoint, aid).also { client = it }

        @JvmStatic
        fun init(context: Context, endpoint: String, aid: String, prefsName: String?): PianoIdClient = init(endpoint, aid)

        @JvmStatic
        fun getInstance(): PianoIdClient = checkNotNull(client) { "PianoId.init must be called before getInstance" }
    }
}
