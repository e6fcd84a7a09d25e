/*
 * Drives a collection screen: it looks up a newspaper by cid in the local newspaper store,
 * resolves a profile id (given by the caller or fetched for the cid), and then fetches that
 * profile's collections minus the one being shown. Each result goes into its own LiveData, which
 * starts as Uninitialized and then moves through Loading, Loaded or Error. Nothing loads until
 * init is called, and only the first init call counts. Every Rx subscription is held in one
 * CompositeDisposable that is disposed in onCleared.
 */
package com.evsanor.dravino.android.oem.collection.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.net.CatalogService
import com.evsanor.dravino.android.core.net.CollectionsService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.toError
import com.evsanor.dravino.android.reading.nativeflow.model.Collection
import com.evsanor.dravino.android.reading.nativeflow.model.Collections
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class CollectionViewViewModel(private val resourcesManager: ResourcesManager) : ViewModel() {

    /**
     * Holds every request subscription so that onCleared can cancel all of them together.
     */
    private val disposable = CompositeDisposable()

    private var profileId: String? = null

    var cid: String? = null
    var collection: Collection? = null

    private val newspaperProvider: NewspaperDbAdapter by lazy {
        ServiceLocator.getInstance().newspaperProvider
    }

    val newspaperLiveData =
        MutableLiveData<com.evsanor.dravino.android.core.Resource<Newspaper>>()
    val profileIdLiveData =
        MutableLiveData<com.evsanor.dravino.android.core.Resource<String>>()
    val collectionsLiveData =
        MutableLiveData<com.evsanor.dravino.android.core.Resource<Collections>>()

    /**
     * Read from the app configuration on each access, so the value is not cached.
     */
    private val isSingleTitleMode: Boolean
        get() = ServiceLocator.getInstance().appConfiguration.oemParams.singleTitleMode

    /**
     * The logo is shown exactly in single-title mode, and in that mode neither the newspaper nor
     * the collections are loaded.
     */
    val needShowLogo: Boolean
        get() = isSingleTitleMode

    /**
     * These Uninitialized starting values are needed, because loadProfileIdByCidIfHasService only
     * starts a request while the profile state is Uninitialized.
     */
    init {
        newspaperLiveData.value = com.evsanor.dravino.android.core.Resource.Uninitialized()
        profileIdLiveData.value = com.evsanor.dravino.android.core.Resource.Uninitialized()
        collectionsLiveData.value = com.evsanor.dravino.android.core.Resource.Uninitialized()
    }

    /**
     * Guarded by collection being null, so once a collection is set, any later call leaves the
     * state and requests unchanged.
     */
    fun init(collection: Collection, profileId: String?, cid: String?) {
        if (this.collection == null) {
            this.collection = collection
            this.profileId = profileId
            this.cid = cid

            if (!needShowLogo && cid != null) {
                loadNewspaper()
            }

            // An empty profileId is treated like null. A non-empty one is published directly, and
            // then no collections are fetched, since only loadProfileIdByCid starts that request.
            if (!profileId.isNullOrEmpty()) {
                profileIdLiveData.value = com.evsanor.dravino.android.core.Resource.Loaded(profileId)
            } else if (cid != null) {
                loadProfileIdByCidIfHasService()
            }
        }
    }

    private fun loadNewspaper() {
        val filter = createEmptyFilter()
        filter.cid = cid

        // Loading is published before the query is subscribed.
        newspaperLiveData.value = com.evsanor.dravino.android.core.Resource.Loading()
        disposable.add(
            newspaperProvider.filterObs(filter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { newspapers ->
                        if (!newspapers.isNullOrEmpty()) {
                            // When several newspapers match the cid, the first one is used.
                            newspaperLiveData.value = com.evsanor.dravino.android.core.Resource.Loaded(newspapers.first())
                        } else {
                            // An empty or null result is reported as an Error with an empty
                            // message.
                            newspaperLiveData.value = com.evsanor.dravino.android.core.Resource.Error("", false)
                        }
                    },
                    {
                        newspaperLiveData.value = it.toError(resourcesManager)
                    }
                )
        )
    }

    /**
     * Resetting to Uninitialized lets the guard in loadProfileIdByCidIfHasService pass again. If
     * no service is available, the state simply stays Uninitialized.
     */
    fun onTryAgainPressed() {
        profileIdLiveData.value = Resource.Uninitialized()

        loadProfileIdByCidIfHasService()
    }

    private fun loadProfileIdByCidIfHasService() {
        ServiceLocator.getInstance().service?.let {
            // Skips the request while one is Loading or has already ended in Loaded or Error,
            // which prevents duplicate calls.
            if (profileIdLiveData.value is com.evsanor.dravino.android.core.Resource.Uninitialized) {
                loadProfileIdByCid(it)
            }
        }
    }

    private fun loadProfileIdByCid(service: Service) {
        profileIdLiveData.value = com.evsanor.dravino.android.core.Resource.Loading()

        // A null cid is sent as an empty string.
        val localCid = cid ?: ""

        disposable.add(
            CatalogService.getPublicationChannel(service, localCid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { userProfile ->
                        profileIdLiveData.value =
                            com.evsanor.dravino.android.core.Resource.Loaded(userProfile.profileId)

                        // Collections are requested only after the profile id is known, and never
                        // in single-title mode.
                        if (!isSingleTitleMode) {
                            loadCollections(service, userProfile.profileId)
                        }
                    },
                    {
                        profileIdLiveData.value = it.toError(resourcesManager)
                    }
                )
        )
    }

    private fun loadCollections(service: Service, profileId: String) {
        disposable.add(
            CollectionsService.getCollections(service, profileId, true)
                .map { jsonElement ->
                    Collections.parse(jsonElement.asJsonArray, true)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        // Filter current collection
                        var foundIndex = -1
                        // Only the first entry whose id equals the current collection's id is
                        // removed. For example, ids [a, b, c] with current b give foundIndex 1 and
                        // leave [a, c].
                        for (i in 0 until result.size) {
                            if (result[i].id == collection?.id) {
                                foundIndex = i
                                break
                            }
                        }
                        if (foundIndex >= 0) {
                            result.removeAt(foundIndex)
                        }

                        // The resolved profile id is attached to the list before it is published.
                        result.setProfileId(profileId)

                        collectionsLiveData.value =
                            com.evsanor.dravino.android.core.Resource.Loaded(result)
                    },
                    {
                        // No Loading state is set for collections, so the state goes straight from
                        // Uninitialized to Loaded or Error.
                        collectionsLiveData.value = it.toError(resourcesManager)
                    }
                )
        )
    }

    override fun onCleared() {
        super.onCleared()

        // Disposing cancels pending requests, so their callbacks no longer write to the LiveData
        // after the ViewModel is cleared.
        disposable.dispose()
    }
}
