/*
 * Shows a premium purchase dialog and fills it with a subscription landing, a single-issue offer
 * or the full payment options, chosen by the view model's state, then carries out the payment
 * actions the view model asks for. Setup binds the toolbar, hands the fragment arguments to the
 * view model and starts collecting its state and effect flows while the view is resumed. State
 * drives which content is built and whether a progress dialog, alert or dismissal follows. Effects
 * carry PaymentActionRequest values, which this fragment turns into navigation, billing intents,
 * trial banners, orders or error dialogs. Product cells are inflated into llProductsView, and
 * their clicks go back to the view model as actions or startPurchaseFlow calls.
 */
package com.evsanor.dravino.android.paymentflow.ui

import android.animation.LayoutTransition
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import android.widget.LinearLayout.LayoutParams
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.banners.TrialBannerController
import com.evsanor.dravino.android.core.Error
import com.evsanor.dravino.android.core.Loading
import com.evsanor.dravino.android.core.Success
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.domain.model.FeaturedProduct
import com.evsanor.dravino.android.core.domain.model.IapFeaturedProduct
import com.evsanor.dravino.android.core.purchase.BundleProduct
import com.evsanor.dravino.android.core.utils.LicenseLinkMovementMethod
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.dialogs.NetworkErrorDialog
import com.evsanor.dravino.android.dialogs.SelectServiceDialog
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.fragment.BaseDialogBindingFragment
import com.evsanor.dravino.android.iap.IapProduct
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.mylibrary.OrderHelperBuilder
import com.evsanor.dravino.android.navigation.NavigationResultCallback
import com.evsanor.dravino.android.paymentflow.PaymentActionRequest
import com.evsanor.dravino.android.paymentflow.PaymentContentType
import com.evsanor.dravino.android.paymentflow.PaymentData
import com.evsanor.dravino.android.paymentflow.R
import com.evsanor.dravino.android.paymentflow.databinding.FragmentPremiumLandingBinding
import com.evsanor.dravino.android.paymentflow.databinding.PaymentProductBundleBinding
import com.evsanor.dravino.android.paymentflow.di.PaymentFlowComponent
import com.evsanor.dravino.android.paymentflow.download
import com.evsanor.dravino.android.paymentflow.mapper.IapProductVmMapper
import com.evsanor.dravino.android.paymentflow.open
import com.evsanor.dravino.android.paymentflow.orderNewspaper
import com.evsanor.dravino.android.paymentflow.showScreen
import com.evsanor.dravino.android.paymentflow.ui.PremiumLandingContract.Action
import com.evsanor.dravino.android.paymentflow.ui.PremiumLandingContract.Effect
import com.evsanor.dravino.android.paymentflow.ui.PremiumLandingContract.State
import com.evsanor.dravino.android.paymentflow.ui.list.BundleIssueAdapter
import com.evsanor.dravino.android.paymentflow.view.ItemViewHolder
import com.evsanor.dravino.android.paymentflow.view.SingleIssueViewHolder
import com.evsanor.dravino.android.view.URLSpanNoUnderline
import javax.inject.Inject
import kotlinx.coroutines.launch
import com.android.billingclient.api.ProductDetails

/**
 * Implements NavigationResultCallback so that results from screens opened through the dialog
 * router with this fragment as callback reach the same view-model handler as activity results.
 */
