/*
 * Models each row of a hub screen as a view that wraps one or more HubItem values and an integer
 * view type taken from the subclass's companion Type constant. Two kinds of comparison are kept
 * apart. equals and hashCode compare content: the runtime class, type and items, plus the extra
 * fields that the header subclasses add. equalsByIds decides whether two rows stand for the same
 * entry, so a row whose content changed can still match its old self. Single-item subclasses go
 * through the secondary constructor, so their list always holds exactly one element.
 */
package com.evsanor.dravino.android.publications.model

import com.evsanor.dravino.android.core.advertisement.AdItem
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.cobranding.presentation.model.CoBrandingConfigurationItem

import java.util.Collections

/**
 * items and type are mutable and feed hashCode, so they should stay unchanged while an instance is
 * held in a hash-based collection or compared against stored rows.
 */
sealed class HubItemView<T : HubItem>(var items: List<T>, var type: Int) {

    /**
     * Wraps one item in an immutable one-element list, which means firstItem never fails for rows
     * built this way.
     */
    constructor(item: T, type: Int) : this(Collections.singletonList(item), type)

    /**
     * Identity check, looser than equals: each subclass picks which fields, if any, mark the same
     * entry; most at least require an equal type and the same subclass.
     */
    abstract fun equalsByIds(item: HubItemView<*>): Boolean

    /**
     * Subclass fields such as filter, haveIssues, continuationToken or standout are not compared
     * here, so two Books with equal lists but different tokens count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact runtime class, so two different subclasses are never equal even if
        // they share a Type value and items.
        if (javaClass != other?.javaClass) return false

        other as HubItemView<*>

        if (type != other.type) return false
        if (items != other.items) return false

        return true
    }

    /**
     * Throws NoSuchElementException when items is empty, which can only happen for the list-taking
     * subclasses.
     */
    fun firstItem(): T = items.first()

    /**
     * Example: type 9 with items hash h gives 31 * 9 + h = 279 + h, matching the two fields equals
     * compares.
     */
    override fun hashCode(): Int {
        var result = type
        result = 31 * result + items.hashCode()
        return result
    }

    /**
     * Field-less single-item row: any two Loader instances are equal and are also the same entry.
     */
    class Loader : HubItemView<HubItem.Loader>(HubItem.Loader, Type) {
        override fun equalsByIds(item: HubItemView<*>) =
            type == item.type && item is Loader

        companion object {
            const val Type = 16
        }
    }

    class ServiceSelectionHeader : HubItemView<HubItem.ServiceSelectionHeader>(HubItem.ServiceSelectionHeader, Type) {
        override fun equalsByIds(item: HubItemView<*>) =
            type == item.type && item is ServiceSelectionHeader

        companion object {
            const val Type = 15
        }

    }

    class AutoDownloadHeader : HubItemView<HubItem.AutoDownloadHeader>(HubItem.AutoDownloadHeader, Type) {
        override fun equalsByIds(item: HubItemView<*>) =
            type == item.type && item is AutoDownloadHeader

        companion object {
            const val Type = 14
        }
    }

    /**
     * The list is stored as items; filter, continuationToken and standout only affect behaviour
     * through hasToLoadMore and callers, not equality.
     */
    class Books(
        books: List<HubItem>,
        val filter: NewspaperFilter,
        val continuationToken: String?,
        val standout: Boolean
    ) : HubItemView<HubItem>(books, Type) {

        override fun equalsByIds(item: HubItemView<*>) =
            type == item.type && item is Books

        companion object {
            const val Type = 13
        }

        /**
         * True whenever a continuation token is present, whatever its content; a null token means
         * no further page is expected.
         */
        val hasToLoadMore: Boolean
            get() {
                return continuationToken != null
            }
    }

    class BannerSection(banners: List<HubItem>) : HubItemView<HubItem>(banners, Type) {
        override fun equalsByIds(item: HubItemView<*>) =
            type == item.type && item is BannerSection

        companion object {
            const val Type = 18
        }
    }

    class Calendar : HubItemView<HubItem.Calendar>(HubItem.Calendar, Type) {
        override fun equalsByIds(item: HubItemView<*>) =
            type == item.type && item is Calendar

        companion object {
            const val Type = 17
        }
    }

    class Categories(categories: List<HubItem.Category>) : HubItemView<HubItem.Category>(categories,
        Type) {
        override fun equalsByIds(item: HubItemView<*>) =
            type == item.type && item is Categories

        companion object {
            const val Type = 7
        }
    }

    class Filters(filters: List<HubItem.Filter>) : HubItemView<HubItem.Filter>(filters, Type) {
        override fun equalsByIds(item: HubItemView<*>) =
            type == item.type && item is Filters

        companion object {
            const val Type = 6
        }
    }

    /**
     * Intermediate base for single-item featured rows; subclasses pass their own companion Type as
     * the Type argument.
     */
    abstract class FeaturedContent<T : HubItem>(featuredContent: T, Type: Int) :
        HubItemView<T>(featuredContent, Type)

