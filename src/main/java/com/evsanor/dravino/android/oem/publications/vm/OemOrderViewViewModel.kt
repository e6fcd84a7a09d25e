/*
 * View model for an order screen showing one newspaper issue. initModel loads the newspaper by id,
 * builds the order result (selected date, service, subscription state), sizes the thumbnail and
 * pushes initial values into Rx subjects that the view observes. onAttach installs a library
 * controller whose change callback refreshes the library item and button state, and onDettach
 * removes it. initModel must run before any other call, because newspaper and result are lateinit.
 * Subscription toggles, downloads and calendar picks update result and re-emit state, and
 * onCleared disposes the calendar subscription and clears the repository.
 */
package com.evsanor.dravino.android.oem.publications.vm

import androidx.lifecycle.ViewModel

import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.core.DateFormatWrapper
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.OrderHelper
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.autodelivery.repository.AutoDeliverySubscriptionRepository
import com.evsanor.dravino.android.core.catalog.IssueDateInfo
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.core.net.SubscriptionService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.localstore.LocalStoreController
import com.evsanor.dravino.android.mylibrary.MyLibraryController
import com.evsanor.dravino.android.mylibrary.MyLibraryGroup
import com.evsanor.dravino.android.oem.publications.thumbnail.vm.OrderThumbnailViewVM
import com.evsanor.dravino.android.publications.repository.LatestIssuesRepository
import com.evsanor.dravino.android.publications.thumbnail.NewspaperItemViewDownloadInterface
import com.evsanor.dravino.android.thumbnail.NewspaperDownloadProgress
import com.evsanor.dravino.android.view.CalendarView

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.max

class OemOrderViewViewModel(private val dateFormatWrapper: DateFormatWrapper) : ViewModel() {
    private val localStoreController = LocalStoreController()

    val isRadioVisible = BehaviorSubject.create<Boolean>()
    val isSubscriptionChecked = BehaviorSubject.create<Boolean>()
    val isProgressDialogVisible = BehaviorSubject.create<Boolean>()
    var isCalendarVisible = BehaviorSubject.create<Boolean>()
    val isReadEnabled = BehaviorSubject.create<Boolean>()
    val libraryGroup = BehaviorSubject.create<MyLibraryGroup>()
    val downloadProgressState = BehaviorSubject.create<NewspaperDownloadProgress.StateEnum>()
    val downloadProgressInvalidation = BehaviorSubject.create<Boolean>()
    /**
     * Unlike the BehaviorSubjects above, which replay their last value to new observers, these
     * PublishSubjects deliver only events emitted after subscription.
     */
    val alertMessage = PublishSubject.create<String>()
    val selectedDate = PublishSubject.create<IssueDateInfo>()

    /**
     * Both are assigned in initModel, and reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var newspaper: Newspaper
    lateinit var result: OrderHelper.Result
    var width: Int = 0
    var height: Int = 0
    /**
     * Set only when the Completable from initModel is subscribed and succeeds;
     * buildThumbnailViewVM reads whatever value it holds at call time.
     */
    private var baseUrl: String = ""

    private var calendarSubscription: Disposable? = null
    private val compositeDisposable = CompositeDisposable()
    private val latestIssuesRepository = LatestIssuesRepository()

    /**
     * Handed to addDownloadState so the library controller can read and replace the current group
     * and trigger a button and progress refresh.
     */
    private val newspaperDownloadImpl = object : NewspaperItemViewDownloadInterface {
        override fun getMyLibraryGroupItem(): MyLibraryGroup? {
            return libraryGroup.value
        }

        override fun invalidateProgress() {
            updateButtons()
            invalidationDownloadProgress()
        }

        override fun setMylibraryGroup(myLibraryGroup: MyLibraryGroup) {
            libraryGroup.onNext(myLibraryGroup)
        }
    }

    fun buildThumbnailViewVM(subscription: CompositeDisposable) =
            OrderThumbnailViewVM(newspaper, subscription, baseUrl, width, height)

    /**
     * Joins the day-name abbreviation in the default locale, a comma and space, and the medium
     * date format from the wrapper.
     */
    fun dateFormatted(): String {
        return StringBuilder().apply {
            append(SimpleDateFormat(
                    "EEE",
                    Locale.getDefault()
            ).format(newspaper.issueDate ?: ""))
            append(", ")
            append(dateFormatWrapper.mediumDateFormat.format(newspaper.issueDate ?: ""))
        }.toString()
    }

