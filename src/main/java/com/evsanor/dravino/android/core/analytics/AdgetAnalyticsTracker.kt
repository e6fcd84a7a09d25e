/*
 * Declares gifted-issue event callbacks; the campaign id may be null.
 */
package com.evsanor.dravino.android.core.analytics

interface AdgetAnalyticsTracker {
    fun PR_GiftedIssueAdget(campaignId: String?)
    fun PR_GiftedIssueVideoPlayed(duration: Long, campaignId: String?)
}
