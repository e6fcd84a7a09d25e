/*
 * Shows hub banners in a horizontally scrolling list with edge padding and spacing between cells,
 * set up once in the constructor. bind builds a new BannerAdapter for each list and relays its
 * click and close callbacks to the view's listener.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.BannerAdapter
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.view.decoration.HorizontalSpacesItemDecoration

class BannersView : RecyclerView {

    /**
     * The two close callbacks have empty defaults, so an implementer must supply only the click
     * handlers.
     */
    interface Listener {
        fun onBrazeBannerClicked(id: String, url: String)
        fun onBookBannerClicked()
        fun onActionBannerClosed() {}
        fun onGiftBannerClosed() {}
    }

    /**
     * Read when each event fires, so it may be set before or after bind; when it is null, events
     * are dropped.
     */
    var listener: Listener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val adapterLayoutManager = LinearLayoutManager(context)
        adapterLayoutManager.orientation = HORIZONTAL
        layoutManager = adapterLayoutManager

        val outerSpacing = resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
        val innerSpacing =
            resources.getDimensionPixelOffset(R.dimen.publications_promo_banner_cell_spacing)
        val verticalSpacing =
            resources.getDimensionPixelOffset(R.dimen.publications_promo_banner_top_spacing)
        // The padding is the same on the left and right and on the top and bottom.
        setPadding(outerSpacing, verticalSpacing, outerSpacing, verticalSpacing)
        // With clipping off, cells scroll through the padding area, while the first and last cells
        // rest inset by outerSpacing.
        clipToPadding = false
        addItemDecoration(HorizontalSpacesItemDecoration(innerSpacing))
    }

    fun bind(banners: List<HubItem>) {
        // A fresh adapter on every call replaces the previous one and its list, so the old scroll
        // content is dropped.
        val bannerAdapter = BannerAdapter(banners)
        bannerAdapter.listener = object : BannerAdapter.Listener {
            // Relays the adapter's onBrazeBannerClick under the listener's onBrazeBannerClicked
            // name with the same id and url.
            override fun onBrazeBannerClick(id: String, url: String) {
                listener?.onBrazeBannerClicked(id, url)
            }

            override fun onGiftBannerClosed() {
                listener?.onGiftBannerClosed()
            }

            override fun onBookBannerClicked() {
                listener?.onBookBannerClicked()
            }

            override fun onActionBannerClosed() {
                listener?.onActionBannerClosed()
            }
        }

        setAdapter(bannerAdapter)
    }
}
