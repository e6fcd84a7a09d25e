package com.evsanor.dravino.android.di

import android.content.Context

import com.evsanor.dravino.android.core.net.mapper.XmlNodeToGetIssuesMapper
import com.evsanor.dravino.android.iap.BillingServiceFacade

import com.android.billingclient.api.BillingClient

/**
 * The Play Billing client of the payment flow and the facade that drives it.
 */
class PaymentFlowModule {
    fun provideBillingServiceFacade(context: Context): BillingServiceFacade = BillingServiceFacade(BillingClient.newBuilder(context))

    // The client of a new facade, built with the facade's purchase listener.
    fun provideBillingClient(context: Context): BillingClient = provideBillingServiceFacade(context).billingClient

    /**
     * Builds a new mapper on every call, and its return type is inferred rather than declared.
     */
    fun provideMapper() = XmlNodeToGetIssuesMapper()
}
