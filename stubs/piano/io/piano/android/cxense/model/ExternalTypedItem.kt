// Stand-in for the Piano SDK (io.piano.android:* is not served): one typed item of a user's external data
// (the tree's ExternalTypedItemJsonAdapter reads and writes it).
package io.piano.android.cxense.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ExternalTypedItem(val group: String, val item: TypedItem)
