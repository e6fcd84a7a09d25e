/*
 * Hosts a RecyclerView of downloaded library items and switches between it, a progress bar and an
 * empty placeholder as the bound view model's item stream reports loading and loaded states.
 * Construction inflates the layout and reads the grid column count. After that, bind chooses the
 * layout manager, sets padding, installs a DownloadsAdapter, initialises the model with a
 * preferred cell width and starts the subscription. The subscription is held in updatedDisposable
 * and boundModel, so detaching from the window stops it and reattaching restarts it. The nested
 * adapter fixes its row view class and grid sizing from the mode it was created with.
 */
package com.evsanor.dravino.android.mylibrary

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.localstore.ViewMode
import com.evsanor.dravino.android.mylibrary.vm.DownloadedViewViewModel
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.utils.extensions.doubleLet
import com.evsanor.dravino.android.v2.thumbnail.view.MyLibraryListItemView
import com.evsanor.dravino.android.v2.thumbnail.view.MyLibraryThumbnailView
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView
import com.evsanor.dravino.android.view.decoration.VerticalSpacesItemDecoration

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class DownloadedView(
    context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Grid column count read from a resource in init, used by setMode and by the preferred-width
     * division in bind.
     */
    private var columns = 0
    private var downloadsPlaceholder : View? = null
    private var downloadsRecyclerView : RecyclerView? = null
    private var progressBar: ProgressBar? = null
    /**
     * Current stream subscription; it is disposed on detach, and onAttachedToWindow checks its
     * disposed state before resubscribing.
     */
    private var updatedDisposable : Disposable? = null
    /**
     * Model last subscribed to, kept so a reattach can resubscribe without another bind call.
     */
    private var boundModel : DownloadedViewViewModel? = null


    init {
        // Runs during construction, so the child views and columns are ready before any bind call.
        init(context, null)
    }

    /**
     * Grid uses the resource column count. List uses a single-column linear manager, except in
     * e-ink mode, where it becomes a grid with the list column count. Any other mode keeps the
     * grid manager set by init.
     */
    private fun setMode(mode: ViewMode) {
        downloadsRecyclerView?.let {
            when (mode) {
                ViewMode.Grid -> it.layoutManager = GridLayoutManager(it.context, columns)
                ViewMode.List -> {
                    val layoutManager =
                        if (!ServiceLocator.getInstance().userSettings.isEinkMode) {
                            LinearLayoutManager(it.context)
                        } else {
                            val count = it.resources.getInteger(R.integer.download_list_view_columns)
                            GridLayoutManager(it.context, count)
                        }
                    it.layoutManager = layoutManager
                }
                else -> {}
            }
        }
    }

    /**
     * An empty list is not passed to the adapter, so the adapter keeps its previous items while
     * the recycler is hidden behind the placeholder. A non-empty list reaches the adapter only if
     * bind has already installed a DownloadsAdapter.
     */
    private fun showDownloadedItems(items: List<NewspaperIssueDescription>) {
       if (items.isEmpty()) {
           downloadsPlaceholder?.visibility = View.VISIBLE
           downloadsRecyclerView?.visibility = View.GONE

       } else {
           (downloadsRecyclerView?.adapter as? DownloadsAdapter)?.setItems(items)

           downloadsPlaceholder?.visibility = View.GONE
           downloadsRecyclerView?.visibility = View.VISIBLE
       }
    }

    private fun subscribeToUpdates(model: DownloadedViewViewModel) {
        // Disposes any earlier subscription first so two streams never update the same views.
        updatedDisposable?.dispose()
        boundModel = model
        // Updates are delivered on the main thread because the handlers change view visibility;
        // states other than Loading and Loaded are ignored.
        updatedDisposable = model.items.observeOn(AndroidSchedulers.mainThread()).subscribe { resource ->
            when(resource) {
                is Resource.Loading -> {
                    progressBar?.toVisible()
                    downloadsPlaceholder?.toGone()
                    downloadsRecyclerView?.toGone()
                }
                is Resource.Loaded -> {
                    // A Loaded resource without data is treated as an empty list and shows the
                    // placeholder.
                    showDownloadedItems(resource.data() ?: emptyList())
                    progressBar?.toGone()
                }
                else -> {}
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resubscribes only after a detach has disposed the stream. On the first attach after bind
        // the subscription is still live, and without a prior bind nothing happens.
        boundModel?.let { if (updatedDisposable?.isDisposed == true) subscribeToUpdates(it) }
    }

    override fun onDetachedFromWindow() {
        // Disposes before the superclass detaches so no update reaches views that have left the
        // window.
        updatedDisposable?.dispose()
        super.onDetachedFromWindow()
    }

    /**
     * Must follow construction; calling it again replaces both the adapter and the subscription.
     * The subscription container is handed to the adapter for its thumbnail view models.
     */
    fun bind(model: DownloadedViewViewModel, mode: ViewMode, subscription: CompositeDisposable) {
        setMode(mode)

        val isEInkMode = ServiceLocator.getInstance().userSettings.isEinkMode
        val screenSize = GlobalConfiguration.getAppUsableScreenSize(context)
        val tabletBig = GlobalConfiguration.isTabletBig()
        // Big tablets get the wider side value unless e-ink mode is on; the top value depends only
        // on tablet size.
        val sidePadding = GlobalConfiguration.getDimensionSize(if (tabletBig && !isEInkMode) 40 else 20)
        val topPadding = GlobalConfiguration.getDimensionSize(if (tabletBig) 12 else 20)
        // Right padding is applied only in List mode, so grid rows run to the right edge.
        val pageRight = if (mode == ViewMode.List) sidePadding else 0

        downloadsRecyclerView?.let { recyclerView ->
            recyclerView.setPadding(sidePadding, topPadding, pageRight, 0)
            // Lets items scroll through the padded area instead of being clipped at it.
            recyclerView.clipToPadding = false
            val resources = recyclerView.resources

            // For example, a 1200 px screen, an 80 px nav bar, 4 columns, a 16 px keyline and a side
            // padding of 20 give 1120 / 4 - 16 - 20 = 244.
            val preferredWidth = ((screenSize.x - resources.getDimension(R.dimen.nav_bar_side_fixed_size)) / columns).toInt() -
                    resources.getDimension(R.dimen.keyline_1).toInt() - sidePadding

            val adapter = DownloadsAdapter(model, mode, subscription)
            // Stable IDs come from the adapter's getItemId.
            adapter.setHasStableIds(true)
            recyclerView.adapter = adapter

            // Initialised before subscribeToUpdates begins listening to model.items.
            model.initModel(preferredWidth, screenSize.x, screenSize.y)
            subscribeToUpdates(model)
        }
    }

    fun init(context: Context, parent: ViewGroup?) {
        // Inflates into this view itself, so the findViewById lookups below search its own
        // hierarchy.
        LayoutInflater.from(context).inflate(R.layout.my_library_view_expanded, this)

        val typedValue = TypedValue()
        // Resolves the integer resource into a TypedValue; for an integer, the data field holds
        // the value.
        resources.getValue(R.integer.download_expanded_view_cols, typedValue, true)
        columns = typedValue.data
        Log.d("DeviceInfo", "Columns = $columns")
        val layoutManager: RecyclerView.LayoutManager =
            GridLayoutManager(context, columns)

        downloadsPlaceholder = findViewById(R.id.downloads_placeholder)
        downloadsRecyclerView = findViewById<RecyclerView>(R.id.downloads_recycler_view)?.apply {
            this.layoutManager = layoutManager
            // Vertical spacing equals keyline_1, the same dimension that bind subtracts per cell
            // when computing the preferred width.
            addItemDecoration(VerticalSpacesItemDecoration(resources.getDimension(R.dimen.keyline_1).toInt()))
        }
        progressBar = findViewById(R.id.progress_bar)
    }


    /**
     * The mode is fixed for the adapter's lifetime, so a mode change needs a new adapter, which
     * bind creates. Construction reports the mode to the model.
     */
    class DownloadsAdapter(private val model: DownloadedViewViewModel?,
                           private val mode: ViewMode,
                           internal val subscription: CompositeDisposable ) :
        RecyclerView.Adapter<DownloadsAdapter.ItemViewHolder>() {

        init {
            model?.onViewModeChanged(mode)
        }

        /**
         * Null until setItems is first called, which gives an item count of zero.
         */
        private var items: List<NewspaperIssueDescription>? = null

        class ItemViewHolder(val thumbnailView: ThumbnailView) : RecyclerView.ViewHolder(thumbnailView) {
            val thumbnail: View? = thumbnailView.findViewById(R.id.thumbnail)

            /**
             * Applies the model's page size to the inner thumbnail view. A zero width or height,
             * or a missing thumbnail child, leaves the layout untouched. Reassigning layoutParams
             * requests a new layout pass.
             */
            fun applySize(size: Point) {
                if (size.x == 0 || size.y == 0) return
                thumbnail?.apply {
                    val lp = layoutParams
                    if (lp.width != size.x || lp.height != size.y) {
                        lp.width = size.x
                        lp.height = size.y
                    }
                    layoutParams = lp
                }
            }
        }

        override fun getItemCount() = items?.size ?: 0

        /**
         * Library items are identified by the hash of their issueId and other descriptions by the
         * hash of their cid; a missing item or key gives 0.
         */
        override fun getItemId(position: Int): Long {
            val item = items?.get(position)
            return when (item == null || item is MyLibraryItem) {
                true -> (item as MyLibraryItem?)?.issueId
                false -> item?.cid
            }?.hashCode()?.toLong() ?: 0
        }
        
        /**
         * Replaces the list reference and rebinds every row; no per-item diffing is done.
         */
        fun setItems(data: List<NewspaperIssueDescription>) {
            items = data
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // Only grid cells are resized to the model's page size; list rows keep their own size.
            if (mode == ViewMode.Grid) {
                model?.apply {
                    holder.applySize(pageSize())
                }
            }
            // Book items show an author instead of a date. If doubleLet returns null, the row
            // shows a placeholder instead.
            doubleLet(model, items) { theModel: DownloadedViewViewModel,
                                      theItems: List<NewspaperIssueDescription> ->
                val item = theItems[position]

                val isBook = item is MyLibraryBookItem

                holder.thumbnailView.apply {
                    showDate = !isBook
                    showAuthor = isBook
                    fakeThumbnailBackground = R.drawable.books_placeholder
                    fakeThumbnailName = true
                    fakeThumbnailAuthor = true
                    thumbnailFitXy = true
                    bind(theModel.buildThumbnailViewVM(item, subscription))
                }
            } ?: holder.thumbnailView.bindPlaceholder()
        }

        /**
         * viewType is ignored, so every row in one adapter uses the view class for that adapter's
         * fixed mode.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val view: ThumbnailView =
                    if (mode == ViewMode.List) {
                        MyLibraryListItemView(parent.context, null).apply {
                            isUsingSelectionFrame = true
                        }
                    } else {
                        MyLibraryThumbnailView(parent.context, null).apply {
                            isUsingSelectionFrame = true
                        }
                    }
            return ItemViewHolder(view)
        }

        override fun onViewRecycled(holder: ItemViewHolder) {
            super.onViewRecycled(holder)
            // Clears the thumbnail when its row is recycled, before the row is bound to another
            // item.
            holder.thumbnailView.clear()
        }

    }
}
