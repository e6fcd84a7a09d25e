/*
 * Shows articles as horizontally swipeable pages in a ViewPager2, where each page is an
 * ArticleDetailsView built by the inner ArticlesViewAdapter. The article must be handed to the
 * view model in onAttach; otherwise initViews pops to the root. initViews builds the listener,
 * adds ads, opens the pager and then collects view-model state and effects while the view is
 * resumed. Init and load states refill the adapter, and position updates drive onPageChanged.
 * After the pager lays out, onPageChanged finds the page by its tag, tracks analytics, may show an
 * interstitial and applies a translation. Toolbar buttons step the pager, with directions swapped
 * for right-to-left layouts; currentArticleView, userNavigation, isRightToLeft and
 * isAccountChanged are shared across these steps.
 */
package com.evsanor.dravino.android.flow.articles

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.advertisement.AdItem
import com.evsanor.dravino.android.core.advertisement.AdsRepository
import com.evsanor.dravino.android.core.advertisement.BannerPlacement
import com.evsanor.dravino.android.core.advertisement.BannerPosition
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.resources.TranslationLanguages
import com.evsanor.dravino.android.databinding.ArticleDetailsViewContentBinding
import com.evsanor.dravino.android.databinding.FragmentArticleviewBinding
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.flow.di.FlowComponent
import com.evsanor.dravino.android.fragment.BaseBindingFragment
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsViewListenerImpl
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.TranslatableView
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.getCollectionIfExists
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleToolsBlock
import com.evsanor.dravino.android.utils.ui.blur
import com.evsanor.dravino.android.view.utils.applyTopAndBottomWindowInsets
import pdfdownload.PdfDocumentController
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Suppresses the lint warning for the touch listener in showBanner, which consumes touches without
 * calling performClick.
 */
@SuppressLint("ClickableViewAccessibility")
class ArticleFragment : BaseBindingFragment<FragmentArticleviewBinding>(), TranslatableView {

