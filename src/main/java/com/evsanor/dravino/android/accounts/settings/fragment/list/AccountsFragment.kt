/*
 * AccountsFragment hosts an account settings screen laid out as one or two panes, chosen by
 * whether the layout has a fragmentMenu container. In single pane one menu router holds the menu
 * and any details stacked over it; in two panes a menu router sits beside a details router.
 * Callbacks from the menu and details fragments become AccountsContract actions sent to the view
 * model, whose effects are collected while resumed and turned into navigation, dialogs, reloads
 * and progress display. A listener on both routers keeps the toolbar back button and title in
 * sync, and initView must run before the toolbar update and the router subscriptions because it
 * resolves the routers.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.evsanor.dravino.android.accounts.R
import com.evsanor.dravino.android.accounts.databinding.AccountsBinding
import com.evsanor.dravino.android.accounts.di.AccountsComponent
import com.evsanor.dravino.android.accounts.settings.fragment.details.AccountDetailsFragment
import com.evsanor.dravino.android.accounts.settings.fragment.menu.AccountsMenuFragment
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.fragment.BaseBindingFragment
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.utils.extensions.SimpleFragmentListener
import com.evsanor.dravino.android.view.utils.applyWindowInsets
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Implements both child callback interfaces so the menu and details fragments report selections
 * and account actions back here.
 */
