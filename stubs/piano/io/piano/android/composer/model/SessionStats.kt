// Stand-in for the Piano SDK (io.piano.android:* is not served): session stats as the composer reads them
// (camelCase keys; the tree's SessionStatsJsonAdapter reads and writes them).
package io.piano.android.composer.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SessionStats(val hitLimit: Boolean, val sessionCount: Int, val sessionLimit: Int)
