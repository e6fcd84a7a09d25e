/*
 * Shows a home-screen carousel of publications on top of PublicationsSectionView, supplying its
 * layout, cell size and spacing from dimension resources and a PublicationHomeAdapter to fill it.
 * Cell width depends on whether the app mode is a smart edition, and cell height also depends on
 * isSingleTitle. bind always passes Mode.All to the parent whatever mode it is given. When
 * isEmptyViewEnabled is set, bind also swaps the recycler for an empty view with a
 * choose-publications button. Presses on that button and calendar presses from the adapter are
 * forwarded to listener.
 */
package com.evsanor.dravino.android.home.view

import android.content.Context
import android.graphics.Point
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.home.adapter.PublicationHomeAdapter
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.PublicationGridAdapter
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.view.PublicationsSectionView

class PublicationsHomeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : PublicationsSectionView(context, attrs) {
    /**
     * Read when itemHeight and createAdapter run, so set it before they are called or it has no
     * effect on sizes or the adapter.
     */
    var isSingleTitle: Boolean = false
    /**
     * When false, bind leaves the visibility of the recycler and the empty view untouched.
     */
    var isEmptyViewEnabled: Boolean = false
    var listener: Listener? = null

    private fun getRes(singleTitleRes: Int, multiPubRes: Int): Int =
        if (isSingleTitle) singleTitleRes else multiPubRes

    interface Listener {
        fun onChoosePublicationsPressed(view: View)
        fun onCalendarPressed(view: View)
    }

    override val layoutId: Int
        get() = R.layout.publications_home_carousel_view

    override fun itemWidth(): Int {
        val res = if (ServiceLocator.getInstance().appConfiguration.appMode.isSmartEdition) R.dimen.publications_home_cell_width_multipub else R.dimen.publications_featured_cell_width
        return context.resources.getDimensionPixelOffset(res)
    }

    override fun itemHeight(): Int {
        // Outside smart edition the featured height is used whatever isSingleTitle is; inside it,
        // getRes picks the single-title or multi-publication height.
        val res = if (!ServiceLocator.getInstance().appConfiguration.appMode.isSmartEdition) R.dimen.publications_featured_cell_height else getRes(R.dimen.publications_home_cell_height_singletitle, R.dimen.publications_home_cell_height_multipub)
        return context.resources.getDimensionPixelOffset(res)
    }

    /**
     * Returns the computed size unchanged, so cells keep the exact dimension-resource size.
     */
    override fun adjustItemSize(itemWidth: Int, itemHeight: Int): Point {
        return Point(itemWidth, itemHeight)
    }

    override fun itemSpacing(): Int {
        return context.resources.getDimensionPixelOffset(R.dimen.publications_featured_cell_spacing)
    }

    override fun bind(newspapers: List<HubItemView<*>>, baseUrl: String, state: Parcelable?, mode: NewspaperFilter.Mode) {
        // The caller's mode is dropped here; the parent always binds with Mode.All.
        super.bind(newspapers, baseUrl, state, NewspaperFilter.Mode.All)

        // True when the list is empty: zero items hides the recycler and shows the empty view,
        // while one or more does the reverse.
        val isEmptyListBindingSucceed = newspapers.isEmpty()
        if (isEmptyViewEnabled) {
            itemsRecycler.visibility = if (isEmptyListBindingSucceed) View.GONE else View.VISIBLE
            val emptyView = findViewById<View>(R.id.publications_carousel_empty_view)
            emptyView.visibility = if (isEmptyListBindingSucceed) View.VISIBLE else View.GONE
            if (isEmptyListBindingSucceed) {
                // Only wired when the list is empty; with a null listener the click does nothing.
                findViewById<View>(R.id.publications_carousel_empty_btn_choose_publications).setOnClickListener { view -> if (listener != null) listener!!.onChoosePublicationsPressed(view) }
            }
        }
    }

    override fun createAdapter(baseUrl: String, pageSize: Point, mode: NewspaperFilter.Mode): PublicationGridAdapter {
        val homeAdapter = PublicationHomeAdapter(baseUrl, pageSize, subscription, isSingleTitle, mode)
        homeAdapter.haveIssues = true
        // Forwards calendar presses from the adapter to this view's listener, ignoring them when
        // it is null.
        homeAdapter.listener = object : PublicationHomeAdapter.Listener {
            override fun onCalendarPressed(view: View) {
                if (listener != null) {
                    this@PublicationsHomeView.listener!!.onCalendarPressed(view)
                }
            }

        }
        return homeAdapter
    }
}
