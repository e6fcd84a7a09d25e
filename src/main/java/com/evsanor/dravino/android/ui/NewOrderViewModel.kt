/*
 * Runs the screen for ordering one publication issue. It finds the publication by cid in the local
 * catalog, picks a source service, and loads the payment and access status, the supplements and
 * pages of issue dates. Every step writes into one shared mutable OrderModel, then pushes a copied
 * NewOrderContract.State or sends a one-shot Effect. init() must run first. initModel fills the
 * model, bindData pushes the first state, the observers are registered, and only then does the
 * load chain start. That chain is loadNewspaperAsyncTask → processObsSuccess → onObsSubscribed →
 * loadSupplementAsyncTask → fetchDates → fetchDataTask → subscribeOnDates → updateUI. Rx work is
 * split between two disposable groups and several single disposables, and onCleared releases all
 * of them.
 */
package com.evsanor.dravino.android.ui

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.evsanor.dravino.android.base.BaseViewModel
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.OrderHelper
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.ServiceReachability
import com.evsanor.dravino.android.core.UserSubscriptionStatus
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.autodelivery.repository.AutoDeliverySubscriptionRepository
import com.evsanor.dravino.android.core.catalog.CatalogManager
import com.evsanor.dravino.android.core.catalog.IssueDateInfo
import com.evsanor.dravino.android.core.catalog.MastheadInfo
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.cobranding.domain.GetCoBrandingUseCases
import com.evsanor.dravino.android.core.cobranding.presentation.model.NotificationTitlesItem
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.events.CatalogReady
import com.evsanor.dravino.android.core.events.PublicationFavoriteChanged
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.events.SubscriptionChangedEvent
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.dravino.android.core.net.CatalogService
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.core.net.PublicationFavoriteService
import com.evsanor.dravino.android.core.net.SubscriptionService
import com.evsanor.dravino.android.core.net.model.IssueAccessStatus
import com.evsanor.dravino.android.core.net.repository.IssueRepository
import com.evsanor.dravino.android.core.net.repository.SubscriptionsRepository
import com.evsanor.dravino.android.core.onboarding.net.PublicationService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.iap.BillingServiceFacade
import com.evsanor.dravino.android.mylibrary.MyLibraryGroup
import com.evsanor.dravino.android.network.requesthelper.DqCommand
import com.evsanor.dravino.android.order.OrderModel
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.repository.LatestIssuesRepository
import com.evsanor.dravino.android.registration.Subscription
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.thumbnail.NewspaperDownloadProgress
import com.evsanor.dravino.android.ui.NewOrderContract.Effect
import com.evsanor.dravino.android.utils.extensions.isNotNullNorEmpty
import com.evsanor.dravino.android.utils.extensions.plusAssign
import com.evsanor.dravino.android.utils.extensions.subscribeEmpty
import com.evsanor.dravino.android.utils.parseSimpleDateRaw
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Date
import java.util.HashSet
import java.util.LinkedList
import com.evsanor.dravino.android.core.cobranding.presentation.model.CoBrandingConfigurationItem

/**
 * The class is open, so subclasses can override loadMasthead, isFavoritesVisible, selectSource and
 * setSelectedNewspaper. Most collaborators come in through the constructor, but the library
 * catalog and the latest-issues repository are created lazily below.
 */
