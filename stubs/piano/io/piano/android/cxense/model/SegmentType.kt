// Stand-in for the Piano SDK (io.piano.android:* is not served): the type of a Cxense segment
// (Segment.type, CandidateSegment.type). No caller in the tree names a type, so none is listed.
package io.piano.android.cxense.model

enum class SegmentType
