/*
 * Shows the order screen of one title and passes the user's choices to a view model. onCreateView
 * injects dependencies, obtains the view model and wires the controls to actions. onViewCreated
 * starts the model from the navigation arguments, then collects its states and one-shot effects
 * for as long as the view lives. processViewState stores each state and draws it onto the bound
 * views; processViewEffect turns effects into dialogs, a cover load, tracking, the radio or a
 * download. Click handlers read the last stored state, so they act on what the screen last drew.
 */
package com.evsanor.dravino.android.ui

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.UserNotification
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.catalog.IssueDateInfo
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.graphics.ImageLoaderManager
import com.evsanor.dravino.android.core.graphics.ImageSizeResolver
import com.evsanor.dravino.android.core.graphics.LoadIssueThumbnailParams
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.navigation.NavigationParams
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper
import com.evsanor.dravino.android.mylibrary.OrderHelperBuilder
import com.evsanor.dravino.android.order.OrderModel
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.databinding.OrderBinding
import com.evsanor.dravino.android.thumbnail.NewspaperDownloadProgress
import com.evsanor.dravino.android.view.CalendarView
import kotlinx.coroutines.launch
import java.util.Date
import javax.inject.Inject

/**
 * The order screen of one title: the chosen issue with its date calendar, the source it comes from, the
 * supplements and auto-download switches, the other issues and supplements under it, and the button that reads,
 * buys or subscribes. Everything shown comes from NewOrderViewModel's state; every tap goes back to it as an action.
 */
class NewOrderFragment : BaseFragment() {

    companion object {
        /**
         * The arguments carry NavigationParams.NewOrderParams: the cid, and optionally the issue date, title, service
         * name, favourite mark and forced download.
         */
        @JvmStatic
        fun newInstance(arguments: Bundle?): NewOrderFragment = NewOrderFragment().apply { this.arguments = arguments }
    }

    /**
     * Factory for NewOrderViewModel; set by the inject call at the start of onCreateView, so it
     * must not be read before that.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Builds the processing dialog that is kept in progressDialog.
     */
    @Inject
    lateinit var userNotification: UserNotification

    @Inject
    lateinit var hotzoneController: HotzoneController

    @Inject
    lateinit var userSettings: UserSettings

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var appConfiguration: AppConfiguration

    /**
     * Taken from this fragment's view model store, so the same model outlives a rebuild of the
     * view.
     */
    internal lateinit var viewModel: NewOrderViewModel

    /**
     * Set only between onCreateView and onDestroyView; the drawing methods read it with a null
     * check, so a state or effect arriving without a view changes no views.
     */
    private var binding: OrderBinding? = null
    /**
     * At most one dialog at a time: showing a new one dismisses the old, and onDestroyView
     * dismisses whatever is left.
     */
    private var progressDialog: Dialog? = null
    /**
     * Created on the first Listen effect, reused for later ones and released in onDestroyView.
     */
    private var libraryController: NewOrderLibraryController? = null
    /**
     * The last state received, a default State until the first one arrives; click handlers take
     * the button type, payment tag, calendar dates and open-on-select flag from here, not from the
     * views.
     */
    private var state = NewOrderContract.State()

    /** Tablets lay the screen out in two panes and the issue grids in columns. */
    internal val useTabletMode: Boolean
        get() = GlobalConfiguration.isTablet()

