/*
 * Describes an identity tag and alias being stored, with optional expiry and priority, and the
 * result of that insertion.
 */
package com.welredor.android.debug

import java.util.Date

data class Identification(
    override val tag: String,
    override val alias: String,
    val expiry: Date?,
    override val priority: Int?,
    override val time: Date,
    val insertionResult: InsertionResult
) : Identify {
    /**
     * The outcome of the insertion attempt that this record reports.
     */
    enum class InsertionResult {
        Success,
        AlreadyExpired
    }
}
