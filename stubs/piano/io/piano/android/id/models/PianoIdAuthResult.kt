// Stand-in for the Piano SDK (io.piano.android:* is not served): what a Piano ID sign-in ends with.
package io.piano.android.id.models

sealed class PianoIdAuthResult

class PianoIdAuthSuccessResult(val token: PianoIdToken?) : PianoIdAuthResult()

class PianoIdAuthFailureResult(val exception: Throwable) : PianoIdAuthResult()
