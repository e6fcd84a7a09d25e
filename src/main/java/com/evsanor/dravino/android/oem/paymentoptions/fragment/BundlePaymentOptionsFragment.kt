/*
 * Shows a dialog listing bundle and in-app purchase options and carries out whatever the user
 * picks, with a view model making the decisions. onViewCreated looks up the views, then starts the
 * view model twice (first with the raw arguments, then with typed options) and subscribes to its
 * LiveData. The option list fills the RecyclerView, or, when it is empty, an account-status dialog
 * is shown and this screen closes. Action requests from the view model are sent to navigation,
 * dialogs, newspaper opening or downloading, or ordering. Results from screens opened here come
 * back through onNavigationResult into the view model.
 */
package com.evsanor.dravino.android.oem.paymentoptions.fragment

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.Loading
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.Success
import com.evsanor.dravino.android.core.catalog.bundles.Bundle as BillableBundle
import com.evsanor.dravino.android.core.catalog.bundles.NewspaperBundleInfo
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.graphics.LoadIssueThumbnailParams
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.dialogs.NetworkErrorDialog
import com.evsanor.dravino.android.dialogs.SelectServiceDialog
import com.evsanor.dravino.android.fragment.BaseDialogFragment
import com.evsanor.dravino.android.iap.IapProduct
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper
import com.evsanor.dravino.android.mylibrary.OrderHelperBuilder
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.navigation.NavigationResultCallback
import com.evsanor.dravino.android.oem.R
import com.evsanor.dravino.android.oem.di.DependencyLocator
import com.evsanor.dravino.android.oem.paymentoptions.adapter.BundlePaymentOptionsAdapter
import com.evsanor.dravino.android.oem.paymentoptions.adapter.BundlePaymentOptionsCellBinder
import com.evsanor.dravino.android.oem.paymentoptions.model.BundlePaymentOptionsItemView
import com.evsanor.dravino.android.oem.paymentoptions.vm.BundlePaymentOptionsViewModel
import com.evsanor.dravino.android.paymentflow.PaymentActionRequest
import com.evsanor.dravino.android.paymentflow.PaymentContentType
import com.evsanor.dravino.android.paymentflow.download
import com.evsanor.dravino.android.paymentflow.open
import com.evsanor.dravino.android.paymentflow.orderNewspaper
import com.evsanor.dravino.android.paymentflow.showScreen
import com.evsanor.dravino.android.view.LoadingStatusView
import com.evsanor.dravino.android.view.bind

import javax.inject.Inject

/**
 * It implements NavigationResultCallback so that screens opened with this fragment as callback,
 * such as authorization in handleScreenRequest, report back into onNavigationResult.
 */
class BundlePaymentOptionsFragment : BaseDialogFragment(), NavigationResultCallback {

    companion object {
        /**
         * initializeViewModel reads the keys "cids", "get_issues_result",
         * "not_allow_buying_single_issue" and "show_single_issue_as_latest" from these arguments.
         * A null bundle is treated as an empty one.
         */
        fun newInstance(args: Bundle?): BundlePaymentOptionsFragment =
            BundlePaymentOptionsFragment().apply { this.arguments = args }
    }

    /**
     * The viewModels delegate below uses this factory, which is filled only by the injection in
     * onAttach. If DependencyLocator.component is null nothing is injected, and the first use of
     * any of these lateinit fields throws.
     */
    @Inject lateinit var viewModelProvider: ViewModelProvider.Factory
    @Inject lateinit var serviceManager: ServiceManager
    @Inject lateinit var navigationController: NavigationController
    @Inject lateinit var appConfiguration: AppConfiguration

    private val viewModel: BundlePaymentOptionsViewModel by viewModels { viewModelProvider }

