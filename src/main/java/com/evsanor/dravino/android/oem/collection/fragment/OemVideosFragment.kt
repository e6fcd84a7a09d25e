/*
 * Shows a configured video collection as a scrolling grid and opens a tapped video's article in a
 * web view. Dependencies are injected in onAttach; initViews then prepares the view model, the
 * toolbar and the RecyclerView, in that order, because the last two read viewModel.collection.
 * Articles come from a CollectionDataProvider built from the primary service, the publisher
 * channel and that collection. They are shown through a FlowAdapter in a GridLayoutManager whose
 * column count comes from a resource. The view model's newspaper LiveData can later replace the
 * toolbar title when the collection has no name.
 */
package com.evsanor.dravino.android.oem.collection.fragment

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.analytics.VideoCarouselAnalyticsTracker
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.extenstions.removeAllDecoration
import com.evsanor.dravino.android.fragment.BaseBindingFragment
import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.oem.R
import com.evsanor.dravino.android.oem.collection.vm.CollectionViewViewModel
import com.evsanor.dravino.android.oem.databinding.FragmentVideoCollectionBinding
import com.evsanor.dravino.android.oem.di.DependencyLocator
import com.evsanor.dravino.android.oem.reading.nativeflow.vh.OemVideoGridFlowBlockViewHolderFactory
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.CollectionDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.OemArticlePostProcessor
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.model.Collection
import com.evsanor.dravino.android.reading.nativeflow.spans.getSpanSizeLookup
import com.evsanor.dravino.android.reading.nativeflow.vh.ArticleViewHelper
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter
import javax.inject.Inject

/**
 * As the FlowListener handed to the adapter in bindRecyclerView, this fragment receives article
 * taps through showSingleArticle.
 */
class OemVideosFragment : BaseBindingFragment<FragmentVideoCollectionBinding>(), FlowListener {

