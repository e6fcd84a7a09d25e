/*
 * A PublicationAdapter that always passes false for isLinearLayout to the base class. Its rows are
 * PublicationListItemView instances. Publication items are bound through a ListViewVM, and every
 * other item type is bound by the base class.
 */
package com.evsanor.dravino.android.publications.adapter

import android.graphics.Point
import android.view.ViewGroup
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.mylibrary.OpenBookHelper
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.view.PublicationListItemView
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView
import com.evsanor.dravino.android.v2.thumbnail.vm.ListViewVM
import io.reactivex.disposables.CompositeDisposable

class PublicationListAdapter : PublicationAdapter {
    constructor(baseUrl: String, pageSize: Point, subscription: CompositeDisposable, mode: NewspaperFilter.Mode, openBookHelper: OpenBookHelper?, booksRepository: BooksRepository?) :
            super(baseUrl, pageSize, false, subscription, mode, openBookHelper, booksRepository)
    /**
     * Unlike the grid adapter's copy constructor, this one also carries over booksRepository.
     */
    constructor(adapter: PublicationAdapter): this(adapter.baseUrl, adapter.pageSize, adapter.subscription, adapter.mode, adapter.openBookHelper, adapter.booksRepository)

    /**
     * The cast depends on createPublicationView having made a PublicationListItemView for
     * publication rows. Only the newspaper of the item's first entry is shown.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is HubItemView.Publication -> (holder.itemView as PublicationListItemView).bind(
                createPublicationVM(item.firstItem().newspaper)
            )
            else -> super.onBindViewHolder(holder, position)
        }
    }

    /**
     * Uses a square thumbnail: both sizes come from GlobalConfiguration.getDimensionSize(80).
     * haveIssues and isLinkedService are read from the base adapter's state at the moment the row
     * is bound.
     */
    override fun createPublicationVM(newspaper: Newspaper): ListViewVM =
        ListViewVM(
            newspaper,
            subscription,
            baseUrl,
            GlobalConfiguration.getDimensionSize(80),
            GlobalConfiguration.getDimensionSize(80),
            haveIssues,
            isLinkedService
        )

    /**
     * A null attribute set is passed, so the view is built purely in code.
     */
    override fun createPublicationView(parent: ViewGroup): ThumbnailView =
        PublicationListItemView(parent.context, null)
}
