/*
 * Adapter for a radio-style choice list that mixes headers and items, themed for day/night or
 * e-ink. getView reuses the base row, then for type-0 rows shows the checked state and chooses the
 * divider from the next row's type.
 */
package com.evsanor.dravino.android.view.listview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import com.evsanor.dravino.android.R

class RadioListItemBaseAdapter(context: Context?, data: List<CommonListItem>?, private val isEink: Boolean = false) : CommonListItemBaseAdapter(context, data, if (!isEink) R.style.Theme_Dravino_Base_DayNight else R.style.Theme_Dravino_Eink) {
    init {
        mItemLayout = R.layout.menu_list_item_light_radio
        mHeaderLayout = R.layout.menu_list_item_header_light_line
    }


    private fun bindDivider(divider: View?, position: Int) {
        if (divider == null) {
            return
        }

        // Day/night hides the divider before another type-0 row and keeps it on the last row;
        // e-ink hides it on the last row or before a type-1 row.
        val isHidden = if (!isEink) {
            position < mData.lastIndex && mData[position + 1].mType == 0
        } else {
            position >= mData.lastIndex || mData[position + 1].mType == 1
        }
        divider.visibility = if (isHidden) View.INVISIBLE else View.VISIBLE
    }

    override fun getView(position: Int, view: View?, viewGroup: ViewGroup): View {
        val v = super.getView(position, view, viewGroup)
        if (getItem(position).mType == 0) {
            v.isActivated = false
            (v?.findViewById<View>(R.id.title) as? CheckedTextView)?.isChecked = getItem(position).mSelected //checked item
            bindDivider(v.findViewById(R.id.divider), position)
        }
        return v!!
    }

    /**
     * Every row, headers included, reports enabled.
     */
    override fun isEnabled(position: Int) = true
}
