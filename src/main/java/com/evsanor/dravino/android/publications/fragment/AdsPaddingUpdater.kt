/*
 * Callback taking a width and a dimension resource id that sets the bottom padding of the
 * publications sections list to that dimension's size, keeping the list's other padding.
 */
package com.evsanor.dravino.android.publications.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.publications.R

internal class AdsPaddingUpdater(private val rootView: View) : (Int, Int) -> Unit {
    override fun invoke(width: Int, dimenId: Int) {
        // The list is looked up by id on every call rather than held as a field.
        rootView.findViewById<RecyclerView>(R.id.publications_sections).apply {
            setPadding(paddingStart, paddingTop, paddingEnd, GlobalConfiguration.getDimensionSize(dimenId))
        }
    }
}
