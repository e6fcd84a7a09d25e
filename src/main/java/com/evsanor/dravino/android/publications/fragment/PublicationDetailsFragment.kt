/*
 * Shows the details page for one publication: a masthead in a collapsing app bar, a tabbed pager
 * of its issues, follow and subscribe-to-read buttons, and a menu that opens a date calendar.
 * onAttach injects the dependencies. onCreateView then binds the views, creates the view model and
 * starts listening for network and service events. From then on the view model's LiveData streams
 * update the masthead, pager, buttons and dialogs. Picking a date, subscribing or forced downloads
 * all go through OpenNewspaperHelper, usually via openNewspaper. Before the hand-off, that path
 * copies the service name and schedule from the loaded newspaper.
 */
package com.evsanor.dravino.android.publications.fragment

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.MastheadInfo
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.hotzone.model.StatusItem
import com.evsanor.dravino.android.core.hotzone.ui.HotSpotFloatingButton
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.iap.IapProduct
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper
import com.evsanor.dravino.android.mylibrary.OrderHelperBuilder
import com.evsanor.dravino.android.navigation.NavigationActivity
import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.publications.adapter.PublicationDetailsPagerAdapter
import com.evsanor.dravino.android.publications.calendar.view.CalendarPopup
import com.evsanor.dravino.android.publications.model.FavoriteStatus
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.view.showMasthead
import com.evsanor.dravino.android.publications.vm.PublicationDetailsActionEvent
import com.evsanor.dravino.android.publications.vm.PublicationDetailsViewModel
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.view.ListPopupWindowEx
import com.evsanor.dravino.android.view.LoadingStatusView
import com.evsanor.dravino.android.view.WebContentType
import com.evsanor.dravino.android.view.WebViewerLayout
import com.evsanor.dravino.android.view.bind
import com.evsanor.dravino.android.view.listview.CommonListItem
import com.evsanor.dravino.android.view.listview.CommonListItemBaseAdapter
import com.evsanor.dravino.android.view.utils.applyTopAndBottomWindowInsets
import com.evsanor.dravino.android.publications.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.ArrayList
import java.util.Date

import javax.inject.Inject

import kotlin.math.abs

class PublicationDetailsFragment: BaseFragment() {
    /**
     * Read once when the fragment is constructed. Every later feature and build check in this
     * class uses this snapshot.
     */
    private val appConfiguration = ServiceLocator.getInstance().appConfiguration

    /**
     * Picks the branch in initToolbarButtons: the popup action menu when true, the standalone
     * calendar button otherwise.
     */
    private val isActionMenuEnabled = true

    private lateinit var viewModel: PublicationDetailsViewModel
    /**
     * Horizontal distance the masthead moves when the app bar is fully collapsed. It stays 0 on
     * the home screen because onCreateView only loads the dimension for other screens, so the
     * masthead never shifts there.
     */
    private var mastheadToolbarOffset = 0f
    /**
     * Rebuilt by initActionMenu. A fresh adapter is made from this list on every menu button
     * click, so changes show up the next time the popup opens.
     */
    private var actionMenuData: ArrayList<CommonListItem> = arrayListOf()
    /**
     * Holds the most recent popup, so the menu item's click handler can dismiss it before opening
     * the calendar.
     */
    private var actionWindow: ListPopupWindowEx? = null
    /**
     * Holds the ServiceAdded and network subscriptions from observeNetwork. It is disposed in
     * onDestroy.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    private var webViewerLayout : WebViewerLayout? = null
    private var appbar: AppBarLayout? = null
    private var toolbarExtender: View? = null
    private var toolbar: Toolbar? = null
    private var collapsingToolbar: CollapsingToolbarLayout? = null
    private var publicationDetailsViewPager: ViewPager? = null
    private var masthead: TextView? = null
    private var favoriteButton: MaterialButton? = null
    private var subscribeToReadButton: View? = null
    private var subscribeToReadButtonContainer: View? = null
    private var calendarButton: ImageButton? = null
    private var actionMenuButton: ImageButton? = null
    private var errorNoInternetConnection: View? = null
    private var publicationDetailsLoadingStatusView: LoadingStatusView? = null
    private var tabLayout: TabLayout? = null

    private var hotSpotFloatingButton: HotSpotFloatingButton? = null
    /**
     * Kept so bindPagerForTracking can remove the previous listener first. showNewspapers replaces
     * the adapter and calls that method on every non-empty update, and without the removal
     * listeners would pile up and report each page change several times.
     */
    private var trackingPageChangeListener: ViewPager.OnPageChangeListener? = null

