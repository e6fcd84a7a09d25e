package com.evsanor.dravino.android.core.catalog

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.Gson
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service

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
        // This runs after the constructor arguments are assigned, so it replaces any path passed
        // in for these modes.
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
     * Falls back to the title when no path is set.
     */
    val analyticsPath: String
        get() = if (TextUtils.isEmpty(path)) title else path

    constructor(mode: Mode) : this(
        mode,
        getDefaultTitle(mode),
        getDefaultSort(mode),
    )

    /**
     * Returns null rather than an empty array when there are no services.
     */
    val servicesIds: Array<Long>?
        get() = services.takeIf { it.isNotEmpty() }?.map { it.id }?.toTypedArray()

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

    /**
     * FeaturedByHotSpot is not in this list. Any non-empty keyword disables supplements for every
     * mode.
     */
    fun supportsSupplements() = mode !in listOf(Mode.Favorites, Mode.Free, Mode.Recently, Mode.Featured)
            && TextUtils.isEmpty(filterKeyword)

    public override fun clone(): NewspaperFilter {
        // super.clone() is shallow, so the lists are copied to keep the clone from sharing list
        // instances with this filter. Other object references are still shared.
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
         * createFromPath reads segments by position, so this order must match it. For example,
         * BooksFilter(FEATURED, categoryId = 3) gives
         * "type=FEATURED.contributionRole=null.contributionId=null.seriesId=null.categoryId=3.publisherId=null".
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
                 * ALL is the only constant handled by the else branch.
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
                // Any path with fewer than six dot-separated segments falls back to an unfiltered
                // ALL filter.
                if (values.size < 6) {
                    return BooksFilter(Type.ALL)
                }
                // Type.valueOf throws IllegalArgumentException if the name is not a Type constant.
                val type = Type.valueOf(values[0].split("=").last())
                val contributorRole = values[1].split("=").last()
                // A null Int is written as the text "null", which toIntOrNull turns back into
                // null.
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
        // Gson serializes every field, so each property type must stay convertible to and from
        // JSON for filters to survive being passed in a Parcel.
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

    enum class SortType {
        Title,
        Rate,
        Date,
        FeaturedOrder,
        FeaturedByHotSpotOrder,
        Order,
    }
}