    private var signInButton: TextView? = null
    /**
     * Shows the loading and empty states. Its button triggers onTryAgainPressed.
     */
    internal var loadingStatusView: LoadingStatusView? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Caches one order helper between createOrderHelper and the end of an order, when the
     * completion listener sets it back to null.
     */
    private var orderHelper: OrderHelperBuilder? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        DependencyLocator.component?.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bundles_payment_options, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the OpenNewspaperHelper.openNewspaper call in onPublicationClicked and runs
        // each time the view is torn down.
        OpenNewspaperHelper.clear()
    }

    override fun onNavigationResult(requestCode: Int, resultCode: Int, data: Intent?) {
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are looked up before the observers are registered, so the observers in
        // observeViewModel find the view fields already set.
        bindView(view)
        initializeViewModel()
    }

    private fun bindView(rootView: View) {
        signInButton = rootView.findViewById(R.id.oem_bundles_payment_options_sign_in)
        loadingStatusView = rootView.findViewById(R.id.oem_bundles_payment_options_loading_status_view)

        // The nullable cast means a missing list view leaves recyclerView null, and updateData
        // then returns without building an adapter.
        recyclerView = (rootView.findViewById(R.id.oem_bundles_payment_options_list) as RecyclerView?)?.apply {
            layoutManager = LinearLayoutManager(rootView.context, RecyclerView.VERTICAL, false)
        }

        rootView.findViewById<View>(R.id.oem_bundles_payment_options_close).setOnClickListener {
            // The close button always reports RESULT_CANCELED with no data.
            dismissWithResult(Activity.RESULT_CANCELED, null)
        }

        signInButton?.setOnClickListener {
            viewModel.onSignInPressed()
        }

        loadingStatusView?.getButton()?.setOnClickListener {
            viewModel.onTryAgainPressed()
        }
    }

    // Device accounts must register first; the purchase continues once registration reports success.
    private fun checkForOpenRegistrationFirst(call: () -> Unit) {
        // The registration gate applies only to the isFinancialTimes build when the primary
        // service is a device account. In every other case the action runs at once at the final
        // call().
        val appBuild = appConfiguration.appBuild
        if (appBuild.isFinancialTimes && serviceManager.primaryService?.isDeviceAccount == true) {
            val requestCode = "registration"
            dialogRouter?.let {
                // The listener is removed only after a true registration_result. A false result
                // leaves it in place, so a later success still runs the pending purchase.
                it.setFragmentResultListener(requestCode) { _, result ->
                    val isRegistered = result.getBoolean("registration_result")
                    if (isRegistered) {
                        call()
                        dialogRouter?.let { router ->
                            router.clearFragmentResultListener(requestCode)
                        }
                    }
                }
            }
            // The request code -1 and the "return_to_payment" flag go to registration. The
            // purchase then depends on the fragment result above, not on onNavigationResult.
            navigationController.openRegistration(
                dialogRouter,
                bundleOf(
                    "return_to_payment" to true
                ),
                -1
            )
            // This return defers the action until registration succeeds, so it never runs
            // immediately as well.
            return
        }
        call()
    }

    private fun initializeViewModel() {
        // With no arguments, the options below get a null issues result, null cids and both flags
        // false.
        val args = arguments ?: Bundle()

        viewModel.init(
            args,
            false,
            true,
            true,
            false
        )

        val cids = args.getStringArrayList("cids")
        // The cids ArrayList is copied into a List. A missing "show_single_issue_as_latest" key
        // reads as false.
        val options = BundlePaymentOptionsViewModel.BundlePaymentOptions(
            args.getParcelable<GetIssuesResponse>("get_issues_result"),
            cids?.toList(),
            args.getBoolean("not_allow_buying_single_issue", false),
            args.getBoolean("show_single_issue_as_latest")
        )

        viewModel.init(options)
        // Observation starts only after both init calls have given the view model its input.
        observeViewModel()
    }

    private fun observeViewModel() {
        // This only updates a binder that already exists. Before the first list arrives there is
        // no adapter, and createBundlePaymentOptionBinder then picks up the current thumbnailUrl
        // value itself.
        viewModel.thumbnailUrl.observe(viewLifecycleOwner, Observer { baseUrl ->
            val adapter = recyclerView?.adapter as? BundlePaymentOptionsAdapter
            val cellBinder = adapter?.cellBinder
            cellBinder ?: return@Observer
            cellBinder.baseUrl = baseUrl
        })

        viewModel.paymentOptionsLiveData.observe(viewLifecycleOwner, Observer { options ->
            options ?: return@Observer
            // An empty result means nothing is available for this account: explain and close.
            if (options.data()?.isEmpty() == true) {
                // The context is captured here so the Sign in and Sign up handlers can use it
                // after this dialog has been dismissed below.
                val context = requireContext()
                // The account-status message is authorization_text with the edition name put into
                // its placeholder.
                val message = String.format(
                    getString(R.string.authorization_text),
                    getString(R.string.smart_edition_name)
                )
                // The alert is built on the activity rather than this fragment, which lets it stay
                // on screen after dismissWithResult closes this dialog.
                val noIssuesDialog: AlertDialog.Builder = AlertDialog.Builder(
                    requireActivity(),
                    R.style.Theme_Dravino_Info_Dialog_Alert
                ).apply {
                    setTitle(getString(R.string.account_status))
                    setMessage(message)
                    setCancelable(true)
                    setOnCancelListener { dialog -> dialog.dismiss() }
                }
                // Free apps and users who are already registered are offered only Cancel, and this
                // screen closes.
                if (appConfiguration.oemParams.isFreeApp
                        || ServiceLocator.getInstance().service?.isRegisteredUser == true
                ) {
                    noIssuesDialog.setNegativeButton(R.string.btn_cancel) { dialog, _ -> dialog.dismiss() }
                        .show()
                    dismissWithResult(Activity.RESULT_CANCELED, null)
                } else {
                    val allowAddAccount = appConfiguration.sdkSettings.allowAddAccount
                    val hideRegister = appConfiguration.features.isHideRegister
                    // When adding an account is not allowed and registration is hidden, there is
                    // nothing to offer, so only Cancel is shown and the observer returns.
                    if (!allowAddAccount && hideRegister) {
                        noIssuesDialog.setNegativeButton(R.string.btn_cancel) { dialog, _ -> dialog.dismiss() }
                            .show()
                        dismissWithResult(Activity.RESULT_CANCELED, null)
                        return@Observer
                    }
                    // The two settings combine. For example, allowAddAccount=true with
                    // hideRegister=false gives Sign in as the positive button and Sign up in the
                    // negative slot, while false/false gives Sign up only.
                    if (allowAddAccount) {
                        noIssuesDialog.setPositiveButton(R.string.sing_in) { dialog, _ ->
                            dialog.dismiss()
                            navigationController.openAuthorization(context)
                        }
                    }
                    if (hideRegister.not()) {
                        noIssuesDialog.setNegativeButton(R.string.sign_up) { dialog, _ ->
                            navigationController.openRegistration(context, false)
                            dialog.dismiss()
                        }
                    }
                    noIssuesDialog.show()
                    dismissWithResult(Activity.RESULT_CANCELED, null)
                }
            } else {
                // A null data() also ends up here, so updateData receives null. bind then shows
                // the loading or empty state, using bundle_empty_result as the empty text.
                updateData(options.data())
                loadingStatusView?.let { options.bind(it, null, getString(R.string.bundle_empty_result)) }
                // This tells the view model that single-issue content is now on screen.
                viewModel.onShowContent(PaymentContentType.SingleIssue)
            }
        })

        viewModel.isAuthorized.observe(viewLifecycleOwner, Observer {
            signInButton ?: return@Observer
            // A null authorization value counts as not authorized. INVISIBLE hides the button but
            // keeps its space in the layout.
            signInButton?.visibility = if (it == true || viewModel.isFreeApp()) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        })

        // This dialog reference is held by the observer closure across emissions. For example,
        // Loading shows the dialog, and a later Success(NothingToRestore) shows a toast, dismisses
        // the dialog and finishes.
        var progressDialog: ProgressDialog? = null
        viewModel.iapPurchasesRecoveryState.observe(viewLifecycleOwner, Observer {
            if (it is Loading) {
                val serviceLocator = ServiceLocator.getInstance()
                // The title is empty. The processing text comes from the accounts module's
                // resources through the service locator's context.
                progressDialog = ProgressDialog.show(activity, "",
                    serviceLocator.context.getText(com.evsanor.dravino.android.accounts.R.string.dlg_processing)
                )
                return@Observer
            }
            if (it is Success<*>) {
                val request = it.data
                // Request types not listed here are ignored, but the progress dialog is still
                // dismissed and the screen still finishes.
                when (request) {
                    is PaymentActionRequest.NothingToRestore -> {
                        Toast.makeText(activity, R.string.restore_purchases_nothing_to_restore, Toast.LENGTH_SHORT).show()
                    }
                    is PaymentActionRequest.OpenAvailableNewspaper -> activityAsBase?.let { request.open(it) }
                    is PaymentActionRequest.DownloadAvailableNewspaper -> activityAsBase?.let { request.download(it) }
                }
                progressDialog?.dismiss()
                finish()
            }
        })

        viewModel.actionRequestLiveData.observe(viewLifecycleOwner, Observer { request ->
            if (request != null) {
                handleActionRequest(request)
            }
        })
    }

    private fun createOrderHelper(activity: BaseActivity): OrderHelperBuilder? {
        // The helper is created lazily from the service locator and reused until an order
        // completes.
        if (orderHelper == null) {
            orderHelper = ServiceLocator.getInstance().getOrderService(activity)
        }
        return orderHelper
    }

    private fun handleActionRequest(request: PaymentActionRequest) {
        // Each request type maps to one handler. Finish closes this dialog with the request's own
        // result code.
        when (request) {
            is PaymentActionRequest.OpenScreen -> handleScreenRequest(request)
            is PaymentActionRequest.SelectService -> handleSelectServiceRequest(request)
            is PaymentActionRequest.OpenPaymentConfirmation -> request.showScreen(dialogRouter)
            is PaymentActionRequest.ShowNetworkError -> handleShowNetworkError(request)
            is PaymentActionRequest.OpenAvailableNewspaper -> {
                activityAsBase?.let { request.open(it) }
            }
            is PaymentActionRequest.DownloadAvailableNewspaper -> {
                activityAsBase?.let { request.download(it) }
            }
            is PaymentActionRequest.Finish -> {
                dismissWithResult(request.code, null)
            }
            is PaymentActionRequest.StartOrder -> handleStartOrderRequest(request)
            // The remaining requests concern screens other than this one.
            else -> Unit
        }
    }

    private fun handleScreenRequest(request: PaymentActionRequest.OpenScreen) {
        // These screens are opened through the service locator's navigation controller, not the
        // injected one. Only authorization passes this fragment as the result callback.
        when (request.screen) {
            PaymentActionRequest.Screen.RegisterAccount -> {
                ServiceLocator.getInstance().navigationController
                    .openRegistration(dialogRouter, request.args, request.requestCode)
            }
            PaymentActionRequest.Screen.AuthorizeAccount -> {
                ServiceLocator.getInstance().navigationController
                    .openAuthorization(dialogRouter, request.args, request.requestCode, this)
            }
            PaymentActionRequest.Screen.Confirmation -> {
                ServiceLocator.getInstance().navigationController
                    .openPremiumConfirmation(dialogRouter, request.args, request.requestCode)
            }
            else -> Unit
        }
    }

    private fun handleSelectServiceRequest(request: PaymentActionRequest.SelectService) {
        // The dialog needs requireActivity(), so nothing is shown once isFinishing is true.
        if (isFinishing) return
        SelectServiceDialog.show(
            requireActivity(),
            request.allServices,
            request.callback
        )
    }

    private fun handleShowNetworkError(request: PaymentActionRequest.ShowNetworkError) {
        if (isFinishing) return
        // Retry asks the view model to retry and then runs the request's own callback. The second
        // action closes the screen with RESULT_CANCELED.
        NetworkErrorDialog.show(
            requireActivity(),
            {
                viewModel.onTryAgainPressed()
                request.callback()
            },
            {
                dismissWithResult(Activity.RESULT_CANCELED, null)
            }
        )
    }

    private fun handleStartOrderRequest(request: PaymentActionRequest.StartOrder) {
        // Without a BaseActivity no order starts and the completion is never invoked.
        activityAsBase?.let {
            createOrderHelper(it)
                ?.setOnOrderCompleteListener { isSuccess ->
                    request.completion.invoke(isSuccess)
                    // Clearing the cache makes the next order get a new helper from the service
                    // locator.
                    orderHelper = null
                }
                ?.let { request.orderNewspaper(it) }
        }
    }

    /**
     * The adapter is created on the first list, so its binder takes the thumbnail URL known at
     * that moment. Later lists are submitted to the same adapter.
     */
    internal fun updateData(data: List<BundlePaymentOptionsItemView<*>>?){
        val recyclerView = this.recyclerView ?: return
        var adapter = recyclerView.adapter as? BundlePaymentOptionsAdapter
        if (adapter == null) {
            adapter = BundlePaymentOptionsAdapter(createBundlePaymentOptionBinder())
            adapter.submitList(data)
            recyclerView.adapter = adapter
        } else {
            adapter.submitList(data)
        }
    }

    private fun createBundlePaymentOptionBinder(): BundlePaymentOptionsCellBinder {
        // A missing URL becomes empty here. Later values reach this binder through the
        // thumbnailUrl observer.
        val baseUrl = viewModel.thumbnailUrl.value.orEmpty()
        return BundlePaymentOptionsCellBinder(baseUrl).apply {
            listener =
                object : BundlePaymentOptionsCellBinder.Listener {
                    override fun loadImage(
                        params: LoadIssueThumbnailParams,
                        callback: (Bitmap) -> Unit
                    ) {
                        // When the fragment has no activity, the image request is dropped and the
                        // callback is never called.
                        activity?.let {
                            viewModel.onImageRequested(it, params, callback)
                        }
                    }

                    override fun onPurchaseClicked(bundle: BillableBundle) {
                        // All three purchase callbacks pass through the registration gate. They
                        // differ only in the third argument given to onProductPressed: null, false
                        // or the bundle info.
                        checkForOpenRegistrationFirst {
                            viewModel.onProductPressed(requireActivity(), bundle, null)
                        }
                    }

                    override fun onPurchaseClicked(product: IapProduct) {
                        checkForOpenRegistrationFirst {
                            viewModel.onProductPressed(requireActivity(), product, false)
                        }
                    }

                    override fun onPurchaseClicked(
                        info: NewspaperBundleInfo,
                        bundle: BillableBundle
                    ) {
                        checkForOpenRegistrationFirst{
                            viewModel.onProductPressed(requireActivity(), bundle, info)
                        }
                    }

                    // Restore skips the registration gate. Its progress and outcome arrive through
                    // iapPurchasesRecoveryState.
                    override fun onRestorePurchasesClicked() {
                        viewModel.recoverIapPurchases()
                    }

                    override fun onPublicationClicked(
                        info: NewspaperBundleInfo,
                        bundle: BillableBundle
                    ) {
                        // Opening a publication bypasses the view model. It builds the newspaper
                        // from the info's cid and issue date and waits until the issue is ready.
                        OpenNewspaperHelper.openNewspaper(
                            activityAsBase,
                            OrderHelperBuilder.Options(
                                NewspaperInfo.fromCidAndDate(
                                    info.cid,
                                    info.issueDate
                                )
                            )
                                .setWaitForReady(true)
                        )
                    }
                }
        }
    }
}
