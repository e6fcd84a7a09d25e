/*
 * Builds the More screen: a profile header with sign-in or sign-out and an avatar, a column of
 * menu buttons, and a child RouterFragment that shows the page a button opens. onCreateView
 * injects dependencies and creates the avatar presenter. onViewCreated then binds the fixed
 * buttons, seeds the child router, starts Rx observers and fills either the default button column
 * or one built from NavBarConfiguration. The shared state is isMasterDetail, which comes from the
 * inflated layout, the lateinit childRouterFragment, and one CompositeDisposable that holds all
 * subscriptions until onDestroyView clears it. In master-detail layouts the child page sits beside
 * the menu and the button for the top child page is highlighted; otherwise selection is a no-op.
 */
package com.evsanor.dravino.android.oem.fragment.more

import android.app.ProgressDialog
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.provider.WebAuthProvider
import com.evsanor.dravino.android.accounts.payment.fragment.CustomerServiceFragment
import com.evsanor.dravino.android.accounts.settings.fragment.details.AccountDetailsFragment
import com.evsanor.dravino.android.accounts.settings.fragment.menu.AccountsMenuFragment
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.autodelivery.ui.AutoDeliveryFragment
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.net.AccountManagmentService
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.getColorCompat
import com.evsanor.dravino.android.fragment.BaseBindingFragment
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.navigation.NavigationParams
import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.oem.R
import com.evsanor.dravino.android.oem.di.DependencyLocator
import com.evsanor.dravino.android.oem.fragment.OemMyLibraryFragment
import com.evsanor.dravino.android.oem.navigation.DefaultMenuItem
import com.evsanor.dravino.android.oem.navigation.OemNavBarConfigMenuItemMapper
import com.evsanor.dravino.android.publications.model.MenuItem
import com.evsanor.dravino.android.publications.model.MenuItemType
import com.evsanor.dravino.android.publications.model.NavBarConfiguration
import com.evsanor.dravino.android.settings.SendFeedBack
import com.evsanor.dravino.android.settings.ui.fragment.SettingsFragment
import com.evsanor.dravino.android.ui.about.AboutFragment
import com.evsanor.dravino.android.utils.extensions.SimpleFragmentListener
import com.evsanor.dravino.android.utils.extensions.removeStringHubPrefix
import com.evsanor.dravino.android.view.AvatarView
import com.evsanor.dravino.android.view.presenter.AvatarUploadPresenter
import com.evsanor.dravino.android.view.presenter.view.AvatarUploadView

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import timber.log.Timber