    class FeaturedPublications(newspapers: List<HubItem.Newspaper>, val haveIssues: Boolean, val filter: NewspaperFilter) :
        HubItemView<HubItem.Newspaper>(newspapers, Type) {

        /**
         * Rows with the same filter and haveIssues flag are one entry even when their newspaper
         * lists differ, so a list change shows as changed content rather than a new row.
         */
        override fun equalsByIds(item: HubItemView<*>) =
            type == item.type && item is FeaturedPublications && filter == item.filter && haveIssues == item.haveIssues

        companion object {
            const val Type = 1
        }
    }

    class Publication(newspaper: HubItem.Newspaper) : HubItemView<HubItem.Newspaper>(newspaper, Type) {

        /**
         * Matches on service id, cid and latest issue date of the single newspaper, so a newer
         * latest issue makes the row a different entry rather than an update.
         */
        override fun equalsByIds(item: HubItemView<*>) =
            type == item.type && item is Publication
                    && firstItem().newspaper.serviceId == item.firstItem().newspaper.serviceId
                    && firstItem().newspaper.cid == item.firstItem().newspaper.cid
                    && firstItem().newspaper.latestIssueDate == item.firstItem().newspaper.latestIssueDate

        companion object {
            const val Type = 4
        }
    }

    class PublicationsRow(newspapers: List<HubItem.Newspaper>, val haveIssues: Boolean, val isLinkedService: Boolean) :
        HubItemView<HubItem.Newspaper>(newspapers, Type) {

        /**
         * Falls back to full equality, so a row is the same entry only when its type and newspaper
         * list are equal; haveIssues and isLinkedService are ignored.
         */
        override fun equalsByIds(item: HubItemView<*>) =
            this.equals(item)

        companion object {
            const val Type = 3
        }
    }

    class PublicationsSection(newspapers: List<HubItem.Newspaper>, val haveIssues: Boolean, val filter: NewspaperFilter) :
        HubItemView<HubItem.Newspaper>(newspapers, Type) {

        override fun equalsByIds(item: HubItemView<*>) =
            type == item.type && item is PublicationsSection && filter == item.filter && haveIssues == item.haveIssues

        companion object {
            const val Type = 2
        }
    }

    class PublicationsGrid(newspapers: List<HubItem.Newspaper>, val haveIssues: Boolean, val filter: NewspaperFilter) :
        HubItemView<HubItem.Newspaper>(newspapers, Type) {

        override fun equalsByIds(item: HubItemView<*>) =
            type == item.type && item is PublicationsGrid && filter == item.filter && haveIssues == item.haveIssues

        companion object {
            const val Type = 5
        }
    }

    /**
     * The single item is the filter; new, standout and description are carried for display but
     * take no part in equals, hashCode or equalsByIds.
     */
    class PublicationsHeader(filter: HubItem.NewspaperFilter,
                             val title: String,
                             val needShowSeeAll: Boolean,
                             val new: Boolean,
                             val standout: Boolean,
                             val description: String = "") : HubItemView<HubItem.NewspaperFilter>(filter, Type) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            // Runs the base check on type and the filter list before comparing the header's own
            // fields.
            if (!super.equals(other)) return false

            other as PublicationsHeader

            if (title != other.title) return false
            if (needShowSeeAll != other.needShowSeeAll) return false

