/*
 * Drives a payment screen: it loads payment data for one issue, picks which content to show, turns
 * the user's choice of subscription, single issue, bundle or store product into navigation
 * requests, and completes the order. The screen calls init once with its argument bundle.
 * parseArgs fills the fallback issue response and the expected content type, then initPaymentData
 * loads PaymentData through the delegate, and onPaymentDataLoaded picks the content type and may
 * replay the last choice. Each step the screen must carry out is posted as a PaymentActionRequest
 * on actionRequestLiveData. Results come back through onActivityResult, onTrialStarted or the
 * billing purchase callback. The lastSelected fields and lastRequestedAction hold the pending
 * choice so it can resume after sign-in.
 */
package com.evsanor.dravino.android.paymentflow

import android.app.Activity
import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.android.billingclient.api.Purchase
import com.evsanor.dravino.android.core.ActionState
import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.LiveEvent
import com.evsanor.dravino.android.core.Loading
import com.evsanor.dravino.android.core.OrderHelper
import com.evsanor.dravino.android.core.Period
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.UserSubscriptionStatus
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.bundles.Bundle
import com.evsanor.dravino.android.core.catalog.bundles.NewspaperBundleInfo
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.domain.model.FeaturedProduct
import com.evsanor.dravino.android.core.domain.model.SubscriptionFeaturedProduct
import com.evsanor.dravino.android.core.events.BillingInfoUpdatedEvent
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.events.TrialEligibilityStatusChangedEvent
import com.evsanor.dravino.android.core.net.SubscriptionService
import com.evsanor.dravino.android.core.net.datasource.InAppDataSource
import com.evsanor.dravino.android.core.net.repository.IssueRepository
import com.evsanor.dravino.android.core.purchase.BundleProduct
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.getPeriodOrNull
import com.evsanor.dravino.android.extenstions.toError
import com.evsanor.dravino.android.iap.BillingServiceFacade
import com.evsanor.dravino.android.iap.IapProduct
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.network.request.Success
import com.evsanor.dravino.android.paymentflow.mapper.mapToPurchaseProduct
import com.evsanor.dravino.android.registration.Subscription
import com.evsanor.dravino.android.rx.RxBus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import timber.log.Timber

import com.evsanor.dravino.android.core.Error as ErrorState
import com.evsanor.dravino.android.core.Success as SuccessState
import com.evsanor.dravino.android.network.request.Error as ErrorResponse

/**
 * Holds the payment screen's state and decides its next step; views observe the LiveData fields
 * and act on each PaymentActionRequest it posts.
 */
