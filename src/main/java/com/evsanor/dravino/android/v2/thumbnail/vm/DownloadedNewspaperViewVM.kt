/*
 * Backs one thumbnail in the downloaded library, which can show a newspaper issue, a book or a
 * document. It follows edit mode and the current selection set from two observables, and item
 * changes from the event bus. It republishes the selection state through `selected` and content
 * changes through `itemChanged`, and all three subscriptions are added to the passed
 * CompositeDisposable. A click either toggles selection through a bus event or opens the item,
 * with the target chosen by item type, reachability, hotspot status and license. createBitmap
 * picks a thumbnail source for each item type and falls back to the parent's.
 */
package com.evsanor.dravino.android.v2.thumbnail.vm

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.core.CheckLicenseHelper
import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.core.NewspaperIssueDescriptionLight
import com.evsanor.dravino.android.core.ThumbnailUrl
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.events.MyLibraryItemChangedEvent
import com.evsanor.dravino.android.core.graphics.ImageSizeResolver
import com.evsanor.dravino.android.core.graphics.glide.GlideThumbnailUrl
import com.evsanor.dravino.android.core.graphics.glide.pdf.page.PdfPageLoaderModel
import com.evsanor.dravino.android.core.layout.LayoutRect
import com.evsanor.dravino.android.core.layout.Page
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.core.mylibrary.document.MyLibraryDocumentItem
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.mylibrary.OpenBookHelper
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity
import com.evsanor.dravino.android.publications.thumbnail.vm.PublicationNewspaperVM
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.extensions.isNotNullNorEmpty
import com.evsanor.dravino.android.v2.events.DownloadEditModeEvent
import com.evsanor.dravino.android.v2.events.MyLibraryItemSelectedEvent

import ep.odyssey.PdfDocument

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable

import com.bumptech.glide.load.model.GlideUrl
import pdfdownload.PdfDocumentController

/**
 * Always built in Downloaded mode, and it disables the smart flag. The book helper and repository
 * may be null, in which case book opening and availability checks quietly do nothing.
 */
