/*
 * Abstract base fragment for a scrolling article flow: it inflates a layout with a toolbar, a
 * search view, an optional bottom bar and a two-span grid list, and wires their controls to a
 * FlowListener. That listener, the preview layout manager and the PDF controller come from a
 * FlowRouterViewModel scoped to the parent fragment, so sibling flows share them. A
 * ReadingMapHelper is created in onAttach, started and stopped in onResume and onPause, fed a new
 * ArticleFrame whenever scrolling settles on a new visible range, and finished in onDestroyView.
 * Translation runs through the adapter's provider: translate switches its language and reloads
 * with a disclaimer, and the disclaimer's link switches back to the original and reloads again.
 * Each reload keeps the reader's scroll position.
 */
package com.evsanor.dravino.android.flow.base

import timber.log.Timber
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapHelper
import com.evsanor.dravino.android.core.analytics.readingmap.model.ArticleFrame
import com.evsanor.dravino.android.core.analytics.readingmap.model.ReadingMapEntity
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.events.PageViewEvent
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.net.HomeFeedService
import com.evsanor.dravino.android.core.resources.TranslationLanguages
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.TranslatableView
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.HomeFeedDataProvider
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.CompositeArticlesBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.dialog.FontSettingsDialog
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowFragmentContract
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleFontSizeManager
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import com.evsanor.dravino.android.reading.nativeflow.views.NewsfeedItemParallaxEffect
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.search.SearchView
import com.evsanor.dravino.android.utils.extensions.subscribeEmpty
import com.evsanor.dravino.android.view.ListPopupWindowEx
import com.evsanor.dravino.android.view.RecyclerViewEx
import com.evsanor.dravino.android.view.decoration.HomeFeedItemDecoration
import com.evsanor.dravino.android.view.listview.CommonListItem
import com.evsanor.dravino.android.view.listview.CommonListItemBaseAdapter
import com.evsanor.dravino.android.flow.R

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.ArrayList
import java.util.Locale

import pdfdownload.PdfDocumentController


abstract class FlowFragment : BaseFragment(), TranslatableView, FlowFragmentContract {
    /**
     * Never assigned in this class, yet the span lookup, scroll tracking, listen, reload and
     * translation all read it, so it must be initialized before the list lays out or a lateinit
     * exception is thrown.
     */
    lateinit var adapter: FlowAdapter
    lateinit var bottomBar: View
    lateinit var homeIcon: ImageView
    lateinit var layoutManager: GridLayoutManager
    /**
     * Replaced by every call to showNavMenu; the layout listener checks isInitialized before
     * touching it.
     */
    lateinit var mActionWindow: ListPopupWindowEx
    /**
     * Set by setHomeIcon; when true, a back press inside the search view calls listener.back().
     */
    private var mHomeAsBack = false
    /**
     * Together with the next field, the last visible range the scroll listener reported; a settle
     * on the same range skips rebuilding the frame.
     */
    private var mLastTrackedFirstVisibleItemPosition = 0
    private var mLastTrackedLastVisibleItemPosition = 0
    var mMylibraryItem: MyLibraryItem? = null
    private lateinit var mReadingMapHelper: ReadingMapHelper
    lateinit var menuNav: ImageView
    /**
     * Assigned in onViewCreated and used through safe calls, so methods that reach it before the
     * view exists do nothing.
     */
    var recyclerView: RecyclerViewEx? = null
    lateinit var searchView: SearchView
    lateinit var spinner: TextView
    lateinit var titleCurrentPosition: TextView
    lateinit var toolbar: Toolbar
    lateinit var translationDisclaimer: View

    /**
     * Owned by the parent fragment, so every flow fragment under one parent gets the same
     * instance; first access throws if there is no parent fragment.
     */
    val flowRouterViewModel: FlowRouterViewModel by viewModels(ownerProducer = { requireParentFragment() })
    val appConfiguration: AppConfiguration = ServiceLocator.getInstance().appConfiguration

    /**
     * On each layout change of the root view, an open popup is dismissed and rebuilt so it
     * re-anchors to the moved menu button, and the list is fully rebound.
     */
    private val mOnLayoutChangeListener: View.OnLayoutChangeListener = object : RecyclerViewEx.OnLayoutChangeListenerEx() {
        override fun handleOnLayoutChanged() {
            if (this@FlowFragment::mActionWindow.isInitialized && mActionWindow.isShowing) {
                mActionWindow.dismiss()
                showActionMenu()
            }
            val view = this@FlowFragment.view
            if (view != null) {
                // Posted so the rebind runs after the current layout pass rather than inside it.
                view.post(Runnable { recyclerView?.adapter?.notifyDataSetChanged() })
            }
        }
    }