    @Inject
    lateinit var hotzoneController: HotzoneController

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Reports an analytics screen event whenever a pager page is selected, keyed by the tab type
     * at that position.
     */
    private fun bindPagerForTracking() {
        trackingPageChangeListener?.let { publicationDetailsViewPager?.removeOnPageChangeListener(it) }
        publicationDetailsViewPager?.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // A missing adapter, one of another type, or null tabs all fall through to the
                // else branch, so no event is sent.
                when ((publicationDetailsViewPager?.adapter as? PublicationDetailsPagerAdapter)
                        ?.tabs?.get(position)) {
                    PublicationDetailsPagerAdapter.Tab.IssueDate -> {
                        activity?.let { ServiceLocator.getInstance().analyticsTracker.screen_explore_publication_details(it) }
                    }
                    PublicationDetailsPagerAdapter.Tab.SupplementsView,
                    PublicationDetailsPagerAdapter.Tab.EditionsView -> {
                        activity?.let { ServiceLocator.getInstance().analyticsTracker.screen_explore_supplement_screen(it) }
                    }
                    else -> {
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        }.also { trackingPageChangeListener = it })
    }

    /**
     * Looks up all child views and attaches the listeners. The click handlers read viewModel only
     * when tapped, so it is fine that initializeViewModel runs after this method.
     */
    private fun bindView(view: View) {
        appbar = view.findViewById(R.id.publication_details_appbar)
        toolbar = view.findViewById(R.id.publication_details_toolbar)
        collapsingToolbar = view.findViewById(R.id.publication_details_collapsing_toolbar_layout)
        publicationDetailsViewPager = view.findViewById(R.id.publication_details_viewpager)
        masthead = view.findViewById(R.id.publication_details_masthead)
        favoriteButton = view.findViewById(R.id.follow_button)
        toolbarExtender = view.findViewById(R.id.toolbar_extender)
        subscribeToReadButton = view.findViewById(R.id.subscribe_to_read_button)
        subscribeToReadButtonContainer =
            view.findViewById(R.id.subscribe_to_read_button_container)
        calendarButton = view.findViewById(R.id.publication_details_toolbar_calendar)
        actionMenuButton = view.findViewById(R.id.publication_details_toolbar_more)
        errorNoInternetConnection = view.findViewById(R.id.error_no_internet_connection)
        publicationDetailsLoadingStatusView =
            view.findViewById(R.id.publication_details_loading_status_view)
        webViewerLayout = view.findViewById(R.id.webview)
        tabLayout = view.findViewById(R.id.publication_details_tab_layout)

        // Feeds the app bar collapse progress into shiftMasthead so the masthead slides as the
        // toolbar collapses.
        appbar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val totalScrollRange = appBarLayout.totalScrollRange
            if (totalScrollRange != 0) {
                // verticalOffset runs from 0 (expanded) down to -totalScrollRange (collapsed), so
                // collapsedFraction runs from 0 to 1. For example, a range of 200 and an
                // offset of -50 give 0.25. The zero-range guard avoids dividing by zero when the
                // app bar cannot scroll.
                val collapsedFraction = abs(verticalOffset.toFloat() / totalScrollRange)
                shiftMasthead(collapsedFraction)
            }
        })

        // Back navigation, follow and subscribe actions are wired only when the screen can go
        // back. Otherwise the navigation icon is removed and these buttons get no click handler
        // here.
        if (canGoBack()) {
            toolbar?.setNavigationOnClickListener {
                routerFragment?.handleBack()
            }
            // Toggling is left to the view model; the result comes back through the isFavorite
            // observer.
            favoriteButton?.setOnClickListener({ viewModel.onFavorite() })
            subscribeToReadButton?.setOnClickListener({
                // With bundles supported, the newspaper is opened with the long payment flow and
                // the download skipped, without waiting for it to be ready.
                if (appConfiguration.oemParams.bundlesSupported) {
                    openNewspaper(NewspaperInfo().apply { cid = viewModel.cid }, false, true, true)
                } else {
                    // Otherwise the payment options dialog gets a GetIssuesResponse built from
                    // this publication's SKUs, each mapped field by field into an IapProduct. A
                    // null SKU list is passed through as null.
                    ServiceLocator.getInstance().navigationController.openPaymentOptions(
                        dialogRouter, bundleOf(
                            "get_issues_result" to GetIssuesResponse().apply {
                                setIapProducts(
                                    viewModel.getSkusForCid()
                                        ?.map {
                                            IapProduct(
                                                it.name, it.appProductId, it.isSubscription,
                                                false, it.isRenewable, it.bundleStartDate,
                                                it.id
                                            )
                                        })
                            }
                        )
                    )
                    ServiceLocator.getInstance().analyticsTracker.PR_UI_SubscribeToReadButton("subscribe_to_read")
                }
            })
        } else {
            toolbar?.navigationIcon = null
        }
        hotSpotFloatingButton = view.findViewById(R.id.hotSpot)
        // Re-evaluates the hotspot banner and button on each status update. The banner is shown
        // only while hotspots are enabled and the status is not ACTIVE.
        hotzoneController.registerObserver { pair ->
            // The second value tells whether the hotspot status has to be applied
            if (pair.second) {
                view.findViewById<View>(R.id.hotspot_banner).visibility =
                    if (appConfiguration.features.isHotspotsEnable && pair.first.status != StatusItem.StatusValue.ACTIVE) View.VISIBLE else View.GONE
                hotSpotFloatingButton?.initResource(pair.first)
            }
        }
        // Applies the last known status right away, so the button is correct before the first
        // callback arrives.
        hotSpotFloatingButton?.initResource(hotzoneController.lastStatus)

        // Builds the menu items now; the popup that shows them is only wired once issues have
        // loaded.
        initActionMenu()
    }

    /**
     * True when this is not the home screen, when the app runs in single-title mode, or when the
     * fragment is hosted by the dialog router. For example, a home screen inside the main router
     * in normal mode returns false.
     */
    private fun canGoBack(): Boolean {
        return !isHomeScreen || appConfiguration.oemParams.singleTitleMode || routerFragment == dialogRouter
    }

    /**
     * Only the notification permission request is acted on; every other event type is ignored.
     */
    private fun handleAction(action: PublicationDetailsActionEvent) {
        if(action is PublicationDetailsActionEvent.RequestNotificationPermission) {
            requestNotificationPermissions()
        }
    }

    /**
     * Clears the list first, so repeated calls leave exactly one entry. That entry dismisses the
     * popup and then opens the calendar anchored to the menu button.
     */
    private fun initActionMenu() {
        actionMenuData.clear()
        actionMenuData.add(
            CommonListItem(
                0, R.drawable.ic_date_range_black_24dp, activity?.getString(R.string.read_newspaper_by_date),
                null, false, { _, _, _ ->
                    actionWindow?.dismiss()
                    actionMenuButton?.let {
                        onCalendarPressed(it)
                    }
                }
            )
        )
    }

    /**
     * Called from showNewspapers each time the issues are bound. setOnClickListener replaces the
     * previous handler, so repeated calls do not stack clicks, and each click builds a new popup.
     */
    private fun initToolbarButtons() {
        if (isActionMenuEnabled) {
            actionMenuButton?.apply {
                setOnClickListener {
                    val popup = ListPopupWindowEx.createThemed(context)
                    popup.setAdapter(CommonListItemBaseAdapter(context, actionMenuData))
                    popup.anchorView = actionMenuButton
                    popup.verticalOffset = 16
                    popup.show()
                    actionWindow = popup
                }
                visibility = View.VISIBLE
            }
        } else {
            calendarButton?.apply {
                setOnClickListener { onCalendarPressed(it) }
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * True only when the IS_HOME argument is present and true. newInstance sets it when no
     * arguments are given.
     */
    private val isHomeScreen: Boolean
        get() = arguments?.getBoolean("IS_HOME") == true

    /**
     * True only for a Loaded resource whose data is an empty list. Loading, error, uninitialized
     * or null data all give false.
     */
    private val isLatestIssuesListEmpty: Boolean
        get() = (viewModel.latestIssuesFirstPage.value as? Resource.Loaded)?.data?.isEmpty() == true

    /**
     * The view model is scoped to this fragment's ViewModelStore, so the same instance is returned
     * while that store lives. If the bundle lacks them, the subscribe button defaults to enabled
     * and force download and edition mode default to off.
     */
    fun initializeViewModel(){
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider).get(PublicationDetailsViewModel::class.java)
        viewModel.init(PublicationDetailsViewModel.PublicationDetails(
            args.getString("new_order_cid"),
            args.getString("title"),
            args.getString("service_name"),
            args.getBoolean("subscribe_button_enabled", true),
            args.getBoolean("forceDownload", false),
            args.getBoolean("edition_mode", false),
            args.getString("new_order_date")))


        // Must run after init, because the observers read state that init sets up.
        observeViewModel()
    }

    fun observeViewModel() {
        // The value is reset to null after handling so each update acts once. The null it sets
        // triggers the observer again, but let skips it.
        viewModel.onSubscriptionsUpdated.observe(viewLifecycleOwner,
            Observer {
                viewModel.onSubscriptionsUpdated.value?.let {
                    viewModel.onSubscriptionsUpdated.value = null
                    updateSubscribeToReadButtonVisibility()
                }
            }
        )

        // Each newspaper update redraws the masthead and web banner. When force download is set,
        // it also opens the newspaper at once, waiting until it is ready.
        viewModel.newspaper.observe(viewLifecycleOwner,
            Observer { newspaper ->
                showMasthead(newspaper)
                showWebBannerIfNeeded(newspaper)
                if (viewModel.getForceDownload()) {
                    val newspaperInfo = NewspaperInfo().apply {
                        cid = newspaper.cid
                        date = viewModel.selectedDate
                        // The selected service's name wins. The newspaper's own service name is
                        // used only when no Service is selected.
                        serviceName = (viewModel.selectedService.value as? Service)?.name
                            ?: newspaper.serviceName
                        schedule = newspaper.schedulePeriod
                    }

                    OpenNewspaperHelper.openNewspaper(
                        activityAsBase,
                        OrderHelperBuilder.Options(newspaperInfo)
                            .setWaitForReady(true)
                    )
                }
            }
        )

        // Any change to the first page of latest issues rebuilds the pager and the loading state.
        viewModel.latestIssuesFirstPage.observe(viewLifecycleOwner,
            Observer {
                showNewspapers()
            }
        )

        viewModel.actionLiveData.observe(viewLifecycleOwner,
            Observer {
                it?.let{
                    // take() hands out the event content at most once, so a redelivered value does
                    // not repeat the action.
                    it.take()?.let { handleAction(it as PublicationDetailsActionEvent) }
                }
            }
        )

        // Follow controls exist only off the home screen. In single-title mode the toolbar
        // extender is shown instead, and the follow observers are never attached.
        if(!isHomeScreen) {
            val isSmartEdition = appConfiguration.appMode.isSmartEdition
            if (appConfiguration.oemParams.singleTitleMode)
                toolbarExtender?.visibility = View.VISIBLE
            else {
                viewModel.isFavoriteVisible.observe(viewLifecycleOwner, Observer {
                    // INVISIBLE rather than GONE keeps the button's space in the layout.
                    favoriteButton?.visibility = if (it) View.VISIBLE else View.INVISIBLE
                })

                viewModel.isFavorite.observe(viewLifecycleOwner,
                    {
                            favoriteButton?.apply {
                                text = resources?.getString(
                                        if (it.isFavorite) {
                                            R.string.following
                                        } else {
                                            R.string.follow
                                        }
                                    )

                                // Smart-edition mode overrides the follow state. For example, a
                                // followed title in smart edition gets colorOnSecondary, not
                                // white.
                                val resColor = when {
                                    isSmartEdition -> {
                                        R.color.colorOnSecondary
                                    }
                                    it.isFavorite -> {
                                        R.color.white
                                    }
                                    else -> {
                                        R.color.dravino_main_green
                                    }
                                }

                                setTextColor(resources.getColor(resColor))
                                // The snackbar appears only when the status asks for it, so a
                                // plain state refresh stays silent.
                                showFollowingNotificationIfNeeded(this, it)
                            }
                    })
            }
        }

        viewModel.alertMessage.observe(viewLifecycleOwner,
            Observer {
                it?.let {
                    // Cleared before showing, so a redelivered value does not open a second
                    // dialog.
                    viewModel.alertMessage.value = null
                    activity?.let { activity ->
                        ServiceLocator.getInstance().userNotification.run {
                            createAlertDialog(
                                activity,
                                getString(R.string.error_dialog_title),
                                it
                            ).show()
                        }
                    }
                }
            }
        )
        viewModel.isSubscriptionEnabledSuccessfully.observe(viewLifecycleOwner,
            Observer {
                it?.let {
                    // After subscribing succeeds, the newspaper is opened through the long payment
                    // flow, but only if a subscription is still needed.
                    viewModel.isSubscriptionEnabledSuccessfully.value = null
                    if (viewModel.isSubscriptionNeeded()) {
                        openNewspaper(NewspaperInfo().apply { cid = viewModel.cid }, false, true, true)
                    }
                }
            }
        )

        viewModel.isSupplementsSubscriptionAsked.observe(viewLifecycleOwner,
            Observer {
                it?.let {
                    // Cleared first so the question is asked once. Both buttons record the user's
                    // choice in the view model.
                    viewModel.isSupplementsSubscriptionAsked.value = null
                    ContextThemeWrapper(activity, R.style.Theme_Dravino_Info_Dialog_Alert).let {
                        AlertDialog.Builder(it)
                            .setTitle(R.string.auto_download)
                            .setMessage(R.string.new_issues_will_be_automatically_downloaded)
                            .setPositiveButton(R.string.include_supplements) { dialog, _ ->
                                dialog.dismiss()
                                viewModel.setSupplementsSubscription(true)
                            }
                            .setNegativeButton(R.string.maybe_later) { dialog, _ ->
                                dialog.dismiss()
                                viewModel.setSupplementsSubscription(false)
                            }
                            .show()
                    }
                }
            }
        )
    }

    /**
     * Builds a NewspaperInfo for this publication's chosen date. On the Kyoskoymas build it only
     * scrolls the pager to that date. Otherwise it opens the issue, waits until it is ready, uses
     * the short payment flow and does not skip the download.
     */
    private fun onDateSelected(date: Date?) {
        val newspaperInfo = NewspaperInfo().apply {
            cid = viewModel.cid
            this.date = date
        }

        if (appConfiguration.appBuild.isKyoskoymas) {
            (publicationDetailsViewPager?.adapter as? PublicationDetailsPagerAdapter)?.scrollToDate(
                date
            )
        }else {
            openNewspaper(newspaperInfo, true, false)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injecting here fills hotzoneController and viewModelProvider before onCreateView, where
        // bindView and initializeViewModel first use them.
        PublicationsControllerComponent.component.inject(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedViewState: Bundle?
    ): View {
        // Loads the masthead slide distance only off the home screen.
        if(!isHomeScreen){
            mastheadToolbarOffset = resources.getDimension(R.dimen.publication_details_masthead_toolbar_offset)
        }
        val view = inflater.inflate(R.layout.fragment_publication_details, container, false)
        // The order matters: bindView needs the injected controller, initializeViewModel attaches
        // observers to the bound views, and observeNetwork's callbacks call viewModel.reload.
        bindView(view)
        initializeViewModel()
        observeNetwork()
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the helper's state and stops the network and service subscriptions together
        // with the fragment.
        OpenNewspaperHelper.clear()
        compositeDisposable.dispose()
    }

    override fun onResume() {
        super.onResume()
        // Highlights HOME for the home screen and LOCAL_STORE for every other details screen.
        if (isHomeScreen) {
            navController.setNavigationButtonActive(this, NavigationBarController.NavigationBarButtonName.HOME)
        } else {
            navController.setNavigationButtonActive(this, NavigationBarController.NavigationBarButtonName.LOCAL_STORE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.applyTopAndBottomWindowInsets()
    }

    /**
     * Reloads on the main thread when a service is added. On connectivity changes it toggles the
     * error views and reloads whenever the connection returns.
     */
    private fun observeNetwork() {
        compositeDisposable.add(
            RxBus.getDefault().observerFor(ServiceAdded::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { viewModel.reload() }
        )
        compositeDisposable.add(
            NetworkConnectionManager.subscribe { isConnected ->
                onNetworkConnectionStateChanged(isConnected)
                if (isConnected) {
                    viewModel.reload()
                }
            }
        )
        // Applies the current connectivity right away, so the views are correct without waiting
        // for a change event.
        onNetworkConnectionStateChanged(NetworkConnectionManager.isNetworkAvailable())
    }

    private fun onCalendarPressed(view: View) {
        val popup = CalendarPopup(view.context, routerFragment) { onDateSelected(it) }
        popup.showAsDropDown(view)
        // The popup is bound to calendar data only when the view model has some; otherwise it is
        // shown unbound.
        viewModel.calendarViewModel?.let(popup::bind)
    }

    /**
     * Offline shows only the no-connection view. Online hides it and shows the pager and loading
     * status view.
     */
    private fun onNetworkConnectionStateChanged(isConnected: Boolean) {
        errorNoInternetConnection?.visibility = if (isConnected) View.GONE else View.VISIBLE
        publicationDetailsViewPager?.visibility = if (isConnected) View.VISIBLE else View.GONE
        publicationDetailsLoadingStatusView?.visibility = if(isConnected) View.VISIBLE else View.GONE
    }

    private fun requestNotificationPermissions() {
        ServiceLocator.getInstance().navigationController.openPushNotification(dialogRouter)
    }

    /**
     * The translation is the collapse fraction times the configured offset. For example, an offset
     * of 48px at fraction 0.25 moves the masthead 12px, and a fully collapsed bar moves it 48px.
     */
    private fun shiftMasthead(offset: Float) {
        if (masthead == null) {
            return
        }
        masthead!!.translationX = offset * mastheadToolbarOffset
    }

    /**
     * Shows a follow or unfollow message with the newspaper title, only when the status asks for
     * it.
     */
    private fun showFollowingNotificationIfNeeded(button: View, favoriteStatus: FavoriteStatus) {
        if (favoriteStatus.showNotification) {
            val message = if (favoriteStatus.isFavorite) R.string.you_are_following else R.string.you_are_no_longer_following
            val indefiniteSnackbar = Snackbar.make(button,
                String.format(resources.getString(message), favoriteStatus.newspaperTitle),
                Snackbar.LENGTH_LONG)
            // Allows up to five lines so long titles are not cut off.
            indefiniteSnackbar.view.findViewById<TextView>(R.id.snackbar_text)
                .maxLines = 5
            // Anchoring above the visible subscribe bar keeps the snackbar from covering it.
            if (subscribeToReadButtonContainer?.visibility == View.VISIBLE) {
                indefiniteSnackbar.setAnchorView(subscribeToReadButtonContainer)
            }
            indefiniteSnackbar.show()
        }
    }

    /**
     * A title passed in the arguments takes priority and is shown as text only. Otherwise the
     * masthead image URL is fetched and shown on the main thread, sized to the masthead height.
     * With no masthead either, the newspaper title is shown.
     */
    private fun showMasthead(newspaper: Newspaper) {
        if (viewModel.title != null) {
            masthead?.showMasthead("", viewModel.title!!)
        } else if (newspaper.mastHead != null) {
            val mastHeadHeight = resources.getDimensionPixelOffset(R.dimen.publication_details_masthead_height)
            subscription.add(
                MastheadInfo.MastheadUrlBuilder.getUrl(
                    newspaper.mastHead.whiteImageId,
                    mastHeadHeight)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { url, _ ->
                        masthead?.showMasthead(
                            url,
                            newspaper.title)
                    }
            )
        } else {
            masthead?.showMasthead("", newspaper.title)
        }
    }

    /**
     * Skips the work when there is no view or the data is still uninitialized. Non-Newspaper items
     * or missing data give an empty list.
     */
    private fun showNewspapers() {
        if(view == null)
            return

        if(viewModel.latestIssuesFirstPage.value is Resource.Uninitialized)
            return

        val listOfNewspapers = (viewModel.latestIssuesFirstPage.value as? Resource)?.data()?.let { it as? List<Newspaper> }?.map {
            HubItem.Newspaper(it, false)
        } ?: emptyList()

        if(!listOfNewspapers.isNullOrEmpty()) {
            // A new adapter is built on each update. Its tab set depends on whether supplements
            // and editions are currently non-empty.
            val adapter = PublicationDetailsPagerAdapter(
                activity as NavigationActivity,
                viewLifecycleOwner,
                viewModel,
                !viewModel.supplements.value.isNullOrEmpty(),
                !viewModel.editions.value.isNullOrEmpty()
            )

            publicationDetailsViewPager?.adapter = adapter

            tabLayout?.let {
                val tabsCount = adapter.count
                val hasTabs = tabsCount > 1

                // Tabs appear only when there is more than one page. The first time they appear
                // they fade in over 300 ms from transparent.
                if (it.visibility == View.GONE && hasTabs) {
                    it.alpha = 0.0f
                    it
                        .animate()
                        .alpha(1.0f)
                        .setDuration(300)
                        .setListener(null)
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = if (hasTabs) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }

                it.setupWithViewPager(publicationDetailsViewPager)
            }

            adapter.bindLatestIssues(listOfNewspapers)

            // A selected date earlier than the latest issue date is applied through onDateSelected
            // once the pager exists.
            viewModel.selectedDate?.let {
                if(it.before((viewModel.newspaper.value as? Newspaper)?.latestIssueDate))
                    onDateSelected(it)
            }

            bindPagerForTracking()
        }

        // For anything other than an empty loaded list, the resource state is bound to the loading
        // view and the toolbar buttons are wired. For an empty loaded list, a nothing-found
        // message is shown.
        if(!isLatestIssuesListEmpty) {
            (viewModel.latestIssuesFirstPage.value as? Resource)?.let {
                it.bind(publicationDetailsLoadingStatusView)
            }

            initToolbarButtons()
        } else {
            publicationDetailsLoadingStatusView?.showText(getString(R.string.local_store_nothing_found))
        }
    }

    /**
     * Loads the order-page web content for this newspaper into the web viewer.
     */
    private fun showWebBannerIfNeeded(newspaper: Newspaper) {
        webViewerLayout?.loadPageContent(WebContentType.ORDER, newspaper, 0)
    }

    /**
     * Set visibility for [subscribeToReadButtonContainer]. Button should not be visible in case if:
     *  1. [isSubscribeButtonEnabled] is not *true*.
     *  2. [isSubscriptionNeeded] is not *true*
     *  3. This is a home screen.
     *
     */
    private fun updateSubscribeToReadButtonVisibility() {
        // Called each time the subscriptions update.
        subscribeToReadButtonContainer?.let {
            val isVisible = viewModel.isSubscribeButtonEnabled && viewModel.isSubscriptionNeeded() && !isHomeScreen
            it.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    companion object {
        /**
         * With null arguments the fragment becomes the home screen. Any given bundle is used as
         * is, so IS_HOME is false unless it is included.
         */
        fun newInstance(arguments: Bundle?): PublicationDetailsFragment {
            val publicationsFragment = PublicationDetailsFragment()
            publicationsFragment.setArguments(
                arguments
                    ?: bundleOf("IS_HOME" to true)
            )
            return publicationsFragment
        }
    }

    /**
     * If a newspaper is loaded, its service name and schedule overwrite the ones in newspaperInfo.
     * The selected service's name wins over the newspaper's. isLongPaymentFlow also marks the
     * request as coming from subscribe-to-read.
     */
    fun openNewspaper(
        newspaperInfo: NewspaperInfo,
        openOnReady: Boolean,
        isLongPaymentFlow: Boolean,
        isSkipDownload: Boolean = false
    ) {
        viewModel.newspaper.value?.let {
            newspaperInfo.serviceName = (viewModel.selectedService.value as? Service)?.name ?: it.serviceName
            newspaperInfo.schedule = it.schedulePeriod
        }

        OpenNewspaperHelper.openNewspaper(
            activityAsBase,
            OrderHelperBuilder.Options(newspaperInfo)
                .setWaitForReady(openOnReady)
                .setIsSkipDownload(isSkipDownload)
                .setLongPaymentFlow(isLongPaymentFlow)
                .setFromSubscribeToRead(isLongPaymentFlow)
        )
    }
}