class DownloadedNewspaperViewVM(
    newspaper: NewspaperIssueDescription,
    subscription: CompositeDisposable,
    baseUrl: String,
    pageWidth: Int,
    pageHeight: Int,
    selectedItemsObservable: Observable<Set<MyLibraryItem>>,
    isInEditModeObservable: Observable<Boolean>,
    override val openBookHelper: OpenBookHelper?,
    override val booksRepository: BooksRepository?
) : PublicationNewspaperVM(
    newspaper,
    subscription,
    baseUrl,
    pageWidth,
    pageHeight,
    mode = NewspaperFilter.Mode.Downloaded
) {

    /**
     * Emits the effective selection, which is true only while edit mode is on. Being a
     * BehaviorSubject, it replays the last value to a view that binds late.
     */
    internal val selected: BehaviorSubject<Boolean> = BehaviorSubject.create()

    /**
     * Emits the change type each time a matching MyLibraryItemChangedEvent replaces `newspaper`,
     * so the view can rebind.
     */
    val itemChanged: PublishSubject<Any> = PublishSubject.create()

    private val thumbnailUrl = ThumbnailUrl()
    private val navigationController = ServiceLocator.getInstance().navigationController
    private val hotzoneController = ServiceLocator.getInstance().hotzoneController
    private val appConfiguration = ServiceLocator.getInstance().appConfiguration
    /**
     * Kept separate from isSelected. The two are combined in isSelected(), so a flag left over
     * from the selection set is ignored once edit mode is off.
     */
    private var isInEditMode = false
    private var isSelected = false
    override val isSmartEnabled = false


    init {
        // Leaving edit mode clears the flag and pushes false right away, so the highlight drops
        // without waiting for a new selection set.
        subscription.add(isInEditModeObservable.subscribe { isInEditMode = it
            if (!isInEditMode) {
                isSelected = false
                selected.onNext(isSelected())
            }
        })

        subscription.add(
            selectedItemsObservable.subscribe { set ->
                val light: NewspaperIssueDescriptionLight = newspaper
                // A set entry matches only when both cid and issue date are equal. For example,
                // the same cid with another date is not a match.
                isSelected = set.find { it.cid == light.cid && it.issue.date == light.issueDate } != null
                selected.onNext(isSelected())
            }
        )
        // Only events for this same issue get through. Delivery is moved to the main thread before
        // `newspaper` is swapped and itemChanged fires.
        subscription.add(
            RxBus.getDefault().observerFor(MyLibraryItemChangedEvent::class.java)
                .filter { event: MyLibraryItemChangedEvent -> isTheSameIssue(event.item) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    this.newspaper = it.item
                    itemChanged.onNext(it.type)
                }
        )
    }

    fun getSelected(): BehaviorSubject<Boolean> {
        return selected
    }

    /**
     * Branches are tried top to bottom. Edit mode wins over everything. Next, the item opens when
     * allowDirectOpen is true or draviNoOnline() returns false. Only after that do the type checks
     * for document, book and order apply.
     */
    override fun handleClick(context: Context, view: View, allowDirectOpen: Boolean) {
        when {
            isInEditMode -> select()
            allowDirectOpen || !ServiceLocator.getInstance().serviceReachability.draviNoOnline() -> {
                if (isBook()) {
                    // The book opens only when a dialog router exists, although the helper itself
                    // receives the main router. The context must be an Activity for the cast to
                    // succeed.
                    NavigationController.getDialogRouter(context)?.let {
                        openBookHelper?.openBookOrDownload(
                            newspaper as MyLibraryBookItem,
                            context as Activity,
                            NavigationController.getMainRouter(context),
                            subscription
                        )
                    }
                } else {
                    NavigationController.getActivity(context)?.let { activity ->
                        if (appConfiguration.appMode.isSmartEdition && appConfiguration.features.isHotspotsEnable && hotzoneController.lastStatus.isActive().not()) {
                            AlertDialog.Builder(context).apply {
                                setTitle(context.getString(R.string.account_status))
                                setMessage(context.getString(R.string.hotspot_expired_message))
                                setCancelable(true)
                                setOnCancelListener { dialog -> dialog.dismiss() }
                                setPositiveButton(
                                    context.getString(R.string.btn_ok)
                                ) { dialog, _ ->
                                    dialog.dismiss()
                                    navigationController.openHotspotMap(NavigationController.getDialogRouter(context), "")
                                }
                                show()
                            }
                        } else {
                            // The newspaper view is started only from the license check's
                            // callback, so it opens after that check.
                            CheckLicenseHelper.checkDownloadLicense(activity, subscription, newspaper) {
                                activity.startActivity(navigationController.getNewspaperView((newspaper as MyLibraryItem), null))
                            }
                        }
                    }
                }

            }
            // A null title is passed on as an empty string, and the remaining fields of the
            // document entity are left null.
            newspaper is MyLibraryDocumentItem -> {
                OpenNewspaperHelper.openDocument(
                    context as BaseActivity,
                    FeaturedContentEntity.Document(
                        (newspaper as MyLibraryDocumentItem).cid,
                        newspaper.title ?: "",
                        null,
                        (newspaper as MyLibraryDocumentItem).readingDirection,
                        null,
                        null,
                        null
                    )
                )
            }
            newspaper is MyLibraryBookItem -> {
                val bundle = Bundle()
                // The book details fragment reads the book id from this key, and that id may be
                // null if the item has no book.
                bundle.putString("book_id", (newspaper as MyLibraryBookItem).book?.cid)
                ServiceLocator.getInstance().navigationController.openBookDetailsFragment(
                    NavigationController.getDialogRouter(context),
                    bundle
                )
            }
            else -> {
                // Opens a new-order screen for this cid, service and issue date, but only when a
                // dialog router is available.
                NavigationController.getDialogRouter(context)?.let {
                    ServiceLocator.getInstance().navigationController.openNewOrder(
                        it,
                        newspaper.cid,
                        newspaper.serviceName,
                        newspaper.issueDate
                    )
                }

            }
        }
    }

    /**
     * Posts the edit-mode event first and then the select toggle. Because isSelected() is still
     * false when edit mode has not been applied yet, a first long tap asks for selection = true.
     */
    fun handleLongTap() {
        RxBus.getDefault().postEvent(DownloadEditModeEvent())
        select()
    }

    /**
     * Returns a model Glide can load, or null. Books with no usable URL get null rather than the
     * parent's thumbnail.
     */
    override fun createBitmap(): Any? {
        return if (newspaper is MyLibraryDocumentItem) {
            // The preview URL is preferred. Otherwise the thumbnail URL for the item's width is
            // used, requested at the standard size nearest to pageWidth. If that pair cannot be
            // built, the result is null.
            if ((newspaper as MyLibraryDocumentItem).previewUrl != null) {
                GlideUrl((newspaper as MyLibraryDocumentItem).previewUrl)
            } else {
                val url = thumbnailUrl.createAsPair(
                    (newspaper as MyLibraryDocumentItem).getThumbnailUrls((newspaper as MyLibraryDocumentItem).width) ?: "",
                    ThumbnailUrl.Parameters(newspaper.cid, width = ImageSizeResolver.findNearestByWidth(pageWidth))
                )
                url?.let {
                    GlideThumbnailUrl.thumbnailUrl(it.first, it.second)
                }
            }
        } else if (newspaper is MyLibraryBookItem) {
            // Any null or empty URL yields null here.
            val bitmap = thumbnailUrl.create((newspaper as MyLibraryBookItem).previewUrl, ThumbnailUrl.Parameters(width = ImageSizeResolver.findNearestByWidth(pageWidth)))
            if (bitmap.isNotNullNorEmpty()) {
                GlideUrl(bitmap)
            } else {
                null
            }
        } else if (newspaper is MyLibraryItem) {
            val item = newspaper as MyLibraryItem
            // The first PDF page is rendered only when PDF is supported, the item has a ready PDF,
            // and the controller reports the document ready. In every other case the parent's
            // thumbnail is used.
            if (PdfDocument.isPDFSupported() && item.hasPdf() && item.isReady) {
                val page = Page(1)
                page.mItem = item
                // The page rect spans the whole item, so the full first page is drawn.
                page.mRect = LayoutRect(0, 0, item.width, item.height)
                val pdfSource = PdfDocumentController(item, false)
                if (pdfSource.isDocumentReady()) {
                    PdfPageLoaderModel(pdfSource, page, false, true)
                } else {
                    super.createBitmap()
                }
            } else {
                super.createBitmap()
            }
        } else {
            super.createBitmap()
        }
    }

    private fun isBook(): Boolean {
        return newspaper is MyLibraryBookItem
    }

    private fun isBookAvailable(): Boolean {
        return if (newspaper is MyLibraryBookItem) {
            booksRepository?.isBookAvailable(newspaper as MyLibraryBookItem) ?: false
        } else {
            false
        }
    }

    private fun isSponsored(): Boolean {
        return (newspaper as? MyLibraryItem)?.isSponsored ?: false
    }


    /**
     * Cases are checked in priority order. For example, a sponsored item that was already opened
     * still shows Sponsored, and an available sample book shows None rather than SampleBook.
     */
    override val ribbonType: ThumbnailViewVM.RibbonType get() {
        return when {
            isSponsored() -> ThumbnailViewVM.RibbonType.Sponsored
            isBookAvailable() -> ThumbnailViewVM.RibbonType.None
            isSample() && isBook() -> ThumbnailViewVM.RibbonType.SampleBook
            (isOpened() || isSample()) -> ThumbnailViewVM.RibbonType.None
            else -> ThumbnailViewVM.RibbonType.New
        }
    }

    private fun isSelected(): Boolean {
        return isInEditMode && isSelected
    }

    private fun isOpened(): Boolean {
        return newspaper is MyLibraryItem && (newspaper as MyLibraryItem).isOpened
    }

    private fun isSample(): Boolean {
        return newspaper is MyLibraryItem && (newspaper as MyLibraryItem).isSample
    }

    /**
     * Only the toggle request is posted. The new state comes back through selectedItemsObservable,
     * which then updates isSelected and emits on `selected`. Items that are not MyLibraryItem are
     * ignored.
     */
    private fun select() {
        if (newspaper is MyLibraryItem) {
            RxBus.getDefault().postEvent(
                MyLibraryItemSelectedEvent((newspaper as MyLibraryItem), !isSelected())
            )
        }
    }
}
