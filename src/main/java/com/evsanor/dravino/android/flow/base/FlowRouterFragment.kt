/*
 * Hosts a stack of reading-flow child fragments, such as the home feed, bookmarks, monitors,
 * search results, similar articles and category lists, and routes the requests that come from
 * those children and from an article popup presenter. On attach it injects its dependencies and
 * registers fragment lifecycle callbacks that report visibility changes to the FlowRouterListener.
 * It also builds the presenter's listener and an internal FlowListener, and keeps both in
 * FlowRouterViewModel, which holds the state shared across the router. init must run before
 * anything else: it picks the Service and opens the first fragment for the mode, while
 * setListener, setPdfController and initIssue add further state to the view model. Back handling,
 * closing, font and translation actions all look at the top of the back stack to decide what to
 * do.
 */
package com.evsanor.dravino.android.flow.base

import timber.log.Timber
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createCategoryFilter
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.net.ArticleService
import com.evsanor.dravino.android.core.resources.TranslationLanguages
import com.evsanor.dravino.android.core.translation.AutoTranslationType
import com.evsanor.dravino.android.core.utils.fade
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.flow.BookmarksFragment
import com.evsanor.dravino.android.flow.CategoryFragment
import com.evsanor.dravino.android.flow.IssueTextFragment
import com.evsanor.dravino.android.flow.R
import com.evsanor.dravino.android.flow.SearchResultsFragment
import com.evsanor.dravino.android.flow.TextViewFeedFragment
import com.evsanor.dravino.android.flow.articles.ArticleFragment
import com.evsanor.dravino.android.flow.dataprovider.DataProviderFragment
import com.evsanor.dravino.android.flow.di.FlowComponent
import com.evsanor.dravino.android.flow.homefeed.HomeFeedFragment
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper
import com.evsanor.dravino.android.mylibrary.OrderHelperBuilder
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.reading.SmartFlowViewInitParams
import com.evsanor.dravino.android.reading.nativeflow.ArticlePopupPresenter
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.FlowRouterListener
import com.evsanor.dravino.android.reading.nativeflow.TranslatableView
import com.evsanor.dravino.android.reading.nativeflow.adapters.AbstractDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.BookmarksDataProviderFactory
import com.evsanor.dravino.android.reading.nativeflow.adapters.HomeFeedDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.IssueDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.MonitorDataProvider
import com.evsanor.dravino.android.reading.nativeflow.comments.AddCommentView
import com.evsanor.dravino.android.reading.nativeflow.dialog.TranslationLanguagesDialogBuilder
import com.evsanor.dravino.android.reading.nativeflow.dialog.autotranslate.AutoTranslateAlertDialogBuilder
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.model.Collection
import com.evsanor.dravino.android.reading.nativeflow.model.Comment
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet
import com.evsanor.dravino.android.reading.nativeflow.navigationmenu.model.Monitor
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleFontSizeManager
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter
import com.evsanor.dravino.android.search.SearchParams
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import pdfdownload.PdfDocumentController
import java.util.Locale
import javax.inject.Inject

/**
 * Uses RouterFragment's backstack, topBaseFragment, add, replace, clear and handleBack, and treats
 * a stack of BASE_FRAGMENT_COUNT entries as its root.
 */
open class FlowRouterFragment : RouterFragment() {

    /**
     * Set by the FlowComponent injection in onAttach, so it must be set before viewModel is first
     * read.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Created lazily on first access from viewModelProvider. It holds the listener, popup
     * presenter, pdf controller, current article, issue adapter and internal listener shared by
     * the methods below.
     */
    private val viewModel: FlowRouterViewModel by viewModels(factoryProducer = { viewModelProvider })

    /**
     * Read by dismissLastView only when the stack is at its root. Setting it to false makes a back
     * press at the root do nothing.
     */
    var allowDismissRoot = true

    /**
     * Holds the injected-article fetch started by openHomeFeedFragment and is disposed in
     * onDestroy.
     */
    private val compositeSubscription = CompositeDisposable()
    /**
     * Passed to data providers, search results and category screens. setService keeps the popup
     * presenter's copy in step with it.
     */
    private var service: Service? = null

