/*
 * Shows a downloaded library item's articles as a scrolling text feed, with a toolbar that reports
 * the current page, a page preview that animates as the reader scrolls, and translation, font,
 * table-of-contents, favorite and listen controls. The item is found by the id in the fragment
 * arguments. A lazily built TextViewFeedDataProvider wraps that item and feeds the FlowAdapter
 * created in onViewCreated. When the adapter finishes loading it calls onDataLoadingComplete,
 * which swaps in the empty placeholder if needed, rebinds the translation badge and scrolls to the
 * item's current page. Language changes go through reloadAndDo, which puts the badge into a
 * loading state until the next completion callback. Most views are found lazily through
 * requireView(), so those members may be read only once the view exists.
 */
package com.evsanor.dravino.android.flow

import android.content.Context
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.CollapsingToolbarLayout
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.events.PageViewEvent
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.IssueLayout
import com.evsanor.dravino.android.core.layout.Page
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.resources.TranslationLanguages.Translation
import com.evsanor.dravino.android.core.translation.AutoTranslationType
import com.evsanor.dravino.android.core.translation.TranslatedPopup
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.flow.base.FlowFragment
import com.evsanor.dravino.android.flow.base.FlowRouterFragment
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.reading.SmartPopup
import com.evsanor.dravino.android.reading.SmartPopupBuilder
import com.evsanor.dravino.android.reading.SmartPopupListener
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.TranslationBadgeView
import com.evsanor.dravino.android.reading.nativeflow.adapters.TextViewFeedDataProvider
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.CompositeArticlesBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.SectionView
import com.evsanor.dravino.android.reading.nativeflow.dialog.FontSettingsDialog
import com.evsanor.dravino.android.reading.nativeflow.dialog.TranslationLanguagesDialogBuilder
import com.evsanor.dravino.android.reading.nativeflow.dialog.autotranslate.AutoTranslateAlertDialogBuilder
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowBlockViewHolderFactory
import com.evsanor.dravino.android.reading.nativeflow.views.AnimatedPagePreview
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter
import com.evsanor.dravino.android.reading.nativeflow.views.toc.view.TocPopup
import com.evsanor.dravino.android.reading.nativeflow.views.toc.vm.TocVM
import com.evsanor.dravino.android.reading.nativeflow.vm.ArticleViewBlock
import com.evsanor.dravino.android.reading.nativeflow.vm.CompositeArticlesViewBlock
import com.evsanor.dravino.android.reading.nativeflow.vm.ViewFlowBlock
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.util.isDarkMode
import com.evsanor.dravino.android.view.utils.applyTopAndBottomWindowInsets

import java.util.Locale

/**
 * Must be built through newInstance so that the arguments carry the library item id, which
 * myLibraryItem, service and dataProvider all depend on.
 */
class TextViewFeedFragment : FlowFragment() {

    /**
     * Passed to the FlowAdapter and to the translation language dialog, so both build their views
     * for the text-view flow.
     */
    override var mode: FlowMode = FlowMode.TextView

    /**
     * Built on first use from the activity found through the fragment's context. The only
     * overridden callback ignores the article and anchor it receives and opens this fragment's own
     * translation dialog.
     */
    private val smartPopupWindow: SmartPopup by lazy {
        SmartPopupBuilder(NavigationController.getActivity(context))
            .setListener(object : SmartPopupListener() {
                override fun showTranslationDialog(article: Article?, anchor: View?) {
                    this@TextViewFeedFragment.showTranslationDialog()
                }
            })
            .build()
    }

    /**
     * Found on first use, so the first bindTranslationBadge call must come after the view is
     * created. Its mode is set once here and never changed.
     */
    private val translationBadgeView by lazy {
        requireView().findViewById<TranslationBadgeView>(R.id.translation_badge_view).apply {
            mode = TranslationBadgeView.Mode.AUTO_TRANSLATION
        }
    }
    private lateinit var bottomToolbar: FrameLayout
    private lateinit var logoImageView: ImageView
    private lateinit var toolbarTextView: TextView
    private lateinit var toolbarCurrentPosition: TextView
    private lateinit var categoryHeaderHolder: View

    private lateinit var collapsingToolbarLayout: CollapsingToolbarLayout

    private lateinit var tocButton: ImageView


