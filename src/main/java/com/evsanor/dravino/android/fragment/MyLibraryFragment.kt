/*
 * Shows the user's downloaded publications as a grid or list, either across all titles or, when
 * the "cid" argument is set, for one title in detail mode. A DownloadedViewViewModel created in
 * onViewCreated feeds the downloads view, the edit-mode toolbar, the filter panel and the context
 * menu. The filter panel is either a full-screen panel that slides in or a dropdown popup,
 * depending on the layout. Choosing a view mode posts a DownloadViewModeEvent on RxBus, and
 * setMode then stores it and rebinds the downloads view. Injection in onCreateView must run before
 * onViewCreated, and initViewModel must run before any binding that touches the lateinit
 * viewModel.
 */
package com.evsanor.dravino.android.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.flow.base.FlowRouterFragment
import com.evsanor.dravino.android.localstore.ViewMode
import com.evsanor.dravino.android.mylibrary.DownloadedFilterPanelView
import com.evsanor.dravino.android.mylibrary.DownloadedView
import com.evsanor.dravino.android.mylibrary.GoToNewOrder
import com.evsanor.dravino.android.mylibrary.GoToPageView
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper
import com.evsanor.dravino.android.mylibrary.ToolbarActionsView
import com.evsanor.dravino.android.mylibrary.vm.DownloadedViewViewModel
import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.reading.SmartFlowViewInitParams
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.FlowRouterListener
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.search.SearchParams
import com.evsanor.dravino.android.search.SearchView
import com.evsanor.dravino.android.settings.model.AutoCleanUpPeriods
import com.evsanor.dravino.android.utils.ui.resolveAttributeResourceId
import com.evsanor.dravino.android.v2.events.DownloadViewModeEvent
import com.evsanor.dravino.android.view.ListPopupWindowEx
import com.evsanor.dravino.android.view.listview.CommonListItem
import com.evsanor.dravino.android.view.listview.RadioListItemBaseAdapter
import com.evsanor.dravino.android.view.utils.applyWindowInsets
import com.evsanor.dravino.android.publications.R
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

/**
 * Open class built through newInstance; its argument bundle may carry "cid", "date" and "title",
 * which select detail mode, the issue date passed to the view model, and the toolbar text.
 */
open class MyLibraryFragment : BaseMyLibraryFragment() {

    /**
     * Filled by PublicationsControllerComponent.inject in onCreateView, so reading any injected
     * field before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var appConfiguration: AppConfiguration
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory
    @Inject
    lateinit var userSettings: UserSettings

    /**
     * Read from the arguments on every access; null when there are no arguments or no "cid" key.
     */
    private val cid: String?
        get() {
            return arguments?.getString("cid")
        }

    private val date: String?
        get() {
            return arguments?.getString("date")
        }

    private lateinit var viewModel: DownloadedViewViewModel

    private var filterPanel: DownloadedFilterPanelView? = null
    private var filterPanelMenu: View? = null
    private var downloadedFilterPopup: DownloadedFilterPopup? = null
    private var isFilterPanelFullscreen: Boolean = false

    /**
     * Re-read from persisted settings on every access, defaulting to Grid, so the context menu's
     * checked item reflects the last value written by setMode.
     */
    private val mode: ViewMode
        get() {
            return com.evsanor.dravino.android.localstore.settings.UserSettings.getNewspapersViewMode(
                    MY_LIBRARY_MODE_DEF, ViewMode.Grid)
        }

    /**
     * True only for a non-empty cid; a null or "" cid means the all-titles view.
     */
    private val isInDetails: Boolean
        get() {
            return !(cid.isNullOrEmpty())
        }

    /**
     * Settings key shared by the mode getter and setMode, so both read and write the same stored
     * value.
     */
    private val MY_LIBRARY_MODE_DEF = "MyLibrary"

    /**
     * Falls back to the navigation_my_library string when the arguments have no "title".
     */
    override val title: String?
        get() = args.getString("title")
            ?: getString(R.string.navigation_my_library)

