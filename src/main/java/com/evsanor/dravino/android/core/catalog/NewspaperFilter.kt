package com.evsanor.dravino.android.core.catalog

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.di.ServiceLocator

/**
 * The most newspapers sortByRegion moves to the front.
 */
const val ACCOUNT_COUNTRY_FILTERING_AMOUNT = 6

fun createFeaturedByFilter(hotSpotName: String, cidList: List<String>) = createEmptyFilter().apply {
    mode = NewspaperFilter.Mode.FeaturedByHotSpot
    sort = NewspaperFilter.SortType.FeaturedByHotSpotOrder
    title = hotSpotName
    featuredByHotSpotCidList = cidList
}

fun createPuzzlesFilter(name: String? = null, languageIso: String? = null) = createEmptyFilter().apply {
    type = Newspaper.NewspaperType.Puzzle
    this.title = name ?: ServiceLocator.instance.context.getString(R.string.puzzles)
    path = "puzzles"
}

fun createBooksFilter(name: String? = null, filter: NewspaperFilter.BooksFilter? = null, languageIso: String? = null) =
    createEmptyFilter().apply {
        type = Newspaper.NewspaperType.Book
        this.title = name ?: ServiceLocator.instance.context.getString(R.string.books)
        path = "books." + filter?.path
        this.booksFilter = filter
        languageIso?.let {
            this.language = Language(it, it)
        }
    }

fun List<Newspaper>.sortedNewspapers(
    sort: NewspaperFilter.SortType = NewspaperFilter.SortType.Rate,
    customCidOrder: List<String>? = emptyList()
): List<Newspaper> = when (sort) {
    NewspaperFilter.SortType.Title -> sortedBy { it.titleSimplified }
    // Highest rate first. Equal rates are ordered by title ascending.
    NewspaperFilter.SortType.Rate ->
        this.sortedWith(compareByDescending<Newspaper> { it.rate }.thenBy { it.title })

    NewspaperFilter.SortType.FeaturedOrder -> sortedBy { it.featuredOrder }
    NewspaperFilter.SortType.Order -> sortedBy { it.order }
    // Newest latest issue first.
    NewspaperFilter.SortType.Date -> sortedByDescending { it.latestIssueDate }
    NewspaperFilter.SortType.FeaturedByHotSpotOrder -> sortedWith { n1, n2 ->
        val defaultIndex = -1
        // indexOf gives -1 for cids not in the list, so unlisted newspapers sort before every
        // listed one. Example: order [b, a] gives c=-1, b=0, a=1, so the result is c, b, a. A null
        // list makes every index -1, and the stable sort keeps the input order.
        val o1 = customCidOrder?.indexOf<String?>(n1.cid) ?: defaultIndex
        val o2 = customCidOrder?.indexOf<String?>(n2.cid) ?: defaultIndex
        o1.compareTo(o2)
    }
}

// Moves up to ACCOUNT_COUNTRY_FILTERING_AMOUNT newspapers of the given country to the front
fun List<Newspaper>.sortByRegion(countryCode: String?): List<Newspaper> {
    // Country codes are compared ignoring case.
    val articlesWithCurrentCountry =
        asSequence().filter {
            it.countryISOCode.equals(countryCode, true)
        }.take(ACCOUNT_COUNTRY_FILTERING_AMOUNT).toMutableList()

    // Only the first ACCOUNT_COUNTRY_FILTERING_AMOUNT matches, in list order, move to the front,
    // keeping their order. A seventh match stays where it was. With no match, the copy is returned
    // unchanged.
    return toMutableList().also {
        if (articlesWithCurrentCountry.isNotEmpty()) {
            // removeAll matches by equality, so every element equal to a moved one is removed
            // before the matches are reinserted.
            it.removeAll(articlesWithCurrentCountry)
            it.addAll(0, articlesWithCurrentCountry)
        }
    }
}

fun List<Category>.sortCategories(sort: NewspaperFilter.SortType = NewspaperFilter.SortType.Title) = when (sort) {
    NewspaperFilter.SortType.Order -> sortedWith(
        Comparator<Category> { c1, c2 -> compareValues(c1.order, c2.order) }.then(compareBy {
            it.displayName
        })
    )

    else -> sortedBy { it.displayName }
}

