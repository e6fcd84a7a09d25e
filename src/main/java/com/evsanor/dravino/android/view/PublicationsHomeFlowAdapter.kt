/*
 * Builds the home feed on top of HomeFlowAdapter. loadAdditionalData first loads interests for the
 * preferred service, then loadNewspapers waits on categories and the user's filtered newspapers.
 * updateBlocks then splices banners, the publications header and block, the categories carousel
 * and the interests carousel into the incoming block list and emits it. Insert positions are
 * counted from HomefeedSectionContinue blocks, including those already held in mData, so carousels
 * land at the same place across pages. The two repositories keep loaded data between calls and are
 * emptied by clear or by an error retry, and a custom view-holder factory renders the added block
 * types.
 */
package com.evsanor.dravino.android.view

import android.view.View
import android.view.ViewGroup
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.CatalogManager
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.catalog.createMyPublicationFilter
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.core.onboarding.model.Interest
import com.evsanor.dravino.android.core.repository.InterestRepository
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.home.model.PublicationData
import com.evsanor.dravino.android.home.view.BannersBlockViewHolder
import com.evsanor.dravino.android.home.view.CategoriesBlockViewHolder
import com.evsanor.dravino.android.home.view.PublicationBlockViewHolder
import com.evsanor.dravino.android.home.view.PublicationsHomeView
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.repository.CategoriesRepository
import com.evsanor.dravino.android.publications.repository.FilteredNewspapersRepository
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider
import com.evsanor.dravino.android.reading.nativeflow.blocks.BannersBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.CategoriesBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.HomefeedSectionContinue
import com.evsanor.dravino.android.reading.nativeflow.blocks.InterestsBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.InterestsHeaderBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.PublicationBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.PublicationHeaderBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.SectionHeaderBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowBlockViewHolderFactory
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.vh.PublicationHeaderBlockViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.HomeFlowAdapter
import com.evsanor.dravino.android.reading.nativeflow.vm.ViewFlowBlock
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import pdfdownload.PdfDocumentController

/**
 * this class for overriding PublicationBlock in HomeFlowAdapter
 */
