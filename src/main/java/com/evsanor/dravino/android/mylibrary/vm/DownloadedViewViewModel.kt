/*
 * Backs the downloaded-library screen: it loads library items from the catalog, sizes their
 * previews, may put the newspaper's newest issue in front, and publishes the result through Rx
 * subjects that the thumbnail view models observe. Reloads are driven by the refresh subject. Bus
 * events, deletions and lock changes push to it, and each push runs the book-catalog update and
 * then reloadItems. Selection lives in selectedItemList and is mirrored to selectedItems, while
 * edit mode lives in editMode. Call init before the first load finishes so that deep-link
 * filtering and navigation apply, and call initModel before thumbnails are built so that the page
 * size is set.
 */
package com.evsanor.dravino.android.mylibrary.vm

import androidx.lifecycle.MutableLiveData
import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.events.ServiceRemoved
import com.evsanor.dravino.android.core.layout.Page
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryItemDbAdapter
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.localstore.ViewMode
import com.evsanor.dravino.android.mylibrary.GoToNewOrder
import com.evsanor.dravino.android.mylibrary.GoToPageView
import com.evsanor.dravino.android.mylibrary.MyLibraryNavigation
import com.evsanor.dravino.android.mylibrary.OpenBookHelper
import com.evsanor.dravino.android.mylibrary.domain.DeleteMyLibraryItemsUseCase
import com.evsanor.dravino.android.mylibrary.domain.UpdateMyLibraryBookItemsCatalog
import com.evsanor.dravino.android.mylibrary.domain.UpdateSponsoredBooksUseCase
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.extensions.plusAssign
import com.evsanor.dravino.android.v2.events.DownloadEditModeEvent
import com.evsanor.dravino.android.v2.events.MyLibraryItemSelectedEvent
import com.evsanor.dravino.android.v2.thumbnail.vm.DownloadedNewspaperViewVM
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.ArrayList
import java.util.LinkedHashSet