    /**
     * Open so subclasses can extend the popup's item list. The Listen item is added only when
     * isListenAvailable is true. It needs the network unless the local TTS engine is selected. For
     * example, when offline with local TTS off, only the font item is returned.
     */
    open fun getMenuNavItems(): ArrayList<CommonListItem> {
        val resources = ServiceLocator.getInstance().context.resources
        val itemsResId = ArrayList<CommonListItem>()
        val item = CommonListItem(0, R.drawable.ic_volume_up_black_24dp, resources.getString(R.string.btn_listen), null, { _, _, _ ->
            listenFirstVisibleArticle()
            mActionWindow.dismiss()
        })
        item.setRequiresNetwork(!ServiceLocator.getInstance().userSettings.isLocalTTsEngine)
        item.setEnabled(NetworkConnectionManager.isNetworkAvailable() || ServiceLocator.getInstance().userSettings.isLocalTTsEngine)
        if (isListenAvailable()) {
            itemsResId.add(item)
        }
        itemsResId.add(CommonListItem(0, R.drawable.am_font, resources.getString(R.string.btn_font_size), null, { _, _, _ ->
            FontSettingsDialog(requireContext()).show()
            mActionWindow.dismiss()
        }))
        return itemsResId
    }

    /**
     * Bar height less the size GlobalConfiguration gives for 4; for example, a 56 px bar and a
     * size of 8 yield 48, the distance the disclaimer is lifted.
     */
    private fun getBottomBarHeight(): Int {
        return bottomBar.height - GlobalConfiguration.getDimensionSize(4)
    }

    /**
     * Needs both a network and at least one reachable online service.
     */
    private fun isOnlineEnabled(): Boolean {
        return NetworkConnectionManager.isNetworkAvailable() && !ServiceLocator.getInstance().serviceReachability.getOnlineServices().isEmpty()
    }

    /**
     * Adds to isOnlineEnabled that offline content is not available and that the current service
     * exists and is valid.
     */
    private fun isOnlineServicesEnabled(): Boolean {
        return isOnlineEnabled() && !ServiceLocator.getInstance().serviceReachability.isOfflineAvailable &&
            ServiceLocator.getInstance().service != null && ServiceLocator.getInstance().service?.isValid == true
    }

    /**
     * Consumes back only while the search field has text, clearing it without submitting;
     * otherwise it returns false so the caller handles back.
     */
    override fun handleBack(): Boolean {
        if (!hasSearchText()) {
            return false
        }
        searchView.setQuery(null, false)
        return true
    }

    fun hasSearchText(): Boolean {
        return !TextUtils.isEmpty(searchView.query)
    }

    fun hideTitleCurrentPosition() {
        titleCurrentPosition.visibility = View.GONE
    }

    /**
     * Listening needs a network or the local TTS engine, and the toolbar listen button must be
     * enabled in reading settings.
     */
    fun isListenAvailable(): Boolean {
        return (NetworkConnectionManager.isNetworkAvailable() || ServiceLocator.getInstance().userSettings.isLocalTTsEngine) && appConfiguration.readingSettings.isArticleToolbarListenButtonEnabled
    }

    /**
     * Walks forward from the first visible position to the first article card or composite block,
     * stopping at the last item. For example, with a header at 3, an ad at 4 and a card at 5, it
     * plays the card at 5. If the last item is neither kind, nothing plays. A composite block
     * plays its first article, and an empty block plays nothing.
     */
    fun listenFirstVisibleArticle() {
        var findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        if (findFirstVisibleItemPosition == -1 || findFirstVisibleItemPosition >= adapter.itemCount) {
            return
        }
        var data: FlowBlock? = adapter.getItemAtPosition(findFirstVisibleItemPosition).data
        while (true) {
            if (data is ArticleCardView || data is CompositeArticlesBlock || findFirstVisibleItemPosition >= adapter.itemCount - 1) {
                break
            }
            findFirstVisibleItemPosition++
            data = adapter.getItemAtPosition(findFirstVisibleItemPosition).data
        }
        if (data is ArticleCardView) {
            listener.showRadio(data.article)
        } else {
            if (data !is CompositeArticlesBlock) {
                return
            }
            val articles = data.articles
            if (articles.isEmpty()) {
                return
            }
            listener.showRadio(articles[0].article)
        }
    }

