/*
 * Base view holder for delegates, with a no-op onViewRecycled hook to override.
 */
package com.evsanor.dravino.android.base.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class DelegateViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    open fun onViewRecycled() {}
}
