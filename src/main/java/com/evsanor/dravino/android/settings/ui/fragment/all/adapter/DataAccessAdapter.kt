/*
 * Feeds a list widget with CommonListItem rows, each inflated from storage_list_item with a
 * checkable title and a counter line. setItems swaps in the whole list and notifies observers, and
 * getView then binds each row's enabled, checked, title and counter values.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckedTextView
import android.widget.TextView
import com.evsanor.dravino.android.settings.R
import com.evsanor.dravino.android.view.listview.CommonListItem

class DataAccessAdapter(private val context: Context) : BaseAdapter() {

    private var items = listOf<CommonListItem>()

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): CommonListItem {
        return items[position]
    }

    /**
     * Ids are plain positions, so they are not stable across setItems calls.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup?): View {
        var convertView = view
        // A recycled view is reused as is; a row is inflated only when none is passed in.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                .inflate(R.layout.storage_list_item, parent, false)
        }
        val item = getItem(position)
        // All four values are set on every bind so a recycled row never shows another item's
        // state.
        convertView!!.isEnabled = item.enabled
        val titleView = convertView.findViewById<CheckedTextView>(R.id.title)
        titleView.isChecked = item.selected
        titleView.text = item.title
        convertView.findViewById<TextView>(R.id.count).text = item.counter
        return convertView
    }

    fun setItems(items: List<CommonListItem>) {
        this.items = items
        notifyDataSetChanged()
    }

}
