/*
 * Fetches book catalogue data from the book catalog service and turns its JSON replies into model
 * objects. Most calls build a JsonRequestHelper from the service base URL, the primary service and
 * a relative path, post a body through a null-keeping Gson, and map the returned JsonElement
 * through one of the private parse helpers. getFeaturedBooks instead goes through BooksServices
 * inside safeApiCallFlow and yields a Flow of Result. The grouped search folds result groups and
 * aggregate metadata into per-category book lists plus category and language filter lists.
 */
package com.evsanor.dravino.android.core.catalog.books.data.dataSource

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.catalog.Language
import com.evsanor.dravino.android.core.catalog.books.data.api.BooksServices
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.BookCategory
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksAggregates
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksByCategory
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksByCategoryWithAggregates
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksId
import com.evsanor.dravino.android.core.catalog.books.data.model.search.BookSearchAggregatesRequest
import com.evsanor.dravino.android.core.catalog.books.data.model.search.BookSearchContinuationRequestBody
import com.evsanor.dravino.android.core.catalog.books.data.model.search.BookSearchContributorRequest
import com.evsanor.dravino.android.core.catalog.books.data.model.search.BookSearchFlagDto
import com.evsanor.dravino.android.core.catalog.books.data.model.search.BookSearchRequestDto
import com.evsanor.dravino.android.core.catalog.books.data.model.search.BookSearchResponse
import com.evsanor.dravino.android.core.net.JsonRequestHelper
import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider
import com.evsanor.dravino.android.core.resources.ResourceUrl
import com.evsanor.dravino.android.core.utils.safeApiCallFlow
import com.evsanor.dravino.android.core.utils.Serializer
import io.reactivex.Single
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow

class BooksRemoteDataSource(
    private val serviceManager: ServiceManager,
    private val booksServices: BooksServices,
    private val onlineServicesAccessTokenProvider: OnlineServicesAccessTokenProvider,
) {

    /**
     * serializeNulls writes null fields as explicit JSON nulls instead of omitting them; every
     * request body in this class goes through this instance, while replies are parsed with
     * Serializer.gson.
     */
    private val bookSearchRequestBodyGson = GsonBuilder()
        .serializeNulls().create()

    private fun getBaseUrl() = ResourceUrl.BOOK_CATALOG_SERVICE.url ?: ""

    /**
     * Joins base and path by plain concatenation with no separator added; only getFeaturedBooks
     * uses it, since JsonRequestHelper takes base and path separately.
     */
    private fun getUrl(path: String) = buildString {
        append(ResourceUrl.BOOK_CATALOG_SERVICE.url ?: "")
        append(path)
    }

    fun getBookDetails(id: String): Single<Book> {
        val relativePath = "v1/books/$id"
        return JsonRequestHelper(
            getBaseUrl(),
            serviceManager.primaryService,
            relativePath
        ).get().map {
            // parseBook gives null for any non-object reply (array, primitive or JSON null), which
            // becomes an IllegalStateException naming the id and is delivered as the Single's
            // error.
            parseBook(it) ?: throw IllegalStateException("Not a book: $id")
        }
    }

    /**
     * The BooksId value itself is the POST body; the reply is read as a JSON array by parseBooks.
     */
    fun getBooks(booksId: BooksId): Single<List<Book>> {
        return JsonRequestHelper(
            getBaseUrl(),
            serviceManager.primaryService,
            "v1/books"
        ).setRequestBody(bookSearchRequestBodyGson, booksId)
            .post()
            .map { parseBooks(it) }
    }

    fun getBooksByCategory(
        bookSearchRequestBody: BookSearchRequestDto
    ): Single<BooksByCategoryWithAggregates> {
        return JsonRequestHelper(
            getBaseUrl(),
            serviceManager.primaryService,
            "v1/books/search/grouped"
        ).setRequestBody(bookSearchRequestBodyGson, bookSearchRequestBody)
            .post()
            .map { jsonElement ->
                val bookSearchResponse = parseBookSearchResponse(jsonElement)

                val bookSearchGroups = bookSearchResponse?.groups

                // A missing response or missing groups both give an empty result whose aggregates
                // are null, even if the reply carried aggregate metadata.
                if (bookSearchResponse == null || bookSearchGroups == null) {
                    return@map BooksByCategoryWithAggregates(emptyList())
                }

                // Groups lacking an id or items are dropped; each kept group is named by the
                // aggregate category with the same id, and with no match the category has null id
                // and name but the books are still kept. Example: groups [{id 3, items [a]}, {id
                // 5, items []}] with aggregate category [{id 3, name Fiction}] yield one entry,
                // Fiction with [a].
                val bookListsByCategory =
                    bookSearchResponse.groups?.filter {
                        it.id != null && !it.items.isNullOrEmpty()
                    }?.map { bookGroup ->
                        val categoryById =
                            bookSearchResponse.meta?.aggregates?.category
                                ?.firstOrNull { it.id == bookGroup.id }

                        BooksByCategory(
                            booksCategory = BookCategory(
                                id = categoryById?.data?.id,
                                name = categoryById?.data?.name
                            ),
                            books = bookGroup.items ?: emptyList(),
                            continuationToken = bookGroup.continuationToken
                        )
                    }

                // Lists every aggregate category, including ones with no matching group, carrying
                // slug and count; this list, not the grouped one, feeds the filters.
                val listCategory = bookSearchResponse.meta?.aggregates?.let {
                    it.category?.map { searchAggregateCategory ->
                        BookCategory(
                            id = searchAggregateCategory.id,
                            name = searchAggregateCategory.data.name,
                            slug = searchAggregateCategory.data.slug,
                            count = searchAggregateCategory.count,
                            null,
                        )
                    }
                }

                // Language aggregates map positionally to name, code and count.
                val listLanguage = bookSearchResponse.meta?.aggregates
                    ?.let { aggregates ->
                        aggregates.language?.map {
                            Language(
                                it.data.name,
                                it.data.code,
                                it.count,
                            )
                        }
                    }

                // Aggregates are null when the reply has no meta aggregates; otherwise either
                // inner list may still be null on its own.
                BooksByCategoryWithAggregates(
                    bookListsByCategory ?: emptyList(),
                    bookSearchResponse.meta?.aggregates?.let {
                        BooksAggregates(
                            categories = listCategory,
                            language = listLanguage
                        )
                    }
                )
            }
    }

    /**
     * Asks for 20 featured books; unlike the other calls there is no primary-service check, and
     * the outcome arrives as a Result inside a Flow rather than through a Single.
     */
    fun getFeaturedBooks(): Flow<Result<BookPagedResult>> {
        return safeApiCallFlow {
            booksServices.getBooks(
                url = getUrl(PATH_BOOKS_SEARCH),
                body = BookSearchRequestDto(
                    size = 20,
                    flag = listOf(
                        BookSearchFlagDto.featured
                    )
                ),
                accessToken = onlineServicesAccessTokenProvider.accessToken
            )
        }
    }

    fun getBooks(
        limit: Int,
        query: String? = null,
        category: List<Int>? = null,
        series: List<Int>? = null,
        publisher: List<Int>? = null,
        language: List<String>? = null,
        contributor: List<Pair<Int, String>>? = null,
        flag: List<BookSearchFlagDto> = emptyList(),
    ): Single<BookPagedResult> {
        // With no primary service no request is made and an empty page is emitted as success, so
        // callers see no results instead of an error.
        if (serviceManager.primaryService == null) return Single.just(BookPagedResult())

        // Contributor pairs become contributor requests from their first and second values, and
        // the aggregate parent id is the first requested category only, so a null or empty
        // category list sends a null parent id.
        return JsonRequestHelper(
            getBaseUrl(),
            serviceManager.primaryService,
            PATH_BOOKS_SEARCH
        ).setRequestBody(
            bookSearchRequestBodyGson,
            BookSearchRequestDto(
                size = limit,
                query = query,
                language = language,
                category = category,
                series = series,
                contributor = contributor?.map { BookSearchContributorRequest(it.first, it.second) },
                flag = flag,
                aggregates = BookSearchAggregatesRequest.create(
                    categoryParentId = category?.firstOrNull()
                ),
                publisher = publisher,
            )
        ).post().map { parseBooksPagedResult(it) }
    }

    fun getBooks(
        limit: Int,
        continuationToken: String
    ): Single<BookPagedResult> {
        // Same guard as the filtered search: no primary service gives an empty page.
        if (serviceManager.primaryService == null) return Single.just(BookPagedResult())

        // Only the token and page size are sent; query and filters are not repeated on this call.
        return JsonRequestHelper(
            getBaseUrl(),
            serviceManager.primaryService,
            "v1/books/search/continue"
        ).setRequestBody(
            bookSearchRequestBodyGson,
            BookSearchContinuationRequestBody(
                continuationToken, limit
            )
        ).post().map { parseBooksPagedResult(it) }
    }

    /**
     * Non-object JSON gives null so callers choose how to fail.
     */
    private fun parseBook(jsonElement: JsonElement): Book? {
        return when {
            jsonElement.isJsonObject -> Serializer.gson.fromJson(
                jsonElement, Book::class.java
            )
            else -> null
        }
    }

    private fun parseBookSearchResponse(jsonElement: JsonElement): BookSearchResponse? {
        return when {
            jsonElement.isJsonObject -> Serializer.gson.fromJson(
                jsonElement, BookSearchResponse::class.java
            )
            else -> null
        }
    }

    /**
     * The TypeToken carries the list's element type through erasure so Gson builds Book entries;
     * the reply's shape is not checked first.
     */
    private fun parseBooks(jsonElement: JsonElement): List<Book> {
        val bookListTypeToken: Type = object : TypeToken<List<Book?>?>() {}.type
        return Serializer.gson.fromJson(jsonElement, bookListTypeToken)
    }

    /**
     * Unlike parseBook, a non-object reply here gives an empty default page instead of null.
     */
    private fun parseBooksPagedResult(jsonElement: JsonElement): BookPagedResult {
        return when {
            jsonElement.isJsonObject -> Serializer.gson.fromJson(
                jsonElement, BookPagedResult::class.java
            )
            else -> BookPagedResult()
        }
    }

    private companion object {
        /**
         * Shared by getFeaturedBooks and the filtered getBooks.
         */
        const val PATH_BOOKS_SEARCH = "v1/books/search"
    }
}