    /**
     * Order matters: initResult builds the selected date from newspaper, and the later updates
     * read result. The progress dialog is shown and hidden synchronously here. The returned
     * Completable does nothing until subscribed, then fetches the thumbnail base URL on the io
     * scheduler.
     */
    fun initModel(cid: String, date: Date, preferredWidth: Int, totalHeight: Int): Completable {
        updateProgressDialogVisible(true)
        // Overwriting latestIssueDate makes the selected date in initResult follow the passed
        // date.
        newspaper = ServiceLocator.getInstance().newspaperProvider.getNewspaper(cid).apply {
            latestIssueDate = date
        }
        initResult(cid)
        calculateSizes(newspaper, preferredWidth, totalHeight)
        updateRadio(newspaper)
        updateSubscriptionChecked()
        updateProgressDialogVisible(false)
        updateCalendarVisible()
        setMyLibraryItem()
        updateButtons()
        return ClientConfigService.getThumbnailUrl(ServiceLocator.getInstance().serviceManager.primaryService)
                .doOnSuccess { baseUrl = it }
                .ignoreElement()
                .subscribeOn(Schedulers.io())
    }

    fun onAttach(baseActivity: BaseActivity) {
        // On every library change, the item is looked up again and the buttons are refreshed.
        localStoreController.setMyLibraryController(object : MyLibraryController(baseActivity) {
            override fun handleChange() {
                super.handleChange()
                setMyLibraryItem()
                updateButtons()
            }
        })
        // Refreshes right away, since library state may have changed while no controller was
        // attached.
        updateButtons()
        invalidationDownloadProgress()
        setMyLibraryItem()
    }

    fun onDettach() {
        localStoreController.setMyLibraryController(null)
    }

    /**
     * Optimistic update: the checkbox state is emitted before the server answers. On error, the
     * flag reverts to !value, is emitted again, and the message, or an empty string when null,
     * goes to alertMessage.
     */
    fun setSubscription(value: Boolean) {
        updateProgressDialogVisible(true)
        result.isSubscription = value

        updateSubscriptionChecked()
        AutoDeliverySubscriptionRepository.manageSubscriptions(result.cid, result.isIncludeSupplements, result.isSubscription, result.isIncludeSupplements, result.service, object : AutoDeliverySubscriptionRepository.OnSubscriptionProcessedListener {
            override fun onSubscriptionProcessed() {
                updateProgressDialogVisible(false)
            }

            override fun onError(message: String?) {
                updateProgressDialogVisible(false)
                result.isSubscription = !value
                updateSubscriptionChecked()
                alertMessage.onNext(message ?: "")
            }
        })
    }

    fun startDownload(type: Int, openOnReady: Boolean) {
        // No-op without an attached controller, that is, before onAttach or after onDettach.
        if (localStoreController.myLibraryController == null) {
            return
        }
        localStoreController.myLibraryController.itemClick(null, newspaper, result.selectedDate.date, result.service, type, openOnReady, result.isIncludeSupplements)
        invalidationDownloadProgress()
        updateButtons()
    }

    fun updateCalendar(view: CalendarView) {
        // Calendar wiring happens only when a selected date exists; otherwise the view keeps its
        // previous data and listener.
        if (result.selectedDate != null && result.selectedDate.date != null) {
            val pair = result.service to result.cid
            val observable = latestIssuesRepository.obtainLatestIssuesSubject(pair)
            latestIssuesRepository.loadFirstPageOfLatestIssues(pair)

            // Disposes the previous subscription so that repeated calls do not leave older streams
            // updating the view.
            clearCalendarSubscription()
            calendarSubscription = observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { data ->
                        if (data is Resource.Loaded<*>) {
                            // Other Resource states are ignored; only loaded lists redraw the
                            // calendar, with the current selected date and one IssueDateInfo per
                            // issue.
                            val items = (data as Resource.Loaded<List<Newspaper>>).data
                            view.setData(result.selectedDate.date, items.map { IssueDateInfo(it) }, "", false)
                            view.updateView()
                        }
                    }

            view.listener = object : CalendarView.Listener {
                override fun onDateSelected(d: Date?) {
                    // A pick updates both result and the newspaper's latestIssueDate, rebinds the
                    // library item for that date, then notifies selectedDate observers.
                    result.selectedDate = IssueDateInfo(d)
                    newspaper.latestIssueDate = d
                    setMyLibraryItem()
                    selectedDate.onNext(result.selectedDate)
                }

                override fun loadMore(): Boolean {
                    // Paging delegates to the repository's full load for the same service and cid
                    // pair, and its Boolean is passed straight back to the calendar.
                    return latestIssuesRepository.loadAllLatestIssues(pair)
                }
            }
        }
    }

