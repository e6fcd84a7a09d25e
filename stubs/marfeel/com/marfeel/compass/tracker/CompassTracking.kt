// Stand-in for Marfeel Compass (com.marfeel.compass is not served): no analytics backend, so the tracker keeps
// the state the app gives it (account, page, user, segments, page vars) and the list of what it would have sent.
package com.marfeel.compass.tracker

import android.content.Context
import com.marfeel.compass.core.model.compass.ConversionOptions
import com.marfeel.compass.core.model.compass.UserType

class CompassTracking private constructor(val accountId: String, val pageTechnology: Int) {
    var tracking = true
        private set
    var currentPage: String? = null
        private set
    var landingPage: String? = null
        private set
    var userType: UserType = UserType.Anonymous
        private set
    var siteUserId: String? = null
        private set
    val userSegments = linkedSetOf<String>()
    val pageVars = linkedMapOf<String, String>()
    val sent = mutableListOf<String>()

    fun trackScreen(screen: String) = trackNewPage("screen:$screen")

    fun trackNewPage(url: String) {
        currentPage = url
        if (tracking) sent += "page $url"
    }

    fun setLandingPage(url: String) {
        landingPage = url
    }

    fun stopTracking() {
        tracking = false
    }

    fun setUserType(userType: UserType) {
        this.userType = userType
    }

    fun addUserSegment(segment: String) {
        userSegments += segment
    }

    fun setSiteUserId(userId: String) {
        siteUserId = userId
    }

    fun setPageVar(name: String, value: String) {
        pageVars[name] = value
    }

    fun trackConversion(conversionId: String, options: ConversionOptions? = null) {
        if (tracking) sent += "conversion $conversionId ${options?.transactionId.orEmpty()} ${options?.value.orEmpty()}"
    }

    companion object {
        @Volatile
        private var instance: CompassTracking? = null

        @JvmStatic
        fun initialize(context: Context, accountId: String, pageTechnology: Int) {
            instance = CompassTracking(accountId, pageTechnology)
        }

        @JvmStatic
        fun getInstance(): CompassTracking = checkNotNull(instance) { "CompassTracking.initialize must be called first" }
    }
}
