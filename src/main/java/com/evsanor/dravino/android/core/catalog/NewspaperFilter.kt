/*
 * Builds and orders the catalog's newspaper filters. The factory functions start from a
 * NewspaperFilter, often the one from createEmptyFilter, and set its mode, title, sort and path
 * string. Several of them read string resources and the saved sort setting through ServiceLocator,
 * so it must be ready before they run. NewspaperFilter holds every criterion as a mutable field,
 * forces a fixed path for some modes at construction, and crosses process boundaries as a Gson
 * string in a Parcel. The list extensions sort newspapers and categories by a SortType, and
 * sortByRegion lifts same-country newspapers to the front.
 */
package com.evsanor.dravino.android.core.catalog

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.di.ServiceLocator
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.Gson

/**
 * Cap on how many same-country newspapers sortByRegion moves to the front.
 */
const val ACCOUNT_COUNTRY_FILTERING_AMOUNT = 6

/**
 * Keeps the empty filter's defaults, then switches to hot-spot mode. The given cid list becomes
 * the order that sortedNewspapers applies for FeaturedByHotSpotOrder.
 */
fun createFeaturedByFilter(hotSpotName: String, cidList: List<String>) = createEmptyFilter().apply {
    mode = NewspaperFilter.Mode.FeaturedByHotSpot
    sort = NewspaperFilter.SortType.FeaturedByHotSpotOrder
    title = hotSpotName
    featuredByHotSpotCidList = cidList
}

fun createPuzzlesFilter(name: String? = null, languageIso: String? = null) = createEmptyFilter().apply {
    type = Newspaper.NewspaperType.Puzzle
    // A null name falls back to the localized puzzles string. A language ISO code, when given,
    // fills both arguments of the Language constructor.
    this.title = name ?: ServiceLocator.instance.context.getString(R.string.puzzles)
    path = "puzzles"
    languageIso?.let {
        this.language = Language(it, it)
    }
}

fun createBooksFilter(name: String? = null, filter: NewspaperFilter.BooksFilter? = null, languageIso: String? = null) =
    createEmptyFilter().apply {
        type = Newspaper.NewspaperType.Book
        this.title = name ?: ServiceLocator.instance.context.getString(R.string.books)
        // The books filter's own key=value path is appended after the books. prefix.
        path = "books." + filter?.path
        this.booksFilter = filter
        languageIso?.let {
            this.language = Language(it, it)
        }
    }

/**
 * Returns a new sorted list and leaves the receiver unchanged. Rate is the default: highest rate
 * first, with ties broken by title, so rates 5, 5, 3 for titles B, A, C give A, B, C.
 */
fun List<Newspaper>.sortedNewspapers(
    sort: NewspaperFilter.SortType = NewspaperFilter.SortType.Rate,
    customCidOrder: List<String>? = emptyList()
): List<Newspaper> = when (sort) {
    NewspaperFilter.SortType.Title -> sortedBy { it.titleSimplified }
    NewspaperFilter.SortType.Rate ->
        this.sortedWith(compareByDescending<Newspaper> { it.rate }.thenBy { it.title })

    NewspaperFilter.SortType.FeaturedOrder -> sortedBy { it.featuredOrder }
    NewspaperFilter.SortType.Order -> sortedBy { it.order }
    NewspaperFilter.SortType.Date -> sortedByDescending { it.latestIssueDate }
    // Orders by position in customCidOrder. A cid that is absent gets indexOf's -1 and so sorts
    // before every listed one: order [x, y] gives z, x, y. A null list gives every item -1, so the
    // stable sort keeps the input order.
    NewspaperFilter.SortType.FeaturedByHotSpotOrder -> sortedWith { n1, n2 ->
        val defaultIndex = -1
        val o1 = customCidOrder?.indexOf<String?>(n1.cid) ?: defaultIndex
        val o2 = customCidOrder?.indexOf<String?>(n2.cid) ?: defaultIndex
        o1.compareTo(o2)
    }
}

// Moves up to ACCOUNT_COUNTRY_FILTERING_AMOUNT newspapers of the given country to the front
fun List<Newspaper>.sortByRegion(countryCode: String?): List<Newspaper> {
    // Keeps the first matches in list order and compares country codes case-insensitively. With
    // seven matches, only the first six move.
    val articlesWithCurrentCountry =
        asSequence().filter {
            it.countryISOCode.equals(countryCode, true)
        }.take(ACCOUNT_COUNTRY_FILTERING_AMOUNT).toMutableList()

    // Works on a copy. The matches are removed and reinserted at index 0 in their original
    // relative order, and the other items keep their order too.
    return toMutableList().also {
        if (articlesWithCurrentCountry.isNotEmpty()) {
            it.removeAll(articlesWithCurrentCountry)
            it.addAll(0, articlesWithCurrentCountry)
        }
    }
}

/**
 * Order sorts by the order field, with display name breaking ties. Any other sort type, including
 * the default Title, sorts by display name alone.
 */
