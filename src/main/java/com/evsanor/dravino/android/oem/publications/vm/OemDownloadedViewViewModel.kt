/*
 * Keeps the downloaded library list for a screen, together with edit-mode and selection state, and
 * publishes each through BehaviorSubjects. initModel stores the layout sizes, fetches the
 * thumbnail base URL and the sorted items together, and pushes the list to items. RxBus events for
 * edit mode, item selection and catalog changes update that state as they arrive. reloadItems is
 * the shared path: it clears the selection and cached items, reloads the catalog newest first,
 * fills in missing sizes and computes the page size once. deleteSelected and lock act on the
 * selected set, then reload and leave edit mode.
 */
package com.evsanor.dravino.android.oem.publications.vm

import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.layout.Page
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryItemDbAdapter
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.mylibrary.domain.DeleteMyLibraryItemsUseCase
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.v2.events.DownloadEditModeEvent
import com.evsanor.dravino.android.v2.events.MyLibraryItemSelectedEvent
import com.evsanor.dravino.android.v2.thumbnail.vm.DownloadedNewspaperViewVM

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class OemDownloadedViewViewModel(
    private val myLibraryCatalog: MyLibraryCatalog,
    private val serviceManager: ServiceManager,
    private val deleteMyLibraryItemsUseCase: DeleteMyLibraryItemsUseCase,
) : BaseNewspapersViewViewModel() {

    /**
     * Mirrors isInEditMode; each write to that flag in this class is followed by an emission here.
     */
    val editMode: BehaviorSubject<Boolean> = BehaviorSubject.create()
    private var isInEditMode: Boolean = false

    val items: BehaviorSubject<List<MyLibraryItem>> = BehaviorSubject.create()
    /**
     * Cache of the last loaded list, used by selectAll; it is cleared in loadAllItems and refilled
     * in reloadItems.
     */
    private val allItems = mutableListOf<MyLibraryItem>()

    val visibleItems: BehaviorSubject<Int> = BehaviorSubject.create()

    val selectedItems: BehaviorSubject<Set<MyLibraryItem>> = BehaviorSubject.create()
    /**
     * Current selection, published through selectedItems after each change made in the event
     * handler, selectAll and unSelectAll.
     */
    private val selectedItemList = mutableSetOf<MyLibraryItem>()

    /**
     * Set by initModel and passed to calculatePageSize only while the page size is still zero.
     */
    private var totalWidth = 0
    private var totalHeight = 0

    init {
        // This event only turns edit mode on; it is turned off through setEditMode, deleteSelected
        // or lock.
        subscription.add(RxBus.getDefault().observerFor(DownloadEditModeEvent::class.java).subscribe {
            isInEditMode = true
            editMode.onNext(isInEditMode)
        })

        subscription.add(RxBus.getDefault().observerFor(MyLibraryItemSelectedEvent::class.java).subscribe {
            // Set semantics mean a repeated add, or removing an item that is not selected, leaves
            // the selection unchanged.
            if (it.add) {
                selectedItemList.add(it.item)
            } else {
                selectedItemList.remove(it.item)
            }

            selectedItems.onNext(selectedItemList)
        })
        // Any catalog event triggers a full reload, which also drops the current selection; each
        // reload's disposable is added to the same composite.
        subscription.add(RxBus.getDefault().observerFor(MyLibraryCatalog.MyLibraryEvent::class.java)
            .subscribe {
                subscription.add(
                    reloadItems()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(items::onNext)
                )
            })
    }

    private fun calculatePageSizeIfNeeded(item: MyLibraryItem) {
        // Runs only while either dimension is zero. After initModel with preferredWidth 100 the
        // size is 100 by 129, so this is skipped.
        if (pageWidth == 0 || pageHeight == 0) {
            calculatePageSize(item, totalWidth, totalHeight)
        }
    }

    fun reloadItems(): Single<List<MyLibraryItem>> {
        return Single.fromCallable {
            loadAllItems()
        }.map { item: List<MyLibraryItem> ->
            item.forEach { layoutItem ->
                if (layoutItem.previewHeight == 0 || layoutItem.previewWidth == 0) {
                    // Items without a preview size take their width and height from the first page
                    // rectangle; a null rectangle leaves them unchanged.
                    val pageRect = Page.getFirstPageRect(layoutItem)
                    if (pageRect != null) {
                        layoutItem.width = pageRect.width
                        layoutItem.height = pageRect.height
                    }
                }

                // Both preview dimensions must be nonzero before the page size can be derived from
                // this item.
                if (layoutItem.previewWidth != 0 && layoutItem.previewHeight != 0) {
                    calculatePageSizeIfNeeded(layoutItem)
                }
            }

            // allItems was cleared in loadAllItems, so after this it holds exactly the latest
            // list.
            allItems.addAll(item)

            item
        }.subscribeOn(Schedulers.io())
    }

    // Newest issues first
    private fun loadAllItems(): List<MyLibraryItem> {
        // Every reload drops the selection here without emitting on selectedItems.
        selectedItemList.clear()
        allItems.clear()
        myLibraryCatalog.resetLoaded()

        return myLibraryCatalog.items
            .sortedByDescending { it.issueDate }
    }

    fun selectAll() {
        // Adds the whole cached list; items already selected are not duplicated.
        selectedItemList.addAll(allItems)
        selectedItems.onNext(selectedItemList)
    }

    fun unSelectAll() {
        selectedItemList.clear()
        selectedItems.onNext(selectedItemList)
    }

    fun deleteSelected() {
        // Only after the use case succeeds is the list reloaded; the subscriber then leaves edit
        // mode and emits the new list.
        subscription.add(
            deleteMyLibraryItemsUseCase(selectedItemList)
                .flatMap {
                    reloadItems()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe { list ->
                    isInEditMode = false
                    editMode.onNext(isInEditMode)
                    items.onNext(list)
                }
        )
    }

    fun lock(value: Boolean) {
        subscription.add(
            Completable.fromAction {
                // The flag is set on the in-memory items first and then written for all of them in
                // one call, before the reload replaces the list.
                selectedItemList.forEach {
                    it.isPreventCleanup = value
                }
                MyLibraryItemDbAdapter.updatePreventCleanup(selectedItemList.toList())
            }
                .andThen(reloadItems())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe { list ->
                    isInEditMode = false
                    editMode.onNext(isInEditMode)
                    items.onNext(list)
                }
        )
    }

    fun initModel(
        preferredWidth: Int,
        totalWidth: Int,
        totalHeight: Int,
    ): Observable<List<MyLibraryItem>> {
        this.totalWidth = totalWidth
        this.totalHeight = totalHeight

        pageWidth = preferredWidth
        // Page height follows a fixed aspect ratio of the page width
        pageHeight = (pageWidth * 1.29f).toInt()

        subscription.add(
            Single.zip(
                ClientConfigService.getThumbnailUrl(serviceManager.primaryService),
                reloadItems(),
                BiFunction { baseUrl: String, items: List<MyLibraryItem> -> Pair(baseUrl, items) }
            )
                .map {
                    baseUrl = it.first
                    it.second
                }
                .subscribeOn(Schedulers.io())
                .subscribe { list ->
                    items.onNext(list)
                }
        )
        // Returns the subject at once; the first list arrives when the zip completes, and later
        // reloads emit on it as well.
        return items
    }

    fun setEditMode(value: Boolean) {
        isInEditMode = value
        editMode.onNext(isInEditMode)
        // Leaving edit mode clears the selection but does not emit on selectedItems.
        if (!isInEditMode) {
            selectedItemList.clear()
        }
    }

    override fun buildThumbnailViewVM(
        newspaper: NewspaperIssueDescription,
        subscription: CompositeDisposable,
    ): DownloadedNewspaperViewVM {
        // Each thumbnail receives the shared selectedItems and editMode subjects, so it follows
        // later changes, while baseUrl and the page size are the values at the time of the call.
        return DownloadedNewspaperViewVM(
            newspaper,
            subscription,
            baseUrl,
            pageWidth,
            pageHeight,
            selectedItems,
            editMode,
            null,
            null
        )
    }
}
