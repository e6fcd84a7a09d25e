/*
 * Drives a premium landing screen. It loads payment data through PaymentDataDelegate, turns user
 * actions into PaymentActionRequest effects for the hosting screen, and handles Google Play
 * purchase callbacks. The screen's effects include payment confirmation, sign-in, trial start,
 * orders and the final confirmation. The flow remembers the last requested purchase in
 * lastRequestedAction and the last-selected fields. After sign-in or a billing update, the payment
 * data is reloaded and that purchase is resumed. init must run before any action, because
 * expectedContentType and _getIssueResponse are lateinit and are first set there.
 */
package com.evsanor.dravino.android.paymentflow.ui

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import com.evsanor.dravino.android.base.BaseViewModel
import com.evsanor.dravino.android.core.ActionState
import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.Loading
import com.evsanor.dravino.android.core.OrderHelper
import com.evsanor.dravino.android.core.Period
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.UserSubscriptionStatus
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.bundles.Bundle
import com.evsanor.dravino.android.core.catalog.bundles.NewspaperBundleInfo
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.domain.model.FeaturedProduct
import com.evsanor.dravino.android.core.domain.model.SubscriptionFeaturedProduct
import com.evsanor.dravino.android.core.events.BillingInfoUpdatedEvent
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.events.TrialEligibilityStatusChangedEvent
import com.evsanor.dravino.android.core.net.SubscriptionService
import com.evsanor.dravino.android.core.net.datasource.InAppDataSource
import com.evsanor.dravino.android.core.net.repository.IssueRepository
import com.evsanor.dravino.android.core.purchase.BundleProduct
import com.evsanor.dravino.android.extenstions.getPeriodOrNull
import com.evsanor.dravino.android.extenstions.toError
import com.evsanor.dravino.android.iap.BillingServiceFacade
import com.evsanor.dravino.android.iap.IapProduct
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.network.request.DqResponse
import com.evsanor.dravino.android.network.request.Success
import com.evsanor.dravino.android.paymentflow.PaymentActionRequest
import com.evsanor.dravino.android.paymentflow.PaymentContentType
import com.evsanor.dravino.android.paymentflow.PaymentData
import com.evsanor.dravino.android.paymentflow.PaymentDataDelegate
import com.evsanor.dravino.android.paymentflow.mapper.mapToPurchaseProduct
import com.evsanor.dravino.android.registration.Subscription
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.extensions.plusAssign
import com.evsanor.dravino.android.utils.xml.XmlNode
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import com.android.billingclient.api.ProductDetails
import org.json.JSONObject

/**
 * All subscriptions go into compositeDisposable. onCleared disposes them, ends the billing
 * connection and clears the delegate, so nothing survives the ViewModel.
 */
