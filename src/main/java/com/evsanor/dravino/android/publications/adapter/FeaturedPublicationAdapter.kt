/*
 * Specializes the publication grid adapter for featured publications by passing true and the
 * Featured filter mode to the parent. The parent builds each thumbnail view, and this class then
 * sets the view's control-panel visibility from a boolean resource. It also supplies a featured
 * view model for each newspaper.
 */
package com.evsanor.dravino.android.publications.adapter

import android.graphics.Point
import android.view.ViewGroup

import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.thumbnail.vm.FeaturedPublicationNewspaperVM
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView

import io.reactivex.disposables.CompositeDisposable

open class FeaturedPublicationAdapter(
    baseUrl: String,
    pageSize: Point,
    subscription: CompositeDisposable
) : PublicationGridAdapter(baseUrl, pageSize, true, subscription, NewspaperFilter.Mode.Featured) {
    override fun createPublicationView(parent: ViewGroup): ThumbnailView = super.createPublicationView(parent).apply {
        showControlPanel = resources.getBoolean(R.bool.publications_featured_cell_show_control_panel)
    }

    /**
     * The page size is split into width (pageSize.x) and height (pageSize.y) for the view model.
     */
    override fun createPublicationVM(newspaper: Newspaper): FeaturedPublicationNewspaperVM =
        FeaturedPublicationNewspaperVM(newspaper, subscription, baseUrl, pageSize.x, pageSize.y, haveIssues)
}