            return true
        }

        /**
         * Hashes the same fields equals compares, so equal headers hash equally.
         */
        override fun hashCode(): Int {
            var result = super.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + needShowSeeAll.hashCode()
            return result
        }

        /**
         * Identity rests on the filter alone, so a changed title or see-all flag shows up as
         * changed content of the same entry.
         */
        override fun equalsByIds(item: HubItemView<*>) =
            type == item.type && item is PublicationsHeader && items == item.items

        companion object {
            const val Type = 9
        }
    }

    class TextHeader(title: HubItem.Text) : HubItemView<HubItem.Text>(title, Type) {
        /**
         * Two text headers are the same entry only when their text items are equal, so new text
         * means a new row.
         */
        override fun equalsByIds(item: HubItemView<*>) =
            type == item.type && item is TextHeader && items == item.items

        companion object {
            const val Type = 8
        }
    }

    class FeaturedContentRow(featuredContentList: List<HubItem.FeaturedContent>, val haveIssues: Boolean, val filter: NewspaperFilter) :
        HubItemView<HubItem.FeaturedContent>(featuredContentList, Type) {

        /**
         * Same rule as the other filtered rows: filter plus haveIssues, with the featured list
         * itself left to equals.
         */
        override fun equalsByIds(item: HubItemView<*>) =
            type == item.type && item is FeaturedContentRow && filter == item.filter && haveIssues == item.haveIssues

        companion object {
            const val Type = 20
        }
    }

    class FeaturedContentNewspaper(featuredContent: HubItem.Newspaper) :
        FeaturedContent<HubItem.Newspaper>(featuredContent, Type) {

        /**
         * Uses the same three newspaper fields as Publication, so a newer latest issue date yields
         * a new entry.
         */
        override fun equalsByIds(item: HubItemView<*>) =
            type == item.type && item is FeaturedContentNewspaper
                    && firstItem().newspaper.serviceId == item.firstItem().newspaper.serviceId
                    && firstItem().newspaper.cid == item.firstItem().newspaper.cid
                    && firstItem().newspaper.latestIssueDate == item.firstItem().newspaper.latestIssueDate

        companion object {
            const val Type = 21
        }
    }

    class FeaturedContentDocument(featuredContent: HubItem.FeaturedDocumentItem) :
        FeaturedContent<HubItem.FeaturedDocumentItem>(featuredContent, Type) {
        override fun equalsByIds(item: HubItemView<*>) =
            type == item.type && item is FeaturedContentDocument && firstItem().document.cid == item.firstItem().document.cid

        companion object {
            const val Type = 22
        }
    }

    class FeaturedContentPlaceholder : FeaturedContent<HubItem.FeaturedPlaceholder>(HubItem.FeaturedPlaceholder, Type) {
        override fun equalsByIds(item: HubItemView<*>) =
            type == item.type && item is FeaturedContentPlaceholder

        companion object {
            const val Type = 23
        }
    }

    class FeaturedPublicationsHeader(filter: HubItem.NewspaperFilter, val featuredTitle: String, val title: String, val needShowSeeAll: Boolean) :
        HubItemView<HubItem.NewspaperFilter>(filter, Type) {

        /**
         * Adds featuredTitle, title and needShowSeeAll to the base comparison; hashCode folds in
         * the same three fields, in a different order.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            if (!super.equals(other)) return false

            other as FeaturedPublicationsHeader

            if (featuredTitle != other.featuredTitle) return false
            if (title != other.title) return false
            if (needShowSeeAll != other.needShowSeeAll) return false

            return true
        }

        override fun hashCode(): Int {
            var result = super.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + needShowSeeAll.hashCode()
            result = 31 * result + featuredTitle.hashCode()
            return result
        }

        override fun equalsByIds(item: HubItemView<*>) =
            type == item.type && item is FeaturedPublicationsHeader && items == item.items

        companion object {
            const val Type = 24
        }
    }

    /**
     * The item is a fixed HubItem.AdBanner, so adItem is the only varying data, yet it is not part
     * of equals or equalsByIds.
     */
    class AdBanner(val adItem: AdItem) :
        FeaturedContent<HubItem.AdBanner>(
            featuredContent = HubItem.AdBanner,
            Type = Type
        ) {

        /**
         * Any view with the same type value counts as the same entry, without checking the class
         * or the ad.
         */
        override fun equalsByIds(item: HubItemView<*>): Boolean =
            type == item.type

        companion object {
            const val Type = 25
        }
    }

    /**
     * Wraps the same HubItem.AdBanner item as AdBanner but reports its own Type, which keeps it
     * apart in both equals and equalsByIds.
     */
    class HotspotBanner : FeaturedContent<HubItem.AdBanner>(
        featuredContent = HubItem.AdBanner,
        Type = Type
    ) {
        override fun equalsByIds(item: HubItemView<*>): Boolean =
            type == item.type

        companion object {
            const val Type = 28
        }
    }

    class CoBranding(val coBrandingConfigurationItem: CoBrandingConfigurationItem) :
        FeaturedContent<HubItem.CoBranding>(
            featuredContent = HubItem.CoBranding,
            Type = Type
        ) {
        /**
         * Matches on type alone; coBrandingConfigurationItem plays no part in either comparison.
         */
        override fun equalsByIds(item: HubItemView<*>): Boolean =
            type == item.type

        companion object {
            const val Type = 27
        }
    }

    /**
     * One entry per Puzzles row; changes to the puzzle list show only through equals.
     */
    class Puzzles(puzzles: List<HubItem.Puzzle>) : HubItemView<HubItem.Puzzle>(puzzles, Type) {
        override fun equalsByIds(item: HubItemView<*>) =
            type == item.type && item is Puzzles

        companion object {
            const val Type = 29
        }
    }

    class Sorting : HubItemView<HubItem.Sorting>(HubItem.Sorting, Type) {
        override fun equalsByIds(item: HubItemView<*>) =
            type == item.type && item is Sorting

        companion object {
            const val Type = 25
        }
    }

    class Book(singleBook: HubItem.SingleBook) : HubItemView<HubItem.SingleBook>(singleBook, Type) {
        /**
         * Identity is the book's cid, so different items with the same cid are one entry whose
         * content may differ.
         */
        override fun equalsByIds(item: HubItemView<*>) =
            type == item.type && item is Book && firstItem().book.cid == item.firstItem().book.cid

        companion object {
            const val Type = 26
        }
    }
}
