// Stand-in for the Piano SDK (io.piano.android:* is not served): Facebook sign-in for Piano ID.
package io.piano.android.id.facebook

import io.piano.android.id.PianoIdOAuthProvider

class FacebookOAuthProvider : PianoIdOAuthProvider {
    override val name = "facebook"
}