/**
 * Shared base for the featured, puzzles and books filters. Their apply blocks override title, path
 * and sometimes mode and sort.
 */
fun createEmptyFilter() = NewspaperFilter(
    NewspaperFilter.Mode.All,
    ServiceLocator.instance.context.getString(R.string.all),
    ServiceLocator.instance.userSettings.newspaperSortType
).apply {
    path = "all"
    skipSupplements = true
    skipSupplementsSelection = true
    addSupplementCount = true
    columns = NewspaperDbAdapter.LOCALSTORE_COLUMNS
    groupData = true
}

fun createTopNewspapersFilter(sort: NewspaperFilter.SortType) = NewspaperFilter(
    NewspaperFilter.Mode.All,
    ServiceLocator.instance.context.getString(R.string.top_newspapers),
    sort,
    type = Newspaper.NewspaperType.Newspaper
)

fun createTopMagazinesFilter(sort: NewspaperFilter.SortType) = NewspaperFilter(
    NewspaperFilter.Mode.All,
    ServiceLocator.instance.context.getString(R.string.top_magazines),
    sort,
    type = Newspaper.NewspaperType.Magazine
)

fun createMyPublicationFilter(sort: NewspaperFilter.SortType) = NewspaperFilter(
    NewspaperFilter.Mode.Favorites,
    ServiceLocator.instance.context.getString(R.string.my_publications),
    sort
)

fun createMyDownloadedFilter(sort: NewspaperFilter.SortType) = NewspaperFilter(
    NewspaperFilter.Mode.Downloaded,
    ServiceLocator.instance.context.getString(R.string.navigation_my_library),
    sort
)

/**
 * Unlike createEmptyFilter, this leaves addSupplementCount at its default.
 */
fun createFavoritesFilter(services: List<Service>) = NewspaperFilter(
    NewspaperFilter.Mode.Favorites,
    ServiceLocator.instance.context.getString(R.string.my_publications),
    ServiceLocator.instance.userSettings.newspaperSortType
).apply {
    path = "favorites"
    skipSupplements = true
    skipSupplementsSelection = true
    columns = NewspaperDbAdapter.LOCALSTORE_COLUMNS
    groupData = true
    this.services = services
}

fun createTodayEditionsFilter(category: Category, sort: NewspaperFilter.SortType) = NewspaperFilter(
    NewspaperFilter.Mode.TodayEditions,
    category.displayName,
    sort
).apply {
    this.category = category
    path = "category." + category.slug
}

fun createCategoryFilter(category: Category, sort: NewspaperFilter.SortType) = NewspaperFilter(
    NewspaperFilter.Mode.All,
    category.displayName,
    sort
).apply {
    this.category = category
    path = "category." + category.slug
}

fun createRecommendedFilter() = NewspaperFilter(
    NewspaperFilter.Mode.Featured,
    ServiceLocator.instance.context.getString(R.string.recommended),
    NewspaperFilter.SortType.FeaturedOrder
)

fun createLinkedServiceFilter(service: Service, sort: NewspaperFilter.SortType) = NewspaperFilter(
    NewspaperFilter.Mode.All,
    service.displayName.orEmpty(),
    sort
).apply {
    path = "linked_service." + service.name
}

fun createRecentlyReadFilter() = NewspaperFilter(
    NewspaperFilter.Mode.Recently,
    ServiceLocator.instance.context.getString(R.string.recently_read),
    ServiceLocator.instance.userSettings.newspaperSortType
)

/**
 * Featured mode always sorts by FeaturedOrder. Every other mode follows the user's sort setting.
 */
private fun getDefaultSort(mode: NewspaperFilter.Mode): NewspaperFilter.SortType = when (mode) {
    NewspaperFilter.Mode.Featured -> NewspaperFilter.SortType.FeaturedOrder
    else -> ServiceLocator.instance.userSettings.newspaperSortType
}

private fun getDefaultTitle(mode: NewspaperFilter.Mode): String = when (mode) {
    NewspaperFilter.Mode.Favorites -> ServiceLocator.instance.context.getString(R.string.my_publications)
    NewspaperFilter.Mode.Recently -> ServiceLocator.instance.context.getString(R.string.recently_read)
    NewspaperFilter.Mode.Free -> ServiceLocator.instance.context.getString(R.string.top_free)
    else -> ServiceLocator.instance.context.getString(R.string.all)
}
