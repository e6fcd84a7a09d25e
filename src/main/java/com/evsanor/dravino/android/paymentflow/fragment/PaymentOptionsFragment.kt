/*
 * Builds and runs the dialog that offers ways to pay for, or get access to, one issue, described
 * by the GetIssuesResponse passed in the arguments under "get_issues_result". onCreateView picks a
 * layout, starts PaymentViewModel and observes two streams: action requests, which
 * handleActionRequest routes to dialogs, navigation or ordering, and payment data, which hides the
 * spinner and rebuilds the product list through initProductsView. Taps on in-app products go to
 * the view model, while taps on featured plans go through a registration check and the trial flow.
 * A started trial orders the issue through a lazily created OrderHelperBuilder, and on success
 * posts an order-complete event, may open the issue and dismisses with RESULT_OK.
 * getIssuesResponse, orderHelper, trialController and the Rx subscriptions are shared by these
 * paths and released in onDestroyView.
 */
package com.evsanor.dravino.android.paymentflow.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.Purchase
import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.paymentflow.R
import com.evsanor.dravino.android.banners.TrialBannerController
import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.OrderHelper
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.domain.model.FeaturedProduct
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.dialogs.NetworkErrorDialog
import com.evsanor.dravino.android.dialogs.SelectServiceDialog
import com.evsanor.dravino.android.fragment.BaseDialogFragment
import com.evsanor.dravino.android.iap.IapProduct
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper
import com.evsanor.dravino.android.mylibrary.OrderHelperBuilder
import com.evsanor.dravino.android.navigation.NavigationResultCallback
import com.evsanor.dravino.android.paymentflow.PaymentActionRequest
import com.evsanor.dravino.android.paymentflow.PaymentData
import com.evsanor.dravino.android.paymentflow.PaymentViewModel
import com.evsanor.dravino.android.paymentflow.databinding.PaymentProductBundleBinding
import com.evsanor.dravino.android.paymentflow.di.PaymentFlowComponent
import com.evsanor.dravino.android.paymentflow.mapper.IapProductVmMapper
import com.evsanor.dravino.android.paymentflow.ui.list.BundleIssueAdapter
import com.evsanor.dravino.android.paymentflow.showScreen
import com.evsanor.dravino.android.paymentflow.open
import com.evsanor.dravino.android.paymentflow.download
import com.evsanor.dravino.android.paymentflow.orderNewspaper
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.ui.CustomLinkMovementMethod
import com.evsanor.dravino.android.view.URLSpanNoUnderline
import com.evsanor.dravino.android.view.utils.applyTopAndBottomWindowInsets

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import timber.log.Timber

/**
 * Open so that subclasses can override initProductsView. It implements NavigationResultCallback
 * because requestAuthorization passes this fragment as the callback for the authorization screen.
 */
open class PaymentOptionsFragment : BaseDialogFragment(), NavigationResultCallback {
    /**
     * The factory lambda reads viewModelProvider only on first access. That first access is in
     * onCreateView, which runs after onAttach has injected the factory.
     */
    private val paymentViewModel by viewModels<PaymentViewModel> { viewModelProvider }

    /**
     * Set by PaymentFlowComponent in onAttach and must not be read before it.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Turns a bundle product's skuDetails into the title, description, pricing and button texts of
     * its row.
     */
    @Inject
    lateinit var iapMapper: IapProductVmMapper

    /**
     * Holds the ServiceAdded subscriptions made by checkTrialUser. clear() in onDestroyView
     * disposes them but lets later subscriptions still be added.
     */
    private val disposable = CompositeDisposable()

    private lateinit var toolbar: Toolbar
    /**
     * Nullable because only the purchase-options layout assigns it; initProductsView skips the
     * title when it is null.
     */
    private var productTitle: TextView? = null
    /**
     * Stays hidden behind progressBar until stopLoading shows it. productView, the container
     * inside it that holds the product rows, is emptied and refilled on every payment-data update.
     */
    private lateinit var productList: ViewGroup

    private lateinit var productView: ViewGroup
    private lateinit var productViewParent: ViewGroup

    private lateinit var progressBar: ProgressBar

    /**
     * At most one controller is kept. startTrial clears the previous one before creating another.
     */
    private var trialController: TrialBannerController? = null

    /**
     * Read from the arguments in both layout branches and possibly null, so every read of it is
     * null-safe. checkTrialUser may replace its service after a registration.
     */
    private var getIssuesResponse: GetIssuesResponse? = null

