/*
 * Hosts the publications hub screen, which shows either the home feed or the local store depending
 * on the IS_HOME argument. onCreateView injects dependencies. onViewCreated then gets the view
 * model, binds the toolbar, list and pull-to-refresh, starts observing, adds banner ads and
 * consumes one-shot arguments such as a product id or trial path. The view model pushes sections,
 * filters and one-off view effects; each effect is routed to navigation, a dialog, payment or a
 * permission request. The list adapter is created lazily on the first section update and sends
 * clicks back through a listener to the view model or navigation. View-bound references are
 * dropped in onDestroyView so a later view starts fresh.
 */
package com.evsanor.dravino.android.publications.fragment

import timber.log.Timber

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import androidx.core.view.updatePadding
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evsanor.dravino.android.banners.OnboardingFinishedBannerPresenter
import com.evsanor.dravino.android.banners.TrialBannerController
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.advertisement.AdItem
import com.evsanor.dravino.android.core.advertisement.BannerPlacement
import com.evsanor.dravino.android.core.advertisement.BannerPosition
import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.hotzone.model.StatusItem
import com.evsanor.dravino.android.core.hotzone.ui.HotSpotFloatingButton
import com.evsanor.dravino.android.core.net.TrialEligibilityService
import com.evsanor.dravino.android.core.puzzles.model.GameIssueDto
import com.evsanor.dravino.android.core.puzzles.model.GameTitleDto
import com.evsanor.dravino.android.deeplinking.DeepLinkItem
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.doOnLayoutCompat
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.fragment.TargetController
import com.evsanor.dravino.android.localstore.LocalStoreFilterAdapter
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper
import com.evsanor.dravino.android.navigation.NavigationActivity
import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.permissions.Permission
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.PublicationsAdapter
import com.evsanor.dravino.android.publications.analytics.AnalyticsHelper
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.view.PublicationsToolbar
import com.evsanor.dravino.android.publications.vm.PublicationsHubViewModel
import com.evsanor.dravino.android.publications.vm.PublicationsHubViewModel.ViewEffect
import com.evsanor.dravino.android.publications.vm.PublicationsHubViewModel.ViewEffect.HotzoneStatusChanged
import com.evsanor.dravino.android.publications.vm.PublicationsHubViewModel.ViewEffect.OnFilterClicked
import com.evsanor.dravino.android.publications.vm.PublicationsHubViewModel.ViewEffect.OnSearchClicked
import com.evsanor.dravino.android.publications.vm.PublicationsHubViewModel.ViewEffect.OpenDeepLink
import com.evsanor.dravino.android.publications.vm.PublicationsHubViewModel.ViewEffect.OpenDocument
import com.evsanor.dravino.android.publications.vm.PublicationsHubViewModel.ViewEffect.OpenFreeTrial
import com.evsanor.dravino.android.publications.vm.PublicationsHubViewModel.ViewEffect.OpenOrder
import com.evsanor.dravino.android.publications.vm.PublicationsHubViewModel.ViewEffect.OpenProduct
import com.evsanor.dravino.android.publications.vm.PublicationsHubViewModel.ViewEffect.RequestPermissions
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework
import com.evsanor.dravino.android.view.LoadingStatusView
import com.evsanor.dravino.android.view.SearchView
import com.evsanor.dravino.android.view.SwipeRefreshLayoutEx
import com.evsanor.dravino.android.view.WebContentType
import com.evsanor.dravino.android.view.bind
import com.evsanor.dravino.android.view.rx.RxProgressDialog
import com.evsanor.dravino.android.view.utils.applyWindowInsets
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

/**
 * Implements TargetController so that screens opened with this fragment as target, such as
 * onboarding, report back through onCompleted.
 */
@Suppress("LongMethod")
class PublicationsHubFragment : BasePublicationsFragment(), TargetController {