    /**
     * The newspaper is read once, when the button is first touched in onViewCreated. If it is null
     * then, the click handler retries the lookup and keeps the result. Each click flips the
     * favorite flag, swaps between the filled and empty icon and posts a Favorites page-view
     * event. While the newspaper is still null, a click does nothing.
     */
    private val favoriteButton by lazy {
        requireView().findViewById<ImageView>(R.id.tools_favorite).apply {
            var currentNewspaper = newspaper
            setImageResource(if (currentNewspaper?.isFavorite == true) R.drawable.ic_favorite_white else R.drawable.ic_favorite_empty)
            setOnClickListener {
                if (currentNewspaper == null) currentNewspaper = newspaper
                currentNewspaper?.let {
                    it.setIsFavorite(!it.isFavorite)
                    setImageResource(if (it.isFavorite) R.drawable.ic_favorite_white else R.drawable.ic_favorite_empty)
                    RxBus.getDefault().postEvent(PageViewEvent(PageViewEvent.Actions.Favorites))
                }
            }
        }
    }

    /**
     * The empty click listener makes the overlay consume taps, so the feed under it can't be used
     * while bindTranslationBadge shows it for a Resource.Loading state.
     */
    private val loadingBlockingView: View by lazy {
        requireView().findViewById<View>(R.id.flLoading).apply {
            setOnClickListener {}
        }
    }

    /**
     * The listener is attached only when this member is first read, which happens when
     * onViewCreated sets its visibility.
     */
    private val listenButton by lazy {
        requireView().findViewById<View>(R.id.iv_tools_listen).apply {
            setOnClickListener {
                listenFirstVisibleArticle()
            }
        }
    }

    /**
     * Read when the fragment is constructed and used only by isOffline.
     */
    private val serviceReachability = ServiceLocator.getInstance().serviceReachability

    /**
     * Looked up again on every read. Bundle.getLong yields 0 when the key is absent. If the
     * catalog has no item with the id, a handled IllegalStateException is reported and finish() is
     * called, but null is still returned to the caller.
     */
    private val myLibraryItem: MyLibraryItem?
        get() {
            val myLibraryId = args.getLong(EXTRA_MY_LIBRARY_ITEM_ID)
            val item =
                ServiceLocator.getInstance().myLibraryCatalog.findItemById(myLibraryId)
            if (item == null) {
                ServiceLocator.getInstance().crashReportService
                    .sendHandledException(IllegalStateException("MyLibraryItem with id $myLibraryId not found in catalog"))
                finish()
            }
            return item
        }

    /**
     * Resolved once from the item's service name. It is null only when the item is missing, and
     * isOffline treats a null service as offline.
     */
    private val service: Service? by lazy {
        myLibraryItem?.let {
            ServiceLocator.getInstance().serviceManager.getByNameOrDefault(it.serviceName)
        }
    }
    /**
     * Built once. An item without a layout has its IssueLayout loaded here and stored on the item,
     * so later readers of item.layout see it. The item must exist in the catalog when this is
     * first read, because it is passed with a non-null assertion.
     */
    internal val dataProvider: TextViewFeedDataProvider by lazy {
        val item = myLibraryItem
        val itemService = item?.let {
            ServiceLocator.getInstance().serviceManager.getByNameOrDefault(it.serviceName)
        }
        if (item?.layout == null && item != null) {
            item.layout = IssueLayout.load(item)
        }
        TextViewFeedDataProvider(
            itemService,
            item!!,
        )
    }

    /**
     * Looked up on every read by the library item's cid, so callers get the provider's current
     * answer rather than a cached one.
     */
    internal val newspaper: Newspaper?
        get() {
            return ServiceLocator.getInstance().newspaperProvider.getNewspaper(dataProvider.libraryItem.cid)
        }

    /**
     * The feed counts as empty when every adapter row has view type 12 or 6; the loop stops at the
     * first row of any other type. With zero rows it returns true. For example, types [12, 6] give
     * true, while [12, 3, 6] give false and stop at index 1.
     */
    private fun isFeedEmpty(): Boolean {
        var result = true
        val itemCount = adapter.itemCount
        for (position in 0 until itemCount) {
            val viewType = adapter.getItemViewType(position)
            result = result and (viewType == 12 || viewType == 6)
            if (!result) break
        }
        return result
    }