    /**
     * Assigned only by init in SmartFlow mode, so later init calls in other modes keep the item
     * stored earlier.
     */
    private var myLibraryItem: MyLibraryItem? = null
    var forcePopupArticleDetailsView: Boolean = false


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection has to happen before the viewModel delegate runs, because the delegate's
        // factoryProducer returns viewModelProvider.
        FlowComponent.component.inject(this)

        addChangeListener(object : FragmentManager.FragmentLifecycleCallbacks() {

            override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
                super.onFragmentDetached(fm, f)
                // Fires when a detach leaves the stack empty, meaning the last child fragment is
                // gone.
                if (backstack.isEmpty()) viewModel.listener?.onVisibilityChanged()
            }

            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                super.onFragmentViewCreated(fm, f, v, savedInstanceState)
                // Fires only when the stack holds exactly one fragment, so the visibility change
                // is reported when the first child's view appears, not for views stacked above it.
                if (backstackSize == 1) viewModel.listener?.onVisibilityChanged()
            }
        })

        // A new presenter is built on every attach, replacing any presenter already held in the
        // view model, so it is bound to the current context.
        viewModel.popupPresenter = ArticlePopupPresenter(context)
        viewModel.popupPresenter?.listener = object : ArticlePopupPresenter.Listener {

            override fun onTextViewClicked(article: Article?) {
                // Hides with zoomArticle set to true; the router itself is cleared only when the
                // nearest FlowFragment is in SmartFlow mode.
                viewModel.listener?.onHide(article, false, true)
                if (getMode() == FlowMode.SmartFlow) {
                    close()
                }
            }

            override fun showTranslationDialog(article: Article, anchor: View) {
                // The anchor is ignored. The dialog is built from the topmost fragment and the
                // router's mode.
                showTranslateMenu(article)
            }

            override fun onPageViewClicked(article: Article) {
                showPageView(article, true)
            }

            override fun onSearchArticle(searchParams: SearchParams) {
                openSearchResultsFragment(searchParams)
            }

            // The id and count are not used. Every FlowFragment adapter in the whole stack, not
            // only the top one, is fully rebound, and every ArticleFragment redraws its current
            // article view.
            override fun onUpdateArticleCommentsCount(articleId: String, count: Int) {
                for (baseFragment in backstack) {
                    if (baseFragment is FlowFragment) {
                        baseFragment.recyclerView?.let {
                            it.adapter?.notifyDataSetChanged()
                        }
                    } else if (baseFragment is ArticleFragment) {
                        baseFragment.getCurrentArticleView()?.let {
                            it.updateView()
                        }
                    }
                }
            }

            override fun getRadioSharedObject(): Any? {
                // Returns the data provider of the last FlowFragment in the stack, or null when
                // the stack has no FlowFragment or that fragment has no adapter.
                val flowFragment = lastFlowFragment
                flowFragment?.let {
                    return flowFragment.adapter?.provider
                }
                return null
            }

            // Takes its mode from the last FlowFragment, which can differ from the router's mode
            // property, because that property reads only the topmost fragment.
            override fun getMode(): FlowMode? = lastFlowFragment?.mode
        }

        viewModel.internalListener = object : FlowListener {

            override fun back() {
                this@FlowRouterFragment.onBackPressed()
            }

            override fun showContextMenu(article: Article, anchor: View) {
                // Both context-menu variants use zero offsets; the last argument (false here, true
                // in the full menu) is the only difference between them.
                viewModel.popupPresenter?.showArticlePopup(article, 0, 0, anchor, false, false)
            }

            override fun showFullContextMenu(article: Article, anchor: View?) {
                viewModel.popupPresenter?.showArticlePopup(article, 0, 0, anchor, false, true)
            }

            override fun showArticle(article: Article) {
                // Uses the router's current mode, taken from the topmost fragment, and passes no
                // translation.
                openArticleInSeparateFragmentIfNeeded(null, article, null, mode)
            }

            override fun showSingleArticle(article: Article) {
                pageController.openSingleArticle(dialogRouter, article, null)
            }

            override fun showSimilar(article: Article) {
                this@FlowRouterFragment.showSimilar(article)
            }

            override fun showArticleComments(article: Article, postId: String?) {
                viewModel.popupPresenter?.showComments(article, postId, false)
            }

            override fun requestAuthorization() {
                pageController.openAuthorization(context)
            }

            override fun showEditInterests() {
                viewModel.listener?.showEditInterests()
            }

            override fun showEditFavouritePublications() {
                viewModel.listener?.showEditPublications()
            }

            override fun showOnboarding(onlyAddInterests: Boolean) {
                viewModel.listener?.showOnboarding(onlyAddInterests)
            }

            override fun removeOnboardingFinishedBanner() {
            }

            // The cast requires the hosting activity to be a BaseActivity; otherwise it throws a
            // ClassCastException.
            override fun openNewspaper(newspaperInfo: NewspaperInfo, openOnReady: Boolean) {
                OpenNewspaperHelper.openNewspaper(
                    NavigationController.getActivity(context) as BaseActivity,
                    OrderHelperBuilder.Options(newspaperInfo)
                        .setWaitForReady(openOnReady)
                        .setLongPaymentFlow(true)
                )
            }

            override fun showSection(homeFeedSection: HomeFeedSection) {
                // Chooses the screen by the numeric section type. Any type other than 7, 0, 4 or 6
                // is ignored.
                when (homeFeedSection.type) {
                    7 -> {
                        // the monitor id follows the first "_" of the section id
                        val ss = homeFeedSection.id.split("_").toTypedArray()
                        // Example: an id of "m_42_x" splits into ["m", "42", "x"], giving
                        // Monitor(42, title). An id with no "_" throws an index exception, and a
                        // non-numeric second part throws a NumberFormatException.
                        showMonitor(MonitorDataProvider(service, Monitor(java.lang.Long.parseLong(ss[1]), homeFeedSection.title)))
                    }
                    // Types 0 and 4 pass a fixed category key, while type 6 uses
                    // openArticleCategory's default.
                    0 -> pageController.openArticleCategory(this@FlowRouterFragment, homeFeedSection, "topnews")
                    4 -> pageController.openArticleCategory(this@FlowRouterFragment, homeFeedSection, "readerschoice")
                    6 -> pageController.openArticleCategory(this@FlowRouterFragment, homeFeedSection)
                    else -> {
                    }
                }
            }

            override fun showContextMenu(pageSet: PageSet, anchor: View) {
                viewModel.popupPresenter?.showArticlePopupForPageSet(pageSet, anchor, 0, 0)
            }


            override fun showRadio(article: Article) {
                viewModel.popupPresenter?.openRadioActivity(article)
            }

            override fun showTranslationDialog() = showTranslateMenu(null)

            override fun showMonitor(dataProvider: AbstractDataProvider) {
                // The fragment is pushed onto the stack before initWithProvider gives it its
                // provider.
                val fragment = BookmarksFragment.newInstance(true)
                open(fragment)
                fragment.initWithProvider(dataProvider)
            }

            override fun requestPostComment(article: Article, comment: Comment?) {
                // checkInternet returns true when offline, so in that case the reply is dropped
                // after a toast. A null comment is dropped silently.
                if (checkInternet()) return
                if (comment == null) {
                    return
                }

                viewModel.listener?.showCommentsReply(article, comment)
            }

            override fun openPublicationCategory(category: Category) {
                val filter = createCategoryFilter(category, NewspaperFilter.SortType.Rate)
                // The category counts as simple when the filter has a single cid or any non-empty
                // cid list. The final argument passed is the opposite of that flag.
                val simpleCategory = filter.cid != null || filter.cidList.isNotEmpty() || filter.featuredByHotSpotCidList.isNotEmpty()
                pageController.openPublicationsList(this@FlowRouterFragment, filter, simpleCategory, !simpleCategory)
            }

            override fun resetHistory(mode: FlowMode) {
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout preview manager is re-initialised only when the view's size changes, not when
        // it only moves.
        view.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val currentHeight = top - bottom
            val prevHeight = oldTop - oldBottom
            val currentWidth = left - right
            val prevWidth = oldLeft - oldRight
            if (currentHeight != prevHeight || currentWidth != prevWidth) {
                // A zero or collapsed size is skipped, so init gets only positive sizes computed
                // as right-left and bottom-top.
                if (right - left > 0 && bottom - top > 0) {
                    viewModel.articlePreviewLayoutManager.init(
                        context,
                        right - left,
                        bottom - top
                    )
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result goes to the presenter first, including results unrelated to comments.
        viewModel.popupPresenter?.handleActivityResult(requestCode, resultCode, data)
        // an image picked for the comment being written
        val imageUri = data?.data
        if (requestCode == AddCommentView.PICK_IMAGE_ATTACHMENT && imageUri != null) {
            // Searches only the topmost fragment's view for add_comment_view; comment views in
            // lower fragments are not reached.
            val addCommentView = topBaseFragment?.view?.findViewById<View>(R.id.add_comment_view)
            if (addCommentView is AddCommentView) {
                addCommentView.uploadImage(imageUri)
            }
        }
    }

    override fun onDestroy() {
        // Clears OpenNewspaperHelper and cancels a pending injected-article fetch, so its result
        // is not delivered after destruction.
        super.onDestroy()
        OpenNewspaperHelper.clear()
        compositeSubscription.dispose()
    }

    /**
     * Returns true when no network is available, after showing a long toast. Callers return early
     * on true.
     */
    private fun checkInternet(): Boolean {
        val networkAvailable: Boolean = NetworkConnectionManager.isNetworkAvailable()
        if (!networkAvailable) {
            Toast.makeText(context, ServiceLocator.getInstance().context.getString(R.string.error_problem_internet_connection), Toast.LENGTH_LONG).show()
        }
        return !networkAvailable
    }

    /**
     * Last article reported by the topmost fragment through setLastArticleDisplayed.
     */
    val article: Article?
        get() = viewModel.article


    /**
     * Only a topmost FlowFragment, ArticleFragment or TextViewFeedFragment supplies a mode. Any
     * other top, or an empty stack, gives null, which showPageViewInApp handles the same way as
     * SmartFlow.
     */
    val mode: FlowMode?
        get() {
            val baseFragment = topBaseFragment
            baseFragment?.let {
                if (baseFragment is FlowFragment) {
                    return baseFragment.mode
                } else if (baseFragment is ArticleFragment) {
                    return baseFragment.mode
                } else if (baseFragment is TextViewFeedFragment) {
                    return baseFragment.mode
                }
            }
            return null
        }

    /**
     * Walks the stack from its last entry back to its first and returns the first FlowFragment
     * found, which is the one added most recently among them.
     */
    private val lastFlowFragment: FlowFragment?
        get() {
            val iterator = backstack.listIterator(backstack.size)
            while (iterator.hasPrevious()) {
                val firstCreatedBaseFragment = iterator.previous()
                if (firstCreatedBaseFragment is FlowFragment) {
                    return firstCreatedBaseFragment
                }
            }
            return null
        }

    /**
     * In all modes the service is resolved from myLibraryItem's serviceName when an item is
     * stored, and otherwise from the default service. SmartFlow opens no fragment here, and modes
     * other than TopNews and Bookmarks only set the service.
     */
    fun init(mode: FlowMode, params: SmartFlowViewInitParams) {
        // In SmartFlow mode params.item is stored first, so the service follows this call's item.
        if (mode == FlowMode.SmartFlow) setMyLibraryItem(params)
        setService(if (myLibraryItem != null) {
            ServiceLocator.getInstance().serviceManager.getByNameOrDefault(myLibraryItem?.serviceName)
        } else {
            ServiceLocator.getInstance().service
        })

        when (mode) {
            FlowMode.SmartFlow -> {
            }
            // Opens the feed without a refresh, so a home feed already on top is only scrolled to
            // the top.
            FlowMode.TopNews -> openHomeFeedFragment(params.injectArticleId, params.fromWidget, false)
            FlowMode.Bookmarks -> {
                // Bookmarks open on the all-items collection for the current user's profile id,
                // which can be null.
                val profile = ServiceLocator.getInstance().service?.userProfileId
                val collection = Collection.ALL()
                openBookmarksFragment(profile, null, collection)
            }
            else -> {
            }
        }

    }

    /**
     * The presenter is null until onAttach runs; in that case only the field is set.
     */
    private fun setService(service: Service?) {
        this.service = service
        viewModel.popupPresenter?.service = service
    }

    private fun setMyLibraryItem(params: SmartFlowViewInitParams) {
        myLibraryItem = params.item
        viewModel.popupPresenter?.myLibraryItem = myLibraryItem
    }

    private fun getArticleService(article: Article?) =
        ServiceLocator.getInstance().serviceManager.getByNameOrDefault(article?.issue?.myLibraryItem?.serviceName)

    /**
     * Builds a SmartFlow adapter over the issue's layout and stores it.
     * openArticleInSeparateFragmentIfNeeded uses its provider when the stack has no FlowFragment.
     * It reads viewModel.internalListener, which is set in onAttach.
     */
    fun initIssue(myLibraryItem: MyLibraryItem) {
        val dataProvider = IssueDataProvider(ServiceLocator.getInstance().serviceManager.getByNameOrDefault(myLibraryItem.serviceName), myLibraryItem.layout)
        viewModel.issueFlowAdapter = FlowAdapter(
            dataProvider,
            viewModel.internalListener,
            viewModel.pdfDocumentController,
            viewModel.articlePreviewLayoutManager,
            FlowMode.SmartFlow,
            true,
            null
        )
    }

    /**
     * Passes only the item id to the new fragment and opens it with the fade animation.
     */
    fun openTextViewFeedFragment(myLibraryItem: MyLibraryItem) = open(TextViewFeedFragment.newInstance(myLibraryItem.id))

    private fun openIssueTextFragment(myLibraryItem: MyLibraryItem) {
        add(IssueTextFragment(myLibraryItem))
        viewModel.listener?.onScriptReady()
    }

    fun setListener(listener: FlowRouterListener?) {
        viewModel.listener = listener
    }

    /**
     * Back presses go through dismissLastView, so the root is dismissed only while
     * allowDismissRoot is true.
     */
    fun onBackPressed(handleBackOnCurrentView: Boolean = true) {
        dismissLastView(handleBackOnCurrentView, true)
    }

    fun onPageViewClick(article: Article) {
        // Hides with this article, without finishing and without zoom, then clears the stack.
        close(article, false, false)
    }

    fun showSimilar(article: Article?) {

        // A null article opens nothing.
        if (article == null) return

        // The similar-news screen is a DataProviderFragment seeded with the article and opened
        // with fade.
        val similarNewsDataProvider = DataProviderFragment()
        similarNewsDataProvider.article = article
        open(similarNewsDataProvider)
    }

    fun hasSearchText(): Boolean {
        // Delegates to the last FlowFragment in the stack and returns false when there is none.
        val fragment = lastFlowFragment
        fragment?.let { return fragment.hasSearchText() }
        return false
    }

    fun decreaseFont() {
        // Changes a size kept by ArticleFontSizeManager; this method does not notify any fragment
        // here.
        ArticleFontSizeManager.decreaseFontSize()
    }

    fun increaseFont() {
        ArticleFontSizeManager.increaseFontSize()
    }

    fun updateDynamicArtInfo() {
        val topNewsFragment = topBaseFragment
        // Rebinds only a topmost FlowFragment; flows lower in the stack are left as they are.
        if (topNewsFragment is FlowFragment) {
            topNewsFragment.adapter.notifyDataSetChanged()
        }
    }

    /**
     * Closes with no explicit article, so close falls back to viewModel.article.
     */
    fun close(finish: Boolean = false, zoomArticle: Boolean = false) = close(null, finish, zoomArticle)

    fun close(article: Article?, finish: Boolean, zoomArticle: Boolean) {

        // The soft keyboard is hidden from whichever view has focus before the flow is hidden.
        val currentFocusedView = requireActivity().currentFocus
        if (currentFocusedView != null) {
            (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(currentFocusedView.windowToken, 0)
        }

        // The listener is told to hide before the stack is cleared.
        viewModel.listener?.onHide(article ?: viewModel.article, finish, zoomArticle)
        clear()
    }

    private fun dismissLastView(handleBackOnCurrentView: Boolean, dirDown: Boolean) {
        // Pops while more than the root remains. At the root it pops only if allowDismissRoot is
        // true, otherwise it does nothing.
        if (canGoBack()) {
            handleBack()
        } else if (allowDismissRoot) {
            handleBack()
        }
    }

    /**
     * With BASE_FRAGMENT_COUNT of 1, this is true once the stack holds two or more fragments.
     */
    fun canGoBack(): Boolean = backstackSize > BASE_FRAGMENT_COUNT

    fun updatePage() {
        val topNewsFragment = topBaseFragment
        // Only a topmost IssueTextFragment is refreshed, and with a null page.
        if (topNewsFragment is IssueTextFragment) {
            topNewsFragment.updatePage(null)
        }
    }

    fun openTopStoriesSection() {
        // Goes through the same type dispatch as child requests, so the section's type decides
        // which screen opens.
        viewModel.internalListener.showSection(HomeFeedSection.topStoriesSection())
    }

    fun setPdfController(pdfController: PdfDocumentController) {
        viewModel.pdfDocumentController = pdfController
    }

    /**
     * Every child opened through this method gets the fade animation. Direct add or replace calls
     * elsewhere in this class do not use it.
     */
    private fun open(fragment: BaseFragment) {
        add(fragment) {
            fade()
        }
    }

    /**
     * Null when the activity is not the main activity or it has no dialog router.
     */
    private fun getTopBaseDialogFragment(): Fragment? = activityAsMain?.dialogRouter?.topBaseFragment

    private fun offerAutoTranslation(source: TranslationLanguages.Translation, lang: TranslationLanguages.Translation, continueCallback: Runnable?) {
        // The continuation, if given, runs from the dialog's callback. With a null callback the
        // dialog only informs the user.
        AutoTranslateAlertDialogBuilder().show(
            requireContext(),
            AutoTranslateAlertDialogBuilder.Content(source, lang),
            AnalyticsTracker.AutoTranslationPairFlowType.DOWNLOADED_ARTICLE,
            { continueCallback?.run() }
        )
    }

    private fun showPageView(article: Article, fromSmartPopup: Boolean) {
        // Instant-app users are sent to authorization instead of the page view.
        if (viewModel.appConfiguration.appMode.isInstantApp) {
            pageController.openAuthorization(context)
            return
        }

        showPageViewInApp(article, fromSmartPopup)
    }

    private fun showPageViewInApp(article: Article, fromSmartPopup: Boolean) {
        // With SmartFlow or no mode, the page view is handled by hiding the flow with zoom on this
        // article.
        if (mode === FlowMode.SmartFlow || mode == null) {
            close(article, false, true)
            return
        }

        // Opens the article's issue at the article's long id. fromSmartPopup sets both the
        // page-view and the after-sign-in options.
        val newspaperInfo = NewspaperInfo.fromIssue(article.issue?.id)
        newspaperInfo.articleId = article.getLongArticleId()
        OpenNewspaperHelper.openNewspaper(
            NavigationController.getActivity(context) as BaseActivity,
            OrderHelperBuilder.Options(newspaperInfo)
                .setWaitForReady(true)
                .setLongPaymentFlow(true)
                .setFromSmartPopupPageView(fromSmartPopup)
                .setProcessAfterSignIn(fromSmartPopup)
        )
    }

    private fun openBookmarksFragment(profile: String?, collections: List<Collection>?, collection: Collection) {
        val topBaseFragment = topBaseFragment

        // Falls back to the default service when init has not set one.
        if (service == null) {
            setService(ServiceLocator.getInstance().service)
        }

        val fragment = BookmarksFragment.newInstance(
            false, profile, collections
                ?: emptyList(),
            collection
        )

        // A bookmarks screen already on top is replaced rather than stacked, so repeated requests
        // do not pile up bookmark fragments.
        if (topBaseFragment is BookmarksFragment) {
            replace(fragment)
        } else {
            add(fragment)
        }

        ServiceLocator.getInstance().analyticsTracker.PR_Bookmarks(requireActivity(), collection)
    }

    fun openHomeFeedFragment(injectArticleId: String?, fromWidget: Boolean, refresh: Boolean) {
        val topHomeFeedFragment = topBaseFragment
        // A home feed already on top is reused: it scrolls to the top and reloads only when
        // refresh is set, and no fragment is opened and no analytics event is logged.
        if (topHomeFeedFragment is HomeFeedFragment) {
            topHomeFeedFragment.navigateToTop()
            if (refresh) topHomeFeedFragment.loadTopNews()
            return
        }

        // Any dialog-router stack is cleared before the new feed opens.
        dialogRouter?.clear()

        val fragment = ServiceLocator.getInstance().homeFeedViewFactory.createHomeFragment(injectArticleId, fromWidget);
        open(fragment)

        // open article in separate fragment
        if (!TextUtils.isEmpty(injectArticleId)
            && resources.getBoolean(R.bool.newsfeed_expand_injected_article)
        ) {
            // The article is fetched on the io scheduler and opened on the main thread. A null
            // article is skipped, errors are only logged, and mode is read when the result
            // arrives.
            compositeSubscription.add(ArticleService.getArticle(service, injectArticleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { article ->
                        article?.let {
                            openArticleInSeparateFragmentIfNeeded(
                                null,
                                it,
                                null,
                                mode,
                                fromWidget
                            )
                        }
                    },
                    { Timber.e(it) }
                )
            )
        }

        ServiceLocator.getInstance().analyticsTracker.PR_Feed_Flow(requireActivity())
    }

    fun openSearchResultsFragment(searchParams: SearchParams) {
        open(SearchResultsFragment(service, searchParams))
    }

    fun openArticleInSeparateFragmentIfNeeded(

        routerFragment: RouterFragment?,
        article: Article,
        translation: TranslationLanguages.Translation?, mode: FlowMode?,
        fromWidget: Boolean = false
    ) {

        // Provider order: last FlowFragment's adapter, then the issue adapter from initIssue, then
        // a new bookmarks provider.
        var provider = lastFlowFragment?.adapter?.provider
            ?: viewModel.issueFlowAdapter?.provider
            ?: BookmarksDataProviderFactory.createProvider()


        // A missing article is inserted after the last loaded article whose page matches its page
        // or the page before it. Example: pages [3,4,4,7] with the article on page 5 match at
        // index 2, so it goes to index 3, giving [3,4,4,5,7]. With no match, insertionPoint stays
        // -1 and the article goes first. Home feed providers are left unchanged.
        if (!provider.loadedArticles.contains(article) && !(provider is HomeFeedDataProvider)) {
            val articlePageNumber = article.page.number
            var insertionPoint = -1
            var it = provider.loadedArticles.listIterator(provider.loadedArticles.size)
            while (it.hasPrevious()) {
                val insertionArticle = it.previous()
                if (insertionArticle.page.number == articlePageNumber || insertionArticle.page.number == articlePageNumber - 1) {
                    // After previous(), nextIndex() is the index of the element just returned.
                    insertionPoint = it.nextIndex()
                    break
                }
            }
            provider.loadedArticles.add(insertionPoint + 1, article)
        }


        // Opens in the given router or, when none is given, in the activity's dialog router; the
        // TextView flag is derived from the mode.
        ServiceLocator.getInstance().navigationController.openArticleView(
            (routerFragment ?: activityAsMain?.dialogRouter),
            translation,
            mode,
            mode === FlowMode.TextView,
            false,
            article,
            viewModel.pdfDocumentController, provider, fromWidget
        )
    }

    fun openCommentReply(article: Article, comment: Comment) {
        // Reply view is shown through a smart popup created for the article; a null presenter or
        // popup skips it.
        viewModel.popupPresenter?.createSmartPopup(article)?.showCommentReply(article, comment)
    }

    fun openComments(article: Article?) {
        viewModel.popupPresenter?.showComments(article, null, false)
    }

    fun setLastArticleDisplayed(view: BaseFragment, article: Article) {
        val topNewsFragment = topBaseFragment
        // Only the topmost fragment can change the current article; reports from fragments lower
        // in the stack are ignored.
        if (topNewsFragment == view) {
            viewModel.article = article
        }

        // A topmost IssueTextFragment is told about the article even when the report came from
        // another fragment.
        if (topNewsFragment is IssueTextFragment) {
            topNewsFragment.articleChanged(article)
        }
    }

    fun showSection(section: HomeFeedSection, categoryName: String) {
        // Without a service, no category screen opens.
        service?.let {
            open(CategoryFragment.newInstance(it, section, categoryName));
        }
    }

    fun showTranslateMenu(article: Article?) {
        val topFragment = topBaseFragment
        var original: TranslationLanguages.Translation? = null
        // The show-original entry is added when the top fragment can translate, an article is
        // given, and either a translated language differs from the original or the mode is
        // TextView; && binds before ||.
        if (topFragment is TranslatableView && article != null) {
            val originalLanguageIso = article.originalLanguageIso
            val translatedLanguageIso = topFragment.translatedLanguageIso
            if (translatedLanguageIso != null && translatedLanguageIso != originalLanguageIso || mode == FlowMode.TextView) {
                // A null originalLanguageIso throws here. The label is the locale's display name
                // followed by the show_original string in parentheses.
                val displayName = Locale(originalLanguageIso!!).displayName
                original = TranslationLanguages.Translation(
                    originalLanguageIso,
                    displayName + String.format(" (%s)", getString(R.string.show_original))
                )
            }
        }

        TranslationLanguagesDialogBuilder(context, original)
            .setStyleId(R.style.Theme_Dravino_Info_Dialog_Alert)
            .setArticle(article)
            .setSmartFlowMode(mode)
            .setLibraryItem(myLibraryItem)
            .setListener { lang: TranslationLanguages.Translation ->
                val targetFragment = topBaseFragment ?: getTopBaseDialogFragment()
                if (targetFragment is TranslatableView) {
                    val autoTranslationRepository = viewModel.translationController.autoTranslationRepository
                    // With an article on a FlowFragment, the article opens translated in its own
                    // view. In TextView mode, when auto-translation can be offered, the offer
                    // comes first and the article opens on continue; if original is null in that
                    // case nothing opens.
                    if (article != null && targetFragment is FlowFragment) {
                        if (mode != FlowMode.TextView
                            || !autoTranslationRepository.canOfferAutoTranslation(original, lang, AutoTranslationType.TEXT_VIEW)
                        ) {
                            openArticleInSeparateFragmentIfNeeded(null, article, lang, mode)
                        } else {
                            original?.let { source ->
                                offerAutoTranslation(source, lang) {
                                    openArticleInSeparateFragmentIfNeeded(null, article, lang, mode)
                                }
                            }
                        }
                    } else {
                        // Other translatable fragments translate in place; in TextView mode an
                        // auto-translation offer may follow with no continuation.
                        targetFragment.translate(lang)
                        if (mode == FlowMode.TextView
                            && autoTranslationRepository.canOfferAutoTranslation(original, lang, AutoTranslationType.ARTICLE_DETAILS)
                        ) {
                            original?.let { source ->
                                offerAutoTranslation(source, lang, null)
                            }
                        }
                    }
                }
            }
            .build()
    }

    companion object {
        /**
         * Stack size treated as the root by canGoBack and dismissLastView.
         */
        private const val BASE_FRAGMENT_COUNT = 1
    }
}
