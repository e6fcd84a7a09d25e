/*
 * Caches the latest issues of newspapers per service and cid string, and lists of newspapers per
 * service and section, loading both from the local newspaper provider and, for issues, from
 * IssueService dates. Each load checks on a computation thread whether the service catalog is
 * empty, then queries the provider, fetches issue dates on an io thread where needed, and writes
 * the result on the Android main thread. Issue loads are paged: the first page asks for pageSize
 * dates, and later loads ask for dates before the earliest one held and append them to the list. A
 * request that arrives while a load runs is flagged and retried after that load succeeds. RxBus
 * service events drop cached entries whose service is gone, and clear() stops all work until the
 * next load subscribes the events again.
 */
package com.evsanor.dravino.android.publications.repository

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.CatalogManager
import com.evsanor.dravino.android.core.catalog.IssueDateInfo
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.sortedNewspapers
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.data
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.events.ServiceRemoved
import com.evsanor.dravino.android.core.hasData
import com.evsanor.dravino.android.core.isLoaded
import com.evsanor.dravino.android.core.isLoadedAndNotEmpty
import com.evsanor.dravino.android.core.isLoading
import com.evsanor.dravino.android.core.isNotLoading
import com.evsanor.dravino.android.core.isUninitialized
import com.evsanor.dravino.android.core.net.IssueService
import com.evsanor.dravino.android.core.toLoading
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.runOnLoadedOrError
import com.evsanor.dravino.android.publications.model.CidFilter
import com.evsanor.dravino.android.publications.model.Section
import com.evsanor.dravino.android.publications.model.toNewspaperFilterSortType
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.datetime.minusDays
import timber.log.Timber
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import kotlin.Pair

/**
 * A pageSize of zero or less turns paging off: loads then keep at most maxIssueCount dates and
 * never report a next page.
 */
