/*
 * A grid variant of PublicationAdapter that adds no behaviour of its own. It only forwards its
 * arguments to the base constructor.
 */
package com.evsanor.dravino.android.publications.adapter

import android.graphics.Point
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.mylibrary.OpenBookHelper
import io.reactivex.disposables.CompositeDisposable

open class PublicationGridAdapter : PublicationAdapter {
    constructor(
        baseUrl: String,
        pageSize: Point,
        isLinearLayout: Boolean,
        subscription: CompositeDisposable,
        mode: NewspaperFilter.Mode,
        openBookHelper: OpenBookHelper? = null,
        booksRepository: BooksRepository? = null
    ) : super(baseUrl, pageSize, isLinearLayout, subscription, mode, openBookHelper, booksRepository)
    /**
     * Copies baseUrl, pageSize, the layout flag, subscription, mode and openBookHelper from an
     * existing adapter. booksRepository takes its default of null.
     */
    constructor(adapter: PublicationAdapter): this(adapter.baseUrl, adapter.pageSize, adapter.isLinearLayout, adapter.subscription, adapter.mode, adapter.openBookHelper)
}
