/*
 * Thumbnail view model for the publication details screen. A click on a nested item opens the
 * order flow through the dialog router, passing this issue's cid, issue date and edition mode plus
 * the preferred service name from the details view model. Other clicks use the parent behaviour.
 */
package com.evsanor.dravino.android.publications.thumbnail.vm

import android.content.Context
import android.view.View
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.publications.vm.PublicationDetailsViewModel
import io.reactivex.disposables.CompositeDisposable

class PublicationDetailsNewspaperVM(
    private val isNested: Boolean,
    private val viewModel: PublicationDetailsViewModel,
    private val newspaperFull: Newspaper,
    subscription: CompositeDisposable,
    baseUrl: String,
    pageWidth: Int,
    pageHeight: Int,
    isIssue: Boolean = false,
    isAskingForAutoDownload: Boolean = false,
    isLinkedService: Boolean = false,
    private val editionMode: Boolean = false
) : PublicationNewspaperVM(
    newspaperFull,
    subscription,
    baseUrl,
    pageWidth,
    pageHeight,
    isIssue,
    isAskingForAutoDownload,
    isLinkedService
) {
    override fun handleClick(context: Context, view: View, allowDirectOpen: Boolean) {
        if (isNested) {
            val navigationController = ServiceLocator.getInstance().navigationController
            val cid = newspaperFull.cid
            // May be null, in which case a null service name is passed to the order flow.
            val service = viewModel.getPreferredService()

            navigationController.openNewOrder(
                NavigationController.getDialogRouter(context),
                cid,
                service?.name,
                newspaperFull.issueDate,
                editionMode
            )
        } else {
            // The direct-open flag only matters on this path; the nested path ignores it.
            super.handleClick(context, view, allowDirectOpen)
        }
    }
}
