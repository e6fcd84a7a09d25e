/*
 * Holds the display-ready strings for one purchased bundle row; a null optional field means that
 * detail has nothing to show.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.details.model

data class PurchaseProductsVmModel(
    val id: Int,
    val productName: String,
    val balance: String? = null,
    val renewalDate: String? = null,
    val endDate: String? = null,
    val period: String? = null,
    val backArchive: String,
)
