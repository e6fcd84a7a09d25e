// Stand-in for the Piano SDK (io.piano.android:* is not served): session stats as templates get them
// (snake_case keys; the tree's TemplateSessionStatsJsonAdapter reads and writes them).
package io.piano.android.composer.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TemplateSessionStats(val hitLimit: Boolean, val sessionCount: Int, val sessionLimit: Int)