open class NewOrderViewModel(
    private val serviceReachability: ServiceReachability,
    private val serviceManager: ServiceManager,
    private val subscriptionsRepository: SubscriptionsRepository,
    private val billingService: BillingServiceFacade,
    private val issueRepository: IssueRepository,
    private val newspaperAdapter: NewspaperDbAdapter,
    private val hotzoneController: HotzoneController,
    private val analyticsTracker: AnalyticsService,
    private val applicationConfiguration: AppConfiguration,
    private val userSettings: UserSettings,
    private val getCoBrandingUseCases: GetCoBrandingUseCases
) : BaseViewModel<NewOrderContract.Action, NewOrderContract.State, NewOrderContract.Effect>() {

    /**
     * Taken from the ServiceLocator when first used rather than injected. During init that first
     * use is setMyLibraryItem, called from bindData.
     */
    private val libraryCatalog: MyLibraryCatalog by lazy { ServiceLocator.getInstance().myLibraryCatalog }
    /**
     * Caps the number of entries in the other-issues group in buildSubItems. With
     * Integer.MAX_VALUE the break there only fires once the group already holds that many items,
     * so in practice every other loaded date is added.
     */
    private val lastIssuesNumber = Integer.MAX_VALUE


    /**
     * Holds the longer-lived subscriptions: the event bus, recent items, supplements, subscription
     * status and favorites list. They are released only by dispose() in onCleared.
     */
    private val compositeSubscription = CompositeDisposable()
    /**
     * Holds only the status and issue-date pipelines. fetchDates calls clear(), which cancels the
     * running work but keeps the container usable for new subscriptions. dispose() in onCleared
     * would refuse later additions.
     */
    private val compositeDatesSubscription = CompositeDisposable()

    /**
     * Pages latest issues by a (service, cid) key. subscribeOnDates clears it and requests the
     * first page. loadMore asks for further pages with the same key shape, and their results
     * arrive on the stream subscribed in subscribeOnDates.
     */
    private val mLatestIssueRepository: LatestIssuesRepository by lazy { LatestIssuesRepository() }

    /**
     * Each key is a cid joined with the formatted latest issue date, filled by loadRecentlyAsync.
     * getNewspaperState builds the same key for the selected cid and date to report the Cloud
     * state.
     */
    private val recentlyNewspapers = HashSet<String>()

    /**
     * The last status from loadPaymentInfo or setIssueAccessStatus. While it is still null, init
     * starts the initial loads. updateButtons and isExcludedFromUnlimited read it.
     */
    private var mIssueAccessStatus: IssueAccessStatus? = null

    /**
     * Three states: null while payment info is loading (updateButtons then sets
     * isPaymentsLoading), true or false once the request has finished. A failed request sets
     * false.
     */
    private var isAccessGranted: Boolean? = null

    /**
     * Set in the zip of loadPaymentInfo or by setSubscriptionAvailable. updateButtons treats null
     * as false.
     */
    private var isSubscriptionAvailable: Boolean? = null

    private var hotzoneObserver: HotzoneController.HotzoneObserver? = null


    /**
     * The selection and every loaded piece of data live here. Callers outside can read it, but
     * only this view model replaces it.
     */
    var orderModel = OrderModel()
        private set

    /**
     * The thumbnail base URL for the preferred or primary service. processObsSuccess fetches it on
     * a background thread, and it stays empty until the first newspaper load.
     */
    var baseUrs: String = ""
        private set


    /**
     * Kept separately so each loadMasthead call can cancel the previous request. Only the latest
     * height and theme then write the masthead state.
     */
    private var mastheadSubscription: Disposable? = null

    override fun createInitialState(): NewOrderContract.State {
        return NewOrderContract.State()
    }

    override fun handleAction(event: NewOrderContract.Action) {
        when (event) {
            NewOrderContract.Action.OnResumeAction -> onResume()
            NewOrderContract.Action.ReloadAction -> loadNewspaperAsync()
            NewOrderContract.Action.FetchDates -> fetchDates()
            is NewOrderContract.Action.OnFinish -> setEffect(Effect.Finish(event.code))
            NewOrderContract.Action.LibraryControllerChange -> handleControllerChange()
            is NewOrderContract.Action.OpenPaymentAction -> {
                // Opens the payment screen at once when access is already granted, offline content
                // is available or no service is chosen. Otherwise the server is asked to confirm
                // the issue for the selected date. A reply with no in-app products but a formatted
                // price asks the user to confirm a direct purchase. Any other reply opens the
                // payment screen.
                val service = orderModel.mResult.service
                if (isAccessGranted == true || ServiceLocator.getInstance().serviceReachability.isOfflineAvailable() || service == null) {
                    onPaymentOpenRequire(event.tag)
                } else {
                    setEffect(Effect.ShowProgressDialog)
                    compositeSubscription += issueRepository.requestIssueWithConfirmation(
                        orderModel.mResult.cid, orderModel.mResult.selectedDate.date, service
                    )
                        .subscribe({
                            // Only a non-null result hides the progress dialog and goes on to the
                            // purchase question or the payment screen.
                            it?.let {
                                setEffect(Effect.HideProgressDialog)
                                if (it.iapProducts.isEmpty() && it.priceFormatted.isNotNullNorEmpty()) {
                                    setEffect(
                                        Effect.AskForPurchase(
                                            orderModel.mResult.selectedDate.date,
                                            it.priceFormatted ?: ""
                                        )
                                    )
                                } else {
                                    onPaymentOpenRequire(event.tag)
                                }
                            }
                        }, {
                            Timber.e(it)
                            setEffect(Effect.HideProgressDialog)
                            setEffect(Effect.ShowErrorDialog(R.string.error_dialog_title, it.message ?: ""))
                        })
                }
            }
            is NewOrderContract.Action.TryToPurchase -> {
                // Follows a confirmed AskForPurchase. requestIssueWithPurchaseAttempt runs for the
                // selected cid, date and service, and success opens payment with the exclusion
                // flag set to false. Failure shows the error message, or an empty one when the
                // throwable has no message.
                setEffect(Effect.ShowProgressDialog)
                compositeSubscription += issueRepository.requestIssueWithPurchaseAttempt(
                    orderModel.mResult.cid,
                    orderModel.mResult.selectedDate.date,
                    orderModel.mResult.service
                )
                    .subscribe({
                        it?.let {
                            setEffect(Effect.HideProgressDialog)
                            setEffect(Effect.OpenPayment(false))
                        }
                    }, {
                        Timber.e(it)
                        setEffect(Effect.HideProgressDialog)
                        setEffect(Effect.ShowErrorDialog(R.string.error_dialog_title, it.message ?: ""))
                    })
            }

            is NewOrderContract.Action.UpdatePreviewSize -> newspaperAdapter.updatePreviewSizeAsync(event.newspaper)
            NewOrderContract.Action.OnNextDateSelected -> selectNextDate()
            NewOrderContract.Action.OnPreviousDateSelected -> selectPrevDate()
            is NewOrderContract.Action.OnDateSelected -> selectDate(event.issueInfo, event.openOnSelectedDate)
            NewOrderContract.Action.OnFavorite -> onFavoriteClicked()
            is NewOrderContract.Action.OnSetIncludeSupplements -> setIncludeSupplements(event.isChecked)
            is NewOrderContract.Action.OnSetSubscription -> setSubscription(event.isChecked)
            is NewOrderContract.Action.OnSetNewspaper -> setSelectedNewspaper(event.newspaper)
            is NewOrderContract.Action.ButtonsStateUpdate -> {
                // A null isOrdering keeps the previous mOrdering. updateButtons then turns a true
                // mOrdering into the Downloading state.
                event.isOrdering?.let { orderModel.mOrdering = it }
                updateButtons()
            }

            is NewOrderContract.Action.OnMastheadLoad -> loadMasthead(event.height, event.isOffline, event.isForceDark)
            is NewOrderContract.Action.SelectSource -> selectSource(event.service)
        }
    }

    /**
     * The order matters. The model must be filled before bindData copies it into state, and the
     * observers must be registered before any load finishes. When a host has restored an access
     * status through setIssueAccessStatus before init, the recent, newspaper and co-branding loads
     * are skipped.
     */
    fun init(
        isReloadCatalog: Boolean,
        cid: String?,
        title: String?,
        isFavorite: Boolean,
        date: String?,
        forceDownload: Boolean,
        serviceName: String
    ) {
        initModel(isReloadCatalog, cid, title, isFavorite, date, forceDownload, serviceName)
        bindData()
        initHotzoneObserver()
        initEvents()

        if (mIssueAccessStatus == null) {
            loadRecentlyAsync()
            loadNewspaper()
            loadCoBrandingBanner()
        }
    }

    /**
     * Wraps each newspaper in a publication hub view. Only showTitle varies, and the other three
     * flags are fixed for every item.
     */
    fun toHubItems(newspapers: List<Newspaper>, showTitle: Boolean): List<HubItemView<HubItem.Newspaper>> {
        return newspapers.map {
            HubItemView.Publication(HubItem.Newspaper(it, showTitle, true, true, false))
        }
    }
    /**
     * Returns the repository's answer for the current (service, cid) pair. The loaded pages arrive
     * through the subject that subscribeOnDates listens to, not through this return value.
     */
    fun loadMore(): Boolean {
        val service = orderModel.mResult.service
        val cid = orderModel.mResult.cid
        return mLatestIssueRepository.loadAllLatestIssues(Pair(service, cid))
    }

    /**
     * Collects on the Default dispatcher, and collectLatest drops an unfinished handler when a
     * newer configuration arrives. A failed result makes getOrNull return null, which clears
     * coBrandingConfigurationItem.
     */
    private fun loadCoBrandingBanner() {
        viewModelScope.launch(Dispatchers.Default) {
            getCoBrandingUseCases.getCoBrandingConfiguration().collectLatest { configuration ->
                setState(viewState.value.copy(coBrandingConfigurationItem = configuration.getOrNull()?.let { CoBrandingConfigurationItem.fromEntity(it) }))
            }
        }
    }

    /**
     * A null group or null item gives false. Otherwise the title shows for a semi-ready or paused
     * item, or whenever network settings require downloads to be paused.
     */
    fun shouldShowDownloadTitle(myLibraryGroup: MyLibraryGroup?): Boolean {
        if (myLibraryGroup?.item != null) {
            return myLibraryGroup.item.isSemiReady
                    || myLibraryGroup.item.isPaused
                    || NetworkConnectionManager.needPauseItemDueNetworkSettings()
        }
        return false
    }

    /**
     * Needs an item that asks for progress and has progress above 0, so an item still at 0 shows
     * no progress bar.
     */
    fun isDownloadProgressAvailable(myLibraryGroup: MyLibraryGroup?): Boolean {
        return myLibraryGroup?.item != null && myLibraryGroup.item.needShowDownloadProgress(true) && myLibraryGroup.item.progress > 0
    }

    /**
     * The chosen result service wins over the preferred one. For example, an offline preferred
     * service with an online result service makes favorites visible. Without a result service, the
     * preferred service's offline flag decides, and with neither the answer is true. Smart edition
     * mode always hides favorites.
     */
    open fun isFavoritesVisible(): Boolean {
        val availableBySettings = if (orderModel.mPreferedService != null) {
            !orderModel.mPreferedService!!.isOffline
        } else {
            true
        }
        val availableByResult = if (orderModel.mResult != null && orderModel.mResult.service != null) {
            !orderModel.mResult.service.isOffline
        } else {
            availableBySettings
        }
        return availableByResult && !applicationConfiguration.appMode.isSmartEdition
    }

    /**
     * Looks up the matching IssueDateInfo in the loaded dates, so the issue and expunge versions
     * carried by that entry are kept. When dates are not loaded or none matches, a bare
     * IssueDateInfo for the date is used. The calendar always opens on the chosen date.
     */
    private fun selectDate(date: Date) {
        var issueInfo: IssueDateInfo? = null
        if (orderModel.mIssueDates != null) {
            for (info in orderModel.mIssueDates) {
                if (info.date == date) {
                    issueInfo = info
                    break
                }
            }
        }

        if (issueInfo == null) {
            issueInfo = IssueDateInfo(date)
        }

        selectDate(issueInfo, true)
    }

    /**
     * Access depends on the date, so payment info is reloaded for each newly selected date. With
     * no service chosen the reload is skipped.
     */
    private fun setSelectedDate(date: IssueDateInfo) {
        orderModel.mResult.selectedDate = date
        if (orderModel.mResult.service != null) {
            loadPaymentInfoIfNeeded(null)
        }
    }

    /**
     * The model is updated before the server answers and the progress dialog stays up until a
     * callback runs. Success only sets the checkbox. On error the model flag and checkbox are
     * reverted, the subscription status is fetched again, and the error text is shown.
     */
    private fun setSubscription(autoDeliveryEnabled: Boolean) {
        setEffect(Effect.ShowProgressDialog)
        orderModel.mResult.isSubscription = autoDeliveryEnabled
        orderModel.mSelectedNewspaper?.let { analyticsTracker.PR_AutoDownload_Switched(it, autoDeliveryEnabled) }
        AutoDeliverySubscriptionRepository.manageSubscriptions(
            orderModel.mResult.cid,
            orderModel.mResult.isIncludeSupplements,
            orderModel.mResult.isSubscription,
            orderModel.mResult.isIncludeSupplements,
            orderModel.mResult.service,
            object : AutoDeliverySubscriptionRepository.OnSubscriptionProcessedListener {
                override fun onSubscriptionProcessed() {
                    setEffect(Effect.HideProgressDialog)
                    setState(viewState.value.copy(isSubscriptionsChecked = autoDeliveryEnabled))
                }

                override fun onError(error: String) {
                    orderModel.mResult.isSubscription = !autoDeliveryEnabled
                    setState(viewState.value.copy(isSubscriptionsChecked = !autoDeliveryEnabled))
                    updateSubscriptionStatus()
                    setEffect(Effect.HideProgressDialog)
                    setEffect(Effect.ShowErrorDialog(R.string.error_dialog_title, error))
                }
            })
    }

    /**
     * Moves toward index 0 of mIssueDates. For example, with dates [d0, d1, d2] and d1 selected,
     * d0 becomes selected. At index 0 nothing changes. The selected newspaper is replaced by a
     * clone carrying the new date's version data before the date is selected.
     */
    private fun selectNextDate() {
        if (orderModel.mIssueDates != null && (!orderModel.mIssueDates.isEmpty())) {
            for (i in 0 until orderModel.mIssueDates.size) {
                if (orderModel.mIssueDates[i] == orderModel.mResult.selectedDate) {
                    val index = i - 1
                    if (index >= 0) {
                        val issueInfo = orderModel.mIssueDates[index]
                        orderModel.mSelectedNewspaper = createOtherDateIssue(issueInfo)
                        selectDate(issueInfo, openOnSelectedDate = true)
                        return
                    }
                }
            }
        }
    }

    /**
     * The date is stored first because the library item, calendar and sub items all read it.
     * Analytics receives the date's index in mIssueDates, or -1.
     */
    private fun selectDate(date: IssueDateInfo, openOnSelectedDate: Boolean) {
        setSelectedDate(date)
        setMyLibraryItem()
        updateCalendar(openOnSelectedDate)
        buildSubItems()
        analyticsTracker.PR_Issue_Date_Changed(getIssueAge(date))
    }

    /**
     * Moves toward the end of mIssueDates. With [d0, d1, d2] and d1 selected, d2 becomes selected,
     * and at the last index nothing changes. Equality uses IssueDateInfo equals, as in
     * selectNextDate.
     */
    private fun selectPrevDate() {
        if (orderModel.mIssueDates != null && (!orderModel.mIssueDates.isEmpty())) {
            for (i in 0 until orderModel.mIssueDates.size) {
                if (orderModel.mIssueDates[i] == orderModel.mResult.selectedDate) {
                    val index = i + 1
                    if (index < orderModel.mIssueDates.size) {
                        val issueInfo = orderModel.mIssueDates[index]
                        orderModel.mSelectedNewspaper = createOtherDateIssue(issueInfo)
                        selectDate(issueInfo, openOnSelectedDate = true)
                        return
                    }
                }
            }
        }
    }

    /**
     * The local flag and buttons change at once. The server is contacted only while auto-delivery
     * is on, so with it off the change stays local. On error the flag is reverted and the buttons
     * redrawn before the message appears.
     */
    private fun setIncludeSupplements(isIncludeSupplements: Boolean) {
        orderModel.mResult.isIncludeSupplements = isIncludeSupplements
        updateButtons()
        if (orderModel.mResult.isSubscription) {
            setEffect(Effect.ShowProgressDialog)
            AutoDeliverySubscriptionRepository.manageSubscriptions(
                orderModel.mResult.cid,
                !orderModel.mResult.isIncludeSupplements,
                true,
                orderModel.mResult.isIncludeSupplements,
                orderModel.mResult.service,
                object : AutoDeliverySubscriptionRepository.OnSubscriptionProcessedListener {
                    override fun onSubscriptionProcessed() {
                        setState(viewState.value.copy(isSupplementChecked = isIncludeSupplements))
                        setEffect(Effect.HideProgressDialog)
                    }

                    override fun onError(error: String) {
                        orderModel.mResult.isIncludeSupplements = !isIncludeSupplements
                        updateButtons()
                        setState(viewState.value.copy(isSubscriptionsChecked = orderModel.mResult.isSubscription))
                        setEffect(Effect.HideProgressDialog)
                        setEffect(Effect.ShowErrorDialog(R.string.error_dialog_title, error))
                    }
                })
        }
    }

    /**
     * Records the tag of the button the user pressed, then opens payment with the flag that marks
     * the issue as outside the premium offer.
     */
    private fun onPaymentOpenRequire(tag: String) {
        analyticsTracker.PR_UI_SubscribeToReadButton(tag)
        setEffect(Effect.OpenPayment(isExcludedFromUnlimited()))
    }

    /**
     * True only when the status shows premium was bought and the access status explicitly denies
     * access. A missing status of either kind gives false.
     */
    private fun isExcludedFromUnlimited(): Boolean {
        return orderModel.mResult.status?.isPremiumPurchased == true
                && mIssueAccessStatus?.isAccessGranted == false
    }

    /**
     * Either service being offline counts. A null preferred service is ignored and the result
     * service is checked instead.
     */
    private fun isOffline(): Boolean {
        return orderModel.mPreferedService?.isOffline == true
                || orderModel.mResult.service != null && orderModel.mResult.service.isOffline
    }

    /**
     * Reloads only when the online services differ from the ones last recorded or the preferred
     * service has disappeared. Buttons, menu and library item are refreshed on every resume either
     * way, because downloads or purchases may have changed while the screen was away.
     */
    private fun onResume() {
        if (!serviceManager.equalServices(orderModel.mAllServices)
            || orderModel.mPreferedService != null && !serviceManager.services.contains(orderModel.mPreferedService)
        ) {
            onServicesChanged()
        }
        updateButtons()
        updateOptionsMenu()
        setMyLibraryItem()
    }

    /**
     * With no online services left, the screen finishes with RESULT_CANCELED. Otherwise both the
     * preferred and the chosen service are cleared so that OrderHelper.fillServices picks again
     * during the reload.
     */
    private fun onServicesChanged() {
        orderModel.mAllServices = serviceReachability.getOnlineServices()
        if (orderModel.mAllServices.isEmpty()) {
            setEffect(Effect.Finish(Activity.RESULT_CANCELED))
        } else {
            orderModel.mPreferedService = null
            orderModel.mResult.service = null
            loadNewspaper()
        }
    }

    /**
     * The previous listener is disposed first, so at most one listener is active at a time.
     * onFavoriteClicked relies on this to pause and restore it. Events match by Newspaper
     * equality, and stream errors are ignored.
     */
    private fun subscribePublicationFavoritesChanged() {
        publicationFavoriteChanged?.dispose()
        publicationFavoriteChanged = RxBus.getDefault().observerFor(PublicationFavoriteChanged::class.java)
            .subscribe({
                if (it.newspaper == orderModel.mSelectedNewspaper) {
                    orderModel.mSelectedNewspaper.setIsFavorite(it.newspaper.isFavorite)
                    setState(viewState.value.copy(isFavoriteCheck = it.newspaper.isFavorite))
                }
            }) {
            }
    }

    /**
     * With no selected date or an empty cid, the state is left unchanged. A missing library item
     * is still wrapped, so the group may hold a null item, and the download helpers above handle
     * that.
     */
    private fun setMyLibraryItem() {
        if (orderModel.mResult.selectedDate != null && !TextUtils.isEmpty(orderModel.mResult.cid)) {
            val item = libraryCatalog.findItem(orderModel.mResult.cid, orderModel.mResult.selectedDate.date)
            setState(viewState.value.copy(myLibraryGroup = MyLibraryGroup(item)))
        }
    }

    /**
     * Does nothing when no newspaper is selected. Offline mode publishes only the title with an
     * empty URL. isForceDark chooses the white image id over the color one. Failures also fall
     * back to an empty URL while keeping the title.
     */
    open fun loadMasthead(height: Int, offline: Boolean, isForceDark: Boolean) {
        val mastheadSubscription = this.mastheadSubscription
        mastheadSubscription?.dispose()

        orderModel.mSelectedNewspaper?.let {
            val emptyString = ""
            val title = it.title ?: emptyString
            if (offline) {
                setState(viewState.value.copy(mastHeadUrl = emptyString, mastheadTitle = title))
                return
            }

            // Masthead data already on the newspaper is used directly. Otherwise it is first
            // fetched from the catalog for the primary service and then turned into a URL.
            if (it.mastHead != null) {
                this.mastheadSubscription =
                    MastheadInfo.MastheadUrlBuilder.getUrl(
                        if (isForceDark) it.mastHead.whiteImageId else it.mastHead.colorImageId,
                        height
                    )
                        .subscribe({ url ->
                            setState(
                                viewState.value.copy(
                                    mastHeadUrl = url,
                                    mastheadTitle = title
                                )
                            )
                        }, {
                            setState(
                                viewState.value.copy(
                                    mastHeadUrl = emptyString,
                                    mastheadTitle = title
                                )
                            )
                        })
            } else {
                this.mastheadSubscription =
                    CatalogService.publicationMasthead(serviceManager.primaryService, it.cid)
                        .flatMap { mastheadInfo ->
                            MastheadInfo.MastheadUrlBuilder.getUrl(
                                if (isForceDark) mastheadInfo.whiteImageId else mastheadInfo.colorImageId,
                                height
                            )
                        }
                        .subscribe({ url ->
                            setState(
                                viewState.value.copy(
                                    mastHeadUrl = url,
                                    mastheadTitle = title
                                )
                            )
                        }, {
                            setState(
                                viewState.value.copy(
                                    mastHeadUrl = emptyString,
                                    mastheadTitle = title
                                )
                            )
                        })
            }
        }
    }

    /**
     * With isReloadCatalog set, a catalog reload is forced for every online service. The preferred
     * service is looked up by name, but an offline preferred service from serviceManager replaces
     * it. '/' and '-' are stripped from the date before parsing, so delimited and undelimited
     * forms are parsed the same way. A null or empty date leaves selectedDate unset.
     */
    private fun initModel(
        isReloadCatalog: Boolean,
        cid: String?,
        title: String?,
        isFavorite: Boolean,
        date: String?,
        forceDownload: Boolean,
        serviceName: String
    ) {
        if (isReloadCatalog) {
            for (it in serviceReachability.getOnlineServices()) {
                CatalogManager.get(it, true)
            }
        }
        orderModel.mPreferedService = serviceManager.getByName(serviceName)

        serviceManager.preferredService?.let {
            if (it.isOffline) {
                orderModel.mPreferedService = it
            }
        }

        orderModel.mResult.cid = cid
        orderModel.title = title
        orderModel.mIsFavorites = isFavorite
        if (date.isNotNullNorEmpty()) {
            orderModel.mResult.selectedDate =
                IssueDateInfo(
                    parseSimpleDateRaw(
                        date?.replace("/", "")?.replace("-", "") ?: ""
                    )
                )
        }
        orderModel.mForceDownload = forceDownload
        orderModel.mAllServices = serviceReachability.getOnlineServices()
    }

    /**
     * Collects notification titles on the Default dispatcher, stores each one on the model, and
     * lets updateHotZoneInfo decide whether the screen shows it.
     */
    private fun initHotzoneObserver() {
        viewModelScope.launch(Dispatchers.Default) {
            getCoBrandingUseCases.getNotificationTitles().collectLatest { notificationTitles ->
                orderModel.notificationTitlesItem = notificationTitles.getOrNull()?.let { NotificationTitlesItem.fromEntity(it) }
                updateHotZoneInfo()
            }
        }
    }

    /**
     * Every handler runs on the main thread because each one touches the model and the state.
     * These subscriptions go into the long-lived group. The favorites listener is tracked on its
     * own because onFavoriteClicked has to pause it.
     */
    private fun initEvents() {
        compositeSubscription += RxBus.getDefault().observerFor(CatalogReady::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onCatalogLoaded() },
                { Timber.e(it) })

        compositeSubscription += RxBus.getDefault().observerFor(OrderHelper.OrderCompleteEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onOrderCompletedEvent(it) }, {
                    Timber.e(it)
                })

        compositeSubscription += RxBus.getDefault().observerFor(SubscriptionChangedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loadPaymentInfoIfNeeded(null) }, {
                Timber.e(it)
            })

        compositeSubscription += RxBus.getDefault().observerFor(ServiceAdded::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onServicesChanged() }, {
                Timber.e(it)
            })

        subscribePublicationFavoritesChanged()
    }

    /**
     * Only orders for the cid on screen count. After payment info has reloaded, a download effect
     * is sent unless mClickOrigin equals 3.
     */
    private fun onOrderCompletedEvent(event: OrderHelper.OrderCompleteEvent) {
        if (orderModel.mResult.cid == event.cid) {
            loadPaymentInfoIfNeeded {
                if (orderModel.mClickOrigin != 3) {
                    setEffect(Effect.OnStartDownload(2, false, true))
                }
            }
        }
    }

    /**
     * With no result or service there is nothing to ask, and onSuccess is not run either.
     */
    private fun loadPaymentInfoIfNeeded(onSuccess: Runnable?) {
        if (orderModel.mResult == null || orderModel.mResult.service == null)
            return
        loadPaymentInfo(onSuccess)
    }

    /**
     * Cancels any earlier request and sets isAccessGranted to null, so the buttons show loading.
     * The access status and the trial subscription list are then zipped. The zip records
     * subscription availability and the status, and emits whether access is granted. Success
     * updates the buttons, shows any server alert and runs onSuccess. Failure marks access as
     * denied and does not run onSuccess.
     */
    private fun loadPaymentInfo(onSuccess: Runnable?) {
        paymentInfoSubscription?.dispose()
        isAccessGranted = null
        updateButtons()
        paymentInfoSubscription = Single.zip(
            Single.create<IssueAccessStatus> { emitter ->
                if (orderModel.mResult.service != null && !orderModel.mResult.service.isOffline) {
                    emitter.onSuccess(
                        issueRepository.requestAccessStatus(
                            orderModel.mResult.cid,
                            orderModel.mResult.selectedDate.date,
                            orderModel.mResult.service
                        ).blockingGet()
                    )
                } else {
                    // With no online service, a status built locally is emitted and no server call
                    // is made.
                    emitter.onSuccess(IssueAccessStatus(false, true, ArrayList(), 0, false, ""))
                }
            }
                .flatMap { issueAccessStatus ->
                    val premiumProductId = orderModel.mResult.status.premiumProductId
                    if (!applicationConfiguration.features.enableDirectPayment
                        && premiumProductId != null
                        && !billingService.checkIfSkuIsValid(premiumProductId).blockingGet()
                    ) {
                        orderModel.mResult.status.premiumProductId = null
                    }

                    Single.just(issueAccessStatus)
                }
                .flatMap { issueAccessStatus -> Single.just(issueAccessStatus) },
            subscriptionsRepository.getTrialSubscriptionList(orderModel.mResult.service, false),
            BiFunction<IssueAccessStatus, List<Subscription>, Boolean> { accessStatus, subscriptionList ->
                isSubscriptionAvailable =
                    subscriptionList.isNotEmpty() || orderModel.mResult.status.hasUnlimited()
                // Set inside the zip on the io thread before the main-thread subscriber reads it
                // in showAccessCommandDialogIfNeeded. Subscriptions count as available when any
                // trial subscription exists or the status has unlimited access.
                mIssueAccessStatus = accessStatus
                accessStatus.isAccessGranted
            }
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                isAccessGranted = it
                updateButtons()
                showAccessCommandDialogIfNeeded(mIssueAccessStatus)
                onSuccess?.run()
            }) {
                isAccessGranted = false
                updateButtons()
            }
    }

    /**
     * Only the latest reload may write the model, so a load that is still running is disposed
     * before a new one starts.
     */
    private fun loadNewspaperAsync() {
        newspaperSubscription?.dispose()
        newspaperSubscription = loadNewspaperAsyncTask()
    }

    /**
     * Reloads once every online service has a catalog that is present, not empty and not updating.
     * Otherwise it waits for the next CatalogReady event.
     */
    private fun onCatalogLoaded() {
        if (!waitForCatalogues()) {
            loadNewspaperAsync()
        }
    }

    /**
     * The progress dialog shown here is hidden later by onObsSubscribed or by the date results.
     */
    private fun loadNewspaper() {
        setEffect(Effect.ShowProgressDialog)
        loadNewspaperAsync()
    }

    /**
     * Supplements are found by their parent item mMain and sorted by rate. The date fetch is
     * started only after they are stored, because fetchDataTask needs them to work out the
     * include-supplements flag.
     */
    private fun loadSupplementAsyncTask(): Disposable {
        val filter = createEmptyFilter()
        filter.parentItem = orderModel.mMain
        if (orderModel.mPreferedService != null) {
            filter.setService(orderModel.mPreferedService)
        }
        filter.fillCountries = true
        filter.sort = NewspaperFilter.SortType.Rate

        return newspaperAdapter.filterObs(filter)
            .doOnSuccess { supplements -> Timber.d("Loaded %d supplements", supplements.size) }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { supplements ->
                orderModel.mSupplements = supplements
                updateSupplementsCheckboxVisibility()
                buildSubItems()
                fetchDates()
            }
    }

    /**
     * Dates, selection and services are reset before the query, so stale data from a previous cid
     * cannot remain. An empty cid completes at once without a query. processObsSuccess runs on the
     * computation thread and onObsSubscribed on the main thread.
     */
    private fun loadNewspaperAsyncTask(): Disposable {
        orderModel.mIssueDates = null
        orderModel.mSelectedNewspaper = null
        orderModel.mServices = LinkedList<Service>()

        if (orderModel.mResult.cid.isNullOrEmpty()) {
            return Completable.complete().subscribeEmpty()
        }

        val filter = createEmptyFilter()

        if (orderModel.mPreferedService != null) {
            filter.setService(orderModel.mPreferedService!!)
        }
        filter.fillCountries = true
        filter.cid = orderModel.mResult.cid

        return newspaperAdapter.filterObs(filter)
            .doOnSuccess { items ->
                processObsSuccess(items, filter)
            }
            .subscribeOn(Schedulers.computation())
            .ignoreElement()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onObsSubscribed()
            }
    }
    /**
     * Builds up to two groups: the supplements and the other issues. Empty groups are left out.
     * The list is rebuilt from scratch on every call, then pushed to state together with the
     * selected newspaper.
     */
    private fun buildSubItems() {
        orderModel.mSubItems = ArrayList()

        if (!orderModel.mSupplements.isNullOrEmpty()) {
            val supplemnts = OrderModel.SubItems(OrderModel.SubItems.Type.SUPPLEMENTS)
            val addedCids = HashSet<String>()
            // While the main publication is shown, the group uses the supplements title. While a
            // supplement is shown, the parent publication is listed first and the group takes its
            // title.
            if (orderModel.mMain.cid == orderModel.mSelectedNewspaper.cid) {
                supplemnts.titleRes = R.string.supplements
            } else {
                supplemnts.items.add(orderModel.mMain)
                supplemnts.title = orderModel.mMain.title
                addedCids.add(orderModel.mMain.title ?: "")
            }
            orderModel.mSupplements.forEach {
                // Skips the supplement currently shown and any cid already added.
                if (it.cid != orderModel.mSelectedNewspaper.cid && !addedCids.contains(it.cid)) {
                    supplemnts.items.add(it)
                    addedCids.add(it.cid)
                }
            }
            if (supplemnts.items.isNotEmpty()) {
                orderModel.mSubItems.add(supplemnts)
            }
        }

        if (!orderModel.mIssueDates.isNullOrEmpty() && orderModel.mResult.selectedDate != null) {
            val otherIssues = OrderModel.SubItems(OrderModel.SubItems.Type.LATEST_ISSUES)
            otherIssues.titleRes = R.string.other_issues

            // Each entry is a clone of the selected newspaper set to that date. For example, 5
            // loaded dates with one selected give 4 entries.
            for (i in orderModel.mIssueDates.indices) {
                if (otherIssues.items.size >= lastIssuesNumber) {
                    break
                }
                val info = orderModel.mIssueDates[i]
                if (info.date != orderModel.mResult.selectedDate.date) {
                    otherIssues.items.add(createOtherDateIssue(info))
                }
            }
            if (otherIssues.items.isNotEmpty()) {
                orderModel.mSubItems.add(otherIssues)
            }
        }

        setState(
            viewState.value.copy(
                newspaper = orderModel.mSelectedNewspaper,
                subItems = orderModel.mSubItems,
            )
        )
    }

    /**
     * Returns the index of the date in the loaded list, so the first entry gives 0. It returns -1
     * when dates are not loaded or the date is missing.
     */
    private fun getIssueAge(date: IssueDateInfo): Int {
        return orderModel.mIssueDates?.indexOf(date) ?: -1
    }

    /**
     * Needs a selected newspaper. The clone keeps all publication data and takes only the date and
     * version fields from the issue info, so the original stays untouched.
     */
    private fun createOtherDateIssue(issueDateInfo: IssueDateInfo): Newspaper {
        val other = orderModel.mSelectedNewspaper.clone() as Newspaper
        other.latestIssueDate = issueDateInfo.date
        other.mIssueVersion = issueDateInfo.issueVersion
        other.mExpungeVersion = issueDateInfo.expungeVersion
        return other
    }

    /**
     * Pushes state for everything the model currently holds. It runs at init before anything has
     * loaded, after each newspaper load and on a switch to another publication. The offline flag
     * comes from the preferred service, or from offline reachability when there is none.
     */
    private fun bindData() {
        setMyLibraryItem()

        orderModel.mSelectedNewspaper?.let {
            val isOffline = orderModel.mPreferedService?.isOffline ?: serviceReachability.isOfflineAvailable()
            val isShowFullDate = Newspaper.showFullDate(it.schedule)
            setState(
                viewState.value.copy(
                    newspaper = it,
                    isOffline = isOffline,
                    showFullDate = isShowFullDate
                )
            )
        }

        orderModel.mSubItems?.let {
            setState(
                viewState.value.copy(
                    subItems = it
                )
            )
        }
        updateHotZoneInfo()

        setState(viewState.value.copy(isSubscriptionsChecked = orderModel.mResult.isSubscription))

        updateSupplementsCheckboxVisibility()

        updateCalendar(false)

        updateButtons()

        updateOptionsMenu()
    }

    /**
     * clear() cancels a running status or date pipeline, so results for an older service or cid
     * cannot arrive after newer ones.
     */
    private fun fetchDates() {
        compositeDatesSubscription.clear()
        fetchDataTask()
    }

    /**
     * On the io thread, the subscription status cached on the service is used, or fetched when it
     * is not cached. A status that is already set is kept. Auto-delivery is on when the cid has a
     * subscription record for the service. Supplements are checked only while a main publication
     * is shown, and the loop stops at the first one without a record. Date loading then starts on
     * the main thread.
     */
    private fun fetchDataTask() {
        compositeDatesSubscription += Completable.fromAction {
            if (orderModel.mResult.status == null) {
                if (orderModel.mResult.service.subscriptionStatus == null) {
                    orderModel.mResult.status = SubscriptionService.getSubscriptionStatus(orderModel.mResult.service)
                } else {
                    orderModel.mResult.status = orderModel.mResult.service.subscriptionStatus
                }
            }
            orderModel.mResult.isSubscription =
                AutoDeliverySubscriptionRepository.getByCid(orderModel.mResult.cid, orderModel.mResult.service) != null
            if (!orderModel.mSelectedNewspaper.isSupplement && orderModel.mSupplements.isNotEmpty()) {
                // supplements count as included only if every one of them has auto-delivery
                orderModel.mResult.isIncludeSupplements = true
                for (supplement in orderModel.mSupplements) {
                    orderModel.mResult.isIncludeSupplements = orderModel.mResult.isIncludeSupplements
                            && AutoDeliverySubscriptionRepository.getByCid(supplement.cid, orderModel.mResult.service) != null
                    if (!orderModel.mResult.isIncludeSupplements) {
                        break
                    }
                }
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                subscribeOnDates()
            }
    }

    /**
     * Titles are applied only for a primary or offline result service, once they have loaded,
     * while the hotzone is active with notifications enabled. Otherwise earlier state stays as it
     * is.
     */
    private fun updateHotZoneInfo() {
        val colorHolder = orderModel.notificationTitlesItem
        if (orderModel.mResult.service != null && colorHolder != null && (orderModel.mResult.service.isPrimary || orderModel.mResult.service.isOffline)) {
            if (this.hotzoneController.lastStatus.isActive() && this.hotzoneController.lastStatus.notificationEnabled) {
                setEffect(Effect.ResetThumbnailVertical)
                setState(viewState.value.copy(notificationTitlesItem = colorHolder))
            }
        }
    }

    /**
     * Shows the checkbox only when supplements exist and a main publication is shown. This method
     * never hides it, so a checkbox that is already visible stays visible.
     */
    private fun updateSupplementsCheckboxVisibility() {
        val hasSupplements =
            orderModel.mSupplements != null && !orderModel.mSupplements.isEmpty()
        val isNoSupplemetSelected  =
            orderModel.mSelectedNewspaper != null && !orderModel.mSelectedNewspaper.isSupplement
        if (hasSupplements && isNoSupplemetSelected) {
            setState(
                viewState.value.copy(
                    isSupplementChecked = orderModel.mResult.isIncludeSupplements,
                    isSupplementVisible = true
                )
            )
        }
    }

    /**
     * The forced download is used once: the flag is cleared first, and the download effect is sent
     * only when the selected date has no library item yet.
     */
    private fun updateUI() {
        buildSubItems()
        setEffect(Effect.InvalidateThumbnail)

        if (orderModel.mForceDownload) {
            orderModel.mForceDownload = false
            if (orderModel.mResult.selectedDate != null && orderModel.mResult.selectedDate.date != null && libraryCatalog.findItem(orderModel.mResult.cid, orderModel.mResult.selectedDate.date) == null) {
                setEffect(Effect.OnStartDownload(2, false, false))
            }
        }
    }

    /**
     * Every recent newspaper goes into the recent state, but only those with a latest issue date
     * enter the lookup set. The shared formatter is used under its own lock, as in
     * getNewspaperState.
     */
    private fun loadRecentlyAsync() {
        val filter = NewspaperFilter(NewspaperFilter.Mode.Recently)
        filter.setColumns(NewspaperDbAdapter.LOCALSTORE_COLUMNS)
        compositeSubscription += newspaperAdapter.filterObs(filter)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { newspapers ->
                for (newspaper in newspapers) {
                    if (newspaper.latestIssueDate == null) {
                        continue
                    }
                    // The key is the cid followed by the formatted date with no separator, the
                    // same form that getNewspaperState builds.
                    recentlyNewspapers.add(newspaper.cid + synchronized(PublicationService.dateFormat) { PublicationService.dateFormat.format(newspaper.latestIssueDate) })
                }
                setState(viewState.value.copy(recent = newspapers))
            }
    }

    /**
     * Returns true when any service's catalog is missing, empty or still updating. An empty
     * service list gives false.
     */
    private fun waitForCatalogues(): Boolean {
        for (service in orderModel.mAllServices) {
            val catalog = CatalogManager.get(service)
            if (catalog == null || catalog.isEmpty() || catalog.isUpdating) {
                return true
            }
        }
        return false
    }

    /**
     * Runs on the computation thread and blocks there for the thumbnail URL. The first match
     * becomes the selection and mMain. With no date chosen, the publication's latest issue date is
     * selected. For a supplement, the same filter is reused with the parent cid to find mMain,
     * which is null if the parent is missing. fillServices then fills mServices and the result.
     */
    private fun processObsSuccess(items: List<Newspaper>, filter: NewspaperFilter) {
        baseUrs = ClientConfigService.getThumbnailUrl(orderModel.mPreferedService ?: serviceManager.preferredService).blockingGet()
        orderModel.mSelectedNewspaper = if (items.isEmpty()) null else items[0]
        if (orderModel.mSelectedNewspaper != null) {
            orderModel.mMain = orderModel.mSelectedNewspaper

            if (orderModel.mResult.selectedDate == null && orderModel.mMain.latestIssueDate != null) {
                setSelectedDate(IssueDateInfo(orderModel.mMain))
            }

            if (orderModel.mSelectedNewspaper.isSupplement) {
                filter.cid = orderModel.mSelectedNewspaper.parentCid
                val list = newspaperAdapter.filter(filter)
                orderModel.mMain = if (list.isEmpty()) null else list[0]
            }
            OrderHelper.fillServices(orderModel.mSelectedNewspaper, orderModel.mPreferedService, orderModel.mServices, orderModel.mResult)
        }
    }

    /**
     * Runs only once both a newspaper and a service have been resolved. When the matched record
     * belongs to another service, the merged item for the chosen service replaces it. Payment
     * info, state, the progress dialog and the supplements load follow, in that order.
     */
    private fun onObsSubscribed() {
        if (orderModel.mSelectedNewspaper != null && orderModel.mResult.service != null) {
            orderModel.mIsFavorites = false
            if (orderModel.mSelectedNewspaper.serviceId != orderModel.mResult.service.id) {
                if (orderModel.mSelectedNewspaper.mergedItems != null) {
                    for (i in orderModel.mSelectedNewspaper.mergedItems) {
                        if (i.serviceId == orderModel.mResult.service.id) {
                            orderModel.mSelectedNewspaper = i
                            break
                        }
                    }
                }
            }

            orderModel.mSelectedNewspaper.let {
                setEffect(Effect.TrackNewspaperOrder(it))
            }

            loadPaymentInfoIfNeeded(null)
            bindData()
            setEffect(Effect.HideProgressDialog)

            compositeSubscription += loadSupplementAsyncTask()
        }
    }

    /**
     * The repository is reset before the stream for the current (service, cid) key is obtained and
     * the first page is requested. Later pages requested by loadMore arrive on the same stream.
     * Loading emissions are ignored.
     */
    private fun subscribeOnDates() {
        mLatestIssueRepository.clear()
        val filterKey: Pair<Service, String> = Pair(orderModel.mResult.service, orderModel.mResult.cid)
        val requestFlowable = mLatestIssueRepository.obtainLatestIssuesSubject(filterKey)
        mLatestIssueRepository.loadFirstPageOfLatestIssues(filterKey, null)
        compositeDatesSubscription += requestFlowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { dataUrl ->
            if (dataUrl !is Resource.Loading) {
                setEffect(Effect.HideProgressDialog)
                val data = dataUrl.data()
                if (!data.isNullOrEmpty()) {
                    // On each Loaded emission the date list is rebuilt from the full data. With no
                    // selection yet, the first date is selected, and the next-page flag is stored
                    // for loadMore.
                    if (dataUrl is Resource.Loaded) {
                        val issueDates = mutableListOf<IssueDateInfo>()
                        data.forEach { newspaper ->
                            issueDates.add(IssueDateInfo(newspaper))
                        }
                        if (orderModel.mResult.selectedDate == null && issueDates.isNotEmpty()) {
                            setSelectedDate(issueDates[0])
                        }
                        setState(viewState.value.copy(isSubscriptionsChecked = orderModel.mResult.isSubscription, isSupplementChecked = orderModel.mResult.isIncludeSupplements))
                        orderModel.mIssueDates = issueDates
                        if (orderModel.mResult.selectedDate == null) {
                            orderModel.mResult.selectedDate = orderModel.mIssueDates.firstOrNull()
                        }

                        orderModel.mCanLoadDates = dataUrl.canLoadNextPage

                        updateCalendar(false)
                        updateUI()
                    }
                } else if (dataUrl is Resource.Error) {
                    updateUI()
                    setEffect(Effect.OnDateLoadErrorDialog)
                }
            }
        }
    }

    /**
     * With supplements included, any sub item lacking a non-advice library entry gives None.
     * Otherwise a non-advice entry for the selected date gives Ready when it is ready, Cloud when
     * it is paused and Downloading in any other case. Without such an entry, a date found in the
     * recent set gives Cloud when supplements are not included. Everything else gives None.
     */
    private fun getNewspaperState(): NewspaperDownloadProgress.StateEnum {
        if (orderModel.mResult.isIncludeSupplements) {
            for (newspapers in orderModel.mSubItems) {
                for (newspaper in newspapers.items) {
                    // A sub item with no date gives None straight away, because it cannot be
                    // looked up.
                    val date = newspaper.latestIssueDate ?: return NewspaperDownloadProgress.StateEnum.None
                    val item = libraryCatalog.findItem(newspaper.cid, date)
                    if (item == null || item.isAdvice) {
                        return NewspaperDownloadProgress.StateEnum.None
                    }
                }
            }
        }

        if (orderModel.mResult.selectedDate != null) {
            val item = libraryCatalog.findItem(orderModel.mResult.cid, orderModel.mResult.selectedDate.date)
            if (item != null && !item.isAdvice) {
                return if (item.isReady) {
                    NewspaperDownloadProgress.StateEnum.Ready
                } else if (item.isPaused) {
                    NewspaperDownloadProgress.StateEnum.Cloud
                } else {
                    NewspaperDownloadProgress.StateEnum.Downloading
                }
            }
        }

        if (orderModel.mResult.selectedDate != null && orderModel.mResult.selectedDate.date != null && !orderModel.mResult.isIncludeSupplements) {
            val item = libraryCatalog.findItem(orderModel.mResult.cid, orderModel.mResult.selectedDate.date)
            if (item != null && !item.isAdvice) {
                return if (item.isReady) {
                    NewspaperDownloadProgress.StateEnum.Ready
                } else if (item.isPaused) {
                    NewspaperDownloadProgress.StateEnum.Cloud
                } else {
                    NewspaperDownloadProgress.StateEnum.Downloading
                }
            } else if (recentlyNewspapers.contains(orderModel.mResult.cid + synchronized(PublicationService.dateFormat) { PublicationService.dateFormat.format(orderModel.mResult.selectedDate.date) })) {
                return NewspaperDownloadProgress.StateEnum.Cloud
            }
        }
        return NewspaperDownloadProgress.StateEnum.None
    }

    /**
     * The library may have changed the selected issue, so the item and buttons are refreshed. The
     * subscription status is fetched again only while credits remain.
     */
    private fun handleControllerChange() {
        setMyLibraryItem()
        updateButtons()
        if (orderModel.mResult.status != null
            && orderModel.mResult.status.remainigCredits > 0
        ) {
            updateSubscriptionStatus()
        }
    }

    /**
     * Calendar state changes only when a concrete date is selected. The thumbnail effect is sent
     * whenever a newspaper is selected, even with a null date. Remaining count, buttons and
     * sources follow each time.
     */
    private fun updateCalendar(openOnSelectedDate: Boolean) {
        val selectedNewspaper = orderModel.mSelectedNewspaper
        if (orderModel.mResult.selectedDate != null && orderModel.mResult.selectedDate.date != null) {
            setState(
                viewState.value.copy(
                    calendarDate = orderModel.mResult.selectedDate.date,
                    calendarIssueDate = orderModel.mIssueDates,
                    calendarPeriod = selectedNewspaper?.schedulePeriod,
                    openOnSelectedDate = openOnSelectedDate
                )
            )
        }

        selectedNewspaper?.let {
            val info = orderModel.mResult.selectedDate
            setEffect(Effect.OnLoadThumbnail(it, info))
        }

        updateIssuesRemaining()
        updateButtons()
        updateSources()
    }

    /**
     * Hidden while the hotzone is active or for free papers. Otherwise it shows when a status
     * exists with no active trial, the balance is counted in issues and the credits are below the
     * alert threshold. For example, a threshold of 3 with 2 credits shows it. When adding accounts
     * is disallowed, the counter is hidden, and an online device account may switch the button to
     * InstallVersion instead.
     */
    private fun updateIssuesRemaining() {
        var isShowIssuesRemaining = false
        if (!hotzoneController.lastStatus.isActive()) {
            val selectedNewspaper = orderModel.mSelectedNewspaper
            if (selectedNewspaper != null && !selectedNewspaper.isFree) {
                val isDeviceAccount = orderModel.mResult.service != null
                        && !orderModel.mResult.service.isOffline
                        && orderModel.mResult.service.isDeviceAccount
                val status = orderModel.mResult.status
                isShowIssuesRemaining = !(status == null
                        || status.hasActiveTrial()
                        || !status.balanceInIssues
                        || status.remainigCredits >= applicationConfiguration.catalogSettings.issueBalanceAlert)
                if (!applicationConfiguration.sdkSettings.allowAddAccount) {
                    if (isDeviceAccount && !applicationConfiguration.sdkSettings.disableSuggestInstallDraviNo && isShowIssuesRemaining) {
                        setState(viewState.value.copy(orderButtonText = NewOrderContract.OrderButtonType.InstallVersion))
                    }
                    isShowIssuesRemaining = false
                }
            }
        }
        setState(
            viewState.value.copy(
                isRemainingVisible = isShowIssuesRemaining,
                remainingStatus = orderModel.mResult.status
            )
        )
    }

    /**
     * The failure is logged. A null status leaves the model and the buttons unchanged.
     */
    private fun updateSubscriptionStatus() {
        compositeSubscription += SubscriptionService.getSubscriptionStatusAsyncObs(orderModel.mResult.service)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { status: UserSubscriptionStatus?, throwable: Throwable? ->
                Timber.e(throwable)
                if (status != null) {
                    orderModel.mResult.status = status
                    updateIssuesRemaining()
                    updateButtons()
                }
            }
    }

    /**
     * Only an Alert command whose text is not blank after trimming produces a dialog, which has an
     * empty title.
     */
    private fun showAccessCommandDialogIfNeeded(accessStatus: IssueAccessStatus?) {
        val alertText = accessStatus?.dqCommand?.data?.trim() ?: ""

        if (alertText.isNotEmpty()) {
            if (accessStatus?.dqCommand?.type == DqCommand.Type.Alert) {
                setEffect(Effect.ShowMessageDialog("", alertText))
            }
        }
    }

    /**
     * Needs a chosen result service because its id is read. Picking the current service does
     * nothing. A new choice is saved per cid under the "Order-PreferService-" key, and then the
     * hotzone info, the dates and the payment info are refreshed for it.
     */
    open fun selectSource(service: Service) {
        if (orderModel.mResult.service.id != service.id) {
            orderModel.mResult.service = service
            userSettings.custom.edit().putLong("Order-PreferService-" + orderModel.mResult.cid, service.id).apply()
            updateHotZoneInfo()
            fetchDates()
            loadPaymentInfoIfNeeded(null)
        }
    }

    /**
     * A library state of Ready, Downloading or Cloud always gives a visible Read button and hides
     * payment options. Otherwise the button waits until access is known. A needed payment while
     * online gives Subscribe, or PremiumRead when the experiment setting is not 0, if
     * subscriptions are available, and BuyIssue if not. All other cases keep Read.
     */
    private fun updateButtons() {
        val state = getNewspaperState()
        val isNewspaperReady = state == NewspaperDownloadProgress.StateEnum.Ready
                || state == NewspaperDownloadProgress.StateEnum.Downloading
                || state == NewspaperDownloadProgress.StateEnum.Cloud

        val hasActiveTrial = orderModel.mResult.status != null
                && orderModel.mResult.status.remainigCredits > 0
        val hasBalance = mIssueAccessStatus?.hasBalance ?: false
        val subscriptionBalance = mIssueAccessStatus?.subscriptionBalance ?: 0

        if (isNewspaperReady) {
            setState(
                viewState.value.copy(
                    orderButtonText = NewOrderContract.OrderButtonType.Read,
                    orderButtonTag = "menu_issue_read",
                    isOrderButtonVisible = true,
                    isAllPaymentOptionsVisible = false,
                    isPaymentsLoading = false
                )
            )
        } else {
            setState(viewState.value.copy(isPaymentsLoading = isAccessGranted == null))

            if (isAccessGranted != null) {
                var isSubscriptionAvailable = isSubscriptionAvailable ?: false
                val isDirectPaymentEnabled = applicationConfiguration.features.enableDirectPayment
                // Without direct payment, a premium product that the access status accepts also
                // counts as an available subscription.
                if (!isDirectPaymentEnabled) {
                    isSubscriptionAvailable =
                        isSubscriptionAvailable || mIssueAccessStatus?.validatePremiumProduct(
                            orderModel.mResult?.status?.premiumProductId
                        ) != null
                }

                var orderButtonType = NewOrderContract.OrderButtonType.Read
                var orderButtonTag = "menu_issue_read"

                if (mIssueAccessStatus?.needPayment == true && !isOffline()) {
                    if (isSubscriptionAvailable) {
                        if (applicationConfiguration.experimentSettings.publicationDetailsSubscribeButtonText == 0) {
                            orderButtonType = NewOrderContract.OrderButtonType.Subscribe
                            orderButtonTag = "subscribe_to_read"
                        } else {
                            orderButtonType = NewOrderContract.OrderButtonType.PremiumRead
                            orderButtonTag = "menu_issue_open_with_premium"
                        }
                    } else {
                        orderButtonType = NewOrderContract.OrderButtonType.BuyIssue
                        orderButtonTag = "order_buy_this_issue"
                    }
                }

                val selectedPaper = orderModel.mSelectedNewspaper
                // The issue balance is shown only for paid papers when the status exists and
                // reports that premium has not been bought.
                if (selectedPaper != null && !selectedPaper.isFree
                    && (orderModel.mResult?.status?.isPremiumPurchased == false)
                ) {
                    setState(
                        viewState.value.copy(
                            hasValidIssueBalance = hasBalance,
                            issueBalance = subscriptionBalance
                        )

                    )
                }

                setState(
                    viewState.value.copy(
                        orderButtonText = orderButtonType,
                        orderButtonTag = orderButtonTag,
                        isOrderButtonVisible = true
                    )
                )

                val premiumProductId = orderModel.mResult?.status?.premiumProductId
                val skuListSize = mIssueAccessStatus?.skuList()?.size ?: 0

                val hasProducts: Boolean
                if (isDirectPaymentEnabled) {
                    hasProducts = isSubscriptionAvailable
                } else {
                    // Elvis binds tighter than && here, so this reads as (available and
                    // non-premium products) or (subscriptions and more than one SKU). For example,
                    // subscriptions with 2 SKUs give true even when no subscription is available.
                    hasProducts =
                        isSubscriptionAvailable && mIssueAccessStatus?.hasNonPremiumProducts(
                            premiumProductId
                        ) ?: false
                            || mIssueAccessStatus?.hasSubscriptions() ?: false && skuListSize > 1
                }

                val isAnyProductAvailable = hasProducts && mIssueAccessStatus?.needPayment ?: false
                setState(viewState.value.copy(isAllPaymentOptionsVisible = isAnyProductAvailable))
            }
        }

        // An order in progress always shows Downloading. Access that is explicitly denied while
        // online, with no credits and nothing ready, shows None. Every other case shows the
        // library state.
        val issueState = if (orderModel.mOrdering) {
            NewspaperDownloadProgress.StateEnum.Downloading
        } else if (!isNewspaperReady
            && isAccessGranted == false
            && !isOffline()
            && !hasActiveTrial
        ) {
            NewspaperDownloadProgress.StateEnum.None
        } else {
            state
        }

        setState(
            viewState.value.copy(
                downloadState = issueState
            )
        )
    }

    /**
     * The source picker appears only with more than one service and no preferred service.
     * Otherwise sourceState keeps its earlier value.
     */
    private fun updateSources() {
        val filter = orderModel.mServices
        if (filter != null && filter.size > 1 && orderModel.mPreferedService == null) {
            setState(
                viewState.value.copy(
                    sourceState = NewOrderContract.SourceState(
                        filter,
                        orderModel.mResult.service
                    )
                )
            )
        }
    }

    /**
     * State is pushed at once with the current flag, and the asynchronous favorites list
     * overwrites it when it arrives. mIsFavorites from init is used only while no newspaper is
     * selected or favorites are hidden.
     */
    private fun updateOptionsMenu() {
        var startIsFavorites = orderModel.mIsFavorites
        if (orderModel.mSelectedNewspaper != null && isFavoritesVisible()) {
            compositeSubscription += PublicationFavoriteService().getFavorites(orderModel.mResult.service, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { cids: List<String> ->
                    orderModel.mSelectedNewspaper.setIsFavorite(cids.contains(orderModel.mSelectedNewspaper.cid))
                    val isAccessible = orderModel.mResult.service != null
                            && !orderModel.mResult.service.isOffline
                            && orderModel.mSelectedNewspaper != null && orderModel.mSelectedNewspaper.isRadioSupported

                    setState(
                        viewState.value.copy(
                            isFavoriteCheck = orderModel.mSelectedNewspaper.isFavorite,
                            isFavoriteVisible = isFavoritesVisible(),
                            isRadioEnabled = isAccessible
                        )
                    )
                }
            startIsFavorites = orderModel.mSelectedNewspaper.isFavorite
        }

        val item = orderModel.mSelectedNewspaper
        val isAccessible = orderModel.mResult.service != null
                && !orderModel.mResult.service.isOffline
                && item != null && item.isRadioSupported

        setState(
            viewState.value.copy(
                isFavoriteCheck = startIsFavorites,
                isFavoriteVisible = isFavoritesVisible(),
                isRadioEnabled = isAccessible
            )
        )
    }

    /**
     * Needs a selected newspaper and a chosen service. The flag flips at once, and any earlier
     * request is disposed so only the latest outcome applies. Failure restores the old flag. The
     * listener is subscribed again in both cases.
     */
    private fun onFavoriteClicked() {
        favoriteSubscription?.dispose()
        // Favorite events are ignored while this request runs; the listener is restored when the
        // request ends.
        publicationFavoriteChanged?.dispose()
        val startIsFavorites = orderModel.mSelectedNewspaper.isFavorite
        orderModel.mSelectedNewspaper.setIsFavorite(!startIsFavorites)
        setState(viewState.value.copy(isFavoriteCheck = !startIsFavorites))

        favoriteSubscription = PublicationFavoriteService().setFavorite(
            orderModel.mResult.service,
            orderModel.mSelectedNewspaper.cid,
            orderModel.mSelectedNewspaper.isFavorite
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                subscribePublicationFavoritesChanged()
            }, {
                Timber.e(it)
                orderModel.mSelectedNewspaper.setIsFavorite(startIsFavorites)
                setState(viewState.value.copy(isFavoriteCheck = startIsFavorites))
                subscribePublicationFavoritesChanged()
            })
    }

    /**
     * Replaced on each reload in loadNewspaperAsync, so only one newspaper load runs at a time.
     */
    private var newspaperSubscription: Disposable? = null

    private var favoriteSubscription: Disposable? = null

    /**
     * Disposed while a favorite request runs and subscribed again when it ends, so it may be null
     * or already disposed.
     */
    private var publicationFavoriteChanged: Disposable? = null

    /**
     * The host opens the connection with startBillingServiceConnection and closes it here. This
     * view model only passes the calls through.
     */
    fun endBillingServiceConnection() {
        billingService.endConnection()
    }

    /**
     * Replaced on each loadPaymentInfo call, so only the newest access request updates the
     * buttons.
     */
    private var paymentInfoSubscription: Disposable? = null

    /**
     * The single disposables sit outside the composite groups, so each one has to be disposed here
     * as well.
     */
    public override fun onCleared() {
        super.onCleared()
        compositeSubscription.dispose()
        compositeDatesSubscription.dispose()
        mastheadSubscription?.dispose()
        favoriteSubscription?.dispose()
        newspaperSubscription?.dispose()
        paymentInfoSubscription?.dispose()
        publicationFavoriteChanged?.dispose()
    }

    /**
     * Lets a host restore access state, which updateButtons then uses without waiting for a
     * request.
     */
    fun setAccessGranted(accessGranted: Boolean) {
        this.isAccessGranted = accessGranted
    }

    /**
     * Setting this before init skips the initial recent, newspaper and co-branding loads.
     */
    fun setIssueAccessStatus(accessStatus: IssueAccessStatus) {
        this.mIssueAccessStatus = accessStatus
    }

    fun startBillingServiceConnection() {
        billingService.startConnection()
    }

    /**
     * Restores subscription availability, which updateButtons treats as false while it is unset.
     */
    fun setSubscriptionAvailable(subscriptionAvailable: Boolean) {
        this.isSubscriptionAvailable = subscriptionAvailable
    }

    /**
     * For another publication, the cid and date come from the new newspaper, the old dates are
     * dropped, state is rebound and dates are fetched again. The thumbnail effect is sent in both
     * branches with the date that ends up selected.
     */
    open fun setSelectedNewspaper(newspaper: Newspaper) {
        orderModel.mSelectedNewspaper = newspaper
        if (orderModel.mSelectedNewspaper.cid == orderModel.mResult.cid) {
            // same publication: only the issue date changes
            selectDate(orderModel.mSelectedNewspaper.latestIssueDate)
        } else {
            setEffect(Effect.TrackNewspaperOrder(newspaper))
            orderModel.mResult.cid = orderModel.mSelectedNewspaper.cid
            setSelectedDate(IssueDateInfo(orderModel.mSelectedNewspaper))
            orderModel.mIssueDates = null

            bindData()
            fetchDates()
        }
        setEffect(Effect.OnLoadThumbnail(newspaper, orderModel.mResult.selectedDate))
    }
}
