/*
 * Adapter for page-set action rows that can enable or disable every row together.
 */
package com.evsanor.dravino.android.view.listview

import android.content.Context
import com.evsanor.dravino.android.core.NetworkConnectionManager

class PageSetActionsAdapter(context: Context?, data: List<CommonListItem>?) : CommonListItemBaseAdapter(context, data) {

    fun changeActionsEnabled(enabled: Boolean) {
        // Rows that need a network stay disabled while offline, even when enabled is true.
        mData.forEach { item ->
            item.enabled = enabled && (!item.isRequiresNetwork || NetworkConnectionManager.isNetworkAvailable())
        }
        notifyDataSetChanged()
    }
}