    companion object {
        /**
         * Request code passed to onboarding and compared in onCompleted; a controller finishing
         * with this code triggers a refresh.
         */
        private const val OnboardingRequestCode = 41001

        fun getOnboardingRequestCode() = OnboardingRequestCode

        /**
         * The given bundle becomes the fragment arguments, from which IS_HOME, fromOnboarding,
         * trial_path, product_id and reloadCatalog are read later.
         */
        fun newInstance(args: Bundle?): PublicationsHubFragment {
            return PublicationsHubFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Nullable so onDestroyView can drop it; every use goes through a safe call.
     */
    private var publicationSections: RecyclerView? = null
    /**
     * Kept so that the same listener instance can be removed from the list in onDestroyView.
     */
    private var onLayoutChangeListener: View.OnLayoutChangeListener? = null

    /**
     * Injected fields are filled by PublicationsControllerComponent in onCreateView, so they can
     * be used from onViewCreated on but not earlier.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    @Inject
    lateinit var permissionHelper: PermissionHelperWrapper

    @Inject
    lateinit var appConfiguration: AppConfiguration

    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var hotSpotFloatingButton: HotSpotFloatingButton? = null
    private var trialController: TrialBannerController? = null
    private var publicationAdapter: PublicationsAdapter? = null

    @Inject
    lateinit var advertisementViewBuilder: AdvertisementFramework

    /**
     * Resolved from ServiceLocator when the fragment instance is constructed, not per view, so
     * they stay the same across view recreation.
     */
    private val appConfig = ServiceLocator.getInstance().appConfiguration
    private val navigationController =
        ServiceLocator.getInstance().navigationController
    private val adsRepo = ServiceLocator.getInstance().adsRepository
    private val serviceManager = ServiceLocator.getInstance().serviceManager

    /**
     * Assigned in onViewCreated before anything reads it; bindView and the swipe listener depend
     * on that order.
     */
    override lateinit var viewModel: PublicationsHubViewModel

    /**
     * Lazy, so the arguments are read on first access; true only when IS_HOME is present and set
     * to true.
     */
    private val isHome by lazy {
        args.containsKey("IS_HOME") && args.getBoolean("IS_HOME")
    }
    /**
     * Missing arguments and a missing key both count as false.
     */
    private val isFromOnboarding by lazy {
        arguments?.getBoolean("fromOnboarding") ?: false
    }

    private fun addOnScrollListener() {
        val scrollListener =
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Only vertical movement clears search focus; a callback with dy of zero
                    // leaves the search field alone.
                    if (dy != 0) {
                        mainToolbar?.findViewById<SearchView>(R.id.search)?.clearSearchFocusIfNeeded()
                    }
                }
            }

        publicationSections?.addOnScrollListener(scrollListener)
    }

    /**
     * Chooses how search appears: hidden on home, an icon on smart edition when the OEM parameters
     * allow catalog search, and otherwise an always-visible search field that acts as a button.
     */
    private fun bindMainToolbar() {
        mainToolbar?.run {
            if (isHome) {
                toolbarTitle.text = getString(R.string.navigation_home)
                setSearchIconVisible(false)
            } else {
                if (appConfig.appMode.isSmartEdition) {
                    setSearchIconVisible(appConfig.oemParams.enableSearchForCatalog)
                } else {
                    setSearchIconVisible(false)
                    val searchContainer = findViewById<View>(R.id.search_container)
                    val searchView = searchContainer.findViewById<SearchView>(R.id.search)
                    searchContainer.visibility = View.VISIBLE
                    val hintRes =
                        if (appConfig.features.isInterestSearchEnabled) R.string.publications_stories_interests else R.string.publications_stories
                    searchView.setHint(hintRes)
                    // The field is made unfocusable so a tap never raises the keyboard here;
                    // typing happens on the screen opened by pageController.openSearch.
                    searchView.searchEditText.isFocusable = false
                    searchView.searchEditText.isFocusableInTouchMode = false
                    searchView.isFocusable = true
                    // Returning true consumes every touch event; only the finger lift (ACTION_UP)
                    // opens search, so one tap opens it once rather than on both down and up.
                    searchView.searchEditText.setOnTouchListener { _, event ->
                        if (event.action == MotionEvent.ACTION_UP) {
                            pageController.openSearch(
                                (activity as NavigationActivity).mainRouter,
                                false,
                                createEmptyFilter(),
                                false
                            )
                        }
                        true
                    }
                    searchView.setOnKeyListener { _, keyCode, event ->
                        when {
                            // A hardware Enter opens the same search on key release; returning
                            // false passes every other key on.
                            keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP -> {
                                pageController.openSearch(
                                    (activity as NavigationActivity).mainRouter,
                                    false,
                                    createEmptyFilter(),
                                    false
                                )
                                true
                            }

                            else -> false
                        }
                    }
                    searchView.searchMagIcon.isClickable = false
                }
            }
            // After either branch the tools icon is hidden and the title is set to the home
            // string, so the title ends up the same in every mode.
            findViewById<View>(R.id.icon_tools)?.visibility = View.GONE
            toolbarTitle.text = getString(R.string.navigation_home)
        }
        mainToolbar?.run {
            // The scroll listener is added only when the search view is visible, since otherwise
            // there is no focus to clear.
            if (isSearchViewVisible()) {
                addOnScrollListener()
            }
        }
    }

