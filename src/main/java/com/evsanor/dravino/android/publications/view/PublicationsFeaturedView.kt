/*
 * Configures a featured variant of PublicationsSectionView through its sizing and adapter
 * overrides. Cell width and height come from the featured dimension resources. When hotSpotContent
 * was set at construction, they come from the ordinary publication cell dimensions instead.
 * adjustItemSize returns the given size unchanged. createAdapter builds a
 * FeaturedPublicationAdapter that carries the section's subscription and haveIssues values.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet

import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.FeaturedPublicationAdapter
import com.evsanor.dravino.android.publications.adapter.PublicationGridAdapter

import kotlin.math.max

class PublicationsFeaturedView : PublicationsSectionView {

    /**
     * Fixed at construction and defaults to false. It makes itemWidth and itemHeight use the plain
     * publication cell size.
     */
    private val hotSpotContent: Boolean

    constructor(
        context: Context,
        attrs: AttributeSet?,
        hotSpotContent: Boolean = false
    ) : super(context, attrs) {
        this.hotSpotContent = hotSpotContent
    }

    override fun adjustItemSize(itemWidth: Int, itemHeight: Int): Point {
        return Point(itemWidth, itemHeight)
    }

    override fun createAdapter(baseUrl: String, pageSize: Point, mode: NewspaperFilter.Mode):
            PublicationGridAdapter {
        val adapter = FeaturedPublicationAdapter(baseUrl, pageSize, subscription)
        // Copies the section's current haveIssues onto the new adapter. A later change to the
        // section isn't seen by this adapter.
        adapter.haveIssues = haveIssues
        return adapter
    }

    override fun itemHeight(): Int {

        val isItemHeightLarge = context.resources.getBoolean(R.bool.publication_large_featured_section_for_tablets)
        val height = context.resources.getDimensionPixelOffset(R.dimen.publications_featured_cell_height)
        // hotSpotContent wins over the tablet rule below.
        if (hotSpotContent) {
            return context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_height)
        }
        // On tablets with the large-featured flag, the height is at least 40% of
        // getRealScreenMinSize. For example, with that value at 1200 px and a 400 px dimen, the
        // height is max(400, 480) = 480.
        return if (isItemHeightLarge && GlobalConfiguration.isTablet()) {
            max(height, (GlobalConfiguration.getRealScreenMinSize(context) * 0.40).toInt())
        } else {
            height
        }
    }

    override fun itemSpacing(): Int {
        return context.resources
            .getDimensionPixelOffset(R.dimen.publications_featured_cell_spacing)
    }

    override fun itemWidth(): Int {
        // Uses the same hotSpotContent switch as itemHeight, so width and height always come from
        // the same dimension pair.
        return if (hotSpotContent) {
            context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width)
        } else {
            context.resources.getDimensionPixelOffset(R.dimen.publications_featured_cell_width)
        }
    }
}