class LatestIssuesRepository @JvmOverloads constructor(
    val pageSize: Int = DEFAULT_PAGE_LIMIT,
    private val maxIssueCount: Int = 1000
) {

    /**
     * Holds every load pipeline; clear() disposes them, so loads still in flight neither write
     * state nor call their callbacks.
     */
    private val subscription = CompositeDisposable()

    /**
     * Holds only the two RxBus subscriptions; an empty set tells a load that clear() ran and the
     * events must be subscribed again.
     */
    private val serviceEventSubscription = CompositeDisposable()

    /**
     * Resolved from ServiceLocator on first access, which is inside a load pipeline on a
     * computation thread unless it was read earlier.
     */
    internal val newspaperProvider: NewspaperDbAdapter by lazy {
        ServiceLocator.getInstance().newspaperProvider
    }

    /**
     * End date for the next non-first-page request of a key, set by handleLoadedLatestIssues;
     * absent until a load returns dates.
     */
    private val latestIssuesEarliestDates = HashMap<Pair<Service, String>, Date>()
    /**
     * One subject per key, created holding Uninitialized; observers see every state, including the
     * Loading state each load emits first.
     */
    val latestIssues = HashMap<Pair<Service, String>, BehaviorSubject<Resource<List<Newspaper>>>>()
    /**
     * Set when a load is asked for while the key is loading; a successful load then calls
     * loadLatestIssuesIfNeeded again, and a failed one drops the flag.
     */
    private val latestIssuesDelayedLoadRequests = HashMap<Pair<Service, String>, Boolean>()

    /**
     * Plain values with no stream; the Loading object stored at load start also serves
     * loadNewspapers as an identity token.
     */
    val newspapers = HashMap<Pair<Service, Section>, Resource<List<Newspaper>>>()
    private val newspapersDelayedLoadRequests = HashMap<Pair<Service, Section>, Boolean>()

    private val isPaged = pageSize > 0

    init {
        subscribeServiceEvents()
    }

    /**
     * Both events run the same clearStale pass on the main thread.
     */
    private fun subscribeServiceEvents() {
        serviceEventSubscription.add(
            RxBus.getDefault().observerFor(ServiceRemoved::class.java).observeOn(AndroidSchedulers.mainThread())
                .subscribe { clearStale() })
        serviceEventSubscription.add(
            RxBus.getDefault().observerFor(ServiceAdded::class.java).observeOn(AndroidSchedulers.mainThread())
                .subscribe { clearStale() })
    }

    /**
     * Returns true only when a load started. Example: a Loaded state marked canLoadNextPage starts
     * a later-page load from the stored end date; a Loaded state without that mark returns false.
     */
    fun loadAllLatestIssues(key: Pair<Service, String>): Boolean {
        val oldIssuesResource = obtainLatestIssuesResource(key)

        if (oldIssuesResource.isLoading) {
            return false
        } else if (oldIssuesResource.isLoaded) {
            // A page that returned fewer than pageSize dates already holds every issue, so only a
            // full page leads to loading the rest. Error and Uninitialized states fall through and
            // load.
            if (oldIssuesResource?.canLoadNextPage != true) {
                return false
            }
        }

        Timber.tag("LatestIssuesRepository").d("Loading all issues")
        // The empty callback means the result reaches callers only through the subject, appended
        // to the list held so far.
        loadLatestIssues(key, {}, isFirstPage = false)
        return true
    }

    /**
     * Starts a first-page load in any state but loading, so a key already loaded is fetched again
     * and its list replaced.
     */
    fun loadFirstPageOfLatestIssues(
        key: Pair<Service, String>,
        onLoadedOrError: ((Resource<List<Newspaper>>) -> Unit)? = null)
    {
        val resource = obtainLatestIssuesSubject(key)
        if (resource.value.isNotLoading) {
            Timber.tag("LatestIssuesRepository").d("Loading first page of issues")
            loadLatestIssues(key, loadCallback = { }, isFirstPage = true)
        }

        // The callback goes to runOnLoadedOrError even when no load started here because one was
        // already running.
        onLoadedOrError?.let { resource.runOnLoadedOrError(subscription, it) }
    }

    /**
     * Loaded and Error states both go to loadAllLatestIssues, which checks canLoadNextPage for
     * Loaded and loads again for Error.
     */
    fun loadMoreLatestIssuesIfCanLoadNext(key: Pair<Service, String>) {
        val resource = obtainLatestIssuesResource(key)
        if (resource.isLoading) {
            return
        } else if (resource.isUninitialized) {
            loadFirstPageOfLatestIssues(key, null)
        } else {
            loadAllLatestIssues(key)
        }
    }

    /**
     * A Loading state is returned as is but flags a retry; Uninitialized starts a first-page load;
     * any other state is returned unchanged without calling the callback.
     */
    fun loadLatestIssuesIfNeeded(
        key: Pair<Service, String>,
        loadCallback: ((Resource<List<Newspaper>>) -> Unit)
    ): Resource<List<Newspaper>>? {
        val subject = obtainLatestIssuesSubject(key)
        val resource = subject.value

        return when {
            resource is Resource.Loading -> {
                latestIssuesDelayedLoadRequests[key] = true
                resource
            }
            resource.isUninitialized -> {
                loadLatestIssues(key, loadCallback, isFirstPage = true)
                // loadLatestIssues emits Loading before its async work starts, so this returns
                // that Loading state, not the old one.
                subject.value
            }
            else -> resource
        }
    }

    fun obtainLatestIssuesResource(key: Pair<Service, String>): Resource<List<Newspaper>>? =
        obtainLatestIssuesSubject(key).value

    /**
     * The subject always holds a value, so callers can read `value` at once; it stays in
     * latestIssues until a clear or stale-service pass removes it.
     */
    fun obtainLatestIssuesSubject(key: Pair<Service, String>): BehaviorSubject<Resource<List<Newspaper>>> {
        var subject = latestIssuesSubject(key)
        if (subject == null) {
            subject = BehaviorSubject.createDefault<Resource<List<Newspaper>>>(Resource.Uninitialized())
            latestIssues[key] = subject
        }
        return subject
    }

    private fun latestIssuesSubject(key: Pair<Service, String>) = latestIssues[key]

    /**
     * The state read before Loading is emitted is kept as currentResource: it gives the skip count
     * for several cids, is restored when a later page finds nothing or an error hits a list with
     * data, and is turned into the error state.
     */
    private fun loadLatestIssues(
        key: Pair<Service, String>,
        loadCallback: ((Resource<List<Newspaper>>) -> Unit),
        isFirstPage: Boolean
    ) {
        // clear() empties the event subscriptions, so the first load after it subscribes them
        // again.
        if (serviceEventSubscription.size() == 0) subscribeServiceEvents()
        val subject = obtainLatestIssuesSubject(key)
        val currentResource = subject.value
        val newspaperId = key.first
        subject.onNext(subject.value.toLoading())

        val issueFilter = getLatestIssuesFilter(key)
        // Compared by identity: marks that the service catalog is still empty
        val noResultsIssues = arrayListOf<Newspaper>()

        subscription.add(
            Single.fromCallable { CatalogManager.get(newspaperId).isEmpty() }
                .flatMap {
                    // An empty catalog skips the provider and passes the marker list on.
                    if (it) Single.just<List<Newspaper>>(noResultsIssues) else newspaperProvider.filterObs(
                        issueFilter
                    )
                }
                .flatMap { resources ->
                    if (resources === noResultsIssues) {
                        // A null date list tells the subscriber that no issue dates were fetched.
                        Single.just(Pair<List<IssueDateInfo>?, List<Newspaper>>(null, noResultsIssues))
                    } else {
                        if (resources.isEmpty()) {
                            Single.just(
                                Pair<List<IssueDateInfo>?, List<Newspaper>>(
                                    null,
                                    emptyList()
                                )
                            )
                        } else {
                            // Issue dates are fetched only when newspapers were found, and are
                            // paired with that same newspaper list for handleLoadedLatestIssues.
                            currentResource?.let { resource ->
                                latestIssuesSingle(key, resource, isFirstPage)
                                    .map { Pair<List<IssueDateInfo>?, List<Newspaper>>(it, resources) }
                            }
                        }
                    }
                }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { issuesAndNewspapers ->
                        val hadDelayedRequest = latestIssuesDelayedLoadRequests[key] ?: false

                        val issues = issuesAndNewspapers.first
                        val newspapers = issuesAndNewspapers.second
                        // A first page replaces the list; a later page is appended to the
                        // subject's current value, the state set by toLoading above.
                        if (issues != null && newspapers !== noResultsIssues) {
                            val resource = handleLoadedLatestIssues(key, issues, newspapers)
                            if (isFirstPage) {
                                subject.onNext(resource)
                            } else {
                                addLoadedLatestIssues(subject, resource, isFirstPage)
                            }

                            loadCallback.invoke(resource)
                        } else if (isFirstPage) {
                            subject.onNext(Resource.Uninitialized())
                            loadCallback.invoke(Resource.Uninitialized())
                        } else {
                            if (currentResource != null) {
                                subject.onNext(currentResource)
                            }
                        }

                        // The retry goes through loadLatestIssuesIfNeeded, so it loads again only
                        // if the state just set is Uninitialized.
                        if (hadDelayedRequest) {
                            latestIssuesDelayedLoadRequests.remove(key)
                            loadLatestIssuesIfNeeded(key, loadCallback)
                        }
                    },
                    {
                        // An error keeps a list already held on screen, but the callback still
                        // gets the error state built from it.
                        latestIssuesDelayedLoadRequests.remove(key)
                        val errorResource: Resource<List<Newspaper>>? =
                            currentResource?.toError("", true)
                        if (errorResource != null) {
                            if (!currentResource.hasData) {
                                subject.onNext(errorResource)
                            } else {
                                subject.onNext(currentResource)
                            }

                            loadCallback.invoke(errorResource)
                        }
                    }
                ))
    }

    /**
     * One cid goes in the cid field, several in cidList. Example: "a,b" gives cid null and cidList
     * [a, b]; "a" gives cid "a" and an empty cidList.
     */
    private fun getLatestIssuesFilter(key: Pair<Service, String>): NewspaperFilter {
        val issuesForCids = getCids(key)

        return NewspaperFilter(
            mode = NewspaperFilter.Mode.All,
            title = "",
            sort = NewspaperFilter.SortType.Date,
            cid = if (issuesForCids.size > 1) null else issuesForCids.first(),
            cidList = if (issuesForCids.size > 1) issuesForCids else emptyList(),
            services = listOf(key.first)
        )
    }

    // Counts the loaded issues sharing the earliest loaded date, to skip them on the next page
    private fun calculateMultipleIssueDatesSkipValue(resource: Resource<List<Newspaper>>): Int {
        // Example: issues dated the 12th, 11th, 10th and 10th give 2; an empty resource or one
        // without data gives 0.
        var skip = 0
        val issues = resource.data()
        if (!issues.isNullOrEmpty()) {
            val date = issues.last().issueDate
            for (issue in issues) {
                if (issue.issueDate == date) {
                    skip += 1
                }
            }
        }
        return skip
    }

    /**
     * The resource is the state held before this load, used only for the skip count of the
     * several-cid request; on a first page it may still hold a list from an earlier load.
     */
    internal fun latestIssuesSingle(
        key: Pair<Service, String>,
        resource: Resource<List<Newspaper>>,
        isFirstPage: Boolean
    ): Single<List<IssueDateInfo>> {
        // A first page sends no end date and starts from the newest issue; later pages end at the
        // stored date.
        val nextEndDate =
            if (isFirstPage) null else latestIssuesEarliestDates[key]

        val issuesForCids = getCids(key)
        // Both date calls block, so they run on the io scheduler; only a first page sends pageSize
        // as its limit, later pages send 0.
        return if (issuesForCids.size > 1) {
            val skip = calculateMultipleIssueDatesSkipValue(resource)

            Single.fromCallable {
                IssueService.getMultipleIssueDates(
                    issuesForCids,
                    nextEndDate,
                    if (isFirstPage) pageSize else 0,
                    skip,
                    key.first
                )
            }
        } else {
            Single.fromCallable {
                IssueService.getIssueDates(
                    issuesForCids.first(),
                    key.first,
                    if (isFirstPage) pageSize else 0,
                    nextEndDate
                )
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * A comma anywhere in the cid string makes this a several-cid key.
     */
    private fun isMultipleIssueKey(key: Pair<Service, String>) = key.second.contains(',')

    /**
     * Splits without trimming: "a, b" gives "a" and " b".
     */
    private fun getCids(key: Pair<Service, String>) = if (isMultipleIssueKey(key)) {
        key.second.split(',')
    } else {
        listOf(key.second)
    }

    private fun handleLoadedLatestIssues(
        key: Pair<Service, String>,
        dataInfo: List<IssueDateInfo>,
        newspapers: List<Newspaper>
    ): Resource<List<Newspaper>> {

        // Example: unpaged, with maxIssueCount 1000 and 1500 dates, keeps the first 1000; paged
        // keeps every date returned.
        val count = if (isPaged) dataInfo.size else Math.min(maxIssueCount, dataInfo.size)
        val firstInCollection = newspapers.firstOrNull()

        // No dates or no newspaper gives an empty Loaded state and leaves the stored end date as
        // it was.
        return if (count > 0 && firstInCollection != null) {
            val isMultipleIssuesKey = isMultipleIssueKey(key)
            val earliestIssueDate = dataInfo.lastOrNull()?.date
            // A single cid moves the end date one day back, so the next request starts before the
            // earliest day loaded; several cids keep that day and rely on the skip count instead.
            // Example: an earliest date of the 10th stores the 9th for one cid, the 10th for
            // several.
            if (earliestIssueDate != null) {
                latestIssuesEarliestDates[key] = if (isMultipleIssuesKey)
                    earliestIssueDate else earliestIssueDate.minusDays(1)
            }

            // For several cids, a date whose cid has no matching newspaper is dropped. A paged
            // load that returned pageSize dates may be followed by more.
            Resource.Loaded((0 until count).mapNotNull { i ->
                val dateInfo = dataInfo[i]
                // A single cid pairs every date with the first newspaper; several cids take the
                // first newspaper whose cid matches the date's cid.
                val newspaper =
                    if (isMultipleIssuesKey) newspapers.firstOrNull { it.cid == dateInfo.cid } else firstInCollection
                newspaper?.let {
                    val issues = arrayListOf<Newspaper>()
                    val night = newspaper.nightEdition
                    // The night edition goes ahead of the newest issue only
                    if (night != null && i == 0) {
                        issues.add(night.clone() as Newspaper)
                        // The night edition is cleared on the newspaper passed in, not on a copy.
                        newspaper.nightEdition = null
                    }
                    // Each date gets its own clone carrying that date and its versions, so the
                    // list holds one entry per date.
                    issues.add((newspaper.clone() as Newspaper).also {
                        it.latestIssueDate = dateInfo.date
                        it.mIssueVersion = dateInfo.issueVersion
                        it.mExpungeVersion = dateInfo.expungeVersion
                    })
                    issues
                }
            }.flatten(), isPaged && dataInfo.size == pageSize)
        } else {
            Resource.Loaded(emptyList())
        }
    }

    /**
     * Appends the new page after the data held now; the list reports more only on a first page or
     * when the new page was full and not empty, so a short page ends paging for the key.
     */
    private fun addLoadedLatestIssues(
        subject: BehaviorSubject<Resource<List<Newspaper>>>,
        resource: Resource<List<Newspaper>>,
        isFirstPage: Boolean
    ) {
        val currentResource = subject.value
        when (resource) {
            is Resource.Loaded -> {
                val data = ArrayList<Newspaper>()
                data.addAll((currentResource.data() ?: emptyList()))
                data.addAll(resource.data)

                val haveMore =
                    isFirstPage || (resource.canLoadNextPage && resource.isLoadedAndNotEmpty())
                subject.onNext(Resource.Loaded(data, haveMore))
            }
            is Resource.Error -> {
                // Turns the current state into an error with the new message and flag, leaving its
                // data to toError.
                if (currentResource != null) {
                    subject.onNext((currentResource as Resource<List<Newspaper>>).toError(
                        resource.message,
                        resource.isGlobalError
                    ))
                }
            }
            else -> {}
        }
    }

    private fun clearStale(services: List<Service>) {
        clearStaleLatestIssues(services)
        clearStaleNewspapers(services)
    }

    /**
     * Reads the present service list from the service manager each time an event arrives.
     */
    private fun clearStale() {
        val services = ServiceLocator.getInstance().serviceManager.services
        clearStale(services)
    }

    /**
     * Drops entries whose service is not in the list; the delayed-load flag is dropped for every
     * key visited, whether its entry stays or not.
     */
    private fun clearStaleNewspapers(services: List<Service>) {
        val users = newspapers.iterator()
        while (users.hasNext()) {
            val entry = users.next()
            if (!services.contains(entry.key.first)) {
                users.remove()
            }
            newspapersDelayedLoadRequests.remove(entry.key)
        }
    }

    /**
     * Same pass for the issue subjects; a removed subject is not completed, so its observers get
     * no sign of the removal.
     */
    private fun clearStaleLatestIssues(services: List<Service>) {
        val users = latestIssues.iterator()
        while (users.hasNext()) {
            val entry = users.next()
            if (!services.contains(entry.key.first)) {
                users.remove()
            }
            latestIssuesDelayedLoadRequests.remove(entry.key)
        }
    }

    /**
     * Same contract as loadLatestIssuesIfNeeded, read from the plain newspapers map.
     */
    fun loadNewspapersIfNeeded(
        key: Pair<Service, Section>,
        loadCompletion: (Resource<List<Newspaper>>) -> Unit
    ): Resource<List<Newspaper>>? {
        val resource = newspapers[key]
        return when {
            resource is Resource.Loading -> {
                newspapersDelayedLoadRequests[key] = true
                resource
            }
            resource.isUninitialized -> {
                loadNewspapers(key, loadCompletion)
                // Returns the Loading state loadNewspapers stored before its async work.
                return newspapers[key]
            }
            else -> resource
        }
    }

    private fun loadNewspapers(
        key: Pair<Service, Section>,
        loadCompletion: (Resource<List<Newspaper>>) -> Unit
    ) {
        if (serviceEventSubscription.size() == 0) subscribeServiceEvents()
        val resource = newspapers[key] ?: Resource.Uninitialized()
        val newspaperId = key.first
        val loading = resource.toLoading()
        // The result is written back only if the map still holds this exact object, so an entry
        // removed meanwhile by clear or clearStale is not brought back.
        newspapers[key] = loading

        val newspaperFilter = getNewspaperFilter(key)

        // Compared by identity: marks that the service catalog is still empty
        val noResultsNewspapers = arrayListOf<Newspaper>()

        subscription.add(Single.fromCallable { CatalogManager.get(newspaperId).isEmpty() }
            .flatMap {
                if (it) {
                    Single.just<List<Newspaper>>(noResultsNewspapers)
                } else {
                    newspaperProvider.filterObs(newspaperFilter)
                        .map { it.sortedNewspapers(newspaperFilter.sort) }
                }
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    val current = newspapers[key] === loading
                    // A delayed request counts only if this load's entry is still current.
                    val hadDelayedRequest = current && (newspapersDelayedLoadRequests[key] ?: false)
                    if (it === noResultsNewspapers) {
                        // An empty catalog restores the state held before the load, and the
                        // callback gets that state.
                        if (current) newspapers[key] = resource
                        loadCompletion.invoke(resource)
                    } else if (it != null) {
                        val resource = resource.toLoaded(it)

                        if (current) newspapers[key] = resource
                        loadCompletion.invoke(resource)
                    }

                    if (hadDelayedRequest) {
                        newspapersDelayedLoadRequests.remove(key)
                        loadNewspapersIfNeeded(key, loadCompletion)
                    }

                }, {
                    // The callback gets the error even when the entry was removed meanwhile.
                    val resource = resource.toError("", true)
                    if (newspapers[key] === loading) {
                        newspapers[key] = resource
                        newspapersDelayedLoadRequests.remove(key)
                    }
                    loadCompletion.invoke(resource)
                })
        )
    }

    /**
     * No cid is set, so the filter covers every newspaper of the service, sorted as the section
     * asks.
     */
    private fun getNewspaperFilter(key: Pair<Service, Section>): NewspaperFilter {

        return NewspaperFilter(
            mode = NewspaperFilter.Mode.All,
            title = "",
            sort = key.second.sort.toNewspaperFilterSortType(),
            services = listOf(key.first)
        )
    }

    fun clear() {
        latestIssuesDelayedLoadRequests.clear()
        latestIssues.clear()
        latestIssuesEarliestDates.clear()
        newspapersDelayedLoadRequests.clear()
        newspapers.clear()
        // Disposes every running load, so none of them writes a result or calls its callback
        // afterwards.
        subscription.clear()
        // The service events go too, so a cleared repository holds no bus subscription; the next
        // load subscribes them again.
        serviceEventSubscription.clear()
    }

    /**
     * Removes only subjects whose cid string equals cid exactly, so clearing "a" keeps "a,b";
     * stored end dates stay, and the delayed-load flag goes for every key visited.
     */
    fun clear(cid: String) {
        val users = latestIssues.iterator()
        while (users.hasNext()) {
            val entry = users.next()
            if (entry.key.second == cid) {
                users.remove()
            }
            latestIssuesDelayedLoadRequests.remove(entry.key)
        }
    }

    companion object {
        /**
         * Used when no page size is given, so a first page then asks for 31 dates.
         */
        const val DEFAULT_PAGE_LIMIT: Int = 31
    }
}
