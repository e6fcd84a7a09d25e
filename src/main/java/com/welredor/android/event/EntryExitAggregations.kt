/*
 * Accumulates the net cohort entries and exits as immutable sets, and each add returns a new
 * instance. A cohort id that parses as an integer is also tracked as a segment id. An entry
 * cancels a pending exit for the same id, and an exit cancels a pending entry. toEventProperties
 * emits the four sets as lists under fixed keys.
 */
package com.welredor.android.event

import com.welredor.android.EventProperties

internal data class EntryExitAggregations(
    val segmentEntry: Set<Int> = emptySet(),
    val segmentExit: Set<Int> = emptySet(),
    val cohortEntry: Set<String> = emptySet(),
    val cohortExit: Set<String> = emptySet(),
) {

    fun addCohortEntry(cohortId: String): EntryExitAggregations {
        // The id is null for a non-numeric cohort such as "abc", so only the cohort sets change
        // for it.
        val id = cohortId.toIntOrNull()

        val updatedSegmentEntries = segmentEntry.toMutableSet()
        val updatedSegmentExits = segmentExit.toMutableSet()
        val updatedCohortEntries = cohortEntry.toMutableSet()
        val updatedCohortExits = cohortExit.toMutableSet()

        // For example, an exit then an entry for "7": segmentExit {7} loses 7 and segmentEntry
        // stays unchanged, and the cohort sets behave the same way. The result is all four sets
        // empty.
        if (segmentExit.contains(id)) {
            updatedSegmentExits.remove(id)
        } else if (id != null) {
            updatedSegmentEntries.add(id)
        }

        if (cohortExit.contains(cohortId)) {
            updatedCohortExits.remove(cohortId)
        } else {
            updatedCohortEntries.add(cohortId)
        }

        return EntryExitAggregations(
            updatedSegmentEntries,
            updatedSegmentExits,
            updatedCohortEntries,
            updatedCohortExits,
        )
    }

    fun addCohortExit(cohortId: String): EntryExitAggregations {
        val id = cohortId.toIntOrNull()

        val updatedSegmentEntries = segmentEntry.toMutableSet()
        val updatedSegmentExits = segmentExit.toMutableSet()
        val updatedCohortEntries = cohortEntry.toMutableSet()
        val updatedCohortExits = cohortExit.toMutableSet()

        // This mirrors addCohortEntry. A pending entry is cancelled, and otherwise the numeric id
        // is recorded as an exit.
        if (segmentEntry.contains(id)) {
            updatedSegmentEntries.remove(id)
        } else if (id != null) {
            updatedSegmentExits.add(id)
        }

        if (cohortEntry.contains(cohortId)) {
            updatedCohortEntries.remove(cohortId)
        } else {
            updatedCohortExits.add(cohortId)
        }

        return EntryExitAggregations(
            updatedSegmentEntries,
            updatedSegmentExits,
            updatedCohortEntries,
            updatedCohortExits,
        )
    }

    /**
     * Each list follows its set's iteration order, which for the sets built by the add methods is
     * insertion order.
     */
    fun toEventProperties(): EventProperties = EventProperties.from(
        "SegmentEntry" to segmentEntry.toList(),
        "SegmentExit" to segmentExit.toList(),
        "CohortEntry" to cohortEntry.toList(),
        "CohortExit" to cohortExit.toList(),
    )
}