    companion object {
        /**
         * The bundle is attached unchanged and may be null.
         */
        fun newInstance(args: Bundle?): OemVideosFragment {
            val fragment = OemVideosFragment()
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    @Inject
    lateinit var navBarController: NavigationBarController

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var serviceManager: ServiceManager

    @Inject
    lateinit var appConfiguration: AppConfiguration

    @Inject
    lateinit var navigationController: NavigationController

    /**
     * The factory is only read when the view model is first accessed, so injection in onAttach
     * must have run before then.
     */
    private val viewModel: CollectionViewViewModel by viewModels { viewModelProvider }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentVideoCollectionBinding
        get() = FragmentVideoCollectionBinding::inflate

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach. If component is null, the lateinit fields stay
        // unset and their first use throws UninitializedPropertyAccessException.
        DependencyLocator.component?.inject(this)
        super.onAttach(context)
    }

    override fun onNavigateUp() {
        val recyclerView = binding.recyclerView
        // Jump straight to the top when far down, otherwise animate
        val scrollOffset = recyclerView.computeVerticalScrollOffset()
        // With a RecyclerView 1000 px tall, an offset of 6000 exceeds 5000 and jumps instantly,
        // while an offset of 3000 scrolls smoothly.
        if (scrollOffset > recyclerView.height * 5) {
            recyclerView.scrollToPosition(0)
        } else {
            recyclerView.smoothScrollToPosition(0)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the VIDEO button is highlighted again after returning from
        // another screen.
        navBarController.setNavigationButtonActive(this, NavigationBarController.NavigationBarButtonName.VIDEO)
    }

    override fun showSingleArticle(article: Article) {
        val iframeId = article.iframeVideoMarkup.videoId
        val articleId = article.longArticleId

        // The tap is logged with GRID as its screen source before navigation, using the article's
        // iframe video id and long article id.
        analyticsService.videoFeedTapped(iframeId, articleId, VideoCarouselAnalyticsTracker.ScreenSource.GRID)
        navigationController.openWebViewFragment(dialogRouter, article)
    }

    override fun FragmentVideoCollectionBinding.initViews() {
        // This must come first, because setupToolbar and bindRecyclerView both read the collection
        // that init sets.
        initializeViewModel()
        setupToolbar(this)
        bindRecyclerView(this)
        // A grid view event is logged each time the views are initialised.
        analyticsService.videoFeedGridView()
    }

    private fun bindRecyclerView(binding: FragmentVideoCollectionBinding) {
        val context = requireContext()
        val dataProvider =
            CollectionDataProvider(
                serviceManager.primaryService,
                appConfiguration.oemParams.publisherChannel,
                viewModel.collection,
                true
            ).apply {
                // The post-processor is registered before the provider is handed to the adapter.
                addArticlePostProcessor(OemArticlePostProcessor(context))
            }

        val viewHolderFactory = OemVideoGridFlowBlockViewHolderFactory()
        // This instance goes to the adapter's constructor, and a second new instance is set on the
        // adapter near the end of this method.
        val layoutManager = ArticlePreviewLayoutManager(context, 0, 0)
        val adapter =
            object : FlowAdapter(dataProvider, this, viewHolderFactory, layoutManager, FlowMode.TopNews, true) {
                // This anonymous subclass only changes one thing: it reports that composite
                // layouts are not used.
                override fun isUsingCompositeLayouts() = false
            }

        val typedValue = TypedValue()
        // With resolve set to true, the integer resource's value lands in typedValue.data, which
        // supplies the grid's column count.
        context.resources.getValue(R.integer.video_column_count, typedValue, true)
        with(binding.recyclerView) {
            removeAllDecoration()
            val toolbar = binding.toolbar
            addOnScrollListener(ToolbarBackgroundOnScroll(toolbar))
            val mLayoutManager = GridLayoutManager(context, typedValue.data)
            // The span lookup receives the same column count as the grid. With a count of 3, any
            // span sizes it returns are measured against 3 columns.
            mLayoutManager.spanSizeLookup = getSpanSizeLookup(true, adapter, typedValue.data)
            binding.recyclerView.layoutManager = mLayoutManager
            binding.recyclerView.adapter = adapter
            adapter.setArticlePreviewLayoutManager(ArticlePreviewLayoutManager(context, 0, 0))
        }
    }

    private fun initializeViewModel() {
        val collection = Collection.createCollection(this.appConfiguration.oemParams.videoCollectionId)
        viewModel.init(collection, this.appConfiguration.oemParams.publisherChannel, null)
        observeViewModel()
    }

    private fun observeViewModel() {
        // A null resource, or one without data, is ignored.
        val newspaperObserver = Observer<Resource<Newspaper>?> { resource ->
            resource?.data()?.also { newspaper ->
                if (viewModel.collection?.name.isNullOrEmpty()) {
                    // The newspaper replaces the title only when the collection's name is null or
                    // empty, so a named collection keeps its text title.
                    showNewspaperInToolbar(newspaper)
                }
            }
        }
        // Observation is tied to viewLifecycleOwner, so it ends when the fragment's view is
        // destroyed.
        viewModel.newspaperLiveData.observe(viewLifecycleOwner, newspaperObserver)
    }

    private fun setupToolbar(binding: FragmentVideoCollectionBinding) {
        // Only the part before the first '/' is shown, so "Videos/Top" becomes "Videos". A name
        // without '/' appears whole, and a null collection or name leaves the text null.
        binding.tvTitle.text = viewModel.collection?.name?.substringBefore('/')
        // needShowLogo makes exactly one of the title and the logo visible.
        binding.tvTitle.visibility = if (viewModel.needShowLogo) View.GONE else View.VISIBLE
        binding.ivLogo.visibility = if (viewModel.needShowLogo) View.VISIBLE else View.GONE
        // If routerFragment is null, the click does nothing.
        binding.ivBack.setOnClickListener { routerFragment?.handleBack() }
    }

    private fun showNewspaperInToolbar(newspaper: Newspaper) {
        // The newspaper's source image is bound into the title view itself, not into ivLogo.
        ArticleViewHelper.bindSourceImage(subscription, newspaper, binding.tvTitle, true)
    }
}
