/*
 * Renders the premium trial banner row for AccountTrialBannerPm items. bind reads no data from the
 * item; it only tints the text container according to the current dark mode and routes clicks to
 * the Callback's onTrialClick.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.menu.adapter

import android.view.View
import android.view.ViewGroup
import com.evsanor.dravino.android.accounts.R
import com.evsanor.dravino.android.accounts.model.account.AccountItemMarker
import com.evsanor.dravino.android.accounts.model.account.AccountTrialBannerPm
import com.evsanor.dravino.android.base.adapter.AdapterDelegate
import com.evsanor.dravino.android.base.adapter.DelegateViewHolder
import com.evsanor.dravino.android.util.inflate
import com.evsanor.dravino.android.util.isDarkMode

class PremiumBannerDelegate : AdapterDelegate<List<AccountItemMarker>> {
    override fun onCreateViewHolder(parent: ViewGroup): DelegateViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_account_banner))
    }

    /**
     * The item at position is not read, so every banner binds identically.
     */
    override fun onBindViewHolder(items: List<AccountItemMarker>, position: Int, holder: DelegateViewHolder) {
        (holder as ViewHolder).bind()
    }

    override fun isForViewType(items: List<AccountItemMarker>, position: Int): Boolean {
        return items[position] is AccountTrialBannerPm
    }

    var clickCallback: AccountsMenuAdapter.Callback? = null

    inner class ViewHolder(view: View) : DelegateViewHolder(view) {

        fun bind() {
            val context = itemView.context
            // The color resource is picked on each bind from the view's context, so the row takes
            // the current mode whenever it is rebound.
            val backColor = if (context.isDarkMode) {
                R.color.colorOverlays
            } else {
                R.color.colorSecondaryVariant
            }
            itemView.findViewById<View>(R.id.llTextContainer)
                .setBackgroundColor(context.getColor(backColor))
            // Reads clickCallback when tapped; nothing happens while it is null.
            itemView.setOnClickListener { clickCallback?.onTrialClick() }
        }
    }
}
