// Stand-in for the Piano SDK (io.piano.android:* is not served): a segment lookup. Only siteGroups is
// required; the tree's SegmentLookupRequestJsonAdapter lets the defaults constructor fill the other four.
package io.piano.android.cxense.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SegmentLookupRequest(
    val siteGroups: List<String>,
    val identities: List<UserIdentity>? = null,
    val candidateSegmentIds: List<String>? = null,
    val shortIds: Boolean = false,
    val segmentContext: SegmentContext? = null,
) {
    class SegmentContext
}