open class PaymentViewModel(
    internal val issueRepository: IssueRepository,
    internal val billingService: BillingServiceFacade,
    private val appConfiguration: AppConfiguration,
    private val inAppDataSource: InAppDataSource,
    private val resourcesManager: ResourcesManager,
    internal val userSettings: UserSettings,
    private val paymentDataDelegate: PaymentDataDelegate,
    internal val analyticsTracker: AnalyticsService
) : ViewModel() {
    /**
     * Set from the argument of initPaymentData when a load succeeds; when true,
     * onPaymentDataLoaded replays the choice stored in lastRequestedAction.
     */
    private var isContinuingWithLastAction = false
    /**
     * Holds one of the MSG_ constants below; 0 until the user picks something, which matches no
     * branch in continueWithLastAction and gives confirmation type 0.
     */
    private var lastRequestedAction = 0
    /**
     * Holds every Rx subscription made here so onCleared can dispose them all together.
     */
    internal val compositeDisposable = CompositeDisposable()
    var issueSchedule: Period? = null
    var isInitialized = false

    /**
     * SKU of the store product last sent to billing; the purchase callback set in init ignores
     * purchases whose first product differs from it.
     */
    private var currentProductSku: String? = null
    private var _authorizeOnCheckTrial: Boolean = false
    /**
     * The last selected bundle, newspaper bundle, plan and bundle product are kept so the matching
     * confirmation screen can be reopened after sign-in.
     */
    private var lastSelectedSubscriptionPlan: Subscription? = null
    private var lastSelectedBundle: Bundle? = null
    private var lastSelectedNewspaperBundleInfo: NewspaperBundleInfo? = null
    private var lastSelectedBundleProduct: BundleProduct? = null

    /**
     * Null until the first load finishes; after that it holds either the loaded PaymentData or the
     * error made from the failure.
     */
    var paymentData: MutableLiveData<Resource<PaymentData>> = MutableLiveData()

    val currentContentType = MutableLiveData<PaymentContentType>()
    val isLoadingInProgress = MutableLiveData<Boolean>()
    /**
     * A LiveEvent, so each request posted here is a one-off command to the screen rather than a
     * lasting state.
     */
    val actionRequestLiveData: MutableLiveData<PaymentActionRequest> = LiveEvent()
    val singleIssueThumbnail = MutableLiveData<Any>()
    val isAuthorized = MutableLiveData<Boolean>()

    private val _allPaymentOptionsAvailable = MutableLiveData<Boolean>()
    val allPaymentOptionsAvailable: LiveData<Boolean> = _allPaymentOptionsAvailable

    private val _iapPurchasesRecoveryState = MutableLiveData<ActionState>()
    val iapPurchasesRecoveryState: LiveData<ActionState> = _iapPurchasesRecoveryState

    /**
     * Formats dates as two-digit day, English short month and four-digit year, whatever the device
     * locale is.
     */
    private val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.US)

    /**
     * Read from the arguments in parseArgs and replaced by setCurrentContentType; it must be set
     * before initPaymentData, which reads it.
     */
    private lateinit var expectedContentType: PaymentContentType
    /**
     * Issue response taken from the arguments; issuesResponse falls back to it until payment data
     * has loaded.
     */
    internal lateinit var _getIssueResponse: GetIssuesResponse
    private var shouldCancelPurchase = false

    /**
     * Init flags: _requestSubscriptions limits the cancel-on-missing-plan exit, and
     * _needShowPremiumConfirmation chooses between the confirmation screen and opening the issue.
     */
    private var _requestSubscriptions = true
    private var _requestSkuDetails = true
    private var _needShowPremiumConfirmation = true

    fun getPremiumSubscription(paymentData: PaymentData?): FeaturedProduct? {
        // Returns the first featured product, or null when the list is null or empty.
        return paymentData?.featuredProducts?.takeIf { it.isNotEmpty() }?.get(0)
    }


    private val premiumSubscription: FeaturedProduct?
        get() = getPremiumSubscription(paymentData.value?.data())

    /**
     * Always yields Empty; init posts it as the first action request.
     */
    private val actionRequest: PaymentActionRequest
        get() = PaymentActionRequest.Empty

    private val issuesResponse: GetIssuesResponse
        get() = paymentData.value?.data()?.getIssuesResponse ?: _getIssueResponse

    private val newspaper: Newspaper?
        get() {
            // Looks up the newspaper by the loaded response's cid; null when nothing has loaded or
            // the cid is missing.
            val cid = paymentData.value?.data()?.getIssuesResponse?.issueCid
                ?: return null

            return ServiceLocator.getInstance().newspaperProvider.getNewspaper(cid)
        }

    /**
     * Read by handleAuthorizationResult: when false, a user with an unlimited subscription is sent
     * straight back with RESULT_OK instead of ordering.
     */
    private var processOrderAfterSignIn: Boolean = true

    fun getDateString(date: Date): String? = dateFormat.format(date)

    fun init(
        arguments: android.os.Bundle,
        requestSubscriptions: Boolean = true,
        requestSkuDetails: Boolean = true,
        authorizeOnCheckTrial: Boolean = false,
        needShowPremiumConfirmation: Boolean = true
    ) {
        _requestSubscriptions = requestSubscriptions
        _requestSkuDetails = requestSkuDetails
        _authorizeOnCheckTrial = authorizeOnCheckTrial
        _needShowPremiumConfirmation = needShowPremiumConfirmation
        // Registered before the billing connection starts. Only a purchase of the SKU chosen in
        // onProductPressed is ordered; other purchases pass through here unused.
        billingService.setOnPurchased { purchase, isGoogle ->
            if (purchase.products.firstOrNull() == currentProductSku) {
                onInAppPurchase(purchase, isGoogle)
            }
        }

        initInAppBilling()
        // parseArgs must run before initPaymentData and the LiveData set below, because they read
        // expectedContentType and issuesResponse, which parseArgs fills.
        parseArgs(arguments)
        observeBillingInfoUpdatedEvent()
        observeServiceAdded()
        // false: the first load never replays a previous choice.
        initPaymentData(false)

        // A user counts as authorized when the current service is not a device account, as decided
        // by canSignIn.
        isAuthorized.value = !canSignIn()
        isLoadingInProgress.value = true
        actionRequestLiveData.value = actionRequest
        // Set now from the parsed arguments and set again by onPaymentDataLoaded once the data
        // arrives.
        _allPaymentOptionsAvailable.value = isAllPaymentOptionsAvailable()
        isInitialized = true
    }

    fun isAllPaymentOptionsAvailable(): Boolean {
        // Without direct payments the value depends on the loaded data as well; see
        // onPaymentDataLoaded.
        return hasIssueInfo()
    }

    fun isEnableDirectPayments(): Boolean {
        return appConfiguration.features.enableDirectPayment
    }

    /**
     * Both the cid and the date are needed; either one null means no specific issue is being
     * bought.
     */
    private fun hasIssueInfo() = issuesResponse.issueCid != null && issuesResponse.issueDate != null

    private fun initInAppBilling() {
        if (appConfiguration.features.isGooglePlayEnabled) {
            billingService.startConnection()
        }
    }

    /**
     * Loads all payment data for the current issue response and expected content type off the main
     * thread, then publishes the result on the main thread.
     */
    internal fun initPaymentData(canContinueWithLastAction: Boolean) {
        isLoadingInProgress.value = true
        compositeDisposable.add(
            paymentDataDelegate
                .requestAllData(issuesResponse, null, expectedContentType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    isContinuingWithLastAction = canContinueWithLastAction
                    isLoadingInProgress.value = false
                    paymentData.value = Resource.Loaded(data)
                    onPaymentDataLoaded(data)
                }, { error ->
                    Timber.tag(TAG).e(error)
                    paymentData.value = error.toError(resourcesManager)
                    isLoadingInProgress.value = false
                    // On failure the screen gets a network error request whose retry callback
                    // repeats this load with the same continuation flag.
                    setActionRequest(
                        PaymentActionRequest.ShowNetworkError {
                            initPaymentData(canContinueWithLastAction)
                        }
                    )
                })
        )
    }

    private fun isRegisteredService(): Boolean {
        // Prefers the registered copy of the service held by the service manager; only when no
        // service has that name does the response's own flag decide.
        val serviceAsRegistered = ServiceLocator.getInstance().serviceManager.getByName(
            issuesResponse.service.name
        )

        return serviceAsRegistered?.isRegisteredUser ?: issuesResponse.service.isRegisteredUser
    }

    private fun loadThumbnail() {
        // Builds the issue's cid and date into a request; LoadThumbnailAction gets this view model
        // so it can hand back the thumbnail.
        val data =
            NewspaperInfo.fromCidAndDate(issuesResponse.issueCid, issuesResponse.issueDate)
        setActionRequest(PaymentActionRequest.GetThumbnailMetrics(LoadThumbnailAction(data, this)))
    }

    private fun loadThumbnailIfNeeded() {
        // Skips the request once a thumbnail has been stored, so reloads of payment data do not
        // fetch it again.
        if (singleIssueThumbnail.value == null) {
            loadThumbnail()
        }
    }

    private fun observeBillingInfoUpdatedEvent() {
        compositeDisposable.add(
            RxBus.getDefault()
                .observerFor(BillingInfoUpdatedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                // The issue is requested again and the payment data rebuilt (BillingInfoUpdatedHandler).
                .subscribe(BillingInfoUpdatedHandler(this))
        )
    }

    private fun observeServiceAdded() {
        compositeDisposable.add(
            RxBus.getDefault()
                .observerFor(ServiceAdded::class.java)
                .filter { event ->
                    issuesResponse.service == null || event.service.name == issuesResponse.service.name
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    isAuthorized.value = !canSignIn()
                    // Refreshes isAuthorized first, then makes the added service the response's
                    // service.
                    updateService(event.service)
                }
        )
    }

    fun onProductPressed(activity: Activity, bundle: Bundle, newspaperBundleInfo: NewspaperBundleInfo?) {
        lastSelectedBundle = bundle
        lastSelectedNewspaperBundleInfo = newspaperBundleInfo
        // MSG_SELECT_BUNDLE for a bundle alone, MSG_SELECT_BUNDLE_TITLE when a specific newspaper
        // in the bundle was chosen.
        lastRequestedAction = if (newspaperBundleInfo == null) MSG_SELECT_BUNDLE else MSG_SELECT_BUNDLE_TITLE

        // A bundle backed by a store product goes through the billing path instead, which also
        // overwrites lastRequestedAction with an in-app value.
        val wasPressed = bundle.iapProduct?.let { onProductPressed(activity, it, false); true } ?: false
        if (wasPressed) return

        // Unregistered users are sent to sign-in first; the bundle choice stays in the fields
        // above so it can be replayed after the new payment data loads.
        if (checkTrialUser()) {
            purchaseBundle()
        }
    }

    private fun onInAppPurchase(item: Purchase, isGoogleSubscription: Boolean) {
        order(item, isGoogleSubscription)
    }

    internal fun onOrderSuccess(alreadyHaveAccess: Boolean) {
        // Opens or downloads the issue directly only when access already existed and no
        // cancellation warning is needed; otherwise the confirmation path runs.
        if (alreadyHaveAccess && !shouldCancelPurchase) {
            openAndFinish()
        } else {
            showPremiumConfirmationAndFinish()
        }
    }

    private fun onPaymentDataLoaded(data: PaymentData?) {
        // True when a bundle or newspaper bundle was chosen before this load, so a missing plan
        // does not end the flow.
        val isBundleLaunchedWithBundle = lastSelectedBundle != null || lastSelectedNewspaperBundleInfo != null
        val hasSubscriptions = data?.featuredProducts?.isNotEmpty() == true

        // && binds tighter than ||: the screen is closed when data is null, or when there are no
        // plans and no bundle choice, and direct payments are on. With _requestSubscriptions false
        // nothing is posted and the content type stays unset.
        if ((data == null || !hasSubscriptions && !isBundleLaunchedWithBundle) && isEnableDirectPayments()) {
            if (_requestSubscriptions) {
                Timber.tag(TAG).e("Cannot get subscription plan")
                setActionRequest(PaymentActionRequest.Finish(Activity.RESULT_CANCELED))
            }
        } else {
            val contentType = resolveCurrentContentType()
            setCurrentContentType(contentType)

            // The thumbnail is only fetched for single-issue content that has a cid.
            if (currentContentType.value == PaymentContentType.SingleIssue && issuesResponse.issueCid != null) {
                loadThumbnailIfNeeded()
            }

            if (isContinuingWithLastAction) {
                continueWithLastAction()
            }
        }

        // Payment options content never offers all options. Otherwise, with direct payments it
        // depends on issue info; without them it needs both a non-empty in-app product list and a
        // non-empty featured product list.
        _allPaymentOptionsAvailable.value =
            if (expectedContentType == PaymentContentType.PaymentOptions) {
                false
            } else {
                if (isEnableDirectPayments()) isAllPaymentOptionsAvailable()
                else {
                    val iapProducts = data?.getIssuesResponse?.iapProducts?.takeIf { it.isNotEmpty() }
                    iapProducts != null && data?.featuredProducts?.isNotEmpty() == true
                }
            }
    }

    private fun openAndFinish() {
        // Uses the response parsed from the arguments, not the loaded one: open when it asks to
        // open on ready, else download unless it asks to skip download; finish in every case.
        if (_getIssueResponse.isOpenOnReady) {
            setActionRequest(PaymentActionRequest.OpenAvailableNewspaper(_getIssueResponse))
        } else if (!_getIssueResponse.isSkipDownload) {
            setActionRequest(PaymentActionRequest.DownloadAvailableNewspaper(_getIssueResponse))
        }

        postOrderCompleteAndFinish()
    }

    private fun openRegistration(preferredService: Service) {
        // Tells the registration screen to return to payment with this issue, and which service to
        // preselect.
        val bundle = android.os.Bundle().apply {
            putParcelable("get_issues_result", issuesResponse)
            putBoolean("return_to_payment", true)
            putBoolean("authorized_on_other_host", true)
            putString("preferred_service", preferredService.name)
        }

        setActionRequest(
            PaymentActionRequest.OpenScreen(
                PaymentActionRequest.Screen.RegisterAccount,
                bundle,
                PaymentViewModel.REQUEST_CREATE_ACCOUNT
            )
        )
    }

    private fun order(
        item: Purchase?,
        isGoogleSubscription: Boolean?
    ) {
        Timber.tag("IAP").d("purchased products: ${item?.products?.joinToString()} ${item?.purchaseToken}")
        // Purchases from the billing callback or a trial start are ordered as if the user had no
        // access before.
        order(item, isGoogleSubscription, false)
    }

    private fun parseArgs(args: android.os.Bundle) {
        // The stored int is a PaymentContentType ordinal; a missing key gives the first constant.
        expectedContentType = PaymentContentType.values()[
            args.getInt(ContentTypeKey, 0)]

        // The argument, defaulting to true, replaces the needShowPremiumConfirmation value that
        // init stored just before.
        _needShowPremiumConfirmation = args.getBoolean(
            PremiumConfirmationKey,
            true
        )

        _getIssueResponse = parseGetIssuesResponse(args)
        // Stays null when the arguments hold no period.
        issueSchedule = args.getPeriodOrNull(IssueSchedule)
    }

    private fun parseGetIssuesResponse(args: android.os.Bundle): GetIssuesResponse {
        // A missing parcelable yields an empty GetIssuesResponse, so issuesResponse is always
        // non-null after parsing.
        return args.getParcelable<GetIssuesResponse>("get_issues_result")
            ?: GetIssuesResponse()
    }

    private fun postOrderCompleteAndFinish() {
        postOrderCompleteEvent()
        setActionRequest(PaymentActionRequest.Finish(Activity.RESULT_OK))
    }

    private fun postOrderCompleteEvent() {
        // Broadcasts the completed order for the current service and cid with the flag set to
        // true, then the screen is finished with RESULT_OK.
        val evt =
            OrderHelper.OrderCompleteEvent(issuesResponse.service, issuesResponse.issueCid, true)
        RxBus.getDefault().postEvent(evt)
    }

    /**
     * Asks for the user's subscription status with the chosen service and continues in
     * handleAuthorizationResult on the main thread.
     */
    private fun processWithAuthorizedService(preferredService: Service) {
        isLoadingInProgress.value = true
        compositeDisposable.add(
            SubscriptionService.getSubscriptionStatusAsync(preferredService)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { userSubscriptionStatus ->
                    handleAuthorizationResult(userSubscriptionStatus, preferredService)
                }
        )
    }

    private fun handleAuthorizationResult(
        userSubscriptionStatus: UserSubscriptionStatus?,
        preferredService: Service
    ) {
        Timber.tag("Payment")
            .d("handleAuthorizationResult preferredService=$preferredService, userSubscriptionStatus=$userSubscriptionStatus")
        // The service is stored before any branch, so later orders and reloads use it.
        updateService(preferredService)
        // A null status counts as not unlimited, so it takes the reload path below.
        if (userSubscriptionStatus != null && userSubscriptionStatus.isUnlimited) {
            isLoadingInProgress.value = false
            // Unlimited users order this issue with alreadyHaveAccess true when there is an issue
            // to order and ordering after sign-in is wanted; otherwise the screen closes with
            // RESULT_OK.
            if (hasIssueInfo() && processOrderAfterSignIn) {
                order(null, null, true)
            } else {
                setActionRequest(PaymentActionRequest.Finish(Activity.RESULT_OK))
            }
        } else {
            // Otherwise the issue is requested again with the new service so prices and access
            // reflect that account.
            if (issuesResponse.issueCid != null) {
                compositeDisposable.add(
                    issueRepository
                        .requestIssue(
                            issuesResponse.issueCid,
                            issuesResponse.issueDate,
                            issuesResponse.isIncludeSupplements,
                            issuesResponse.service,
                            null,
                            true
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { issue, _ ->
                            isLoadingInProgress.value = false
                            // The fresh issue's response info and product lists are copied into
                            // the current response. An entry "result" equal to "0" sends the issue
                            // straight to ordering; any other value, or no issue, reloads the
                            // payment data and replays the last choice.
                            var shouldOrderGoogle = false
                            if (issue != null) {
                                issuesResponse.updateResponseInfo(issue.responseInfo)
                                issuesResponse.bundleProducts = issue.bundleProducts
                                issuesResponse.iapProducts = issue.iapProducts
                                val result = issuesResponse.responseInfo["result"]
                                shouldOrderGoogle = result == "0"
                            }

                            if (shouldOrderGoogle) {
                                order(null, null, true)
                            } else {
                                initPaymentData(true)
                            }
                        }
                )
            } else {
                // Without a cid there is no issue to re-request, so only the payment data is
                // reloaded and the last choice replayed.
                initPaymentData(true)
            }
        }
    }

    private fun purchaseBundle() {
        // The confirmation screen gets the selected bundle and its newspaper info plus the issue
        // response; its result returns with REQUEST_CONFIRM_PAYMENT to onActivityResult.
        setActionRequest(
            PaymentActionRequest.OpenPaymentConfirmation(
                null,
                null,
                lastSelectedBundle,
                lastSelectedNewspaperBundleInfo,
                issuesResponse.service,
                false,
                REQUEST_CONFIRM_PAYMENT,
                issuesResponse
            )
        )
    }

    private fun purchaseProduct() {
        // Same confirmation request, filled with the selected bundle product only.
        setActionRequest(
            PaymentActionRequest.OpenPaymentConfirmation(
                lastSelectedBundleProduct,
                null,
                null,
                null,
                issuesResponse.service,
                false,
                REQUEST_CONFIRM_PAYMENT,
                issuesResponse
            )
        )
    }

    private fun resolveCurrentContentType(): PaymentContentType {
        // Falls back to single-issue content when no featured plan is loaded; otherwise keeps the
        // expected type from the arguments.
        val featuredProducts = paymentData.value?.data()?.featuredProducts
        val isAvailablePremiumSubscription = !featuredProducts.isNullOrEmpty()
        val contentType = expectedContentType

        return when {
            !isAvailablePremiumSubscription -> PaymentContentType.SingleIssue
            else -> contentType
        }
    }

    private fun selectPremiumSubscription() {
        // A plan with a trial starts the trial; onTrialStarted then orders the issue. Without a
        // trial the plan is bought through the confirmation screen.
        if (isTrialAvailable()) {
            startTrial()
        } else {
            buyPremiumSubscription()
        }
    }

    private fun buyPremiumSubscription() {
        // Passes only the selected plan; no issue response is attached, unlike the single-issue
        // and bundle requests.
        setActionRequest(
            PaymentActionRequest.OpenPaymentConfirmation(
                null,
                lastSelectedSubscriptionPlan,
                null,
                null,
                issuesResponse.service,
                false,
                REQUEST_CONFIRM_PAYMENT,
                null
            )
        )
    }

    private fun selectSingleIssue() {
        // Every selection slot is null, which leaves the confirmation screen with the issue
        // response alone.
        setActionRequest(
            PaymentActionRequest.OpenPaymentConfirmation(
                null,
                null,
                null,
                null,
                issuesResponse.service,
                false,
                REQUEST_CONFIRM_PAYMENT,
                issuesResponse
            )
        )
    }

    private fun setActionRequest(value: PaymentActionRequest) {
        // Uses postValue, so this can be called from any thread; the value reaches observers on
        // the main thread.
        actionRequestLiveData.postValue(value)
    }

    private fun setCurrentContentType(contentType: PaymentContentType) {
        // Also replaces expectedContentType, so later reloads ask the delegate for the resolved
        // type.
        expectedContentType = contentType
        currentContentType.value = contentType
    }

    /**
     * Logs the content the screen shows: the premium subscription on the landing, the list on
     * the options, and for a single issue its product list or, with none, the issue itself.
     */
    fun onShowContent(contentType: PaymentContentType) {
        val loadedIssuesResponse = paymentData.value?.data()?.getIssuesResponse
        when (contentType) {
            PaymentContentType.Landing -> analyticsTracker.view_item(premiumSubscription.mapToPurchaseProduct(), newspaper)
            PaymentContentType.PaymentOptions -> analyticsTracker.view_item_list(newspaper)
            // The check is true when the product list is null or empty. For example, no
            // iapProducts logs the issue as a single item; one or more logs a list view.
            PaymentContentType.SingleIssue -> if (loadedIssuesResponse?.iapProducts?.isEmpty() != false)
                analyticsTracker.view_item(loadedIssuesResponse.mapToPurchaseProduct(), newspaper)
            else analyticsTracker.view_item_list(newspaper)
            else -> {}
        }
    }

    fun onSignInPressed() {
        val bundle = android.os.Bundle().apply {
            // Unlike checkTrialUser, no issue response is passed; the result still returns through
            // REQUEST_CREATE_ACCOUNT.
            putBoolean("return_to_payment", true)
        }

        setActionRequest(
            PaymentActionRequest.OpenScreen(
                PaymentActionRequest.Screen.AuthorizeAccount,
                bundle,
                PaymentViewModel.REQUEST_CREATE_ACCOUNT
            )
        )
    }

    private fun showPremiumConfirmation() {
        // Builds the confirmation screen's arguments from the last choice. Example:
        // MSG_SELECT_BUNDLE_TITLE with a single-copy bundle gives type 2, and MSG_SELECT_BUNDLE
        // falls to 0.
        val bundle = lastSelectedBundle
        val newspaperBundleInfoSelected = lastSelectedNewspaperBundleInfo
        val confirmationFragmentView = android.os.Bundle().apply {
            putBoolean(
                "SHOW_CANCELATION_WARNING",
                shouldCancelPurchase
            )

            // 0 - subscription, 1 - bundle or product, 2 - single issue
            val confirmationType = when (lastRequestedAction) {
                MSG_SELECT_SINGLE_ISSUE, MSG_SELECT_INAPP_SINGLE_ISSUE -> 2
                MSG_SELECT_BUNDLE_TITLE -> {
                    val isSingleCopySelected = bundle?.isSingleCopy == true
                    if (isSingleCopySelected) 2
                    else 1
                }
                MSG_SELECT_BUNDLE_PRODUCT, MSG_SELECT_INAPP_SINGLE_ISSUE_SUBSCRIPTION -> 1
                else -> 0
            }
            putInt("PremiumConfirmationFragmentType", confirmationType)
            putBoolean("INCLUDE_SUPPLEMENTS", issuesResponse.isIncludeSupplements)
            putBoolean("SKIP_DOWNLOAD", issuesResponse.isSkipDownload)

            val newspaperInfo = when {
                // A chosen newspaper bundle wins over the current issue and uses the primary
                // service's name; it also overwrites the view model's issueSchedule, which
                // ISSUE_SCHEDULE_KEY below reads.
                newspaperBundleInfoSelected != null -> NewspaperInfo().apply {
                    cid = newspaperBundleInfoSelected.cid
                    date = newspaperBundleInfoSelected.issueDate
                    serviceName = ServiceLocator.getInstance().serviceManager.primaryService?.name
                    this@PaymentViewModel.issueSchedule = newspaperBundleInfoSelected.issueSchedule
                }
                issuesResponse.issueCid != null && issuesResponse.issueDate != null ->
                    NewspaperInfo().apply {
                        cid = issuesResponse.issueCid
                        date = issuesResponse.issueDate
                        serviceName = issuesResponse.service?.name
                    }
                else -> null
            }

            putParcelable("NEWSPAPER_INFO", newspaperInfo)
            // Sends the schedule's ordinal, or -1 when there is none.
            putInt(
                "ISSUE_SCHEDULE_KEY",
                issueSchedule?.ordinal ?: -1
            )
        }

        setActionRequest(
            PaymentActionRequest.OpenScreen(
                PaymentActionRequest.Screen.Confirmation,
                confirmationFragmentView,
                -1
            )
        )
    }

    private fun showPremiumConfirmationAndFinish() {
        // Shows the confirmation screen, or opens or downloads the issue when confirmation is
        // turned off; the order-complete event and finish follow in both cases.
        if (_needShowPremiumConfirmation) {
            showPremiumConfirmation()
        } else {
            openAndFinish()
        }

        postOrderCompleteAndFinish()
    }

    private fun startTrial() {
        setActionRequest(PaymentActionRequest.StartTrial)
    }

    fun onTrialStarted() {
        // With an issue, the trial start is followed by ordering that issue; without one the
        // screen closes with RESULT_OK.
        if (hasIssueInfo()) {
            order(null, null)
        } else {
            setActionRequest(PaymentActionRequest.Finish(Activity.RESULT_OK))
        }

        analyticsTracker.PR_TrialSubscriptionStarted()
    }

    fun onTryForFreePressed() {
        // A featured product that is not a subscription gives a null plan.
        lastSelectedSubscriptionPlan = (premiumSubscription as? SubscriptionFeaturedProduct)?.subscription
        lastRequestedAction = MSG_SELECT_REGULAR_SUBSCRIPTION

        if (checkTrialUser()) {
            selectPremiumSubscription()
        }
        // Logged whether or not the user had to sign in first.
        analyticsTracker.add_to_cart(premiumSubscription.mapToPurchaseProduct(), newspaper)
    }

    fun onBuyPremiumSubscriptionPressed() {
        lastSelectedSubscriptionPlan = (premiumSubscription as? SubscriptionFeaturedProduct)?.subscription
        lastRequestedAction = MSG_SELECT_REGULAR_SUBSCRIPTION

        buyPremiumSubscription()
        analyticsTracker.add_to_cart(premiumSubscription.mapToPurchaseProduct(), newspaper)
    }

    fun onSingleIssuePressed() {
        lastRequestedAction = MSG_SELECT_SINGLE_ISSUE
        if (checkTrialUser()) {
            selectSingleIssue()
        }

        val loadedIssuesResponse = paymentData.value?.data()?.getIssuesResponse
        // Logs the loaded issue response, which is null before payment data arrives.
        analyticsTracker.add_to_cart(loadedIssuesResponse.mapToPurchaseProduct(), newspaper)
    }

    fun onProductPressed(activity: Activity, product: IapProduct, isFeatured: Boolean) {
        // A featured product counts as a regular subscription; otherwise a store subscription or a
        // store single issue. continueWithLastAction replays none of the in-app values.
        lastRequestedAction = when {
            isFeatured -> MSG_SELECT_REGULAR_SUBSCRIPTION
            product.isGoogleSubscription -> MSG_SELECT_INAPP_SINGLE_ISSUE_SUBSCRIPTION
            else -> MSG_SELECT_INAPP_SINGLE_ISSUE
        }

        try {
            // The SKU is stored before billing starts so the callback registered in init can match
            // the purchase; any exception from billing is only logged.
            currentProductSku = product.sku
            billingService.tryPurchaseProduct(activity, product)
        } catch (e: Exception) {
            Timber.e(e)
        }
        analyticsTracker
            .add_to_cart(
                product.mapToPurchaseProduct().also {
                    // The analytics entry is marked as offer position 1 with empty offer text, and
                    // is logged even when billing threw.
                    it.offerPosition = 1
                    it.offerText = ""
                },
                newspaper
            )
    }

    private fun tryPurchaseProduct(product: BundleProduct) {
        lastSelectedBundleProduct = product
        lastRequestedAction = MSG_SELECT_BUNDLE_PRODUCT
        // Stores the product and choice first, so the purchase can resume after sign-in when
        // checkTrialUser sends the user there.
        if (checkTrialUser()) {
            purchaseProduct()
        }
    }

    fun onProductPressed(product: BundleProduct) {
        try {
            tryPurchaseProduct(product)
        } catch (e: Exception) {
            Timber.e(e)
        }

        analyticsTracker.add_to_cart(product.mapToPurchaseProduct(), newspaper)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.tag("Payment")
            .d("onActivityResult requestCode=$requestCode, resultCode=$resultCode, data=${data?.extras ?: "null"}")
        when {
            // A confirmed payment finishes through the confirmation path; any other result code
            // does nothing here.
            requestCode == REQUEST_CONFIRM_PAYMENT && resultCode == Activity.RESULT_OK -> {
                showPremiumConfirmationAndFinish()
            }
            requestCode == REQUEST_CREATE_ACCOUNT && resultCode == Activity.RESULT_OK -> {
                // The account screen may return the service it created; if not, the service
                // manager's list decides. Exactly one service is used directly; none or several
                // ask the user to pick.
                val createdService = data?.getParcelableExtra<Service>("extra_created_service")

                if (createdService != null) {
                    updateService(createdService)
                    processWithAuthorizedService(createdService)
                } else {
                    val services = ServiceLocator.getInstance().serviceManager.services
                    if (services.size == 1) {
                        processWithAuthorizedService(services[0])
                    } else {
                        setActionRequest(
                            PaymentActionRequest.SelectService(services) { selectedService ->
                                processWithAuthorizedService(selectedService)
                            }
                        )
                    }
                }
            }
        }
    }

    private fun updateService(service: Service?) {
        // Writes to whichever response issuesResponse currently points at: the loaded one or the
        // one parsed from the arguments.
        issuesResponse.service = service
    }

    fun canSignIn(): Boolean {
        // Looks up the service by name, with a default when none matches; a null result counts as
        // sign-in possible.
        val serviceAsRegistered = ServiceLocator.getInstance().serviceManager.getByNameOrDefault(
            issuesResponse.service.name
        )

        return serviceAsRegistered?.isDeviceAccount ?: true
    }

    fun recoverIapPurchases() {
        newspaper?.run {
            analyticsTracker.PR_Payment_Restore(cid, slug)
        }
        // Shows progress, then asks billing for past purchases and sends them to the server with
        // the current service.
        _iapPurchasesRecoveryState.value = Loading
        compositeDisposable.add(
            billingService.recoverPurchases()
                .flatMap { inAppDataSource.processRecoveredGooglePurchases(issuesResponse.service, it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        _iapPurchasesRecoveryState.value = when (response.response) {
                            is ErrorResponse -> ErrorState((response.response as? ErrorResponse)?.exception)
                            else -> {
                                // A receipt whose is-new-order attribute is "1" means something
                                // was restored: open or download the issue from the arguments. No
                                // such receipt gives NothingToRestore.
                                val receipt = (response.response as? Success)?.xml
                                    ?.getChild("receipts")
                                    ?.children
                                    ?.find { it.attributes["is-new-order"] == "1" }
                                SuccessState(
                                    when {
                                        receipt == null -> PaymentActionRequest.NothingToRestore
                                        _getIssueResponse.isOpenOnReady -> {
                                            PaymentActionRequest.OpenAvailableNewspaper(_getIssueResponse)
                                        }
                                        else -> PaymentActionRequest.DownloadAvailableNewspaper(_getIssueResponse)
                                    }
                                )
                            }
                        }
                    },
                    { throwable ->
                        _iapPurchasesRecoveryState.value = ErrorState(throwable)
                    }
                )
        )
    }

    private fun order(item: Purchase?, isGoogleSubscription: Boolean?, alreadyHaveAccess: Boolean) {
        Timber.tag("Payment").d("order item=$item")

        // Treated as a restored subscription only when a purchase exists, it is a store
        // subscription and there is no issue cid.
        val isGoogleRestoredSubscription = item != null &&
            (isGoogleSubscription == true) &&
            issuesResponse.issueCid == null

        // A Google subscription bought without an issue is recovered on the server instead of ordered
        if (isGoogleRestoredSubscription) {
            _iapPurchasesRecoveryState.value = Loading

            compositeDisposable.add(
                inAppDataSource.recoverGooglePurchase(issuesResponse.service, item!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response ->
                            _iapPurchasesRecoveryState.value = if (response.response is ErrorResponse) {
                                ErrorState((response.response as? ErrorResponse)?.exception)
                            } else {
                                // Finds the receipt whose product-id matches the purchase's first
                                // product and reads its is-processed flag.
                                val isProcessed =
                                    (response.response as? Success)?.xml
                                        ?.getChild("receipts")
                                        ?.children
                                        ?.find { it.getAttribute("product-id") == item.products.firstOrNull() }
                                        ?.getAttribute("is-processed")

                                // Only the value "True" counts: trial eligibility listeners are
                                // told, the purchase is acknowledged with a tracker, and the
                                // receipts become the success value; any other value is an error.
                                if (isProcessed == "True") {
                                    RxBus.getDefault().postEvent(TrialEligibilityStatusChangedEvent())
                                    billingService.acknowledgePurchase(item, PremiumSubscriptionPurchaseTracker(this, item))
                                    SuccessState((response.response as? Success)?.xml)
                                } else
                                    ErrorState(Throwable())
                            }
                        },
                        { throwable ->
                            _iapPurchasesRecoveryState.value = ErrorState(throwable)
                        }
                    )
            )
        } else {
            // Everything else is ordered by the screen through StartOrder, with a handler that
            // receives this view model, the purchase, the subscription flag and alreadyHaveAccess.
            setActionRequest(
                PaymentActionRequest.StartOrder(
                    issuesResponse,
                    item,
                    OrderResultHandler(item, this, isGoogleSubscription, alreadyHaveAccess)
                )
            )
        }
    }

    internal fun getIssuesResponse(): GetIssuesResponse = issuesResponse

    internal fun trackPurchase(purchase: Purchase?) {
        // For each product id in the purchase, the matching in-app product by store product id
        // logs revenue with its raw price and currency; ids with no match log nothing.
        purchase?.products?.forEach { receiptOrSku ->
            getIssuesResponse().iapProducts.firstOrNull { iapProduct ->
                iapProduct.skuDetails?.productId == receiptOrSku
            }?.let {
                analyticsTracker.ecommerce_purchase(
                    it.priceRaw,
                    it.currency
                )
            }
        }

        // Also logs a trial start when the purchase contains the featured product's id and that
        // product offers a trial.
        premiumSubscription?.let { featuredProduct ->
            purchase?.products?.forEach { receiptOrSku ->
                if (
                    featuredProduct.id == receiptOrSku && featuredProduct.isTrialAvailable()
                ) {
                    analyticsTracker.PR_TrialSubscriptionStarted()
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing the SKU makes the purchase callback ignore late purchases. Subscriptions are
        // disposed before billing disconnects.
        currentProductSku = null
        compositeDisposable.dispose()

        billingService.endConnection()
        paymentDataDelegate.clear()
    }

    private fun continueWithLastAction() {
        // Replays the stored choice after a reload; the in-app values and 0 match no branch and do
        // nothing.
        when (lastRequestedAction) {
            MSG_SELECT_SINGLE_ISSUE -> selectSingleIssue()
            MSG_SELECT_REGULAR_SUBSCRIPTION -> selectPremiumSubscription()
            MSG_SELECT_BUNDLE_PRODUCT -> purchaseProduct()
            MSG_SELECT_BUNDLE, MSG_SELECT_BUNDLE_TITLE -> purchaseBundle()
        }
    }

    fun isFreeApp(): Boolean {
        return appConfiguration.oemParams.isFreeApp
    }

    fun isTrialAvailable(): Boolean = premiumSubscription?.isTrialAvailable() == true

    private fun checkTrialUser(): Boolean {
        // Unregistered users are sent to the authorize or register screen, picked by the init
        // flag, with this issue and a return flag; false tells callers to stop until that screen's
        // result arrives.
        if (!isRegisteredService()) {
            val bundle = android.os.Bundle().apply {
                putBoolean("return_to_payment", true)
                putParcelable("get_issues_result", issuesResponse)
            }
            val openScreenScreen = if (_authorizeOnCheckTrial)
                PaymentActionRequest.Screen.AuthorizeAccount
            else
                PaymentActionRequest.Screen.RegisterAccount
            setActionRequest(
                PaymentActionRequest.OpenScreen(
                    openScreenScreen,
                    bundle,
                    PaymentViewModel.REQUEST_CREATE_ACCOUNT
                )
            )

            return false
        }

        return true
    }

    fun getBaseThumbnailUrl(): String = paymentDataDelegate.thumbnailUrl

    fun getTitleDateString(title: String, date: Date): String {
        return "$title, ${dateFormat.format(date)}"
    }

    fun getIssueTitleDateString(): String {
        val title = issuesResponse.issueTitle
        val date = issuesResponse.issueDate
        // Joins title and formatted date with a comma, for example "Title, 01 Jan 2000" in the
        // format above.
        return getTitleDateString(title, date)
    }

    fun updateProcessOrderAfterSignIn(processOrderAfterSignIn: Boolean) {
        this.processOrderAfterSignIn = processOrderAfterSignIn
    }

    companion object {
        private const val TAG = "PaymentViewModel"
        /**
         * Values of lastRequestedAction; they select the replay in continueWithLastAction and the
         * type in showPremiumConfirmation.
         */
        const val MSG_SELECT_REGULAR_SUBSCRIPTION = 2
        const val MSG_SELECT_SINGLE_ISSUE = 3
        const val MSG_SELECT_BUNDLE_PRODUCT = 4
        const val MSG_SELECT_INAPP_SINGLE_ISSUE = 5
        const val MSG_SELECT_BUNDLE = 6
        const val MSG_SELECT_BUNDLE_TITLE = 7
        const val MSG_SELECT_INAPP_SINGLE_ISSUE_SUBSCRIPTION = 8
        const val PREMIUM_SUBSCRIPTION_PRODUCT_ID_PATTERN = "com\\.pressreader\\.android(\\.[a-zA-Z0-9]{0,20})?\\.1month"
        /**
         * Argument keys read by parseArgs.
         */
        const val ContentTypeKey = "PaymentViewModelContentTypeKey"
        const val IssueSchedule = "PaymentViewModelIssueScheduleKey"
        const val PremiumConfirmationKey = "PaymentViewModelPremiumConfirmationKey"
        /**
         * Request codes checked in onActivityResult: confirming a payment and creating or
         * authorizing an account.
         */
        const val REQUEST_CONFIRM_PAYMENT = 2000
        const val REQUEST_CREATE_ACCOUNT = 2002
        const val REQUEST_SELECT_SUBSCRIPTION_CREATE_ACCOUNT = 2003
        const val REQUEST_SIGNIN_NO_PAYMENT = 2004
    }
}
