/*
 * Handles taps on a catalog newspaper thumbnail by choosing between four outcomes: opening an
 * issue that is already downloaded, offering to turn on automatic downloading, opening a document,
 * or going to an order or publication details screen. handleClick is the entry point. It checks
 * local readiness in the library catalog, then network availability, then whether the
 * auto-download prompt applies. Every path through the prompt ends in onClicked, which picks the
 * destination from isIssue, allowDirectOpen, the newspaper type and isArchive. Shared state comes
 * from the constructor flags and the ServiceLocator singletons.
 */
package com.evsanor.dravino.android.v2.thumbnail.vm

import android.content.Context
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper

import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.autodelivery.repository.AutoDeliverySubscriptionRepository
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper
import com.evsanor.dravino.android.mylibrary.OrderHelperBuilder
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity

import io.reactivex.disposables.CompositeDisposable

/**
 * Implementation of [ThumbnailViewVM] for Catalog newspapers
 */
open class CatalogNewspaperViewVM(
    newspaper: NewspaperIssueDescription,
    subscription: CompositeDisposable,
    baseUrl: String,
    pageWidth: Int,
    pageHeight: Int,
    private val isIssue: Boolean = false,
    private val isAskingForAutoDownload: Boolean = false,
    private val isLinkedService: Boolean = false,
    mode: NewspaperFilter.Mode,
    val isArchive: Boolean = false
) : ThumbnailViewVM(newspaper, subscription, baseUrl, pageWidth, pageHeight, mode) {

    override fun handleClick(context: Context, view: View, allowDirectOpen: Boolean) {
        // The themed wrapper is created once and used for every dialog here, including those shown
        // later from autoDownload. The view parameter is not read.
        val builder = ContextThemeWrapper(context, R.style.Theme_Dravino_Info_Dialog_Alert)
        // A tap on an issue that is ready locally skips the network check and the prompt entirely.
        if (isDownloaded()) {
            onClicked(context, allowDirectOpen)
        } else if (NetworkConnectionManager.isNetworkAvailable()) {
            // primaryService may be null, and then the prompt is skipped and the tap goes straight
            // to onClicked.
            val service = ServiceLocator.getInstance().serviceManager.primaryService
            // The prompt appears only when this thumbnail asks for it, a primary service exists,
            // no auto-delivery subscription exists for this cid on that service, and user settings
            // allow the prompt.
            if (isAskingForAutoDownload && service != null && canAutoDownload(service)) {
                val hasSupplements = newspaper.hasSupplements()
                val isShowPrompt = ServiceLocator.getInstance()
                    .userSettings.isShowingAutoDownloadPromptLastTime

                val alertDialogBuilder = AlertDialog.Builder(builder)
                    .setTitle(R.string.auto_download_new_issues_question)
                    .setMessage(R.string.new_issues_will_be_automatically_downloaded)
                // With supplements, the negative button subscribes including supplements and the
                // positive button subscribes to the main title only. Without supplements, a single
                // positive button subscribes without them.
                if (hasSupplements) {
                    alertDialogBuilder.setNegativeButton(
                        R.string.main_title_and_supplements
                    ) { dialog, _ ->
                        dialog.dismiss()
                        // onClicked is passed as the completion, so the tap continues after the
                        // subscription is processed, or after the user cancels the error dialog.
                        autoDownload(builder, service, true) { onClicked(context, allowDirectOpen) }
                    }.setPositiveButton(R.string.main_title_only) { dialog, _ ->
                        dialog.dismiss()
                        autoDownload(builder, service, false) {
                            onClicked(
                                context,
                                allowDirectOpen
                            )
                        }
                    }
                } else {
                    alertDialogBuilder.setPositiveButton(
                        R.string.auto_download
                    ) { dialog, _ ->
                        dialog.dismiss()
                        autoDownload(builder, service, false) {
                            onClicked(
                                context,
                                allowDirectOpen
                            )
                        }
                    }
                }

                // When this setting is true, the neutral button offers to stop showing the prompt
                // and records that choice before continuing. Otherwise it offers "maybe later" and
                // just continues.
                if (isShowPrompt) {
                    alertDialogBuilder.setNeutralButton(
                        R.string.dont_show_this_again
                    ) { dialog, _ ->
                        dialog.dismiss()
                        ServiceLocator.getInstance()
                            .userSettings.setAutodownloadPromptDontShow()
                        onClicked(context, allowDirectOpen)
                    }
                } else {
                    alertDialogBuilder.setNeutralButton(
                        R.string.maybe_later
                    ) { dialog, _ ->
                        dialog.dismiss()
                        onClicked(context, allowDirectOpen)
                    }
                }
                // No cancel listener is set, so closing the dialog without pressing a button
                // leaves the tap with no further action.
                alertDialogBuilder.show()
            } else {
                onClicked(context, allowDirectOpen)
            }
        } else {
            // When offline, a tap on an item that is not ready locally only shows an information
            // dialog, and nothing opens.
            AlertDialog.Builder(builder)
                .setTitle(R.string.error_no_internet_connection)
                .setMessage(R.string.offline_item_click_promt)
                .setPositiveButton(R.string.btn_ok) { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }

    /**
     * Direct opening happens only for issues, and only when the caller allows it. Otherwise
     * Document-type items open as documents and everything else goes to the order view.
     */
    open fun onClicked(context: Context, allowDirectOpen: Boolean) {
        if (isIssue && allowDirectOpen) {
            openNewspaper(context)
        } else if ((newspaper as Newspaper).type == Newspaper.NewspaperType.Document) {
            // When the Newspaper carries no document, one is built from the cid, the title (an
            // empty string when null) and the reading direction, with its other fields left null.
            OpenNewspaperHelper.openDocument(
                context as BaseActivity,
                (newspaper as Newspaper).document ?: FeaturedContentEntity.Document(
                    newspaper.cid,
                    newspaper.title ?: "",
                    null,
                    (newspaper as Newspaper).readingDirection,
                    null,
                    null,
                    null
                )
            )
        } else {
            openOrderView(context)
        }
    }

    private fun isDownloaded(): Boolean {
        val item = ServiceLocator.getInstance().myLibraryCatalog
            .findItem(newspaper.cid, newspaper.issueDate)
        // Returns false both when the catalog has no entry for this cid and issue date and when
        // the entry exists but is not ready.
        return item != null && item.isReady
    }

    fun autoDownload(
        context: Context,
        service: Service,
        includeSupplements: Boolean,
        completion: () -> Unit
    ) {
        // completion runs once on success. On error, Retry calls autoDownload again with the same
        // arguments, repeating until it succeeds or the user presses Cancel. Cancel still runs
        // completion, so the original tap continues either way.
        AutoDeliverySubscriptionRepository.manageSubscriptions(newspaper.cid, false, true, includeSupplements, service, object : AutoDeliverySubscriptionRepository.OnSubscriptionProcessedListener {
            override fun onSubscriptionProcessed() {
                completion()
            }
            override fun onError(message: String?) {
                AlertDialog.Builder(context)
                    .setTitle(R.string.error_network_error)
                    .setMessage(message)
                    .setPositiveButton(R.string.btn_retry) { dlg, _ ->
                        dlg.dismiss()
                        autoDownload(context, service, includeSupplements, completion)
                    }
                    .setNegativeButton(R.string.btn_cancel) { dlg, _ ->
                        dlg.dismiss()
                        completion()
                    }
                    .show()
            }
        })
    }

    private fun canAutoDownload(service: Service): Boolean {
        // getByCid returning null means no subscription exists yet for this cid on the service.
        // Both that and the user setting must hold.
        return AutoDeliverySubscriptionRepository.getByCid(newspaper.cid, service) == null &&
                ServiceLocator.getInstance().userSettings.canShowAutoDownloadPrompt()
    }

    private fun openOrderView(context: Context) {
        // Nothing happens when no dialog router is found for the context.
        val fragmentRouter = NavigationController.getDialogRouter(context)
        if (fragmentRouter != null) {
            // The service name is passed only for linked services. Archive items open publication
            // details and others open a new order, both keyed by cid and issue date.
            val serviceName = if (isLinkedService) newspaper.serviceName else null
            if (isArchive) {
                ServiceLocator.getInstance().navigationController.openPublicationsDetails(
                    fragmentRouter, newspaper.cid, serviceName, newspaper.issueDate
                )
            } else {
                ServiceLocator.getInstance().navigationController.openNewOrder(
                    fragmentRouter,
                    newspaper.cid, serviceName, newspaper.issueDate
                )
            }
        }
    }

    private fun openNewspaper(context: Context) {
        // Opens only when a navigation activity is found for the context. The options request the
        // long payment flow and waiting until the issue is ready.
        val activity = NavigationController.getNavigationActivity(context)
        if (activity != null) {
            OpenNewspaperHelper.openNewspaper(
                activity as BaseActivity, OrderHelperBuilder.Options(
                    NewspaperInfo.fromNewspaperIssueDescriptionLight(newspaper)
                )
                    .setLongPaymentFlow(true)
                    .setWaitForReady(true)
            )
        }
    }
}
