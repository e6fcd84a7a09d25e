/*
 * Holds the status of one bundle. Every field except bundleId has a default.
 */
package com.evsanor.dravino.android.core.catalog.bundles

import java.util.Date

data class BundleStatus(
        val productName: String? = null,
        val isFreeTrialBundle: Boolean = false,
        val endDate: Long = 0,
        val bundleId: String,
        val productId: String? = null,
        val userBundleId: String? = null,
        val issueStarDate: Long = 0,
        val issueEndDate: Long = 0,
        val initialBalance: String? = null,
        val currentBalance: String? = null,
        val superiorBundles: MutableList<String> = mutableListOf()
) {
    /**
     * A null initialBalance reads as "0".
     */
    val initialBalanceRaw: String
        get() = initialBalance ?: "0"

    /**
     * Date().time is in epoch milliseconds, so issueStarDate is compared as milliseconds. With the
     * default 0, the result is true.
     */
    val isBackIssuesUnlimited: Boolean
        get() = Date().time - issueStarDate > MIN_BACK_ISSUES_DURATION

    companion object {
        const val MIN_BACK_ISSUES_DURATION = 863913600
    }
}
