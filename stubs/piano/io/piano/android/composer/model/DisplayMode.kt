// Stand-in for the Piano SDK (io.piano.android:* is not served).
package io.piano.android.composer.model

enum class DisplayMode {
    MODAL,
    INLINE,
}
