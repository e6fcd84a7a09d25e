/*
 * Base RecyclerView list adapter that turns hub items into thumbnail, loading-cell and co-branding
 * banner rows. Each item's type field becomes the view type, createView maps that type to a view,
 * and onBindViewHolder picks a view model by the item's subclass and casts the holder's view to
 * the class createView built for that type. Every view model shares the adapter's
 * CompositeDisposable and page size. The mutable haveIssues and isLinkedService flags are read
 * each time a newspaper view model is built. Subclasses override the open factory methods to add
 * row types or swap view models.
 */
package com.evsanor.dravino.android.publications.adapter

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.cobranding.presentation.CoBrandingBannerView
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.layoutInflater
import com.evsanor.dravino.android.mylibrary.OpenBookHelper
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.thumbnail.vm.PublicationNewspaperVM
import com.evsanor.dravino.android.publications.view.PuzzleView
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig
import com.evsanor.dravino.android.utils.extensions.dpToPixel
import com.evsanor.dravino.android.v2.thumbnail.view.FeaturedDocumentThumbnailView
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView
import com.evsanor.dravino.android.v2.thumbnail.view.applyViewOptions
import com.evsanor.dravino.android.v2.thumbnail.vm.FeaturedDocumentViewVM
import com.evsanor.dravino.android.v2.thumbnail.vm.PlaceholderViewVM
import com.evsanor.dravino.android.view.PRListAdapter
import io.reactivex.disposables.CompositeDisposable

