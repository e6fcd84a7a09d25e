/*
 * Exposes the book-users service's library endpoints as Rx Singles that list, add or update, and
 * remove books in the user's library. Each call builds a new JsonRequestHelper from the current
 * base URL and the primary service. The list call parses its JSON reply with the injected Gson,
 * while the two write calls drop the reply and emit Unit.
 */
package com.evsanor.dravino.android.core.repository.datasource

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.catalog.books.data.model.MyLibraryBookSingleItem
import com.evsanor.dravino.android.core.net.JsonRequestHelper
import com.evsanor.dravino.android.core.repository.model.PutMyLibraryItem
import com.evsanor.dravino.android.core.resources.ResourceUrl
import io.reactivex.Single

/**
 * See [MyLibraryBookSingleItem]
 */
class BooksMyLibraryRemoteDataSource(
    private val serviceManager: ServiceManager,
    private val gson: Gson
) {
    /**
     * The getter runs on each access, so the URL is read at request time rather than at
     * construction, and a null URL becomes an empty string instead of failing here.
     */
    private val baseUrl: String
        get() = ResourceUrl.BOOK_USERS_SERVICE.url ?: ""

    fun getMyLibraryItems(): Single<List<MyLibraryBookSingleItem>> {
        return JsonRequestHelper(baseUrl, serviceManager.primaryService, "v1/library")
            .get()
            .map { result: JsonElement -> parseMyLibraryBookSingleItem(result) }
    }

    fun putMyLibraryItem(bookId: Int, isSample: Boolean): Single<Unit> {
        return JsonRequestHelper(baseUrl, serviceManager.primaryService, "v1/library/books/$bookId")
            .setRequestBody(gson, PutMyLibraryItem(isSample))
            .put()
            .map { }
    }

    fun deleteMyLibraryItem(bookId: Int): Single<Unit> {
        return JsonRequestHelper(baseUrl, serviceManager.primaryService, "v1/library/books/$bookId")
            .delete()
            .map { }
    }

    private fun parseMyLibraryBookSingleItem(jsonElement: JsonElement): List<MyLibraryBookSingleItem> {
        // An anonymous TypeToken subclass keeps the List element type at runtime, which a plain
        // class literal would lose to erasure.
        val type = object : TypeToken<List<MyLibraryBookSingleItem>>() {}.type
        return gson.fromJson(
            jsonElement,
            type
        )
    }
}
