/*
 * Adapts the publication grid for the home screen. Publication cells get their control-panel
 * setting and a raised frame elevation, and view type 17 becomes a MoreView sized to pageSize.
 * Each newspaper is wrapped in a FeaturedPublicationNewspaperVM that also carries isSingleTitle.
 * Calendar items skip the parent's binding, and their taps go to the optional listener.
 */
package com.evsanor.dravino.android.home.adapter

import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.home.thumbnail.view.MoreView
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.PublicationAdapter
import com.evsanor.dravino.android.publications.adapter.PublicationGridAdapter
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.thumbnail.vm.FeaturedPublicationNewspaperVM
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView
import io.reactivex.disposables.CompositeDisposable

class PublicationHomeAdapter(
    baseUrl: String, pageSize: Point, subscription: CompositeDisposable, private val isSingleTitle: Boolean, mode: NewspaperFilter.Mode
) : PublicationGridAdapter(baseUrl, pageSize, true, subscription, mode) {

    /**
     * Null by default, and while it is null calendar taps do nothing.
     */
    var listener: Listener? = null

    override fun createPublicationView(parent: ViewGroup): ThumbnailView {
        val view = super.createPublicationView(parent)
        // The control-panel flag comes from a boolean resource, so it can differ by resource
        // qualifier.
        view.showControlPanel = view.resources.getBoolean(R.bool.publications_featured_cell_show_control_panel)
        view.findViewById<View>(R.id.thumbnail_frame).elevation = GlobalConfiguration.getDimensionSize(4).toFloat()
        return view
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        // View type 17 is the "more" cell sized like a publication thumbnail
        if (viewType == 17) {
            val view = MoreView(parent.context, null)
            // The size is written into the inner thumbnail's existing layout params, not onto the
            // MoreView root.
            view.findViewById<View>(R.id.thumbnail).run {
                layoutParams.width = pageSize.x
                layoutParams.height = pageSize.y
            }
            return view
        }
        return super.createView(parent, viewType)
    }

    override fun createPublicationVM(newspaper: Newspaper): FeaturedPublicationNewspaperVM {
        return FeaturedPublicationNewspaperVM(
            newspaper,
            subscription,
            baseUrl,
            pageSize.x,
            pageSize.y,
            haveIssues,
            isSingleTitle
        )
    }

    override fun onBindViewHolder(holder: PublicationAdapter.ItemViewHolder, position: Int) {
        // Calendar items return before super, so none of the parent's binding runs for them.
        if (getItem(position) is HubItemView.Calendar) {
            // The view is drawn at half opacity while offline. The network state is read only at
            // bind time, so the opacity changes only after a rebind. The click listener is
            // attached even while the view is dimmed.
            holder.itemView.alpha = if (NetworkConnectionManager.isNetworkAvailable()) 1.0f else 0.5f
            holder.itemView.setOnClickListener { listener?.onCalendarPressed(it) }
            return
        }

        super.onBindViewHolder(holder, position)
    }

    interface Listener {
        fun onCalendarPressed(view: View)
    }
}