    /**
     * Back handling in priority order: close a visible full-screen filter panel, then let the flow
     * router pop its own stack; false leaves the back press to the caller.
     */
    override fun handleBack(): Boolean {
        if (isFilterPanelFullscreen) {
            val filterPanel = view?.findViewById<DownloadedFilterPanelView>(R.id.filter_panel)
            if (filterPanel != null && filterPanel.visibility == View.VISIBLE) {
                setFullscreenFilterPanelVisibility(false)
                return true
            }
        }

        if (flowRouterFragment?.isNotEmpty == true) {
            flowRouterFragment?.onBackPressed()
            return true
        }

        return false

    }

    /**
     * Results go only to the embedded flow router; super is not called, and nothing happens while
     * configureSearch has not created the router.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        flowRouterFragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Loads library messages, records the analytics event and cancels the notification with id 100
     * before the base attach runs.
     */
    override fun onAttach(context: Context) {
        ServiceLocator.getInstance().myLibraryCatalog.getMessagesAsync()

        activity?.let {
            ServiceLocator.getInstance().analyticsTracker.PR_Downloaded(it)
            val notificationManager = it.getSystemService(Context.NOTIFICATION_SERVICE)
                    as NotificationManager?
            notificationManager?.cancel(100)

        }
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedViewState: Bundle?): View {
        // Injection happens here rather than in onAttach, and onViewCreated relies on every
        // injected field being set.
        PublicationsControllerComponent.component.inject(this)
        return inflater.inflate(R.layout.fragment_mylibrary, container, false)
    }

    override fun onResume() {
        super.onResume()
        navController.setNavigationButtonActive(this, NavigationBarController.NavigationBarButtonName.MY_LIBRARY)
    }

