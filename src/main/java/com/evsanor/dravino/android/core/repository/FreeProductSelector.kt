/*
 * Classifies a book's purchase products into one content availability value, wrapped in an
 * already-completed Single.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.books.data.model.BookContentAvailability
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPurchaseProduct
import io.reactivex.Single
import io.reactivex.SingleSource

internal object FreeProductSelector :
    (List<BookPurchaseProduct>) -> SingleSource<BookContentAvailability> {

    override fun invoke(
        products: List<BookPurchaseProduct>
    ): SingleSource<BookContentAvailability> {
        // Prices are compared exactly to 0F and the first match wins, so a near-zero price such as
        // 0.001 counts as paid.
        val freeProduct = products.find { it.price == 0F }
        // Order matters: a free product beats paid ones. Prices [4.99, 0] give Free, [4.99] gives
        // Paid, and an empty list gives NoProducts.
        val availability = when {
            freeProduct != null -> BookContentAvailability.Free(freeProduct)
            products.isNotEmpty() -> BookContentAvailability.Paid
            else -> BookContentAvailability.NoProducts
        }
        return Single.just(availability)
    }

}
