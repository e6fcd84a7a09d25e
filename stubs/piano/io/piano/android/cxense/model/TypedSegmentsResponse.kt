// Stand-in for the Piano SDK (io.piano.android:* is not served): the segments a lookup answers; an absent
// "segments" key leaves the list empty (the tree's TypedSegmentsResponseJsonAdapter calls the no-argument form).
package io.piano.android.cxense.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TypedSegmentsResponse(val segments: List<Segment> = emptyList())