fun List<Category>.sortCategories(sort: NewspaperFilter.SortType = NewspaperFilter.SortType.Title) = when (sort) {
    NewspaperFilter.SortType.Order -> sortedWith(
        Comparator<Category> { c1, c2 -> compareValues(c1.order, c2.order) }.then(compareBy {
            it.displayName
        })
    )

    else -> sortedBy { it.displayName }
}

/**
 * Baseline for most factory filters: All mode, the user's saved sort, the local-store column set,
 * grouped data, and supplements skipped but counted.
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
    setColumns(NewspaperDbAdapter.LOCALSTORE_COLUMNS)
    groupData = true
}

/**
 * Top newspapers and top magazines differ only in title and publication type. Neither sets a path,
 * so analyticsPath reports the title.
 */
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
 * Like the empty filter, but in Favorites mode and limited to the given services. The init block
 * already forces the path to favorites for this mode.
 */
fun createFavoritesFilter(services: List<Service>) = NewspaperFilter(
    NewspaperFilter.Mode.Favorites,
    ServiceLocator.instance.context.getString(R.string.my_publications),
    ServiceLocator.instance.userSettings.newspaperSortType
).apply {
    path = "favorites"
    skipSupplements = true
    skipSupplementsSelection = true
    setColumns(NewspaperDbAdapter.LOCALSTORE_COLUMNS)
    groupData = true
    this.services = services
}

/**
 * The today-editions and category filters share the path scheme category.<slug> and differ only in
 * mode.
 */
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

/**
 * Featured mode makes init set the path to featured. The sort is fixed to FeaturedOrder instead of
 * the user's setting.
 */
fun createRecommendedFilter() = NewspaperFilter(
    NewspaperFilter.Mode.Featured,
    ServiceLocator.instance.context.getString(R.string.recommended),
    NewspaperFilter.SortType.FeaturedOrder
)

/**
 * A missing display name becomes an empty title. setService replaces any services with just this
 * one.
 */
fun createLinkedServiceFilter(service: Service, sort: NewspaperFilter.SortType) = NewspaperFilter(
    NewspaperFilter.Mode.All,
    service.displayName.orEmpty(),
    sort
).apply {
    path = "linked_service." + service.name
    setService(service)
}

fun createRecentlyReadFilter() = NewspaperFilter(
    NewspaperFilter.Mode.Recently,
    ServiceLocator.instance.context.getString(R.string.recently_read),
    ServiceLocator.instance.userSettings.newspaperSortType
)

/**
 * Defaults for the single-argument constructor. Featured always gets FeaturedOrder, and every
 * other mode gets the user's saved sort. Titles come from a string resource per mode, with the All
 * string for the rest.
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

/**
 * Mutable criteria for a catalog query, with a path that names it for analytics. clone gives the
 * list fields their own copies, while nested objects such as category stay shared.
 */
