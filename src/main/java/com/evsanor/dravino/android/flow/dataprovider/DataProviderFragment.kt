/*
 * Shows a flow of similar articles under a collapsing app bar. In onAttach the fragment injects
 * its factory, gets DataProviderViewModel and hands it the article. In onViewCreated it starts
 * collecting view state, asks the view model to initialize its data provider, binds the toolbar
 * views, sets their starting visibility and sets up the collapse animation. When
 * OnDataProviderInitialized arrives, the provider's title fills the toolbar and a FlowAdapter
 * built on it is attached to the recycler. The article must be set before onAttach, because it is
 * copied to the view model only there.
 */
package com.evsanor.dravino.android.flow.dataprovider

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.flow.R
import com.evsanor.dravino.android.flow.base.FlowFragment
import com.evsanor.dravino.android.flow.dataprovider.DataProviderContract.ViewAction
import com.evsanor.dravino.android.flow.dataprovider.DataProviderContract.ViewState
import com.evsanor.dravino.android.flow.di.FlowComponent
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.SimilarArticlesDataProvider
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter
import com.evsanor.dravino.android.view.ViewUtils
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlin.math.abs

class DataProviderFragment : FlowFragment() {
    /**
     * Filled by FlowComponent.component.inject in onAttach, which must happen before the
     * ViewModelProvider call reads it.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory
    lateinit var viewModel: DataProviderViewModel

    private lateinit var appBarLayout: AppBarLayout
    private lateinit var lCollapsingToolbar: CollapsingToolbarLayout
    private lateinit var ivToolbarIcon: ImageView
    private lateinit var ivToolbarSearch: ImageView
    private lateinit var tvToolbarTitle: TextView
    private lateinit var tvToolbarSubtitle: TextView
    private lateinit var bFollowButton: Button
    private lateinit var llHolder: LinearLayout
    private lateinit var vToolbarExtender: View
    private lateinit var vCategoryHeaderHolder: View
    override var mode: FlowMode = FlowMode.Similar

    /**
     * Read once in onAttach, so a value assigned after attach never reaches the view model.
     */
    var article: Article? = null

    private fun processViewState(viewState: ViewState) {
        when (viewState) {
            is ViewState.OnDataProviderInitialized -> {
                // The only state handled; it rebuilds the adapter each time it is emitted.
                initRecycler(viewState.dataProvider)
            }
        }
    }

    private fun initHolderObserver(view: View) {
        val parent = llHolder

        // Waits for a layout pass so that absolute positions and height are measured before
        // offsets are computed.
        parent.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    parent.pivotX = 0F
                    // Pivot at the left edge and vertical center, so scaling keeps the holder's
                    // left edge in place.
                    parent.pivotY = parent.height / 2F
                    val titleX = ViewUtils.getViewAbsLocation(parent, view.context as Activity).left
                    // Horizontal gap between the home icon's right edge and the holder's left
                    // edge, e.g. titleX 200 and icon right 120 give 80.
                    val _mediumElementsOffset = titleX - ViewUtils
                        .getViewAbsLocation(homeIcon, view.context as Activity).right

                    // Shrinks and shifts the title holder towards the home icon while the app bar collapses
                    appBarLayout.addOnOffsetChangedListener(
                        AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
                            val scale = 1 - abs(verticalOffset / appBarLayout.totalScrollRange.toFloat())
                            // scale runs from 1 (expanded) to 0 (collapsed), so the header shrinks
                            // from 1 to 0.6. For example, verticalOffset -150 with
                            // totalScrollRange 300 gives scale 0.5 and a header scale of 0.8.
                            val toolbarHeaderScale = 0.6F + (1 - 0.6F) * scale
                            // Equals offset × (1 − scale): 0 when expanded and the full gap when
                            // collapsed. With gap 80 and scale 0.5 it is 40, so translationX is
                            // −40 and the holder slides left toward the icon.
                            val elementsTranslation = -_mediumElementsOffset * scale + _mediumElementsOffset
                            layout.findViewById<View>(R.id.iv_icon).apply {
                                alpha = scale
                                scaleX = scale
                                scaleY = scale
                            }

                            bFollowButton.alpha = scale
                            parent.translationX = -elementsTranslation
                            parent.scaleX = toolbarHeaderScale
                            parent.scaleY = toolbarHeaderScale
                        }
                    )

