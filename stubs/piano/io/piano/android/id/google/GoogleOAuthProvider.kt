// Stand-in for the Piano SDK (io.piano.android:* is not served): Google sign-in for Piano ID.
package io.piano.android.id.google

import io.piano.android.id.PianoIdOAuthProvider

class GoogleOAuthProvider : PianoIdOAuthProvider {
    override val name = "google"
}