    private var lastRequestedAction: Int = 0

    /**
     * Remembered so that selectRegularSubscription can decide whether the tapped plan starts a
     * trial.
     */
    private var lastSelectedSubscriptionPlan: FeaturedProduct? = null

    /**
     * Created on first use and then reused both for the view model's StartOrder requests and for
     * orderAndOpenNewspaper.
     */
    private var orderHelper: OrderHelperBuilder? = null

    /**
     * The close icon is wired only if the toolbar contains one; a tap on it finishes the dialog.
     */
    private fun bindToolbar(view: View, title: String?) {
        toolbar = view.findViewById(R.id.toolbar)
        view.findViewById<TextView>(R.id.dialog_title).text = title
        toolbar.findViewById<ImageView>(R.id.dialog_close)?.let {
            it.setImageResource(R.drawable.ic_close)
            it.setOnClickListener { view -> onCloseClicked(view) }
        }
    }

    private fun handleActionRequest(request: PaymentActionRequest) {
        // Each request type maps to exactly one handler. Branches that need a BaseActivity or an
        // activity do nothing while the fragment is detached. GetThumbnailMetrics hands the
        // activity and a configured dimension size back through the request's callback.
        when (request) {
            is PaymentActionRequest.SelectService -> handleSelectServiceRequest(request)
            is PaymentActionRequest.OpenPaymentConfirmation -> request.showScreen(dialogRouter)
            is PaymentActionRequest.OpenAvailableNewspaper -> activityAsBase?.let { request.open(it) }
            is PaymentActionRequest.DownloadAvailableNewspaper -> activityAsBase?.let { request.download(it) }
            is PaymentActionRequest.StartOrder -> handleStartOrderRequest(request)
            is PaymentActionRequest.OpenScreen -> handleScreenRequest(request)
            is PaymentActionRequest.ShowNetworkError -> handleShowNetworkError(request)
            is PaymentActionRequest.Finish -> dismissWithResult(request.code, null)
            is PaymentActionRequest.StartTrial -> startTrial()
            is PaymentActionRequest.GetThumbnailMetrics -> activity?.let { activity ->
                request.callback.invoke(activity, GlobalConfiguration.getDimensionSize(174))
            }
            // Empty carries nothing to do, and restore results arrive through the recovery state.
            else -> {}
        }
    }

    /**
     * Authorization and registration open through the dialog router with the request's arguments
     * and request code. Any other screen value is ignored.
     */
    private fun handleScreenRequest(request: PaymentActionRequest.OpenScreen) {
        when (request.screen) {
            PaymentActionRequest.Screen.AuthorizeAccount -> ServiceLocator.getInstance().navigationController.openAuthorization(
                dialogRouter,
                request.args,
                request.requestCode
            )
            PaymentActionRequest.Screen.RegisterAccount -> ServiceLocator.getInstance().navigationController.openRegistration(
                dialogRouter,
                request.args,
                request.requestCode
            )
            else -> {
            }
        }
    }

    /**
     * The picker is shown only while the fragment is not finishing. The service the user picks is
     * handed back through the request's callback.
     */
    private fun handleSelectServiceRequest(request: PaymentActionRequest.SelectService) {
        if (!isFinishing) {
            SelectServiceDialog.show(
                requireActivity(), request.allServices,
                { service -> request.callback(service) }
            )
        }
    }

    /**
     * The first lambda re-invokes the request's callback. The trailing lambda dismisses the dialog
     * with RESULT_CANCELED. Nothing is shown while the fragment is finishing.
     */
    private fun handleShowNetworkError(request: PaymentActionRequest.ShowNetworkError) {
        if (!isFinishing) {
            NetworkErrorDialog.show(requireActivity(), { request.callback() }) {
                dismissWithResult(Activity.RESULT_CANCELED, null)
            }
        }
    }

    /**
     * The order's completion is forwarded to the request and the builder is passed to the
     * request's orderNewspaper. If no builder is available, or the listener setter returns null,
     * no order starts.
     */
    private fun handleStartOrderRequest(request: PaymentActionRequest.StartOrder) {
        getOrderHelperBuilder()?.let { builder ->
            builder.setOnOrderCompleteListener { complete -> request.completion(complete) }
                ?.let {
                    request.orderNewspaper(it)
                }
        }
    }

