/*
 * Keeps the publications hub in step with app-wide bus events, the initial load and hotzone status
 * changes. Every subscription goes into one CompositeDisposable. Most events end in
 * rebuildSections on the main thread, but some do work first: catalog readiness evicts the local
 * store, refreshes thumbnailUrl and reloads categories; a catalog update resets the
 * filtered-newspapers cache; a banner resource change reloads banner books and clears the books
 * repository. Hotzone updates feed hotspotStatusSubject, and each distinct status sets
 * showHotspotBanner, drops the cached co-branding data and resets sections.
 */
package com.evsanor.dravino.android.publications.vm

import androidx.lifecycle.ViewModel
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.cobranding.presentation.model.CoBrandingConfigurationItem
import com.evsanor.dravino.android.core.cobranding.presentation.model.NotificationTitlesItem
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.events.CatalogReady
import com.evsanor.dravino.android.core.events.CatalogRemoved
import com.evsanor.dravino.android.core.events.CatalogUpdated
import com.evsanor.dravino.android.core.events.MyPublicationsChangedEvent
import com.evsanor.dravino.android.core.events.OnboardingFinishedEvent
import com.evsanor.dravino.android.core.events.PublicationListChanged
import com.evsanor.dravino.android.core.events.ResourceUrlUpdated
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.events.ServiceRemoved
import com.evsanor.dravino.android.core.events.TrialEligibilityStatusChangedEvent
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.hotzone.model.StatusItem
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.localstore.LocalStoreMainRepository
import com.evsanor.dravino.android.publications.repository.FilteredNewspapersRepository
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfigLoaded
import com.evsanor.dravino.android.rx.RxBus
import dr.q_2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