class MoreFragment : BaseFragment(), AvatarUploadView,
    AccountDetailsFragment.AccountsDetailsCallback,
    AccountsMenuFragment.AccountsMenuCallback {
    /**
     * Stays false until bindView reads the layout. It then decides divider visibility, button
     * highlighting, child toolbars and the flag passed to menu actions and child pages.
     */
    private var isMasterDetail = false
    /**
     * Assigned in bindView. Touching it before onViewCreated, for example through handleBack or
     * topChildController, throws UninitializedPropertyAccessException.
     */
    private lateinit var childRouterFragment: RouterFragment
    /**
     * Created in onCreateView, after injection, because it needs userProfileRepository and the
     * view model's current service.
     */
    private lateinit var avatarUploadPresenter: AvatarUploadPresenter
    /**
     * Cleared rather than disposed in onDestroyView, so the same container can take new
     * subscriptions when the view is created again.
     */
    private var subscriptions = CompositeDisposable()
    /**
     * Read once when the fragment is constructed; isSettingsButtonEnabled reads the ServiceLocator
     * configuration afresh instead.
     */
    private var appConfiguration: AppConfiguration =
        ServiceLocator.getInstance().appConfiguration
    /**
     * Maps configuration item types to DefaultMenuItem entries and configuration icon names to
     * icon holders for the configurable menu.
     */
    private val navBarConfigMenuItemMapper = OemNavBarConfigMenuItemMapper(pageController)

    /**
     * Filled by component.inject in onCreateView. The viewModels delegate reads it lazily on first
     * access, so the view model must not be touched before injection.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    @Inject
    lateinit var userProfileRepository: UserProfileRepository

    private val viewModel: MoreFragmentViewModel by viewModels {
        viewModelProvider
    }

    /**
     * Order matters: bindView assigns childRouterFragment and isMasterDetail, which the menu
     * building and every update call below depend on.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView(view)
        startObservers(view)

        val buttonsDefault = view.findViewById<LinearLayout>(R.id.selectable_buttons)
        val buttonsConfig = view.findViewById<LinearLayout>(R.id.selectable_buttons_configurable)

        // With a configuration, only the configurable column is shown. The default column is
        // emptied so its buttons cannot be found or selected.
        if (NavBarConfiguration.isConfigExists()) {
            // configure navigation menu using the custom configuration
            buttonsDefault.visibility = View.GONE
            buttonsDefault.removeAllViews()
            buttonsConfig.visibility = View.VISIBLE

            val foldedItems = NavBarConfiguration.getFoldedItems()
            if (foldedItems != null) {
                // Index of the last folded item that will actually get a button. For types
                // [mapped, unmapped, null] it is 0, so the first button hides its divider. When
                // nothing maps, it is -1 and no button counts as last.
                val lastShownIndex = foldedItems.indexOfLast { folded ->
                    folded.type?.let { navBarConfigMenuItemMapper.getDefaultItem(it) } != null
                }
                // Items without a type, or whose type has no default item, are skipped without a
                // button.
                foldedItems.forEachIndexed { i, item ->
                    item.type?.let { type: MenuItemType ->
                        //match button and its action to corresponding configuration item in accordance with its type
                        val defaultItem = navBarConfigMenuItemMapper.getDefaultItem(type)
                        defaultItem?.let {
                            // The last shown item is the last folded item that has a type and a
                            // default item.
                            val isLastMenuItem = lastShownIndex == i
                            createConfigurableMenuButton(view, defaultItem, item, isLastMenuItem).run {
                                buttonsConfig.addView(this)
                            }
                        }
                    }
                }
            }
            updateButtonSelection(view)
        } else {
            // configure default navigation menu
            buttonsDefault.visibility = View.VISIBLE

            buttonsConfig.visibility = View.GONE
            buttonsConfig.removeAllViews()

            // Dividers are toggled only for the default column; configurable buttons set their own
            // divider in createConfigurableMenuButton.
            updateDividerVisibility(view)
        }

        // Runs after the buttons exist, so the account button and the highlight apply to whichever
        // column is visible.
        updateSignInUI(view)
        updateButtonAccount(view)
        updateButtonSelection(view)
    }

    /**
     * Dividers in the default column are shown only in master-detail layouts.
     */
    private fun updateDividerVisibility(view: View) {
        listOf(
            view.findViewById<View>(R.id.divider),
            view.findViewById<View>(R.id.divider1),
            view.findViewById<View>(R.id.divider3),
            view.findViewById<View>(R.id.divider4),
            view.findViewById<View>(R.id.divider5)
        ).forEach {
            it.visibility = if (isMasterDetail) View.VISIBLE else View.GONE
        }
    }

    /**
     * Inflates one configurable button. The parent is passed only for layout params (attachToRoot
     * is false), so the caller must add it.
     */
    private fun createConfigurableMenuButton(
        view: View,
        item: DefaultMenuItem,
        menuItem: MenuItem,
        isLastMenuItem: Boolean
    ): View {
        val menuItemOem = LayoutInflater.from(activity).inflate(
            R.layout.oem_more_menu_item,
            view.findViewById(R.id.selectable_buttons_configurable), false
        )

        menuItemOem.findViewById<ImageView>(R.id.icon).apply {
            val iconId = item.icon.icon

            // An icon named in the configuration wins when the mapper resolves it; otherwise the
            // default item's icon is used.
            val configIcon: Int? = menuItem.icon?.let {
                navBarConfigMenuItemMapper.getIcon(menuItemOem.context, it)?.icon
            }

            val defaultIconId = configIcon ?: iconId

            setImageResource(defaultIconId)
            setColorFilter(menuItemOem.context.getColor(R.color.colorOnSecondary))
        }
        // After the string-hub prefix is removed, the configured title is looked up as a string
        // resource name in the app package, with the default item's title used when none is set.
        // getIdentifier returns 0 for an unknown name, and setText(0) then throws
        // NotFoundException, so the raw configured title is shown instead.
        try {
            menuItemOem.findViewById<TextView>(R.id.text).setText(
                menuItem.title?.let {
                    menuItemOem.resources.getIdentifier(
                        it.removeStringHubPrefix(),
                        "string",
                        requireActivity().packageName
                    )
                } ?: item.title
            )
        } catch (e: Resources.NotFoundException) {
            menuItemOem.findViewById<TextView>(R.id.text).text = menuItem.title
        }
        // The divider is shown only between buttons in master-detail; the last shown button never
        // gets one.
        menuItemOem.findViewById<View>(R.id.divider).visibility =
            if (isLastMenuItem || !isMasterDetail) {
                View.GONE
            } else {
                View.VISIBLE
            }

        // the button takes the id of its menu item
        menuItemOem.id = item.id

        // button action description
        menuItemOem.setOnClickListener {
            // The action gets the child router, the current service (possibly null), the layout
            // mode and the configured URL, which may be null.
            item.action.invoke(
                childRouterFragment,
                viewModel.getService(),
                isMasterDetail,
                menuItem.url
            )
            // Highlights right away; the router's attach listener set in bindView reselects again
            // once a page attaches.
            selectButton(
                view.findViewById(R.id.selectable_buttons_configurable),
                menuItemOem
            )
        }
        return menuItemOem
    }

    /**
     * Wires the screen to the layout and child router; it must run before anything that reads
     * childRouterFragment or isMasterDetail.
     */
    private fun bindView(view: View) {
        // consume touches so they don't reach the views underneath
        view.isClickable = true

        // Master-detail is detected only by whether the inflated layout contains a view with this
        // id.
        val isMasterDetailEnabled =
            view.findViewById<View?>(R.id.master_detail) != null
        isMasterDetail = isMasterDetailEnabled

        val container = view.findViewById<ViewGroup>(R.id.child_fragment_container)

        // The container must be a FragmentContainerView hosting a RouterFragment; anything else
        // throws a ClassCastException.
        childRouterFragment = (container as FragmentContainerView).getFragment<RouterFragment>()
        // Each time a child page attaches, the button that matches the new top page is
        // highlighted.
        childRouterFragment.addChangeListener(
            SimpleFragmentListener().apply {
                onAttached { _, _, _ ->
                    updateButtonSelection(view)
                }
            }
        )

        // Only in master-detail with an empty router: a root page is put in the detail pane so it
        // is never blank.
        if (isMasterDetailEnabled && !childRouterFragment.isNotEmpty) {
            val currentController = topChildController
            val controller: BaseFragment

            // A top page that is already of the root class is reused. Otherwise a new root page is
            // created, and a SettingsFragment gets its toolbar hidden because it sits beside the
            // menu.
            if (currentController != null && currentController.javaClass == rootChildController) {
                controller = currentController
            } else {
                controller = rootChildController.newInstance() as BaseFragment
                if (controller is SettingsFragment) {
                    controller.hideToolbar = isMasterDetailEnabled
                }
            }

            // replace the bottom of the back stack with the root controller
            if (childRouterFragment.backstackSize > 1 && currentController != null && currentController.javaClass != rootChildController) {
                val newPages = childRouterFragment.backstack.map { it as BaseFragment }.toMutableList()
                newPages[0] = controller
                childRouterFragment.setBackstack(newPages) {}
            } else {
                childRouterFragment.setRoot(controller)
            }
        }

        // Pages already in the router, for example after recreation, get the current layout mode.
        if (childRouterFragment.isNotEmpty) {
            updateControllersMasterDetail()
        }

        // The online view button appears only when its location is More and a URL is configured;
        // otherwise it is hidden.
        if (appConfiguration.oemParams.onlineViewParams.location == AppConfiguration.OnlineViewLocation.More && appConfiguration.oemParams.onlineViewParams.onlineViewUrl.isNotEmpty()) {
            view.findViewById<TextView>(R.id.button_online_view_title)
                .setText(appConfiguration.oemParams.onlineViewParams.onlineViewTitle)
            view.findViewById<View>(R.id.button_online_view)
                .setOnClickListener { openOnlineView(it) }
        } else {
            view.findViewById<View>(R.id.button_online_view).visibility = View.GONE
        }
        if (isSettingsButtonEnabled()) {
            view.findViewById<View>(R.id.button_settings)
                .setOnClickListener { openSettingsClick(it) }
        } else {
            view.findViewById<View>(R.id.button_settings).visibility = View.GONE
        }
        view.findViewById<View>(R.id.button_feedback).setOnClickListener {
            SendFeedBack.sendFeedback(view.context, subscriptions)
        }
        view.findViewById<View>(R.id.button_about).setOnClickListener { openAboutClick(it) }

        // Customer service is hidden when the feature is off, or when it is on but both the phone
        // number and the email are null or empty. The click listener below is set in every case.
        if (appConfiguration.features.isShowCustomerSupport) {
            val phone = appConfiguration.settingsOptions.prefFeedbackPhoneNumber
            if (phone.isNullOrEmpty()) {
                val email = appConfiguration.settingsOptions.prefFeedbackEmail
                if (email.isNullOrEmpty()) {
                    view.findViewById<View>(R.id.button_customer_service).visibility = View.GONE
                }
            }
        } else {
            view.findViewById<View>(R.id.button_customer_service).visibility = View.GONE
        }
        view.findViewById<View>(R.id.button_customer_service)
            .setOnClickListener { openCustomerService(it) }
    }

    // happens only when children backstack empty
    private val rootChildController: Class<out BaseBindingFragment<*>>
        get() = if (isSettingsButtonEnabled()) {
            SettingsFragment::class.java
        } else {
            AboutFragment::class.java
        }

    /**
     * True outside SDK mode; in SDK mode only when the SDK settings allow the settings button.
     */
    private fun isSettingsButtonEnabled(): Boolean {
        val config = ServiceLocator.getInstance().appConfiguration
        return !config.appMode.isSdkMode || config.sdkSettings.showSettingsButton
    }

    /**
     * Returns the last back stack entry, or null when the router is empty or that entry is not a
     * BaseFragment.
     */
    private val topChildController: BaseFragment?
        get() = if (childRouterFragment.isNotEmpty) {
            childRouterFragment.backstack[childRouterFragment.backstackSize - 1] as? BaseFragment
        } else {
            null
        }

    /**
     * Pushes the layout mode into pages already in the router. For AccountDetailsFragment the flag
     * is written into its arguments, which only happens when the arguments bundle is non-null.
     */
    private fun updateControllersMasterDetail() {
        childRouterFragment.backstack.forEach {
            when (it) {
                is SettingsFragment -> {
                    it.hideToolbar = isMasterDetail
                }
                is AccountDetailsFragment -> {
                    it.arguments?.putBoolean(NavigationParams.AccountDetailsParams.KEY_HIDE_TOOLBAR, isMasterDetail)
                }
            }
        }
    }

    /**
     * Every emission is handled on the main thread. A service being added or removed refreshes the
     * sign-in UI and account button, user info changes refresh only the name, and network changes
     * re-enable or disable the sign-in button.
     */
    private fun startObservers(view: View) {
        subscriptions.add(
            viewModel.serviceAddedFlowable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onServiceChanged(view) }
        )
        subscriptions.add(
            viewModel.serviceRemovedFlowable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onServiceChanged(view) }
        )
        subscriptions.add(
            viewModel.userInfoFlowable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // getView() is read at emission time and can be null after the view is gone,
                    // in which case nothing is updated.
                    getView()?.let { rootView -> updateUserName(rootView) }
                }
        )
        subscriptions.add(NetworkConnectionManager.subscribe {
            val button: TextView = view.findViewById(R.id.sign_in_button)
            updateSignInVisibility(button)
        })
    }

    /**
     * Rebuilds the profile header from the view model's current service; it is called on creation
     * and on every service change.
     */
    private fun updateSignInUI(view: View) {
        val service = viewModel.getService()
        val button: TextView = view.findViewById(R.id.sign_in_button)
        val progress: ProgressBar = view.findViewById(R.id.sign_in_progress)
        val profilePhoto = view.findViewById<AvatarView>(R.id.profile_photo)
        
        // Free apps and SDK mode without an accounts button hide both the sign-in button and the
        // avatar; the later calls still set text and listeners on the hidden views.
        if (appConfiguration.oemParams.isFreeApp || (appConfiguration.appMode.isSdkMode && !appConfiguration.sdkSettings.showAccountsButton)) {
            button.visibility = View.GONE
            profilePhoto.visibility = View.GONE
        }
        updateSignInVisibility(button)

        updateUserName(view)

        // A registered user gets sign-out and a clickable avatar that opens the photo picker.
        // Anyone else gets sign-in, a cleared avatar and an empty click listener, which replaces
        // any earlier picker listener.
        if (service != null && service.isRegisteredUser) {
            button.setText(R.string.sign_out)
            button.setOnClickListener { signOut(button, progress) }
            profilePhoto.load(service.userDisplayName, service.profilePhotoUrl)
            profilePhoto.setOnClickListener { showPickPhotoMenu(it) }
        } else {
            button.setText(R.string.sing_in)
            button.setOnClickListener { openAuthorizationClick(it) }
            profilePhoto.clear()
            profilePhoto.setOnClickListener { }
        }
    }

    /**
     * The button is enabled only with a network connection, and its colour follows: green when
     * online, light grey when offline.
     */
    private fun updateSignInVisibility(button: TextView) {
        button.isEnabled = NetworkConnectionManager.isNetworkAvailable()
        button.setTextColor(
            button.context.getColor(
                if (NetworkConnectionManager.isNetworkAvailable()) {
                    R.color.dravino_main_green
                } else {
                    R.color.grey_light_9
                }
            )
        )
    }

    /**
     * Runs only when an Auth0 client id is configured. Both callbacks ignore the result, so the
     * device sign-out below goes ahead whatever the web logout does.
     */
    private fun logoutAuth0IfNeeded() {
        if (appConfiguration.oemParams.auth0ClientId.isNotEmpty()) {
            val account = Auth0(
                appConfiguration.oemParams.auth0ClientId,
                appConfiguration.oemParams.auth0Domain
            )
            WebAuthProvider.logout(account)
                .withScheme(requireActivity().getString(R.string.scheme))
                .start(requireActivity(),
                    object : Callback<Void?, AuthenticationException> {
                        override fun onSuccess(payload: Void?) {}
                        override fun onFailure(error: AuthenticationException) {}
                    })
        }
    }

    /**
     * The Auth0 logout starts first, then the button is swapped for the progress bar. On the io
     * scheduler the current service is deauthorized, then authorize runs, and its result is
     * discarded. Success and error both restore the button.
     */
    private fun signOut(button: TextView, progress: ProgressBar) {
        logoutAuth0IfNeeded()
        setSignProgress(button, progress, true)
        subscriptions.add(
            Single.fromCallable {
                ServiceLocator.getInstance().deviceAuthorizationManager.deauthorize(
                    viewModel.getService(),
                    false
                )
                ServiceLocator.getInstance().deviceAuthorizationManager.authorize()
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { setSignProgress(button, progress, false) },
                    { setSignProgress(button, progress, false) })
        )
    }

    /**
     * Exactly one of the two views is visible: the progress bar while working, the button
     * otherwise.
     */
    private fun setSignProgress(button: View, progress: View, isVisible: Boolean) {
        if (isVisible) {
            button.visibility = View.GONE
            progress.visibility = View.VISIBLE
        } else {
            progress.visibility = View.GONE
            button.visibility = View.VISIBLE
        }
    }

    /**
     * The name is shown only for a registered user; otherwise it is blanked and hidden.
     */
    private fun updateUserName(view: View) {
        val service = viewModel.getService()
        val userName = view.findViewById<TextView>(R.id.profile_name)
        if (service != null && service.isRegisteredUser) {
            userName.text = viewModel.getUserName()
            userName.visibility = View.VISIBLE
        } else {
            userName.text = ""
            userName.visibility = View.GONE
        }
    }

    /**
     * Popping first makes the About page open on top of the root page, not on earlier pages.
     */
    private fun openAboutClick(view: View) {
        // remove all fragments from the router except of the root one
        childRouterFragment.popToRoot()
        pageController.openAbout(childRouterFragment)
    }

    /**
     * After popping to the root, a new customer service page is placed in the router, told whether
     * it is shown in master-detail.
     */
    private fun openCustomerService(view: View) {
        childRouterFragment.popToRoot()

        childRouterFragment.replace(
            CustomerServiceFragment.newInstance(isMasterDetail)
        )
    }

    /**
     * In master-detail the root page is already Settings whenever this button is enabled, so
     * popping to the root is enough; single-pane layouts open Settings explicitly.
     */
    private fun openSettingsClick(view: View) {
        childRouterFragment.popToRoot()

        if (!isMasterDetail) {
            pageController.openSettings(childRouterFragment)
        }
    }

    /**
     * After deauthorization every child page is removed.
     */
    private fun onPostDeauthorized() {
        childRouterFragment.clear()
    }

    /**
     * The service getter goes through the view model; the avatar presenter is updated only when a
     * service exists.
     */
    private fun onServiceChanged(view: View) {
        updateSignInUI(view)
        updateButtonAccount(view)
        service?.let { avatarUploadPresenter.setService(it) }
    }

    /**
     * An empty router counts as Settings. getButton then falls back to the Settings button, in
     * whichever column is visible.
     */
    private fun updateButtonSelection(view: View) {
        val clazz: Class<*>? = if (childRouterFragment.backstackSize == 0) {
            SettingsFragment::class.java
        } else {
            childRouterFragment.topBaseFragment?.javaClass
        }

        val buttonCurrent = getButton(view, clazz)
        val selectableButtons = if (NavBarConfiguration.isConfigExists()) {
            view.findViewById<LinearLayout>(R.id.selectable_buttons_configurable)
        } else {
            view.findViewById<LinearLayout>(R.id.selectable_buttons)
        }
        selectButton(selectableButtons, buttonCurrent)
    }

    private fun getButton(currentView: View,  clazz: Class<*>?): View {
        // Account details and auto-delivery share the Account button; any other class, null
        // included, falls back to the Settings button. When no button has the id, the root view is
        // returned and no button is highlighted.
        val button: View? = when (clazz) {
            OemMyLibraryFragment::class.java -> currentView.findViewById(R.id.tab_my_library)
            AccountDetailsFragment::class.java, AutoDeliveryFragment::class.java -> currentView.findViewById(R.id.button_account)
            AboutFragment::class.java -> currentView.findViewById(R.id.button_about)
            CustomerServiceFragment::class.java -> currentView.findViewById(R.id.button_customer_service)
            else -> currentView.findViewById(R.id.button_settings)
        }
        return button ?: currentView
    }

    /**
     * Outside master-detail nothing changes. In master-detail each child of the column gets the
     * secondary colour, except the current view, which gets the primary colour.
     */
    private fun selectButton(buttons: ViewGroup, current: View) = if (!isMasterDetail) {
    } else {
        buttons.children.forEach {
            val color = if (!isMasterDetail) {
                0
            } else {
                it.context.getColorCompat(R.color.colorSecondary)
            }
            it.setBackgroundColor(if (it == current) it.resources.getColor(R.color.colorPrimary) else color)
        }
    }

    /**
     * Layouts without an account button are skipped. Visibility comes from
     * viewModel.showAccount(); the button is enabled and fully opaque whenever a service exists,
     * and disabled at half alpha otherwise.
     */
    private fun updateButtonAccount(view: View) {
        val service = this.service

        val isRegisteredUser = service != null
        val button = view.findViewById<FrameLayout>(R.id.button_account)
        if (button != null) {
            button.visibility = if (viewModel.showAccount()) View.VISIBLE else View.GONE
            button.isClickable = isRegisteredUser
            button.isEnabled = isRegisteredUser
            button.alpha = if (isRegisteredUser) 1f else 0.5f
            button.setOnClickListener { openAccountDetails(it) }
        }
    }

    /**
     * The authorization page opens on the dialog router when there is one, otherwise on this
     * fragment's router.
     */
    private fun openAuthorizationClick(view: View) {
        val router = this.dialogRouter ?: routerFragment
        pageController.openAuthorization(router, false, false, null)
    }

    /**
     * Called from the account pages. It returns silently without an activity or a service. The
     * title reads reset activation for device accounts and sign out otherwise.
     */
    override fun deauthorize() {
        val activity = activity ?: return
        val service = this.service ?: return

        AlertDialog.Builder(activity, R.style.Theme_Dravino_Info_Dialog_Alert)
            .setTitle(if (service.isDeviceAccount) getString(R.string.reset_activation) else getString(R.string.sign_out))
            .setMessage(service.displayName)
            .setPositiveButton(R.string.btn_yes) { dialog, _ ->
                if (isFinishing) return@setPositiveButton
                dialog.dismiss()
                val progressDialog = ProgressDialog.show(
                    activity,
                    "",
                    ServiceLocator.getInstance().context.getText(R.string.dlg_processing)
                )
                // Deauthorization runs on the io scheduler. Because deauthorizeDevice catches its
                // own exceptions, the completion handler always runs and dismisses the progress
                // dialog.
                subscriptions.add(
                    Completable.fromAction { deauthorizeDevice(service) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe{ dismissDeauthorizeDialog(progressDialog) })
            }
            .setNegativeButton(R.string.btn_no) { dialog, _ ->
                if (isFinishing) return@setNegativeButton
                dialog.dismiss()
            }
            .show()
    }

    /**
     * The second deauthorize argument is true only for non-primary services. If no primary service
     * remains afterwards, authorize runs again. Any exception is logged, not rethrown.
     */
    private fun deauthorizeDevice(service: Service) {
        try {
            ServiceLocator.getInstance().deviceAuthorizationManager.deauthorize(
                service, !service.isPrimary
            )
            if (ServiceLocator.getInstance().serviceManager.primaryService == null) {
                ServiceLocator.getInstance().deviceAuthorizationManager.authorize()
            }
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    /**
     * When the host is finishing, the dialog and router are left alone; otherwise the dialog is
     * dismissed if showing and the router is cleared.
     */
    private fun dismissDeauthorizeDialog(progressDialog: ProgressDialog) {
        if (isFinishing) return
        if (progressDialog.isShowing) progressDialog.dismiss()
        onPostDeauthorized()
    }

    private fun dismissDeleteDialog(progressDialog: ProgressDialog) {
        if (isFinishing) return
        if (progressDialog.isShowing) progressDialog.dismiss()
        onPostDeauthorized()
    }

    /**
     * Asks for confirmation, deletes the account on the server, and only then records the deletion
     * and deauthorizes locally.
     */
    override fun deleteAccount() {
        val activity = activity ?: return
        val service = this.service ?: return

        AlertDialog.Builder(activity, R.style.Theme_Dravino_Info_Dialog_Alert)
            .setTitle(R.string.delete_account_confirmation_title)
            .setMessage(R.string.delete_account_confirmation_body)
            .setPositiveButton(R.string.btn_yes) { dialog, _ ->
                if (isFinishing) return@setPositiveButton
                dialog.dismiss()
                val progressDialog = ProgressDialog.show(
                    activity,
                    "",
                    ServiceLocator.getInstance().context.getText(R.string.dlg_processing)
                )
                // If the server deletion fails, the chained block is skipped and the error handler
                // only logs and closes the progress dialog, so the router keeps its pages.
                subscriptions.add(
                    AccountManagmentService.deleteAccount(service)
                    .andThen(Completable.fromAction {
                        ServiceLocator.getInstance().analyticsTracker.PR_Account_Delete(true)
                        try {
                            ServiceLocator.getInstance().deviceAuthorizationManager.deauthorize(service, !service.isPrimary)
                            if (ServiceLocator.getInstance().serviceManager.primaryService == null) {
                                ServiceLocator.getInstance().deviceAuthorizationManager.authorize()
                            }
                        } catch (ex: Exception) {
                            Timber.e(ex)
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ dismissDeleteDialog(progressDialog) }, { ex ->
                        Timber.e(ex)
                        if (!isFinishing && progressDialog.isShowing) progressDialog.dismiss()
                    })
                )
            }
            .setNegativeButton(R.string.btn_no) { dialog, _ ->
                ServiceLocator.getInstance().analyticsTracker.PR_Account_Delete(false)
                if (isFinishing) return@setNegativeButton
                dialog.dismiss()
            }
            .show()
    }

    /**
     * The presenter shows the avatar only in single-pane layouts.
     */
    override fun needShowAvatar(): Boolean {
        return !isMasterDetail
    }

    /**
     * Call only while the view exists: a null view fails the cast. profile_photo is a ViewGroup
     * holding the avatar_image view.
     */
    override fun getAvatarView(): ImageView {
        return (view?.findViewById<ViewGroup>(R.id.profile_photo) as ViewGroup)
            .findViewById(R.id.avatar_image)
    }

    override fun updateAvatarView(mService: Service) {
        // No implementation
    }

    /**
     * Read from the view model on every access, so it always reflects the current service.
     */
    override val service: Service?
        get() = viewModel.getService()

    private fun showPickPhotoMenu(view: View) {
        avatarUploadPresenter.showPickPhotoMenu()
    }

    /**
     * Without an update URL, account details open in the child router, with the toolbar shown in
     * single-pane and hidden in master-detail. With a URL, the external web viewer opens instead.
     */
    private fun openAccountDetails(view: View) {
        val url = appConfiguration.oemParams.updateAccountUrl
        if (url.isEmpty()) {
            // remove all fragments from the router except of the root one
            childRouterFragment.popToRoot()

            val accountDetailsFragment: BaseFragment = AccountDetailsFragment.newInstance(
                service?.id,
                !isMasterDetail,
                isMasterDetail
            )
            childRouterFragment.replace(accountDetailsFragment)
        } else {
            pageController.launchExternalWebViewer(routerFragment?.activity, url)
        }
    }

    private fun openOnlineView(view: View) {
        pageController.launchExternalWebViewer(
            activity,
            appConfiguration.oemParams.onlineViewParams.onlineViewUrl
        )
    }

    override fun fullReload() = Unit
    override fun onSelected(current: Service?) = Unit

    /**
     * Injection must come before the presenter is built, because building it reads the view model,
     * which needs the injected factory.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedViewState: Bundle?): View {
        val component = DependencyLocator.component

        component?.inject(this)

        avatarUploadPresenter =
            AvatarUploadPresenter(this, userProfileRepository, viewModel.getService(), activity)
        return inflater.inflate(R.layout.oem_more, container, false)
    }

    /**
     * Clearing before super stops emissions that would otherwise touch views of the destroyed
     * layout.
     */
    override fun onDestroyView() {
        subscriptions.clear()
        super.onDestroyView()
    }

    /**
     * On tablets up-navigation does nothing; on other devices it pops the child router.
     */
    override fun onNavigateUp() {
        if (!GlobalConfiguration.isTablet()) {
            childRouterFragment.popBackStack()
        }
    }

    /**
     * Back goes to the child router whenever it holds at least one page; otherwise the event is
     * reported as not handled.
     */
    override fun handleBack(): Boolean {
        return if (childRouterFragment.backstackSize >= 1) {
            childRouterFragment.handleBack()
        } else {
            false
        }
    }

    /**
     * Marks MORE as the active navigation button and re-applies the layout mode to existing child
     * pages.
     */
    override fun onResume() {
        super.onResume()

        navController.setNavigationButtonActive(this, NavigationBarController.NavigationBarButtonName.MORE)
        if (childRouterFragment.isNotEmpty) {
            updateControllersMasterDetail()
        }
    }

    /**
     * Every result goes to the avatar presenter with its request code and data, then to the top
     * child page, if any.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        avatarUploadPresenter.handleActivityResult(requestCode, data)
        topChildController?.onActivityResult(requestCode, resultCode, data)
    }
}
