/*
 * Immutable view model for one in-app product offer, with every text field nullable.
 */
package com.evsanor.dravino.android.paymentflow.model

data class IapProductVm(
    val title: String?,
    val description: String?,
    val pricingInfo: String?,
    val price: String?,
    val isFreeTrialAvailable: Boolean,
    val actionTitle: String?,
    val isRenewable: Boolean,
)
