/*
 * Shows interest search results in a grid fed by a SearchViewModel. bind waits for layout, then
 * bindWhenMeasured sizes cells from the measured width, builds the adapter and cell binder,
 * restores saved scroll state and starts observing the view model's status and result LiveData.
 * Scrolling reports to the view model and asks it for more interests near the end. On detach the
 * grid state is saved under a fixed key and the observers are removed through onClear.
 */
package com.evsanor.dravino.android.publications.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.onboarding.model.Interest
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.doOnLayoutCompat
import com.evsanor.dravino.android.extenstions.getCellsUntilEnd
import com.evsanor.dravino.android.navigation.NavigationActivity
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.SearchResultsInterestsAdapter
import com.evsanor.dravino.android.publications.vm.SearchViewModel
import com.evsanor.dravino.android.view.LoadingStatusView
import com.evsanor.dravino.android.view.bind
import com.evsanor.dravino.android.view.decoration.VerticalSpacesItemDecoration
import java.lang.ref.WeakReference

/**
 * The only constructor takes a NavigationActivity, so this view is built in code rather than
 * inflated from XML; the activity is wrapped in the base DayNight theme before it reaches
 * FrameLayout.
 */
@SuppressLint("ViewConstructor")
class SearchResultsInterestsView(activity: NavigationActivity) :
    FrameLayout(applyDarkTheme(activity as Context)) {

    var onClear: (() -> Unit)? = null

    private var viewAdapter: SearchResultsInterestsAdapter? = null

    /**
     * Weak references let the view model and lifecycle owner be collected while this view lives;
     * each use goes through get() and skips the call if the object is gone.
     */
    private var viewModelReference = WeakReference<SearchViewModel?>(null)
    private var lifeCycleOwnerReference = WeakReference<LifecycleOwner?>(null)

    private lateinit var itemsRecycler: RecyclerView
    private lateinit var loadingStatusView: LoadingStatusView

    /**
     * Key for the layout manager state in the view model's savedViewStates, written on detach and
     * read on the next bind.
     */
    private val viewStateKey: String
        get() = "interestsTab"

    companion object {
        fun applyDarkTheme(context: Context): ContextThemeWrapper {
        return ContextThemeWrapper(context, R.style.Theme_Dravino_Base_DayNight)
        }
        }

    init {
        // Inflating with this as root attaches the layout's children to this frame, so both
        // lateinit fields are set before any bind.
        LayoutInflater.from(applyDarkTheme(context)).inflate(R.layout.search_results_interests_view, this)?.let { view ->
            loadingStatusView = view.findViewById(R.id.search_results_interests_loading_status_view)
            itemsRecycler = view.findViewById(R.id.search_results_interests_items_view)
        }

        clipToPadding = false
    }

    /**
     * Cell width comes from this view's width, so binding waits for layout.
     */
    fun bind(lifecycleOwner: LifecycleOwner, viewModel: SearchViewModel) {
        doOnLayoutCompat {
            bindWhenMeasured(lifecycleOwner, viewModel)
        }
    }

    private fun bindWhenMeasured(lifecycleOwner: LifecycleOwner, viewModel: SearchViewModel) {
        viewModelReference = WeakReference(viewModel)
        lifeCycleOwnerReference = WeakReference(lifecycleOwner)

        val interestCellBinder = SearchResultsInterestCellBinder().apply {
            listener = object : SearchResultsInterestCellBinder.Listener {
                override fun loadImage(
                    url: String,
                    width: Int,
                    callback: (Bitmap) -> Unit
                ) {
                    // The bitmap is requested at the cell width with its original height
                    // (Target.SIZE_ORIGINAL). onLoadCleared does nothing, so the callback is never
                    // told when Glide clears the target.
                    val requestBuilder = Glide.with(context)
                        .asBitmap()
                        .load(url)
                    requestBuilder.into(object : CustomTarget<Bitmap>(width, Target.SIZE_ORIGINAL) {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                callback(resource)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {}
                        })
                }

                override fun onInterestClicked(interest: Interest) {
                     // The click reaches the view model only while it is still reachable, but the
                     // analytics event is sent either way.
                     viewModelReference.get()?.onInterestClicked(interest)
                    ServiceLocator.getInstance().analyticsTracker.PR_Search_Interest_Click(false)
                }
            }
        }

        val columnCount = context.resources.getInteger(R.integer.interest_grid_column_count)
        val padding = context.resources.getDimension(R.dimen.search_result_interests_padding).toInt()
        // Width left after columnCount + 1 gaps, split per column: width 1080, padding 16 and 3
        // columns give (1080 - 64) / 3 = 338 with integer division.
        var cellWidth = (width - padding * (columnCount + 1)) / columnCount
        val adapter = SearchResultsInterestsAdapter(interestCellBinder, false).apply {
            // Inside apply the bare cellWidth is the local value, so the adapter keeps the larger
            // of its current cellWidth and the computed one.
            this.cellWidth = Math.max(this.cellWidth, cellWidth)
        }
        viewAdapter = adapter

        val layoutManager = GridLayoutManager(context, columnCount)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Interest cells take one column; any other row type fills the whole row
            override fun getSpanSize(position: Int): Int =
                if (viewAdapter?.getItemViewType(position) == 0) 1 else columnCount
        }
        val itemDecorator = VerticalSpacesItemDecoration(padding)

        itemsRecycler.layoutManager = layoutManager
        // Restores the state saved on the last detach; null is passed if there is none or the view
        // model is gone.
        val interestsTabViewState = viewModelReference.get()?.savedViewStates?.get(viewStateKey)
        layoutManager.onRestoreInstanceState(interestsTabViewState)

        // Keeps a repeated bind from stacking a second spacing decoration; only the one at index 0
        // is removed.
        if (itemsRecycler.itemDecorationCount > 0) {
            itemsRecycler.removeItemDecorationAt(0)
        }
        itemsRecycler.addItemDecoration(itemDecorator)
        itemsRecycler.setPadding(padding, padding, 0, 0)

        itemsRecycler.adapter = viewAdapter

        // Clearing first keeps a rebind from leaving older listeners that still call the view
        // model.
        itemsRecycler.clearOnScrollListeners()
        itemsRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (dy != 0) {
                    viewModelReference.get()?.onResultsScrolled?.postValue(false)
                }

                val cellsUntilEnd = recyclerView.getCellsUntilEnd()
                // Triggers while 0 to 19 cells remain; a negative count does not. It fires on
                // every scroll callback in that range.
                if (cellsUntilEnd in 0 until 20) {
                    viewModelReference.get()?.loadMoreInterests()
                }
            }
        })

        val searchStatusObserver = Observer<Resource<Boolean>> { result ->
            result.bind(loadingStatusView, context.resources.getString(R.string.searching))
        }

        val searchResultObserver = Observer<Resource<List<Interest>>> { result ->
            viewAdapter?.showInterests(result.data() ?: emptyList())
        }

        viewModel.interestsSearchStatus.observe(lifecycleOwner, searchStatusObserver)
        viewModel.interestsSearchResult.observe(lifecycleOwner, searchResultObserver)

        onClear = {
            viewModelReference.get()?.interestsSearchStatus?.removeObserver(searchStatusObserver)
            viewModelReference.get()?.interestsSearchResult?.removeObserver(searchResultObserver)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Saved before onClear so a later bind with the same view model can restore it; if the
        // view model was collected, the state is dropped.
        viewModelReference.get()?.savedViewStates?.put(viewStateKey, itemsRecycler.layoutManager?.onSaveInstanceState())
        onClear?.invoke()
        onClear = null
    }
}
