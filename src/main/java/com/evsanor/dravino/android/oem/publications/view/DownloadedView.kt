/*
 * Shows a horizontal strip of downloaded-library thumbnails driven by an
 * OemDownloadedViewViewModel. init inflates the layout and sets the RecyclerView's padding and
 * spacing. If user settings hold a stored thumbnail height, init also sizes the list up front.
 * bind then attaches the adapter and subscribes to the model's item stream on the main thread,
 * switching between placeholder and list and reporting how many thumbnails are visible back to the
 * model. The adapter and the view share one CompositeDisposable, cleared on detach, and init must
 * run before bind so that extra is already set.
 */
package com.evsanor.dravino.android.oem.publications.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.oem.R
import com.evsanor.dravino.android.oem.publications.vm.OemDownloadedViewViewModel
import com.evsanor.dravino.android.v2.thumbnail.view.MyLibraryThumbnailView
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView
import com.evsanor.dravino.android.view.decoration.HorizontalSpacesItemDecoration

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

open class DownloadedView : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    /**
     * Until setItems is called, items is null and four placeholder cells are drawn; once items
     * arrive, each cell is bound to a thumbnail view model built by the model.
     */
    class DownloadsAdapter(
        private val model: OemDownloadedViewViewModel?,
        val subscription: CompositeDisposable
    ) : RecyclerView.Adapter<DownloadsAdapter.ItemViewHolder>() {
        private var items: List<MyLibraryItem>? = null

        // Placeholder thumbnails are shown until the items arrive
        override fun getItemCount(): Int =  items?.size ?: 4

        /**
         * Stable ids come from the issueId hash, so items with equal issueId share an id, and a
         * null items list or issueId yields 0.
         */
        override fun getItemId(position: Int): Long {
            return items?.get(position)?.issueId?.hashCode()?.toLong() ?: 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val thumbnailView = MyLibraryThumbnailView(parent.context, null)
            return ItemViewHolder(thumbnailView).apply {
                // Size is applied here and again on every bind, so a holder created before
                // pageSize is known still gets the right size later.
                applySize(model?.pageSize())
            }
        }

        fun setItems(data: List<MyLibraryItem>) {
            items = data
            notifyDataSetChanged()
        }

        /**
         * Runs block only when both values are non-null; otherwise returns null without calling
         * it.
         */
        private fun <T1: Any, T2: Any, R> doubleLet(p1: T1?, p2: T2?, block: (T1, T2)->R): R? {
            return if (p1 != null && p2 != null) block(p1, p2) else null
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.applySize(model?.pageSize())
            // If the model or the item list is null, the elvis branch binds a placeholder instead.
            doubleLet(model, items) { theModel, theItems ->
                holder.thumbnailView.bind(theModel
                        .buildThumbnailViewVM(theItems[position], subscription)
                )
            } ?: holder.thumbnailView.bindPlaceholder()
        }

        override fun onViewRecycled(holder: ItemViewHolder) {
            super.onViewRecycled(holder)
            // The thumbnail is cleared so a recycled holder starts empty before its next bind.
            holder.thumbnailView.clear()
        }

        class ItemViewHolder(val thumbnailView: ThumbnailView): RecyclerView.ViewHolder(thumbnailView) {
            val thumbnail: View? = thumbnailView.findViewById(R.id.thumbnail)
            /**
             * Ignores a null or zero-sized point, and only rewrites layout params and requests
             * layout when width or height differs; for example, a 300x400 size on a thumbnail
             * already 300x400 does nothing.
             */
            fun applySize(size: Point?) {
                if (size != null && size.x != 0 && size.y != 0) {
                    thumbnail?.layoutParams?.let {
                            if (it.width != size.x || it.height != size.y) {
                            it.width = size.x
                            it.height = size.y
                            itemView.requestLayout()
                        }
                    }
                }
            }
        }
    }

    val subscription = CompositeDisposable()
    /**
     * Control panel height plus top padding, added to the stored thumbnail height to give the list
     * height; computed in init and reused in bind.
     */
    private var extra: Int = 0

    open fun init(context: Context) {
        inflate(context, R.layout.my_library_view, this)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        val isTablet = GlobalConfiguration.isTablet()
        // Spacing is 20 on tablets and 16 otherwise, and top padding is 8 or 0, both passed
        // through getDimensionSize.
        val spacing = GlobalConfiguration.getDimensionSize(if (isTablet) 20 else 16)
        val topBottomPadding = GlobalConfiguration.getDimensionSize(if (isTablet) 8 else 0)
        val sidePadding = resources.getDimension(R.dimen.main_side_padding).toInt()
        findViewById<RecyclerView>(R.id.downloads_recycler_view).apply {
            this.layoutManager = layoutManager
            setPadding(sidePadding, topBottomPadding, sidePadding, 0)
            // With clipToPadding off, items scroll into the side padding instead of being cut at
            // it.
            clipToPadding = false
            addItemDecoration(HorizontalSpacesItemDecoration(spacing))
        }.also {
            extra = ThumbnailView.calculateControlPanelHeight(getContext(), false) + topBottomPadding
            ServiceLocator.getInstance().userSettings.apply {
                // A stored height of 0 means none is recorded, so the layout's own height is kept;
                // with 400 stored, a 60 panel and 8 padding, the list becomes 468 high.
                if (publicationsLastCaclulatedHeight != 0) {
                    it.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        publicationsLastCaclulatedHeight + extra
                    )
                }
            }
        }
    }

    open fun bind(model: OemDownloadedViewViewModel) {
        val screenSize = GlobalConfiguration.getRealScreenSize(context)
        val heightValue = TypedValue().also {
            resources.getValue(R.integer.bookmark_thumbnail_width_coefficient, it, true)
        }
        // Thumbnail width is screen width times a resource coefficient; for example, 1080 × 0.3
        // gives 324.
        val initialThumbWidth = (screenSize.x.toFloat() * heightValue.float).toInt()

        val recyclerView = findViewById<RecyclerView>(R.id.downloads_recycler_view)
        val adapter = DownloadsAdapter(model, subscription).apply {
            // Stable ids rely on getItemId, which is derived from issueId.
            setHasStableIds(true)
        }
        recyclerView.adapter = adapter
        subscription.add(
            model.initModel(initialThumbWidth, screenSize.x, screenSize.y)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { items ->
                    val lastVisible = items.isEmpty()
                    findViewById<View>(R.id.downloads_placeholder).visibility =
                        lastVisible.visibilityInt
                    recyclerView.visibility = (!lastVisible).visibilityInt
                    if (!lastVisible) {
                        adapter.setItems(items)
                        with(ServiceLocator.getInstance().userSettings) {
                            // The stored height is re-read on each emission and added to the extra
                            // computed in init.
                            if (publicationsLastCaclulatedHeight != 0) {
                                recyclerView.layoutParams.let { params ->
                                    params.height = publicationsLastCaclulatedHeight + extra
                                    recyclerView.layoutParams = params
                                }
                            }
                        }
                        with(recyclerView) {
                            // Posting waits for layout so that the visible positions reflect the
                            // new items; positions 0 to 3 report 4, and nothing is sent while
                            // either position is NO_POSITION.
                            post {
                                with(recyclerView.layoutManager as LinearLayoutManager) {
                                    val first = findFirstVisibleItemPosition()
                                    val last = findLastVisibleItemPosition()
                                    if (first != RecyclerView.NO_POSITION && last != RecyclerView.NO_POSITION) {
                                        model.visibleItems.onNext(last - first + 1)
                                    }
                                }
                            }
                        }
                    }
                }
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear disposes the view's and the adapter's subscriptions but keeps the container usable
        // for a later bind.
        subscription.clear()
    }

    /**
     * Maps true to VISIBLE and false to GONE, so hidden views take no space.
     */
    private val Boolean.visibilityInt get() = if (this) View.VISIBLE else View.GONE
}