    private fun clearCalendarSubscription() {
        if (calendarSubscription != null) {
            calendarSubscription!!.dispose()
            calendarSubscription = null
        }
    }

    private fun calculateSizes(newspaper: Newspaper, actualWidth: Int, actualHeight: Int) {
        // The larger ratio fits the preview inside the box while keeping its aspect. Example:
        // preview 1000x1500 in a 300x400 box gives ratios 3.75 and 3.33, so scale is 3.75, width
        // 266 and height 400.
        val scale = max(
                newspaper.previewHeight.toFloat() / actualHeight,
                newspaper.previewWidth.toFloat() / actualWidth)

        width = (newspaper.previewWidth / scale).toInt()
        height = (newspaper.previewHeight / scale).toInt()
    }

    private fun getNewspaperState(): NewspaperDownloadProgress.StateEnum {
        val item = ServiceLocator.getInstance().myLibraryCatalog.findItem(result.cid, result.selectedDate.date)
        // A non-advice catalog item maps to Ready, Cloud when paused, or otherwise Downloading.
        // Without one, a recently read issue counts as Cloud and anything else as None.
        return if (item != null && !item.isAdvice) {
            when {
                item.isReady -> NewspaperDownloadProgress.StateEnum.Ready
                item.isPaused -> NewspaperDownloadProgress.StateEnum.Cloud
                else -> NewspaperDownloadProgress.StateEnum.Downloading
            }
        } else {
            if (localStoreController.isRecentlyRead(result.cid, result.selectedDate.date)) {
                NewspaperDownloadProgress.StateEnum.Cloud
            } else {
                NewspaperDownloadProgress.StateEnum.None
            }
        }
    }

    private fun initResult(cid: String) {
        result = OrderHelper.Result().apply {
            this.cid = cid
            selectedDate = IssueDateInfo(newspaper)
            service = ServiceLocator.getInstance().serviceManager.primaryService
            // Uses the service's cached subscription status when it is non-null, otherwise asks
            // SubscriptionService.
            status = service.subscriptionStatus?.run {
                this
            } ?: SubscriptionService.getSubscriptionStatus(service)

            // Checked when an auto-delivery record already exists for this cid and service.
            isSubscription = AutoDeliverySubscriptionRepository.getByCid(cid, service) != null
        }
    }

    private fun invalidationDownloadProgress() {
        downloadProgressInvalidation.onNext(true)
    }

    private fun setMyLibraryItem() {
        // The item may be null; a new group wrapping it is emitted on every call, and it is
        // registered for download callbacks only while a controller is attached.
        val item = ServiceLocator.getInstance().myLibraryCatalog.findItem(result.cid, result.selectedDate.date)
        val value = MyLibraryGroup(item)
        libraryGroup.onNext(value)
        localStoreController.myLibraryController?.addDownloadState(value, newspaperDownloadImpl)
    }

    private fun updateButtons() {
        // Read starts enabled and is turned off only while Downloading, when the group has no
        // item, or when the item is neither semi-ready nor paused and network settings do not call
        // for a pause.
        isReadEnabled.onNext(true)
        val newspaperState = getNewspaperState()
        if (newspaperState == NewspaperDownloadProgress.StateEnum.Downloading) {
            val group = libraryGroup.value
            if (group?.item == null || (!group.item!!.isSemiReady && !group.item!!.isPaused && !NetworkConnectionManager.needPauseItemDueNetworkSettings())) {
                isReadEnabled.onNext(false)
            }
        }
        // Emitted after isReadEnabled, so observers of the state see the button flag already
        // updated.
        downloadProgressState.onNext(newspaperState)
    }

    private fun updateCalendarVisible() {
        // The calendar is hidden in single title mode.
        isCalendarVisible.onNext(!ServiceLocator.getInstance().appConfiguration.oemParams.singleTitleMode)
    }

    private fun updateProgressDialogVisible(visible: Boolean) {
        isProgressDialogVisible.onNext(visible)
    }

    private fun updateRadio(newspaper: Newspaper) {
        isRadioVisible.onNext(newspaper.isRadioSupported)
    }

    private fun updateSubscriptionChecked() {
        isSubscriptionChecked.onNext(result.isSubscription)
    }

    override fun onCleared() {
        super.onCleared()
        clearCalendarSubscription()
        latestIssuesRepository.clear()
        // Clears only this model's own disposables; the CompositeDisposable passed to
        // buildThumbnailViewVM belongs to the caller.
        compositeDisposable.clear()
    }
}
