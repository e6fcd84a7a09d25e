/*
 * Shows the account's devices in a RecyclerView, one row per UiAccountDevice, with list changes
 * diffed by DeviceComparator. Each row shows the client name, a deauthorize button, and either a
 * this-device label or the formatted last-active date. Clicking the button hands that row's device
 * to deactivateCallback, which the owner assigns, so the adapter does no deactivation itself.
 */
package com.evsanor.dravino.android.devicemanagement

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.databinding.DeviceManagementViewHolderBinding
import com.evsanor.dravino.android.devicemanagement.model.UiAccountDevice
import java.text.SimpleDateFormat
import java.util.Locale

class DeviceManagementAdapter : ListAdapter<UiAccountDevice, DeviceManagementAdapter.DeviceViewHolder>(DeviceComparator) {

    /**
     * Defaults to a no-op, so deauthorize clicks do nothing until the owner assigns a handler.
     */
    var deactivateCallback: (UiAccountDevice) -> Unit = {}
    /**
     * Pattern gives two-digit month and day and a four-digit year, separated by dots; Locale.US
     * keeps the output independent of the phone's language.
     */
    private val dateFormat = SimpleDateFormat("MM.dd.yyyy", Locale.US)

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val device = getItem(position)
        holder.bind(device)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DeviceManagementViewHolderBinding.inflate(inflater, parent, false)
        return DeviceViewHolder(binding)
    }

    object DeviceComparator : DiffUtil.ItemCallback<UiAccountDevice>() {
        override fun areItemsTheSame(
            oldItem: UiAccountDevice,
            newItem: UiAccountDevice
        ): Boolean {
            // Rows count as the same item when their activation numbers match, so a changed name
            // or date rebinds that row in place instead of replacing it.
            return oldItem.activationNumber == newItem.activationNumber
        }

        override fun areContentsTheSame(
            oldItem: UiAccountDevice,
            newItem: UiAccountDevice
        ): Boolean {
            // Uses UiAccountDevice's own equals to decide whether a row must be rebound.
            return oldItem == newItem
        }
    }

    inner class DeviceViewHolder(private val binding: DeviceManagementViewHolderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(device: UiAccountDevice) {
            binding.apply {
                // The current device cannot be deauthorized from this list, so its button is
                // hidden and its date is replaced by the this-device label.
                deauthorize.isVisible = !device.isCurrentDevice
                lastActive.text = if (device.isCurrentDevice) {
                    itemView.context.getString(R.string.device_management_this_device)
                } else {
                    itemView.context.getString(R.string.device_management_date)
                        .format(dateFormat.format(device.lastActiveAt))
                }
                name.text = device.clientName
                // The listener captures the device bound at this moment; rebinding the holder
                // replaces it.
                deauthorize.setOnClickListener { deactivateCallback(device) }
            }
        }
    }
}