class DownloadedViewViewModel constructor(
    private val openBookHelper: OpenBookHelper,
    private val booksRepository: BooksRepository,
    private val deleteMyLibraryItemsUseCase: DeleteMyLibraryItemsUseCase,
    private val updateSponsoredBooksUseCase: UpdateSponsoredBooksUseCase,
    private val updateMyLibraryBookItemsCatalog: UpdateMyLibraryBookItemsCatalog,
    private val myLibraryCatalog: MyLibraryCatalog
) : BaseNewspapersViewViewModel() {

    /**
     * turn on and off edit mode
     */
    val editMode: BehaviorSubject<Boolean> = BehaviorSubject.create()

    /**
     * Receives Loading before initial loads and service-change reloads, and Loaded after each
     * reload succeeds. A load error is never emitted here; the stream waits for the next refresh
     * instead.
     */
    val items: BehaviorSubject<Resource<List<NewspaperIssueDescription>>> = BehaviorSubject.create()

    /**
     * Each emission is the same mutable selectedItemList instance, not a snapshot.
     */
    val selectedItems: BehaviorSubject<Set<MyLibraryItem>> = BehaviorSubject.create()

    val openMore: MutableLiveData<MyLibraryItem> = MutableLiveData()
    val downloadedNavigation: BehaviorSubject<MyLibraryNavigation> = BehaviorSubject.create()

    /**
     * Items from the most recent reload; selectAll copies from here.
     */
    private val allItems: MutableList<MyLibraryItem> = ArrayList()

    private val selectedItemList: MutableSet<MyLibraryItem> = LinkedHashSet()

    /**
     * Bounds passed to calculatePageSize only when no page size has been set yet.
     */
    private var totalWidth = 0
    private var totalHeight = 0
    private var viewMode: ViewMode? = null

    /**
     * Deep-link target. While cid is set, it also limits reloadItems to that cid. Both values are
     * cleared after the first navigation.
     */
    var cid: String? = null
    var date: String? = null

    /**
     * Created with a value, so the load pipeline reloads as soon as it subscribes, without waiting
     * for an event.
     */
    internal val refresh: BehaviorSubject<Unit> = BehaviorSubject.createDefault(Unit)

    init {
        // This event can only switch edit mode on; setEditMode is the only way to switch it off.
        subscription += RxBus.getDefault().observerFor(DownloadEditModeEvent::class.java)
            .subscribe {
                editMode.onNext(true)
            }

        subscription += RxBus.getDefault().observerFor(MyLibraryItemSelectedEvent::class.java)
            .subscribe { itemSelected ->
                with(itemSelected) {
                    if (add) {
                        selectedItemList += item
                    } else {
                        selectedItemList -= item
                    }
                    selectedItems.onNext(selectedItemList)
                }
            }

        // Service changes show Loading first, while library update events below reload silently.
        subscription += RxBus.getDefault().observerFor(ServiceAdded::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                items.onNext(Resource.Loading())
                refresh.onNext(Unit)
            }

        subscription += RxBus.getDefault().observerFor(ServiceRemoved::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                items.onNext(Resource.Loading())
                refresh.onNext(Unit)
            }

        subscription += RxBus.getDefault().observerFor(MyLibraryCatalog.MylibraryUpdateEvent::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                refresh.onNext(Unit)
            }

        subscription += RxBus.getDefault().observerFor(MyLibraryCatalog.MyLibraryEvent::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                refresh.onNext(Unit)
            }

        // The sponsored-book update and the thumbnail URL fetch run once, zipped together. After
        // that, each refresh emission (only the latest is kept under backpressure) updates the
        // book catalog and reloads. flatMapSingle does not cancel a reload still in flight, so
        // overlapping reloads deliver in completion order.
        val loadItems = updateSponsoredBooks().zipWith(getThumbnailUrl()) { _, _ ->
            items.onNext(Resource.Loading())
        }.flatMapPublisher {
            refresh.toFlowable(BackpressureStrategy.LATEST)
                .flatMapSingle {
                    updateMyLibraryBookItemsCatalog().flatMap {
                        reloadItems()
                            .doOnSuccess { handleDeepLinkNavigation(it) }
                            .doOnSuccess { editMode.onNext(false) }
                    }
                }
        }

        // After an error, the pipeline resubscribes on the next refresh. skip(1) drops the value
        // the subject replays, so a retry does not fire at once. Resubscribing repeats the
        // sponsored-book and thumbnail steps, and the replayed refresh value then triggers a
        // reload.
        subscription += loadItems
            .subscribeOn(Schedulers.io())
            .retryWhen { errors -> errors.flatMap { refresh.toFlowable(BackpressureStrategy.LATEST).skip(1).take(1) } }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                items.onNext(Resource.Loaded(it))
            }, Functions.ERROR_CONSUMER)
    }

    /**
     * Returns early once both dimensions are nonzero, so in practice only the first sized item
     * decides the page size.
     */
    private fun calculatePageSizeIfNeeded(item: MyLibraryItem) {
        if (pageWidth != 0 && pageHeight != 0) {
            return
        }
        calculatePageSize(item, totalWidth, totalHeight)
    }

    /**
     * Stores the URL in baseUrl, which buildThumbnailViewVM reads when each thumbnail is created.
     */
    private fun getThumbnailUrl(): Single<String> {
        return ClientConfigService.getThumbnailUrl(ServiceLocator.getInstance().serviceManager.preferredService)
            .doOnSuccess {
                baseUrl = it
            }
    }

    /**
     * Runs after each successful reload, but does anything only while both cid and date are set.
     * It emits GoToPageView when a loaded item matches both values, otherwise GoToNewOrder, and
     * then clears both so navigation happens once.
     */
    internal fun handleDeepLinkNavigation(myLibraryItemDescriptions: List<NewspaperIssueDescription>) {
        if (cid == null || date == null) {
            return
        }
        // An entry that is not a MyLibraryItem can never match the date.
        val issue = myLibraryItemDescriptions.firstOrNull { it.cid == cid && (it as? MyLibraryItem)?.issueDateString == date }
        val navigation: MyLibraryNavigation = if (issue != null) {
            GoToPageView(issue as MyLibraryItem)
        } else {
            GoToNewOrder(cid!!, date!!, true)
        }
        downloadedNavigation.onNext(navigation)
        cid = null
        date = null
    }

    /**
     * Clears the selection and allItems before reading the catalog, so any earlier selection is
     * discarded on each reload.
     */
    internal fun reloadItems(): Single<List<NewspaperIssueDescription>> {
        return Single.fromCallable {
            selectedItemList.clear()
            allItems.clear()
            // Keeps every item when cid is null. Sorting is newest id first, so ids 3, 7, 5 become
            // 7, 5, 3.
            myLibraryItems().filter { !(cid != null && it.cid != cid) }.sortedByDescending { it.id }
        }.map { myLibraryItems ->
            myLibraryItems.forEach { item ->
                // fill items size if it was not filled previously
                if (item.previewWidth == 0 || item.previewHeight == 0) {
                    // When an item has no preview size, it is filled from its first page rect if
                    // one is available.
                    var availableSize = Page.getFirstPageRect(item)
                    if (availableSize != null) {
                        item.width = availableSize.width
                        item.height = availableSize.height
                    }
                }
                if (item.previewWidth != 0 && item.previewHeight != 0) {
                    calculatePageSizeIfNeeded(item)
                }
            }
            allItems.addAll(myLibraryItems)
            addRecentIssuesIfNeeded(myLibraryItems)
        }
    }

    /**
     * Applies only when every item shares one cid; an empty list yields zero distinct cids and
     * comes back unchanged. If no downloaded issue is dated at or after the newspaper's latest
     * issue date, the newspaper entry is prepended. For example, with three older issues the
     * result has four entries and the newspaper comes first.
     */
    private fun addRecentIssuesIfNeeded(myLibraryItemDescriptions: List<MyLibraryItem>): List<NewspaperIssueDescription> {
        val newspapers = myLibraryItemDescriptions.distinctBy { it.cid }

        if (newspapers.size != 1) {
            return myLibraryItemDescriptions
        }

        // Book items are skipped when looking up the newspaper.
        val item = myLibraryItemDescriptions.firstOrNull { it !is MyLibraryBookItem }
        val newspaper = item?.cid?.let {
            ServiceLocator.getInstance().newspaperProvider.getNewspaper(it)
        }
        if (newspaper == null) {
            return myLibraryItemDescriptions
        }

        return if (myLibraryItemDescriptions.firstOrNull { it.issue.date.time >= newspaper.latestIssueDate.time } != null) {
            myLibraryItemDescriptions
        } else {
            val issues = ArrayList<NewspaperIssueDescription>()
            issues.add(newspaper)
            issues.addAll(myLibraryItemDescriptions)
            issues.toList()
        }
    }

    private fun isInEditMode(): Boolean {
        // Treats the state before the first emission as not editing.
        return editMode.value ?: false
    }

    /**
     * Reads the catalog items once, when the load pipeline is built in init.
     */
    private fun updateSponsoredBooks(): Single<Unit> {
        val myLibraryItems = myLibraryCatalog.items
        return updateSponsoredBooksUseCase(myLibraryItems)
    }

    fun cleanTimeLimitedPublications() {
        myLibraryCatalog.autoCleanUp()
    }

    /**
     * Passes the live selection set to the use case. The refresh that follows reloads, and
     * reloading clears the selection.
     */
    fun deleteSelected() {
        subscription += deleteMyLibraryItemsUseCase(selectedItemList)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ refresh.onNext(Unit) }, Functions.ERROR_CONSUMER)
    }

    /**
     * The thumbnail receives baseUrl and the page size as they are at creation time, and it shares
     * the selection and edit-mode subjects.
     */
    override fun buildThumbnailViewVM(newspaper: NewspaperIssueDescription, subscription: CompositeDisposable) =
        DownloadedNewspaperViewVM(
            newspaper,
            subscription,
            baseUrl,
            pageWidth,
            pageHeight,
            selectedItems,
            editMode,
            openBookHelper,
            booksRepository
        )

    fun getItemsSize(): Int {
        // Returns 0 before the first emission or when the current resource's data is not a list.
        return (items.value?.data() as? List<*>)?.size ?: 0
    }

    fun hasItems(): Boolean {
        val itemsList = (items.value?.data() as? List<*>)
        return !itemsList.isNullOrEmpty()
    }

    /**
     * init viewModel params according cid and date of stories
     */
    fun init(cid: String?, date: String?) {
        this.cid = cid
        this.date = date
    }

    /**
     * keeps the total size and derives the page size from the preferred width
     */
    fun initModel(preferredWidth: Int, totalWidth: Int, totalHeight: Int) {
        this.totalWidth = totalWidth
        this.totalHeight = totalHeight

        pageWidth = preferredWidth
        // Height is width times 1.29, truncated, so a preferred width of 200 gives a height of
        // 258.
        pageHeight = (pageWidth * 1.29f).toInt()
    }

    /**
     * Sets the cleanup-prevention flag on each selected item, saves them all in one database call
     * on the io thread, and then refreshes.
     */
    fun lock(lock: Boolean) {
        subscription.add(
            Completable.fromAction {
                for (item in selectedItemList) {
                    item.setPreventCleanup(lock)
                }
                MyLibraryItemDbAdapter.updatePreventCleanup(selectedItemList.toList())
            }
                .andThen(Single.just(Unit))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ refresh.onNext(Unit) }, Functions.ERROR_CONSUMER)
        )
    }

    fun myLibraryItems(): List<MyLibraryItem> = myLibraryCatalog.items

    override fun onCleared() {
        super.onCleared()
        subscription.dispose()
    }

    fun onViewModeChanged(mode: ViewMode) {
        this.viewMode = mode
    }

    /**
     * The parameter named cid holds the item itself, which is posted to openMore.
     */
    fun openItem(cid: MyLibraryItem) {
        openMore.value = cid
    }

    /**
     * Adds every item from the last reload to the selection and re-emits it.
     */
    fun selectAll() {
        selectedItemList.addAll(allItems)
        selectedItems.onNext(selectedItemList)
    }

    /**
     * Emits first, so the check below reads the new value. When edit mode is switched off the
     * selection is cleared, but selectedItems is not re-emitted.
     */
    fun setEditMode(value: Boolean) {
        editMode.onNext(value)
        if (!isInEditMode()) {
            selectedItemList.clear()
        }
    }

    fun unSelectAll() {
        selectedItemList.clear()
        selectedItems.onNext(selectedItemList)
    }
}
