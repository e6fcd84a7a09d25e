/*
 * View models for publication thumbnails that customise how the inherited PublicationNewspaperVM
 * loads, reshapes and reacts to a single featured document. The thumbnail request is built from
 * the document's image id, the bitmap is resized to the page box, and taps both log an analytics
 * event and open the document. Taps on the download indicator pause, resume or start a download,
 * depending on the current progress state.
 */
package com.evsanor.dravino.android.v2.thumbnail.vm

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.core.ThumbnailUrl
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.graphics.ImageSizeResolver
import com.evsanor.dravino.android.core.graphics.glide.GlideThumbnailUrl
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity
import com.evsanor.dravino.android.publications.thumbnail.vm.PublicationNewspaperVM
import com.evsanor.dravino.android.thumbnail.NewspaperDownloadProgress
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import io.reactivex.disposables.CompositeDisposable

/**
 * View model for a single tappable featured document thumbnail
 */
class FeaturedDocumentViewVM(
    subscription: CompositeDisposable,
    baseUrl: String,
    pageWidth: Int,
    pageHeight: Int,
    val document: FeaturedContentEntity.Document,
    val position: Int
) : PublicationNewspaperVM(
        Newspaper.create(document),
        subscription,
        baseUrl,
        pageWidth,
        pageHeight,
        false,
        false,
        false
) {
    /**
     * Fetched once per view model from the service locator and used only by handleClick.
     */
    private val analyticsTracker: AnalyticsService = ServiceLocator.getInstance().getAnalyticsTracker()
    /**
     * Builds the thumbnail request URL and its header for createBitmap.
     */
    private val thumbnailUrl = ThumbnailUrl()

    /**
     * Returns the page box passed to the constructor with the result clipped and rounded, whatever
     * the source bitmap's size or aspect ratio.
     */
    override fun adjustBitmap(bitmap: Bitmap): Bitmap {
        var scaledWidth = pageWidth
        var scaledHeight = pageHeight

        val minWidth = (pageWidth * 0.7).toInt() // 70%

        if (scaledWidth < minWidth) {
            scaledHeight = ((scaledHeight.toFloat() * minWidth) / scaledWidth).toInt()
            scaledWidth = minWidth
        }

        // Stretches the bitmap to the exact target size without filtering, so a 300x400 source
        // with a 150x200 page becomes 150x200.
        val scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false)
        return clipToHeightAndRound(scaled)
    }

    /**
     * Returns null when the document has no thumbnail image id or the URL builder yields nothing,
     * so no image request is made.
     */
    override fun createBitmap(): Any? {
        val (url, header) = thumbnailUrl.createAsPair(
            baseUrl + (document.thumbnail?.imageId ?: return null),
            ThumbnailUrl.Parameters(
                cid = newspaper.cid,
                width = ImageSizeResolver.findNearestByWidth(pageWidth)
            )
        ) ?: return null
        // Wraps the URL and header together as the load target for Glide.
        return GlideThumbnailUrl.thumbnailUrl(url, header)
    }

    /**
     * The lambda handles taps on the progress indicator and switches on the current download
     * status.
     */
    override fun buildDownloadProgressVM() = DownloadProgressVM(newspaper, subscription, booksRepository) { _, _, progress ->
        when (progress.status) {
            // A tap during a download pauses it.
            NewspaperDownloadProgress.StateEnum.Downloading -> progress.item?.pauseDownloading()
            // A tap on an item still in the cloud resumes its download with false passed.
            NewspaperDownloadProgress.StateEnum.Cloud -> progress.item?.resumeDownloading(false)
            else -> OpenNewspaperHelper.downloadDocument(
                FeaturedContentEntity.Document(
                    newspaper.cid,
                    document.title,
                    document.language,
                    document.readingDirection,
                    document.ownerId,
                    document.thumbnail,
                    document.formats
                )
            )
        }
    }

    /**
     * The context must be an Activity, or the cast throws before anything is logged or opened.
     */
    override fun handleClick(context: Context, view: View, allowDirectOpen: Boolean) {
        analyticsTracker.PR_SponsorPDF_tap_Carousel(context as Activity, position, document.title)
        // Opens the document after logging the tap, so the event records the carousel position
        // first.
        OpenNewspaperHelper.openDocument(context as BaseActivity?, document)
    }
}