    /**
     * The leading double negation cancels, so this is true only when the translate feature flag is
     * on, isOffline is false, and neither translation-disabled flag on the library item is set.
     */
    private fun isTranslateEnable(): Boolean {
        return !appConfiguration.features.isTranslateEnabled.not() &&
                !isOffline()
                && !dataProvider.libraryItem.isTranslationDisabled
                && !dataProvider.libraryItem.isTranslationDisabledByPublisher
    }

    /**
     * Shares the fragment's pdfDocumentController. A tap resolves the article at the first visible
     * row and hands it to the router's onPageViewClick only when the router is a
     * FlowRouterFragment and an article was found.
     */
    private val animatedPagePreview: AnimatedPagePreview by lazy {
        requireView().findViewById<AnimatedPagePreview>(R.id.page_preview)
            .apply {
                setPdfDocumentController(this@TextViewFeedFragment.pdfDocumentController)
                setOnClickListener {
                    val article =
                        getArticleFromPosition((recyclerView?.layoutManager as LinearLayoutManager)
                            .findFirstVisibleItemPosition())
                    if (article != null) {
                        (routerFragment as? FlowRouterFragment)?.onPageViewClick(article)
                    }
                }
            }
    }

    /**
     * Maps an adapter row to an article. Out-of-range positions, including -1, give null. An
     * article block gives its card's article, and a composite block gives the first article in its
     * list. A section header defers to the next row, so a header at 3 yields the article at 4, and
     * a header in the last row yields null. Any other block yields its data only when that data is
     * an ArticleCardView.
     */
    internal fun getArticleFromPosition(position: Int): Article? {
        if (position < 0 || adapter.data.size <= position) return null
        val flblock: ViewFlowBlock = adapter.data.getOrNull(position)
            ?: return null
        if (flblock is ArticleViewBlock) {
            return (flblock.data as ArticleCardView).article
        } else if (flblock is CompositeArticlesViewBlock) {
            return (flblock.data as CompositeArticlesBlock).articles.first().article
        } else {
            val sectionView = flblock.data
            return if (sectionView is SectionView)
                getArticleFromPosition(position + 1)
            else if (sectionView is ArticleCardView)
                sectionView.article
            else null
        }
    }

    /**
     * Returns early when the article has no issue. The preview URL comes from the issue, the
     * service named by the issue's library item and the article's page number. It passes direction
     * > 0 and direction != 0 as two flags. A call with 0, as made after loading or a
     * table-of-contents jump, sets both false, while scrolling from row 2 to row 5 gives 3 and
     * sets both true.
     */
    internal fun animatePreviewImage(direction: Int, article: Article) {
        val issue = article.issue ?: return
        animatedPagePreview.animatePagePreview(
            article,
            issue.getPagePreviewUrl(
                ServiceLocator.getInstance().serviceManager.getByNameOrDefault(article.issue?.myLibraryItem?.serviceName),
                article.page.number,
            ),
            direction > 0,
            direction != 0,
        )
    }

    /**
     * The blocking overlay is shown only for Resource.Loading. The disclaimer popup is wired up
     * only when the OEM parameter asks for it, the state is Loaded and a language is given. In
     * every other case the click listener is cleared, so a badge that was Loaded earlier stops
     * opening the popup. The popup's callback reopens the language dialog.
     */
    private fun bindTranslationBadge(
        resource: Resource<Boolean>,
        translationLanguage: Translation? = null,
    ) {
        loadingBlockingView.isVisible = resource is Resource.Loading
        translationBadgeView.bind(resource)
        if (appConfiguration.oemParams.showTranslationDisclaimer && resource is Resource.Loaded
            && translationLanguage != null) {
            translationBadgeView.setOnClickListener {
                val popup = TranslatedPopup(
                    ContextThemeWrapper(context, R.style.Theme_Dravino)
                )
                popup.bind(dataProvider.originalLanguage, translationLanguage, AutoTranslationType.TEXT_VIEW, AnalyticsTracker.AutoTranslationPairFlowType.DOWNLOADED_ISSUE, true) {
                    showTranslationDialog()
                }
                popup.showAtLocation(translationBadgeView)
            }
        } else {
            translationBadgeView.setOnClickListener(null)
        }
    }

