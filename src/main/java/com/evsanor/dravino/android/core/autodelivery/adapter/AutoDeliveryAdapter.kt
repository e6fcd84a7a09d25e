/*
 * Shows auto-delivery subscriptions as rows in a RecyclerView, reusing the pr_preference layout's
 * title and summary views. The base adapter uses DiffCallback to match rows across list updates.
 * Each bind fills both text views and forwards a tap to whatever Listener is set at that moment.
 */
package com.evsanor.dravino.android.core.autodelivery.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.autodelivery.model.AutoDeliverySubscription
import com.evsanor.dravino.android.view.PRListAdapter

class AutoDeliveryAdapter: PRListAdapter<AutoDeliverySubscription, AutoDeliveryAdapter.AutoDeliveryViewHolder>(DiffCallback) {

    companion object {
        @JvmStatic
        val DiffCallback: DiffUtil.ItemCallback<AutoDeliverySubscription> = object : DiffUtil.ItemCallback<AutoDeliverySubscription>() {

            // Rows are matched by id alone, so a changed subscription with the same id is treated
            // as an updated row rather than a removal plus an insertion.
            override fun areItemsTheSame(s1: AutoDeliverySubscription, s2: AutoDeliverySubscription) = s1.id == s2.id

            // Relies on equals, so any difference that equals detects makes the row rebind.
            override fun areContentsTheSame(s1: AutoDeliverySubscription, s2: AutoDeliverySubscription) = s1 == s2
        }
    }

    interface Listener {

        fun onSubscriptionPressed(subscription: AutoDeliverySubscription)
    }

    /**
     * Read only when a tap happens, so taps made while it is null are silently dropped.
     */
    var listener: Listener? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AutoDeliveryViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.pr_preference, viewGroup, false)
        return AutoDeliveryViewHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder: AutoDeliveryViewHolder, position: Int) {
        val item = getItem(position)
        viewHolder.title.text = item.title
        // Example: language "en" and country "US" give "en ⋅ US".
        viewHolder.summary.text = "${item.language} \u22c5 ${item.country}"
        // The lambda captures this bind's item, so a recycled view reports whichever item it was
        // bound to most recently.
        viewHolder.itemView.setOnClickListener { listener?.onSubscriptionPressed(item) }
    }

    class AutoDeliveryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The cast throws if the inflated layout lacks these ids or they are not TextViews.
         */
        val title: TextView = itemView.findViewById<View>(R.id.pref_title) as TextView
        val summary: TextView = itemView.findViewById<View>(R.id.pref_summary) as TextView
    }
}
