/*
 * A Retrofit service that POSTs a book search body to a URL given on each call, sending the access
 * token as a query parameter.
 */
package com.evsanor.dravino.android.core.catalog.books.data.api

import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.dravino.android.core.catalog.books.data.model.search.BookSearchRequestDto

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface BooksServices {
    /**
     * The Response wrapper means a non-2xx status does not throw, so callers must check it
     * themselves.
     */
    @POST
    suspend fun getBooks(
        @Url url: String,
        @Body body: BookSearchRequestDto,
        @Query("accessToken") accessToken: String
    ): Response<BookPagedResult>
}