    /**
     * A null activity is passed on as null. An attached activity that is not a BaseActivity makes
     * the cast throw.
     */
    private fun getOrderHelperBuilder(): OrderHelperBuilder? {
        if (orderHelper == null) {
            orderHelper =
                ServiceLocator.getInstance().getOrderService(activity as BaseActivity?)
        }
        return orderHelper
    }

    /**
     * Fills the separate featured_products container, not productView, and empties it first so
     * that repeated data updates don't duplicate rows. Each row is inflated with productView only
     * to obtain layout params and is then added here with its own params.
     */
    private fun bindFeaturedProducts(data: PaymentData, view: View) {
        view.findViewById<ViewGroup>(R.id.featured_products)?.let { featuredProducts ->
            featuredProducts.removeAllViews()
            data.featuredProducts.forEach { product ->
                val vh = ItemViewHolder(
                    LayoutInflater.from(productView.context).inflate(
                        R.layout.payment_product_info,
                        productView,
                        false
                    )
                )
                // The whole row and, for trial plans, the promo button share this one listener.
                val onPaymentOptionClick = View.OnClickListener { onFeaturedPlanClicked(product, it) }
                vh.title.text = product.title
                vh.details.setText(R.string.product_unlimited_issues)
                vh.price.text = product.price
                vh.details.visibility = View.VISIBLE
                vh.price.visibility = View.VISIBLE
                // A plan with a trial available shows two promo texts and a subscribe button
                // instead of its price.
                if (product.isTrialAvailable()) {

                    vh.root.findViewById<TextView>(R.id.promo_description).run {
                        text = product.getFormatterString(vh.root.resources.getString(R.string.dravino_7day_trial_2018_list_description))
                        visibility = View.VISIBLE
                    }

                    vh.root.findViewById<TextView>(R.id.promo_description_date_price).run {
                        text = product.getFormatterString(vh.root.resources.getString(R.string.dravino_7day_trial_2018_list_description_date_price))
                        visibility = View.VISIBLE
                    }
                    vh.price.visibility = View.GONE
                    val promoButton = vh.root.findViewById<View>(R.id.promo_subscribe)
                    promoButton.visibility = View.VISIBLE
                    promoButton.setOnClickListener(onPaymentOptionClick)
                }
                vh.itemView.setOnClickListener(onPaymentOptionClick)
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The gap below each row comes from GlobalConfiguration.getDimensionSize rather
                // than a DPI multiplication.
                layoutParams.bottomMargin = GlobalConfiguration.getDimensionSize(IAP_PRODUCTS_GAP)
                featuredProducts.addView(vh.root, layoutParams)
            }
        }
    }

    /**
     * Appends to productView without clearing it, so callers must empty it first, as
     * initProductsView does. Sorting by newspaper count descending puts bundles first. For
     * example, counts 3, 0 and 1 give the order 3, 1, 0, which is two bundle rows and then one
     * plain row. An empty list or a null response adds nothing.
     */
    fun bindInAppProducts() {
        getIssuesResponse?.iapProducts
            ?.sortedByDescending { it.newspapers.size }
            ?.takeIf { it.isNotEmpty() }
            ?.forEach { iapProduct ->
                productView.addView(
                    if (iapProduct.newspapers.isEmpty()) {
                        createGooglePlayOptionViewHolder(iapProduct)
                    } else {
                        createGooglePlayBundleOptionViewHolder(iapProduct)
                    }
                )
            }
    }