    /** The issue balance line; a tap on another issue hides it until the state shows it again. */
    internal var isCreditVisible: Boolean
        get() = binding?.tvBalance?.visibility == View.VISIBLE
        set(value) {
            binding?.tvBalance?.visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * The subscription switch, or null when there is no view.
     */
    internal val orderSubscriptionCheck: SwitchCompat?
        get() = binding?.orderCheckbox?.orderCbSubscribe

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must come first, because the next line already needs the factory.
        PublicationsControllerComponent.component.inject(this)
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider).get(NewOrderViewModel::class.java)
        val binding = NewOrderFragmentBindingInflater(inflater, container, false)
        this.binding = binding
        // Listeners are attached once per created view, before the first state is drawn.
        bindListeners(binding)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing bundle reads as empty, so every extra takes its default: null strings, false
        // flags and an empty service name.
        val args = arguments ?: Bundle()
        viewModel.init(
            false,
            args.getString(NavigationParams.NewOrderParams.EXTRA_CID),
            args.getString(NavigationParams.NewOrderParams.EXTRA_TITLE),
            args.getBoolean(NavigationParams.NewOrderParams.EXTRA_FAVORITES, false),
            args.getString(NavigationParams.NewOrderParams.EXTRA_DATE),
            args.getBoolean(NavigationParams.NewOrderParams.EXTRA_FORCE_DOWNLOAD, false),
            args.getString(NavigationParams.NewOrderParams.EXTRA_SERVICE_NAME).orEmpty()
        )
        // Both collectors run in the view's lifecycle scope, so they end with the view and start
        // again with the next one; separate coroutines keep states and effects from waiting on
        // each other.
        viewLifecycleOwner.lifecycleScope.launch { collectStates(viewLifecycleOwner, viewModel.viewState) }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.effect.collect { collectEffect(it) } }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including the first, which comes after onViewCreated has started
        // the model.
        setViewModelAction(NewOrderContract.Action.OnResumeAction)
    }

    override fun onDestroyView() {
        // The dialog and the library controller are released before the binding is dropped; after
        // that, later states and view effects find no binding.
        progressDialog?.dismiss()
        progressDialog = null
        libraryController?.onDestroy()
        libraryController = null
        binding = null
        super.onDestroyView()
    }

    /**
     * Every user input reaches the view model through here.
     */
    internal fun setViewModelAction(action: NewOrderContract.Action) = viewModel.setAction(action)

    internal fun scrollMainScrollViewToTop() {
        binding?.orderScrollView?.smoothScrollTo(0, 0)
    }

    /** The main thumbnail takes the size of the chosen issue once its image is known. */
    internal fun updateMainThumbnailSize(newspaper: Newspaper) {
        binding?.orderThumbnail?.requestLayout()
        binding?.orderThumbnailWrapper?.contentDescription = newspaper.title
    }

    private fun bindListeners(binding: OrderBinding) {
        val checkboxes = binding.orderCheckbox
        // Back closes the screen as cancelled through the view model rather than directly.
        binding.toolbar.setNavigationOnClickListener { setViewModelAction(NewOrderContract.Action.OnFinish(Activity.RESULT_CANCELED)) }
        binding.ivToolbarFavourite.setOnClickListener { setViewModelAction(NewOrderContract.Action.OnFavorite) }
        binding.toolbarListen.setOnClickListener { onListenButtonClicked() }
        // isPressed tells a user toggle from the isChecked set in processViewState; without it,
        // drawing a state would send the value back as an action.
        checkboxes.orderCbIncludeSupplements.setOnCheckedChangeListener { button, isChecked ->
            if (button.isPressed) setViewModelAction(NewOrderContract.Action.OnSetIncludeSupplements(isChecked))
        }
        checkboxes.orderCbSubscribe.setOnCheckedChangeListener { button, isChecked ->
            if (button.isPressed) setViewModelAction(NewOrderContract.Action.OnSetSubscription(isChecked))
        }
        checkboxes.orderBtnOk.setOnClickListener { onOrderButtonClicked() }
        // A null tag from the state is sent as an empty string.
        checkboxes.seeAllPaymentOptions.setOnClickListener {
            setViewModelAction(NewOrderContract.Action.OpenPaymentAction(state.orderButtonTag.orEmpty()))
        }
        checkboxes.calendarView.listener = object : CalendarView.Listener {
            // Asks for more dates and tells the calendar whether more can come, from the order
            // model's flag as read right after the action is sent.
            override fun loadMore(): Boolean {
                setViewModelAction(NewOrderContract.Action.FetchDates)
                return viewModel.orderModel.mCanLoadDates
            }

            // The calendar reports a plain Date; it is matched by equality against the last
            // state's issue dates, and a date with no match sends nothing.
            override fun onDateSelected(date: Date?) {
                state.calendarIssueDate?.firstOrNull { it.date == date }?.let {
                    setViewModelAction(NewOrderContract.Action.OnDateSelected(it, state.openOnSelectedDate))
                }
            }
        }
    }

    /**
     * Reading an issue that is on the device opens it; any other button (buy, subscribe, premium) goes through
     * the view model's purchase path.
     */
    private fun onOrderButtonClicked() {
        when (state.orderButtonText) {
            // Both read types open the issue; this path never forces a download.
            NewOrderContract.OrderButtonType.Read, NewOrderContract.OrderButtonType.PremiumRead ->
                startDownload(openOnReady = true, forceDownload = false)
            else -> setViewModelAction(NewOrderContract.Action.TryToPurchase)
        }
    }

    /** Listen plays the chosen issue's stories in the radio, as the library's Listen does. */
    private fun onListenButtonClicked() {
        // Needs the selected newspaper, a selected date and a service; if any is missing the tap
        // does nothing, and the effect is handled here without the view model.
        val result = viewModel.orderModel.mResult
        val newspaper = viewModel.orderModel.mSelectedNewspaper ?: return
        val date = result.selectedDate?.date ?: return
        val service = result.service ?: return
        processViewEffect(NewOrderContract.Effect.StartListenState(newspaper, date, service))
    }

    internal fun processViewState(state: NewOrderContract.State) {
        // Stored before the binding check, so click handlers see the newest state even when there
        // is no view to draw on.
        this.state = state
        val binding = binding ?: return
        val checkboxes = binding.orderCheckbox
        // The state's masthead title wins; otherwise the newspaper's title, or none.
        binding.toolbarMasthead.text = state.mastheadTitle ?: state.newspaper?.title
        binding.ivToolbarFavourite.visibility = if (state.isFavoriteVisible) View.VISIBLE else View.GONE
        binding.ivToolbarFavourite.isSelected = state.isFavoriteCheck
        binding.toolbarListen.visibility = if (state.isRadioEnabled) View.VISIBLE else View.GONE
        isCreditVisible = state.hasValidIssueBalance
        // The text is set even while the line is hidden, so showing it later needs no new state.
        binding.tvBalance.text = getString(R.string.remaining_credits_format, state.issueBalance.toString())

        checkboxes.calendarView.setFullDate(state.showFullDate)
        // Data and flags are set before updateView redraws the calendar.
        checkboxes.calendarView.setData(state.calendarDate, state.calendarIssueDate, null, state.openOnSelectedDate)
        checkboxes.calendarView.updateView()
        checkboxes.orderCbIncludeSupplements.visibility = if (state.isSupplementVisible) View.VISIBLE else View.GONE
        checkboxes.orderCbIncludeSupplements.isChecked = state.isSupplementChecked
        checkboxes.orderCbIncludeSupplements.isEnabled = state.isSupplementEnabled
        // Set without a press, so the listener in bindListeners ignores it.
        checkboxes.orderCbSubscribe.isChecked = state.isSubscriptionsChecked
        checkboxes.orderBtnOk.visibility = if (state.isOrderButtonVisible) View.VISIBLE else View.GONE
        checkboxes.orderBtnOk.text = getString(orderButtonText(state.orderButtonText))
        checkboxes.seeAllPaymentOptions.visibility = if (state.isAllPaymentOptionsVisible) View.VISIBLE else View.GONE
        checkboxes.paymentOptionsLoader.visibility = if (state.isPaymentsLoading) View.VISIBLE else View.GONE
        checkboxes.orderDownloadProgress.state = state.downloadState
        bindSources(state.sourceState)
        bindSubItems(state.subItems)
    }

    private fun orderButtonText(type: NewOrderContract.OrderButtonType): Int = when (type) {
        NewOrderContract.OrderButtonType.Read -> R.string.books_details_button_read
        NewOrderContract.OrderButtonType.BuyIssue -> R.string.order_buy_this_issue
        NewOrderContract.OrderButtonType.Subscribe -> R.string.subscribe
        NewOrderContract.OrderButtonType.PremiumRead -> R.string.books_details_button_read
        NewOrderContract.OrderButtonType.InstallVersion -> R.string.install_fullversion
    }

    /** The source picker shows only when more than one source can deliver the issue. */
    private fun bindSources(sourceState: NewOrderContract.SourceState?) {
        val spinner = binding?.orderCheckbox?.serviceSpinner ?: return
        val services = sourceState?.services.orEmpty()
        // For example two services show the picker; one or none hide it and leave the adapter as
        // it was.
        spinner.visibility = if (services.size > 1) View.VISIBLE else View.GONE
        if (services.size <= 1) return
        val adapter = ArrayAdapter<Service>(requireContext(), android.R.layout.simple_spinner_item, services)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // The listener is detached while the adapter and selection are replaced, so those changes
        // are not reported as a user's pick.
        spinner.onItemSelectedListener = null
        spinner.adapter = adapter
        // indexOf gives -1 for a service not in the list, which coerceAtLeast turns into the first
        // position.
        sourceState?.selectedService?.let { spinner.setSelection(services.indexOf(it).coerceAtLeast(0), false) }
        spinner.onItemSelectedListener = SourceSelectedListener(adapter, this)
    }

    private fun bindSubItems(subItems: List<OrderModel.SubItems>) {
        val holder = binding?.orderIssueGridsHolder ?: return
        // The grids are rebuilt on every state: each block adds a heading and a grid, so three
        // blocks give six child views.
        holder.removeAllViews()
        val baseUrl = viewModel.baseUrs
        subItems.forEach { block ->
            holder.addView(TextView(requireContext()).apply {
                setTextAppearance(R.style.TextAppearance_AppCompat_Title)
                // A block's own title wins over its string resource.
                text = block.title ?: getString(block.titleRes)
            })
            // The third argument is true only for supplement blocks.
            val grid = SubItemsGrid(true, this, block.type == OrderModel.SubItems.Type.SUPPLEMENTS, requireContext())
            grid.bind(viewModel.toHubItems(block.items, true), baseUrl, null)
            holder.addView(grid)
        }
    }

    internal fun processViewEffect(effect: NewOrderContract.Effect) {
        when (effect) {
            is NewOrderContract.Effect.Finish -> finish(effect.code, null)
            is NewOrderContract.Effect.OnStartDownload -> startDownload(effect.openOnReady, effect.forceDownload)
            is NewOrderContract.Effect.ShowErrorDialog -> showMessage(getString(effect.title), effect.message)
            is NewOrderContract.Effect.ShowMessageDialog -> showMessage(effect.title, effect.message)
            // Dismissing first keeps a second show from leaving the earlier dialog on screen.
            NewOrderContract.Effect.ShowProgressDialog -> {
                progressDialog?.dismiss()
                progressDialog = userNotification.showProgressDialog(requireContext(), getString(R.string.dlg_processing))
            }
            NewOrderContract.Effect.HideProgressDialog -> {
                progressDialog?.dismiss()
                progressDialog = null
            }
            // Retry asks for dates again; cancel closes the screen as cancelled.
            NewOrderContract.Effect.OnDateLoadErrorDialog -> AlertDialog.Builder(requireActivity())
                .setMessage(R.string.error_network_error)
                .setPositiveButton(R.string.btn_retry) { _, _ -> setViewModelAction(NewOrderContract.Action.FetchDates) }
                .setNegativeButton(R.string.btn_cancel) { _, _ -> finish(Activity.RESULT_CANCELED, null) }
                .show()
            is NewOrderContract.Effect.AskForPurchase -> AlertDialog.Builder(requireActivity())
                .setMessage(getString(R.string.dlg_confirm_issue_purchase, effect.price))
                .setPositiveButton(R.string.btn_ok) { _, _ -> setViewModelAction(NewOrderContract.Action.TryToPurchase) }
                .setNegativeButton(R.string.btn_cancel, null)
                .show()
            is NewOrderContract.Effect.TrackNewspaperOrder -> analyticsService.PR_Issue_Order(requireActivity(), effect.selectedNewspaper)
            is NewOrderContract.Effect.OpenPayment -> ServiceLocator.getInstance().navigationController.openPaymentOptions(
                dialogRouter,
                bundleOf(NavigationParams.NewOrderParams.EXTRA_CID to viewModel.orderModel.mResult.cid)
            )
            is NewOrderContract.Effect.OnLoadThumbnail -> loadThumbnail(effect.selectedNewspaper, effect.dateInfo)
            is NewOrderContract.Effect.StartListenState -> {
                // Marks Listen as active before the radio starts.
                binding?.toolbarListen?.isSelected = true
                // The library orders the issue (without its download) when it is not there, then opens the radio
                val controller = libraryController ?: NewOrderLibraryController(this, requireActivity()).also { libraryController = it }
                controller.radioClick(effect.selectedNewspaper, effect.date, effect.service)
            }
            // Both effects only redraw the thumbnail.
            NewOrderContract.Effect.ResetThumbnailVertical,
            NewOrderContract.Effect.InvalidateThumbnail -> binding?.orderThumbnail?.invalidate()
            NewOrderContract.Effect.InvalidateProgress -> binding?.orderCheckbox?.orderDownloadProgress?.invalidate()
        }
    }

    /** The chosen issue's cover, from the thumbnail service, fills the area at the top. */
    private fun loadThumbnail(newspaper: Newspaper, dateInfo: IssueDateInfo) {
        val binding = binding ?: return
        // Cover of the issue's cid and date, at the width ImageSizeResolver finds nearest to the
        // 164 dimension, with no scaling.
        val params = LoadIssueThumbnailParams(NewspaperInfo.fromCidAndDate(newspaper.cid, dateInfo.date)).apply {
            width = ImageSizeResolver.findNearestByWidth(GlobalConfiguration.getDimensionSize(164))
            scale = ImageLoaderManager.Scale.None
            nullImage = false
        }
        // ThumbnailTarget receives the newspaper, this fragment and the binding the request was
        // made for.
        params.createRequest(binding.orderThumbnail).into(ThumbnailTarget(newspaper, this, binding))
    }

    private fun showMessage(title: String, message: String) {
        AlertDialog.Builder(requireActivity())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.btn_ok, null)
            .show()
    }

    /**
     * Orders the chosen issue from the chosen source: the order helper fetches it, adds it to the library and, when
     * asked, opens it once it is on the device. An issue already on the device is not fetched again unless forced.
     */
    private fun startDownload(openOnReady: Boolean, forceDownload: Boolean) {
        val result = viewModel.orderModel.mResult
        // Without a cid nothing is ordered.
        val cid = result.cid ?: return
        // Reading takes the program's open path: the issue is ordered and fetched when not on the device, then opened
        if (openOnReady) {
            // The chosen source's name travels on the info, and the supplements choice and the
            // wait for readiness go with the options.
            val info = NewspaperInfo.fromCidAndDate(cid, result.selectedDate?.date).also { it.serviceName = result.service?.name }
            OpenNewspaperHelper.openNewspaper(requireActivity() as BaseActivity, OrderHelperBuilder.Options(info)
                .setIncludeSupplements(result.isIncludeSupplements).setWaitForReady(true))
            return
        }
        // Skips the fetch only when not forced and the last state shows Ready; for example Ready
        // with forceDownload false skips, while forceDownload true fetches again.
        ServiceLocator.getInstance().getOrderHelper(requireActivity())
            .setIssue(cid, result.selectedDate?.date, result.service)
            .setIncludeSupplements(result.isIncludeSupplements)
            .setOpenOnReady(openOnReady)
            .also { it.setSkipDownload(!forceDownload && state.downloadState == NewspaperDownloadProgress.StateEnum.Ready) }
            .confirmOrder()
    }
}
