// Stand-in for the Piano SDK (io.piano.android:* is not served): a consent mode, read and written by
// its alias (the tree's ConsentModeJsonAdapter). No caller in the tree names a mode, so none is listed.
package io.piano.android.consents.models

enum class ConsentMode(val alias: String)
