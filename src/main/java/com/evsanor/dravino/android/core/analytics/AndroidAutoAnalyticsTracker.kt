/*
 * Declares five car-screen tracking callbacks without default bodies, so implementers must supply
 * each one.
 */
package com.evsanor.dravino.android.core.analytics

interface AndroidAutoAnalyticsTracker {

    fun PR_Car_Feed_Flow()

    fun PR_Car_MyLibrary()

    fun PR_Car_Catalog(screenName: String)

    fun PR_Car_Listen(cid: String)

    fun PR_Car_Downloaded()

    /**
     * Holds a path-like screen name per entry, e.g. TOP_MAGAZINES carries /publications/magazines.
     */
    enum class Screen(val screenName: String) {
        RECENTLY_READ(screenName = "/publications/favourites"),
        TOP_PUBLICATIONS(screenName = "/publications"),
        TOP_NEWSPAPERS(screenName = "/publications/newspapers"),
        TOP_MAGAZINES(screenName = "/publications/magazines")
    }
}