                    // Removed after the first layout so the offset listener is registered only
                    // once.
                    parent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        )
    }

    private fun initRecycler(dataProvider: SimilarArticlesDataProvider) {
        tvToolbarTitle.text = dataProvider.title
        adapter = FlowAdapter(dataProvider,
            listener,
            pdfDocumentController,
            articlePreviewLayoutManager,
            mode,
            true,
            null)
        // If recyclerView is null, the adapter is stored but not attached.
        recyclerView?.apply {
            adapter = this@DataProviderFragment.adapter
        }
    }

    private fun initViewModel() {
        val viewStateFlow = viewModel.viewStateFlow
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while RESUMED, so processViewState never touches tvToolbarTitle
            // before initViews has bound it, even though this runs first.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewStateFlow.collect { viewState: ViewState ->
                    processViewState(viewState)
                }
            }
        }
        // The result comes back asynchronously as a view state through viewStateFlow.
        sendNewAction(ViewAction.InitDataProvider)
    }

    private fun initViews(view: View) {
        ivToolbarIcon = view.findViewById(R.id.iv_icon)
        ivToolbarSearch = view.findViewById(R.id.search)
        tvToolbarTitle = view.findViewById(R.id.tv_title)
        llHolder = view.findViewById(R.id.title_holder)
        tvToolbarSubtitle = view.findViewById(R.id.tv_subtitle)
        vCategoryHeaderHolder = view.findViewById(R.id.category_header_holder)
        bFollowButton = view.findViewById(R.id.follow_button)

        appBarLayout = view.findViewById(R.id.article_flow_appbar)
        lCollapsingToolbar =
            view.findViewById(R.id.article_flow_collapsing_toolbar_layout)
        vToolbarExtender = view.findViewById(R.id.toolbar_extender)
    }

    private fun sendNewAction(action: ViewAction) = viewModel.processViewAction(action)

    private fun setViewInitState(view: View) {
        // The search icon is hidden when a search fragment is already in the back stack.
        ivToolbarSearch.visibility =
            if (viewModel.navigationController.hasSearchFragmentInBackstack(view.context, routerFragment)) {
                View.GONE
            } else {
                View.VISIBLE
            }
        vToolbarExtender.visibility = View.GONE
        searchView.visibility = View.GONE
        menuNav.visibility = View.VISIBLE
        vCategoryHeaderHolder.visibility = View.VISIBLE

        ivToolbarIcon.visibility = View.GONE
        tvToolbarSubtitle.visibility = View.GONE
        // The title text is cleared here; it is set again only when the data provider arrives.
        setTitle(null, null)
        // scroll | exitUntilCollapsed | snap
        (lCollapsingToolbar.layoutParams as AppBarLayout.LayoutParams).scrollFlags = 19
        // With no scrims, the collapsed toolbar draws no overlay color.
        lCollapsingToolbar.contentScrim = null
        lCollapsingToolbar.statusBarScrim = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        FlowComponent.component.inject(this)
        // Scoped to this fragment's viewModelStore, so the same instance is returned while that
        // store lives.
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider)
            .get(DataProviderViewModel::class.java)
        viewModel.article = article
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must follow onAttach, which creates viewModel; initViews comes after, which is safe only
        // because collection waits for RESUMED.
        initViewModel()
        initViews(view)
        setViewInitState(view)
        // Must come after initViews, because it uses llHolder, appBarLayout and bFollowButton.
        initHolderObserver(view)
        hideTitleCurrentPosition()
    }
}