class PremiumLandingViewModel(
    private val issueRepository: IssueRepository,
    private val billingService: BillingServiceFacade,
    private val appConfiguration: AppConfiguration,
    private val inAppDataSource: InAppDataSource,
    private val resourcesManager: ResourcesManager,
    private val analyticsTracker: AnalyticsService,
    private val serviceManager: ServiceManager,
    private val newspaperDbAdapter: NewspaperDbAdapter,
    private val paymentDataDelegate: PaymentDataDelegate
) : BaseViewModel<PremiumLandingContract.Action, PremiumLandingContract.State, PremiumLandingContract.Effect>() {
    /**
     * Code of the last purchase the user asked for: 2 premium subscription, 3 single issue, 4
     * bundle product, 5 one-time Play product, 8 Play subscription, 0 until something is chosen.
     * Only continueWithLastAction and showPremiumConfirmation read it, to resume the purchase and
     * to pick the confirmation screen type.
     */
    private var lastRequestedAction: Int = 0
    /**
     * Set from the server's cancellation check in checkForSubscriptionCancellation and forwarded
     * to the confirmation screen as SHOW_CANCELATION_WARNING.
     */
    private var shouldCancelPurchase: Boolean = false
    /**
     * Starts as the content type from the arguments and is narrowed by setCurrentContentType once
     * data arrives; reading it before init throws.
     */
    private lateinit var expectedContentType: PaymentContentType
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * When true, a user who signs in with an unlimited subscription gets the current issue ordered
     * instead of the screen simply finishing.
     */
    private var processOrderAfterSignIn = true
    /**
     * Issue response parsed from the arguments. getIssuesResponse falls back to it until payment
     * data is loaded, while openAndFinish and recoverIapPurchases always read this one directly.
     */
    private lateinit var _getIssueResponse: GetIssuesResponse
    /**
     * Fixed to Locale.US, so month abbreviations are English whatever the device language.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("dd MMM yyyy", Locale.US)
    private var lastSelectedSubscriptionPlan: Subscription? = null
    private var needShowPremiumConfirmation = true
    private var lastSelectedBundle: Bundle? = null
    private var lastSelectedBundleProduct: BundleProduct? = null
    private var lastSelectedNewspaperBundleInfo: NewspaperBundleInfo? = null
    /**
     * Read from the arguments, but showPremiumConfirmation overwrites it when a newspaper bundle
     * is selected; its ordinal is passed on, or -1 when null.
     */
    var issueSchedule: Period? = null
    var isInitialized = false
    private var selectedProductId: String? = null
    /**
     * Copied from initPaymentData's flag only when a load succeeds, so a failed reload never
     * triggers a resume.
     */
    private var isContinuingWithLastAction: Boolean = false
    /**
     * Product id of the Play purchase just launched; isSameProduct compares incoming purchases
     * against it, and the cancellation check queries the server with it.
     */
    private var lastProductSkuSelected: String? = null
    val baseThumbnailUrl: String get() = paymentDataDelegate.thumbnailUrl
    /**
     * Joins the issue title and its formatted date, taking both from the loaded response when
     * present, else from the arguments.
     */
    val issueTitleDateString: String get() = getTitleDateString(getIssuesResponse.issueTitle, getIssuesResponse.issueDate)
    val isEnableDirectPayments: Boolean get() = appConfiguration.features.enableDirectPayment
    /**
     * False while payment data is missing or has no featured products, because there is then no
     * premium product to ask.
     */
    val isTrialAvailable: Boolean get() = getPremiumSubscription()?.isTrialAvailable() ?: false

    fun updateProcessOrderAfterSignIn(processOrderAfterSignIn: Boolean) {
        this.processOrderAfterSignIn = processOrderAfterSignIn
    }

    /**
     * Expects the screen arguments: product id, content type index, issue response, confirmation
     * flag and issue schedule.
     */
    fun init(arguments: android.os.Bundle) {
        // The purchase callback is registered before the billing connection starts. Purchases for
        // any product other than lastProductSkuSelected are ignored.
        billingService.setOnPurchased { purchase, isGoogleSubscription ->
            if (isSameProduct(purchase))
                order(purchase, isGoogleSubscription)
        }
        selectedProductId = arguments.getString("product_id")

        // The stored int is an index into PaymentContentType.values(); a missing key gives 0, the
        // first constant, and an index outside the enum throws.
        val contentType = PaymentContentType.values()[arguments.getInt("PaymentViewModelContentTypeKey", 0)]
        expectedContentType = contentType
        val newState = PremiumLandingContract.State(paymentContentType = expectedContentType)

        setEffect(PremiumLandingContract.Effect.Loading(true))
        // parseArgs has to run before initPaymentData, since the request reads getIssuesResponse,
        // which falls back to _getIssueResponse.
        parseArgs(arguments)
        initPaymentData(false)

        initInAppBilling()
        observeBillingInfoUpdatedEvent()
        observeServiceAdded()
        // The data load runs on the io scheduler and reports back on the main thread later. This
        // fresh state is therefore set before the loaded data is copied into it.
        setState(newState)
        isInitialized = true
    }

    private fun parseArgs(args: android.os.Bundle) {
        needShowPremiumConfirmation = args.getBoolean("PaymentViewModelPremiumConfirmationKey", true)
        _getIssueResponse = parseGetIssuesResponse(args)
        issueSchedule = args.getPeriodOrNull("PaymentViewModelIssueScheduleKey")
    }

    /**
     * canContinueWithLastAction is false on the first load and true after sign-in or a billing
     * update, so only reloads resume the pending purchase.
     */
    private fun initPaymentData(canContinueWithLastAction: Boolean) {
        setEffect(PremiumLandingContract.Effect.Loading(true))
        compositeDisposable += paymentDataDelegate.requestAllData(
            getIssuesResponse,
            selectedProductId,
            expectedContentType
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    isContinuingWithLastAction = canContinueWithLastAction
                    setEffect(PremiumLandingContract.Effect.Loading(false))
                    // The state is updated before onPaymentDataLoaded, because
                    // resolveCurrentContentType and getPremiumSubscription read the data back from
                    // the state.
                    setState(viewState.value.copy(paymentData = Resource.Loaded(it)))
                    onPaymentDataLoaded(it)
                },
                {
                    Timber.tag(TAG).e(it)

                    // Retries loading the payment data from the network error screen
                    val effect = PaymentActionRequest.ShowNetworkError {
                        // The retry keeps the original flag, so a retried reload after sign-in
                        // still resumes the purchase.
                        initPaymentData(canContinueWithLastAction)
                    }

                    setEffect(PremiumLandingContract.Effect.Loading(false))
                    setState(viewState.value.copy(paymentData = it.toError(resourcesManager)))
                    setEffect(PremiumLandingContract.Effect.PaymentAction(effect))
                }
            )
    }

    private fun parseGetIssuesResponse(args: android.os.Bundle): GetIssuesResponse {
        val getIssuesResponse = args.getParcelable<GetIssuesResponse>("get_issues_result")
        // Missing issue arguments yield an empty response rather than null, so later property
        // reads do not need null checks.
        return getIssuesResponse ?: GetIssuesResponse()
    }

    /**
     * The screen is closed with RESULT_CANCELED only when direct payments are enabled and there is
     * nothing to sell. That means either no data at all, or no featured products and no bundle
     * selection. For example, with direct payments on, an empty featured list and no bundle, the
     * screen finishes. With direct payments off, it goes on and shows a single issue.
     */
    private fun onPaymentDataLoaded(paymentData: PaymentData?) {
        val isNeedSubscriptionPlan =
            lastSelectedBundle != null || lastSelectedNewspaperBundleInfo != null
        val isHaveSubscriptionPlan = paymentData?.featuredProducts?.isNotEmpty() ?: false

        if ((paymentData == null || !isHaveSubscriptionPlan && !isNeedSubscriptionPlan) && isEnableDirectPayments) {
            Timber.tag("PaymentViewModel").e("Cannot get subscription plan")
            setEffect(PremiumLandingContract.Effect.PaymentAction(PaymentActionRequest.Finish(Activity.RESULT_CANCELED)))
            return
        }
        setCurrentContentType(resolveCurrentContentType())
        if (viewState.value.paymentContentType == PaymentContentType.SingleIssue) {
            if (getIssuesResponse.issueCid != null) {
                // A thumbnail is only fetched for the single-issue layout and only when there is
                // an issue id to build it from.
                loadThumbnailIfNeeded()
            }
        }
        if (isContinuingWithLastAction) {
            continueWithLastAction()
        }
    }

    /**
     * Codes 5 and 8 come from Play purchases and 0 means nothing was chosen; none of them re-opens
     * a screen here.
     */
    private fun continueWithLastAction() {
        when (lastRequestedAction) {
            2 -> selectPremiumSubscription()
            3 -> {
                selectSingleIssue()
            }
            // Both bundle codes lead to the same confirmation, built from whichever bundle
            // selection fields are set.
            6, 7 -> purchaseBundle()
            4 -> purchaseProduct()
        }
    }

    /**
     * The field and the view state must stay equal, because other methods read the field while the
     * UI reads the state.
     */
    private fun setCurrentContentType(paymentContentType: PaymentContentType) {
        this.expectedContentType = paymentContentType
        setState(viewState.value.copy(paymentContentType = paymentContentType))
    }

    /**
     * Request code 2000 makes onActivityResult show the premium confirmation when the confirmation
     * screen returns RESULT_OK.
     */
    private fun purchaseBundle() {
        val action = PaymentActionRequest.OpenPaymentConfirmation(
            bundleProduct = null,
            subscription = null,
            bundle = lastSelectedBundle,
            newspaperBundle = lastSelectedNewspaperBundleInfo,
            service = getIssuesResponse.service,
            fromTrialBanner = false,
            requestCode = 2000,
            getIssuesResponse = getIssuesResponse
        )
        setEffect(PremiumLandingContract.Effect.PaymentAction(action))
    }

    private fun purchaseProduct() {
        val action = PaymentActionRequest.OpenPaymentConfirmation(
            bundleProduct = lastSelectedBundleProduct,
            subscription = null,
            bundle = null,
            newspaperBundle = null,
            service = getIssuesResponse.service,
            fromTrialBanner = false,
            requestCode = 2000,
            getIssuesResponse = getIssuesResponse
        )
        setEffect(PremiumLandingContract.Effect.PaymentAction(action))
    }

    //UI Event handling
    override fun createInitialState(): PremiumLandingContract.State {
        return PremiumLandingContract.State()
    }

    override fun handleAction(event: PremiumLandingContract.Action) {
        when (event) {
            PremiumLandingContract.Action.OnTrialStarted -> onTrialStarted()
            PremiumLandingContract.Action.OnByPremiumPressed -> onBuyPremiumSubscriptionPressed()
            PremiumLandingContract.Action.OnSingleIssuePressed -> onSingleIssuePressed()
            PremiumLandingContract.Action.OnSignInPressed -> onSignInPressed()
            PremiumLandingContract.Action.TryForFreePressed -> onTryForFreePressed()
        }
    }

    fun getDateString(date: Date): String {
        return dateFormat.format(date)
    }

    /**
     * Produces the title, a comma and a space, then the date in the fixed format.
     */
    fun getTitleDateString(title: String, date: Date): String {
        return title + ", " + dateFormat.format(date)
    }

    /**
     * Without featured products there is no subscription to offer, so the single-issue layout is
     * forced; otherwise the requested type stands.
     */
    private fun resolveCurrentContentType(): PaymentContentType {
        val expectedContentType = expectedContentType
        val isHaveSubscriptionPlan = viewState.value.paymentData.data()?.featuredProducts?.isNotEmpty() ?: false
        return if (!isHaveSubscriptionPlan) {
            PaymentContentType.SingleIssue
        } else expectedContentType
    }

    /**
     * Unlike the trial button, this goes straight to the confirmation screen without a sign-in
     * check or trial offer. The subscription is null when the first featured product is not a
     * SubscriptionFeaturedProduct.
     */
    private fun onBuyPremiumSubscriptionPressed() {
        lastSelectedSubscriptionPlan = (getPremiumSubscription() as? SubscriptionFeaturedProduct)?.subscription
        lastRequestedAction = 2
        buyPremiumSubscription()

        analyticsTracker.add_to_cart(getPremiumSubscription().mapToPurchaseProduct(),
            getNewspaper()
        )
    }

    /**
     * An unregistered user is sent to sign in first. Code 2 then makes the reload after sign-in
     * resume selectPremiumSubscription, which offers the trial if one is available.
     */
    private fun onTryForFreePressed() {
        lastSelectedSubscriptionPlan = (getPremiumSubscription() as? SubscriptionFeaturedProduct)?.subscription
        lastRequestedAction = 2
        if (checkTrialUser())
            selectPremiumSubscription()

        analyticsTracker.add_to_cart(getPremiumSubscription().mapToPurchaseProduct(),
            getNewspaper()
        )
    }

    /**
     * Called on the main thread after sign-in. It chooses between opening registration, finishing
     * or ordering for a user with an unlimited subscription, and re-checking the issue before
     * reloading the offer.
     */
    private fun handleAuthorizationResult(
        userSubscriptionStatus: UserSubscriptionStatus?,
        preferredService: Service
    ) {
        Timber.tag("Payment").d("handleAuthorizationResult preferredService=$preferredService, userSubscriptionStatus=$userSubscriptionStatus")

        // Services without the PressDisplay flag need the registration screen, unless the
        // configuration supports bundles.
        if (!preferredService.isPressDisplay && !appConfiguration.oemParams.bundlesSupported) {
            setEffect(PremiumLandingContract.Effect.Loading(false))
            openRegistration(preferredService)
        } else {
            // A missing subscription status counts as not unlimited.
            val isValidSubscription = userSubscriptionStatus?.isUnlimited ?: false
            if (isValidSubscription) {
                setEffect(PremiumLandingContract.Effect.Loading(false))
                if (hasIssueInfo() && processOrderAfterSignIn) {
                    order(null, true)
                } else {
                    setEffect(PremiumLandingContract.Effect.PaymentAction(PaymentActionRequest.Finish(Activity.RESULT_OK)))
                }
            } else {
                // Without an issue id there is nothing to re-request, so only the payment data is
                // reloaded.
                if (getIssuesResponse.issueCid != null) {
                    // The issue is requested again for the newly authorised service. This shows
                    // whether the account already owns it and gives fresh bundle and in-app
                    // products for this service.
                    compositeDisposable.add(issueRepository.requestIssue(
                        getIssuesResponse.issueCid,
                        getIssuesResponse.issueDate,
                        getIssuesResponse.isIncludeSupplements,
                        getIssuesResponse.service,
                        null,
                        true
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { response, _ ->
                            setEffect(PremiumLandingContract.Effect.Loading(false))

                            // These writes modify whichever response getIssuesResponse returns at
                            // this moment, either the loaded data's copy or the one parsed from
                            // the arguments.
                            response?.let { getIssuesResponse ->
                                this.getIssuesResponse.updateResponseInfo(getIssuesResponse.responseInfo)
                                this.getIssuesResponse.bundleProducts = getIssuesResponse.bundleProducts
                                this.getIssuesResponse.iapProducts = getIssuesResponse.iapProducts

                                // A result attribute of "0" in the refreshed response leads
                                // straight to ordering, skipping the reload and the resumed
                                // purchase.
                                if ("0" == this.getIssuesResponse.responseInfo["result"]) {
                                    order(null, true)
                                    return@subscribe
                                }
                            }
                            initPaymentData(true)
                        })
                } else {
                    initPaymentData(true)
                }
            }
        }
    }

    /**
     * An order needs both the issue id and its date.
     */
    private fun hasIssueInfo() = getIssuesResponse.issueCid != null && getIssuesResponse.issueDate != null

    /**
     * Request code 2000 is the confirmation screen and 2002 the sign-in or registration screen.
     * Any other code or result is ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.tag("Payment").d("onActivityResult requestCode=$requestCode, resultCode=$resultCode, data=${data?.extras}")

        if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
            showPremiumConfirmationAndFinish()
            return
        }

        if (requestCode == 2002 && resultCode == Activity.RESULT_OK) {
            // The service already attached to the issue wins. With exactly one known service that
            // one is used, and with zero or several the user is asked to pick.
            if (getIssuesResponse.service != null) {
                processWithAuthorizedService(getIssuesResponse.service)
            } else {
                val services = serviceManager.services
                if (services.size == 1) {
                    processWithAuthorizedService(services.get(0))
                } else {
                    setEffect(PremiumLandingContract.Effect.PaymentAction(PaymentActionRequest.SelectService(
                        allServices = services,
                        callback = { service ->
                            processWithAuthorizedService(service)
                        }
                    )))
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
        billingService.endConnection()
        paymentDataDelegate.clear()
    }

    /**
     * The status lookup runs on Dispatchers.IO. Handling switches to Main because it sets effects
     * and state. The loading indicator stays on until handleAuthorizationResult hides it.
     */
    private fun processWithAuthorizedService(preferredService: Service) {
        setEffect(PremiumLandingContract.Effect.Loading(true))
        viewModelScope.launch(Dispatchers.IO) {
            val userSubscriptionStatus = SubscriptionService.getSubscriptionStatus(preferredService)
            withContext(Dispatchers.Main) {
                handleAuthorizationResult(userSubscriptionStatus, preferredService)
            }
        }
    }

    /**
     * Prefers the response inside loaded payment data; before loading, or after a failed load, it
     * falls back to the argument copy.
     */
    private val getIssuesResponse: GetIssuesResponse
        get() = viewState.value.paymentData.data()?.getIssuesResponse ?: _getIssueResponse

    private fun getPremiumSubscription(): FeaturedProduct? {
        val paymentData = viewState.value.paymentData.data()
        return getPremiumSubscription(paymentData)
    }

    /**
     * The first featured product is treated as the premium subscription; null data or an empty
     * list gives null.
     */
    fun getPremiumSubscription(paymentData: PaymentData?): FeaturedProduct? {
        return paymentData?.featuredProducts?.takeIf { it.isNotEmpty() }?.get(0)
    }

    /**
     * No issue response is passed, so the confirmation is for the subscription alone.
     */
    private fun buyPremiumSubscription() {
        val action = PaymentActionRequest.OpenPaymentConfirmation(
            bundleProduct = null,
            subscription = lastSelectedSubscriptionPlan,
            bundle = null,
            newspaperBundle = null,
            service = getIssuesResponse.service,
            fromTrialBanner = false,
            requestCode = 2000,
            getIssuesResponse = null
        )
        setEffect(PremiumLandingContract.Effect.PaymentAction(action))
    }

    /**
     * The sku is stored before the Play flow starts, so the onPurchased callback can match the
     * purchase. Example: a non-featured product flagged as a Google subscription records code 8,
     * which later selects confirmation type 1. A launch failure is only logged, and add_to_cart is
     * still sent.
     */
    fun startPurchaseFlow(activity: Activity, product: IapProduct, isFeatured: Boolean) {
        lastProductSkuSelected = product.sku
        lastRequestedAction =
            if (isFeatured) 2 else if (product.isGoogleSubscription) 8 else 5
        try {
            billingService.tryPurchaseProduct(activity, product)
        } catch (ex: Exception) {
            Timber.e(ex)
        }
        analyticsTracker.add_to_cart(product.mapToPurchaseProduct(),
            getNewspaper()
        )
    }

    /**
     * Same as the IapProduct variant, but a subscription is recognised by the Play product type
     * "subs".
     */
    fun startPurchaseFlow(activity: Activity, product: ProductDetails, isFeatured: Boolean) {
        lastProductSkuSelected = product.productId
        lastRequestedAction =
            if (isFeatured) 2 else if (product.productType == "subs") 8 else 5
        try {
            billingService.tryPurchaseProduct(activity, product)
        } catch (ex: Exception) {
            Timber.e(ex)
        }
        analyticsTracker.add_to_cart(product.mapToPurchaseProduct(),
            getNewspaper()
        )
    }

    /**
     * Launch failures are logged and swallowed, so the analytics event is sent either way.
     */
    fun onProductPressed(product: BundleProduct) {
        try {
            tryPurchaseProduct(product)
        } catch (ex: Exception) {
            Timber.e(ex)
        }
        analyticsTracker.add_to_cart(product.mapToPurchaseProduct(),
            getNewspaper()
        )
    }

    /**
     * Despite the name this only emits the confirmation screen effect; finishing is left to that
     * screen's flow.
     */
    private fun showPremiumConfirmationAndFinish() {
        showPremiumConfirmation()
    }

    /**
     * Passing null for isGoogleSubscription sends order down the StartOrder path, whose completion
     * then opens or downloads the issue.
     */
    private fun onTrialStarted() {
        if (hasIssueInfo()) {
            order(googlePurchase = null, isGoogleSubscription = null)
        } else {
            setEffect(PremiumLandingContract.Effect.PaymentAction(PaymentActionRequest.Finish(Activity.RESULT_OK)))
        }
        analyticsTracker.PR_TrialSubscriptionStarted()
    }

    private fun startTrial() {
        setEffect(PremiumLandingContract.Effect.PaymentAction(PaymentActionRequest.StartTrial))
    }

    private fun onOrderSuccess() {
        showPremiumConfirmationAndFinish()
    }

    /**
     * Records code 3 before the sign-in check, so the single-issue confirmation can resume after
     * signing in.
     */
    private fun onSingleIssuePressed() {
        lastRequestedAction = 3
        if (checkTrialUser())
            selectSingleIssue()
        analyticsTracker.add_to_cart((viewState.value.paymentData.data()
            ?.getIssuesResponse).mapToPurchaseProduct(),
            getNewspaper()
        )
    }

    private fun selectSingleIssue() {
        val action = PaymentActionRequest.OpenPaymentConfirmation(
            bundleProduct = null,
            subscription = null,
            bundle = null,
            newspaperBundle = null,
            service = getIssuesResponse.service,
            fromTrialBanner = false,
            requestCode = 2000,
            getIssuesResponse = getIssuesResponse
        )
        setEffect(PremiumLandingContract.Effect.PaymentAction(action))
    }

    /**
     * lastRequestedAction is left unchanged and no issue response is attached, so after sign-in
     * any earlier pending purchase is resumed.
     */
    private fun onSignInPressed() {
        val extras = android.os.Bundle()
        extras.putBoolean("return_to_payment", true)
        val action = PaymentActionRequest.OpenScreen(
            screen = PaymentActionRequest.Screen.AuthorizeAccount,
            args = extras,
            requestCode = 2002
        )
        setEffect(PremiumLandingContract.Effect.PaymentAction(action))
    }

    /**
     * Only the connection is gated on this flag; startPurchaseFlow calls the billing service
     * regardless.
     */
    private fun initInAppBilling() {
        if (appConfiguration.features.isGooglePlayEnabled) {
            billingService.startConnection()
        }
    }

    /**
     * Returns true for registered users. Otherwise it emits the sign-in screen with the current
     * issue attached and returns false; the purchase then continues through onActivityResult and
     * the reload.
     */
    private fun checkTrialUser(): Boolean {
        if (!isRegisteredService) {
            val extras = android.os.Bundle()
            extras.putBoolean("return_to_payment", true)
            extras.putParcelable("get_issues_result", getIssuesResponse)
            val action = PaymentActionRequest.OpenScreen(
                screen = PaymentActionRequest.Screen.AuthorizeAccount,
                args = extras,
                requestCode = 2002
            )
            setEffect(PremiumLandingContract.Effect.PaymentAction(action))
            return false
        }
        return true
    }

    /**
     * The service manager's copy wins; the flag on the response's own service is used only when
     * the manager has no service of that name.
     */
    val isRegisteredService: Boolean
        get() {
            val service = serviceManager.getByName(getIssuesResponse.service.name)
            return service?.isRegisteredUser ?: getIssuesResponse.service.isRegisteredUser
        }

    /**
     * Defaults to true when no service is found.
     */
    fun canSignIn() : Boolean {
        return serviceManager.getByNameOrDefault(getIssuesResponse.service.name)?.isDeviceAccount ?: true
    }

    /**
     * Passes the chosen service and the current issue so registration can return here with request
     * code 2002.
     */
    private fun openRegistration(preferredService: Service) {
        val extras = android.os.Bundle()
        extras.putParcelable("get_issues_result", getIssuesResponse)
        extras.putBoolean("return_to_payment", true)
        extras.putBoolean("authorized_on_other_host", true)
        extras.putString("preferred_service", preferredService.name)
        val action = PaymentActionRequest.OpenScreen(
            screen = PaymentActionRequest.Screen.RegisterAccount,
            args = extras,
            requestCode = 2002
        )
        setEffect(PremiumLandingContract.Effect.PaymentAction(action))
    }

    /**
     * Opening takes precedence over downloading; with neither flag set only the completion event
     * and finish are sent. These effects are emitted in order, open or download first, then
     * finish.
     */
    private fun openAndFinish() {
        if (_getIssueResponse.isOpenOnReady) {
            setEffect(PremiumLandingContract.Effect.PaymentAction(PaymentActionRequest.OpenAvailableNewspaper(getIssuesResponse = _getIssueResponse)))
        } else if (!_getIssueResponse.isSkipDownload) {
            setEffect(PremiumLandingContract.Effect.PaymentAction(PaymentActionRequest.DownloadAvailableNewspaper(getIssuesResponse = _getIssueResponse)))
        }

        postOrderCompleteAndFinish()
    }

    private fun postOrderCompleteAndFinish() {
        postOrderCompleteEvent()
        val action = PaymentActionRequest.Finish(Activity.RESULT_OK)
        setEffect(PremiumLandingContract.Effect.PaymentAction(action))
    }

    /**
     * Announces on RxBus that the current issue was ordered for its service, for any listeners
     * outside this screen.
     */
    private fun postOrderCompleteEvent() {
        RxBus.getDefault().postEvent(
            OrderHelper.OrderCompleteEvent(
                getIssuesResponse.service,
                getIssuesResponse.issueCid,
                true
            )
        )
    }

    /**
     * Code 4 makes a resume after sign-in reopen this product's confirmation.
     */
    private fun tryPurchaseProduct(product: BundleProduct) {
        lastSelectedBundleProduct = product
        lastRequestedAction = 4
        if (checkTrialUser())
            purchaseProduct()
    }

    /**
     * Both outcomes continue to the confirmation screen; a failed check counts as no cancellation
     * warning.
     */
    private fun checkForSubscriptionCancellation() {
        compositeDisposable += SubscriptionService
            .shouldCancelPurchaseBySku(getIssuesResponse.service, lastProductSkuSelected)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                shouldCancelPurchase = it
                onOrderSuccess()
            }, {
                shouldCancelPurchase = false
                onOrderSuccess()
                Timber.e(it)
            })
    }

    /**
     * A network error becomes an error state carrying its exception. Otherwise the receipt whose
     * product-id equals the purchase's first product must have is-processed "True". Example: a
     * matching receipt with is-processed "False", or no matching receipt, gives an error with an
     * empty Throwable.
     */
    private fun getRestoreActionState(
        response: DqResponse,
        googlePurchase: Purchase
    ): ActionState {
        return if (response.response is com.evsanor.dravino.android.network.request.Error) {
            com.evsanor.dravino.android.core.Error(
                (response.response as? com.evsanor.dravino.android.network.request.Error)?.exception
            )
        } else {
            val isProcessed =
                (response.response as? Success)?.xml?.getChild("receipts")?.children?.firstOrNull { (it as XmlNode).getAttribute(
                    "product-id"
                ) == googlePurchase.products.firstOrNull() }?.getAttribute("is-processed") == "True"

            // Only a processed receipt changes trial eligibility and acknowledges the purchase;
            // the purchase analytics event waits for the acknowledge callback.
            if (isProcessed) {
                RxBus.getDefault().postEvent(TrialEligibilityStatusChangedEvent())
                val success = com.evsanor.dravino.android.core.Success((response.response as? Success)?.xml)
                billingService.acknowledgePurchase(googlePurchase) {
                    analyticsTracker.PR_PremiumSubscriptionPurchased()
                }
                success
            } else {
                com.evsanor.dravino.android.core.Error(Throwable())
            }
        }
    }

    /**
     * The restore analytics event is sent only when the issue's newspaper is known locally.
     */
    fun recoverIapPurchases() {
        getNewspaper()?.let {
            analyticsTracker.PR_Payment_Restore(it.cid, it.slug)
        }
        setEffect(PremiumLandingContract.Effect.Loading())
        // Purchases recovered from Play are sent to the server for the current service; the server
        // reply decides the outcome.
        compositeDisposable += billingService.recoverPurchases()
            .flatMap { inAppDataSource.processRecoveredGooglePurchases(getIssuesResponse.service, it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
            {
                val actionState: ActionState = if (it.response is com.evsanor.dravino.android.network.request.Error) {
                    com.evsanor.dravino.android.core.Error(
                        (it.response as? com.evsanor.dravino.android.network.request.Error)?.exception
                    )
                } else {
                    // Any receipt with is-new-order "1" counts as a restored purchase. Its success
                    // carries an open or a download request depending on isOpenOnReady; otherwise
                    // the success carries NothingToRestore.
                    val isNewPurchase =
                        (it.response as? Success)?.xml?.getChild("receipts")?.children?.firstOrNull { (it as XmlNode).attributes["is-new-order"] == "1" } != null
                    com.evsanor.dravino.android.core.Success(if (isNewPurchase) {
                        if (_getIssueResponse.isOpenOnReady) {
                            PaymentActionRequest.OpenAvailableNewspaper(
                                _getIssueResponse
                            )
                        } else {
                            PaymentActionRequest.DownloadAvailableNewspaper(
                                _getIssueResponse
                            )
                        }
                    } else {
                        PaymentActionRequest.NothingToRestore
                    })
                }
                setEffect(PremiumLandingContract.Effect.Loading(false))
                setState(viewState.value.copy(actionState = actionState))
            }, {
                setEffect(PremiumLandingContract.Effect.Loading(false))
                setState(viewState.value.copy(actionState = com.evsanor.dravino.android.core.Error(it)))
            })
    }

    /**
     * A Play subscription bought without a specific issue is restored through the server and then
     * goes to the cancellation check and confirmation. Every other case emits StartOrder and lets
     * the host run the order. Example: a subscription purchase while an issue id is set still
     * takes the StartOrder path, and its completion runs the cancellation check.
     */
    private fun order(googlePurchase: Purchase?, isGoogleSubscription: Boolean?) {
        Timber.tag("Payment").d("order item=$googlePurchase")

        if (googlePurchase != null && isGoogleSubscription == true && getIssuesResponse.issueCid == null) {
            setState(viewState.value.copy(actionState = Loading))
            compositeDisposable.add(inAppDataSource.recoverGooglePurchase(getIssuesResponse.service, googlePurchase)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                {
                    val state = getRestoreActionState(it, googlePurchase)
                    if (state is com.evsanor.dravino.android.core.Success<*>) {
                        checkForSubscriptionCancellation()
                    } else {
                        // A failed restore becomes the action state and no confirmation is shown.
                        setState(viewState.value.copy(actionState = state))
                    }
                }, {
                    setEffect(PremiumLandingContract.Effect.Loading(false))
                    setState(viewState.value.copy(actionState = com.evsanor.dravino.android.core.Error(it)))
                }))
        } else {
            val action = PaymentActionRequest.StartOrder(
                getIssuesResponse,
                googlePurchase,
                completion = {
                    if (googlePurchase != null && isGoogleSubscription == true) {
                        checkForSubscriptionCancellation()
                    } else {
                        openAndFinish()
                    }
                }
            )
            setEffect(PremiumLandingContract.Effect.PaymentAction(action))
        }
    }

    /**
     * A trial is offered first whenever the premium product allows it; otherwise the paid
     * confirmation opens.
     */
    private fun selectPremiumSubscription() {
        if (isTrialAvailable) {
            startTrial()
        } else {
            buyPremiumSubscription()
        }
    }

    /**
     * Reads productId from the purchase's raw JSON; JSONObject.getString throws if the key is
     * missing.
     */
    private fun isSameProduct(purchase: Purchase): Boolean {
        val productId = JSONObject(purchase.originalJson).getString("productId")
        return lastProductSkuSelected == productId
    }

    /**
     * Mutates the shared response object in place rather than the view state.
     */
    private fun updateService(service: Service) {
        getIssuesResponse.service = service
    }

    /**
     * Returns null until payment data is loaded or when the issue has no id.
     */
    private fun getNewspaper(): Newspaper? {
        return viewState.value.paymentData.data()?.getIssuesResponse?.issueCid?.let { newspaperDbAdapter.getNewspaper(it) }
    }

    /**
     * Hands the issue's id and date and this ViewModel to the host as a thumbnail request.
     */
    private fun loadThumbnail() {
        val newspaperInfo: NewspaperInfo =
            NewspaperInfo.fromCidAndDate(getIssuesResponse.issueCid, getIssuesResponse.issueDate)
        val action =
            PaymentActionRequest.GetThumbnailMetrics(LoadThumbnailActionRequest(newspaperInfo, this))
        setEffect(PremiumLandingContract.Effect.PaymentAction(action))
    }

    /**
     * Skips the request once a thumbnail is already in the state, so reloads do not fetch it
     * again.
     */
    private fun loadThumbnailIfNeeded() {
        if (viewState.value.singleIssueThumbnail == null) {
            loadThumbnail()
        }
    }

    /**
     * Every billing info update reloads the payment data with resumption on, so the pending
     * purchase continues with the new billing details.
     */
    private fun observeBillingInfoUpdatedEvent() {
        compositeDisposable += RxBus.getDefault().observerFor(BillingInfoUpdatedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                analyticsTracker.add_payment_info(viewState.value.paymentData.data()?.getIssuesResponse?.mapToPurchaseProduct(), getNewspaper())

                initPaymentData(true)
            }
    }

    /**
     * Accepts the event when the issue has no service yet or the names match; getIssuesResponse is
     * read at event time, not at subscription time.
     */
    private fun observeServiceAdded() {
        compositeDisposable.add(RxBus.getDefault().observerFor(ServiceAdded::class.java)
            .filter { getIssuesResponse.service == null || it.service.name == getIssuesResponse.service.name }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updateService(it.service)
            })
    }

    /**
     * Local copies let the nullable fields be smart-cast inside the apply block.
     */
    private fun showPremiumConfirmation() {
        val lastSelectedBundle = lastSelectedBundle
        val lastSelectedNewspaperBundleInfo = lastSelectedNewspaperBundleInfo

        val extras = android.os.Bundle().apply {
            putBoolean("SHOW_CANCELATION_WARNING", shouldCancelPurchase)
            // Confirmation screen type derived from the last requested purchase action
            putInt(
                "PremiumConfirmationFragmentType",
                when (lastRequestedAction) {
                    3, 5 -> 2
                    7 -> if (lastSelectedBundle?.isSingleCopy == true) 2 else 1
                    4, 8 -> 1
                    else -> 0
                }
            )
            putBoolean("INCLUDE_SUPPLEMENTS", getIssuesResponse.isIncludeSupplements)
            putBoolean("SKIP_DOWNLOAD", getIssuesResponse.isSkipDownload)

            val info = if (lastSelectedNewspaperBundleInfo != null) {
                NewspaperInfo().apply {
                    this.cid = lastSelectedNewspaperBundleInfo.cid
                    this.date = lastSelectedNewspaperBundleInfo.issueDate
                    this.serviceName = serviceManager.primaryService?.name

                    // Side effect: the ViewModel's issueSchedule is replaced by the bundle's
                    // schedule before it is written below.
                    this@PremiumLandingViewModel.issueSchedule = lastSelectedNewspaperBundleInfo.issueSchedule
                }
            } else if (getIssuesResponse.issueCid != null && getIssuesResponse.issueDate != null) {
                NewspaperInfo().apply {
                    this.cid = getIssuesResponse.issueCid
                    this.date = getIssuesResponse.issueDate
                    this.serviceName = getIssuesResponse.service?.name
                }
            } else {
                null
            }
            putParcelable("NEWSPAPER_INFO", info)

            val schedule = issueSchedule
            // The enum ordinal is stored, with -1 meaning no schedule.
            putInt("ISSUE_SCHEDULE_KEY", schedule?.ordinal ?: -1)
        }

        setEffect(
            PremiumLandingContract.Effect.PaymentAction(
                PaymentActionRequest.OpenScreen(
                    screen = PaymentActionRequest.Screen.Confirmation,
                    args = extras,
                    requestCode = -1
                )
            )
        )
    }

    /**
     * Sends only view analytics for the content the screen shows. A selected Play product
     * overrides the premium product on the landing view. The single-issue view logs one item when
     * the issue has no in-app products, or when the list is unknown, and a list otherwise.
     */
    fun onShowContent(contentType: PaymentContentType, selectedProduct: ProductDetails? = null) {
        when(contentType) {
            PaymentContentType.Landing -> if (selectedProduct != null) analyticsTracker.view_item(selectedProduct.mapToPurchaseProduct(), null) else analyticsTracker.view_item(getPremiumSubscription().mapToPurchaseProduct(), getNewspaper())
            PaymentContentType.PaymentOptions -> analyticsTracker.view_item_list(getNewspaper())
            PaymentContentType.SingleIssue -> if (viewState.value.paymentData.data()?.getIssuesResponse?.iapProducts?.isEmpty() != false)
                analyticsTracker.view_item((viewState.value.paymentData.data()?.getIssuesResponse).mapToPurchaseProduct(),
                    getNewspaper()
                )
            else analyticsTracker.view_item_list(getNewspaper())
            else -> {}
        }
    }

    companion object {
        /**
         * Tag for logging payment data load failures.
         */
        private const val TAG = "PremiumLandingViewModel"
    }

}
