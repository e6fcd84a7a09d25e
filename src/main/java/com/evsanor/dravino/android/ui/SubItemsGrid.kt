/*
 * A publications section that lists newspapers in a grid or a list. A tap makes the order fragment
 * switch to the tapped newspaper instead of opening it. Padding and column count depend on the
 * fragment's tablet mode and the orientation. The adapter it builds copies the section's
 * haveIssues and isLinkedService flags, and it shows dates in place of titles when showTitle is
 * false.
 */
package com.evsanor.dravino.android.ui

import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.order.SupplementsShortName
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.PublicationGridAdapter
import com.evsanor.dravino.android.publications.thumbnail.vm.PublicationNewspaperVM
import com.evsanor.dravino.android.publications.view.PublicationsSectionView
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView

internal class SubItemsGrid(private val isGrid: Boolean, private val fragment: NewOrderFragment, private val showTitle: Boolean, context: Context) :
    PublicationsSectionView(context) {

    /**
     * Tablet mode uses no edge padding; otherwise the base value applies.
     */
    override val gridEdgePadding: Int get() {
        if (fragment.useTabletMode) {
            return 0
        }
        return super.gridEdgePadding
    }

    // In tablet mode a single column is used only on a big tablet in portrait
    override val gridSpanCount: Int get() = if (!GlobalConfiguration.isTabletBig() && fragment.useTabletMode && GlobalConfiguration.isPortrait(
            fragment.requireContext()
        ) ||
        (fragment.useTabletMode && !GlobalConfiguration.isPortrait(fragment.requireContext()))
    ) 2 else if (fragment.useTabletMode) 1 else 2

    /**
     * Inverse of isGrid; the adapter also receives it.
     */
    override val isLinear: Boolean get() = !isGrid

    /**
     * Cell size comes from dimension resources, not from the column count.
     */
    override fun itemHeight(): Int = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_height)

    override fun itemWidth(): Int = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width)

    /**
     * An adapter whose item view models override the click and whose views can swap the title for
     * a date.
     */
    override fun createAdapter(baseUrl: String, pageSize: Point, mode: NewspaperFilter.Mode): PublicationGridAdapter =
        object : PublicationGridAdapter(baseUrl, pageSize, isLinear, subscription, mode, null, null) {
            override fun createPublicationVM(newspaper: Newspaper): PublicationNewspaperVM = object : PublicationNewspaperVM(
                SupplementsShortName(newspaper), subscription, baseUrl, pageSize.x, pageSize.y,
                haveIssues, false, isLinkedService, mode
            ) {
                // allowDirectOpen is ignored. Credit is hidden, the newspaper goes to the view
                // model, and then the main scroll view jumps to the top.
                override fun handleClick(context: Context, view: View, allowDirectOpen: Boolean) {
                    fragment.isCreditVisible = false
                    fragment.setViewModelAction(NewOrderContract.Action.OnSetNewspaper(newspaper))
                    fragment.scrollMainScrollViewToTop()
                }
            }

            override fun createPublicationView(parent: ViewGroup): ThumbnailView {
                return super.createPublicationView(parent).apply {
                    // Without titles, the thumbnail shows the date in the title's place.
                    if (!showTitle) {
                        replaceTitleWithDate = true
                    }
                }
            }
        }.apply {
            // Inside the adapter, haveIssues and isLinkedService resolve to the adapter's own
            // properties. Copying them here means each item view model it creates gets the
            // section's values.
            haveIssues = this@SubItemsGrid.haveIssues
            isLinkedService = this@SubItemsGrid.isLinkedService
        }

}
