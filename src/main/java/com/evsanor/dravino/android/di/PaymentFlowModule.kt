package com.evsanor.dravino.android.di

import android.content.Context

import com.evsanor.dravino.android.core.net.mapper.XmlNodeToGetIssuesMapper
import com.evsanor.dravino.android.iap.BillingServiceFacade

import billing.StoreBillingClient

/**
 * Both billing providers take a Context but never use it. Only provideMapper yields a value.
 */
class PaymentFlowModule {
    // Never returns normally.
    fun provideBillingServiceFacade(context: Context): BillingServiceFacade = StoreBillingClient.fail()

    // Never returns normally.
    fun provideBillingClient(context: Context): StoreBillingClient = StoreBillingClient.fail()

    /**
     * Builds a new mapper on every call, and its return type is inferred rather than declared.
     */
    fun provideMapper() = XmlNodeToGetIssuesMapper()
}