// The event and status subscriptions of PublicationsHubViewModel.
// Members used here and declared elsewhere in the class:
//   val service: Service?
//   var thumbnailUrl: String?
//   fun load(): Completable
//   fun loadCategories(isBooksAvailable: Boolean)
//   fun rebuildSections()
//   private fun resetSections()
//   fun sendEffect(viewEffect: ViewEffect)
//   private fun showOnboardingFinishedBannerIfNeeded()
//   val sectionsFlow: holder of Resource<List<HubItemView<*>>> with a settable value
//   private val mainHandler: Handler
//   interface ViewEffect
//   class ViewEffect.HotzoneStatusChanged(item: StatusItem)
class PublicationsHubViewModel : ViewModel(),
    BasePublicationsFilterableViewModel {
    /**
     * These must be assigned before any event arrives, because the subscription bodies read them
     * then; reading one unassigned throws UninitializedPropertyAccessException.
     */
    private lateinit var filteredNewspapers: FilteredNewspapersRepository
    private lateinit var booksRepository: BooksRepository
    private lateinit var hotzoneController: HotzoneController
    private lateinit var appConfig: AppConfiguration

    /**
     * Holds every subscription made in subscribeOnEvents, so disposing it stops all of them
     * together.
     */
    private val subscription = CompositeDisposable()

    /**
     * Written both by the hotzone observer and by the hotspotStatusSubject subscriber.
     */
    private var showHotspotBanner = false
    /**
     * Read when subscribeOnEvents runs, not when an event fires, so it must be assigned before
     * that call.
     */
    private lateinit var hotspotStatusSubject: io.reactivex.subjects.d_2<StatusItem.StatusValue>

    /**
     * Both caches are set to null on every hotzone update and on every distinct hotspot status.
     */
    private var cachedCoBrandingConfiguration: q_2<CoBrandingConfigurationItem>? = null
    private var cachedNotificationTitles: q_2<NotificationTitlesItem>? = null

    /**
     * Each call adds a new full set of subscriptions. ServiceAdded is subscribed twice here, so
     * one such event both rebuilds and resets sections.
     */
    private fun subscribeOnEvents() {
        // With no observeOn before doOnNext, the eviction and category load run off the main
        // thread. They finish before the rebuild is handed to the main thread.
        subscription.add(RxBus.getDefault().observerFor(CatalogReady::class.java)
            .flatMapSingle {
                booksRepository.isBooksAvailable()
            }
            .subscribeOn(Schedulers.io())
            .doOnNext { isBooksAvailable ->
                LocalStoreMainRepository.getInstance().evictAll()
                // With no service, thumbnailUrl keeps its previous value.
                service?.let { service ->
                    thumbnailUrl = ClientConfigService.getThumbnailUrl(service).c()
                }
                // The flag comes from the isBooksAvailable result that was flat-mapped just above.
                loadCategories(isBooksAvailable)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                rebuildSections()
            })

        subscription.add(RxBus.getDefault().observerFor(CatalogRemoved::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                rebuildSections()
            })

        // doOnNext comes after observeOn, so resetCache runs on the main thread right before
        // rebuildSections and the rebuild reads no stale cache.
        subscription.add(RxBus.getDefault().observerFor(CatalogUpdated::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                filteredNewspapers.resetCache()
            }
            .subscribe {
                rebuildSections()
            })

        subscription.add(RxBus.getDefault().observerFor(ServiceAdded::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                rebuildSections()
            })

        subscription.add(RxBus.getDefault().observerFor(ServiceRemoved::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Removing a service clears the sections to Uninitialized instead of rebuilding
                // them.
                sectionsFlow.value = Resource.Uninitialized()
            })

        // load is subscribed once, and the sections are rebuilt only when it completes.
        subscription.add(load()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                rebuildSections()
            })

        subscription.add(RxBus.getDefault().observerFor(TrialEligibilityStatusChangedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                rebuildSections()
            })

        subscription.add(RxBus.getDefault().observerFor(OnboardingFinishedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Onboarding completion only checks for its banner and does not rebuild sections.
                showOnboardingFinishedBannerIfNeeded()
            })

        subscription.add(RxBus.getDefault().observerFor(MyPublicationsChangedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                rebuildSections()
            })

        // The books-availability result is not used; the flatMap only makes the rebuild wait until
        // the check emits. The check runs on the io scheduler, and rebuildSections runs on the
        // main thread.
        subscription.add(RxBus.getDefault().observerFor(PublicationListChanged::class.java)
            .observeOn(Schedulers.io())
            .flatMap { booksRepository.isBooksAvailable().toFlowable() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                rebuildSections()
            })

        subscription.add(RxBus.getDefault().observerFor(SmartFlowConfigLoaded::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                rebuildSections()
            })

        // Only banner image keys whose value has no query string pass the filters. For example, a
        // value ending in "GridImage.png" passes, while one ending in "GridImage.png?v=2" is
        // dropped.
        subscription.add(RxBus.getDefault().observerFor(ResourceUrlUpdated::class.java)
            .filter { it.key.contains("relatedlinks/banners/GridImage") }
            .filter {
                !it.value.contains("?")
            }
            .doOnNext { booksRepository.loadBooksForBannerSync() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                ex.a_2.a.f("BOOK").i("ResourceUrlUpdated | subscribe")
                booksRepository.clear()
                rebuildSections()
            })

        // Only the first element of the pair is used. The view effect is sent on the callback's
        // own thread, and the rest is posted to the main thread.
        subscription.add(hotzoneController.registerObserver { pair ->
            val item = pair.first
            sendEffect(
                ViewEffect.HotzoneStatusChanged(item)
            )

            mainHandler.post {
                // An ACTIVE status never sets the banner here or emits to the subject, so from
                // this path the banner can only turn on.
                if (appConfig.appMode.isSmartEdition &&
                    appConfig.features.isHotspotsEnable &&
                    item.status != StatusItem.StatusValue.ACTIVE
                ) {
                    showHotspotBanner = true
                    hotspotStatusSubject.onNext(
                        item.status
                    )
                }

                // The caches are cleared on every hotzone update, whether or not the condition
                // above matched.
                cachedCoBrandingConfiguration = null
                cachedNotificationTitles = null
            }
        })

        subscription.add(RxBus.getDefault().observerFor(ServiceAdded::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                resetSections()
            }
        )

        // distinctUntilChanged skips repeats, so the same non-ACTIVE status sent twice resets
        // sections only once. There is no observeOn, so the body runs on the thread that calls
        // onNext, which is the main thread for emissions from the hotzone observer.
        subscription.add(
            hotspotStatusSubject
                .distinctUntilChanged()
                .subscribe {
                    // The same condition is recomputed here, so an ACTIVE value from the subject
                    // turns the banner off.
                    showHotspotBanner =
                        appConfig.appMode.isSmartEdition &&
                                appConfig.features.isHotspotsEnable &&
                                it != StatusItem.StatusValue.ACTIVE

                    cachedCoBrandingConfiguration = null
                    cachedNotificationTitles = null
                    resetSections()
                }
        )

    }

}
