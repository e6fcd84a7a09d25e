// Stand-in for the Piano SDK (io.piano.android:* is not served): a user's external typed data
// (the tree's UserExternalTypedDataJsonAdapter reads "type", "id" and "profile").
package io.piano.android.cxense.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserExternalTypedData(val type: String, val id: String, val items: List<ExternalTypedItem>)
