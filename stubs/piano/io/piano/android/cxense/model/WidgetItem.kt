// Stand-in for the Piano SDK (io.piano.android:* is not served).
package io.piano.android.cxense.model

class WidgetItem(
    val title: String?,
    val url: String?,
    val clickUrl: String?,
    val properties: Map<String, String>,
)
