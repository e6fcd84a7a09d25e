package com.evsanor.dravino.android.core.analytics

/**
 * The steps of the payment conversion funnel: the landing and payment landing opened, the
 * registration and the subscription submitted and confirmed, and an error shown on the way.
 */
interface PaymentConversionAnalyticsTracker {
    fun landingOpened()
    fun paymentLandingOpened()
    fun registrationSubmitted()
    fun registrationConfirmed()
    fun subscriptionSubmitted()
    fun subscriptionConfirmed()
    fun errorShown()
}
