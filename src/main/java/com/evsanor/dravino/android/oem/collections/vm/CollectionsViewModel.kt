/*
 * Loads a publication's collections and, outside single-title mode, its newspaper, and publishes
 * each as a Resource state through its own LiveData. The first init call stores the cid and any
 * preloaded list; a preloaded list with a profile id is published at once, and otherwise
 * loadIfNeeded fetches through getLoadSingle. Collection requests run on the io scheduler and
 * deliver on the main thread, and every subscription is held in one CompositeDisposable that
 * onCleared clears. Fetching happens only while the collections state is Uninitialized, so reload
 * and retry reset that state first.
 */
package com.evsanor.dravino.android.oem.collections.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonElement
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.net.CatalogService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.toError
import com.evsanor.dravino.android.reading.nativeflow.model.Collection
import com.evsanor.dravino.android.reading.nativeflow.model.Collections
import com.evsanor.dravino.android.utils.extensions.isNotNullNorEmpty
import com.evsanor.dravino.android.utils.extensions.subscribeEmpty

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class CollectionsViewModel(private val resourcesManager: ResourcesManager, private val appConfiguration: AppConfiguration) : ViewModel() {

    private val subscriptions = CompositeDisposable()
    /**
     * Also acts as the guard for init: its body runs only while this is null, and an empty cid
     * string still counts as set.
     */
    private var cid: String? = null
    private var preloadedCollections: List<Collection>? = null
    private var preloadedProfileId: String? = null

    val newspaperLiveData = MutableLiveData<Resource<Newspaper>>()
    val collectionsLiveData = MutableLiveData<Resource<Collections>>()

    val useBlackAndWhiteLogos: Boolean = appConfiguration.oemParams.useBlackAndWhiteLogos

    /**
     * When this is true the newspaper is never requested, so newspaperLiveData stays
     * Uninitialized.
     */
    val needShowLogo
        get() = isSingleTitleMode()

    /**
     * Both streams start Uninitialized so the first loadIfNeeded passes its state check.
     */
    init {
        collectionsLiveData.value = Resource.Uninitialized()
        newspaperLiveData.value = Resource.Uninitialized()
    }

    fun init(cid: String, collections: List<Collection>?, profileId: String?) {
        if (this.cid == null) {
            this.cid = cid
            preloadedCollections = collections
            preloadedProfileId = profileId
            if (!needShowLogo && cid.isNotNullNorEmpty()) {
                loadNewspaper()
            }
            // Both values must be present to skip the request; a list without a profile id still
            // goes to loadIfNeeded.
            if (preloadedProfileId != null && preloadedCollections != null) {
                collectionsLiveData.value = Resource.Loaded(Collections(preloadedCollections!!).apply { this.profileId = preloadedProfileId })
                return
            }
            loadIfNeeded()
        }
    }

    /**
     * An empty or null cid selects the single-title path, which tags the result with the publisher
     * channel as its profileId. Any other cid goes to the catalog.
     */
    private fun getLoadSingle(service: Service, cid: String?): Single<Collections> {
        return (if (cid.isNullOrEmpty()) {
            loadSingleTitleCollections(service).map {
                Collections(it).apply {
                    profileId = appConfiguration.oemParams.publisherChannel
                }
            }
        } else {
            CatalogService.getPublicationCollections(service, cid)
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun reloadCollections() {
        collectionsLiveData.value = Resource.Uninitialized()
        loadIfNeeded()
    }

    /**
     * The result is discarded and nothing is published; a null service makes this a no-op.
     */
    fun preloadCollections(service: Service?, cid: String?) {
        if (service == null) return
        subscriptions.add(getLoadSingle(service, cid).subscribeEmpty())
    }

    /**
     * Only an Error is reset. If the state is Loading or Loaded, loadIfNeeded does nothing.
     */
    fun onTryAgainPressed() {
        if (collectionsLiveData.value is Resource.Error)
            collectionsLiveData.value = Resource.Uninitialized()
        loadIfNeeded()
    }

    private fun isSingleTitleMode(): Boolean {
        return appConfiguration.oemParams.singleTitleMode
    }

    private fun oemParams(): AppConfiguration.OemBuildParams {
        return appConfiguration.oemParams
    }

    private fun serviceLocator(): ServiceLocator {
        return ServiceLocator.instance
    }

    /**
     * Setting Loading before subscribing makes loadIfNeeded ignore repeat calls until the state is
     * reset.
     */
    private fun load(service: Service) {
        collectionsLiveData.setValue(Resource.Loading())
        subscriptions.add(getLoadSingle(service, cid).subscribe({ collections ->
            collectionsLiveData.value = (Resource.Loaded(collections))
        }, { e ->
            collectionsLiveData.value = (e.toError(resourcesManager))
        }))
    }

    /**
     * Without a service nothing happens and the state stays Uninitialized, so a later call can
     * still fetch.
     */
    private fun loadIfNeeded() {
        val service = ServiceLocator.getInstance().service
        if (service != null) {
            if (collectionsLiveData.value is Resource.Uninitialized) {
                load(service)
            }
        }
    }

    /**
     * The cache age passed is one hour, that is 3,600,000 ms.
     */
    private fun loadSingleTitleCollections(service: Service): Single<List<Collection>> {
        return serviceLocator().collectionsDataService
                .getCollections(service, oemParams().publisherChannel, TimeUnit.HOURS.toMillis(1), true)
                .map { element -> parseCollections(element) }
    }

    private fun parseCollections(collectionsElement: JsonElement): List<Collection> {
        // A blank configured id falls back to "latest-news".
        val homeCollectionId = oemParams().homeCollectionId.takeIf { it.isNotEmpty() }
                ?: "latest-news"
        val result: MutableList<Collection> = mutableListOf()
        collectionsElement.asJsonArray.forEach { jsonElement ->
            val collection = Collection(jsonElement.asJsonObject)
            // && binds tighter than ||. Type 2 collections are kept unless they are the home
            // collection, and every collection is kept in multiple-RSS layout. For example, a type
            // 2 "latest-news" entry is dropped unless that layout is active.
            if (collection.type == 2 && collection.id != homeCollectionId
                    || with(AppConfiguration.HomeLayoutMode) { oemParams().homeLayoutMode.isMultipleRSS() }) {
                result.add(collection)
            }
        }
        return result
    }

    override fun onCleared() {
        // Disposing pending requests stops their callbacks from writing to LiveData after the view
        // model is cleared.
        subscriptions.clear()
        super.onCleared()
    }

    private fun loadNewspaper() {
        val filter = createEmptyFilter().apply {
            this.cid = this@CollectionsViewModel.cid
        }
        newspaperLiveData.value = Resource.Loading()
        // A null or empty result becomes an Error with an empty message; otherwise the first
        // newspaper is published.
        subscriptions.add(serviceLocator()
                .newspaperProvider
                .filterObs(filter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ newspapers ->
                    newspapers.takeIf { !it.isNullOrEmpty() }
                            ?.first()
                            ?.also {
                                newspaperLiveData.value = Resource.Loaded(it)
                            } ?: run {
                        newspaperLiveData.value = Resource.Error("")
                    }
                }, { e ->
                    newspaperLiveData.value = e.toError(resourcesManager)
                })
        )
    }
}