    /**
     * Scrolls straight to the first item without animation.
     */
    open fun navigateToTop() {
        recyclerView?.layoutManager?.scrollToPosition(0)
    }

    /**
     * Reloads the adapter, runs postReloadTask through reloadAndDo, and scrolls back to the first
     * position that was visible before, so translating or showing the original keeps the reader in
     * place. The cast works because GridLayoutManager extends LinearLayoutManager.
     */
    private fun reload(postReloadTask: Runnable?) {
        val recyclerView: RecyclerView = this.recyclerView ?: return
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
        val position = layoutManager?.findFirstVisibleItemPosition()
        adapter.reloadAndDo(postReloadTask, false)
        if (position != null) {
            if (position != -1) {
                recyclerView.layoutManager?.scrollToPosition(position)
            }
            recyclerView.layoutManager?.scrollToPosition(position)
        }
    }

    /**
     * Posts a PageViewEvent on the default RxBus for other components to handle; this class does
     * not consume it.
     */
    private fun sendEvent(action: PageViewEvent.Actions, view: View? = null) {
        RxBus.getDefault().postEvent(PageViewEvent(action, view))
    }

    /**
     * Reached from the bottom bar's font button; it dismisses the popup before opening the dialog.
     */
    private fun showFontMenuItem() {
        mActionWindow.dismiss()
        FontSettingsDialog(requireContext()).show()
    }

    private fun showNavMenu() {
        // Anchored to the menu button and aligned right. It is kept so it can later be
        // dismissed or re-shown.
        val createThemed = ListPopupWindowEx.createThemed(context)
        val commonListItemBaseAdapter = CommonListItemBaseAdapter(context, getMenuNavItems())
        createThemed.setContentWidth(GlobalConfiguration.getDimensionSize(240))
        createThemed.setDropDownGravity(Gravity.RIGHT)
        createThemed.setAdapter(commonListItemBaseAdapter)
        createThemed.setAnchorView(menuNav)
        createThemed.show()
        mActionWindow = createThemed
    }

    /**
     * A full rebind makes every visible card re-measure with the new font settings;
     * FontSettingChangedEvent triggers it.
     */
    private fun updateFontSize() {
        recyclerView?.adapter?.notifyDataSetChanged()
    }

    /**
     * This and the next two properties read through to the shared view model, so they stay valid
     * only while the parent fragment exists.
     */
    val articlePreviewLayoutManager: ArticlePreviewLayoutManager
        get() = flowRouterViewModel.articlePreviewLayoutManager

    val listener: FlowListener
        get() = flowRouterViewModel.internalListener

    val pdfDocumentController: PdfDocumentController?
        get() = flowRouterViewModel.pdfDocumentController

    /**
     * The helper is built here from the current mode, before any view exists, so lifecycle
     * callbacks and the scroll listener can always use it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mReadingMapHelper = ReadingMapHelper(ReadingMapEntity.createNativeFlowEntity(mode), ServiceLocator.getInstance().readingMapService)
        mReadingMapHelper.startReadingMapPlayingTime()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.article_flow_default_fragment, container, false)
    }

    /**
     * Undoes the wiring from onViewCreated: it removes the layout listener and finishes the
     * reading map. It also detaches the adapter so the list releases its view holders, and drops
     * the RxBus subscriptions.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        view?.removeOnLayoutChangeListener(mOnLayoutChangeListener)
        mReadingMapHelper.finish()
        recyclerView?.adapter = null
        subscription.clear()
    }

    /**
     * Reading time is counted only while the fragment is resumed.
     */
    override fun onPause() {
        super.onPause()
        mReadingMapHelper.readingStatStartStop(false)
    }