    /**
     * Bundle keys written by newInstance and read back by the argument getters below.
     */
    companion object {
        private const val POPUP_KEY = "ArticleFragment.popupKey"
        private const val MODE_KEY = "ArticleFragment.mode"
        private const val TRANSLATION_KEY = "ArticleFragment.translation"
        private const val NEWSPAPER_MODE_KEY = "ArticleFragment.newspaperMode"

        /**
         * Packs every option into the fragment arguments. The translation and mode are read back
         * with getSerializable, so they must travel as Serializable values; a null translation is
         * stored as null.
         */
        fun newInstance(
            postTranslation: TranslationLanguages.Translation?,
            parentMode: FlowMode?,
            newspaperMode: Boolean,
            forcePopupArticleDetailsView: Boolean
        ): ArticleFragment {
            return ArticleFragment().also { articlesFragment ->
                articlesFragment.arguments = bundleOf(
                    TRANSLATION_KEY to postTranslation,
                    MODE_KEY to parentMode,
                    NEWSPAPER_MODE_KEY to newspaperMode,
                    POPUP_KEY to forcePopupArticleDetailsView
                )
            }
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentArticleviewBinding
        get() = FragmentArticleviewBinding::inflate

    /**
     * All injected fields are filled by FlowComponent in onAttach and must not be read before
     * that.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    @Inject
    lateinit var advertisementFramework: AdvertisementFramework

    @Inject
    lateinit var adsRepository: AdsRepository

    @Inject
    lateinit var analyticsTracker: AnalyticsService

    /**
     * The factory lambda reads viewModelProvider lazily, so the view model must not be touched
     * before injection in onAttach.
     */
    val viewModel by viewModels<ArticleFragmentViewModel>(
        factoryProducer = { viewModelProvider }
    )

    /**
     * The caller sets article, dataProvider and pdfController before attach; onAttach passes them
     * to viewModel.init only when article is non-null.
     */
    var article: Article? = null

    var dataProvider: DataProvider? = null

    var pdfController: PdfDocumentController? = null

    /**
     * When true, swiping and both next/previous buttons are disabled, and the flag is passed to
     * article analytics.
     */
    var fromWidget = false

    /**
     * longArticleId of the article first opened; postTranslation is applied only to the page whose
     * longArticleId equals it.
     */
    var openedArticleId: String? = null

    var listener: ArticleDetailsViewListenerImpl? = null

    /**
     * Page view of the current article, found in the pager by its baseLongArticleId tag.
     * onServiceChanged clears it, and setTranslationBadge looks it up again if it is null.
     */
    private var currentArticleView: ArticleDetailsView? = null

    var isOnlineFeed = false
    var explicitHashtag: String? = null
    /**
     * Starts true and is set again by showArticle. onPageChanged labels the change "navigate"
     * while it is true, otherwise "swipe", then clears it, so the first page change after opening
     * counts as navigation.
     */
    private var userNavigation = true
    /**
     * Taken from the article layout in openArticle; it swaps the step direction of the
     * previous/next buttons and their enabled checks.
     */
    private var isRightToLeft = false
    /**
     * Once onServiceChanged sets it, updateAdapter fills the pager with only the current article
     * instead of the provided list.
     */
    private var isAccountChanged = false

    private val articleContent: ArticleDetailsViewContentBinding
        get() = binding.articleContent

    /**
     * Empty string when no page view is current yet.
     */
    override val translatedLanguageIso: String
        get() = currentArticleView?.translatedLanguageIso.orEmpty()

    /**
     * Listener instances are kept as fields so the same objects are reused each time views are
     * wired.
     */
    private val previousClickListener = View.OnClickListener { handlePreviousClick(this) }
    private val nextClickListener = View.OnClickListener { handleNextClick(this) }
    private val pagePreviewClickListener = View.OnClickListener { handlePagePreviewClick(this) }
    private val backgroundClickListener = View.OnClickListener { handleBackClick(this) }

    /**
     * Missing arguments read as false, and likewise for newspaperMode below.
     */
    private val forcePopupArticleDetailsView: Boolean
        get() = arguments?.getBoolean(POPUP_KEY, false) ?: false

    private val newspaperMode: Boolean
        get() = arguments?.getBoolean(NEWSPAPER_MODE_KEY, false) ?: false

    private fun handlePreviousClick(fragment: ArticleFragment) {
        // Previous steps -1 in left-to-right layouts and +1 in right-to-left ones; for example,
        // item 3 in right-to-left goes to item 4.
        fragment.showArticle(if (fragment.isRightToLeft) 1 else -1)
    }

    private fun handleNextClick(fragment: ArticleFragment) {
        fragment.showArticle(if (fragment.isRightToLeft) -1 else 1)
    }

    private fun handlePagePreviewClick(fragment: ArticleFragment) {
        // Opens the page view for the view model's current article, if the listener exists.
        fragment.listener?.showPageView(fragment.viewModel.article)
    }

    private fun handleBackClick(fragment: ArticleFragment) {
        fragment.popBackStack(0, null)
    }

    /**
     * API 33 and later uses the type-checked getSerializable. Older versions use the untyped call
     * with a safe cast, so a value of another type yields null.
     */
    val postTranslation: TranslationLanguages.Translation?
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            arguments?.getSerializable(TRANSLATION_KEY, TranslationLanguages.Translation::class.java)
        else arguments?.getSerializable(TRANSLATION_KEY) as? TranslationLanguages.Translation

    /**
     * Falls back to FlowMode.TopNews when no mode was passed or it has another type.
     */
    val mode: FlowMode
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            (arguments?.getSerializable(MODE_KEY, FlowMode::class.java) ?: FlowMode.TopNews)
        else arguments?.getSerializable(MODE_KEY) as? FlowMode ?: FlowMode.TopNews

    fun getCurrentArticleView() = currentArticleView

    fun getCurrentArticle(): Article? = viewModel.currentArticle

    /**
     * Forwards every activity result to the article listener, if one exists.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        listener?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Injection must come first because the view model factory is the injected provider. Reading
     * tracking starts even when no article was given.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        FlowComponent.component.inject(this)
        article?.let {
            viewModel.init(dataProvider, it, pdfController)
        }
        viewModel.startTrackingReading()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the listener created in initViews.
        listener?.destroy()
    }

    /**
     * If no page view is current yet, it is found by the article's baseLongArticleId tag. The flow
     * mode is reapplied after the badge is set.
     */
    fun setTranslationBadge(resource: Resource<Boolean?>, article: Article) {
        if (currentArticleView == null) {
            currentArticleView = binding.articleContent.viewPager.findViewWithTag<View?>(article.baseLongArticleId) as ArticleDetailsView?
        }
        currentArticleView?.setTranslationBadge(resource)
        currentArticleView?.setMode(mode)
    }

    /**
     * The touch listener's return value decides consumption. Touches inside adFrame return false
     * and reach the ad; touches outside close it and are consumed. For example, with the frame at
     * (100,200)-(500,800), a touch at raw (50,300) is outside, so the ad closes.
     */
    fun showBanner(banner: AdItem.InterstitialBannerAdItem) {
        // A touch outside the ad frame closes the ad
        articleContent.adFrameLayout.setOnTouchListener { _: View, event: MotionEvent ->
            val rect = Rect()
            articleContent.adFrame.getGlobalVisibleRect(rect)
            val shouldClose = !rect.contains(event.rawX.toInt(), event.rawY.toInt())
            if (shouldClose) closeAd()
            shouldClose
        }
        // Before loading, AdBannerSetup lays the ad frame over a blurred snapshot of the article.
        // Once loaded, the close button is wired. A failed load empties the frame and restores the toolbars.
        advertisementFramework.buildInterstitial(
            requireContext(),
            banner,
            { _, _ -> },
            AdBannerSetup(articleContent, this),
            {
                // The close button is wired only after the ad has loaded.
                articleContent.adClose.setOnClickListener {
                    closeAd()
                }
                articleContent.progress.toGone()
            }
        ) {
            // Unlike closeAd, the failure path also removes the ad's child views from adFrame.
            articleContent.adFrameLayout.toGone()
            articleContent.adClose.toGone()
            articleContent.adFrame.removeAllViews()
            articleContent.progress.toGone()
            articleContent.adFrame.toGone()
            articleContent.bottomToolbar.toVisible()
            articleContent.toolbar.toVisible()
        }
    }

    /**
     * Hides the overlay, close button, spinner and frame and shows both toolbars again; views
     * already added to adFrame stay in place.
     */
    internal fun closeAd() {
        articleContent.adFrameLayout.toGone()
        articleContent.adClose.toGone()
        articleContent.progress.toGone()
        articleContent.adFrame.toGone()
        articleContent.bottomToolbar.toVisible()
        articleContent.toolbar.toVisible()
    }

    /**
     * The snapshot is null when no page view is current, so the drawable then has no bitmap.
     */
    internal fun loadBitmapFromView() {
        val bitmap: Bitmap? = currentArticleView?.takeContentSnapshot()

        val background = BitmapDrawable(resources, bitmap)

        // Show the snapshot first, then fade into its blurred version
        articleContent.adBackground.setBackground(background)

        // The bitmap is handed to a posted runnable, so the blur runs after the unblurred
        // background has been set.
        val finalBitmap = bitmap
        articleContent.adBackground.post { applyBlurredBackground(background, this, finalBitmap, articleContent) }
    }

    override fun translate(translation: TranslationLanguages.Translation) {
        currentArticleView?.translate(translation)
    }

    /**
     * Order matters here. The listener must exist before the adapter creates page views, because
     * each view takes the listener at creation. setUpDataProvider sets explicitHashtag and the
     * adapter before initViewModel starts collecting state, which needs that adapter.
     */
    override fun FragmentArticleviewBinding.initViews() {
        // onAttach had no article, so there is nothing to show.
        if (!viewModel.isArticleInitialized) {
            routerFragment?.popToRoot()
            return
        }
        val contentBinding = articleContent
        contentBinding.root.applyTopAndBottomWindowInsets()
        backgroundView.setOnClickListener(backgroundClickListener)
        // Routes section, single-article and similar-article requests to pageController with
        // dialogRouter. A translation badge also updates the page view and the listener's article,
        // and a Loaded result updates the provider's stored article.
        listener = object : ArticleDetailsViewListenerImpl(
            this@ArticleFragment,
            { currentArticleView },
            { contentBinding.articleToolsBlock },
            viewModel.provider,
            { contentBinding.pagePreview }
        ) {
            override fun showSection(section: HomeFeedSection) {
                pageController.openArticleCategory(dialogRouter, section)
            }

            override fun showArticle(article: Article) {
                pageController.openSingleArticle(dialogRouter, article, null)
            }

            override fun showSimilar(article: Article) {
                pageController.openArticleSimilarArticles(dialogRouter, article)
            }

            override fun showTranslationBadge(resource: Resource<Boolean?>, article: Article) {
                this@ArticleFragment.setTranslationBadge(resource, article)
                setArticle(article)
                if (resource is Resource.Loaded<Boolean?>) {
                    viewModel.provider.updateLoadedArticle(article)
                }
            }
        }.also { listener -> listener.setArticle(viewModel.article) }

        contentBinding.apply {
            bNext.setOnClickListener(nextClickListener)
            bPrevious.setOnClickListener(previousClickListener)
        }

        // An optional bottom banner for article placement is added once per view creation.
        val bannerAdItem: AdItem.BannerAdItem? =
            adsRepository.getAdIfExists(BannerPlacement.ARTICLE, BannerPosition.BOTTOM) as AdItem.BannerAdItem?
        if (bannerAdItem != null) {
            contentBinding.apply {
                bannerHolderBottom.addView(
                    advertisementFramework.buildBanner(
                        requireContext(),
                        bannerAdItem
                    ) { }
                )
            }
        }
        // The id falls back to longArticleId, then articleUID, then the title's string hash. A
        // null title makes the hash of null, which Kotlin returns as 0, so the id becomes "0".
        val id = viewModel.article.longArticleId
            ?: viewModel.article.articleUID
            ?: viewModel.article.title?.toString().hashCode().toString()
        // A non-null result is an interstitial that should be shown now.
        val interstitial = viewModel.articleOpened(id)
        if (interstitial != null) {
            showBanner(interstitial)
        }
        setUpDataProvider()
        initViewModel()
    }

    /**
     * Both collectors are bound to the view lifecycle. They run only while RESUMED, are cancelled
     * on pause and restart on resume, so state is collected again after every resume.
     */
    private fun initViewModel() {
        with(viewModel) {
            val stateOwner = viewLifecycleOwner
            stateOwner.lifecycleScope.launch {
                stateOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    viewState.collect { processViewState(it) }
                }
            }
            val effectOwner = viewLifecycleOwner
            effectOwner.lifecycleScope.launch {
                effectOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    effect.collect { processViewEffect(it) }
                }
            }
        }
    }

