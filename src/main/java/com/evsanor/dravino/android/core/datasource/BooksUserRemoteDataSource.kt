/*
 * Reads and writes a book's bookmarks, highlights and reading position against per-book paths
 * under the book-users service URL. Each public method builds a fresh JsonRequestHelper on the
 * primary service. The GETs pass the JSON response through a parser that yields an empty Optional
 * unless the body is a JSON object. The PUTs drop the response and emit Unit. Bookmarks and
 * highlights are serialized with the Serializer's book-user Gson, and the reading position with
 * the injected Gson. No state is kept between calls.
 */
package com.evsanor.dravino.android.core.datasource

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.evsanor.dravino.android.core.Optional
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.model.BookBookmarks
import com.evsanor.dravino.android.core.model.BookHighlights
import com.evsanor.dravino.android.core.model.BookPosition
import com.evsanor.dravino.android.core.model.BookReadingPosition
import com.evsanor.dravino.android.core.net.JsonRequestHelper
import com.evsanor.dravino.android.core.resources.ResourceUrl
import com.evsanor.dravino.android.core.utils.Serializer
import io.reactivex.Single
import java.lang.reflect.Type

/**
 * Remote data source for book user data(location, bookmarks, highlights)
 */
class BooksUserRemoteDataSource (
    private val serviceManager: ServiceManager,
    private val gson: Gson,
) {
    /**
     * The URL is resolved on every access, so each request uses the current service URL. A null
     * URL falls back to an empty string.
     */
    private val baseUrl: String
        get() = ResourceUrl.BOOK_USERS_SERVICE.getUrl() ?: ""

    /** Gson type of the declared type of [value], generic arguments included. */
    private inline fun <reified T> declaredType(value: T): Type = object : TypeToken<T>() {}.type

    /**
     * Only a JSON object is parsed. An array, a primitive or JSON null yields an empty Optional.
     * The element is turned back into text before Gson reads it.
     */
    private fun parseBookBookmarks(jsonElement: JsonElement): Optional<BookBookmarks> {
        return if (jsonElement.isJsonObject) {
            Optional.of(gson.fromJson(jsonElement.toString(), BookBookmarks::class.java))
        } else Optional.empty()
    }

    private fun parseHighlights(jsonElement: JsonElement): Optional<BookHighlights> {
        return if (jsonElement.isJsonObject) {
            Optional.of(gson.fromJson(jsonElement.toString(), BookHighlights::class.java))
        } else Optional.empty()
    }

    private fun parseReadingPosition(jsonElement: JsonElement): Optional<BookReadingPosition> {
        return if (jsonElement.isJsonObject) {
            Optional.of(gson.fromJson(jsonElement.toString(), BookReadingPosition::class.java))
        } else Optional.empty()
    }

    fun getBookmarks(bookId: Int): Single<Optional<BookBookmarks>> {
        return JsonRequestHelper(
            baseUrl,
            serviceManager.primaryService,
            "v1/books/$bookId/bookmarks"
        ).get().map(this::parseBookBookmarks)
    }

    /**
     * The response is parsed as BookReadingPosition, while saveCurrentLocation sends a
     * BookPosition, so the request and response shapes may differ.
     */
    fun getCurrentLocation(bookId: Int): Single<Optional<BookReadingPosition>> {
        return JsonRequestHelper(
            baseUrl,
            serviceManager.primaryService,
            "v1/books/$bookId/reading-position"
        )
            .get().map(this::parseReadingPosition)
    }

    fun getHighlights(bookId: Int): Single<Optional<BookHighlights>> {
        return JsonRequestHelper(
            baseUrl,
            serviceManager.primaryService,
            "v1/books/$bookId/highlights"
        ).get().map(this::parseHighlights)
    }

    /**
     * The body is only the inner bookmarks collection, not the BookBookmarks wrapper that
     * getBookmarks parses. It is serialized with the property's declared generic type, so element
     * types are kept.
     */
    fun saveBookmarks(bookId: Int, bookBookmarks: BookBookmarks): Single<Unit> {
        return JsonRequestHelper(
            baseUrl,
            serviceManager.primaryService,
            "v1/books/$bookId/bookmarks"
        )
            .setRequestBody(Serializer.getGsonBookUserContent().toJson(bookBookmarks.bookmarks,
                declaredType(bookBookmarks.bookmarks)
            ))
            .put().map {}
    }

    /**
     * The body is serialized by the helper with the injected Gson, unlike bookmarks and
     * highlights. The response body is dropped and the Single emits Unit.
     */
    fun saveCurrentLocation(bookId: Int, bookPosition: BookPosition): Single<Unit> {
        return JsonRequestHelper(
            baseUrl,
            serviceManager.primaryService,
            "v1/books/$bookId/reading-position"
        )
            .setRequestBody(gson, bookPosition)
            .put().map {}
    }

    fun saveHighlights(bookId: Int, bookHighlights: BookHighlights): Single<Unit> {
        return JsonRequestHelper(
            baseUrl,
            serviceManager.primaryService,
            "v1/books/$bookId/highlights"
        )
            .setRequestBody(Serializer.getGsonBookUserContent().toJson(bookHighlights.highlights,
                declaredType(bookHighlights.highlights)
            ))
            .put().map {}
    }
 }