    override fun onResume() {
        super.onResume()
        mReadingMapHelper.readingStatStartStop(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(R.id.toolbar)
        spinner = toolbar.findViewById(R.id.toolbar_spinner)
        titleCurrentPosition = toolbar.findViewById(R.id.title_current_position)
        recyclerView = view.findViewById(R.id.list)
        homeIcon = view.findViewById(R.id.homeIcon)
        menuNav = view.findViewById(R.id.menu)
        searchView = view.findViewById(R.id.articleFlowSearchView)
        translationDisclaimer = view.findViewById(R.id.translation_disclaimer)
        bottomBar = view.findViewById(R.id.bottom)
        // Zero insets and padding let the custom toolbar content span the full width.
        toolbar.setContentInsetsAbsolute(0, 0)
        toolbar.setPadding(0, 0, 0, 0)
        (view.findViewById<View>(R.id.search_tint_parent) as ViewGroup).addView(searchView.createTint())
        // The hint reflects whether interest search is enabled in the app's features.
        if (ServiceLocator.getInstance().appConfiguration.features.isInterestSearchEnabled) {
            searchView.setHint(view.resources.getString(R.string.publications_stories_interests))
        } else {
            searchView.setHint(view.resources.getString(R.string.publications_stories))
        }
        searchView.setListener(object : SearchView.Listener() {
            override fun onBackPressed() {
                if (mHomeAsBack) {
                    listener.back()
                }
            }
        })
        searchView.isFocusable = true
        // Enter or D-pad center opens the search on key-up. Any other key returns false so the
        // view handles it.
        searchView.setOnKeyListener { _, keyCode, event ->
            if (keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_DPAD_CENTER || event.action != KeyEvent.ACTION_UP) {
                false
            } else {
                openSearchFromFlow()
                true
            }
        }
        // Only SmartFlow and TextView have the bottom toolbar. Other modes hide it,
        // and the global layout step below then never runs.
        if (mode == FlowMode.SmartFlow || mode == FlowMode.TextView) {
            view.findViewById<View>(R.id.toolbar_toc).setOnClickListener { sendEvent(PageViewEvent.Actions.PageSlider) }
            view.findViewById<View>(R.id.iv_tools_listen).setOnClickListener { sendEvent(PageViewEvent.Actions.Radio) }
            view.findViewById<View>(R.id.iv_tools_font).setOnClickListener { showFontMenuItem() }
        } else {
            bottomBar.visibility = View.GONE
        }
        // The grid has 2 spans. An item uses its own spanSize, so two items with spanSize 1 share
        // a row, and out-of-range positions get a full row.
        val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position <= -1 || position >= adapter.itemCount) 2 else adapter.getItemAtPosition(position).spanSize
            }
        }
        // Cached span indices rely on adapter change notifications to be cleared when item span
        // sizes change.
        spanSizeLookup.setSpanIndexCacheEnabled(true)
        layoutManager = object : GridLayoutManager(view.context, 2) {}
        layoutManager.spanSizeLookup = spanSizeLookup
        recyclerView?.layoutManager = layoutManager
        // Once scrolling stops, records the visible articles for the reading map
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        val arrayList = ArrayList<Article>()
                        val findFirstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                        val findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                        val findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                        // A position of -1 means nothing is laid out, so there is nothing to
                        // record.
                        if (findFirstVisibleItemPosition == -1 || findLastVisibleItemPosition == -1) {
                            return
                        }
                        if (mLastTrackedFirstVisibleItemPosition != findFirstVisibleItemPosition || mLastTrackedLastVisibleItemPosition != findLastVisibleItemPosition) {
                            mLastTrackedFirstVisibleItemPosition = findFirstVisibleItemPosition
                            mLastTrackedLastVisibleItemPosition = findLastVisibleItemPosition
                            var article: Article? = null
                            val newFrame = ArticleFrame()
                            val height = recyclerView.height
                            var token: String? = null
                            // The token kept is that of the last item in the range that has one.
                            for (i in findFirstVisibleItemPosition..findLastVisibleItemPosition) {
                                val itemAtPosition = adapter.getItemAtPosition(i)
                                if (itemAtPosition?.data != null && itemAtPosition.data?.token != null) {
                                    token = itemAtPosition.data?.token
                                }
                                if (itemAtPosition?.data != null && itemAtPosition.data?.token != null) {
                                    token = itemAtPosition.data?.token
                                }
                                if (itemAtPosition.data is ArticleCardView) {
                                    val findViewByPosition = layoutManager.findViewByPosition(i)
                                    if (findViewByPosition != null) {
                                        // Share of the list's height the card covers. With a
                                        // height of 1000 and a 400-tall card: fully shown gives
                                        // 0.4, top at -100 gives (400-100)/1000 = 0.3, and top at
                                        // 800 gives (1000-800)/1000 = 0.2.
                                        var visibleHeightShare = findViewByPosition.height * 1.0f / height
                                        if (findViewByPosition.top < 0) {
                                            visibleHeightShare = (findViewByPosition.height + findViewByPosition.top) * 1.0f / height
                                        } else if (findViewByPosition.height + findViewByPosition.top > height) {
                                            visibleHeightShare = (height - findViewByPosition.top) * 1.0f / height
                                        }
                                        val cardArticle = (itemAtPosition.data as ArticleCardView).article
                                        arrayList.add(cardArticle)
                                        // The first completely visible card becomes the displayed
                                        // article when it is a card.
                                        if (findFirstCompletelyVisibleItemPosition == i) {
                                            article = cardArticle
                                        }
                                        val textView = findViewByPosition.findViewById<TextView>(R.id.description)
                                        var previewTextShare = 0.0f
                                        val layout = textView?.layout
                                        if (layout != null) {
                                            // Index of the last laid-out character of the preview
                                            // divided by the article's text length; for example,
                                            // 180 of 600 characters gives 0.3, capped at 1 in the
                                            // next call.
                                            previewTextShare = layout.getLineEnd(layout.lineCount - 1) * 1.0f / cardArticle.textLength
                                        }
                                        newFrame.addItem(cardArticle.baseLongArticleId, 0.0f, Math.min(1.0f, previewTextShare), visibleHeightShare, false, cardArticle.languageIso, cardArticle.originalLanguageIso, cardArticle.enriches)
                                        // Each visible card is also reported as a preview to
                                        // custom analytics on every new range.
                                        ServiceLocator.getInstance().customAnalytics.articlePreview(cardArticle)
                                    }
                                }
                            }
                            // The new frame replaces the previous one, and playing time restarts
                            // for it.
                            mReadingMapHelper.setNewFrame(newFrame)
                            mReadingMapHelper.startReadingMapPlayingTime()
                            // Without a fully visible card, the middle card is chosen: 3 cards
                            // give index 1, and 4 cards give (4/2.0).toInt() = 2.
                            if (article == null && arrayList.isNotEmpty()) {
                                article = arrayList[(arrayList.size / 2.0f).toInt()]
                            }
                            // Only SmartFlow reports the displayed article to the router fragment.
                            if (mode == FlowMode.SmartFlow && article != null) {
                                (routerFragment as FlowRouterFragment).setLastArticleDisplayed(this@FlowFragment, article)
                            }
                            // In TopNews the token is submitted; onErrorComplete turns a failed
                            // submission into completion, so errors are dropped.
                            if (mode == FlowMode.TopNews && token != null) {
                                HomeFeedService.submitToken(token).onErrorComplete().subscribeEmpty()
                            }
                        }
                    } catch (e: Exception) {
                        // Any failure while tracking is logged and ignored, so scroll handling
                        // continues.
                        Timber.w(e)
                    }
                }
            }
        })
        if (mode == FlowMode.TopNews) {
            // The parallax scroll effect is attached only for TopNews.
            recyclerView?.addOnScrollListener(NewsfeedItemParallaxEffect())
        }
        recyclerView?.addItemDecoration(HomeFeedItemDecoration())
        menuNav.setOnClickListener { showNavMenu() }
        // Empty click listeners make these views clickable, so taps on them are consumed instead
        // of reaching views beneath.
        view.findViewById<View>(R.id.root).setOnClickListener { }
        view.findViewById<View>(R.id.tv_empty_data_placeholder).setOnClickListener { }
        // The default home icon is a back arrow, which also makes the search view's back press
        // leave the flow.
        setHomeIcon(R.drawable.ic_arrow_back_black_24dp, true, View.OnClickListener { listener.back() })
        // The bar's height is only known after layout, so this one-shot listener
        // removes itself on its first call. It then stores the offsets under fixed tag keys.
        if (bottomBar.visibility == View.VISIBLE) {
            bottomBar.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    bottomBar.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    bottomBar.setTag(-1577058304, GlobalConfiguration.getDimensionSize(4))
                    // Stored as a negative offset, the bar height minus the inset from
                    // getBottomBarHeight.
                    translationDisclaimer.setTag(-1593835520, -getBottomBarHeight())
                }
            })
        }
        val textView = translationDisclaimer.findViewById<TextView>(R.id.tv_show_original)
        // Assigning the underline flag replaces any other paint flags.
        textView.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        // Show original hides the disclaimer, switches the provider back to the untranslated
        // content and reloads at the same position.
        textView.setOnClickListener {
            translationDisclaimer.visibility = View.GONE
            adapter.provider.showOriginal()
            reload(null)
        }
        // The info icon shows the disclaimer text in an alert with an empty title.
        translationDisclaimer.findViewById<View>(R.id.iv_translated_info).setOnClickListener {
            val userNotification = ServiceLocator.getInstance().userNotification
            val context = view.context
            val message = getString(R.string.translation_disclaimer)
            userNotification.createAlertDialog(context, "", message).show()
        }
        view.findViewById<View>(R.id.search).setOnClickListener { openSearchFromFlow() }
        // Removed again in onDestroyView.
        view.addOnLayoutChangeListener(mOnLayoutChangeListener)
        // Observed on the main thread because updateFontSize touches the list; the subscription is
        // cleared in onDestroyView.
        subscription.add(
            RxBus.getDefault().observerFor(ArticleFontSizeManager.FontSettingChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { updateFontSize() }
        )
        searchView.setResetTextOnBack(true)
        // Submitting a query is consumed and does nothing here; search opens through the key
        // listener or the search button instead.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener() {
            override fun onQueryTextSubmit(query: String): Boolean {
                return true
            }
        })
    }

    /**
     * Reads from the adapter's provider, so it needs the adapter to be set.
     */
    override val translatedLanguageIso: String? get() {
        return adapter.provider.translationIso
    }

    /**
     * Opens the tabbed search from the router fragment rather than from this flow.
     */
    private fun openSearchFromFlow() {
        ServiceLocator.getInstance().navigationController.openTabbedSearch(routerFragment, false)
    }

    /**
     * Open so subclasses can change the icon; backIcon decides whether the search view's back
     * press leaves the flow.
     */
    open fun setHomeIcon(resourceId: Int, backIcon: Boolean, clickListener: View.OnClickListener?) {
        mHomeAsBack = backIcon
        homeIcon.setImageResource(resourceId)
        homeIcon.setOnClickListener(clickListener)
    }

    fun setTitle(title: String?) {
        setTitle(title, null)
    }

    fun setTitle(title: String?, clickListener: View.OnClickListener?) {
        spinner.text = title
        // INVISIBLE keeps the title's space in the toolbar. A null listener leaves any
        // earlier one in place.
        spinner.visibility = if (TextUtils.isEmpty(title)) View.INVISIBLE else View.VISIBLE
        if (clickListener != null) {
            spinner.setOnClickListener(clickListener)
        }
    }

    /**
     * Rebuilds the popup from scratch, which re-anchors it to the menu button.
     */
    fun showActionMenu() {
        showNavMenu()
    }

    /**
     * Sets the provider's language. In TopNews it also moves the provider's start token to the
     * current view, so the reload opens near where the reader was.
     */
    override fun translate(translation: TranslationLanguages.Translation) {
        adapter.provider.setTranslation(translation.name2ISO)
        if (mode == FlowMode.TopNews) {
            // Starts one position before the first visible item: with positions 5 to 7 visible it
            // scans 4 to 7 and keeps the last token found. With item 0 visible, first is -1 and no
            // token is taken.
            val first = layoutManager.findFirstVisibleItemPosition() - 1
            val last = layoutManager.findLastVisibleItemPosition()
            var token: String? = null
            if (first >= 0 && last != -1) {
                for (i in Math.max(0, first)..last) {
                    val data = adapter.getItemAtPosition(i).data
                    if (data != null && data.token != null) {
                        token = data.token
                    }
                }
            }
            if (token != null) {
                val provider: DataProvider = adapter.provider
                (provider as HomeFeedDataProvider).setStartToken(token)
            }
        }
        // After the reload, the disclaimer shows the language's display name in the default
        // locale; for example, "de" shows as "German" under an English locale.
        reload(Runnable {
            translationDisclaimer.visibility = View.VISIBLE
            val translatedInto = requireView().findViewById<View>(R.id.tv_translated_into) as TextView
            translatedInto.text = ServiceLocator.getInstance().context.getString(
                R.string.translated_into,
                Locale(translation.name2ISO).getDisplayLanguage(Locale.getDefault())
            )
            // When the bottom bar is shown, the disclaimer is lifted above it by
            // getBottomBarHeight, and the bar is reset to its resting position.
            if (bottomBar.visibility == View.VISIBLE) {
                translationDisclaimer.translationY = -getBottomBarHeight().toFloat()
                bottomBar.translationY = 0.0f
            }
        })
    }
}
