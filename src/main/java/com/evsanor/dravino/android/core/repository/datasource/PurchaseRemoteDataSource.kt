/*
 * Wraps the remote calls for book licenses and purchases. Each public method builds a
 * JsonRequestHelper from one of two base URLs plus the primary service and a relative path, issues
 * a GET or POST, and maps the JSON into catalog models with the shared Serializer.gson instance.
 * Results come back as RxJava Singles. The class keeps no mutable state between calls.
 */
package com.evsanor.dravino.android.core.repository.datasource

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.catalog.books.data.exception.BookDownloadingLimitException
import com.evsanor.dravino.android.core.catalog.books.data.model.BookAccessStatus
import com.evsanor.dravino.android.core.catalog.books.data.model.BookActiveLicense
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPurchaseProduct
import com.evsanor.dravino.android.core.catalog.books.data.model.BookRenewLicense
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksLicenses
import com.evsanor.dravino.android.core.net.JsonRequestHelper
import com.evsanor.dravino.android.core.net.exception.JsonException
import com.evsanor.dravino.android.core.resources.ResourceUrl
import com.evsanor.dravino.android.core.utils.Serializer
import io.reactivex.Single

class PurchaseRemoteDataSource(private val serviceManager: ServiceManager) {

    /**
     * Re-read from ResourceUrl on every access rather than cached, so each request uses the
     * current URL; a null url is turned into an empty string.
     */
    private val accessBaseUrl: String
        get() = ResourceUrl.BOOK_ACCESS_SERVICE.url.orEmpty()

    private val purchaseBaseUrl: String
        get() = ResourceUrl.BOOK_PURCHASE_SERVICE.url.orEmpty()

    /**
     * Any status that gson parses is forced to available, so only a null parse result becomes the
     * unavailable BookAccessStatus(false) in getBookAccessStatus.
     */
    private fun toBookAccessStatus(response: JsonElement): BookAccessStatus? =
        Serializer.gson.fromJson<BookAccessStatus>(response, BookAccessStatus::class.java)?.apply {
            available = true
        }

    /**
     * Unwraps the items list from the BooksLicenses envelope, giving null when the envelope itself
     * parses to null.
     */
    private fun toBookActiveSubscriptions(response: JsonElement): List<BookActiveLicense>? =
        Serializer.gson.fromJson<BooksLicenses>(response, BooksLicenses::class.java)?.items

    /**
     * The anonymous TypeToken keeps the List's element type at runtime, so gson builds
     * BookPurchaseProduct objects instead of generic maps.
     */
    private fun toBookPurchaseProducts(response: JsonElement): List<BookPurchaseProduct> =
        Serializer.gson.fromJson<List<BookPurchaseProduct>>(response, object :
            TypeToken<List<BookPurchaseProduct>>() {}.type)

    private fun toBookRenewLicense(response: JsonElement): BookRenewLicense =
        Serializer.gson.fromJson<BookRenewLicense>(response, BookRenewLicense::class.java)

    fun getActiveBookProducts(): Single<List<BookActiveLicense>> = JsonRequestHelper(
        accessBaseUrl,
        serviceManager.primaryService,
        "v1/licenses/effective"
    ).get()
        .map(::toBookActiveSubscriptions)

    fun getBookAccessStatus(bookId: Int): Single<BookAccessStatus> = JsonRequestHelper(
        accessBaseUrl,
        serviceManager.primaryService,
        "v1/books/$bookId/licenses/effective"
    ).get()
        .map { toBookAccessStatus(it) ?: BookAccessStatus(false) }

    /**
     * A null or empty PRN skips the network entirely and emits an empty list.
     */
    fun getBookPurchaseProducts(bookPrn: String?): Single<List<BookPurchaseProduct>> =
        bookPrn?.takeIf { it.isNotEmpty() }?.let {
            JsonRequestHelper(purchaseBaseUrl, serviceManager.primaryService, "v1/purchase/products")
                .appendQueryParameter("prn", bookPrn)
                .get()
                .map(::toBookPurchaseProducts)
        } ?: Single.just(emptyList())

    /**
     * Posts only the product token; on success the response body is discarded and Unit is emitted.
     */
    fun purchaseBookProduct(bookPurchaseProduct: BookPurchaseProduct): Single<Unit> =
        JsonRequestHelper(purchaseBaseUrl, serviceManager.primaryService, "v1/purchase/checkout")
            .setRequestBody(JsonObject().apply {
                addProperty(KEY_PRODUCT_TOKEN, bookPurchaseProduct.token)
            })
            .post()
            .map { }
            .onErrorResumeNext {
                // HTTP 429 means the book downloading limit was reached
                Single.error<Unit>(
                    if (it is JsonException && it.responseCode == 429) {
                        // Only a JsonException carrying code 429 is translated; every other error
                        // is re-emitted unchanged.
                        BookDownloadingLimitException()
                    } else {
                        it
                    }
                )
            }

    /**
     * Renewal is a POST with no request body, addressed by book id in the path.
     */
    fun renewLicense(bookId: Int): Single<BookRenewLicense> = JsonRequestHelper(
        accessBaseUrl,
        serviceManager.primaryService,
        "v1/books/$bookId/license/renew"
    ).post()
        .map(::toBookRenewLicense)

    companion object {
        // JSON property name under which the checkout request carries the product token.
        private const val KEY_PRODUCT_TOKEN = "ProductToken"
    }
}
