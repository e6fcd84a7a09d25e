/*
 * Callback that, when invoked with a view, adds a VerticalSpacesItemDecoration to the stored
 * RecyclerView using the configured item spacing, with PublicationsHeaderView registered as its
 * only ignored class.
 */
package com.evsanor.dravino.android.publications.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.publications.view.PublicationsHeaderView
import com.evsanor.dravino.android.view.decoration.VerticalSpacesItemDecoration
import java.util.ArrayList

internal class SectionSpacingDecorationLambda(
    private val itemSpacing: Int,
    private val recyclerView: RecyclerView
) : (View) -> Unit {
    override fun invoke(view: View) {
        val decoration = VerticalSpacesItemDecoration(itemSpacing).apply {
            setIgnoredClasses(ArrayList<Class<*>>().apply { add(PublicationsHeaderView::class.java) })
        }
        // Each invocation adds a new decoration and none is removed, so invoking it twice leaves
        // two decorations on the list.
        recyclerView.addItemDecoration(decoration)
    }
}