class PublicationsHomeFlowAdapter(
    provider: DataProvider,
    listener: FlowListener,
    pdf: PdfDocumentController?,
    articlePreviewLayoutManager: ArticlePreviewLayoutManager?,
    mode: FlowMode?,
    loadDataOnInit: Boolean, doOnComplete: Runnable?
) : HomeFlowAdapter(
    provider,
    listener,
    pdf,
    articlePreviewLayoutManager,
    mode,
    loadDataOnInit,
    doOnComplete
) {
    /**
     * title fot Newspapers block
     */
    val publicationsTitle: String =
        ServiceLocator.instance.context.getString(R.string.newspaper_details_label)

    /**
     * Title and description passed to the InterestsHeaderBlock that addInterestsBlock places above
     * the interests carousel.
     */
    val interestsTitle: String = ServiceLocator.instance.context.getString(R.string.recommended_interests)
    val interestsDescription: String = ServiceLocator.instance.context.getString(R.string.recommended_interests_description)
    /**
     * Last list shown in the publications block, already sorted by sortNewspapers; replaced on
     * every addPublicationBlocks call.
     */
    var newspapers: List<Newspaper> = emptyList<Newspaper>()
    /**
     * Stays null until loadAdditionalData finds a preferred service; while null, addInterestsBlock
     * adds nothing and interest loading is replaced by an empty Single.
     */
    private var interestRepository: InterestRepository? = null

    /**
     * Holds categories between loads; addCategoriesBlocks reads its data synchronously, so nothing
     * is added unless categories were loaded before updateBlocks runs.
     */
    private val categoriesRepository: CategoriesRepository =
        CategoriesRepository()
    /**
     * Cleared before each retry and in cleanup, so the next loadForFilterIfNeeded call loads again
     * instead of using what it holds.
     */
    private val filteredNewspaperRepository =
        FilteredNewspapersRepository()

    /**
     * Only the four view types in the when are built here; every other type falls back to the
     * default factory.
     */
    init {
        // replace default VH factory to modify ViewHolder creation
        mViewHolderFactory = object : FlowBlockViewHolderFactory() {

            // view types: 23 categories, 15 publication header, 16 publications, 17 banners
            override fun createViewHolder(parent: ViewGroup?, viewType: Int): FlowItemViewHolder<*> {
                val viewHolder = when (viewType) {
                    23 -> CategoriesBlockViewHolder.create(
                        parent!!
                    )
                    15 -> PublicationHeaderBlockViewHolder.create(
                        parent
                    )
                    16 -> PublicationBlockViewHolder(
                        parent.let {
                            // Each publications row gets its own view with the empty view switched
                            // on; choosing publications is forwarded to the adapter's
                            // FlowListener, and the calendar button does nothing.
                            PublicationsHomeView(it?.context!!, null).apply {
                                isEmptyViewEnabled = true
                                this.listener = (object : PublicationsHomeView.Listener {
                                    override fun onChoosePublicationsPressed(view: View) {
                                        this@PublicationsHomeFlowAdapter.mListener.showEditFavouritePublications()
                                    }

                                    override fun onCalendarPressed(view: View) {
                                    }
                                })
                                // Elevation is two units scaled through GlobalConfiguration,
                                // converted to Float for the View property.
                                elevation =
                                    GlobalConfiguration.getScaledSize(2).toFloat()
                            }
                        }
                    )
                    17 -> BannersBlockViewHolder.create(parent!!)
                    else -> super.createViewHolder(parent, viewType)
                }

                return viewHolder
            }
        }
    }

    /**
     * Needs more than four blocks, so a short page gets no banners; with six blocks the banner
     * becomes the fifth. updateBlocks calls this before the publications header and block are
     * prepended, which pushes the banner two places further down.
     */
    private fun addBannersBlock(flowBlocks: MutableList<FlowBlock>): List<FlowBlock> {
            if (ServiceLocator.instance.userSettings.isShowingBannersOnHomeScreen && flowBlocks.size > 4) {
                // banners go in at index 4
                flowBlocks.add(4, BannersBlock())
            }
        return flowBlocks
    }

    private fun addCategoriesBlocks(flowBlocks: MutableList<FlowBlock>): List<FlowBlock> {
        // If categories have not loaded, data() is null and the list comes back unchanged.
        categoriesRepository.categories.data()
            ?.map {
                HubItem.Category(it)
            }?.let {
                val block = CategoriesBlock(
                    it,
                    categoriesRepository.categoriesImageUrl
                )

                // the carousel goes right after the third section, counting sections already shown
                var sectionCount = mData.count { item -> item.data is HomefeedSectionContinue }
                // Example: mData holds one section and the page is [A, S, B, S]; the count reaches
                // 2 at index 1 and 3 at index 3, so the carousel goes in at index 4. If mData
                // already holds three sections, the count is 3 on the first pass and the carousel
                // goes in at index 1; with more than three it never equals 3 and nothing is added.
                for (index in 0 until flowBlocks.size) {
                    if (flowBlocks[index] is HomefeedSectionContinue) {
                        sectionCount++
                    }
                    if (sectionCount == 3) {
                        // Returning right after the insert stops the loop from walking the shifted
                        // list and adding a second carousel.
                        flowBlocks.add(index + 1, block)
                        return flowBlocks
                    }
                }
            }

        return flowBlocks
    }

    private fun addInterestsBlock(flowBlocks: MutableList<FlowBlock>): List<FlowBlock> {
        // Reads the interests held by the repository; the list emitted by loadInterests in
        // loadAdditionalData is not used directly.
        val interests = interestRepository?.interests
        if (interests.isNullOrEmpty()) {
            return flowBlocks
        }

        // interests carousel with its header goes right after the fourth section, counting sections already shown
        var sectionCount = mData.count { it.data is HomefeedSectionContinue }
        // Same counting as for categories but up to four: with mData holding two sections and
        // sections at page indexes 1 and 5, the count reaches 4 at index 5 and the blocks go in at
        // index 6.
        for (index in 0 until flowBlocks.size) {
            if (flowBlocks[index] is HomefeedSectionContinue) {
                sectionCount++
            }
            if (sectionCount == 4) {
                val block = InterestsBlock(interestRepository?.interests ?: emptyList())
                val headerBlock = InterestsHeaderBlock(
                    SectionHeaderBlock.SectionType.INTERESTS, interestsTitle, interestsDescription
                )
                // Both go in at index + 1, so the header, added second, ends up directly before
                // the carousel.
                flowBlocks.add(index + 1, block)
                flowBlocks.add(index + 1, headerBlock)
                return flowBlocks
            }
        }

        return flowBlocks
    }

    /**
     * add publications block to flows
     * @param flowBlocks flow list
     * @param newspaperList newspapers from service
     */
    private fun addPublicationBlocks(
        flowBlocks: MutableList<FlowBlock>,
        newspaperList: List<Newspaper>,
        service: Service
    ): List<FlowBlock> {
        CatalogManager.get(service)
        // blockingGet holds the calling thread until the thumbnail URL arrives; this runs inside
        // the repository callbacks that reach updateBlocks.
        val thumbnailUrl = ClientConfigService.getThumbnailUrl(service).blockingGet()

        // add block header
        newspapers = sortNewspapers(newspaperList)

        // Header and block take indexes 0 and 1, shifting every existing block down by two; the
        // header's last argument is true when no newspapers were returned.
        flowBlocks.add(
            0,
            PublicationHeaderBlock(
                SectionHeaderBlock.SectionType.NEWSPAPER,
                publicationsTitle,
                "0",
                Date(),
                newspapers.isEmpty()
            )
        )

        // add data for block
        val newspaperItems = newspapers
            .map {
                HubItem.Newspaper(
                    newspaper = it
                )
            }

        // Built with an empty filter and an empty list; only the thumbnail URL and the sorted
        // newspapers carry data.
        val data = PublicationData(
            false,
            thumbnailUrl,
            createEmptyFilter(),
            emptyList(),
            newspaperItems
        )

        // insert publications block under header
        flowBlocks.add(1, PublicationBlock(data))

        return flowBlocks
    }

    /**
     * Checks rows already held by the adapter, not the incoming page, so a carousel shown once is
     * not offered again; 23 is the view type the factory maps to the categories holder.
     */
    private fun hasCategoriesCarousel(): Boolean {
        if (mData.isEmpty()) {
            return false
        }
        return mData.any {
            it.data?.type == 23
        }
    }

    /**
     * Same check for block type 25, used by retryAddingCarousels before adding the interests
     * blocks.
     */
    private fun hasInterestsCarousel(): Boolean {
        if (mData.isEmpty()) {
            return false
        }
        return mData.any {
            it.data?.type == 25
        }
    }

    internal fun loadNewspapers(
        flowBlocks: MutableList<FlowBlock>,
        result: ObservableEmitter<List<FlowBlock>>
    ) {
        // Read again on every retry, so a preferred service set later lets the next attempt
        // proceed.
        val currentService = ServiceLocator.instance.serviceManager.preferredService
        // With no preferred service, this retries until one is set or the emitter is disposed.
        // Each attempt waits 1000 ms without blocking the calling thread.
        if (currentService != null) {

            // The filter spans every known service; the preferred one is passed on only for the
            // catalog and thumbnail lookups in addPublicationBlocks.
            val filter = getFilter(ServiceLocator.instance.serviceManager.services)
            categoriesRepository.loadCategoriesIfNeeded {
                // loadForFilterIfNeeded can report through its callback and also return a result
                // right away; both paths call updateBlocks with the same emitter.
                val newspapersForNonSinglePreferredService = filteredNewspaperRepository
                    .loadForFilterIfNeeded(filter, true) {
                        updateBlocks(flowBlocks, result, it, currentService)
                    }
                newspapersForNonSinglePreferredService?.let {
                    updateBlocks(
                        flowBlocks,
                        result,
                        newspapersForNonSinglePreferredService,
                        currentService
                    )

               }
            }?.let {
                // When loadCategoriesIfNeeded returns a non-null value, the newspaper load also
                // runs immediately instead of only from the categories callback.
                filteredNewspaperRepository
                    .loadForFilterIfNeeded(filter, true) {
                        updateBlocks(flowBlocks, result, it, currentService)
                    }?.let {
                        updateBlocks(flowBlocks, result, it, currentService)
                    }
            }
        } else {
            onErrorRetryLoadingNewspapers(flowBlocks, result)
        }
    }

    private fun onErrorRetryLoadingNewspapers(
        flowBlocks: MutableList<FlowBlock>,
        result: ObservableEmitter<List<FlowBlock>>
    ) {
        // The delayed task runs on the io scheduler; once the emitter is disposed, the retry chain
        // stops.
        Schedulers.io().scheduleDirect({
            if (!result.isDisposed) {
                filteredNewspaperRepository.clear()
                loadNewspapers(flowBlocks, result)
            }
        }, 1000, TimeUnit.MILLISECONDS)
    }

    /**
     * Used for pages after the first load: each carousel is offered to this page only while no row
     * in mData already has its type.
     */
    private fun retryAddingCarousels(flowBlocks: MutableList<FlowBlock>) {
        if (!hasCategoriesCarousel()) {
            addCategoriesBlocks(flowBlocks)
        }
        if (!hasInterestsCarousel()) {
            addInterestsBlock(flowBlocks)
        }
    }

    /**
     * Orders by activation date and breaks ties by title, using the comparators' own direction.
     */
    private fun sortNewspapers(newspapers: List<Newspaper>): List<Newspaper> {
        return newspapers.sortedWith(
            NewspaperDbAdapter.ComparatorActivationDate().then(
                NewspaperDbAdapter.ComparatorTitle()
            )
        )
    }

    /**
     * Empties both repositories so the next load fetches categories and newspapers again.
     */
    fun cleanup() {
        filteredNewspaperRepository.clear()
        categoriesRepository.clear()
    }

    /**
     * Clearing the adapter also drops the repository data, after the base clear has run.
     */
    override fun clear() {
        super.clear()
        cleanup()
    }

    /**
     * Starts from the my-publications filter sorted by Order and widens it to the given services.
     */
    fun getFilter(services: List<Service>): NewspaperFilter {
        val filter = createMyPublicationFilter(NewspaperFilter.SortType.Order)
        filter.services = services
        return filter
    }

    /**
     * On the first load, interests finish loading before newspapers, so addInterestsBlock can find
     * them; the Observable emits only when updateBlocks calls onNext. Later pages skip all loading
     * and only retry the carousels.
     */
    override fun loadAdditionalData(flowBlocks: MutableList<FlowBlock>): Observable<List<FlowBlock>> {
        return if (isNotLoaded) {
            ServiceLocator.instance.serviceManager.preferredService?.let {
                interestRepository = InterestRepository(it)
            }
            val observable = (interestRepository?.loadInterests() ?: Single.just(emptyList<Interest>()))
                .flatMapObservable {
                    Observable.create<List<FlowBlock>> {
                        // Each subscription starts its own loadNewspapers with that subscriber's
                        // emitter.
                        loadNewspapers(flowBlocks, it)
                    }
                }
            observable
        } else {
            retryAddingCarousels(flowBlocks)
            Observable.just(flowBlocks)
        }
    }

    override fun onViewRecycled(holder: FlowItemViewHolder<*>) {
        super.onViewRecycled(holder)
        // Publications rows also clear their home view and run their own recycle hook.
        if (holder is PublicationBlockViewHolder) {
            holder.homeView.clear()
            holder.onRecycled()
        }
    }

    /**
     * Only Loaded and Error results act; any other Resource state is ignored, leaving the emitter
     * waiting for a later callback.
     */
    internal fun updateBlocks(flowBlocks: MutableList<FlowBlock>, result: ObservableEmitter<List<FlowBlock>>, newspapers: Resource<List<Newspaper>>, service: Service){
        val appConfiguration = ServiceLocator.instance.appConfiguration
        val isSdkMode = appConfiguration.appMode.isSdkMode
        if (newspapers is Resource.Loaded){
            addBannersBlock(flowBlocks)
            // In SDK mode the publications header and block are left out, so the banner stays at
            // index 4.
            if (!isSdkMode) addPublicationBlocks(flowBlocks, newspapers.data, service)
            addCategoriesBlocks(flowBlocks)
            addInterestsBlock(flowBlocks)
            // The same mutable list is emitted, so the blocks inserted here are what the base
            // adapter receives.
            result.onNext(flowBlocks)
        }else if (newspapers is Resource.Error){
            // An Error reloads from scratch: the newspaper cache is cleared and loadNewspapers
            // runs again on a background thread after a one-second pause.
            onErrorRetryLoadingNewspapers(flowBlocks, result)
        }
    }
}