    /**
     * The container follows isSigninAvailable. Every link in the text leads to
     * bindSigninOptionLink, which requests authorization whatever the link is.
     */
    fun bindSigninOption(view: View) {
        view.findViewById<View>(R.id.product_sign_in_container).visibility =
            if (isSigninAvailable()) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.product_sign_in).also { textView ->
            val authorizeText = Html.fromHtml(
                ServiceLocator.getInstance().context.getString(R.string.sign_in_now)
            )
            val result = URLSpanNoUnderline.format(authorizeText as Spannable)
            textView.text = result
            textView.movementMethod = CustomLinkMovementMethod.getInstance { link -> bindSigninOptionLink(link) }
            textView.setLinkTextColor(ContextCompat.getColor(requireContext(), R.color.dravino_main_green))
        }
    }

    private fun bindSigninOptionLink(link: String) {
        requestAuthorization()
    }

    /**
     * If skuDetails is null, productForUi is null and every text is set to null.
     * horizontalItemOffset is read from a width dimension and given to BundleIssueAdapter. The
     * right offset of the item decoration spaces the issues in the horizontal list.
     */
    private fun createGooglePlayBundleOptionViewHolder(product: IapProduct): View {
        val binding = PaymentProductBundleBinding.inflate(LayoutInflater.from(productView.context))
        val skuDetails = product.skuDetails
        val productForUi = skuDetails?.let { iapMapper.map(it) }
        binding.tvTitle.setText(productForUi?.title)
        binding.tvDescription.setText(productForUi?.description)
        binding.tvPaymentInfo.setText(productForUi?.pricingInfo)
        val spacing =
            resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
        val horizontalItemOffset =
            resources.getDimensionPixelOffset(R.dimen.bundle_payment_options_publication_width)
        binding.btnSubscribe.setText(productForUi?.actionTitle)
        binding.rvIssues.addItemDecoration(
            object : RecyclerView.ItemDecoration() {
                // Gap between the issues of the bundle
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    outRect.right = spacing
                }
            }
        )
        binding.rvIssues.adapter = BundleIssueAdapter(
            requireContext(),
            product.newspapers,
            paymentViewModel.getBaseThumbnailUrl(),
            horizontalItemOffset
        )
        // The subscribe button of a bundle goes to the view model without a try/catch, so an
        // exception from onProductPressed propagates.
        binding.btnSubscribe.setOnClickListener { onBundleOptionClicked(product, it) }
        return binding.root
    }

    /**
     * Inflating with productView as the parent, but without attaching, gives the root layout
     * params generated by productView. The cast to LinearLayout.LayoutParams therefore needs
     * productView to produce that type. The top margin is IAP_PRODUCTS_GAP times DPI; with a DPI
     * of 2.0 it is (10 * 2.0).toInt() = 20 pixels.
     */
    private fun createGooglePlayOptionViewHolder(product: IapProduct): View {
        val vh = ItemViewHolder(
            LayoutInflater.from(productView.context).inflate(
                R.layout.payment_product_info,
                productView,
                false
            )
        )
        ((vh.root.layoutParams) as LinearLayout.LayoutParams).setMargins(
            0,
            (IAP_PRODUCTS_GAP * GlobalConfiguration.DPI).toInt(),
            0,
            0
        )
        vh.title.setText(R.string.product_buy_with_play)
        vh.details.text = product.name
        vh.price.text = product.productPrice
        vh.details.visibility = View.VISIBLE
        vh.icon.visibility = View.VISIBLE
        vh.price.visibility = View.VISIBLE
        vh.itemView.setOnClickListener { onGooglePlayOptionClicked(product, it) }
        return vh.root
    }

    /**
     * Runs only for the no-payment layout, after getIssuesResponse is set, because
     * isSigninAvailable reads it. The hotspot row is shown only when the hotspot map is enabled,
     * and the sign-in row only when sign-in is available.
     */
    private fun initDataNoPayment(view: View) {
        view.findViewById<View>(R.id.product_find_access).also { button ->
            val vh = ItemViewHolder(button)
            vh.icon.visibility = View.VISIBLE
            vh.details.visibility = View.VISIBLE
            vh.title.setText(R.string.nearby_gifts)
            vh.details.setText(R.string.nearby_gifts_description)
            vh.icon.setImageResource(R.drawable.i_hotspot)
            vh.icon.setColorFilter(ServiceLocator.getInstance().context.getColor(R.color.dravino_main_green))
            vh.itemView.setOnClickListener { onHotspotMapClicked(it) }
            button.visibility =
                if (ServiceLocator.getInstance().getAppConfiguration().navigationOptions.isHotSpotMapEnabled)
                    View.VISIBLE
                else
                    View.GONE
        }
        view.findViewById<View>(R.id.product_sign_in).also { signIn ->
            val vh = ItemViewHolder(signIn)
            vh.icon.visibility = View.VISIBLE
            vh.details.visibility = View.VISIBLE
            vh.title.setText(R.string.sing_in)
            vh.details.setText(R.string.sing_in_description)
            vh.icon.setImageResource(R.drawable.ic_user)
            vh.icon.setColorFilter(ServiceLocator.getInstance().context.getColor(R.color.dravino_main_green))
            vh.itemView.setOnClickListener { onSignInClicked(it) }
            signIn.visibility = if (!isSigninAvailable()) View.GONE else View.VISIBLE
        }
    }

    /**
     * The locally known service with the same name wins. If it is not found, the response's own
     * service flag is used, and if there is no service at all the result is false. For example, if
     * the manager has no match and the response's service is registered, the result is true.
     */
    private fun isRegisteredService(): Boolean {
        val serviceManager = ServiceLocator.getInstance().serviceManager
        val service: Service? =
            serviceManager.getByName(getIssuesResponse?.service?.name)
        return service?.isRegisteredUser ?: getIssuesResponse?.service?.isRegisteredUser ?: false
    }

    /**
     * True only when this is not a free app and either no service resolves or the resolved one is
     * a device account. For example, a resolved service that is not a device account gives false
     * even when the app is not free.
     */
    private fun isSigninAvailable(): Boolean {
        val freeApp = ServiceLocator.getInstance().appConfiguration.oemParams.isFreeApp
        val service =
            ServiceLocator.getInstance().serviceManager.getByNameOrDefault(getIssuesResponse?.service?.name)
        return (service == null || service.isDeviceAccount) && !freeApp
    }

    /**
     * The event always reports true and carries the response's service and issue id, which may be
     * null. The issue is opened from the library only when isOpenOnReady is true.
     */
    private fun openNewspaperIfNeeded() {
        val bus = RxBus.getDefault()
        bus.postEvent(
            OrderHelper.OrderCompleteEvent(
                getIssuesResponse?.service,
                getIssuesResponse?.issueCid,
                true
            )
        )
        if (getIssuesResponse?.isOpenOnReady == true) {
            val activity = super.getActivity() as BaseActivity?
            OpenNewspaperHelper.openMyLibraryNewspaper(
                activity,
                getIssuesResponse?.issueCid,
                getIssuesResponse?.issueDate
            )
        }
    }

    /**
     * Every flag taken from the response defaults to false when the response is null, because of
     * the == true checks. The payment is always marked confirmed. The chain stops silently if
     * there is no builder or if any setter returns null.
     */
    private fun orderAndOpenNewspaper(item: Purchase?) {
        Timber.tag("Payment").d("orderAndOpenNewspaper item=${item?.orderId}")
        getOrderHelperBuilder()
            ?.setCid(getIssuesResponse?.issueCid)
            ?.setDate(getIssuesResponse?.issueDate)
            ?.setService(getIssuesResponse?.service)
            ?.setIapData(item)
            ?.setIncludeSupplements(getIssuesResponse?.isIncludeSupplements == true)
            ?.setWaitForReady(getIssuesResponse?.isOpenOnReady == true)
            ?.setConfirmedPayment(true)
            ?.setSkipDownload(getIssuesResponse?.isSkipDownload == true)
            ?.setOnOrderCompleteListener { purchased -> onPurchaseResult(purchased) }
            ?.orderNewspaper()
    }

    /**
     * A false result does nothing, so the dialog stays open.
     */
    private fun onPurchaseResult(purchased: Boolean) {
        if (purchased) {
            Timber.tag("Payment")
                .d("item purchased: ${getIssuesResponse?.issueTitle} ${getIssuesResponse?.issueDate}")
            openNewspaperIfNeeded()
            finishWithOK()
        }
    }

    /**
     * The "return_to_payment" flag goes to the authorization screen with request code 2002.
     * Because this fragment is the callback, the result arrives in onNavigationResult. Nothing
     * opens without a dialog router.
     */
    private fun requestAuthorization() {
        val bundle = Bundle()
        bundle.putBoolean("return_to_payment", true)
        dialogRouter?.let {
            ServiceLocator.getInstance().navigationController.openAuthorizationWithCallback(
                it,
                bundle,
                2002,
                this
            )
        }
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    /**
     * The plan is stored before the registration check, so it is still available if the flow
     * continues later. When the user is not registered, the plan is only stored and checkTrialUser
     * opens registration.
     */
    private fun onFeaturedPlanClicked(plan: FeaturedProduct, view: View) {
        lastSelectedSubscriptionPlan = plan
        lastRequestedAction = 2
        if (checkTrialUser()) {
            selectRegularSubscription()
        }
    }

    /**
     * Returns true immediately for a registered service. Otherwise it opens registration with the
     * response attached and returns false. The ServiceAdded listener then accepts only a service
     * whose name matches the response's service, or any service if the response has none, and
     * writes it into the response so that later isRegisteredService checks can see it. Each
     * unregistered call adds another subscription until onDestroyView clears them.
     */
    private fun checkTrialUser(): Boolean {
        if (isRegisteredService()) return true

        val bundle = Bundle()
        bundle.putBoolean("return_to_payment", true)
        bundle.putParcelable("get_issues_result", getIssuesResponse)
        ServiceLocator.getInstance().navigationController.openRegistration(
            dialogRouter,
            bundle,
            2002
        )
        // Pick up the service the user registers with, if it matches the issue's service
        val disposable =
            RxBus.getDefault().observerFor(ServiceAdded::class.java)
                .filter {
                    if (getIssuesResponse?.service != null) {
                        it.service.name == getIssuesResponse?.service?.name
                    } else true
                }
                .subscribe {
                    getIssuesResponse?.service = it.service
                }
        this.disposable.add(disposable)
        return false
    }

    /**
     * Only a plan with a trial available starts anything; any other plan is a no-op here.
     */
    private fun selectRegularSubscription() {
        if (lastSelectedSubscriptionPlan?.isTrialAvailable() == true) {
            startTrial()
        }
    }

    /**
     * Also reached from the view model's StartTrial request. When the controller reports a started
     * trial, onTrialStarted orders the issue with no purchase data.
     */
    private fun startTrial() {
        destroyTrialController()
        trialController = TrialBannerController(activity).onStarted {
            this@PaymentOptionsFragment.onTrialStarted()
        }.tryTrial()
    }

    private fun finishWithOK() {
        dismissWithResult(Activity.RESULT_OK, null)
    }

    private fun onTrialStarted() {
        orderAndOpenNewspaper(null)
    }

    /**
     * Authorization opens through the activity with request code 2004, not through the dialog
     * router.
     */
    private fun onSignInClicked(view: View?) {
        ServiceLocator.getInstance().navigationController.openAuthorization(
            activity,
            2004
        )
    }

    /**
     * Opens the hotspot map and then closes this dialog with finish.
     */
    private fun onFindAccessClicked(view: View?) {
        ServiceLocator.getInstance().navigationController.openHotspotMap(mainRouter, null as String?)
        finish()
    }

    /**
     * Acts only when isGooglePlayEnabled is set. Instead of finishing the dialog, it pops the
     * dialog router back to its root.
     */
    private fun onHotspotMapClicked(view: View) {
        if (ServiceLocator.getInstance().appConfiguration.features.isGooglePlayEnabled) {
            ServiceLocator.getInstance().navigationController.openHotspotMap(mainRouter, null as String?)
            dialogRouter?.popToRoot()
        }
    }

    /**
     * Any exception from onProductPressed is logged and swallowed, so a failed tap leaves the
     * dialog as it is.
     */
    private fun onGooglePlayOptionClicked(product: IapProduct, view: View) {
        try {
            paymentViewModel.onProductPressed(requireActivity(), product, false)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun onBundleOptionClicked(product: IapProduct, view: View) {
        paymentViewModel.onProductPressed(requireActivity(), product, false)
    }

    /**
     * Clearing and then nulling makes repeated calls harmless.
     */
    private fun destroyTrialController() {
        trialController?.clear()
        trialController = null
    }

    private fun stopLoading() {
        progressBar.visibility = View.GONE
        productList.visibility = View.VISIBLE
    }

    /**
     * Called on every payment-data update that carries data. The LiveData observer fires only
     * while the view lifecycle is at least started, so requireView has a view. In the no-payment
     * layout this runs after initDataNoPayment, so the find-access title and click handler set
     * here replace the earlier ones.
     */
    open fun initProductsView(data: PaymentData) {
        val view = requireView()

        productTitle?.run {
            text = getIssuesResponse?.issueTitle
        }

        productView.run {
            removeAllViews()

            // In-app rows are added to productView before the featured plans are refilled in their
            // own container.
            bindInAppProducts()
            bindFeaturedProducts(data, view)

            view.findViewById<View>(R.id.product_find_access).also { button ->
                val vh = ItemViewHolder(button)
                vh.icon.visibility = View.VISIBLE
                vh.title.setText(R.string.product_find_access)
                vh.icon.setImageResource(R.drawable.i_hotspot)
                vh.icon.setColorFilter(ServiceLocator.getInstance().context.getColor(R.color.dravino_main_green))
                vh.itemView.setOnClickListener { onFindAccessClicked(it) }
            }

            // The footer uses the standard LinkMovementMethod, so its links open normally, unlike
            // the sign-in text, which routes links to requestAuthorization.
            view.findViewById<TextView>(R.id.product_footer).also { footer ->
                val footerText = Html.fromHtml(
                    ServiceLocator.getInstance().context.getString(R.string.product_footer)
                )
                val result = URLSpanNoUnderline.format(footerText as Spannable)
                footer.text = result
                footer.movementMethod = LinkMovementMethod.getInstance()
                footer.setLinkTextColor(ContextCompat.getColor(requireContext(), R.color.dravino_main_green))
            }

            // This outer layout is hidden when the hotspot map is disabled, even though the row
            // inside it is wired above.
            val hotSpotMapEnabled = ServiceLocator.getInstance().appConfiguration.navigationOptions.isHotSpotMapEnabled
            view.findViewById<View>(R.id.product_find_access_layout).visibility =
                if (!hotSpotMapEnabled) View.GONE else View.VISIBLE

            bindSigninOption(view)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedViewState: Bundle?
    ): View {
        // Missing arguments are replaced by an empty bundle, so the view model always receives a
        // bundle.
        paymentViewModel.init(
            arguments ?: Bundle(),
            false,
            true,
            true,
            false
        )

        val view: View
        // productTitle is assigned only in this branch; both layouts have the progressBar that
        // stopLoading hides.
        if (resources.getBoolean(R.bool.enable_purchase_options)) {
            view = inflater.inflate(R.layout.payment_options, container, false)
            bindToolbar(view, getString(R.string.select_product))
            productTitle = view.findViewById(R.id.product_title)
            productList = view.findViewById(R.id.products_items_view)
            productView = productList.findViewById(R.id.products_view)
            productViewParent = view.findViewById(R.id.products_parent_view)
            progressBar = view.findViewById(R.id.products_loading_view)
            getIssuesResponse = arguments?.getParcelable("get_issues_result")
        } else {
            view = inflater.inflate(R.layout.payment_options_nopayment, container, false)
            bindToolbar(view, getString(R.string.premium_content))
            productList = view.findViewById(R.id.products_items_view)
            productView = productList.findViewById(R.id.products_view)
            productViewParent = view.findViewById(R.id.products_view)
            progressBar = view.findViewById(R.id.products_loading_view)
            getIssuesResponse = arguments?.getParcelable("get_issues_result")
            initDataNoPayment(view)
        }

        view.applyTopAndBottomWindowInsets()

        // Both observers are bound to the view lifecycle, so they are removed when the view is
        // destroyed.
        paymentViewModel.actionRequestLiveData
            .observe(viewLifecycleOwner, { request -> handleActionRequest(request) })

        paymentViewModel.paymentData.observe(viewLifecycleOwner, { resource ->
            resource.data()?.run {
                stopLoading()
                initProductsView(this)
            }
        })

        return view
    }

    /**
     * Releases the trial controller, the ServiceAdded subscriptions and the order helper's
     * listeners when the view goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        destroyTrialController()
        disposable.clear()
        orderHelper?.clear()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection has to happen here, before onCreateView first touches paymentViewModel.
        PaymentFlowComponent.component.inject(this)
    }

    /**
     * Results of screens started for a result by the activity and those delivered by the
     * navigation router both end up in the view model's handler.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        paymentViewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNavigationResult(requestCode: Int, resultCode: Int, data: Intent?) {
        paymentViewModel.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        const val PURCHASE_BUY_INFO = "BUY_INTENT"
        /**
         * Used in two ways: as a key for GlobalConfiguration.getDimensionSize below featured rows,
         * and multiplied by DPI above plain in-app rows.
         */
        const val IAP_PRODUCTS_GAP = 10

        /**
         * The arguments should carry the issue under "get_issues_result" for the dialog to have a
         * title, service and order data.
         */
        fun newInstance(args: Bundle?): DialogFragment {
            return PaymentOptionsFragment().apply { arguments = args }
        }
    }

    /**
     * Used as a lookup holder for rows outside any RecyclerView. Every root passed in must contain
     * all four ids, since each lookup is stored in a non-null property.
     */
    class ItemViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        var root: View = root
        val title: TextView = root.findViewById(R.id.product_title)
        val details: TextView = root.findViewById(R.id.product_description)
        val price: TextView = root.findViewById(R.id.product_price)
        val icon: ImageView = root.findViewById(R.id.product_logo)
    }
}
