/*
 * Declares two sponsor PDF tap hooks whose default bodies do nothing, so implementers may override
 * either, both or neither.
 */
package com.evsanor.dravino.android.core.analytics

import android.app.Activity

interface SelfPubAnalyticsTracker {

    fun PR_SponsorPDF_tap_WelcomeMessage(listPosition: Int, title: String) {}

    fun PR_SponsorPDF_tap_Carousel(activity: Activity, listPosition: Int, title: String) {}
}
