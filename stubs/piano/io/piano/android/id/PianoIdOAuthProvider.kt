// Stand-in for the Piano SDK (io.piano.android:* is not served): a social sign-in provider of Piano ID.
package io.piano.android.id

interface PianoIdOAuthProvider {
    val name: String
}
