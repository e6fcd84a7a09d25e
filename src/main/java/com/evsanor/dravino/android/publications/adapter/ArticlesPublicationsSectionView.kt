/*
 * Shows a carousel section of publications in which each tapped publication is also reported to
 * analytics. The adapter factory creates a grid adapter whose view models handle the click as
 * usual and then log a search-publication click. The values passed to the adapter and its view
 * models come from the parent section view.
 */
package com.evsanor.dravino.android.publications.adapter

import android.content.Context
import android.graphics.Point
import android.view.View
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.thumbnail.vm.PublicationNewspaperVM
import com.evsanor.dravino.android.publications.view.PublicationsSectionView

internal class ArticlesPublicationsSectionView(
        context: Context
) : PublicationsSectionView(context, null) {

    /**
     * Uses the nested-carousel layout in place of the parent section's layout.
     */
    override val layoutId: Int get() = R.layout.publications_viewpager2_nested_carousel_view

    /**
     * Each call builds a new anonymous adapter, so every view model it creates carries the click
     * tracking below.
     */
    override fun createAdapter(
            baseUrl: String,
            pageSize: Point,
            mode: NewspaperFilter.Mode
    ) : PublicationGridAdapter =
            object : PublicationGridAdapter(baseUrl, pageSize, isLinear, subscription, mode) {
                override fun createPublicationVM(newspaper: Newspaper): PublicationNewspaperVM {
                    // Passes false in the seventh position, which differs from the other inherited
                    // flags passed alongside it.
                    return object : PublicationNewspaperVM(newspaper, subscription, baseUrl, pageSize.x, pageSize.y, haveIssues, false, isLinkedService, mode) {
                        override fun handleClick(context: Context, view: View, allowDirectOpen: Boolean) {
                            // The normal click handling runs first, and the analytics event is
                            // sent only after it returns.
                            super.handleClick(context, view, allowDirectOpen)
                            ServiceLocator.getInstance().analyticsTracker.PR_Search_Publication_Click(true)
                        }
                    }
                }
            }
}