class PremiumLandingFragment :
    BaseDialogBindingFragment<FragmentPremiumLandingBinding>(),
    NavigationResultCallback {

    /**
     * The base class uses this to create the binding, so binding can be used from initViews
     * onward.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPremiumLandingBinding
        get() = FragmentPremiumLandingBinding::inflate

    /**
     * Turns billing product details into display models with title, description, pricing info,
     * action title and renewable flag; used by the Play option cells, the bundle cards and the
     * selected-product landing.
     */
    @Inject
    lateinit var iapMapper: IapProductVmMapper

    /**
     * Filled in by the injection in onCreate; the lazy viewModels delegate reads it on first
     * access, so viewModel must not be touched before onCreate has run.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory
    private val viewModel by viewModels<PremiumLandingViewModel> { viewModelProvider }

    /**
     * Registered with the dialog router only on tablets; onAttach and onDetach use the same check,
     * so add and remove stay paired.
     */
    private val fragmentLifecycleCallbacks = PremiumLandingFragmentLifecycleCallbacks()
    /**
     * The trial banner that is currently active, or null; the banner callbacks compare themselves
     * against this field to tell whether they are still current.
     */
    private var trialController: TrialBannerController? = null
    /**
     * Cached order helper, reused across StartOrder requests until an order completes, when the
     * completion listener sets it back to null.
     */
    private var orderHelper: OrderHelperBuilder? = null
    /**
     * Stays false until the first featured product is bound, so that first bind runs with the
     * container's layout transition removed and the initial texts appear without animating.
     */
    private var isTextBound: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (GlobalConfiguration.isTablet()) {
            dialogRouter?.addChangeListener(fragmentLifecycleCallbacks)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before anything reads viewModel, because the view-model factory and the mapper
        // are only set here.
        PaymentFlowComponent.component.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases any trial banner together with the view, so a later StartTrial starts from no
        // active controller.
        destroyTrialController()
    }

    override fun onDetach() {
        super.onDetach()
        if (GlobalConfiguration.isTablet()) {
            dialogRouter?.removeChangeListener(fragmentLifecycleCallbacks)
        }
    }

    override fun onNavigationResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Authorization is opened with this fragment as callback, so its result arrives here
        // rather than in onActivityResult; both paths hand the result to the view model in the
        // same way.
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results started from this fragment also reach the view model, through the same call that
        // onNavigationResult uses.
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The toolbar is bound before the view model is initialized, so the close button works even
     * while the first state is still loading.
     */
    override fun FragmentPremiumLandingBinding.initViews() {
        bindToolbar()
        initializeViewModel()
    }

    /**
     * Switches the landing layout to its compact payment-options form: it hides the see-all
     * button, sets the toolbar title, shrinks the heading and ad texts, and resets the top margins
     * of the icons, ad rows, order button and heading.
     */
    private fun adjustUIForAllPaymentOptions(view: View) {

        val llAd1Container = binding.llGoPremiumAd1Container
        val llAd2Container = binding.llGoPremiumAd2Container
        val llAd3Container = binding.llGoPremiumAd3Container
        val btnSeeAllPaymentOptions = binding.btnSeeAllPaymentOptions

        btnSeeAllPaymentOptions.visibility = View.GONE
        showToolbar(R.string.select_product)

        binding.tvGoPremium.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        binding.tvGoPremiumAd2Line2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)

        for (itemBinding in listOf(binding.tvGoPremiumAd1, binding.tvGoPremiumAd2, binding.tvGoPremiumAd3)) {
            itemBinding.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            // Ad1 and Ad3 are always centered vertically; Ad2 is centered only when its second
            // line is hidden, because with two lines it stays top-aligned next to its icon.
            if (itemBinding != binding.tvGoPremiumAd2 || binding.tvGoPremiumAd2Line2.visibility == View.GONE) {
                val linearLayoutParams = itemBinding.layoutParams as LayoutParams
                linearLayoutParams.gravity = Gravity.CENTER_VERTICAL
            }
        }
        for (itemBinding in listOf(binding.tvGoPremiumAd1Icon, binding.tvGoPremiumAd2Icon, binding.tvGoPremiumAd3Icon)) {
            val marginLayoutParams = itemBinding.layoutParams as MarginLayoutParams
            marginLayoutParams.topMargin = GlobalConfiguration.getDimensionSize(2)
        }

        for (itemBinding in arrayOf<View>(
            llAd1Container,
            llAd2Container,
            llAd3Container,
            binding.btnOrderBtnOk,
        )) {
            val marginLayoutParams = itemBinding.layoutParams as MarginLayoutParams
            marginLayoutParams.topMargin = GlobalConfiguration.getDimensionSize(16)
        }

        val marginLayoutParams =
            binding.tvGoPremium.layoutParams as MarginLayoutParams
        marginLayoutParams.topMargin = GlobalConfiguration.getDimensionSize(16)
    }

    /**
     * The view model is initialized only when arguments exist, while observing starts either way;
     * create() puts the content type and request code into the arguments it is given.
     */
    private fun initializeViewModel() {
        val arguments = this.arguments
        if (arguments != null) {
            viewModel.init(arguments)
        }
        observeViewModel()
    }

    private fun setViewModelAction(action: Action) {
        viewModel.setAction(action)
    }

    /**
     * Both collectors are launched in the view lifecycle scope, and repeatOnLifecycle runs each
     * one only while the view is at least RESUMED, cancelling it when the view drops below that
     * and starting it again on the next resume.
     */
    private fun observeViewModel() {
        val viewState = viewModel.viewState
        val stateOwner = viewLifecycleOwner
        stateOwner.lifecycleScope.launch {
            stateOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewState.collect { processViewState(it) }
            }
        }
        val effect = viewModel.effect
        val effectOwner = viewLifecycleOwner
        effectOwner.lifecycleScope.launch {
            effectOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                effect.collect { processViewEffect(it) }
            }
        }
    }

    /**
     * Content is drawn only when paymentData holds data and a content type is set. The thumbnail
     * is applied on its own, and actionState then decides between the progress dialog, a dismissal
     * that asks for a reload, or a network-error toast. Every state that arrives rebuilds the
     * content views.
     */
    private fun processViewState(state: State) {
        (state.paymentData.data() as PaymentData?)?.let { data ->
            state.paymentContentType?.let { contentType ->
                showCurrentContentType(contentType, data)
            }
        }
        state.singleIssueThumbnail?.let {
            showSingleIssueThumbnail(it)
        }
        when (state.actionState) {
            Loading -> {
                showProgressDialog()
            }
            is Success<*> -> {
                hideProgressDialog()
                // Restoring with nothing to restore still ends in a reload result, but only after
                // the user closes the explanatory alert.
                if (state.actionState.data is PaymentActionRequest.NothingToRestore) {
                    showAlertDialog(
                        getString(R.string.restore_purchases_nothing_to_restore),
                        getString(R.string.restore_purchases_nothing_to_restore_description),
                    ) {
                        dismissWithResult(RESULT_CODE_RELOAD)
                    }
                } else {
                    // Any other successful action closes the dialog at once with
                    // RESULT_CODE_RELOAD.
                    dismissWithResult(RESULT_CODE_RELOAD)
                }
            }
            is Error<*> -> {
                // The progress dialog is hidden before the toast, so a failed action never leaves
                // the spinner on screen.
                hideProgressDialog()
                Toast.makeText(
                    activity,
                    ServiceLocator.getInstance().context.getString(R.string.error_network_error),
                    Toast.LENGTH_LONG,
                ).show()
            }
            else -> {}
        }
    }

    /**
     * Only PaymentAction and Loading effects do anything here; every other effect type is ignored.
     */
    private fun processViewEffect(effect: Effect) {
        when (effect) {
            is Effect.PaymentAction -> {
                handleActionRequest(effect.paymentActionRequest)
            }
            is Effect.Loading -> {
                setLoaderVisibility(effect.isLoading)
            }
            else -> {}
        }
    }

    /**
     * The field is copied to a local before it is set, so the check at the end still sees the
     * value from before this call. On the first call the transition is taken off, texts and
     * buttons are bound, and the same transition object is put back. On later calls the transition
     * stays in place, so text changes animate.
     */
    private fun showFeaturedProduct(featuredProduct: FeaturedProduct) {
        view?.let { view ->
            val isTextBound = isTextBound
            val animation = if (isTextBound) null else disableAnimation()
            bindTexts(view, featuredProduct)
            bindButtons(featuredProduct)
            this.isTextBound = true
            if (!isTextBound) {
                enableLayoutTransition(animation)
            }
        }
    }

    /**
     * Any earlier banner is destroyed first, so only one controller exists at a time. Each
     * callback checks that the captured controller is still trialController, which becomes null
     * after destroyTrialController, so a replaced or cleared banner cannot start actions. A
     * started trial reports OnTrialStarted and tears down the banner; a purchase request reports
     * OnByPremiumPressed and keeps it; a cancel only tears it down.
     */
    private fun createTrialController() {
        destroyTrialController()

        var controller: TrialBannerController? = null

        // Callbacks only react while this controller is still the active one
        controller = TrialBannerController(activity)
            .onStarted {
                if (controller == trialController) {
                    setViewModelAction(Action.OnTrialStarted)
                    destroyTrialController()
                }
            }
            .onPurchasePremium {
                if (controller == trialController) {
                    setViewModelAction(Action.OnByPremiumPressed)
                }
            }
            .onCanceled {
                if (controller == trialController) {
                    destroyTrialController()
                }
            }
            .tryTrial()

        // The controller returned by tryTrial becomes the active one, which is the value its
        // callbacks compare against.
        trialController = controller
    }

    private fun handleActionRequest(request: PaymentActionRequest) {
        // The progress dialog is hidden for every request type before it is dispatched.
        hideProgressDialog()

        when (request) {
            is PaymentActionRequest.Finish -> {
                // Closes the dialog with the request's own result code and no data.
                dismissWithResult(request.code, null)
            }
            is PaymentActionRequest.OpenPaymentConfirmation ->
                request.showScreen(dialogRouter)
            is PaymentActionRequest.OpenScreen -> {
                handleScreenRequest(request)
            }
            is PaymentActionRequest.StartTrial -> {
                createTrialController()
            }
            is PaymentActionRequest.OpenAvailableNewspaper -> {
                // Opening and downloading both need a BaseActivity, so nothing happens when
                // activityAsBase is null.
                activityAsBase?.let { request.open(it) }
            }
            is PaymentActionRequest.DownloadAvailableNewspaper -> {
                activityAsBase?.let { request.download(it) }
            }
            is PaymentActionRequest.StartOrder -> {
                handleStartOrderRequest(request)
            }
            is PaymentActionRequest.Purchase -> {
                handlePurchaseRequest(request)
            }
            is PaymentActionRequest.SelectService -> {
                handleSelectServiceRequest(request)
            }
            is PaymentActionRequest.GetThumbnailMetrics -> {
                // The callback gets the activity and a thumbnail height converted through
                // GlobalConfiguration; it is skipped when the fragment has no activity.
                activity?.let { activity ->
                    val thumbnailHeight = GlobalConfiguration.getDimensionSize(174)
                    request.callback.invoke(activity, thumbnailHeight)
                }
            }
            is PaymentActionRequest.ShowNetworkError -> {
                handleShowNetworkError(request)
            }
            else -> {}
        }
    }

    /**
     * Reads the PendingIntent stored under "BUY_INTENT" and starts its IntentSender for a result
     * with the request's code, an empty fill-in intent and zero flags. Because the activity starts
     * it, the result goes to the activity's onActivityResult. Nothing happens when the key is
     * missing or there is no activity.
     */
    private fun handlePurchaseRequest(request: PaymentActionRequest.Purchase) {
        val purchaseIntent = request.bundle
            .getParcelable<PendingIntent>("BUY_INTENT")

        purchaseIntent?.run {
            activity?.startIntentSenderForResult(
                intentSender,
                request.requestCode,
                Intent(),
                0,
                0,
                0,
            )
        }
    }

    /**
     * Registration and authorization open on top and leave this dialog in place, and authorization
     * passes this fragment as callback so its result comes back through onNavigationResult.
     * Confirmation opens the next screen and then dismisses this dialog. Any other screen value is
     * ignored.
     */
    private fun handleScreenRequest(request: PaymentActionRequest.OpenScreen) {
        when (request.screen) {
            PaymentActionRequest.Screen.RegisterAccount -> {
                ServiceLocator
                    .getInstance()
                    .navigationController
                    .openRegistration(dialogRouter, request.args, request.requestCode)
            }
            PaymentActionRequest.Screen.AuthorizeAccount -> {
                ServiceLocator.getInstance().navigationController.openAuthorizationWithCallback(
                    dialogRouter,
                    request.args,
                    request.requestCode,
                    this,
                )
            }
            PaymentActionRequest.Screen.Confirmation -> {
                val navigationController = ServiceLocator.getInstance().navigationController
                navigationController.openPremiumConfirmation(
                    dialogRouter,
                    request.args,
                    request.requestCode,
                )
                dismiss()
            }
            else -> {}
        }
    }

    private fun handleSelectServiceRequest(request: PaymentActionRequest.SelectService) {
        // The service picker is shown only while the host is not finishing, since requireActivity
        // would otherwise hand a closing activity to the dialog.
        if (!isFinishing) {
            SelectServiceDialog.show(
                requireActivity(),
                request.allServices,
                request.callback,
            )
        }
    }

    /**
     * Reuses or creates the cached helper and attaches a completion listener that passes the
     * result to the request and clears the cache. The request then places the order through that
     * builder. If no helper can be obtained, the safe calls skip the order and the completion is
     * never called.
     */
    private fun handleStartOrderRequest(request: PaymentActionRequest.StartOrder) {
        activityAsBase?.let {
            createOrderHelper(it)
                ?.setOnOrderCompleteListener { success ->
                    request.completion.invoke(success)
                    orderHelper = null
                }
                ?.let { builder ->
                    request.orderNewspaper(builder)
                }
        }
    }

    /**
     * Asks the service locator only while nothing is cached; a null answer stays null, so the next
     * call asks again.
     */
    private fun createOrderHelper(activity: BaseActivity): OrderHelperBuilder? {
        if (orderHelper == null) {
            orderHelper = ServiceLocator.getInstance().getOrderService(activity)
        }
        return orderHelper
    }

    /**
     * Shown only while the host is not finishing; the request's callback goes to the dialog, and
     * the trailing block closes this fragment with result code 0 and no data.
     */
    private fun handleShowNetworkError(request: PaymentActionRequest.ShowNetworkError) {
        if (!isFinishing) {
            NetworkErrorDialog.show(
                requireActivity(),
                request.callback,
            ) {
                dismissWithResult(0, null)
            }
        }
    }

    /**
     * The controller is cleared before the field is nulled; from then on its callbacks fail the
     * identity check in createTrialController.
     */
    private fun destroyTrialController() {
        trialController?.apply {
            clear()
            trialController = null
        }
    }

    /**
     * Removes the container's layout transition, runs the action and puts the same transition
     * back, so the changes made by the action appear immediately instead of animating.
     */
    private fun runWithoutAnimation(action: () -> Unit) {
        val layoutTransition = disableAnimation()
        action.invoke()
        enableLayoutTransition(layoutTransition)
    }

    /**
     * Returns the transition that was set, which may be null, so the caller can restore exactly
     * that object later.
     */
    private fun disableAnimation(): LayoutTransition? {
        val transition = binding.llGoPremiumContainer.layoutTransition
        binding.llGoPremiumContainer.layoutTransition = null
        return transition
    }

    private fun enableLayoutTransition(transition: LayoutTransition?) {
        binding.llGoPremiumContainer.layoutTransition = transition
    }

    /**
     * Landing clears the product list, adds a sign-in cell that uses the process_after_sign_in
     * argument (false when missing) and shows the subscription. SingleIssue builds the issue
     * offer. PaymentOptions shows the subscription and then the full list of products. After each
     * case the view model is told which content was shown and which product was selected.
     */
    private fun showCurrentContentType(contentType: PaymentContentType, data: PaymentData) {
        when (contentType) {
            PaymentContentType.Landing -> {
                binding.llProductsView.removeAllViews()
                val processAfterSignIn = arguments?.getBoolean("process_after_sign_in", false) ?: false
                showSignInButton(binding.llProductsView, processAfterSignIn)
                showSubscription(data)
            }
            PaymentContentType.SingleIssue -> {
                showSingleIssue(data)
            }
            PaymentContentType.PaymentOptions -> {
                showSubscription(data)
                showAllPaymentOptions(data)
            }
            else -> {}
        }
        viewModel.onShowContent(contentType, data.selectedProduct)
    }

    private fun showSubscription(data: PaymentData?) {
        // A selected product in the data takes priority and fills the landing texts from its
        // details; only without one does the view model supply a featured subscription, and
        // nothing is shown when that is null too.
        data?.selectedProduct?.let { bindProductLanding(it) } ?: run {
            viewModel.getPremiumSubscription(data)?.let { showFeaturedProduct(it) }
        }
    }

    /**
     * Looks up the image by id on each call, so a thumbnail that arrives in a later state still
     * reaches the cell that showSingleIssueInfo inflated; it does nothing if that cell is not in
     * the view.
     */
    private fun showSingleIssueThumbnail(bitmap: Bitmap) {
        view?.findViewById<ImageView>(R.id.single_issue_image)?.let {
            showSingleIssueThumbnail(it, bitmap)
        }
    }

    /**
     * A null bitmap leaves the card unchanged. Otherwise the image height is reduced to the
     * bitmap's height but never raised: with a layout height of 400 and a bitmap 300 high the
     * height becomes 300, while a bitmap 500 high keeps 400. The parent card is then made visible.
     */
    private fun showSingleIssueThumbnail(imageView: ImageView, bitmap: Bitmap?) {
        bitmap?.let {
            imageView.setImageBitmap(it)
            if (imageView.layoutParams.height > it.height) {
                imageView.layoutParams.height = it.height
            }
            (imageView.parent as CardView).visibility = View.VISIBLE
        }
    }

    /**
     * The cell is added only when the view model allows signing in; callers that leave out the
     * flag get true.
     */
    private fun showSignInButton(productsView: ViewGroup, processOrderAfterSignIn: Boolean = true) {
        if (viewModel.canSignIn()) {
            productsView.addView(createSignInView(productsView, processOrderAfterSignIn))
        }
    }

    /**
     * The hotspot cell depends only on the app configuration's feature flag, not on the payment
     * data.
     */
    private fun showHotspotButtonIfNeeded(productsView: ViewGroup) {
        if (ServiceLocator.getInstance().appConfiguration.features.isHotspotsEnable) {
            productsView.addView(createHotSpotView(productsView))
        }
    }

    private fun createSignInView(parentView: ViewGroup, processOrderAfterSignIn: Boolean): View {
        val view = LayoutInflater
            .from(parentView.context)
            .inflate(R.layout.payment_product_text_cell, parentView, false)

        val button = view.findViewById<TextView>(R.id.button)
        // Building the cell also stores the process-after-sign-in flag in the view model, so the
        // last cell built decides the flag for the next sign-in press.
        viewModel.updateProcessOrderAfterSignIn(processOrderAfterSignIn)
        button.setText(R.string.sing_in)
        button.setOnClickListener { setViewModelAction(Action.OnSignInPressed) }
        return view
    }

    /**
     * The button opens the hotspot map through the dialog router and then finishes this dialog;
     * the bottom divider is turned on only for this cell.
     */
    private fun createHotSpotView(parentView: ViewGroup): View {
        val view = LayoutInflater
            .from(parentView.context)
            .inflate(R.layout.payment_product_text_cell, parentView, false)

        val button = view.findViewById<TextView>(R.id.button)
        button.setText(R.string.product_find_access)
        button.setOnClickListener {
            ServiceLocator.getInstance().navigationController.openHotspotMapDialog(dialogRouter)
            finish()
        }

        val divider = view.findViewById<View>(R.id.bottom_divider)
        divider.visibility = View.VISIBLE

        return view
    }

    /**
     * The single-issue row of the product list shows the issue title and date from the view model
     * and the issue price. Taps on the cell and on the price both send OnSingleIssuePressed.
     */
    private fun createSingleIssueViewHolder(
        parentView: ViewGroup,
        data: PaymentData,
    ): ItemViewHolder {
        val view = LayoutInflater
            .from(parentView.context)
            .inflate(R.layout.payment_product_info_single, parentView, false)

        val holder = ItemViewHolder(view)

        holder.details.apply {
            text = viewModel.issueTitleDateString
            visibility = View.VISIBLE
        }
        holder.price.apply {
            text = data.getIssuesResponse.issuePrice
            visibility = View.VISIBLE
        }

        holder.root
            .findViewById<ViewGroup>(R.id.dravino_cell)
            .setOnClickListener { setViewModelAction(Action.OnSingleIssuePressed) }

        holder.price.setOnClickListener { setViewModelAction(Action.OnSingleIssuePressed) }

        return holder
    }

    /**
     * Row used when no IAP products are present but the issue has a positive raw price: title, a
     * formatted date in the optional second details view and the price, with taps on the row and
     * on the price both sending OnSingleIssuePressed.
     */
    private fun createSingleIssueOneOptionHolder(
        parentView: ViewGroup,
        data: PaymentData,
    ): ItemViewHolder {
        val view = LayoutInflater
            .from(parentView.context)
            .inflate(R.layout.payment_product_info_single_onlyoption, parentView, false)

        val holder = ItemViewHolder(view)

        holder.details.apply {
            text = data.getIssuesResponse.issueTitle
            visibility = View.VISIBLE
        }

        holder.details2?.apply {
            text = viewModel.getDateString(data.getIssuesResponse.issueDate)
            visibility = View.VISIBLE
        }

        holder.price.apply {
            text = data.getIssuesResponse.issuePrice
            visibility = View.VISIBLE
        }

        holder.root.setOnClickListener { setViewModelAction(Action.OnSingleIssuePressed) }

        holder.price.setOnClickListener { setViewModelAction(Action.OnSingleIssuePressed) }

        return holder
    }

    /**
     * Runs only when direct payments are enabled. It reuses the first child of the image container
     * when there is one, so repeated renders do not stack cells, and otherwise inflates the cell
     * into the container. It then fills title, date and thumbnail and turns the order button into
     * a price button for the issue.
     */
    private fun showSingleIssueInfo(view: View, data: PaymentData) {
        if (!viewModel.isEnableDirectPayments) {
            return
        }
        val singleIssueImageContainer = binding.flIssueImageContainer
        val cellView =
            if (singleIssueImageContainer.childCount > 0) {
                singleIssueImageContainer.getChildAt(0)
            } else {
                LayoutInflater.from(view.context).inflate(
                    R.layout.premium_landing_single_issue_cell,
                    singleIssueImageContainer,
                    true,
                )
            }

        val holder = SingleIssueViewHolder(cellView)
        val issuesResponse = data.getIssuesResponse
        holder.title.text = issuesResponse.issueTitle
        holder.date.text = viewModel.getDateString(issuesResponse.issueDate)

        // Uses the thumbnail already held in the current state; a null value is ignored here, and
        // a thumbnail that arrives later is applied through processViewState.
        showSingleIssueThumbnail(holder.image, viewModel.viewState.value.singleIssueThumbnail)

        binding.btnOrderBtnOk.apply {
            text = issuesResponse.issuePrice
            setOnClickListener { setViewModelAction(Action.OnSingleIssuePressed) }
        }

        val marginLayoutParams = binding.btnOrderBtnOk
            .layoutParams as MarginLayoutParams

        // The order button's top margin is reset each time this runs; adjustUIForAllPaymentOptions
        // sets the same value in the compact layout.
        marginLayoutParams.topMargin = GlobalConfiguration.getDimensionSize(16)
    }

    /**
     * The whole single-issue rebuild runs with the layout transition off, so the hidden premium
     * sections and the new cells change without animating; nothing happens without a view.
     */
    private fun showSingleIssue(data: PaymentData) {
        view?.let { view ->
            runWithoutAnimation {
                showSingleIssue(view, data)
            }
        }
    }

    private fun showSingleIssue(view: View, data: PaymentData) {
        // The title reads as buying this issue when direct payments are on or there is at most one
        // IAP product; for example, two IAP products with direct payments off give the
        // select-product title.
        showToolbar(if (viewModel.isEnableDirectPayments ||
                data.getIssuesResponse.iapProducts.size <= 1
            ) R.string.order_buy_this_issue else R.string.select_product,)

        val tvGoPremiumText = binding.tvGoPremium

        tvGoPremiumText.toGone()
        binding.llGoPremiumAd1Container.toGone()
        binding.llGoPremiumAd2Container.toGone()
        binding.llGoPremiumAd3Container.toGone()
        binding.btnSeeAllPaymentOptions.toGone()

        showSingleIssueInfo(view, data)

        // The list is rebuilt in a fixed order: IAP products, bundles, sign-in, hotspot, and then
        // the footer below the list.
        binding.llProductsView.removeAllViews()

        val iapProducts = data.getIssuesResponse.iapProducts

        showIapProducts(iapProducts, binding.llProductsView)
        showBundleProducts(data, binding.llProductsView)
        showSignInButton(binding.llProductsView)
        showHotspotButtonIfNeeded(binding.llProductsView)
        bindProductFooter()
    }

    /**
     * Products with more newspapers come first; sortedByDescending keeps equal counts in their
     * input order, so products with 0, 3 and 1 newspapers are shown as 3, 1, 0. A product with no
     * newspapers and without hasAllCid gets a plain option cell, and every other product gets a
     * bundle card.
     */
    private fun showIapProducts(
        iapProducts: List<IapProduct>,
        productsView: ViewGroup,
    ) {
        val multipleProducts = iapProducts.size > 1
        for (product in iapProducts.sortedByDescending { it.newspapers.size }) {
            productsView.addView(
                if (product.newspapers.isEmpty() && !product.hasAllCid) {
                    createGooglePlayOptionViewHolder(productsView, product, multipleProducts).root
                } else {
                    createGooglePlayBundleOptionViewHolder(productsView, product)
                },
            )
        }
    }

    private fun bindToolbar() {
        val toolbar = binding.toolbar
        toolbar.setNavigationIcon(R.drawable.ic_close_white)
        // The close button finishes the dialog without setting any result.
        toolbar.setNavigationOnClickListener { finish() }
    }

    /**
     * Bundle products are listed only when direct payments are enabled, with one subscription cell
     * each.
     */
    private fun showBundleProducts(data: PaymentData, productsView: ViewGroup) {
        if (viewModel.isEnableDirectPayments) {
            data.getIssuesResponse.bundleProducts.forEach { bundleProduct ->
                val holder = createIssueSubscriptionViewHolder(productsView, bundleProduct)
                productsView.addView(holder.root)
            }
        }
    }

    /**
     * One layout serves both modes; the direct-payments flag decides how it is filled.
     */
    private fun createGooglePlayOptionViewHolder(
        parentView: ViewGroup,
        product: IapProduct,
        multipleProducts: Boolean,
    ): ItemViewHolder {
        val view = LayoutInflater
            .from(parentView.context)
            .inflate(R.layout.payment_product_info_google, parentView, false)

        val holder = ItemViewHolder(view)
        if (viewModel.isEnableDirectPayments) {
            bindGooglePlayOptionWhenDirectPaymentsEnabledViewHolder(holder, product, multipleProducts)
        } else {
            bindGooglePlayOptionDirectPaymentsDisabledViewHolder(holder, product)
        }
        return holder
    }

    /**
     * The title is the fixed Play purchase label, and the product name is added as details only
     * when more than one IAP product is listed, to tell them apart. Taps on the row and on the
     * price both start the purchase flow with false.
     */
    private fun bindGooglePlayOptionWhenDirectPaymentsEnabledViewHolder(
        holder: ItemViewHolder,
        product: IapProduct,
        multipleProducts: Boolean,
    ) {
        holder.title.setText(R.string.product_buy_with_play)
        if (multipleProducts) {
            holder.details.apply {
                text = product.name
                visibility = View.VISIBLE
            }
        }
        holder.price.apply {
            text = product.productPrice
            visibility = View.VISIBLE
        }
        holder.icon?.visibility = View.VISIBLE
        holder.root.setOnClickListener {
            viewModel.startPurchaseFlow(requireActivity(), product, false)
        }
        holder.price.setOnClickListener {
            viewModel.startPurchaseFlow(requireActivity(), product, false)
        }
    }

    /**
     * Texts come from the mapped product details; without skuDetails the mapped model is null and
     * the title, description and price are set to null. The icon is hidden in this mode.
     */
    private fun bindGooglePlayOptionDirectPaymentsDisabledViewHolder(
        holder: ItemViewHolder,
        product: IapProduct,
    ) {
        val iapProductVm = product.skuDetails?.run {
            iapMapper.mapWithParam(this, product.productPrice, product.isRenewable)
        }

        holder.title.text = iapProductVm?.title
        holder.details.apply {
            text = iapProductVm?.description
            toVisible()
        }
        holder.price.apply {
            text = iapProductVm?.price
            toVisible()
        }

        holder.icon?.toGone()

        holder.root.setOnClickListener {
            viewModel.startPurchaseFlow(requireActivity(), product, false)
        }
        holder.price.setOnClickListener {
            viewModel.startPurchaseFlow(requireActivity(), product, false)
        }
    }

    /**
     * A Days period gives the every-days text with its value. For any other dimension, a value of
     * exactly 12 gives the yearly text and other values give the monthly plural: Days 7 uses 7, 12
     * gives the yearly string, and 3 picks the plural for 3 with 3 as its format argument.
     */
    private fun getBillingPeriodDescription(product: BundleProduct): String? {
        val period = product.period
        if (period.dimension == BundleProduct.Period.PeriodDimension.Days) {
            return getString(
                R.string.go_premium_issue_subscription_payment_period_every_days,
                period.value,
            )
        }
        if (period.value == 12) {
            return getString(R.string.go_premium_issue_subscription_payment_period_year)
        }

        val resources = resources ?: return null
        return resources.getQuantityString(
            R.plurals.go_premium_issue_subscription_payment_period_every_month,
            period.value,
            *arrayOf(period.value),
        )
    }

    /**
     * Title and price always come from the bundle product. The details line and billing period are
     * filled only when the view model has an issue schedule and the product is a subscription.
     * Taps on the row and on the price go to onProductPressed.
     */
    private fun createIssueSubscriptionViewHolder(
        parentView: ViewGroup,
        product: BundleProduct,
    ): ItemViewHolder {
        val view = LayoutInflater
            .from(parentView.context)
            .inflate(R.layout.payment_product_info_subscription, parentView, false)

        val holder = ItemViewHolder(view)

        holder.title.text = product.name
        holder.price.apply {
            text = product.price
            visibility = View.VISIBLE
        }

        viewModel
            .issueSchedule
            ?.let { schedule ->

                if (product.isSubscription) {
                    holder.details.apply {
                        text = parentView.resources.getString(
                            R.string.go_premium_issue_subscription_details_format,
                            schedule.toString(parentView.context),
                        )
                        visibility = View.VISIBLE
                    }
                    holder.details2?.text = getBillingPeriodDescription(product)
                }
            }

        holder.root.setOnClickListener { viewModel.onProductPressed(product) }
        holder.price.setOnClickListener { viewModel.onProductPressed(product) }
        return holder
    }

    /**
     * Builds a bundle card whose texts come from the mapped product details, all null when
     * skuDetails is missing. The renewal footer is shown only for mapped products that are
     * renewable. The publication strip is filled when the product lists newspapers and hidden
     * otherwise, as with hasAllCid products. The subscribe button starts the purchase flow with
     * false.
     */
    private fun createGooglePlayBundleOptionViewHolder(
        parentView: ViewGroup,
        product: IapProduct,
    ): View {
        val binding = PaymentProductBundleBinding
            .inflate(LayoutInflater.from(parentView.context))

        val iapProductVm = product.skuDetails?.run {
            iapMapper.mapWithParam(
                this,
                product.productPrice,
                product.isRenewable,
            )
        }

        binding.tvTitle.text = iapProductVm?.title
        binding.tvDescription.text = iapProductVm?.description
        binding.tvPaymentInfo.text = iapProductVm?.pricingInfo
        binding.btnSubscribe.text = iapProductVm?.actionTitle

        val isFooterVisible = iapProductVm?.isRenewable ?: false

        binding.footer.visibility = if (isFooterVisible) View.VISIBLE else View.GONE

        val horizontalMargin = resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
        val publicationWidth = resources.getDimensionPixelOffset(R.dimen.bundle_payment_options_publication_width)

        if (product.newspapers.isNotEmpty()) {
            binding.rvIssues.apply {
                // Spacing around the bundle's publication thumbnails
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State,
                    ) {
                        // Only the first item gets a left offset and every item gets a right one,
                        // so the edges and the gaps are all one margin wide: three thumbnails give
                        // margin, item, margin, item, margin, item, margin.
                        if (parent.getChildAdapterPosition(view) == 0) {
                            outRect.left = horizontalMargin
                        }
                        outRect.right = horizontalMargin
                    }
                })
                adapter = BundleIssueAdapter(
                    requireContext(),
                    product.newspapers,
                    viewModel.baseThumbnailUrl,
                    publicationWidth,
                )
            }
        } else {
            binding.rvIssues.toGone()
        }

        binding.btnSubscribe.setOnClickListener {
            viewModel.startPurchaseFlow(requireActivity(), product, false)
        }

        return binding.root
    }

    /**
     * The footer's HTML string is turned into links without underline, made clickable through the
     * license movement method and colored green. The restore-purchases link is shown only when
     * direct payments are off and asks the view model to recover IAP purchases.
     */
    private fun bindProductFooter() {
        binding.tvProductFooter.apply {
            text = URLSpanNoUnderline.format(
                Html.fromHtml(ServiceLocator.getInstance().context.getString(R.string.product_footer)) as Spannable,
            )
            movementMethod = LicenseLinkMovementMethod.getInstance(context)
            setLinkTextColor(ContextCompat.getColor(context, R.color.dravino_main_green))
        }

        binding.tvRecoverPurchases.apply {
            visibility = if (viewModel.isEnableDirectPayments) View.GONE else View.VISIBLE
            text = Html.fromHtml(getString(R.string.premium_restore_purchases))
            setOnClickListener { viewModel.recoverIapPurchases() }
        }
    }

    private fun bindTexts(view: View, featuredProduct: FeaturedProduct) {
        // With a trial available, both ad lines are formatted by the featured product, and the
        // second line becomes a tappable link that sends TryForFreePressed; without a trial the
        // no-trial text is used and the second line is hidden.
        if (viewModel.isTrialAvailable) {
            with(binding) {
                tvGoPremiumAd2.text = featuredProduct.getFormatterString(resources.getString(R.string.go_premium_ad2))
                tvGoPremiumAd2Line2.apply {
                    text = URLSpanNoUnderline.format(
                        Html.fromHtml(
                            featuredProduct.getFormatterString(resources.getString(R.string.go_premium_ad2_line2)),
                        ) as Spannable,
                    )
                    setLinkTextColor(ContextCompat.getColor(context, R.color.dravino_main_green))
                    setOnClickListener { setViewModelAction(Action.TryForFreePressed) }
                    toVisible()
                }
            }
        } else {
            binding.tvGoPremiumAd2.text = resources.getString(R.string.go_premium_ad2_notrial)
            binding.tvGoPremiumAd2Line2.visibility = View.GONE
        }
    }

    /**
     * The button label is the free-trial text when a trial is available, and otherwise the term
     * label formatted with the price. A tap starts the purchase flow with true for an IAP featured
     * product and sends TryForFreePressed for any other product, whether or not a trial is
     * available.
     */
    private fun bindButtons(premiumSubscription: FeaturedProduct) {
        bindProductFooter()
        val isTrialAvailable = viewModel.isTrialAvailable
        val button = binding.btnOrderBtnOk
        button.visibility = View.VISIBLE
        if (isTrialAvailable) {
            button.text = button.resources?.getString(R.string.go_premium_start_free_trial)
        } else {
            button.text = button.resources?.getString(premiumSubscription.term.label, premiumSubscription.price)
        }
        button.setOnClickListener {
            if (premiumSubscription is IapFeaturedProduct) {
                viewModel.startPurchaseFlow(requireActivity(), premiumSubscription.iapProduct, true)
            } else {
                setViewModelAction(Action.TryForFreePressed)
            }
        }
    }

    /**
     * Replaces the generic premium heading with the selected product's mapped title, description
     * and pricing, hides the second ad line and wires the order button to buy that exact product.
     */
    private fun bindProductLanding(selectedProduct: ProductDetails) {
        with(binding) {
            val productsViewModel = iapMapper.map(selectedProduct)

            tvGoPremium.toGone()

            tvProductTitle.apply {
                toVisible()
                text = productsViewModel.title
            }
            tvGoPremiumAd1.text = productsViewModel.description
            tvGoPremiumAd2.text = productsViewModel.pricingInfo

            tvGoPremiumAd2Line2.toGone()

            btnOrderBtnOk.apply {
                text = productsViewModel.actionTitle
                setOnClickListener {
                    viewModel.startPurchaseFlow(requireActivity(), selectedProduct, false)
                }
                toVisible()
            }

            bindProductFooter()
        }
    }

    /**
     * Clears the list and puts a single-issue row first when direct payments are on: the full row
     * when IAP products exist, otherwise the one-option row if the raw price is above 0.0. It then
     * appends IAP products, bundles, sign-in and hotspot in that order.
     */
    private fun showProducts(view: View, data: PaymentData) {
        with(binding.llProductsView) {
            removeAllViews()
            val iapProducts = data.getIssuesResponse.iapProducts ?: listOf()

            if (iapProducts.isNotEmpty() && viewModel.isEnableDirectPayments) {
                addView(createSingleIssueViewHolder(this, data).root)
            } else if (data.getIssuesResponse.priceRaw > 0.0 && viewModel.isEnableDirectPayments) {
                addView(createSingleIssueOneOptionHolder(this, data).root)
            }

            showIapProducts(iapProducts, this)
            showBundleProducts(data, this)
            showSignInButton(this)
            showHotspotButtonIfNeeded(this)
        }
    }

    private fun showToolbar(@StringRes titleRes: Int) {
        with(binding.toolbarTitle) {
            visibility = View.VISIBLE
            setText(titleRes)
        }
    }

    /**
     * The loader and the premium container are never visible at the same time.
     */
    private fun setLoaderVisibility(visible: Boolean) {
        binding.productsLoadingView.visibility = if (visible) View.VISIBLE else View.GONE
        binding.llGoPremiumContainer.visibility = if (visible) View.GONE else View.VISIBLE
    }

    /**
     * Does nothing without a view; otherwise it switches to the compact layout and then rebuilds
     * the product list from the data.
     */
    fun showAllPaymentOptions(data: PaymentData) {
        view?.let { view ->
            adjustUIForAllPaymentOptions(view)
            showProducts(view, data)
        }
    }

    companion object {
        /**
         * Stored in the arguments under "requestForResult"; its value equals RESULT_CODE_RELOAD.
         */
        private const val REQUEST_CODE = 1024
        const val RESULT_CODE_RELOAD = 1024

        /**
         * Writes into the given bundle itself: "is_long" true selects Landing and false or missing
         * selects PaymentOptions, stored by ordinal. When "newspaper_info" is present its schedule
         * ordinal is stored, or -1 if there is no schedule. The request code is added as well.
         * Null arguments produce a fragment without arguments, and then the view model is never
         * initialized.
         */
        fun create(arguments: Bundle?): PremiumLandingFragment {
            arguments?.apply {
                putInt(
                    "PaymentViewModelContentTypeKey",
                    if (getBoolean("is_long")) {
                        PaymentContentType.Landing
                    } else {
                        PaymentContentType.PaymentOptions
                    }.ordinal,
                )
                getParcelable<NewspaperInfo>("newspaper_info")?.apply {
                    putInt(
                        "PaymentViewModelIssueScheduleKey",
                        schedule?.ordinal ?: -1,
                    )
                }
                putInt("requestForResult", REQUEST_CODE)
            }
            return PremiumLandingFragment().apply {
                this.arguments = arguments
            }
        }
    }
}