class AccountsFragment :
    BaseBindingFragment<AccountsBinding>(),
    AccountsMenuFragment.AccountsMenuCallback,
    AccountDetailsFragment.AccountsDetailsCallback {

    companion object {

        /**
         * initViewModel reads this with getLong, which returns 0 when the stored value is null.
         */
        fun newInstance(serviceId: Long?): AccountsFragment {
            return AccountsFragment().apply {
                arguments = bundleOf("service_id" to serviceId)
            }
        }

    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> AccountsBinding
        get() = AccountsBinding::inflate

    override val title: String get() = getString(com.evsanor.dravino.android.R.string.my_account)

    override fun needShowAvatar(): Boolean = true

    /**
     * Comes from the view model's current selection, so it changes only after the view model
     * handles an action.
     */
    override val service: Service? get() = this.viewModel.selectedService

    private var isSinglePane: Boolean = false

    /**
     * Root of the menu router, either reused from an existing back stack or newly created in
     * initView.
     */
    private var menuFragment: AccountsMenuFragment? = null

    private var menuRouterFragment: RouterFragment? = null
    private var detailsRouterFragment: RouterFragment? = null

    // Keeps the toolbar in sync with the router back stacks; in single pane mode the selected
    // service is cleared once the menu router is back at its root.
    private val fragmentLifecycleCallbacks: SimpleFragmentListener = SimpleFragmentListener().apply {
        onAttached { _: FragmentManager, _: Fragment, _: Context ->
            updateToolbar()
        }
        onDetached { _: FragmentManager, _: Fragment ->
            updateToolbar()
            // For example, a stack of menu plus details drops to size 1 when the details fragment
            // detaches, leaving only the menu root.
            if (isSinglePane && menuRouterFragment?.backstackSize == 1) {
                sendAction(AccountsContract.Action.ClearService)
            }
        }
    }

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory
    /**
     * Resolved lazily, so the factory injected in onAttach is in place before initViews first
     * reads the view model.
     */
    private val viewModel: AccountsViewModel by viewModels { viewModelProvider }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AccountsComponent.component.injectAccountsFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.applyWindowInsets()
    }

    /**
     * The order matters: routers and panes are resolved first, then arguments and effects, then
     * the toolbar and listeners that depend on those routers.
     */
    override fun AccountsBinding.initViews() {
        bindToolbar()
        initView()
        initViewModel()
        updateToolbar()
        // In single pane the details router stays null, so the second subscription does nothing.
        subscribeOnRouterChanges(menuRouterFragment)
        subscribeOnRouterChanges(detailsRouterFragment)
    }

    override fun onResume() {
        super.onResume()

        navController.setNavigationButtonActive(this, NavigationBarController.NavigationBarButtonName.ACCOUNTS)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the listener added in initViews so later router changes no longer update a toolbar
        // whose view is gone.
        unsubscribeRouterFromChanges(menuRouterFragment)
        unsubscribeRouterFromChanges(detailsRouterFragment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The visible child gets the result first, then the view model receives the same values as
        // an action.
        getTopFragment()?.onActivityResult(requestCode, resultCode, data)
        sendAction(AccountsContract.Action.OnActivityResult(requestCode, resultCode, data))
    }


    override fun onSelected(current: Service?) {
        sendAction(AccountsContract.Action.OnServiceSelected(current))
    }

    override fun deauthorize() {
        sendAction(AccountsContract.Action.Deauthorize)
    }

    override fun deleteAccount() {
        sendAction(AccountsContract.Action.DeleteAccount)
    }

    override fun fullReload() {
        // In single pane, popping to root also removes any details screen before the selection is
        // cleared and the menu is reloaded with its selection reset.
        if (!isFinishing) {
            if (isSinglePane)
                this.menuRouterFragment?.popToRoot()
            this.sendAction(AccountsContract.Action.ClearService)
            this.menuFragment?.reload(true)
            this.menuFragment?.reload(true)
        }
    }

    private fun bindToolbar() {
        with(binding.toolbar) {
            setTitle(R.string.my_account)
            setNavigationOnClickListener {
                // Back in the toolbar is routed through the menu router, which in single pane also
                // holds the details screens.
                menuRouterFragment?.handleBack()
            }
        }
    }

    /**
     * The details router wins whenever it holds anything; otherwise the menu router's top is used,
     * and null comes back when both are empty or absent.
     */
    private fun getTopFragment(): BaseFragment? {
        if (detailsRouterFragment?.run { backstackSize > 0 } == true) {
            return detailsRouterFragment?.topBaseFragment
        }
        if (menuRouterFragment?.isNotEmpty == true) {
            return menuRouterFragment?.topBaseFragment
        }
        return null
    }

    private fun initView() {
        with(binding) {
            // Only the two-pane layout defines fragmentMenu.
            isSinglePane = fragmentMenu == null
            if (isSinglePane) {
                this@AccountsFragment.menuRouterFragment = fragmentContainer.getFragment<RouterFragment>()
            } else {
                this@AccountsFragment.menuRouterFragment = fragmentMenu?.getFragment<RouterFragment>()
                this@AccountsFragment.detailsRouterFragment = fragmentContainer.getFragment<RouterFragment>()
            }

            // When the router already has a back stack, its first entry is reused as the menu so
            // no second root is added.
            if (menuRouterFragment?.isNotEmpty == true) {
                val topFragment = menuRouterFragment?.backstack?.getOrNull(0)
                this@AccountsFragment.menuFragment = topFragment as? AccountsMenuFragment
            }
            if (menuFragment == null) {
                menuFragment = AccountsMenuFragment.newInstance()
                menuFragment?.let { this@AccountsFragment.menuRouterFragment?.setRoot(it) }
                menuFragment?.setIsSinglePanel(isSinglePane)
            }
        }
    }

    private fun initViewModel() {
        // getLong returns 0 for a missing key, so after this removal a later view creation with
        // the same arguments bundle calls init with 0.
        val arguments = arguments
        if (arguments != null) {
            val id = arguments.getLong("service_id")
            arguments.remove("service_id")
            this.viewModel.init(id)
        }

        val effect = this.viewModel.effect
        viewLifecycleOwner.lifecycleScope.launch {
            // Effects are handled only while the view is resumed; collectLatest cancels an
            // unfinished handler when a newer effect arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                effect.collectLatest { processViewEffect(it) }
            }
        }
    }

    private fun onDeleteAccountRequire() {
        val context: Context? = activity
        if (context != null) {
            AlertDialog.Builder(context, R.style.Theme_Dravino_Info_Dialog_Alert).apply {
                setTitle(R.string.delete_account_confirmation_title)
                setMessage(R.string.delete_account_confirmation_body)
                // Confirmation is sent only while the screen is not finishing, whereas cancel is
                // always sent and only the dismiss is guarded.
                setPositiveButton(R.string.btn_yes) { dialog, _ ->
                    if (!isFinishing) {
                        dialog.dismiss()
                        sendAction(AccountsContract.Action.DeleteAccountConfirm)
                    }
                }
                setNegativeButton(R.string.btn_no) { dialog, _ ->
                    sendAction(AccountsContract.Action.DeleteAccountCancel)
                    if (!isFinishing) {
                        dialog.dismiss()
                    }
                }
            }.show()
        }
    }

    /**
     * In single pane the details screen is pushed over the menu, which also makes the toolbar show
     * a back arrow.
     */
    private fun openDetailsFragment(serviceId: Long) {
        val fragment = AccountDetailsFragment.newInstance(serviceId, true, true)
        if (isSinglePane) {
            menuRouterFragment?.add(fragment)
        } else {
            detailsRouterFragment?.add(fragment)
        }
    }

    /**
     * Maps each view model effect to a UI step; Reload goes through the same path as the
     * fullReload callback.
     */
    internal fun processViewEffect(effect: AccountsContract.Effect) {
        when (effect) {
            is AccountsContract.Effect.OnServiceSelected -> onSelected(effect.service)
            AccountsContract.Effect.Reload -> fullReload()
            is AccountsContract.Effect.ReloadMenu -> menuFragment?.reload(effect.resetSelected)
            is AccountsContract.Effect.OnDetailsOpen -> openDetailsFragment(effect.serviceId)
            AccountsContract.Effect.OnAccountDelete -> onDeleteAccountRequire()
            is AccountsContract.Effect.LoadingEffect -> {
                if (effect.isLoading) {
                    showProgressDialog()
                } else {
                    hideProgressDialog()
                }
            }

            // routerFragment here is the base class's router, not one of the two routers held by
            // this fragment.
            AccountsContract.Effect.OpenLocalStore -> pageController.openLocalStore(routerFragment)
        }
    }

    private fun sendAction(action: AccountsContract.Action) {
        // Every user action reaches the view model through setAction.
        this.viewModel.setAction(action)
    }

    private fun subscribeOnRouterChanges(routerFragment: RouterFragment?) {
        routerFragment?.addChangeListener(fragmentLifecycleCallbacks)
    }

    private fun unsubscribeRouterFromChanges(routerFragment: RouterFragment?) {
        routerFragment?.removeChangeListener(fragmentLifecycleCallbacks)
    }

    /**
     * Only single pane adjusts the toolbar; two panes keep the title set in bindToolbar.
     */
    private fun updateToolbar() {
        if (isSinglePane) {
            updateToolbarBackButton()
            updateToolbarTitle()
        }
    }

    private fun updateToolbarBackButton() {
        with(binding.toolbar) {
            // The arrow appears once the menu router holds more than its root, e.g. menu plus one
            // details screen.
            navigationIcon = if (menuRouterFragment?.run { backstackSize > 1 } == true) {
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_arrow_back_white_24dp,
                    context.theme
                )
            } else {
                null
            }
        }
    }

    private fun updateToolbarTitle() {
        val topFragment = getTopFragment()
        val title = topFragment?.title
        // && binds tighter than ||: the top fragment's non-null title is used in single pane, or
        // in two panes when the details stack size is not exactly 1; otherwise the default
        // my_account title is shown.
        val toolbarTitle =
            if (title != null && isSinglePane || title != null && detailsRouterFragment?.backstackSize != 1) {
                title
            } else {
                getString(R.string.my_account)
            }
        binding.toolbar.title = toolbarTitle
    }

}
