/*
 * Shows publications inside the bundle payment options screen as a grid with fixed item sizes.
 * Each thumbnail's control panel is hidden, and publication items take no action when clicked. The
 * init block changes the recycler inherited from PublicationsSectionView. createAdapter builds an
 * anonymous PublicationGridAdapter subclass, and itemSpacing, itemHeight and itemWidth override
 * the base section view's sizing hooks.
 */
package com.evsanor.dravino.android.oem.paymentoptions.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.ViewGroup
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.oem.R
import com.evsanor.dravino.android.publications.adapter.PublicationAdapter
import com.evsanor.dravino.android.publications.adapter.PublicationGridAdapter
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.view.PublicationsSectionView
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView

class BundlePaymentOptionsPublicationsView constructor
    (context: Context, attrs: AttributeSet?)
    : PublicationsSectionView(context, attrs) {
    init {
        // The existing layout params object is changed in place, so itemsRecycler must already
        // have layout params when this runs.
        itemsRecycler.layoutParams.apply {
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        val horizontalPadding = context.resources.getDimensionPixelOffset(R.dimen.oem_bundle_payment_options_padding)
        // Only the left and right padding are replaced; the top and bottom keep whatever padding
        // the recycler already had.
        itemsRecycler.setPadding(horizontalPadding, itemsRecycler.paddingTop, horizontalPadding, itemsRecycler.paddingBottom)
    }

    override fun createAdapter(baseUrl: String, pageSize: Point, mode: NewspaperFilter.Mode): PublicationGridAdapter {
        // The subscription handed to the adapter is the one inherited from the base section view.
        return object : PublicationGridAdapter(baseUrl, pageSize, true, subscription, mode) {
            override fun createPublicationView(parent: ViewGroup): ThumbnailView {
                val view = super.createPublicationView(parent)
                // The control panel is switched off on every thumbnail the adapter creates, before
                // it is returned for binding.
                view.showControlPanel = false
                return view
            }

            override fun onBindViewHolder(holder: PublicationAdapter.ItemViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)
                // This runs after super binds the item, so the empty listener replaces any click
                // listener set there; items that are not publications keep their original click
                // handling.
                if (getItem(position) is HubItemView.Publication) {
                    // Publications here are not clickable: consume the click without action
                    holder.itemView.setOnClickListener { }
                }
            }
        }
    }

    // Spacing comes from GlobalConfiguration, while height and width come from dimension
    // resources.
    override fun itemSpacing() = GlobalConfiguration.getDimensionSize(12)

    override fun itemHeight(): Int {
        return context.resources.getDimensionPixelOffset(R.dimen.oem_bundle_payment_options_publication_height)
    }

    override fun itemWidth(): Int {
        return context.resources.getDimensionPixelOffset(R.dimen.oem_bundle_payment_options_publication_width)
    }
}