    /**
     * The collection name becomes the explicit hashtag unless there is no collection or it is the
     * read-later collection.
     */
    private fun setUpDataProvider() {
        val collection = viewModel.provider.getCollectionIfExists()
        val explicitHashtag =
            if (collection == null || collection.isReadLater) null else collection.name
        openArticle(explicitHashtag)
        analyticsTracker.PR_Article_Text(requireActivity(), viewModel.article, fromWidget)
    }

    /**
     * setUpArticleView runs before the adapter is attached, so new page views already get
     * explicitHashtag.
     */
    private fun openArticle(explicitHashtag: String?) {
        setUpArticleView(explicitHashtag)
        openedArticleId = viewModel.article.longArticleId
        isRightToLeft = viewModel.article.layout?.isRightToLeft ?: false
        articleContent.pagePreview.setPdfDocumentController(viewModel.pdfController)
        articleContent.viewPager.adapter = ArticlesViewAdapter()
        articleContent.viewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(newPosition: Int) {
                    // Selections equal to the view model's position are ignored, so the jump in
                    // processViewState to the current position sends no update.
                    if (newPosition == viewModel.currentPosition) return

                    viewModel.setAction(ArticleContract.Action.OnPositionUpdate(newPosition))
                }
            }
        )
    }

    /**
     * For ArticleInit, the adapter is filled, the pager jumps without animation, and onPageChanged
     * gets equal positions. That makes diff 0, so the preview appears without animation and the
     * direction reported is "right".
     */
    internal fun processViewState(state: ArticleContract.State) {
        when (state) {
            is ArticleContract.State.ArticleInit -> {
                onArticlesProvided(state.articles)
                articleContent.viewPager.setCurrentItem(viewModel.currentPosition, false)
                onPageChanged(viewModel.currentPosition, viewModel.currentPosition)
            }

            is ArticleContract.State.ArticleLoaded ->
                onArticlesProvided(state.articles)

            is ArticleContract.State.ArticlePositionUpdate ->
                onPageChanged(state.oldPosition, state.newPosition)

            ArticleContract.State.Idle -> {} // ignored
        }
    }

    internal fun processViewEffect(effect: ArticleContract.Effect) {
        when (effect) {
            is ArticleContract.Effect.OnServiceChanged -> onServiceChanged()
        }
    }

    /**
     * The buttons are updated after the adapter, because their checks read the adapter's item
     * count.
     */
    private fun onArticlesProvided(articles: List<Article>) {
        updateAdapter(articles)
        updateToolbarButtons()
    }

    /**
     * The interaction label is read before the posted runnable clears userNavigation. The runnable
     * is posted so the newly selected page has been laid out and findViewWithTag can find it.
     */
    private fun onPageChanged(oldPosition: Int, newPosition: Int) {
        val diff = newPosition - oldPosition
        val interaction = if (userNavigation) "navigate" else "swipe"
        animatePreviewImage(diff)
        updateToolbarButtons()
        articleContent.viewPager.post(Runnable {
            var id: String
            // Reading-map analytics stop on the outgoing page before the current view is replaced.
            currentArticleView?.stopReadingMapAnalytics()
            currentArticleView =
                articleContent.viewPager.findViewWithTag<View?>(viewModel.article.baseLongArticleId) as ArticleDetailsView?
            id =
                viewModel.article.longArticleId
                    ?: viewModel.article.articleUID
                    ?: viewModel.article.title?.toString().hashCode().toString()
            val interstitial = viewModel.articleChanged(id)
            if (interstitial != null) {
                showBanner(interstitial)
            }
            currentArticleView?.apply {
                startReadingMapAnalytics()
                setLastArticleDisplayed(viewModel.article)
            }

            articleContent.apply {
                pagePreview.setOnClickListener(pagePreviewClickListener)
                currentArticleView?.setupCoordinator(toolbar)
            }

            if (userNavigation) {
                userNavigation = false
            }

            // A higher new position is reported as "left" and anything else as "right"; for
            // example, 2 to 3 gives "left" and 3 to 3 gives "right".
            viewModel.trackAnalytics(
                interaction,
                if (newPosition > oldPosition) "left" else "right",
                viewModel.article
            )

            // The translation passed in arguments wins, but only for the originally opened
            // article. Otherwise, in TextView mode, the view model's translation is used, if any.
            postTranslation?.let { translation ->
                if (openedArticleId != null && openedArticleId == viewModel.article.longArticleId) {
                    currentArticleView?.translate(translation)
                    return@Runnable
                }
            }
            if (mode == FlowMode.TextView) {
                viewModel.getTranslation(dataProvider, viewModel.article)
                    ?.let { translation ->
                        currentArticleView?.translate(translation)
                        return@Runnable
                    }
            }
        })
        // The tools block is rebound to the current article on every page change. Share does
        // nothing while the view model has no service.
        articleContent.articleToolsBlock.showArticle(
            viewModel.article,
            isOnlineFeed,
            object : ArticleToolsBlock.Listener {
                override fun showComments() {
                    listener?.addCommentsView(viewModel.article)
                }

                override fun showListen() {
                    listener?.listen(viewModel.article)
                }

                override fun showShareMenu() {
                    viewModel.service?.let { service ->
                        ServiceLocator.getInstance().sharingRepository
                            .share(requireActivity(), service, viewModel.article)
                    }
                }

                // The anchor's x and y are its position within its parent.
                override fun showContextMenu(anchor: View) {
                    listener?.longPress(
                        viewModel.article,
                        anchor.x.toInt(),
                        anchor.y.toInt(),
                        anchor,
                        false
                    )
                }

                override fun showBookmarkDialog() {
                    listener?.showBookmarkDialog(viewModel.article)
                }
            })
    }

    private fun setLastArticleDisplayed(article: Article) {
        listener?.apply {
            setArticle(article)
        }
    }

    /**
     * The current view is cleared at once and looked up again after the pager's next layout pass.
     * The flag makes the next adapter update show only the current article.
     */
    private fun onServiceChanged() {
        isAccountChanged = true
        currentArticleView = null
        val viewPager = articleContent.viewPager
        viewPager.post { currentArticleView = viewPager.findViewWithTag<View?>(viewModel.article.baseLongArticleId) as ArticleDetailsView? }
    }

    private fun setUpArticleView(explicitHashtag: String?) {
        // Always marks the feed as online when an article is opened.
        isOnlineFeed = true
        this.explicitHashtag = explicitHashtag;
    }

    /**
     * The preview needs an issue and must not be hidden for this mode. It animates only when the
     * page actually changed and it was visible before with the bottom toolbar not pushed down.
     * diff greater than 0 gives the forward direction. Without a service or page nothing changes,
     * not even hiding.
     */
    private fun animatePreviewImage(diff: Int) {
        val issue = viewModel.article.issue
        val isToolbarHidden = articleContent.bottomToolbar.translationY > 0
        if (issue != null && !viewModel.isPreviewHidden(mode)) {
            val isToolbarHiddenBefore = articleContent.pagePreview.visibility == View.GONE || isToolbarHidden
            val showWithoutAnimation = diff == 0 || isToolbarHiddenBefore
            viewModel.service?.let { service ->
                viewModel.article.page?.let { page ->
                    articleContent.pagePreview.animatePagePreview(
                        viewModel.article,
                        issue.getPagePreviewUrl(service, page.number),
                        diff > 0,
                        !showWithoutAnimation
                    )
                }
            }
        } else {
            articleContent.pagePreview.hideAnimated()
        }
    }

    private fun updateToolbarButtons() {
        // Both buttons stay disabled when opened from a widget.
        setToolbarButtonEnabled(articleContent.bNext, canOpenNextArticle() && !fromWidget)
        setToolbarButtonEnabled(articleContent.bPrevious, canOpenPrevArticle() && !fromWidget)
    }

    private fun updateAdapter(newArticles: List<Article>) {
        // Swiping is allowed only when not opened from a widget.
        articleContent.viewPager.isUserInputEnabled = fromWidget == false

        (articleContent.viewPager.adapter as? ArticlesViewAdapter)?.let {
            // The list is rebuilt in place. After an account change it holds only the current
            // article, and notifyDataSetChanged rebinds every page.
            it.articles.clear()
            viewModel.article.let { article ->
                if (isAccountChanged) {
                    it.articles.add(article)
                } else {
                    it.articles.addAll(newArticles)
                }
                it.notifyDataSetChanged()
            }
        }
    }

    private fun setToolbarButtonEnabled(menuItem: ImageView, enabled: Boolean) {
        menuItem.setEnabled(enabled)
        // Disabled buttons are drawn at about half opacity (127 of 255).
        menuItem.setImageAlpha(if (enabled) 255 else 127)
    }

    /**
     * In left-to-right layouts, next means a higher index, and in right-to-left layouts a lower
     * one. For example, with 5 items left-to-right, position 4 cannot go next.
     */
    private fun canOpenNextArticle(): Boolean {
        val currentPosition = viewModel.currentPosition
        return if (isRightToLeft) {
            canOpenNextArticleToLeft(currentPosition)
        } else {
            canOpenNextArticleToRight(currentPosition)
        }
    }

    private fun canOpenNextArticleToLeft(currentPosition: Int): Boolean {
        // True when an item exists to the left, meaning position 1 or more within the item count;
        // with no adapter or no items it is false.
        return currentPosition > 0 && currentPosition < (articleContent.viewPager.adapter?.itemCount ?: 0)
    }

    private fun canOpenNextArticleToRight(currentPosition: Int): Boolean {
        // True when an item exists to the right. With 0 items the bound is -1, so it is always
        // false.
        return currentPosition >= 0 && currentPosition < ((articleContent.viewPager.adapter?.itemCount ?: 0) - 1)
    }

    /**
     * Mirrors canOpenNextArticle with the directions swapped.
     */
    private fun canOpenPrevArticle(): Boolean {
        val currentPosition = viewModel.currentPosition
        return if (isRightToLeft) {
            canOpenNextArticleToRight(currentPosition)
        } else {
            canOpenNextArticleToLeft(currentPosition)
        }
    }

    private fun showArticle(nextArticleDirection: Int) {
        val currentItem = articleContent.viewPager.currentItem
        // Flagged before the move, so the resulting page change is labelled "navigate". The
        // buttons are disabled at the ends, so the step stays in range.
        userNavigation = true
        articleContent.viewPager.setCurrentItem(currentItem + nextArticleDirection, true)
    }

    /**
     * The list is owned and refilled by updateAdapter; this class only reads it.
     */
    inner class ArticlesViewAdapter(val articles: MutableList<Article> = mutableListOf()) :
        RecyclerView.Adapter<ArticlesViewAdapter.ArticleViewHolder>() {

        override fun getItemCount(): Int {
            return articles.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
            // Each page is a FrameLayout as wide as the usable screen that wraps one
            // ArticleDetailsView. The holder reads child 0, so that view must stay the first
            // child.
            val root = FrameLayout(parent.context)
            val width = GlobalConfiguration.getAppUsableScreenSize(parent.context).x
            root.layoutParams = RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.MATCH_PARENT)
            root.addView(createArticleDetailsView())
            return ArticleViewHolder(root)
        }

        /**
         * A popup-style view is built when the popup argument is set. The fragment's newspaper
         * mode, PDF controller, hashtag and listener are copied in at creation, so later changes
         * to them don't reach pages that already exist.
         */
        private fun createArticleDetailsView(): ArticleDetailsView {
            return if (forcePopupArticleDetailsView) {
                ArticleDetailsView.PopupArticleDetailsView(
                    context,
                    null,
                    articleContent.toolbar,
                    articleContent.bottomToolbar,
                    viewLifecycleOwner
                )
            } else {
                ArticleDetailsView(
                    context,
                    null,
                    articleContent.toolbar,
                    articleContent.bottomToolbar,
                    viewLifecycleOwner
                )
            }.apply {
                setNewspaperMode(this@ArticleFragment.newspaperMode)
                setPdfController(viewModel.pdfController)
                setExplicitHashtag(this@ArticleFragment.explicitHashtag)
                setListener(this@ArticleFragment.listener)
            }
        }

        override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
            val newArticle = articles[position]
            // The holder counts as already showing this article when both longArticleId and
            // languageIso match. The last argument to showArticle is true only when they differ.
            val isLatestActiveItem = holder.view.article?.longArticleId == newArticle.longArticleId
                    && holder.view.article?.languageIso == newArticle.languageIso
            holder.view.apply {
                showArticle(
                    newArticle,
                    viewModel.service,
                    null,
                    newArticle.topImage,
                    this@ArticleFragment.mode,
                    postTranslation?.takeIf { openedArticleId != null && openedArticleId == newArticle.longArticleId }
                        ?: viewModel.getTranslation(dataProvider, newArticle),
                    dataProvider,
                    !isLatestActiveItem
                )
                // The tag is what findViewWithTag uses elsewhere to find the page of the current
                // article.
                tag = newArticle.baseLongArticleId
            }
        }

        override fun onViewRecycled(holder: ArticleViewHolder) {
            super.onViewRecycled(holder)
            // The page's view is destroyed when RecyclerView recycles its holder.
            holder.view.destroy()
        }

        inner class ArticleViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            /**
             * The child lookup assumes the layout built in onCreateViewHolder.
             */
            val view: ArticleDetailsView = (itemView as FrameLayout).getChildAt(0) as ArticleDetailsView
        }
    }

    private fun applyBlurredBackground(
        background: BitmapDrawable,
        fragment: ArticleFragment,
        bitmap: Bitmap?,
        binding: ArticleDetailsViewContentBinding
    ) {
        // With a null bitmap both layers have no bitmap; otherwise the second layer holds the
        // blurred copy.
        val resource = fragment.resources
        val drawable: Bitmap?
        if (bitmap == null) {
            drawable = null
        } else {
            drawable = bitmap.blur(
                fragment.requireContext()
            )
        }
        val drawables = arrayOf<Drawable>(
            background,
            BitmapDrawable(resource, drawable)
        )
        val transitionDrawable = TransitionDrawable(drawables)
        // Crossfades from the plain snapshot to the blurred one over 500 ms.
        transitionDrawable.startTransition(500)
        binding.adBackground.setBackground(transitionDrawable)
    }
}
