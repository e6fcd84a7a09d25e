/*
 * Holds a segment id and type, and rejects an empty id at construction with
 * IllegalArgumentException.
 */
package io.piano.android.cxense.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CandidateSegment(val id: String, val type: SegmentType) {
    init {
        require(id.isNotEmpty()) { "Segment id can't be empty" }
    }
}
