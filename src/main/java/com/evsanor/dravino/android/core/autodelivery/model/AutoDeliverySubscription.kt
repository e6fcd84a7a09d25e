/*
 * Holds one auto-delivery subscription row, shown and cancelled from AutoDeliveryFragment.
 */
package com.evsanor.dravino.android.core.autodelivery.model

data class AutoDeliverySubscription(
    val id: Long,
    val serviceName: String,
    val cid: String,
    val title: String,
    val country: String,
    val language: String
)