    private fun bindPublicationSections(publicationSections: RecyclerView) {
        val context = publicationSections.context

        publicationSections.layoutManager = LinearLayoutManager(context)

        val sectionSpacing =
            context.resources.getDimensionPixelOffset(R.dimen.publications_section_spacing)

        // With clipToPadding off, rows scroll through the top padding area under the toolbar
        // instead of being cut at the padding edge. Example: a 56 px toolbar and 16 px section
        // spacing give a top padding of 72 px.
        publicationSections.clipToPadding = false
        // Keep the sections clear of the toolbar once its height is known
        mainToolbar?.doOnLayoutCompat { toolbar, _, _, _, _, _, _, _, _ ->
            publicationSections.updatePadding(top = toolbar.height + sectionSpacing)
        }

        // Rows are laid out for the list width, so the adapter recomputes them only when the
        // measured width really changes, for example from 1080 to 2280 px on rotation. Layout
        // passes at the same width do nothing, and before the adapter exists the listener has no
        // effect.
        val layoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            publicationAdapter?.run {
                if (contentWidth != publicationSections.measuredWidth) {
                    contentWidth = publicationSections.measuredWidth
                    updatePublicationsRows()
                }
            }
        }
        onLayoutChangeListener = layoutChangeListener
        publicationSections.addOnLayoutChangeListener(layoutChangeListener)
        // Without an item animator, resubmitted sections replace rows without change animations.
        publicationSections.itemAnimator = null

    }

    private fun bindView(view: ViewGroup) {
        // mainToolbar and filterView are base-class fields; they must be set here before
        // bindMainToolbar and bindPublicationSections read them.
        mainToolbar = view.findViewById(R.id.publications_toolbar)
        filterView = view.findViewById(R.id.filter_view)
        publicationSections = view.findViewById(R.id.publications_sections)

        val editTextButton = view.findViewById<TextView>(R.id.b_edit)
        // The edit button shows only on the home variant and only when the view model allows it;
        // it opens onboarding in edit mode.
        if (isHome && viewModel.isShowEditButton) {
            editTextButton.visibility = View.VISIBLE
            editTextButton.setOnClickListener { openOnboarding(isEditMode = true) }
        } else {
            editTextButton.visibility = View.GONE
        }

        publicationSections?.let {
            bindPublicationSections(it)
        }

        //add refresh listener for swipe refresh layout
        val swipeContainer = view.findViewById<SwipeRefreshLayoutEx>(R.id.publications_swipe_container)
        swipeContainer.setColorSchemeResources(
            R.color.dravino_main_green, R.color.blue, R.color.dravino_main_green, R.color.blue
        )
        // A pull calls the same refresh as pushRefresh; the spinner state is then driven by the
        // swipeRefreshing observer, not here.
        swipeContainer.setOnRefreshListener { viewModel.onPullRefresh() }
        swipeRefreshLayout = swipeContainer
        // Runs last because it may attach a scroll listener to publicationSections, which is
        // assigned above.
        bindMainToolbar()
    }

    /**
     * Besides building the adapter, the apply block stores it in publicationAdapter; that is how
     * updateSections later knows the adapter already exists.
     */
    private fun createAdapter(): PublicationsAdapter = PublicationsAdapter(viewModel).apply {
        listener = object : PublicationsAdapter.Listener {
            // See-all and filter-chip clicks share the base-class onFilterClicked; see-all passes
            // no anchor view.
            override fun onSeeAllClicked(filter: HubItem.NewspaperFilter) {
                this@PublicationsHubFragment.onFilterClicked(filter.filter, null)
            }

            override fun onCategoryClicked(category: Category, filter: NewspaperFilter?) {
                this@PublicationsHubFragment.onCategoryClicked(category, filter)
            }

            override fun onFilterClicked(filter: LocalStoreFilterAdapter.Item, view: View) {
                this@PublicationsHubFragment.onFilterClicked(filter.filter, view)
            }

            // A puzzle click only asks the view model to build the game URL; the resulting page is
            // opened by the gameWebItem collector in observeViewModel.
            override fun onPuzzleClicked(puzzle: GameTitleDto, issue: GameIssueDto) {
                viewModel.constructGameWebviewUrl(puzzle, issue)
            }

            override fun onBrazeBannerClicked(id: String, url: String) {
                viewModel.handleDeepLink(id, url)
            }

            override fun loadMoreBooks(continuationToken: String?) {
                viewModel.loadMoreBooks(continuationToken)
            }

            // The details screen gets the book only by its cid, under book_id.
            override fun onBookClicked(book: Book) {
                val args = Bundle().apply {
                    putString("book_id", book.cid)
                }
                navigationController.openBookDetailsFragment(dialogRouter, args)
            }
        }
        publicationAdapter = this
    }

    /**
     * Clears the controller and drops the reference, so a second call does nothing.
     */
    private fun destroyTrialController() {
        trialController?.let {
            it.clear()
            trialController = null
        }
    }

    /**
     * Falls back to the context from ServiceLocator when there is no view, so the string getters
     * below still work before the view exists or after it is destroyed.
     */
    private val currentContext: Context
        get() = view?.context ?: ServiceLocator.getInstance().context

    private val newspapersString: String
        get() = currentContext.getString(R.string.newspapers)

    private val magazinesString: String
        get() = currentContext.getString(R.string.magazines)

    /**
     * A parsed deep link is routed inside the app; when link is null, the raw URL goes to whatever
     * app handles ACTION_VIEW for it.
     */
    private fun handleDeepLinkIntent(url: String, link: DeepLinkItem?) {
        if (link != null) {
            ServiceLocator.getInstance().navigationController.openFragment(
                routerFragment,
                dialogRouter,
                link
            )
            return
        }
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url)
            )
        )
    }

    /**
     * Three outcomes: premium users get an informational dialog and no payment; eligible users go
     * straight to payment with a trial; everyone else is asked to confirm, and Yes still starts
     * the same payment flow.
     */
    private fun handleFreeTrialDeepLink(isEligible: Boolean, isPremium: Boolean) {
        val alertTitle = getString(R.string.trial_error_eligibility_title)
        when {
            isPremium -> {
                val alertMsg = getString(R.string.trial_error_eligibility_unlimited)
                val alertBtn =
                    getString(R.string.trial_error_eligibility_unlimited_start_exploring)
                showAlertDialog(alertTitle, alertMsg, alertBtn)
            }

            isEligible -> openPaymentWithTrial()
            else -> {
                val clickListener = DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    openPaymentWithTrial()
                }
                // The dialog is built from the activity, so nothing is shown if the fragment is
                // detached at that moment.
                activity?.run {
                    val alertMsg = getString(R.string.trial_error_eligibility)
                    AlertDialog.Builder(this)
                        .setTitle(alertTitle)
                        .setMessage(alertMsg)
                        .setPositiveButton(R.string.btn_yes, clickListener)
                        .setNegativeButton(R.string.btn_no) { dialog, _ -> dialog.dismiss() }
                        .show()
                }
            }
        }
    }

    private fun handleInAppPath(productId: String) {
        viewModel.checkForProductPurchase(productId)
    }

    /**
     * When showPurchasedDialog is true, only an alert is shown. Otherwise the long payment flow
     * opens with the product passed as product_id.
     */
    private fun handleProductDeeplink(productId: String, showPurchasedDialog: Boolean) {
        if (showPurchasedDialog) {
            val title = getString(R.string.trial_error_eligibility_title)
            val msg = getString(R.string.trial_error_eligibility_product)
            showAlertDialog(title, msg)
        } else {
            navigationController.startPaymentFlow(
                dialogRouter, bundleOf(
                    Pair("is_long", true),
                    Pair("product_id", productId)
                )
            )
        }
    }

    /**
     * With the new payment flow, the view model performs the eligibility check. Otherwise the Rx
     * eligibility service is queried here under a progress dialog, and the answer goes to
     * handleFreeTrialDeepLink with isPremium false, so the premium dialog cannot appear on that
     * path.
     */
    private fun handleTrialPath(path: String) {
        if (appConfig.features.isNewPaymentFlowEnabled) {
            viewModel.checkForTrialEligible()
        } else {
            subscription.add(
                TrialEligibilityService(serviceManager).eligible()
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxProgressDialog(activity))
                    .subscribe { isEligible ->
                        handleFreeTrialDeepLink(isEligible.eligible, false)
                    }
            )
        }
    }

    /**
     * Each banner is added only when the repository already holds an ad for the explore placement
     * at that position; no ad is requested here.
     */
    private fun initAds(view: View) {
        // Builds with this flag get no banners from this method.
        if (appConfig.appBuild.isKyoskoymas) {
            return
        }
        activity?.apply {
            // Create a top banner ad.
            (adsRepo.getAdIfExists(
                BannerPlacement.EXPLORE,
                BannerPosition.TOPFIXED
            ) as AdItem.BannerAdItem?)?.let { topBanner ->
                view.findViewById<FrameLayout>(R.id.banner_holder)
                    .addView(advertisementViewBuilder.buildBanner(this, topBanner))
            }

            // Create a bottom banner ad.
            (adsRepo.getAdIfExists(
                BannerPlacement.EXPLORE,
                BannerPosition.BOTTOM
            ) as AdItem.BannerAdItem?)?.let { bottomBanner ->
                view.findViewById<FrameLayout>(R.id.banner_holder_bottom)
                    .addView(advertisementViewBuilder.buildBanner(this, bottomBanner, onFailAction = {
                        view.findViewById<FrameLayout>(R.id.banner_holder_bottom).removeAllViews()
                    }))
            }
        }
    }

    /**
     * Listens on dialogRouter for results under game_update_key; game states are refetched only
     * when the result bundle carries true under the same key.
     */
    private fun initGameCallback(){
        dialogRouter?.setFragmentResultListener("game_update_key"){ _, args ->
            if (args.getBoolean("game_update_key", false)) {
                viewModel.fetchGameStates()
            }
        }
    }

    /**
     * Marks the gift-banner permission request as settled before closing the banner, then tells
     * the view model that location permission was given.
     */
    private fun onLocationPermissionGranted() {
        viewModel.shouldRequestPermissionForGiftBanner.value = false
        viewModel.onCloseBanner()
        viewModel.onLocationPermissionGiven()
    }

    /**
     * The request code and custom target controller route completion of onboarding to onCompleted
     * here, which then refreshes.
     */
    private fun openOnboarding(isEditMode: Boolean) {
        val extras = Bundle().apply {
            if (isEditMode) putString("MODE_KEY", "MODE_EDIT_PUBLICATIONS")
        }
        pageController.openOnboarding(
            dialogRouter,
            extras,
            OnboardingRequestCode
        ).setCustomTargetController(this)
    }

    /**
     * A service name is passed only when the filter names exactly one service; zero or several
     * give null. The date is passed only in Recently mode, formatted as year-month-day with the US
     * locale so the digits are ASCII whatever the device language.
     */
    private fun openOrder(filter: NewspaperFilter?, cid: String?, date: Date?) {
        val service =
            if (filter?.services != null && filter.services.size == 1) filter.services[0] else null
        val dateString =
            if (date != null && filter != null && NewspaperFilter.Mode.Recently == filter.mode) {
                SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
            } else {
                null
            }
        navigationController.openNewOrder(
            dialogRouter,
            cid,
            service?.name,
            dateString,
            -1
        )
    }

    private fun openPaymentWithTrial() =
        navigationController.startPaymentFlow(dialogRouter, bundleOf(Pair("is_long", true)))

    /**
     * Consumes one-shot arguments: trial_path, product_id and reloadCatalog are removed after
     * reading, so recreating the view with the same arguments does not run them again. A product
     * id takes precedence over a trial path when both are present.
     */
    private fun processArgs() {
        val trialPath = args.getString("trial_path")
        args.remove("trial_path")
        val productId = args.getString("product_id")
        args.remove("product_id")
        when {
            productId != null -> handleInAppPath(productId)
            trialPath != null ->
                handleTrialPath(trialPath)
        }
        val needReload = args.getBoolean("reloadCatalog")
        args.remove("reloadCatalog")
        // A reload replaces filter processing here; the swipeRefreshing observer still applies
        // filter arguments whenever refreshing is reported as false.
        if (needReload) {
            pushRefresh()
        } else {
            viewModel.processFilterArgs(args, magazinesString, newspapersString)
        }
    }

    /**
     * Each effect is logged by class name before dispatch; each branch maps one effect to
     * navigation, a dialog or a permission request.
     */
    private fun processViewEffect(it: ViewEffect) {
        Timber.tag("PublicationsHubFragment").d("processViewEffect ${it::class.java.canonicalName}")
        when (it) {
            is OnFilterClicked -> onFilterClicked(it.filter, null)
            is OnSearchClicked -> onSearchClicked(it.filter, null)
            is OpenOrder -> openOrder(it.filter, it.cid, it.date)

            is OpenDocument -> OpenNewspaperHelper.openDocument(activityAsBase, it.document)
            is OpenDeepLink -> handleDeepLinkIntent(it.url, it.link)
            is OpenProduct -> handleProductDeeplink(it.productId, it.showPurchasedDialog)
            is OpenFreeTrial -> handleFreeTrialDeepLink(
                it.eligible,
                it.isPremium
            )

            is RequestPermissions -> requestPermissions(it.permissions)
            is HotzoneStatusChanged -> updateHostpotStatus(it.status)
            is ViewEffect.ShowOpenErrorFeaturedContentDialog -> showAlertDialog(getString(R.string.error_dialog_title), it.message)
        }
    }

    private fun pushRefresh() {
        viewModel.onPullRefresh()
    }

    /**
     * Push comes first. With PUSH and LOCATION, the push screen opens; when it reports under
     * permissions, the method recurses with just LOCATION, which opens the geofencing screen only
     * on smart edition. The recursive call registers a new listener under the same key, replacing
     * the earlier one, and that listener does nothing because PUSH is gone.
     */
    private fun requestPermissions(permissions: Set<Permission>) {
        // Once the push screen reports back, continue with the remaining permissions
        dialogRouter?.setFragmentResultListener("permissions") { _, _ ->
            if (permissions.contains(Permission.PUSH)) {
                requestPermissions(permissions - Permission.PUSH)
            }
        }
        if (permissions.contains(Permission.PUSH)) {
            navigationController.openPushNotification(dialogRouter)
        } else if (permissions.contains(Permission.LOCATION)) {
            if (appConfiguration.appMode.isSmartEdition) {
                navigationController.openGeofencingPermission(dialogRouter)
            }
        }
    }

    /**
     * True when Android says the fine-location rationale should be shown; the gift-banner flow
     * uses this to decide whether to ask again.
     */
    private fun shouldRequestPermissionForGiftBanner(): Boolean {
        return permissionHelper.shouldShowRequestPermissionRationale(
            activity, Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    /**
     * Top rows are refreshed before the new sections are submitted; then the loading status view
     * is bound to the resource state with the loading text.
     */
    private fun showSections(sections: Resource<List<HubItemView<*>>>) {
        updateTopRowsIfNeeded()
        updateSections(sections.data())
        view?.run {
            val loadingMessage = activity?.getString(R.string.loading_publications)
            val statusView = findViewById<LoadingStatusView>(R.id.publications_loading_status_view)
            sections.bind(statusView, loadingMessage)
        }
    }

    private fun updateHostpotStatus(status: StatusItem) {
        hotSpotFloatingButton?.initResource(status)
    }

    /**
     * A null list is treated as empty. On the first update the adapter is created in a pre-draw
     * callback, after the list has been laid out, and gets the sections there; later updates
     * submit directly.
     */
    private fun updateSections(items: List<HubItemView<*>>?) {
        val it = items ?: listOf()
        publicationSections?.apply {
            if (publicationAdapter == null) {
                doOnPreDraw { _ ->
                    adapter = createAdapter()
                    publicationAdapter?.submitSections(it, context)
                }
            } else {
                publicationAdapter?.submitSections(it, context)
            }
        }
    }

    /**
     * Only screens opened from onboarding rebuild their top rows.
     */
    private fun updateTopRowsIfNeeded() {
        if (isFromOnboarding) {
            publicationAdapter?.updateTopRows()
        }
    }

    /**
     * The forceTopLevelFilters argument is ignored, and true is always passed to the base
     * implementation.
     */
    override fun bindToolbar(topLevelFilters: List<LocalStoreFilterAdapter.Item>?, forceTopLevelFilters: Boolean) {
        super.bindToolbar(topLevelFilters, true)
    }

    override val categoriesImageUrl: String? get() {
        return viewModel.categoriesImageUrl
    }

    override fun clearSearchFocusIfNeeded() {
        mainToolbar?.findViewById<SearchView>(R.id.search)?.clearSearchFocusIfNeeded()
    }

    /**
     * Back on this screen finishes the whole activity and reports the event as handled.
     */
    override fun handleBack(): Boolean {
        requireActivity().finish()
        return true
    }

    /**
     * Flows are collected under repeatOnLifecycle(RESUMED), so collection stops when the view
     * pauses and starts again on resume; the LiveData observers follow the view lifecycle instead.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        val viewEffect = viewModel.viewEffect
        val effectOwner = viewLifecycleOwner
        effectOwner.lifecycleScope.launch {
            effectOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewEffect.collect { processViewEffect(it) }
            }
        }

        // debounce(300) passes a sections value only after 300 ms without a newer one, so a burst
        // of updates inside that window renders once, with the last value.
        val sectionsFlow = viewModel.sectionsFlow.debounce(300)
        val sectionsOwner = viewLifecycleOwner
        sectionsOwner.lifecycleScope.launch {
            sectionsOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                sectionsFlow.collect { showSections(it) }
            }
        }

        // The toolbar is bound once with no filters so it is usable before the first filter value
        // arrives.
        bindToolbar(null)
        viewModel.filterLiveData.observe(viewLifecycleOwner) {
            bindToolbar(it.topLevelFilters)
        }

        viewModel.swipeRefreshing.observe(viewLifecycleOwner) {
            swipeRefreshLayout?.isRefreshing = it
            // Filter arguments are reapplied every time refreshing is reported as false, including
            // a first value of false.
            if (it == false) {
                viewModel.processFilterArgs(args, magazinesString, newspapersString)
            }
        }
        viewModel.showOnboardingFinishedBanner.observe(viewLifecycleOwner) {
            // The banner is shown only when the view model asks for it and the presenter agrees
            // for the local store destination.
            if (it && OnboardingFinishedBannerPresenter.needShowBanner(
                    "DESTINATION_SCREEN_LOCAL_STORE"
                )
            ) {
                OnboardingFinishedBannerPresenter(currentContext).showBanner(
                    dialogRouter,
                    "DESTINATION_SCREEN_LOCAL_STORE"
                )
            }
        }
        viewModel.shouldRequestPermissionForGiftBanner.observe(viewLifecycleOwner) {
            // The value is filled lazily: only null is replaced with the rationale check. Setting
            // it fires this observer again with a non-null value, which stops there.
            if (it == null) {
                viewModel.shouldRequestPermissionForGiftBanner.value =
                    shouldRequestPermissionForGiftBanner()
            }
        }
        val gameWebItem = viewModel.gameWebItem
        val gameOwner = viewLifecycleOwner
        gameOwner.lifecycleScope.launch {
            gameOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                gameWebItem.collect {
                    // Loading and error states are ignored; only a loaded game URL is opened.
                    if (it is Resource.Loaded) {
                        // The !! relies on a Loaded resource always carrying data. The game url
                        // is already absolute (the game play service's base url).
                        val path = it.data()!!.url
                        handleDeepLinkIntent(
                            path, DeepLinkItem.WebPage(path)
                        )
                        // Reset, so the same game does not open again on the next resume.
                        viewModel.onGameClickHandled()
                    }
                }
            }
        }
    }

    /**
     * Highlights HOME or LOCAL_STORE in the navigation bar depending on isHome.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (isHome) {
            navController.setNavigationButtonActive(this@PublicationsHubFragment, NavigationBarController.NavigationBarButtonName.HOME)
        } else {
            navController.setNavigationButtonActive(this@PublicationsHubFragment, NavigationBarController.NavigationBarButtonName.LOCAL_STORE)
        }
    }

    /**
     * A controller finishing with the onboarding request code triggers a refresh; false is
     * returned in every case.
     */
    override fun onCompleted(controller: BaseFragment, resultCode: Int, data: Intent?): Boolean {
        if (controller.requestCode == getOnboardingRequestCode()) {
            pushRefresh()
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedViewState: Bundle?
    ): View {
        // Injection runs before inflation so the injected fields are ready for onViewCreated.
        PublicationsControllerComponent.component.inject(this)
        return inflater.inflate(R.layout.fragment_publications, container, false)
    }

    /**
     * Drops every view-bound reference and listener. Because publicationAdapter becomes null, the
     * next view builds a fresh adapter in updateSections. The billing connection ends with the
     * view, not with the fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        destroyTrialController()
        viewModel.endBillingConnection()
        publicationSections?.removeOnLayoutChangeListener(onLayoutChangeListener)
        onLayoutChangeListener = null
        publicationSections = null
        publicationAdapter = null
        hotSpotFloatingButton = null
        swipeRefreshLayout = null
    }

    /**
     * Ignores the request code and result arrays and rechecks state directly. It stops only when
     * fine location is still missing and the rationale should be shown; every other case goes on
     * to onLocationPermissionGranted.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        if (!permissionHelper.hasPermission(
                Manifest.permission.ACCESS_FINE_LOCATION
            ) && shouldRequestPermissionForGiftBanner()
        ) {
            return
        }

        onLocationPermissionGranted()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to this fragment's ViewModelStore, so it survives view
        // recreation; init receives the home flag.
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider)[PublicationsHubViewModel::class.java].apply {
            init(isHome)
        }

        // Order matters: bindView reads viewModel, and observeViewModel needs the bound views.
        // processArgs runs after the observers are set, so the refreshes and filter changes it
        // starts are picked up.
        bindView(view as ViewGroup)
        observeViewModel()
        initAds(view)
        initGameCallback()
        processArgs()
        activity?.let { activity -> AnalyticsHelper.trackAction(activity, null) }

        // Builds with this flag load web content into the toolbar banner, choosing home or explore
        // content by isHome.
        if (appConfig.appBuild.isKyoskoymas) {
            val toolbar = view.findViewById<PublicationsToolbar>(R.id.publications_toolbar)
            val webView = toolbar?.webViewBanner
            webView?.loadPageContent(if (isHome) WebContentType.HOME else WebContentType.EXPLORE)
        }
        hotSpotFloatingButton = view.findViewById(R.id.hotSpot)
        view.applyWindowInsets(bottom = true)
    }

}
