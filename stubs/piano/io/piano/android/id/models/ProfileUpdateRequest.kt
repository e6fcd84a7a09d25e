// Stand-in for the Piano SDK (io.piano.android:* is not served): a profile update (form name and custom
// field values; the tree's ProfileUpdateRequestJsonAdapter reads and writes it).
package io.piano.android.id.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ProfileUpdateRequest(val formName: String, val customFields: List<CustomField?>)
