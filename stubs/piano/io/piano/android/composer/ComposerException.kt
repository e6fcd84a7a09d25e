// Stand-in for the Piano SDK (io.piano.android:* is not served).
package io.piano.android.composer

class ComposerException(message: String?, cause: Throwable? = null) : Exception(message, cause)
