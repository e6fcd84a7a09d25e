/*
 * Shows the user's accounts in a RecyclerView and passes its clicks either to the view model as
 * actions or to the grandparent fragment as a selection. onAttach injects the adapter and factory;
 * initViews then hooks up the adapter, starts collecting the view model's state and effect flows
 * while the view is resumed, and asks for the first load. Loaded state replaces the adapter's
 * list. Effects select a service on the grandparent, open authorization or start the payment flow.
 * The single-panel flag reaches the view model only when reload is called.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import com.evsanor.dravino.android.accounts.databinding.FragmentAccountsMenuBinding
import com.evsanor.dravino.android.accounts.di.AccountsComponent
import com.evsanor.dravino.android.accounts.model.account.AccountItemPm
import com.evsanor.dravino.android.accounts.settings.fragment.menu.AccountsMenuContract.Effect
import com.evsanor.dravino.android.accounts.settings.fragment.menu.AccountsMenuContract.State
import com.evsanor.dravino.android.accounts.settings.fragment.menu.adapter.AccountsMenuAdapter
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.fragment.BaseBindingFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AccountsMenuFragment : BaseBindingFragment<FragmentAccountsMenuBinding>(),
    AccountsMenuAdapter.Callback {

    /**
     * Set by injection in onAttach; reading this or the factory before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var accountsMenuAdapter: AccountsMenuAdapter

    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * The lazy delegate reads the factory on first access, which happens in initViews after
     * onAttach has injected it.
     */
    private val viewModel: AccountsMenuViewModel by viewModels { viewModelProvider }

    /**
     * Kept here and copied into the view model on each reload, so a later setIsSinglePanel call
     * has no effect until the next reload.
     */
    private var singlePanel = false

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAccountsMenuBinding
        get() = FragmentAccountsMenuBinding::inflate

    override fun FragmentAccountsMenuBinding.initViews() {
        setUpAdapter()
        observeViewModel()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AccountsComponent.component.injectAccountsMenuFragment(this)
    }

    override fun onDestroyView() {
        // The adapter is a field that outlives the view, so it is detached before the view is torn
        // down.
        binding.rvAccounts.adapter = null
        super.onDestroyView()
    }

    override fun onTrialClick() {
        viewModel.setAction(AccountsMenuContract.Action.OnTrialClicked)
    }

    override fun onAccountClick(item: AccountItemPm) {
        // The callback is looked up two fragment levels up; if that fragment is missing or does
        // not implement the interface, the click is ignored.
        val callback = (parentFragment?.parentFragment as? AccountsMenuCallback)
        callback?.onSelected(item.service)
    }

    override fun onAddAccountClicked() {
        viewModel.setAction(AccountsMenuContract.Action.OnSignInRequire)
    }

    fun reload(resetSelection: Boolean) {
        viewModel.singlePanel = singlePanel
        viewModel.setAction(AccountsMenuContract.Action.LoadAccounts(resetSelection))
    }

    fun setIsSinglePanel(isSinglePanel: Boolean) {
        singlePanel = isSinglePanel
    }

    private fun setUpAdapter() {
        accountsMenuAdapter.clickCallback = this
        val rvAccounts = binding.rvAccounts
        // The view is recreated after onDestroyView, so each new RecyclerView gets exactly one
        // divider.
        rvAccounts.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        rvAccounts.adapter = accountsMenuAdapter
    }

    private fun observeViewModel() {
        val viewModel: AccountsMenuViewModel = viewModel

        // Collect state and effects only while the view is resumed
        val viewState = viewModel.viewState
        val stateOwner = viewLifecycleOwner
        stateOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below RESUMED and restarts on the next
            // resume; collectLatest cancels unfinished handling of a value once a newer one
            // arrives.
            stateOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewState.collectLatest { state -> processViewState(state) }
            }
        }

        val effect = viewModel.effect
        val effectOwner = viewLifecycleOwner
        effectOwner.lifecycleScope.launch {
            effectOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                effect.collectLatest { viewEffect -> processViewEffect(viewEffect) }
            }
        }

        // Runs every time the view is created and asks for the selection to be reset.
        reload(true)
    }

    private fun processViewEffect(effect: Effect) {
        when (effect) {
            is Effect.OnSelectedServiceUpdate -> {
                val callback = (parentFragment?.parentFragment as? AccountsMenuCallback)
                // Notifies only when the selected service differs from the grandparent's current
                // one, so the same service is not reselected.
                if (callback?.service != effect.service) callback?.onSelected(effect.service)
            }
            is Effect.OnAuthRequired -> {
                ServiceLocator.getInstance().navigationController.openAuthorization(
                    dialogRouter,
                    bundleOf(
                        "is_skipping_to_email_login" to effect.iaUserRegistered,
                        "toLocalStore" to true
                    ),
                    -1
                )
            }
            Effect.OpenPaymentFlow -> {
                ServiceLocator.getInstance().navigationController.startPaymentFlow(
                    dialogRouter,
                    bundleOf("is_long" to true)
                )
            }
            else -> Unit
        }
    }

    private fun processViewState(state: State) {
        when (state) {
            is State.ServicesLoaded -> accountsMenuAdapter.submitList(state.services)
            else -> Unit
        }
    }

    /**
     * Implemented by the grandparent fragment, which owns the current service selection.
     */
    interface AccountsMenuCallback {
        val service: Service?
        fun onSelected(current: Service?)
        fun deauthorize()
        fun deleteAccount()
    }

    companion object {
        fun newInstance(): AccountsMenuFragment {
            return AccountsMenuFragment()
        }
    }
}
