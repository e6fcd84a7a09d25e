/*
 * Models one issue or book thumbnail: it picks the image URL to load, the ribbon badge, and the
 * author and date text, and it builds a download-progress view-model whose tap callback pauses,
 * resumes or opens the item. Subclasses supply openBookHelper, booksRepository and handleClick. Rx
 * work started when a book is opened goes into the shared subscription. The lazy title and
 * isSmartEnabled capture the constructor argument, so they keep the first issue's values even
 * after newspaper is reassigned. All other members read the current newspaper each time they are
 * called.
 */
package com.evsanor.dravino.android.v2.thumbnail.vm

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.core.Period
import com.evsanor.dravino.android.core.ThumbnailUrl
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.graphics.ImageSizeResolver
import com.evsanor.dravino.android.core.graphics.glide.GlideThumbnailUrl
import com.evsanor.dravino.android.core.isSampleIssue
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.mylibrary.OpenBookHelper
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig
import com.evsanor.dravino.android.thumbnail.NewspaperDownloadProgress
import com.bumptech.glide.load.model.GlideUrl
import io.reactivex.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * pageWidth sets the requested image width through the nearest supported size, pageHeight is
 * exposed as height, and mode decides whether a night edition replaces the issue's own thumbnail.
 */
abstract class ThumbnailViewVM(
    newspaper: NewspaperIssueDescription,
    val subscription: CompositeDisposable,
    val baseUrl: String,
    val pageWidth: Int,
    val pageHeight: Int,
    val mode: NewspaperFilter.Mode
) {

    /**
     * Null unless a subclass overrides it; while null, book taps in the progress callback do
     * nothing.
     */
    open val openBookHelper: OpenBookHelper? = null
    /**
     * Handed to every DownloadProgressVM built by buildDownloadProgressVM.
     */
    open val booksRepository: BooksRepository? = null

    /**
     * Mutable so a holder can rebind this model to another issue without recreating it.
     */
    var newspaper: NewspaperIssueDescription = newspaper


    private val thumbnailUrl = ThumbnailUrl()

    /**
     * A null title becomes an empty string, computed once on first access.
     */
    val title: String by lazy {
        newspaper.title ?: ""
    }

    open val isSmartEnabled by lazy {
        newspaper.enableSmart
    }

    /**
     * Read once per instance from the app configuration; it gates only the Free ribbon.
     */
    private val showFreeRibbon = ServiceLocator.getInstance().appConfiguration.oemParams.showFreeIcon


    /**
     * The callback branches on item.status: Downloading pauses, Cloud either resumes a paused
     * download or opens the book, and any other status opens a document, book or newspaper.
     */
    open fun buildDownloadProgressVM(): DownloadProgressVM {
        return DownloadProgressVM(newspaper, subscription, booksRepository) { context, view, item ->
            when (item.status) {
                NewspaperDownloadProgress.StateEnum.Downloading ->
                    item.item?.pauseDownloading()
                NewspaperDownloadProgress.StateEnum.Cloud -> {
                    // If item.item is null the comparison is false, so control falls to the resume
                    // branch, where the safe call does nothing.
                    if (item.item?.isPaused == false) {

                        val dialogRouter = NavigationController.getDialogRouter(context)
                        // A book is opened only when a dialog router exists, even though the main
                        // router is what gets passed on.
                        if (newspaper is Book) {
                            (newspaper as? Book)?.let {
                                if (dialogRouter != null) {
                                    openBookHelper?.openBookOrDownload(
                                        it,
                                        context,
                                        NavigationController.getMainRouter(context),
                                        subscription
                                    )
                                }
                            }
                        } else if (newspaper is MyLibraryBookItem) {


                            (newspaper as? MyLibraryBookItem)?.book?.let {
                                if (dialogRouter != null) {
                                    openBookHelper?.openBookOrDownload(
                                        it,
                                        context,
                                        NavigationController.getMainRouter(context),
                                        subscription
                                    )
                                }
                            }
                        }
                    } else {
                        item.item?.resumeDownloading(false)
                    }
                }
                else -> {
                    // Document-type issues are downloaded directly; without an attached document,
                    // a minimal one is built from cid, title and reading direction.
                    if ((newspaper as? Newspaper)?.type == Newspaper.NewspaperType.Document) {
                        OpenNewspaperHelper.downloadDocument(
                            (newspaper as? Newspaper)?.document ?: FeaturedContentEntity.Document(
                                newspaper.cid,
                                newspaper.title ?: "",
                                null,
                                (newspaper as? Newspaper)?.readingDirection,
                                null,
                                null,
                                null
                            )
                        )
                    } else {
                        //normal flow
                        val dialogRouter = NavigationController.getDialogRouter(context)
                        if (newspaper is Book) {
                            (newspaper as? Book)?.let {
                                if (dialogRouter != null) {
                                    openBookHelper?.openBookOrDownload(
                                        it,
                                        context,
                                        NavigationController.getMainRouter(context),
                                        subscription
                                    )
                                }
                            }
                        }
                        else if (newspaper is MyLibraryBookItem) {
                            (newspaper as? MyLibraryBookItem)?.book?.let {
                                if (dialogRouter != null) {
                                    openBookHelper?.openBookOrDownload(
                                        it,
                                        context,
                                        NavigationController.getMainRouter(context),
                                        subscription
                                    )
                                }
                            }

                        }
                        else {
                            // Plain newspapers are opened from cid, issue date, service name and
                            // schedule period; context must be a BaseActivity or the cast throws.
                            val info = NewspaperInfo()
                            info.cid = newspaper.cid
                            info.date = newspaper.issueDate
                            info.serviceName = newspaper.serviceName
                            info.schedule = Newspaper.getSchedulePeriod((newspaper.schedule))
                            OpenNewspaperHelper.openNewspaper(context as BaseActivity, info)
                        }
                    }
                }
            }
        }
    }

    /**
     * Identity by default; subclasses can override it to transform loaded bitmaps.
     */
    open fun adjustBitmap(bitmap: Bitmap) = bitmap

    /**
     * The result is passed to the image loader as a model, so it is Any; null means there is no
     * image to request.
     */
    open fun createBitmap(): Any? {
        return if (newspaper.previewUrl != null) {
            // An explicit preview URL wins over every other source and is resized to the nearest
            // width that ImageSizeResolver returns for pageWidth.
            val url = thumbnailUrl.create(newspaper.previewUrl!!, ThumbnailUrl.Parameters(width = ImageSizeResolver.findNearestByWidth(pageWidth)))
            GlideUrl(url)
        } else if ((newspaper as? Newspaper)?.type == Newspaper.NewspaperType.Document) {
            // Document thumbnails join the configured download URL with the thumbnail image id,
            // and "?" plus the cid is passed as the second argument.
            val format = SmartFlowConfig.getInstance().value?.downloadUrl
            GlideThumbnailUrl.thumbnailUrl(
                "%s%s".format(format, (newspaper as? Newspaper)?.documentThumbnailImageId),
                "?" + newspaper.cid
            )
        } else {
            // The night edition's page 1 is used when one exists, except in LatestIssueDates mode,
            // where the issue itself is always shown.
            val pair = (if (((newspaper as? Newspaper)?.nightEdition) != null && mode != NewspaperFilter.Mode.LatestIssueDates) {
                (newspaper as? Newspaper)?.nightEdition
            } else {
                newspaper
            })?.let {
                thumbnailUrl.createAsPair(
                    baseUrl,
                    ThumbnailUrl.Parameters(
                        cid = it.cid,
                        page = 1,
                        date = it.issueDate,
                        version = it.issueVersion,
                        expungeVersion = it.expungeVersion,
                        width = ImageSizeResolver.findNearestByWidth(pageWidth)
                    )
                )
            }
            // If no pair was produced, null is returned and no image is requested.
            pair?.let {
                GlideThumbnailUrl.thumbnailUrl(
                    pair.first,
                    pair.second
                )
            }
        }
    }

    /**
     * Only Book and MyLibraryBookItem have authors; every other type yields an empty string.
     */
    val author: String
        get() =
            when (newspaper) {
                is Book -> {
                    (newspaper as Book).authorName
                }
                is MyLibraryBookItem -> {
                    (newspaper as MyLibraryBookItem).getAuthorName()
                }
                else -> ""
            }

    /**
     * Returns an empty string when there is no issue date.
     */
    fun getDateFormatted(context: Context): String {
        val date = newspaper.issueDate
        return if (date != null) {
            // Irregular and Monthly schedules show only the month name and four-digit year; other
            // schedules use the pattern from the date_format_1 resource. Both use the default
            // locale.
            if (Newspaper.getSchedulePeriod(newspaper.schedule) == Period.Irregular || Newspaper.getSchedulePeriod(newspaper.schedule) == Period.Monthly) {
                SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(date)
            } else {
                SimpleDateFormat(context.getString(R.string.date_format_1), Locale.getDefault()).format(date)
            }
        } else {
            ""
        }
    }

    val height
        get() = pageHeight

    /**
     * Recomputed on every read, so changes to hot-zone or subscription state show up the next time
     * the view binds.
     */
    open val ribbonType: RibbonType
        get() {
            val hotZoneController = ServiceLocator.getInstance().hotzoneController
            val showingHotZoneTrial = hotZoneController.isEnabled && hotZoneController.lastStatus.isActive()
            // No value from ServiceLocator.getInstance().serviceManager.primaryService or no subscription data counts as not a bundle subscriber.
            val isBundleSubscriber = ServiceLocator.getInstance().serviceManager.primaryService?.let {
                ServiceLocator.getInstance().subscriptionRepository.subscription(it)?.data()?.isUnlimited
            } ?: false
            // The first match wins: a sample issue shows SampleIssue even when it is free or
            // sponsored. Free needs the config flag, no active hot-zone trial and no unlimited
            // bundle, and Sponsored comes next.
            return when {
                (newspaper as? Newspaper)?.let { isSampleIssue(it) } == true -> RibbonType.SampleIssue
                (newspaper.isFree && showFreeRibbon && !showingHotZoneTrial && !isBundleSubscriber) -> RibbonType.Free
                newspaper.isSponsored -> RibbonType.Sponsored
                else -> RibbonType.None
            }
        }

    /**
     * Two items match on cid and issue date alone; version differences are ignored.
     */
    fun isTheSameIssue(item: NewspaperIssueDescription): Boolean =
        newspaper.cid == item.cid && newspaper.issueDate == item.issueDate

    abstract fun handleClick(context: Context, view: View, allowDirectOpen: Boolean)

    /**
     * The base ribbonType getter returns only None, Free, SampleIssue and Sponsored.
     */
    enum class RibbonType {
        None, Free, SampleIssue, SampleBook, Sponsored, New
    }

    companion object {
        /**
         * The US locale keeps the eight-digit yyyyMMdd output independent of device language.
         */
        val urlFormatter = SimpleDateFormat("yyyyMMdd", Locale.US)
    }
}
