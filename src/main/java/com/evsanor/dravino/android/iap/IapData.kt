/*
 * Holds a SKU, token and user id, and the two-argument constructor leaves userId null.
 */
package com.evsanor.dravino.android.iap

data class IapData(
    val sku: String?,
    val token: String?,
    val userId: String?
) {
    constructor(sku: String?, token: String?) : this(sku, token, null)
}