abstract class PublicationAdapter(
    val baseUrl: String,
    val pageSize: Point,
    val isLinearLayout: Boolean,
    val subscription: CompositeDisposable,
    val mode: NewspaperFilter.Mode,
    val openBookHelper: OpenBookHelper? = null,
    val booksRepository: BooksRepository? = null
) : PRListAdapter<HubItemView<*>, PublicationAdapter.ItemViewHolder>(DIFF_CALLBACK) {

    /**
     * Read at bind time by createPublicationVM, so changing this only affects rows bound
     * afterwards; already bound rows keep the value they were built with until they are rebound.
     */
    var haveIssues = false
    var isLinkedService = false

    companion object {
        /**
         * Rows are matched by id through equalsByIds and then compared with full equality, so an
         * item whose id stays the same but whose data changes is rebound in place rather than
         * removed and re-inserted.
         */
        val DIFF_CALLBACK = object :
            DiffUtil.ItemCallback<HubItemView<*>>() {
            override fun areItemsTheSame(oldItem: HubItemView<*>, newItem: HubItemView<*>): Boolean =
                oldItem.equalsByIds(newItem)

            override fun areContentsTheSame(
                oldItem: HubItemView<*>,
                newItem: HubItemView<*>
            ): Boolean =
                oldItem == newItem
        }
    }

    /**
     * All rows share the plain ItemViewHolder; the real distinction lives in the view that
     * createView returns.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(createView(parent, viewType))
    }

    /**
     * Any view type returned by getItemViewType must be handled here, otherwise row creation
     * throws; the five numbers in the second branch all share the same ThumbnailView, which
     * onBindViewHolder later casts to.
     */
    open fun createView(parent: ViewGroup, viewType: Int): View {
        return when (viewType) {
            16 -> createLoadingCell(parent)
            4, 21, 22, 23, 26 -> createPublicationView(
                parent
            )
            27 -> {
                createCoBrandingView(parent)
            }
            else -> throw IllegalArgumentException("PublicationAdapter.createView invalid viewType " + viewType)
        }
    }

    private fun createCoBrandingView(parent: ViewGroup): CoBrandingBannerView {
        val coBrandingBannerView = CoBrandingBannerView(parent.context)
        val params =
            RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Converts 16 dp to pixels for the right margin only, so the banner spans the full width
        // minus that gap.
        params.setMargins(0, 0, coBrandingBannerView.context.dpToPixel(16).toInt(), 0)
        coBrandingBannerView.layoutParams = params
        return coBrandingBannerView
    }

    open fun createFeaturedDocumentView(parent: ViewGroup): FeaturedDocumentThumbnailView {
        return FeaturedDocumentThumbnailView(parent.context, null).apply {
            // A width of -2 is ViewGroup.LayoutParams.WRAP_CONTENT; the height fills the parent in
            // linear layout and wraps otherwise.
            layoutParams = RecyclerView.LayoutParams(-2, if (isLinearLayout) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    open fun createPuzzleView(parent: ViewGroup): PuzzleView {
        return PuzzleView(parent.context, null)
    }

    open fun createPublicationView(parent: ViewGroup): ThumbnailView {
        return ThumbnailView(parent.context, null).apply {
            // Same sizing rule as the featured document view: wrap width, and fill the height only
            // in linear layout.
            layoutParams = RecyclerView.LayoutParams(-2, if (isLinearLayout) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    open fun createLoadingCell(parent: ViewGroup): View =
        parent.layoutInflater.inflate(R.layout.pr_loading_cell, parent, false)

    /**
     * The item's own type value is the view type, so the item model and createView must agree on
     * these numbers.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is HubItemView.Publication -> {
                (holder.itemView as ThumbnailView).apply {
                    // Publication items are assumed to hold a HubItem.Newspaper as their first
                    // item; any other kind fails the cast.
                    applyViewOptions(item.firstItem() as HubItem.Newspaper)
                    bind(createPublicationVM((item.firstItem() as HubItem.Newspaper).newspaper))
                }
            }
            is HubItemView.FeaturedContentDocument -> {
                (holder.itemView as ThumbnailView).apply {
                    // Each flag is set explicitly on every bind because recycled ThumbnailViews
                    // keep the flags from the row they showed before.
                    showTitle = true
                    showDate = true
                    showDownload = true
                    bind(
                        createDocumentViewVM(
                            (item.firstItem().document.data), position
                        )
                    )
                }
            }
            is HubItemView.FeaturedContentPlaceholder -> {
                (holder.itemView as ThumbnailView).apply {
                    showTitle = true
                    showDate = true
                    // Placeholders get the same title and date layout as real documents but hide
                    // the download control.
                    showDownload = false
                    bind(
                        PlaceholderViewVM(
                            subscription,
                            baseUrl,
                            pageSize.x,
                            pageSize.y
                        )
                    )
                }
            }
            is HubItemView.FeaturedContentNewspaper -> {
                (holder.itemView as ThumbnailView).apply {
                    // Bound exactly like a plain publication row.
                    applyViewOptions(item.firstItem() as HubItem.Newspaper)
                    bind(createPublicationVM((item.firstItem() as HubItem.Newspaper).newspaper))
                }
            }
            is HubItemView.Book -> {
                (holder.itemView as ThumbnailView).apply {
                    // Book rows use a stretched cover with a placeholder background, with the
                    // title and author taken from the book.
                    showTitle = true
                    showDate = false
                    showAuthor = true
                    fakeThumbnailBackground = R.drawable.books_placeholder
                    fakeThumbnailName = true
                    fakeThumbnailAuthor = true
                    thumbnailFitXy = true
                }.bind(createPublicationVM(item.firstItem().book))
            }
            is HubItemView.CoBranding -> {
                (holder.itemView as CoBrandingBannerView).bind(item.coBrandingConfigurationItem)
            }
            else -> {}
        }
    }

    /**
     * The as? cast skips views that are not thumbnails, such as loading cells and co-branding
     * banners, so only thumbnails are cleared before reuse.
     */
    override fun onViewRecycled(holder: ItemViewHolder) {
        super.onViewRecycled(holder)
        (holder.itemView as? ThumbnailView)?.clear()
    }

    /**
     * Unlike the other view models, the base URL comes from the SmartFlowConfig download URL,
     * falling back to empty when the config value or its downloadUrl is null; the adapter position
     * is passed through as well.
     */
    private fun createDocumentViewVM(document: FeaturedContentEntity.Document, position: Int) =
        FeaturedDocumentViewVM(
            subscription,
            baseUrl = SmartFlowConfig.getInstance().value?.downloadUrl.orEmpty(),
            pageWidth = pageSize.x,
            pageHeight = pageSize.y,
            document = document,
            position = position
        )

    /**
     * Open so subclasses can return a different view model for newspaper rows while keeping the
     * shared binding code.
     */
    open fun createPublicationVM(newspaper: Newspaper): PublicationNewspaperVM =
        PublicationNewspaperVM(
            newspaper,
            subscription,
            baseUrl,
            pageSize.x,
            pageSize.y,
            haveIssues,
            false,
            isLinkedService,
            mode,
            false
        )

    /**
     * Book rows use an anonymous view model that takes the helper and repository from the adapter,
     * either of which may be null.
     */
    private fun createPublicationVM(book: Book) = object : PublicationNewspaperVM(
        book,
        subscription,
        "",
        pageSize.x,
        pageSize.y,
    ) {
        override val openBookHelper: OpenBookHelper? = this@PublicationAdapter.openBookHelper
        override val booksRepository: BooksRepository? = this@PublicationAdapter.booksRepository

        // Ignores the view and allowDirectOpen and always opens the book details screen through
        // the dialog router for this context.
        override fun handleClick(
            context: Context,
            view: View,
            allowDirectOpen: Boolean
        ) {
            Bundle().apply {
                // The details screen receives only the book's cid, under the book_id key.
                putString("book_id", book.cid)
            }.also {
                ServiceLocator.getInstance().navigationController
                    .openBookDetailsFragment(NavigationController.getDialogRouter(context), it)
            }
        }
    }

    /**
     * Open so subclasses can supply holders with extra binding logic.
     */
    open class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
