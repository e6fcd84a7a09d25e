/*
 * Renders one account row of the accounts menu from an AccountItemPm, using the same list-item
 * layout as the add-account row. bind fills the avatar and title, then switches the row between an
 * account look and a plus-icon look depending on whether the item has a service. It finally
 * applies the selected and enabled states and a click handler that passes the item to the
 * adapter's Callback.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.menu.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.evsanor.dravino.android.accounts.R
import com.evsanor.dravino.android.accounts.model.account.AccountItemMarker
import com.evsanor.dravino.android.accounts.model.account.AccountItemPm
import com.evsanor.dravino.android.base.adapter.AdapterDelegate
import com.evsanor.dravino.android.base.adapter.DelegateViewHolder
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.util.inflate

class AccountServiceDelegate : AdapterDelegate<List<AccountItemMarker>> {
    override fun onCreateViewHolder(parent: ViewGroup): DelegateViewHolder {
        return ViewHolder(parent.inflate(R.layout.accounts_list_item))
    }

    override fun onBindViewHolder(items: List<AccountItemMarker>, position: Int, holder: DelegateViewHolder) {
        // Relies on isForViewType having matched this position; a different item type throws
        // ClassCastException.
        val item = items[position] as AccountItemPm
        (holder as ViewHolder).bind(item)
    }

    override fun isForViewType(items: List<AccountItemMarker>, position: Int): Boolean {
        return items[position] is AccountItemPm
    }

    var clickCallback: AccountsMenuAdapter.Callback? = null

    inner class ViewHolder(view: View) : DelegateViewHolder(view) {
        private val avatar: ImageView = view.findViewById(R.id.avatar)

        private val title: TextView = view.findViewById(R.id.title)

        private val count: TextView = view.findViewById(R.id.count)

        private val plus: View = view.findViewById(R.id.plus)

        fun bind(item: AccountItemPm) {
            // Glide shows the user_photo placeholder while the URL loads; without an avatar the
            // same drawable is set directly, so both branches replace whatever image the reused
            // view held.
            if (item.isAvatarAvailable) {
                Glide.with(avatar)
                    .load(item.avatarUrl)
                    .placeholder(R.drawable.user_photo)
                    .into(avatar)
            } else {
                avatar.setImageResource(R.drawable.user_photo)
            }

            // A null title falls back to the generic account string resource.
            title.text = item.title ?: itemView.context.getString(R.string.dravino_account)

            // With a service the row shows avatar and count, and count falls back to the
            // unregistered string when secondary is null; without a service only the plus icon is
            // shown.
            if (item.service != null) {
                itemView.contentDescription = item.service?.contentDescription
                count.text = item.secondary ?: itemView.context.getString(R.string.unregistered)
                plus.toGone()
                avatar.toVisible()
                count.toVisible()
            } else {
                plus.toVisible()
                avatar.toGone()
                count.toGone()
            }

            itemView.apply {
                // Both states are assigned on every bind, so a reused view takes its state from
                // the current item.
                isSelected = item.selected
                isEnabled = item.enabled
                setOnClickListener { clickCallback?.onAccountClick(item) }
            }
        }
    }
}