    /**
     * Passed to the adapter as its completion callback and rerun after reloads. It finds the
     * loaded article whose page number equals the item's current page, scrolls it to the top,
     * shows its preview without animation and updates the toolbar. Translation changes pass false
     * so the reader keeps their place. If the feed has content and the provider asks for a reload
     * after the initial load, a reload is started that ends by calling this again with scrolling
     * on.
     */
    internal fun onDataLoadingComplete(scrollToArticle: Boolean = true) {
        val emptyFeed = isFeedEmpty()
        val placeholder =
            requireView().findViewById<TextView>(R.id.tv_empty_data_placeholder)
                .apply {
                    setText(R.string.newsfeed_recommended_card_halfempty)
                    isVisible = emptyFeed
                }
        recyclerView?.isVisible = !emptyFeed
        updateTranslationBadgeAfterLoading(emptyFeed)

        val article =
            dataProvider.loadedArticles.firstOrNull { it.mPage.number == dataProvider.libraryItem.currentPageNumber }

        if (article != null && scrollToArticle) {
            (recyclerView?.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(adapter.getArticleLayoutPosition(article), 0)
            animatePreviewImage(0, article)
            updateToolbarCurrentPosition(article)
        }

        if (!emptyFeed && dataProvider.needToReloadAfterInitialLoading()) {
            reloadAndDo {
                onDataLoadingComplete()
            }
        }
    }

    /**
     * Rebinds the badge from the provider's current language and a fresh emptiness check.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateTranslationBadgeAfterLoading()
    }

    /**
     * True when any one holds: the app is in offline mode, no service was resolved, the service
     * reports offline, or serviceReachability.isOfflineAvailable() returns true.
     */
    private fun isOffline(): Boolean {
        return appConfiguration.appMode.isOfflineMode || service == null || service?.isOffline == true
                || serviceReachability.isOfflineAvailable()
    }

    /**
     * Called from the network subscription: available gives colorOnSecondary, unavailable gives
     * colorTextSecondary.
     */
    private fun setIconAvailabilityTint(isAvailable: Boolean, icon: ImageView) {
        icon.setColorFilter(
            if (isAvailable) {
                requireContext().getColor(R.color.colorOnSecondary)
            } else {
                requireContext().getColor(R.color.colorTextSecondary)
            }
        )
    }

    /**
     * The translate flag is computed once and used both in the popup's action config and as the
     * argument to showMorePopup, so the two can't disagree. Listening and bookmarks are turned off
     * here, and font size is turned on.
     */
    private fun showMoreActionDialog(anchor: View) {
        val location = IntArray(2)
        val translate = isTranslateEnable()
        anchor.getLocationOnScreen(location)
        smartPopupWindow.apply {
            setAnchor(anchor)
            actionConfig.apply {
                listening = false
                bookmarks = false
                manageFontSize = true
                this.translate = translate
            }
            showMorePopup(true, translate)
        }
    }

    /**
     * Choosing settings opens the translation settings through the dialog router for this
     * fragment's context. Continue does nothing more.
     */
    internal fun showAutoTranslateDialog(
        context: Context,
        source: Translation,
        lang: Translation,
    ) {
        AutoTranslateAlertDialogBuilder().show(
            context,
            AutoTranslateAlertDialogBuilder.Content(source, lang),
            AnalyticsTracker.AutoTranslationPairFlowType.DOWNLOADED_ISSUE,
            object : AutoTranslateAlertDialogBuilder.Listener {
                override fun onSettingsClicked() {
                    ServiceLocator.getInstance().navigationController
                        .openOpenTranslationSettings(
                            NavigationController.getDialogRouter(
                                this@TextViewFeedFragment.context
                            )
                        )

                }

                override fun onContinue() {}
            }
        )
    }

    /**
     * When a translation other than the original is active, the dialog gets an extra entry for the
     * original language, whose display name is followed by the show_original string in
     * parentheses. Picking a language allows auto translation for it with false, sets it by ISO
     * code and reloads without scrolling. If the repository can offer auto translation for the
     * pair of original and picked language, the auto-translate dialog follows. The trailing Unit
     * is the listener's return value.
     */
    internal fun showTranslationDialog() {
        val translation = dataProvider.translationLanguage
        val originalTranslation = dataProvider.originalLanguage

        val originalLanguage =
            if (translation != null && translation != originalTranslation) {
                val subtitle = String.format(" (%s)", getString(R.string.show_original))
                Translation(
                    originalTranslation.name2ISO,
                    originalTranslation.displayName + subtitle
                )
            } else null

        TranslationLanguagesDialogBuilder(context, originalLanguage)
            .setStyleId(R.style.Theme_Dravino_Info_Dialog_Alert)
            .setSmartFlowMode(mode)
            .setLibraryItem(dataProvider.libraryItem)
            .setListener { lang: Translation ->
                with(dataProvider) {
                    allowAutoTranslation(lang, false)
                    setTranslation(lang.name2ISO)
                }
                reloadAndDo {
                    onDataLoadingComplete(scrollToArticle = false)
                }
                val canOfferAutoTranslation = ServiceLocator.getInstance().translationController
                    .autoTranslationRepository.canOfferAutoTranslation(
                        originalTranslation,
                        lang,
                        AutoTranslationType.TEXT_VIEW
                    )
                if (canOfferAutoTranslation) {
                    showAutoTranslateDialog(
                        requireContext(),
                        originalTranslation,
                        lang
                    )
                }
                Unit
            }
            .build()
    }

    /**
     * Shows loading only when a translation is set, because an untranslated reload has no badge to
     * show.
     */
    private fun switchTranslationBadgeToLoadingIfNeeded() {
        if (dataProvider.translationLanguage != null) {
            bindTranslationBadge(Resource.Loading())
        } else {
            bindTranslationBadge(Resource.Uninitialized())
        }
    }

    /**
     * The date uses date_format_1 in the default locale. Without a layout only the date is shown.
     * Otherwise the title_page string is filled with the article's page number and the item's page
     * count, so page 3 of 40 gives the date, a middle dot and that page text. The view is shown
     * here after onViewCreated hid it.
     */
    internal fun updateToolbarCurrentPosition(article: Article) {
        with(dataProvider.libraryItem) {
            val date =
                getIssueDateString(
                    resources.getString(R.string.date_format_1),
                    Locale.getDefault(),
                )


            if (layout == null) {
                toolbarCurrentPosition.text = date
            } else {
                val position = getString(R.string.title_page).format(
                    article.page.number,
                    pagesCount,
                )
                toolbarCurrentPosition.text = String.format("%s · %s", date, position)
            }



            toolbarCurrentPosition.isVisible = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated without attaching; the fragment machinery adds the returned view to the
        // container.
        return inflater.inflate(
            R.layout.article_flow_text_view_fragment,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bottomToolbar = view.findViewById(R.id.bottom)
        logoImageView = view.findViewById(R.id.toolbar_spinner_masthead)
        toolbarTextView = view.findViewById(R.id.toolbar_spinner)
        toolbarCurrentPosition = view.findViewById(R.id.title_current_position)
        categoryHeaderHolder = view.findViewById(R.id.category_header_holder)
        collapsingToolbarLayout = view.findViewById(R.id.article_flow_collapsing_toolbar_layout)

        // Before the popup opens, updatePageSelected moves the item's current page to the first
        // visible section, so the TocVM built from the item starts at the reader's position.
        tocButton = view.findViewById<ImageView>(R.id.toolbar_toc)
            .apply {
                setOnClickListener {
                    val item = dataProvider.libraryItem
                    val themedContext = ContextThemeWrapper(it.context, R.style.Theme_Dravino)
                    updatePageSelected(item)

                    val popup = TocPopup(themedContext, object : TocPopup.Listener {
                        override fun onPageSelected(page: Page) {
                            item.setCurrentPageNumber(page.mNumber, false)


                            // Finds the section header for the chosen page. If no header matches,
                            // the index is -1, getArticleFromPosition then returns null, and the
                            // preview and toolbar stay as they were.
                            val position: Int = adapter.data.indexOfFirst {
                                val data = it.data
                                data is SectionView && data.pageNumber == page.mNumber
                            }


                            (recyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                                position,
                                0
                            )

                            val article: Article? =
                                getArticleFromPosition(position)

                            if (article != null) {
                                animatePreviewImage(0, article)
                                updateToolbarCurrentPosition(article)
                            }
                        }
                    })
                    // On tablets the popup gets a dropdown animation; phones keep the default.
                    if (GlobalConfiguration.isTablet()) {
                        popup.animationStyle = R.style.DropdownPopupAnimation
                    }
                    popup.showAsDropDown(it)
                    // Bound after being shown, with the same library item that was just updated.
                    popup.bind(TocVM(item))
                }
            }

        // Switches the shared toolbar to this mode: search and the menu are hidden, while the
        // category header and table-of-contents button are shown.
        hideTitleCurrentPosition()

        searchView.isVisible = false
        categoryHeaderHolder.isVisible = true
        tocButton.isVisible = true
        menuNav.isVisible = false

        // Reading listenButton and favoriteButton here triggers their lazy setup, which attaches
        // their click listeners.
        listenButton.isVisible = isListenAvailable()
        // The favorite button needs the feature flag and an empty list of offline services.
        favoriteButton.isVisible =
            appConfiguration.features.isFavouriteEnabled && ServiceLocator.getInstance().serviceManager.offlineServices.isEmpty()

        view.findViewById<View>(R.id.root)
            .applyTopAndBottomWindowInsets()

        view.findViewById<View>(R.id.toolbar_extender).visibility = View.GONE
        // The white masthead is used only in dark mode and only when its file exists. Otherwise
        // the color masthead is used when its file exists, including in dark mode without a white
        // file. If neither exists, the plain title is shown.
        val logoFilePath = if (view.context.isDarkMode
            && dataProvider.libraryItem.whiteMastHeadFile.exists()
        ) {
            dataProvider.issueLayout.myLibraryItem.whiteMastHeadFile.absolutePath
        } else if (dataProvider.libraryItem.colorMastHeadFile.exists()) {
            dataProvider.issueLayout.myLibraryItem.colorMastHeadFile.absolutePath
        } else {
            null
        }
        // BitmapFactory.decodeFile returns null for a file it can't decode, so such a file also
        // falls back to the text title.
        val logo = logoFilePath?.let { BitmapFactory.decodeFile(it) }
        if (logo != null) {
            logoImageView.setImageBitmap(logo)


            logoImageView.visibility = View.VISIBLE
            toolbarTextView.visibility = View.GONE
        } else {
            logoImageView.visibility = View.GONE
            toolbarTextView.text = dataProvider.libraryItem.title
            toolbarTextView.visibility = View.VISIBLE
        }

        val actionMore =
            bottomToolbar.findViewById<View>(R.id.tools_more)
        val actionFont =
            bottomToolbar.findViewById<View>(R.id.iv_tools_font)
        val actionTranslate =
            bottomToolbar.findViewById<ImageView>(R.id.tools_translate)

        // A publisher block forces false. Otherwise it follows the repository's feature check for
        // the text-view type.
        @Suppress("RedundantIf")
        val isShowTranslateEnable =
            if (dataProvider.libraryItem.isTranslationDisabledByPublisher) false
            else ServiceLocator.getInstance().translationController
                .autoTranslationRepository.isAutoTranslationFeatureEnabled(AutoTranslationType.TEXT_VIEW)

        // On phones with translation available, More is shown and the font button hidden; the font
        // setting is then reached through the More popup, whose config turns manageFontSize on. On
        // tablets, or when translation is unavailable, it is the other way round.
        actionMore?.visibility =
            if (!GlobalConfiguration.isTablet() && isTranslateEnable()) View.VISIBLE else View.GONE

        actionFont?.visibility =
            if (!GlobalConfiguration.isTablet() && isTranslateEnable()) View.GONE else View.VISIBLE

        // Needs both the feature check above and isTranslateEnable.
        actionTranslate?.visibility =
            if (isShowTranslateEnable && isTranslateEnable()) View.VISIBLE else View.GONE

        actionFont?.run {
            setOnClickListener {

                FontSettingsDialog(view.context).show()

            }

        }


        actionTranslate?.apply {
            setOnClickListener {
                showTranslationDialog()
            }
        }


        actionMore?.setOnClickListener {
            showMoreActionDialog(it)
        }

        // Keeps the translate icon's tint in step with connectivity. The subscription is added to
        // the shared subscription container.
        subscription.add(NetworkConnectionManager.subscribe {
            setIconAvailabilityTint(it, actionTranslate)
        })

        // Removing both scrims keeps the collapsing toolbar from drawing a colored overlay as it
        // collapses.
        collapsingToolbarLayout.contentScrim = null
        collapsingToolbarLayout.statusBarScrim = null

        // The first callback runs when loading completes and the second when it fails, which binds
        // an error badge with an empty message and no language.
        adapter = FlowAdapter(
            dataProvider,
            FlowBlockViewHolderFactory(),
            listener,
            pdfDocumentController,
            articlePreviewLayoutManager,
            mode,
            true,
            {
                onDataLoadingComplete()
            },
            {
                bindTranslationBadge(Resource.Error("", false), null)
            },
            null,
        )

        recyclerView?.run {
            adapter = this@TextViewFeedFragment.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {

                // The row last reported, kept across callbacks; its sign difference to the new row
                // gives the preview's direction.
                var previousPosition = 0

                // Runs on every scroll state change, idle included, but acts only when the first
                // visible row has changed and resolves to an article.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    val position = (this@TextViewFeedFragment.recyclerView?.layoutManager as LinearLayoutManager)
                        .findFirstVisibleItemPosition()

                    val article = getArticleFromPosition(position)
                    if (article != null && previousPosition != position) {
                        animatePreviewImage(position - previousPosition, article)
                        updateToolbarCurrentPosition(article)
                        previousPosition = position
                    }
                }
            })

            // Only the bottom padding is replaced, from a dimension resource; the other three
            // sides are kept.
            setPadding(
                paddingLeft, paddingTop, paddingRight,
                view.context.resources
                    .getDimensionPixelOffset(R.dimen.text_view_feed_padding_bottom)
            )
        }
    }

    /**
     * The article layout factory is reset before the reload starts. The badge is switched
     * afterwards, so the overlay blocks input until a completion task such as
     * onDataLoadingComplete rebinds it.
     */
    fun reloadAndDo(postReloadTask: Runnable) {
        adapter.initArticleLayoutFactory()
        adapter.reloadAndDo(postReloadTask, true)
        switchTranslationBadgeToLoadingIfNeeded()
    }

    /**
     * Public entry that computes emptiness itself.
     */
    fun updateTranslationBadgeAfterLoading() {
        updateTranslationBadgeAfterLoading(isFeedEmpty())
    }

    /**
     * A translation equal to the original, or no translation, leaves the badge Uninitialized. A
     * different language with a non-empty feed gives Loaded along with the language, which enables
     * the disclaimer popup. For example, original German and translation English with articles
     * loaded give Loaded; the same pair with an empty feed gives Uninitialized.
     */
    private fun updateTranslationBadgeAfterLoading(isEmpty: Boolean) {
        val translationLanguage = dataProvider.translationLanguage
        if (translationLanguage == dataProvider.originalLanguage) {
            bindTranslationBadge(Resource.Uninitialized())
        } else if (translationLanguage != null && !isEmpty) {
            bindTranslationBadge(Resource.Loaded(true), translationLanguage)
        } else {
            bindTranslationBadge(Resource.Uninitialized())
        }
    }

    companion object {
        /**
         * Key under which newInstance stores the item id and from which myLibraryItem reads it.
         */
        private const val EXTRA_MY_LIBRARY_ITEM_ID = "my_library_item_id"

        fun newInstance(myLibraryItemId: Long): TextViewFeedFragment {
            val fragment = TextViewFeedFragment()
            val bundle = Bundle()
            bundle.putLong(EXTRA_MY_LIBRARY_ITEM_ID, myLibraryItemId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Moves the item's current page to the section the reader is in. A first visible row of -1, or
     * one past the end, leaves the page unchanged. For example, with the first visible row at 7
     * and headers at 0 and 5, the header at 5 supplies the page.
     */
    private fun updatePageSelected(item: MyLibraryItem) {
        val position = layoutManager.findFirstVisibleItemPosition()

        if (position < 0 || position >= adapter.itemCount) return

        // Last section header at or above the first visible row
        val firstVisiblePage = adapter.data
            .asSequence()
            .take(position + 1)
            .map { it.data }
            .lastOrNull { it is SectionView }

        // Null when no header lies at or above the first visible row, in which case the page is
        // left as it was.
        val pageNumber = (firstVisiblePage as SectionView?)?.pageNumber

        if (pageNumber != null) {
            item.setCurrentPageNumber(pageNumber)
        }
    }
}