    override fun onStart() {
        super.onStart()
        // The viewModel is assigned in onViewCreated, which a fragment with a view receives before
        // onStart.
        viewModel.cleanTimeLimitedPublications()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each instance with a view subscribes, so a mode chosen from any context menu reaches
        // every live MyLibraryFragment.
        subscription.add(RxBus.getDefault().observerFor(DownloadViewModeEvent::class.java)
                .subscribe { event -> setMode(event.mode) })

        val inDetails = isInDetails
        // Must come before every bind call below because viewModel is lateinit.
        initViewModel()

        val toolbar = view.findViewById<Toolbar>(R.id.main_toolbar)
        val filterPanel = view.findViewById<DownloadedFilterPanelView>(R.id.filter_panel)
        val toolbarTextView = toolbar.findViewById<TextView>(R.id.toolbar_title)

        toolbarTextView?.text = title
        // The layout decides the filter style: a filter_panel_container means the sliding
        // full-screen panel, and its absence means the popup.
        isFilterPanelFullscreen = (view.findViewById<View>(R.id.filter_panel_container) != null)

        // Edit mode swaps the main toolbar for the actions toolbar, so exactly one of the two is
        // visible.
        subscription.add(
                viewModel.editMode
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { editMode ->
                            val actionsBar = view.findViewById<View>(R.id.actions_toolbar)

                            actionsBar.visibility = if (editMode) View.VISIBLE else View.GONE
                            toolbar.visibility = if (!editMode) View.VISIBLE else View.GONE
                        }
        )

        val actionsToolBar = view.findViewById<ToolbarActionsView>(R.id.actions_toolbar)
        actionsToolBar.bind(viewModel)

        this.filterPanel = filterPanel

        val invokeSearchPanel = view.findViewById<View>(R.id.tv_filter_panel)
        // Prefers tv_filter_panel and falls back to filter_panel_menu when that id is absent from
        // the layout.
        filterPanelMenu = invokeSearchPanel ?: view.findViewById<View>(R.id.filter_panel_menu)

        // Captured from the layout before updateFilterPanelVisibility, which restores this value
        // whenever the panel is not forced hidden.
        initialFilterPanelVisibility = filterPanel?.visibility ?: View.GONE
        // One item or fewer counts as empty; for example, a single downloaded issue hides the
        // panel.
        updateFilterPanelVisibility(viewModel.getItemsSize() <= 1)
        filterPanel?.bind(viewModel)

        view.findViewById<View>(R.id.tv_all_downloaded)?.setOnClickListener {
            setFullscreenFilterPanelVisibility(false)
        }

        view.findViewById<View>(R.id.filter_panel_fullscreen_container)?.setOnClickListener {
            setFullscreenFilterPanelVisibility(false)
        }

        val collapsingToolbar = view.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
        collapsingToolbar.isTitleEnabled = false

        toolbar.navigationIcon = if (inDetails)
            toolbar.resources.getDrawable(R.drawable.ic_arrow_back_white_24dp, null) else null

        toolbar.setTitle(if (!userSettings.isEinkMode) title else "")

        // Maps each loaded result to "at most one distinct cid"; three issues of the same title
        // give true and hide the filter menu. The distinct() after the map suppresses repeated
        // booleans, so listeners are reset only when the answer changes.
        subscription.add(viewModel.items
                .filter { r -> r is Resource.Loaded }
                .map { r ->
                    (r.data() ?: (emptyList<NewspaperIssueDescription>()))
                            .map {
                                it.cid
                            }.distinct().size <= 1
                }
                .distinct()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { isListEmpty ->
                    filterPanelMenu?.visibility = if (isListEmpty || inDetails)
                        View.GONE
                    else
                        View.VISIBLE

                    if (isListEmpty) {
                        filterPanelMenu?.setOnClickListener(null)
                    } else {
                        filterPanelMenu?.let { filterPanelMenu ->
                            filterPanelMenu.setOnClickListener {
                                // Clicks do nothing in detail mode or when the view reports
                                // isInEditMode.
                                if (inDetails || view.isInEditMode())
                                    return@setOnClickListener

                                // Phones toggle the panel on each click, while tablets always ask
                                // for it to be shown.
                                val show = if (!GlobalConfiguration.isTablet())
                                    filterPanel.visibility != View.VISIBLE
                                else
                                    true

                                setFullscreenFilterPanelVisibility(show)
                            }
                        }
                    }
                })

        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // Only installs the click listener; showContextMenu reads mode and hasItems when clicked,
        // so rebinding after each load keeps the anchor view current.
        updateContextMenu(view)
        subscription.add(viewModel.items
                .filter { r -> r is Resource.Loaded }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { updateContextMenu(view) }
        )

        val downloadsView = view.findViewById<DownloadedView>(R.id.downloads_view)
        // Bound with the stored mode here; setMode rebinds with a new mode.
        downloadsView.bind(viewModel, mode, subscription)

        val smartSearchView = view.findViewById<SearchView>(R.id.filterPanelSearch)
        configureSearch(smartSearchView, view)

        // GoToNewOrder opens the order flow through the dialog router with the issue's cid, date
        // and force-download flag; GoToPageView opens the reader for the item's issue date.
        subscription.add(viewModel.downloadedNavigation
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { navigation ->
                    when (navigation) {
                        is GoToNewOrder -> {
                            ServiceLocator.getInstance().navigationController.openNewOrder(dialogRouter,
                                    navigation.cid, null,
                                    navigation.date,
                                    navigation.forceDownload, -1)
                        }
                        is GoToPageView -> {
                            OpenNewspaperHelper.openMyLibraryNewspaper(activityAsBase, navigation.cid, navigation.myLibraryItem.issueDate)
                        }
                    }
                })

        // Pads the root for the bottom window inset.
        view.applyWindowInsets(bottom = true)
    }

    /**
     * Created lazily by configureSearch and null while search is hidden, which is why handleBack,
     * onActivityResult and handleSearchRequest all check it for null.
     */
    private var flowRouterFragment: FlowRouterFragment? = null

