/*
 * Shows each notification string as one card; holders inflate the item binding unattached and bind
 * the string at their position as the title.
 */
package com.zenritec.etapp.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenritec.etapp.databinding.ItemNotificationBinding

/**
 * One card per notification text, in list order.
 */
class NotificationsAdapter(
    private val context: Context,
    private val notifications: List<String>
) : RecyclerView.Adapter<NotificationsAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemNotificationBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemNotificationBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.tvTitle.text = notifications[position]
    }

    override fun getItemCount(): Int = notifications.size
}
