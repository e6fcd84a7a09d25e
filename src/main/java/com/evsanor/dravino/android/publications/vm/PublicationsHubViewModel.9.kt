/*
 * Turns deep-link style navigation arguments from a Bundle into publication filters and UI effects
 * for the publications hub. processFilterArgs runs on a background coroutine: it takes each known
 * key out of the Bundle, checks which services are online and how many publications they offer,
 * then builds a chain of filters in which each step refines a copy of the last accepted one. A
 * filter Parcelable passed in the Bundle replaces that chain. The result is sent as effects:
 * search, filter, or order screens, or a direct order view when only one publication exists.
 */
package com.evsanor.dravino.android.publications.vm

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.ServiceReachability
import com.evsanor.dravino.android.core.catalog.Country
import com.evsanor.dravino.android.core.catalog.Language
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.CidFilter
import com.evsanor.dravino.android.publications.model.PubHubConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Uses the app configuration, string resources, service reachability and the newspaper database
 * adapter. Effects and document handling go through sendEffect, reportDocumentClick and
 * openDocument, which are not declared in this class.
 */
class PublicationsHubViewModel(
    private val appConfig: AppConfiguration,
    private val resourcesManager: ResourcesManager,
    private val serviceReachability: ServiceReachability,
    private val newspaperProvider: NewspaperDbAdapter,
) : ViewModel(), BasePublicationsFilterableViewModel {

    /**
     * Read only when choosing the hub configuration. True forces the home layout in smart-edition
     * mode even when the catalog is enabled.
     */
    private var isHome: Boolean = false

    /**
     * The Bundle is changed in place: each key that is read is also removed. A second call with
     * the same Bundle therefore finds nothing left to act on. The two strings become the titles of
     * the magazine and newspaper type filters.
     */
    fun processFilterArgs(args: Bundle, magazinesString: String, newspapersString: String) {
        // The database queries run on Dispatchers.Default, off the main thread, inside
        // viewModelScope so they are cancelled with the ViewModel.
        viewModelScope.launch(Dispatchers.Default) {
            try {
                // Smart edition with the catalog enabled and not home gives the explorer
                // configuration. Any other smart-edition case gives the home configuration, and
                // all other modes give the default one. Here it only decides how supplements are
                // handled at the single-publication check.
                val pubHubConfiguration =
                    when {
                    appConfig.appMode.isSmartEdition() && appConfig.navigationOptions.isCatalogEnabled() && !isHome -> {
                        PubHubConfiguration.oem_explorer
                    }
                    appConfig.appMode.isSmartEdition() && (!appConfig.navigationOptions.isCatalogEnabled() || isHome) -> {
                        PubHubConfiguration.oem_home
                    }
                    else -> {
                        PubHubConfiguration.default
                    }
                }

                val issueCid = args.getString("issue_cid")?.let {
                    args.remove("issue_cid")
                    return@let it
                }
                val countryCode = args.getString("countrycode")?.let {
                    args.remove("countrycode")
                    return@let it
                }
                val region = args.getString("region")?.let {
                    args.remove("region")
                    return@let it
                }
                val languageCode = args.getString("language_iso_code")?.let {
                    args.remove("language_iso_code")
                    return@let it
                }
                val category = args.getString("category")?.let {
                    args.remove("category")
                    return@let it
                }
                val publicationType = args.getString("publication_type")?.let {
                    args.remove("publication_type")
                    return@let it
                }
                val searchText = args.getString("search_text")?.let {
                    args.remove("search_text")
                    return@let it
                }
                // A value that is not a NewspaperFilter becomes null after the safe cast, but its
                // key is still removed.
                val filter = args.getParcelable<Parcelable>("filter")?.let {
                    args.remove("filter")
                    return@let it
                } as? NewspaperFilter
                val sequence = args.getStringArray("sequence")?.let {
                    args.remove("sequence")
                    return@let it
                }
                val documentId = args.getString("document_id")?.let {
                    args.remove("document_id")
                    return@let it
                }
                // A serializable value that is not a NewspaperFilter.Mode becomes null, so the
                // mode step then reports failure.
                val mode = args.getSerializable("mode")?.let {
                    args.remove("mode")
                    return@let it
                } as? NewspaperFilter.Mode?


                val filters = mutableListOf<NewspaperFilter>()
                // Only online services are queried. With none online, allNewspapers stays null and
                // the direct-order fallback at the end cannot fire.
                val onlineServices = serviceReachability.getOnlineServices(true)
                var allNewspapers: List<Newspaper>? = null
                if (onlineServices.isNotEmpty()) {
                    val allNewspapersCount = newspaperProvider.getNewspapersCount(onlineServices)
                    // Only when the online services hold exactly one publication is the full list
                    // loaded. It is used later to jump straight to that publication.
                    if (allNewspapersCount == 1) {
                        var filter = createEmptyFilter().apply {
                            // Supplements are skipped unless the first configured item's cidFilter
                            // is CidFilter.All. An empty item list makes firstOrNull null, and the
                            // is-check is false, so they are skipped.
                            skipSupplements = !(pubHubConfiguration.items.firstOrNull()?.cidFilter is CidFilter.All)
                            skipSupplementsSelection = !(pubHubConfiguration.items.firstOrNull()?.cidFilter is CidFilter.All)
                            services = onlineServices
                        }
                        allNewspapers = newspaperProvider.filter(filter)
                    }
                }

                // documentId.toInt() throws on non-numeric text. The catch at the end then logs
                // it, and nothing after this point runs.
                if (documentId != null) {
                    val listPosition = args.getString("list_index")?.let {
                        args.remove("list_index")
                        return@let it
                    }
                    listPosition?.let {
                        reportDocumentClick(documentId.toInt(), it)
                    }
                    openDocument(documentId.toInt())
                }

                // The filter chain is built only if at least one filter value arrived. A sequence
                // array or list_index on its own does nothing here.
                if (!issueCid.isNullOrEmpty() || !countryCode.isNullOrEmpty() || !region.isNullOrEmpty()
                    || !searchText.isNullOrEmpty() || !languageCode.isNullOrEmpty()
                    || !category.isNullOrEmpty() || !publicationType.isNullOrEmpty() || mode != null) {

                    // A non-empty sequence array sets the order of the steps. Unknown names fall
                    // to the else branch and fail. A name given twice runs its step twice, on a
                    // copy of the latest accepted filter.
                    val filterSequence = sequence?.takeIf { it.isNotEmpty() } ?: arrayOf(
                        "issue_cid",
                        "countrycode",
                        "region",
                        "language_iso_code",
                        "category",
                        "publication_type",
                        "search_text",
                        "mode"
                    )

                    filterSequence.forEach {
                        // Steps build on each other. Until a filter is accepted, a fresh filter
                        // with the online services and local-store columns is used. After that,
                        // each step clones the last accepted filter and adds its own criterion.
                        // Example: countrycode "DE" and category "sports" give [country] and then
                        // [country+category].
                        val newspaperFilter = if (filters.isEmpty()) {
                            createEmptyFilter().apply {
                                services = onlineServices
                                columns = NewspaperDbAdapter.LOCALSTORE_COLUMNS
                            }
                        } else {
                            filters.last().clone()
                        }

                        val allOk = when (it) {
                            "issue_cid" -> {
                                newspaperFilter.cid = issueCid
                                // An absent or empty issue_cid makes this step fail, so nothing is
                                // added for it.
                                !TextUtils.isEmpty(newspaperFilter.cid)
                            }
                            "countrycode" -> {
                                if (!TextUtils.isEmpty(countryCode)) {
                                    // The code is trimmed of leading and trailing spaces and
                                    // control characters, then lowercased before lookup. If the
                                    // lookup returns nothing, country stays as inherited from
                                    // earlier steps.
                                    Country.getCountry(null, countryCode?.trim { ch -> ch <= ' ' }?.lowercase())?.let { country ->
                                        newspaperFilter.country = country
                                        newspaperFilter.title = country.name
                                        newspaperFilter.path = "country.${country.isoCode}"
                                    }
                                }
                                newspaperFilter.country != null
                            }
                            "region" -> {
                                // If exactly one region comes back, the lookup is repeated with
                                // that region set on a copy. The name or id is then matched in
                                // that second result. Matching ignores case.
                                val regions = newspaperProvider.getCategories(newspaperFilter, true)
                                val candidates = if (regions.size == 1) {
                                    val filterWithRegion = newspaperFilter.clone()
                                    filterWithRegion.region = regions[0]
                                    newspaperProvider.getCategories(filterWithRegion, true)
                                } else {
                                    regions
                                }
                                candidates.firstOrNull { cat ->
                                    region.equals(cat.name, true) || region.equals(cat.id, true)
                                }?.let { cat ->
                                    newspaperFilter.region = cat
                                    newspaperFilter.title = cat.displayName
                                    newspaperFilter.path = "region.${cat.slug}"
                                }
                                newspaperFilter.region != null
                            }
                            "search_text" -> {
                                newspaperFilter.filterKeyword = searchText
                                !TextUtils.isEmpty(newspaperFilter.filterKeyword)
                            }
                            "mode" -> {
                                mode?.let {
                                    newspaperFilter.mode = it
                                    newspaperFilter.title = resourcesManager.getString(
                                        when (it) {
                                            NewspaperFilter.Mode.All -> R.string.all
                                            NewspaperFilter.Mode.TodayEditions -> R.string.today
                                            NewspaperFilter.Mode.Favorites -> R.string.my_publications
                                            NewspaperFilter.Mode.Free -> R.string.free_newspapers
                                            NewspaperFilter.Mode.Recently -> R.string.recently_read
                                            NewspaperFilter.Mode.Featured -> R.string.recommended
                                            NewspaperFilter.Mode.FeaturedByHotSpot -> R.string.featured_by
                                            NewspaperFilter.Mode.LinkedService -> R.string.social_and_linked_networks
                                            NewspaperFilter.Mode.LatestIssueDates -> R.string.latest_news
                                            NewspaperFilter.Mode.Downloaded -> R.string.downloaded
                                        })
                                    true
                                } ?: false
                            }
                            "publication_type" -> {
                                // Only "magazines" or "newspapers", in any case, succeed. Any
                                // other value fails the step.
                                when {
                                    TextUtils.isEmpty(publicationType) -> {
                                        false
                                    }
                                    publicationType.equals("magazines", true) -> {
                                        newspaperFilter.type = Newspaper.NewspaperType.Magazine
                                        newspaperFilter.title = magazinesString
                                        newspaperFilter.path = "magazines"
                                        true
                                    }
                                    publicationType.equals("newspapers", true) -> {
                                        newspaperFilter.type = Newspaper.NewspaperType.Newspaper
                                        newspaperFilter.title = newspapersString
                                        newspaperFilter.path = "newspapers"
                                        true
                                    }
                                    else -> { false }
                                }
                            }
                            "category" -> {
                                if (!TextUtils.isEmpty(category)) {
                                    // Categories are looked up with a fresh empty filter, so
                                    // earlier steps in the chain do not narrow the list being
                                    // matched.
                                    newspaperProvider.getCategories(createEmptyFilter()).firstOrNull { cat ->
                                        category.equals(cat.name, true) || category.equals(cat.id, true)
                                    }?.let { cat ->
                                        newspaperFilter.category = cat
                                        newspaperFilter.title = cat.displayName
                                        newspaperFilter.path = "category.${cat.slug}"
                                    }
                                }
                                newspaperFilter.category != null
                            }
                            "language_iso_code" -> {
                                if (!TextUtils.isEmpty(languageCode)) {
                                    // The !! cannot throw because emptiness was checked just
                                    // above. Any non-empty code is accepted without a lookup, so
                                    // this step succeeds whenever a code was given.
                                    val language = Language("", languageCode!!.trim { ch -> ch <= ' ' })
                                    newspaperFilter.language = language
                                    newspaperFilter.title = language.name
                                    newspaperFilter.path = "language.${language.isoName}"
                                }
                                newspaperFilter.language != null
                            }
                            else -> false
                        }
                        // A step is kept only if it succeeded and its query returns at least one
                        // publication. Otherwise the next step clones the previous accepted filter
                        // instead.
                        if (allOk) {
                            if (newspaperProvider.filter(newspaperFilter).isNotEmpty()) {
                                filters.add(newspaperFilter)
                            }
                        }
                    }
                }

                // An explicit filter replaces the whole chain. If it matches nothing, the list is
                // left empty and the fallback below may apply.
                if (filter != null) {
                    filters.clear()
                    if (newspaperProvider.filter(filter).isNotEmpty()) {
                        filters.add(filter)
                    }
                }

                if (filters.isNotEmpty()) {
                    // One effect is sent per accepted filter, in chain order. A keyword takes
                    // priority and starts a new search that carries only that keyword. Without a
                    // keyword, a filter with no cid opens a filter view, and one with a cid opens
                    // the order view. Since cid is inherited along the chain, issue_cid plus
                    // search_text sends OpenOrder and then OnSearchClicked.
                    filters.forEach {
                        val searchText = it.filterKeyword
                        when {
                            !TextUtils.isEmpty(searchText) -> {
                                sendEffect(
                                    ViewEffect.OnSearchClicked(
                                        createEmptyFilter().apply {
                                            filterKeyword = searchText
                                        }
                                    )
                                )
                            }
                            TextUtils.isEmpty(it.cid) -> {
                                sendEffect(ViewEffect.OnFilterClicked(it))
                            }
                            else -> {
                                it.cid?.let { cid ->
                                    sendEffect(ViewEffect.OpenOrder(it, cid))
                                }
                            }
                        }
                    }
                } else if (allNewspapers != null && allNewspapers.size == 1 && appConfig.catalogSettings.usePublicationDetailsAsOrderView) {
                    // This fallback needs exactly one online publication and the catalog setting
                    // that shows publication details as the order view. It then opens that
                    // publication's order view, passing its latest issue date.
                    sendEffect(ViewEffect.OpenOrder(filter, allNewspapers[0].cid, allNewspapers[0].latestIssueDate))
                }
            } catch (ex: Exception) {
                // Any exception in the steps above stops processing and is only logged. No effect
                // is sent after the failing step.
                Timber.tag("PublicationsHubVM").e(ex)
            }
        }
    }

}
