/*
 * Publication details variant of the list adapter that adds two header rows for service selection
 * and auto-download. The view model's base URL is read at construction time. Newspaper rows get
 * details-specific view models carrying the nesting and edition flags. Every holder this class
 * creates is a PublicationDetailsItemViewHolder, and the header binding and recycle cleanup both
 * cast to that type. Headers are bound against the shared view model and lifecycle owner.
 */
package com.evsanor.dravino.android.publications.adapter

import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.extenstions.layoutInflater
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.thumbnail.vm.PublicationDetailsNewspaperVM
import com.evsanor.dravino.android.publications.thumbnail.vm.PublicationNewspaperVM
import com.evsanor.dravino.android.publications.vm.PublicationDetailsViewModel
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView
import io.reactivex.disposables.CompositeDisposable

internal open class PublicationDetailsGridAdapter(
    pageSize: Point,
    isLinearLayout: Boolean,
    subscription: CompositeDisposable,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: PublicationDetailsViewModel,
    private val isNested: Boolean,
    mode: NewspaperFilter.Mode,
    private val _replaceTitleWithDate: Boolean,
    private val editionMode: Boolean
) : PublicationAdapter(
    baseUrl = viewModel.baseUrl,
    pageSize = pageSize,
    isLinearLayout = isLinearLayout,
    subscription = subscription,
    mode = mode
) {

    /**
     * Carries the details view model, nesting and edition flags into every newspaper row, together
     * with the adapter's current haveIssues and isLinkedService values.
     */
    override fun createPublicationVM(newspaper: Newspaper): PublicationNewspaperVM {
        return PublicationDetailsNewspaperVM(
            isNested = isNested,
            viewModel = viewModel,
            newspaperFull = newspaper,
            subscription = subscription,
            baseUrl = baseUrl,
            pageWidth = pageSize.x,
            pageHeight = pageSize.y,
            isIssue = haveIssues,
            isLinkedService = isLinkedService,
            editionMode = editionMode
        )
    }

    override fun createPublicationView(parent: ViewGroup): ThumbnailView {
        return super.createPublicationView(parent).apply {
            // Applies the constructor flag to every thumbnail at creation time, so the setting is
            // fixed for the life of the adapter.
            replaceTitleWithDate = this@PublicationDetailsGridAdapter._replaceTitleWithDate
        }
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        // Header types 15 and 14 are handled here; every other type, including the loading cell,
        // goes to the base factory and still throws on unknown types.
        when(viewType) {
            15 -> return parent.layoutInflater.inflate(
                R.layout.publication_details_service_selection,
                parent,
                false
            )!!
            14 -> return parent.layoutInflater.inflate(
                R.layout.publication_details_autodownload,
                parent,
                false
            )!!
            else -> return super.createView(parent, viewType)
        }
    }

    /**
     * Wraps every view, thumbnails included, in the details holder so the casts in
     * onBindViewHolder and onViewRecycled hold.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return PublicationDetailsItemViewHolder(createView(parent, viewType))
    }

    /**
     * Header rows bind through the holder with the view model and lifecycle owner; every other row
     * uses the base binding logic.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is HubItemView.ServiceSelectionHeader -> {
                (holder as PublicationDetailsItemViewHolder).bindServiceSelectionWhenAvailable(viewModel, lifecycleOwner)
            }
            is HubItemView.AutoDownloadHeader -> {
                (holder as PublicationDetailsItemViewHolder).bindAutoDownload(viewModel, lifecycleOwner)
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    /**
     * Runs the base cleanup first, so thumbnails are cleared, and then lets the details holder
     * release its own bindings to the view model and lifecycle owner.
     */
    override fun onViewRecycled(holder: ItemViewHolder) {
        super.onViewRecycled(holder)
        (holder as PublicationDetailsItemViewHolder).onViewRecycled(
            viewModel,
            lifecycleOwner
        )

    }
}
