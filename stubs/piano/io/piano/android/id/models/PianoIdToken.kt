// Stand-in for the Piano SDK (io.piano.android:* is not served): the access token of a Piano ID sign-in.
package io.piano.android.id.models

class PianoIdToken(val accessToken: String)
