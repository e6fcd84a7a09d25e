/*
 * Drives the accounts menu RecyclerView. A ListAdapter keeps the current item list and diffs
 * updates with DefaultDiffUtilCallback. View-type lookup, holder creation and binding are all
 * handed to an AdapterDelegatesManager holding the banner, account and add-account delegates. The
 * clickCallback setter copies one Callback into every delegate so all rows report clicks to the
 * same listener.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.menu.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.evsanor.dravino.android.accounts.model.account.AccountItemMarker
import com.evsanor.dravino.android.accounts.model.account.AccountItemPm
import com.evsanor.dravino.android.base.adapter.AdapterDelegatesManager
import com.evsanor.dravino.android.base.adapter.DefaultDiffUtilCallback
import com.evsanor.dravino.android.base.adapter.DelegateViewHolder

class AccountsMenuAdapter(
    private val premiumBannerDelegate: PremiumBannerDelegate,
    private val accountActionDelegate: AccountActionDelegate,
    private val accountServiceDelegate: AccountServiceDelegate
) : ListAdapter<AccountItemMarker, DelegateViewHolder>(DefaultDiffUtilCallback()) {

    private val adapterDelegatesManager = AdapterDelegatesManager<List<AccountItemMarker>>()
        .apply {
            addDelegate(premiumBannerDelegate)
            addDelegate(accountServiceDelegate)
            addDelegate(accountActionDelegate)
        }

    override fun getItemViewType(position: Int): Int {
        // currentList is the list last submitted to the ListAdapter; the delegates index into this
        // same list with the same position.
        return adapterDelegatesManager.getItemViewType(currentList, position)
    }

    override fun onBindViewHolder(holder: DelegateViewHolder, position: Int) {
        adapterDelegatesManager.onBindViewHolder(currentList, position, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DelegateViewHolder {
        return adapterDelegatesManager.onCreateViewHolder(parent, viewType)
    }

    interface Callback {
        fun onTrialClick()
        fun onAddAccountClicked()
        fun onAccountClick(item: AccountItemPm)
    }

    var clickCallback: Callback? = null
        set(value) {
            // Each delegate keeps its own reference. Setting them all here keeps every row type
            // reporting to the listener assigned last; a null value silences clicks everywhere.
            field = value
            premiumBannerDelegate.clickCallback = value
            accountActionDelegate.clickCallback = value
            accountServiceDelegate.clickCallback = value
        }
}