data class NewspaperFilter(
    var mode: Mode,
    var title: String,
    var sort: SortType,
    var path: String = "",
    var maxCount: Int = 0,
    var type: Newspaper.NewspaperType? = null,
    var country: Country? = null,
    var region: Category? = null,
    var language: Language? = null,
    var category: Category? = null,
    var group: String? = null,
    var groupData: Boolean = false,
    var filterKeyword: String? = null,
    var cid: String? = null,
    var parentItem: Newspaper? = null,
    var skipSupplements: Boolean = false,
    var filterSupplements: Boolean = false,
    var skipSupplementsSelection: Boolean = false,
    var index: Int = 0,
    var expectedCount: Int = 0,
    var addSupplementCount: Boolean = false,
    var titleCategory: String? = null,
    var allowDisplayFilterPanel: Boolean = true,
    var fillCountries: Boolean = false,
    var skipCount: Int? = null,
    var cidList: List<String> = emptyList(),
    var columns: List<String> = emptyList(),
    var services: List<Service> = emptyList(),
    var featuredByHotSpotCidList: List<String> = emptyList(),
    var section: Category? = null,
    var parentForEditions: Newspaper? = null,
    var booksFilter: BooksFilter? = null,
) : Parcelable, Cloneable {

    // Some modes always use a fixed path, whatever was passed in
    init {
        // NewspaperFilter(Mode.Free, t, s, path = "x") ends with path "free". All, TodayEditions,
        // LinkedService, LatestIssueDates and Downloaded keep the path they were given.
        path = when (mode) {
            Mode.Favorites -> "favorites"
            Mode.Free -> "free"
            Mode.Recently -> "recently_read"
            Mode.Featured -> "featured"
            Mode.FeaturedByHotSpot -> "featured_by"
            else -> path
        }
    }

    /**
     * Falls back to the title when path is empty. For example, the top newspapers filter reports
     * its title.
     */
    val analyticsPath: String
        get() = if (TextUtils.isEmpty(path)) title else path

    constructor(mode: Mode) : this(
        mode,
        getDefaultTitle(mode),
        getDefaultSort(mode),
    )

    /**
     * Null, not an empty array, when the filter has no services.
     */
    val servicesIds: Array<Long>?
        get() = services.takeIf { it.isNotEmpty() }?.map { it.id }?.toTypedArray()

    /**
     * True when any one of these five narrowing fields is set. Type, keyword and the cid lists
     * don't count.
     */
    fun hasSubCategoryFilter() = category != null
            || country != null
            || region != null
            || language != null
            || group != null

    fun setColumns(columns: Array<String>) {
        this.columns = columns.toList()
    }

    fun setService(service: Service) {
        services = listOf(service)
    }

    /** The first service of the filter; setting one makes it the only one (null: none). */
    var service: Service?
        get() = services.firstOrNull()
        /**
         * The explicit JVM name keeps this setter from clashing with the setService(Service)
         * function, which would have the same signature.
         */
        @JvmName("assignService") set(value) { services = listOfNotNull(value) }

    /**
     * Supplements are offered only outside these four modes and when no keyword is set.
     * TextUtils.isEmpty treats a null keyword as empty.
     */
    fun supportsSupplements() = mode !in listOf(Mode.Favorites, Mode.Free, Mode.Recently, Mode.Featured)
            && TextUtils.isEmpty(filterKeyword)

    public override fun clone(): NewspaperFilter {
        // Object.clone copies fields shallowly. The four lists are then re-created, so the clone
        // holds its own List instances.
        val clone = super.clone() as NewspaperFilter
        clone.services = clone.services.toList()
        clone.cidList = clone.cidList.toList()
        clone.columns = clone.columns.toList()
        clone.featuredByHotSpotCidList = clone.featuredByHotSpotCidList.toList()
        return clone
    }

    data class BooksFilter(
        val type: Type,
        val categoryId: Int? = null,
        val contributorRole: String? = null,
        val contributorId: Int? = null,
        val seriesId: Int? = null,
        val publisherId: Int? = null,
    ) {

        /**
         * Every field is written even when null. Type ALL with no ids gives
         * type=ALL.contributionRole=null.contributionId=null.seriesId=null.categoryId=null.publisherId=null,
         * and createFromPath reads the parts back by position.
         */
        val path = "type=${type.name}" +
                ".contributionRole=$contributorRole" +
                ".contributionId=$contributorId" +
                ".seriesId=$seriesId" +
                ".categoryId=$categoryId" +
                ".publisherId=$publisherId"

        enum class Type {
            FEATURED, NEWS_RELEASES, JUST_ADDED, ALL;

            companion object {
                /**
                 * Maps each type to its display string resource. ALL falls to the generic books
                 * string.
                 */
                fun Type.toStringId() = when (this) {
                    FEATURED -> R.string.featured
                    NEWS_RELEASES -> R.string.new_releases
                    JUST_ADDED -> R.string.just_added
                    else -> R.string.books
                }
            }
        }

        companion object {
            // Parses the "key=value" pairs written by path
            fun createFromPath(path: String): BooksFilter {
                val values = path.split(".")
                // Fewer than six dot-separated parts gives an unfiltered ALL filter instead of an
                // error.
                if (values.size < 6) {
                    return BooksFilter(Type.ALL)
                }
                // Type.valueOf throws IllegalArgumentException if the first value isn't a Type
                // name. A literal null role and any non-numeric id become null.
                val type = Type.valueOf(values[0].split("=").last())
                val contributorRole = values[1].split("=").last().takeIf { it != "null" }
                val contributorId = values[2].split("=").last().toIntOrNull()
                val seriesId = values[3].split("=").last().toIntOrNull()
                val categoryId = values[4].split("=").last().toIntOrNull()
                val publisherId = values[5].split("=").last().toIntOrNull()
                return BooksFilter(type, categoryId, contributorRole, contributorId, seriesId, publisherId)
            }
        }
    }

    // The whole filter is parceled as JSON
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the JSON string is written, and createFromParcel reads it back with Gson, so every
        // field must survive a Gson round trip.
        dest.writeString(Gson().toJson(this))
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<NewspaperFilter> {
        override fun createFromParcel(parcel: Parcel): NewspaperFilter {
            return Gson().fromJson(parcel.readString(), NewspaperFilter::class.java)
        }

        override fun newArray(size: Int): Array<NewspaperFilter?> {
            return arrayOfNulls(size)
        }
    }

    enum class Mode {
        All,
        TodayEditions,
        Favorites,
        Free,
        Recently,
        Featured,
        FeaturedByHotSpot,
        LinkedService,
        LatestIssueDates,
        Downloaded,
    }

    /**
     * Picks the comparator in sortedNewspapers. sortCategories only tells Order apart from the
     * rest.
     */
    enum class SortType {
        Title,
        Rate,
        Date,
        FeaturedOrder,
        FeaturedByHotSpotOrder,
        Order,
    }
}
