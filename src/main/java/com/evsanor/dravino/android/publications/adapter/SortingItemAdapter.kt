/*
 * An array-backed adapter for the sorting dropdown. It reads the selected position from an IntRef
 * shared with SortingSelectedListener, which writes it, and shows the matching dropdown row in the
 * selected text colour.
 */
package com.evsanor.dravino.android.publications.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import kotlin.jvm.internal.Ref

internal class SortingItemAdapter(
    sortingTypes: List<SearchResultsArticlesAdapter.SortingTypeItem>,
    private val selectedSortingIndex: Ref.IntRef,
    @ColorInt private val selectedTextColor: Int,
    @ColorInt private val itemBackgroundColor: Int,
    context: Context,
    @LayoutRes itemLayout: Int
) : ArrayAdapter<SearchResultsArticlesAdapter.SortingTypeItem>(context, itemLayout, sortingTypes) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent)

        // The item layout must contain a TextView with id android.R.id.text1. Every row gets the
        // item background colour, but only the position equal to the shared index gets the
        // selected text colour.
        view.findViewById<TextView>(android.R.id.text1).also { textView ->
            if (position == selectedSortingIndex.element) {
                textView.setTextColor(selectedTextColor)
            }

            textView.setBackgroundColor(itemBackgroundColor)
        }

        return view
    }
}
