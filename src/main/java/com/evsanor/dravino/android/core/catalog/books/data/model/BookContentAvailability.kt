/*
 * Closed set of book content availability outcomes; only Available and Free carry data, an access
 * status or a purchase product.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

sealed class BookContentAvailability {

    object Paid : BookContentAvailability()

    object NoProducts : BookContentAvailability()

    class Available(val bookAccessStatus: BookAccessStatus) : BookContentAvailability()

    class Free(val bookPurchaseProduct: BookPurchaseProduct) : BookContentAvailability()

}
