/*
 * Shows newspaper issues in a vertical RecyclerView grid whose cells are sized from this view's
 * measured width. bind records the paged flag and defers to bindWhenMeasured, which installs
 * either a paged adapter fed by the view model's latestIssues LiveData or a plain adapter given
 * the passed list once. onClear holds the teardown for the current LiveData observer and runs
 * before each rebind and on detach. A scroll request made while no paged adapter is set is kept in
 * postScrollAction and replayed once after the next binding.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.extenstions.doOnLayoutCompat
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.PublicationAdapter
import com.evsanor.dravino.android.publications.adapter.PublicationDetailsGridAdapter
import com.evsanor.dravino.android.publications.adapter.PublicationDetailsGridPagedAdapter
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.model.toHubItemViewPublications
import com.evsanor.dravino.android.publications.vm.PublicationDetailsViewModel
import com.evsanor.dravino.android.view.decoration.VerticalSpacesItemDecoration
import io.reactivex.disposables.CompositeDisposable
import java.util.Date

class PublicationDetailsView : FrameLayout {

    private lateinit var itemsRecycler: RecyclerView
    /**
     * Passed to whichever adapter is built and cleared on detach; clear() disposes current
     * subscriptions but leaves the container usable for a later bind.
     */
    private val subscription = CompositeDisposable()
    /**
     * Set only in paged mode, to remove the latestIssues observers; each caller invokes it and
     * then nulls it, so it runs at most once.
     */
    var onClear: (() -> Unit)? = null
    var isPaged: Boolean = false
    /**
     * -1 means unset; any value of 0 or less makes updateRecyclerHorizontalPaddings fall back to
     * the dimension resource.
     */
    private var edgePadding = -1
    /**
     * Holds at most one pending scroll; a newer request replaces an older one.
     */
    private var postScrollAction: (() -> Unit)? = null
    private val verticalItemSpacing =
        resources.getDimensionPixelOffset(R.dimen.publications_publication_vertical_cell_spacing)
    /**
     * Mutable because setRecyclerHorizontalPaddings can change it; it feeds both the cell width
     * and the right padding.
     */
    private var horizontalItemSpacing =
        resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val root: View? =
            LayoutInflater.from(context).inflate(R.layout.publications_list_view, this)
        if (root != null) {
            initItemsRecycler()
        }
    }

    private fun bindWhenMeasured(
        items: List<HubItem.Newspaper>,
        viewLifecycleOwner: LifecycleOwner,
        viewModel: PublicationDetailsViewModel,
        isMassDistribution: Boolean,
        isReplaceTitleWithDate: Boolean,
        isEditionMode: Boolean,
    ) {
        val columns = resources.getInteger(R.integer.publications_column_count)
        // Uses this layout's measuredWidth, which is why binding waits for layout. Example: width
        // 1080, paddings 48 and 24, 3 columns gives 1008 - 72 = 936, so itemWidth 312 and
        // itemHeight 402 after truncation.
        val recyclerWidth = measuredWidth - itemsRecycler.paddingLeft - itemsRecycler.paddingRight
        val totalSpacings = horizontalItemSpacing * columns
        val itemWidth = (recyclerWidth - totalSpacings) / columns
        // Item height is derived from the width with a fixed aspect ratio
        val itemHeight = (itemWidth * 1.29f).toInt()
        // The paged adapter starts empty; its rows arrive later through the observer registered
        // below.
        if (isPaged) {
            val pagedAdapter = PublicationDetailsGridPagedAdapter(
                Point(itemWidth, itemHeight), false,
                subscription, lifecycleOwner = viewLifecycleOwner, viewModel,
                isMassDistribution,
            ).apply {
                haveIssues = true
            }
            itemsRecycler.adapter = pagedAdapter
            // The observer must be registered after the adapter is set, because
            // onLatestIssuesLoaded casts the current adapter to the paged type and LiveData can
            // deliver its current value as soon as the owner is started.
            observeViewModel(viewLifecycleOwner, viewModel)
            onClear = {
                stopObservingViewModel(viewLifecycleOwner, viewModel)
            }
        } else {
            val pagedAdapter = PublicationDetailsGridAdapter(
                pageSize = Point(itemWidth, itemHeight),
                false,
                subscription,
                lifecycleOwner = viewLifecycleOwner,
                viewModel = viewModel,
                isNested = isMassDistribution,
                mode = NewspaperFilter.Mode.All,
                _replaceTitleWithDate = isReplaceTitleWithDate,
                editionMode = isEditionMode,
            )
            itemsRecycler.adapter = pagedAdapter
            // The plain adapter gets the list once here; later changes reach it only through
            // another bind.
            val latestIssues = items.toHubItemViewPublications()
            (itemsRecycler.adapter as PublicationAdapter).submitList(latestIssues)
        }
        // Run a scroll request that arrived before the adapter was ready
        itemsRecycler.post {
            postScrollAction?.invoke()
            // Cleared after the call, so a retry that scrollToDate stores again during this call
            // is dropped.
            postScrollAction = null
        }
    }

    private fun initItemsRecycler() {
        itemsRecycler = findViewById(R.id.publications_detailed_items_view)
        // Removes any decorations already attached, so only the spacing decoration added below
        // applies.
        while (itemsRecycler.itemDecorationCount > 0) {
            itemsRecycler.removeItemDecorationAt(0)
        }

        val columnsCount = resources.getInteger(R.integer.publications_column_count)
        val layoutManager = GridLayoutManager(this.context, columnsCount).apply {
            orientation = GridLayoutManager.VERTICAL
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // With no adapter, viewType is null and every position takes one span.
                    val adapter = itemsRecycler.adapter
                    val viewType = adapter?.getItemViewType(position)

                    // Header view types take the whole row
                    val isTopSectionViewType = viewType == 14 || viewType == 15

                    // Type 16 spans the full row only in the paged adapter; in the plain adapter
                    // it takes one column.
                    val isPagedLastItem = adapter is PublicationDetailsGridPagedAdapter &&
                            viewType == 16

                    return if (isTopSectionViewType || isPagedLastItem) {
                        columnsCount
                    } else {
                        1
                    }
                }
            }
        }
        itemsRecycler.layoutManager = layoutManager

        val decoration = VerticalSpacesItemDecoration(verticalItemSpacing)
        val ignoredClasses: MutableList<Class<*>> = ArrayList()
        // Views of this class get no vertical spacing from the decoration.
        ignoredClasses.add(ServiceSelectionFrameLayout::class.java)
        decoration.setIgnoredClasses(ignoredClasses)
        itemsRecycler.addItemDecoration(decoration)
        updateRecyclerHorizontalPaddings()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        subscription.clear()
        // Removes the paged-mode observer so it cannot post into this detached view.
        onClear?.invoke()
        onClear = null
    }

    fun scrollToDate(date: Date?) {
        val adapter = itemsRecycler.adapter
        if (adapter is PublicationDetailsGridPagedAdapter) {
            // Checks every row without stopping at a match, so the last issue whose date equals
            // the argument decides the final position. Date equality is exact to the millisecond.
            // A null date matches an issue with a null date.
            adapter.currentList.forEachIndexed { index, view ->
                val publicationView = view as? HubItemView.Publication
                if (publicationView != null &&
                    (publicationView.firstItem() as HubItem.Newspaper).newspaper.issueDate == date
                ) {
                    itemsRecycler.scrollToPosition(index)
                }
            }
        } else {
            // Retried once after the next bindWhenMeasured. If that binding is not paged, the
            // retry is dropped.
            postScrollAction = {
                scrollToDate(date)
            }
        }
    }

    fun setBottomOffset(bottomOffset: Int) {
        // Only the bottom padding changes; the others are read back so they are kept.
        itemsRecycler.setPadding(
            itemsRecycler.paddingLeft,
            itemsRecycler.paddingTop,
            itemsRecycler.paddingRight,
            bottomOffset
        )
    }

    fun setTopOffset(topOffset: Int) {
        itemsRecycler.setPadding(
            itemsRecycler.paddingLeft,
            topOffset,
            itemsRecycler.paddingRight,
            itemsRecycler.paddingBottom
        )
    }

    fun bind(
        newspapers: List<HubItem.Newspaper>,
        lifecycleOwner: LifecycleOwner,
        viewModel: PublicationDetailsViewModel,
        isPaged: Boolean,
        isNested: Boolean = false,
        replaceTitleWithDate: Boolean = true,
        editionMode: Boolean = false,
    ) {
        // True when an adapter is already installed and the mode is unchanged. In that case the
        // call returns without resubmitting the new newspapers.
        val isAdapterUpdateRequired =
            itemsRecycler.adapter is PublicationAdapter && this.isPaged == isPaged
        // Stored before the early return, so the next bind compares against this mode.
        this.isPaged = isPaged
        if (isAdapterUpdateRequired) {
            return
        }
        doOnLayoutCompat {
            // Stops the previous observer before a new adapter replaces the old one.
            onClear?.invoke()
            onClear = null
            bindWhenMeasured(
                newspapers, lifecycleOwner, viewModel, isNested, replaceTitleWithDate,
                editionMode,
            )
        }
    }

    private fun observeViewModel(
        lifecycleOwner: LifecycleOwner,
        viewModel: PublicationDetailsViewModel
    ) {
        viewModel.latestIssues.observe(lifecycleOwner) { resource ->
            onLatestIssuesLoaded(viewModel, resource)
        }
    }

    private fun stopObservingViewModel(
        lifecycleOwner: LifecycleOwner,
        viewModel: PublicationDetailsViewModel
    ) {
        viewModel.latestIssues.removeObservers(lifecycleOwner)
    }

    private fun onLatestIssuesLoaded(
        viewModel: PublicationDetailsViewModel,
        result: Resource<List<Newspaper>>?
    ) {
        result?.let {
            // The cast holds because observers exist only in paged mode and are removed through
            // onClear before any rebind.
            val adapter = itemsRecycler.adapter as PublicationDetailsGridPagedAdapter
            submitData(adapter, it, viewModel)
            // Uses the resource's canLoadNextPage to tell the adapter whether more pages follow.
            adapter.setHasNextPage(it.canLoadNextPage)
        }
    }

    private fun submitData(
        adapter: PublicationDetailsGridPagedAdapter,
        result: Resource<List<Newspaper>>,
        viewModel: PublicationDetailsViewModel
    ) {
        // When data() is null, newspapers stays null and submitList receives null. Each issue is
        // wrapped with the flag false.
        val newspapers = result.data()?.map { newspaper ->
            HubItemView.Publication(HubItem.Newspaper(newspaper, false))
        }?.toMutableList<HubItemView<*>>()
        newspapers?.apply {
            // Both headers are inserted at index 0, so the auto-download header ends up first: [A,
            // B] becomes [ServiceSelection, A, B], then [AutoDownload, ServiceSelection, A, B].
            if (viewModel.isLatestIssuesServiceSelectionHeaderPresent) {
                add(0, HubItemView.ServiceSelectionHeader())
            }
            if (viewModel.isLatestIssuesAutoDownloadHeaderPresent) {
                add(0, HubItemView.AutoDownloadHeader())
            }
        }
        adapter.submitList(newspapers)
    }

    private fun updateRecyclerHorizontalPaddings() {
        // This local shadows the field and resolves the fallback without overwriting the stored
        // value.
        val edgePadding = if (edgePadding > 0) {
            edgePadding
        } else {
            resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
        }
        // Left padding is the edge padding, and right padding is the edge padding minus the cell
        // spacing. For example, edge 48 and spacing 24 give 48 and 24.
        itemsRecycler.setPadding(
            edgePadding, itemsRecycler.paddingTop,
            edgePadding - horizontalItemSpacing, itemsRecycler.paddingBottom
        )
    }

    /**
     * Padding updates immediately, but cell sizes in an installed adapter keep their old values
     * until the next bindWhenMeasured recomputes them.
     */
    fun setRecyclerHorizontalPaddings(edgePadding: Int, itemSpacing: Int) {
        this.edgePadding = edgePadding
        this.horizontalItemSpacing = itemSpacing
        updateRecyclerHorizontalPaddings()
    }
}