    /**
     * With a filter_panel in the layout, slides the full-screen container on translationY over 250
     * ms; with a view 1200 px tall, showing animates 1200 to 0 and hiding animates 0 to 1200.
     * Views turn VISIBLE at animation start so the slide-in is seen, and GONE only at the end so
     * the slide-out stays visible. Without filter_panel, a dropdown popup anchored to
     * tv_filter_panel is shown whatever isVisible says.
     */
    private fun setFullscreenFilterPanelVisibility(isVisible: Boolean) {
        val view = view ?: return
        val filterPanel = view.findViewById<DownloadedFilterPanelView?>(R.id.filter_panel)
        val filterPanelContainer = view.findViewById<View>(R.id.filter_panel_container)
        val filterPanelFullscreenContainer =
                view.findViewById<View?>(R.id.filter_panel_fullscreen_container)

        if (filterPanel != null) {
            // Falls back to 0 when the view is gone or unmeasured, which leaves the panel without
            // any movement.
            val viewHeight = this.view?.height?.toFloat() ?: 0f

            val panelAnimator = ObjectAnimator.ofFloat(
                    filterPanelFullscreenContainer,
                    "translationY",
                    if (isVisible) viewHeight else 0f,
                    if (isVisible) 0f else viewHeight).setDuration(250)
            panelAnimator.interpolator = AccelerateDecelerateInterpolator()

            if (isVisible) {
                panelAnimator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        filterPanel.visibility = View.VISIBLE
                        filterPanelContainer!!.visibility = View.VISIBLE
                        filterPanelFullscreenContainer!!.visibility = View.VISIBLE
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                })
            } else {
                panelAnimator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        filterPanel.visibility = View.GONE
                        filterPanelContainer!!.visibility = View.GONE
                        filterPanelFullscreenContainer!!.visibility = View.GONE
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                })
            }
            panelAnimator.start()
        } else {
            // A new popup is built on each call and replaces the stored reference, so the openMore
            // handler can dismiss only the latest one.
            downloadedFilterPopup = DownloadedFilterPopup(view.context)
            downloadedFilterPopup?.bind(viewModel)
            val filterPanelMenu = view.findViewById<View>(R.id.tv_filter_panel)
            downloadedFilterPopup?.showAsDropDown(filterPanelMenu)
        }
    }

    /**
     * Scoped to this fragment's viewModelStore, so the same view model is reused across view
     * recreation and init receives the current cid and date each time.
     */
    private fun initViewModel() {
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider)
                .get(DownloadedViewViewModel::class.java)
        viewModel.init(cid, date)

        // Resetting the value to null marks the item as handled, so a later observer does not
        // reopen it. The filter UI is closed first, and then a nested library opens in detail mode
        // for the chosen item's cid and title.
        viewModel.openMore.observe(viewLifecycleOwner) {
            it?.let { myLibraryItem ->
                viewModel.openMore.value = null

                if (isFilterPanelFullscreen) {
                    setFullscreenFilterPanelVisibility(false)
                } else {
                    downloadedFilterPopup?.dismiss()
                }
                ServiceLocator.getInstance().navigationController.openMyLibrary(routerFragment, bundleOf(
                        "cid" to myLibraryItem.cid,
                        "title" to myLibraryItem.title))
            }
        }
    }

    /**
     * Search is enabled only when the smart-search feature is on and isOfflineAvailable() is
     * false. The search button becomes GONE, but the search view becomes INVISIBLE and keeps its
     * space. The flow router is created once, and only when the search view ends up visible.
     */
    private fun configureSearch(searchView: SearchView?, view: View) {
        val isOfflineMode = ServiceLocator.getInstance()
                .serviceReachability.isOfflineAvailable()
        val isSmartSearchEnabled = appConfiguration.features.isSmartSearchEnabled

        val isSearchEnabled = isSmartSearchEnabled && !isOfflineMode

        view.findViewById<View>(R.id.search)?.let {
            it.setOnClickListener {
                openSearchResults()
            }
            it.visibility = if (isSearchEnabled) View.VISIBLE else View.GONE
        }

        searchView?.let {
            it.visibility = if (isSearchEnabled) View.VISIBLE else View.INVISIBLE
            it.setHint(it.resources.getString(R.string.main_search))
            if (isSearchEnabled) {
                it.restoreText()
            }
        }

        if (searchView?.visibility == View.VISIBLE && flowRouterFragment == null) {
            // Inflating the stub adds the articleViewHTMLRoot container whose hosted fragment is
            // cast to FlowRouterFragment below.
            view.findViewById<ViewStub>(R.id.viewStubNativeSmartFlow)?.inflate()

            flowRouterFragment = (view.findViewById<FragmentContainerView>(R.id.articleViewHTMLRoot)
                    .getFragment<Fragment>() as FlowRouterFragment).also { fragment ->
                fragment.setListener(object : FlowRouterListener() {
                    override fun onBackPressed() {
                        flowRouterFragment?.close()
                    }

                    override fun onHide(article: Article?, finish: Boolean, zoomArticle: Boolean) {
                        searchView?.restoreText()
                    }

                    override fun onVisibilityChanged() {
                        activityAsBase?.invalidateOptionsMenu()
                    }

                    override fun showCommentsView(article: Article) {
                        flowRouterFragment?.openComments(article)
                    }
                })
            }

            flowRouterFragment?.let { fragment ->
                searchView?.searchController?.setListener { params -> handleSearchRequest(params) }
                fragment.init(FlowMode.Search, SmartFlowViewInitParams())
            }
        }
    }

    private fun openSearchResults() {
        // Opens the global search screen with an empty filter.
        pageController.openSearch(routerFragment, true, createEmptyFilter(), false)
    }

    /**
     * Persists the mode first so the mode getter and the context menu read the new value, resets
     * viewModel.cid from the arguments, then rebinds the downloads view.
     */
    private fun setMode(value: ViewMode) {
        com.evsanor.dravino.android.localstore.settings.UserSettings.setNewspapersViewMode(value,
                MY_LIBRARY_MODE_DEF)
        viewModel.cid = cid
        view?.let {
            updateContextMenu(it)
            val downloadsView = it.findViewById<DownloadedView>(R.id.downloads_view)
            downloadsView.bind(viewModel, value, subscription)
        }
    }

    /**
     * Single-choice cleanup dialog; picking an entry closes it, stores the period and starts a
     * cleanup run at once.
     */
    private fun showCleanupDialog() {
        activity?.let {
            val dialogBuilder = AlertDialog.Builder(it, R.style.Theme_Dravino_Dark_Dialog_Alert)
            dialogBuilder.setTitle(R.string.pref_cleanup)
            val autoCleanUpPeriods = AutoCleanUpPeriods()

            dialogBuilder.setSingleChoiceItems(
                    autoCleanUpPeriods.autoCleanUpStrings,
                    autoCleanUpPeriods.getAutoCleanUpIndex(ServiceLocator.getInstance().userSettings.autoCleanUp),
                    { dialogInterface: DialogInterface, index: Int ->
                        dialogInterface.dismiss()
                        // Index 0 is stored as -1 (shown as "never"); any other index i maps to
                        // autoCleanUpPeriods[i - 1], so index 2 stores autoCleanUpPeriods[1].
                        val period = if (index == 0) -1 else autoCleanUpPeriods.autoCleanUpPeriods[index - 1]
                        ServiceLocator.getInstance().userSettings.autoCleanUp = period
                        ServiceLocator.getInstance().myLibraryCatalog.autoCleanUp()
                    })
            dialogBuilder.setNegativeButton(R.string.btn_cancel) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            dialogBuilder.show()
        }
    }

    /**
     * Returns false when no flow router exists. Otherwise the results screen is opened on the UI
     * thread through the router's activity, and the result is true even if that activity is null
     * and nothing opens.
     */
    private fun handleSearchRequest(searchParams: SearchParams?): Boolean {
        val fragment = flowRouterFragment ?: return false
        fragment.activity?.runOnUiThread { fragment.openSearchResultsFragment(searchParams!!) }
        return true
    }

    /**
     * Binds the menu icon to showContextMenu for the given root view.
     */
    private fun updateContextMenu(view: View) {
        view.findViewById<ImageView>(R.id.menu)
                .setOnClickListener { showContextMenu(view) }
    }

    /**
     * Builds the popup from header rows (type 1) and item rows (type 0). The List and Grid rows
     * are checked from the stored mode, and Edit is disabled when the view model has no items.
     */
    private fun showContextMenu(view: View) {
        val popup = ListPopupWindowEx.createThemed(view.context)

        val items = ArrayList<CommonListItem>()
        val header = CommonListItem(1, 0,
                view.context.getString(R.string.view), null,
                null)
        items.add(header)

        val listItem = CommonListItem(0,
                R.drawable.am_view_list, view.context.getString(R.string.list), null,
                mode == ViewMode.List, { _, _, _ ->
            popup.dismiss()
            // Posts an event instead of calling setMode, so every subscribed instance applies and
            // rebinds the new mode.
            RxBus.getDefault().postEvent(DownloadViewModeEvent(ViewMode.List))
        })
        items.add(listItem)

        val gridItem = CommonListItem(0, R.drawable.am_view_grid,
                view.context.getString(R.string.grid), null,
                mode == ViewMode.Grid, { _, _, _ ->
            popup.dismiss()
            RxBus.getDefault().postEvent(DownloadViewModeEvent(ViewMode.Grid))
        })
        items.add(gridItem)

        val menuHeader = CommonListItem(1, 0,
                view.context.getString(R.string.main_settings), null,
                null)
        items.add(menuHeader)

        val cleanupItem = CommonListItem(0,
                R.drawable.i_edit_dark, view.context.getString(R.string.edit), null,
                { _, _, _ ->
                    popup.dismiss()
                    viewModel.setEditMode(true)
                })
        cleanupItem.enabled = viewModel.hasItems()
        cleanupItem.customLayoutId = R.layout.menu_list_item_light
        items.add(cleanupItem)

        val clearItem = CommonListItem(0,
                R.drawable.am_removeissues, view.context.getString(R.string.pref_cleanup), null,
                false, { _, _, _ ->
            popup.dismiss()
            showCleanupDialog()
        })
        val autoCleanUp = ServiceLocator.getInstance().userSettings.autoCleanUp
        // The counter shows cleanup_never for -1; otherwise keep_back_issues is formatted with the
        // stored period, so 7 becomes keep_back_issues filled with 7.
        val cleanupButtonText = if (autoCleanUp == -1)
            view.context.getString(R.string.cleanup_never)
        else
            view.context.getString(R.string.keep_back_issues, autoCleanUp)
        clearItem.counter = cleanupButtonText
        clearItem.customLayoutId = R.layout.menu_list_item_light
        items.add(clearItem)

        val adapter = RadioListItemBaseAdapter(view.context, items, userSettings.isEinkMode)
        popup.setAdapter(adapter)
        popup.setAnchorView(view.findViewById<View>(R.id.menu))
        popup.setVerticalOffset(GlobalConfiguration.getDimensionSize(16))
        popup.setHorizontalOffset(view.context.resources.getInteger(R.integer.library_contex_menu_horizontal_offset))
        popup.setBackgroundDrawable(
                view.context.getDrawable(
                        view.context.resolveAttributeResourceId(R.attr.myLibraryMenuListBg, R.drawable.menu_list_bg)
                )
        )
        popup.show()
        // ListPopupWindow creates its listView only in show(), so this call has to come after it.
        popup.listView?.setItemsCanFocus(true)
    }

    /**
     * Hides the panel in detail mode or when the list counts as empty; otherwise it restores the
     * visibility the layout started with.
     */
    private fun updateFilterPanelVisibility(isListEmpty: Boolean) {
        filterPanel?.let {
            it.visibility = if (isInDetails || isListEmpty)
                View.GONE
            else
                initialFilterPanelVisibility
        }
    }

    /**
     * Stays GONE until onViewCreated copies the inflated panel's visibility into it.
     */
    private var initialFilterPanelVisibility = View.GONE

    companion object {
        /**
         * Attaches the given bundle, which may be null, as the fragment's arguments, the source of
         * cid, date and title.
         */
        fun newInstance(args: Bundle?): MyLibraryFragment {
            val fragment = MyLibraryFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
