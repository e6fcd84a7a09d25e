/*
 * Caches pages of a book catalog in SQLite and reads them back, keyed by the request that produced
 * each page: its filter path, its incoming continuation token and its page size. insertBooks
 * writes one books_catalog row per key inside a transaction, then stores each book through
 * insertBook. insertBook first stores the book's content, sample and publisher to get their row
 * ids, adds series, category and contributor rows keyed by the book's own id, and then writes the
 * book_entity row. A cross-reference row then links that book row to the page. getBooks rebuilds a
 * page by finding its catalog row, joining the cross references to book_entity, and calling the
 * private getters for each book's related rows.
 */
package com.evsanor.dravino.android.core.catalog.trx

import android.content.ContentValues
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase

import com.evsanor.dravino.android.core.DatabaseHelper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.BookCategory
import com.evsanor.dravino.android.core.catalog.books.data.model.BookContent
import com.evsanor.dravino.android.core.catalog.books.data.model.BookContributor
import com.evsanor.dravino.android.core.catalog.books.data.model.BookCover
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPublisher
import com.evsanor.dravino.android.core.catalog.books.data.model.BookSeries
import com.evsanor.dravino.android.core.catalog.books.data.model.PagedResultMetadata
import com.evsanor.dravino.android.core.utils.Serializer

import timber.log.Timber
import java.util.Date

/**
 * Public methods take the handle from databaseHelper.database and pass it to the private helpers.
 * getEntities, getCount and getRaw come from BaseDbAdapter. Books, content items and publishers
 * are shared between pages: a row already present is reused, not written again.
 */
class BooksCatalogDbAdapter(private val databaseHelper: DatabaseHelper) : BaseDbAdapter() {

    /**
     * Looks up a content row by its table row id, not by content_id. That row id is the value
     * insertContent returned and insertBook stored in the book row. A null id, a missing cursor,
     * no matching row or any missing column gives null, and only the first matching row is read.
     */
    private fun getBookContent(db: SQLiteDatabase, bookContentId: Int?): BookContent? {
        bookContentId ?: return null
        val selection = "id='$bookContentId'"
        val cursor = getEntities(db, BOOK_ENTITY_CONTENT_TABLE_NAME, null, selection, null, null) ?: return null

        return cursor.use {
            if (it.moveToNext()) {
                val contentIdColumnIndex = it.getColumnIndex(BookEntityContentColumns.CONTENT_ID)
                val contentTypeColumnIndex = it.getColumnIndex(BookEntityContentColumns.CONTENT_TYPE)
                val sizeColumnIndex = it.getColumnIndex(BookEntityContentColumns.CONTENT_SIZE)
                // getColumnIndex returns -1 for a column absent from the cursor. In that case no
                // object is built and the method falls through to null instead of reading index
                // -1.
                if (contentIdColumnIndex >= 0 && contentTypeColumnIndex >= 0 && sizeColumnIndex >= 0) {
                    return BookContent(it.getString(contentIdColumnIndex), it.getString(contentTypeColumnIndex), it.getLong(sizeColumnIndex))
                }
            }
            null
        }
    }

    /**
     * Uses the same pattern as getBookContent for the publisher table. The argument is the
     * book_publisher row id that insertBookPublisher returned, and null comes back when any step
     * finds nothing.
     */
    private fun getBookPublisher(db: SQLiteDatabase, bookEntityPublisherId: Int?): BookPublisher? {
        bookEntityPublisherId ?: return null
        val selection = "id='$bookEntityPublisherId'"

        val cursor = getEntities(db, BOOK_ENTITY_PUBLISHER_TABLE_NAME, null, selection, null, null)
        cursor ?: return null

        return cursor.use {
            if (it.moveToNext()) {
                val dbPublisherIdIndex = it.getColumnIndex(BookEntityPublisherColumns.PUBLISHER_ID)
                val dbPublisherNameIndex = it.getColumnIndex(BookEntityPublisherColumns.PUBLISHER_NAME)
                val publisherDescriptionIndex = it.getColumnIndex(BookEntityPublisherColumns.PUBLISHER_DESCRIPTION)

                if (dbPublisherIdIndex >= 0 && dbPublisherNameIndex >= 0 && publisherDescriptionIndex >= 0) {
                    return BookPublisher(it.getInt(dbPublisherIdIndex), it.getString(dbPublisherNameIndex), it.getString(publisherDescriptionIndex))
                }
            }
            null
        }
    }

    /**
     * Collects every category row stored under the book's external id, which is book_id and not
     * the book_entity row id. Null is returned only for a null id or a missing cursor, so a book
     * without categories gives an empty list. Rows missing any of the three columns are skipped.
     */
    private fun getCategories(db: SQLiteDatabase, bookId: Int?): List<BookCategory>? {
        bookId ?: return null
        val selection = "book_id='$bookId'"
        val cursor = getEntities(db, BOOK_ENTITY_CATEGORY_TABLE_NAME, null, selection, null, null) ?: return null

        return cursor.use {
            val result = mutableListOf<BookCategory>()

            while (it.moveToNext()) {
                val categoryIdIndex = it.getColumnIndex(BookEntityCategoryColumns.CATEGORY_ID)
                val categoryNameIndex = it.getColumnIndex(BookEntityCategoryColumns.CATEGORY_NAME)
                val categorySlugIndex = it.getColumnIndex(BookEntityCategoryColumns.CATEGORY_SLUG)

                if (categoryIdIndex >= 0 && categoryNameIndex >= 0 && categorySlugIndex >= 0) {
                    result.add(BookCategory(it.getInt(categoryIdIndex), it.getString(categoryNameIndex), it.getString(categorySlugIndex)))
                }
            }
            result
        }
    }

    /**
     * Reads contributor rows for a book's external id, building each BookContributor from the
     * reference_id, reference_name and reference_type columns named by ROLE_ID, ROLE_NAME and
     * ROLE_TYPE. An empty list means no contributors are stored for that book.
     */
    private fun getEntityContributors(db: SQLiteDatabase, bookId: Int?): List<BookContributor>? {
        bookId ?: return null
        val selection = "book_id='$bookId'"
        val cursor = getEntities(db, BOOK_ENTITY_CONTRIBUTOR_TABLE_NAME, null, selection, null, null) ?: return null

        return cursor.use {
            val entityContributors = mutableListOf<BookContributor>()

            while (it.moveToNext()) {
                val roleIdIndex = it.getColumnIndex(BookEntityContributorColumns.ROLE_ID)
                val roleNameIndex = it.getColumnIndex(BookEntityContributorColumns.ROLE_NAME)
                val roleTypeIndex = it.getColumnIndex(BookEntityContributorColumns.ROLE_TYPE)

                if (roleIdIndex >= 0 && roleNameIndex >= 0 && roleTypeIndex >= 0) {
                    entityContributors.add(BookContributor(it.getInt(roleIdIndex), it.getString(roleNameIndex), it.getString(roleTypeIndex)))
                }
            }
            entityContributors
        }
    }

    /**
     * Reads series rows for the book's external id, and a row is used only when all four columns
     * exist. The series number stays a string, matching its TEXT column.
     */
    private fun getSeries(db: SQLiteDatabase, bookId: Int?): List<BookSeries>? {
        bookId ?: return null
        val selection = "book_id='$bookId'"
        val cursor = getEntities(db, BOOK_ENTITY_SERIES_TABLE_NAME, null, selection, null, null) ?: return null

        return cursor.use {
            val bookSeries = mutableListOf<BookSeries>()

            while (it.moveToNext()) {
                val seriesIdIndex = it.getColumnIndex(BookSeriesColumns.SERIES_ID)
                val seriesTitleIndex = it.getColumnIndex(BookSeriesColumns.SERIES_TITLE)
                val seriesSubtitleIndex = it.getColumnIndex(BookSeriesColumns.SERIES_SUBTITLE)
                val seriesNumberIndex = it.getColumnIndex(BookSeriesColumns.SERIES_NUMBER)

                if (seriesIdIndex >= 0 && seriesTitleIndex >= 0 && seriesSubtitleIndex >= 0 && seriesNumberIndex >= 0) {
                    bookSeries.add(BookSeries(it.getInt(seriesIdIndex), it.getString(seriesTitleIndex), it.getString(seriesSubtitleIndex), it.getString(seriesNumberIndex)))
                }
            }

            bookSeries
        }
    }

    /**
     * Returns the book_entity row id for the book, inserting a row only when no row with the same
     * book_id exists. Content, sample and publisher are stored first because the ids they return
     * become columns of the book row. Series, categories and contributors are keyed by book.id and
     * do not need the new row id. The result is whatever SQLiteDatabase.insert returns, which is
     * -1 when the insert fails.
     */
    private fun insertBook(db: SQLiteDatabase, book: Book): Long {
        // An already stored book keeps its row
        getEntities(db, BOOK_ENTITY_TABLE_NAME, null, "book_id='${book.id}'", null, null)?.use {
            if (it.moveToNext()) {
                // The existing row id is returned as-is, so the stored fields and related rows
                // stay unchanged even if this book carries newer values.
                return it.getLong(it.getColumnIndex("id"))
            }
        }

        val cv = ContentValues()

        cv.put(BookEntityColumns.BOOK_ID, book.id)

        cv.put(BookEntityColumns.TITLE, book.title)
        cv.put(BookEntityColumns.LANG, book.language)
        cv.put(BookEntityColumns.SUBTITLE, book.subtitle)
        cv.put(BookEntityColumns.DESCRIPTION, book.description)
        cv.put(BookEntityColumns.PAGE_COUNT, book.pageCount)
        // Dates are stored as epoch milliseconds. A null date leaves the column NULL, and getBooks
        // turns that back into null.
        cv.put(BookEntityColumns.PUBLICATION_DATE, book.publicationDate?.time)

        // One helper serves both full content and sample. Each may be null, which stores NULL in
        // its column.
        cv.put(BookEntityColumns.FULL_CONTENT_ID, insertContent(db, book.content))
        cv.put(BookEntityColumns.SAMPLE_CONTENT_ID, insertContent(db, book.sample))

        // The cover lives inline in the book row. getBooks always builds a BookCover from these
        // two columns, even when both are NULL.
        cv.put(BookEntityColumns.COVER_IMAGE_ID, book.cover?.imageId)
        cv.put(BookEntityColumns.COVER_CONTENT_TYPE, book.cover?.contentType)

        cv.put(BookEntityColumns.PUBLISHER_ID, insertBookPublisher(db, book.publisher))

        // Booleans are stored as 1 or 0, and getBooks reads them back by comparing with 1.
        cv.put(BookEntityColumns.IS_FREE, if (book.isFree) 1 else 0)
        cv.put(BookEntityColumns.IS_SPONSORED, if (book.isSponsored) 1 else 0)

        // These rows are keyed by the external book id, so they can be written before the book row
        // exists.
        insertSeries(db, book.id, book.series)
        insertCategories(db, book.id, book.categories)
        insertEntityContributors(db, book.id, book.contributors)

        return db.insert(BOOK_ENTITY_TABLE_NAME, null, cv)
    }

    /**
     * Reuses a publisher already stored under the same publisher_id and returns its row id;
     * otherwise it inserts one. The first name and description stored for a publisher_id therefore
     * stay in place. A null publisher yields null, which leaves the book's publisher column NULL.
     */
    private fun insertBookPublisher(db: SQLiteDatabase, publisher: BookPublisher?): Long? {
        publisher ?: return null
        getEntities(db, BOOK_ENTITY_PUBLISHER_TABLE_NAME, null, "publisher_id='${publisher.id}'", null, null)?.use {
            if (it.moveToNext()) {
                return it.getLong(it.getColumnIndex("id"))
            }
        }

        val cv = ContentValues()

        cv.put(BookEntityPublisherColumns.PUBLISHER_ID, publisher.id)
        cv.put(BookEntityPublisherColumns.PUBLISHER_NAME, publisher.name)
        cv.put(BookEntityPublisherColumns.PUBLISHER_DESCRIPTION, publisher.description)
        return db.insert(BOOK_ENTITY_PUBLISHER_TABLE_NAME, null, cv)
    }

    /**
     * Categories are written only when none are stored for this book_id yet. Any existing row
     * makes the whole list skip, so a later call cannot add to or change them. An empty list
     * writes nothing.
     */
    private fun insertCategories(db: SQLiteDatabase, bookId: Int?, categories: List<BookCategory>?) {
        bookId ?: return
        categories ?: return

        if (getCount(BOOK_ENTITY_CATEGORY_TABLE_NAME, "book_id='$bookId'", null) > 0) {
            return
        }

        categories.forEach {
            val cv = ContentValues()

            cv.put(BookEntityCategoryColumns.BOOK_ID, bookId)
            cv.put(BookEntityCategoryColumns.CATEGORY_ID, it.id)
            cv.put(BookEntityCategoryColumns.CATEGORY_NAME, it.name)
            cv.put(BookEntityCategoryColumns.CATEGORY_SLUG, it.slug)
            db.insert(BOOK_ENTITY_CATEGORY_TABLE_NAME, null, cv)
        }
    }

    /**
     * Deduplicates content by content_id, quoted with DatabaseUtils.sqlEscapeString so quotes
     * inside the id become part of the literal. A match returns the existing row id, so a content
     * item shared by two books is stored once.
     */
    private fun insertContent(db: SQLiteDatabase, bookContent: BookContent?): Long? {
        bookContent ?: return null
        getEntities(db, BOOK_ENTITY_CONTENT_TABLE_NAME, null,
            "content_id=${DatabaseUtils.sqlEscapeString(bookContent.contentId.toString())}", null, null)?.use {
            if (it.moveToNext()) {
                return it.getLong(it.getColumnIndex("id"))
            }
        }

        val cv = ContentValues()

        cv.put(BookEntityContentColumns.CONTENT_ID, bookContent.contentId)
        cv.put(BookEntityContentColumns.CONTENT_TYPE, bookContent.contentType)
        cv.put(BookEntityContentColumns.CONTENT_SIZE, bookContent.size)
        return db.insert(BOOK_ENTITY_CONTENT_TABLE_NAME, null, cv)
    }

    /**
     * Links one catalog page row to one book row, skipping the insert when that exact pair is
     * already present.
     */
    private fun insertCrossReference(db: SQLiteDatabase, catalogId: Long, bookEntityId: Long) {
        val selection = "catalog_id='$catalogId' AND book_entity_id='$bookEntityId'"

        if (getCount(BOOKS_CATALOG_CROSS_REFERENCES_TABLE_NAME, selection, null) != 0) {
            return
        }

        val cv = ContentValues()

        cv.put(BooksCatalogCrossReferencesColumns.CATALOG_ID, catalogId)
        cv.put(BooksCatalogCrossReferencesColumns.BOOK_ENTITY_ID, bookEntityId)
        db.insert(BOOKS_CATALOG_CROSS_REFERENCES_TABLE_NAME, null, cv)
    }

    /**
     * Unlike series and categories, this method checks for no existing rows and writes one row per
     * contributor. It is reached only through insertBook, after that method's lookup found no
     * stored book with this id.
     */
    private fun insertEntityContributors(db: SQLiteDatabase, bookId: Int?, contributors: List<BookContributor>?) {
        bookId ?: return
        contributors ?: return

        contributors.forEach {
            val cv = ContentValues()

            cv.put(BookEntityContributorColumns.BOOK_ID, bookId)
            cv.put(BookEntityContributorColumns.ROLE_ID, it.id)
            cv.put(BookEntityContributorColumns.ROLE_NAME, it.name)
            cv.put(BookEntityContributorColumns.ROLE_TYPE, it.type)
            db.insert(BOOK_ENTITY_CONTRIBUTOR_TABLE_NAME, null, cv)
        }
    }

    /**
     * Follows the same write-once rule as insertCategories: any series row already stored for the
     * book_id makes the whole list skip.
     */
    private fun insertSeries(db: SQLiteDatabase, bookId: Int?, series: List<BookSeries>?) {
        bookId ?: return
        series ?: return

        if (getCount(BOOK_ENTITY_SERIES_TABLE_NAME, "book_id='$bookId'", null) > 0) {
            return
        }

        series.forEach {
            val cv = ContentValues()

            cv.put(BookSeriesColumns.BOOK_ID, bookId)
            cv.put(BookSeriesColumns.SERIES_ID, it.id)
            cv.put(BookSeriesColumns.SERIES_TITLE, it.title)
            cv.put(BookSeriesColumns.SERIES_SUBTITLE, it.subtitle)
            cv.put(BookSeriesColumns.SERIES_NUMBER, it.number)

            db.insert(BOOK_ENTITY_SERIES_TABLE_NAME, null, cv)
        }
    }

    /**
     * Clears all eight tables used by this adapter, including book_entity_reference, which no
     * other method here reads or writes. The tables are emptied one after another, without a
     * transaction.
     */
    fun deleteAll() {
        databaseHelper.database.delete(BOOKS_CATALOG_TABLE_NAME, null, null)
        databaseHelper.database.delete(BOOKS_CATALOG_CROSS_REFERENCES_TABLE_NAME, null, null)
        databaseHelper.database.delete(BOOK_ENTITY_TABLE_NAME, null, null)

        databaseHelper.database.delete(BOOK_ENTITY_SERIES_TABLE_NAME, null, null)
        databaseHelper.database.delete(BOOK_ENTITY_CATEGORY_TABLE_NAME, null, null)
        databaseHelper.database.delete(BOOK_ENTITY_CONTRIBUTOR_TABLE_NAME, null, null)
        databaseHelper.database.delete(BOOK_ENTITY_CONTENT_TABLE_NAME, null, null)
        databaseHelper.database.delete(BOOK_ENTITY_REFERENCE_TABLE_NAME, null, null)
    }

    /**
     * Returns the page stored for exactly this limit, token and filter. When no page is stored or
     * a needed column is missing, it returns the no-argument BookPagedResult. For example, limit
     * 20, no token and a filter whose path prints as books give continuation_token_param IS NULL
     * AND limit_param='20' AND filter_path='books'. A null token needs IS NULL because = NULL
     * matches nothing in SQL. The clause is built the same way as in insertBooks, so both methods
     * address the same row.
     */
    fun getBooks(limit: Int, continuationToken: String?, newspaperFilter: NewspaperFilter): BookPagedResult {
        val filterPath = newspaperFilter.path
        val selection = (if (continuationToken != null) {
            "${BooksCatalogColumns.CONTINUATION_TOKEN}=${DatabaseUtils.sqlEscapeString(continuationToken)}"
        } else {
            "${BooksCatalogColumns.CONTINUATION_TOKEN} IS NULL"
        }) + " AND ${BooksCatalogColumns.LIMIT}='$limit'" +
            " AND ${BooksCatalogColumns.FILTER}=${DatabaseUtils.sqlEscapeString(filterPath.toString())}"

        val db = databaseHelper.database
        getEntities(db, BOOKS_CATALOG_TABLE_NAME, null, selection, null, null)?.use { cursor ->
            if (cursor.moveToNext()) {
                val idIndex = cursor.getColumnIndex(BooksCatalogColumns.ID)
                val tokenIndex = cursor.getColumnIndex(BooksCatalogColumns.NEXT_CONTINUATION_TOKEN)
                val metaIndex = cursor.getColumnIndex(BooksCatalogColumns.META_DATA)

                if (idIndex >= 0 && tokenIndex >= 0 && metaIndex >= 0) {

                    val firstColumn = cursor.getLong(idIndex)
                    val nextCont = cursor.getString(tokenIndex)
                    val metaData = cursor.getString(metaIndex)

                    // A stored page with no linked books comes back with an empty list, together
                    // with its stored next token and metadata.
                    val books = getBooks(db, firstColumn) ?: emptyList()
                    // insertBooks wrote the metadata with Serializer.gson.toJson, so the same Gson
                    // instance reads it back.
                    return BookPagedResult(books, Serializer.gson.fromJson(metaData, PagedResultMetadata::class.java), nextCont)
                }
            }
        }
        return BookPagedResult()
    }

    /**
     * Stores one fetched page for this limit, token and filter, using the same selection that
     * getBooks uses. All writes share one transaction. If any step throws, the exception is logged
     * through Timber, setTransactionSuccessful is skipped, and endTransaction rolls the page back.
     * The caller never sees the exception.
     */
    fun insertBooks(limit: Int, continuationToken: String?, newspaperFilter: NewspaperFilter, bookPagedResult: BookPagedResult) {
        val filterPath = newspaperFilter.path
        val selection = (if (continuationToken != null) {
            "${BooksCatalogColumns.CONTINUATION_TOKEN}=${DatabaseUtils.sqlEscapeString(continuationToken)}"
        } else {
            "${BooksCatalogColumns.CONTINUATION_TOKEN} IS NULL"
        }) + " AND ${BooksCatalogColumns.LIMIT}='$limit'" +
            " AND ${BooksCatalogColumns.FILTER}=${DatabaseUtils.sqlEscapeString(filterPath.toString())}"

        val db = databaseHelper.database

        db.beginTransaction()
        try {
            val cv = ContentValues()

            // A page already stored under this key is left untouched, so the first result stored
            // for a key is kept and later calls write nothing.
            if (getCount(BOOKS_CATALOG_TABLE_NAME, selection, null) == 0) {
                cv.put(BooksCatalogColumns.CONTINUATION_TOKEN, continuationToken)
                cv.put(BooksCatalogColumns.LIMIT, limit)
                cv.put(BooksCatalogColumns.FILTER, filterPath)
                cv.put(BooksCatalogColumns.NEXT_CONTINUATION_TOKEN, bookPagedResult.continuationToken)
                cv.put(BooksCatalogColumns.META_DATA, Serializer.gson.toJson(bookPagedResult.meta))

                // The new catalog row id must exist before any book is linked, since
                // insertCrossReference points at it.
                val catalogId = db.insert(BOOKS_CATALOG_TABLE_NAME, null, cv)
                bookPagedResult.booksOrEmpty.forEach {
                    // insertBook returns either the existing or the new book_entity row id, so a
                    // book already cached by another page is linked, not copied.
                    insertCrossReference(db, catalogId, insertBook(db, it))
                }
            }

            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Timber.e(e)
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Loads every book linked to a catalog row by joining the cross references to book_entity on
     * the book row id, taking only the book columns. For each book, related rows come from
     * separate queries. Content, sample and publisher are found by the row ids stored in the book,
     * and series, categories and contributors by its external book_id. A page of 10 books thus
     * runs 1 + 6 × 10 = 61 queries.
     */
    private fun getBooks(db: SQLiteDatabase, catalogId: Long): List<Book>? {
        val cursor = getRaw("SELECT books.* FROM $BOOKS_CATALOG_CROSS_REFERENCES_TABLE_NAME catalog " +
            "INNER JOIN $BOOK_ENTITY_TABLE_NAME books ON catalog.${BooksCatalogCrossReferencesColumns.BOOK_ENTITY_ID}" +
            "=books.${BookEntityColumns.ID} WHERE catalog.${BooksCatalogCrossReferencesColumns.CATALOG_ID}='$catalogId'",
            null)
        cursor ?: return null

        return cursor.use {
            val result = mutableListOf<Book>()

            // Column indexes are read once before the loop, since every row of this cursor has the
            // same columns.
            val titleIndex = it.getColumnIndex(BookEntityColumns.TITLE)
            val idIndex = it.getColumnIndex(BookEntityColumns.BOOK_ID)
            val languageColumnIndex = it.getColumnIndex(BookEntityColumns.LANG)
            val subtitleColumnIndex = it.getColumnIndex(BookEntityColumns.SUBTITLE)
            val descriptionColumnIndex = it.getColumnIndex(BookEntityColumns.DESCRIPTION)
            val pageCountColumnIndex = it.getColumnIndex(BookEntityColumns.PAGE_COUNT)
            val publicationDateColumnIndex = it.getColumnIndex(BookEntityColumns.PUBLICATION_DATE)
            val fullContentIdColumnIndex = it.getColumnIndex(BookEntityColumns.FULL_CONTENT_ID)
            val sampleContentIdColumnIndex = it.getColumnIndex(BookEntityColumns.SAMPLE_CONTENT_ID)
            val coverIdColumnIndex = it.getColumnIndex(BookEntityColumns.COVER_IMAGE_ID)
            val coverContentTypeColumnIndex = it.getColumnIndex(BookEntityColumns.COVER_CONTENT_TYPE)
            val publisherIdColumnIndex = it.getColumnIndex(BookEntityColumns.PUBLISHER_ID)
            val isFreeColumnIndex = it.getColumnIndex(BookEntityColumns.IS_FREE)
            val isSponsoredColumnIndex = it.getColumnIndex(BookEntityColumns.IS_SPONSORED)

            // Publication date is the only column tested with isNull, so a NULL date becomes null
            // rather than epoch zero.
            while (it.moveToNext()) {
                result.add(
                    Book(
                        it.getString(titleIndex),
                        it.getInt(idIndex),
                        language = it.getString(languageColumnIndex),
                        subtitle = it.getString(subtitleColumnIndex),
                        description = it.getString(descriptionColumnIndex),
                        pageCount = it.getInt(pageCountColumnIndex),
                        publicationDate = if (it.isNull(publicationDateColumnIndex)) null else Date(it.getLong(publicationDateColumnIndex)),
                        content = getBookContent(db, it.getInt(fullContentIdColumnIndex)),
                        sample = getBookContent(db, it.getInt(sampleContentIdColumnIndex)),
                        cover = BookCover(
                            it.getString(coverIdColumnIndex),
                            it.getString(coverContentTypeColumnIndex)),
                        publisher = getBookPublisher(db, it.getInt(publisherIdColumnIndex)),
                        series = getSeries(db, it.getInt(idIndex)),
                        categories = getCategories(db, it.getInt(idIndex)),
                        contributors = getEntityContributors(db, it.getInt(idIndex)),
                        isFree = it.getInt(isFreeColumnIndex) == 1,
                        isSponsored = it.getInt(isSponsoredColumnIndex) == 1)
                )
            }
            result
        }
    }

    /**
     * Holds the column names, table names and schema SQL for this adapter. Nothing in this class
     * runs the public CREATE constants.
     */
    companion object {
        /**
         * A books_catalog row stands for one stored page. FILTER, CONTINUATION_TOKEN and LIMIT
         * form its lookup key. NEXT_CONTINUATION_TOKEN and META_DATA hold the page's outgoing
         * token and its metadata as JSON.
         */
        object BooksCatalogColumns {
            const val ID: String = "id"
            const val LIMIT: String = "limit_param"
            const val CONTINUATION_TOKEN: String = "continuation_token_param"
            const val NEXT_CONTINUATION_TOKEN: String = "next_token_param"
            const val FILTER: String = "filter_path"
            const val META_DATA: String = "meta_data"
        }

        /**
         * Forms a many-to-many link: one book row can belong to several pages, and a page has many
         * books.
         */
        object BooksCatalogCrossReferencesColumns {
            const val ID: String = "id"
            const val CATALOG_ID: String = "catalog_id"
            const val BOOK_ENTITY_ID: String = "book_entity_id"
        }

        /**
         * ID is the SQLite row id that cross references point to. BOOK_ID is the book's own id,
         * used by insertBook to find an already stored book and as the key of series, category and
         * contributor rows.
         */
        object BookEntityColumns {
            const val ID: String = "id"
            const val BOOK_ID: String = "book_id"

            const val TITLE: String = "title"
            const val LANG: String = "lang"
            const val SUBTITLE: String = "subtitle"
            const val DESCRIPTION: String = "description"
            const val PAGE_COUNT: String = "page_count"
            const val PUBLICATION_DATE: String = "publication_date"

            /**
             * These columns hold book_entity_content row ids, not content_id values.
             */
            const val FULL_CONTENT_ID: String = "full_content_id"
            const val SAMPLE_CONTENT_ID: String = "sample_content_id"

            const val COVER_IMAGE_ID: String = "cover_image_id"
            const val COVER_CONTENT_TYPE: String = "cover_content_type"

            /**
             * This column holds a book_publisher row id, not the publisher's own id.
             */
            const val PUBLISHER_ID: String = "publisher_id"

            const val IS_FREE: String = "is_free"
            const val IS_SPONSORED: String = "is_sponsored"
        }

        /**
         * CONTENT_ID is the value insertContent deduplicates on, and ID is the value book rows
         * point to.
         */
        object BookEntityContentColumns {
            const val ID: String = "id"
            const val CONTENT_ID: String = "content_id"
            const val CONTENT_TYPE: String = "content_type"
            const val CONTENT_SIZE: String = "content_size"
        }

        /**
         * PUBLISHER_ID is the value insertBookPublisher deduplicates on, and ID is the value
         * stored in book rows.
         */
        object BookEntityPublisherColumns {
            const val ID: String = "id"
            const val PUBLISHER_ID: String = "publisher_id"
            const val PUBLISHER_NAME: String = "publisher_name"
            const val PUBLISHER_DESCRIPTION: String = "publisher_description"
        }

        object BookEntityCategoryColumns {
            const val ID: String = "id"
            const val BOOK_ID: String = "book_id"
            const val CATEGORY_ID: String = "category_id"
            const val CATEGORY_NAME: String = "category_name"
            const val CATEGORY_SLUG: String = "category_slug"
        }

        object BookSeriesColumns {
            const val ID: String = "id"
            const val BOOK_ID: String = "book_id"
            const val SERIES_ID: String = "series_id"
            const val SERIES_TITLE: String = "series_title"
            const val SERIES_SUBTITLE: String = "series_subtitle"
            const val SERIES_NUMBER: String = "series_number"
        }

        /**
         * The contributor's id, name and type are stored in columns named reference_id,
         * reference_name and reference_type.
         */
        object BookEntityContributorColumns {
            const val ID: String = "id"
            const val BOOK_ID: String = "book_id"
            const val ROLE_ID: String = "reference_id"
            const val ROLE_NAME: String = "reference_name"
            const val ROLE_TYPE: String = "reference_type"
        }

        /**
         * These are the columns of book_entity_reference, which only deleteAll touches in this
         * class.
         */
        object BookEntityReferenceColumns {
            const val ID: String = "id"
            const val REFERENCE_ID: String = "reference_id"
            const val REFERENCE_NAME: String = "reference_name"
        }

        private const val BOOKS_CATALOG_TABLE_NAME: String = "books_catalog"
        /**
         * CONTINUATION_TOKEN is nullable because the first page has no token, and lookups match
         * that case with IS NULL.
         */
        const val BOOKS_CATALOG_CREATE_TABLE: String =
            "CREATE TABLE $BOOKS_CATALOG_TABLE_NAME (" +
                "${BooksCatalogColumns.ID} INTEGER PRIMARY KEY, " +
                "${BooksCatalogColumns.FILTER} TEXT NOT NULL, " +
                "${BooksCatalogColumns.CONTINUATION_TOKEN} TEXT, " +
                "${BooksCatalogColumns.LIMIT} INTEGER NOT NULL, " +
                "${BooksCatalogColumns.NEXT_CONTINUATION_TOKEN} TEXT, " +
                "${BooksCatalogColumns.META_DATA} TEXT" +
            ");"

        private const val BOOKS_CATALOG_CROSS_REFERENCES_TABLE_NAME: String = "books_catalog_cross_references"
        const val BOOKS_CATALOG_CROSS_REFERENCES_CREATE_TABLE: String =
            "CREATE TABLE $BOOKS_CATALOG_CROSS_REFERENCES_TABLE_NAME (" +
                "${BooksCatalogCrossReferencesColumns.ID} INTEGER PRIMARY KEY, " +
                "${BooksCatalogCrossReferencesColumns.CATALOG_ID} INTEGER NOT NULL, " +
                "${BooksCatalogCrossReferencesColumns.BOOK_ENTITY_ID} INTEGER NOT NULL" +
            ");"

        const val BOOK_ENTITY_TABLE_NAME: String = "book_entity"
        /**
         * No unique constraint is declared on BOOK_ID, so one row per book rests on the lookup at
         * the start of insertBook.
         */
        const val BOOK_ENTITY_CREATE_TABLE: String =
            "CREATE TABLE $BOOK_ENTITY_TABLE_NAME (" +
                "${BookEntityColumns.ID} INTEGER PRIMARY KEY, " +
                "${BookEntityColumns.BOOK_ID} INTEGER NOT NULL, " +

                "${BookEntityColumns.TITLE} TEXT, " +
                "${BookEntityColumns.LANG} TEXT, " +
                "${BookEntityColumns.SUBTITLE} TEXT, " +
                "${BookEntityColumns.DESCRIPTION} TEXT, " +
                "${BookEntityColumns.PAGE_COUNT} INTEGER, " +
                "${BookEntityColumns.PUBLICATION_DATE} INTEGER, " +

                "${BookEntityColumns.FULL_CONTENT_ID} TEXT, " +
                "${BookEntityColumns.SAMPLE_CONTENT_ID} TEXT, " +

                "${BookEntityColumns.COVER_IMAGE_ID} TEXT, " +
                "${BookEntityColumns.COVER_CONTENT_TYPE} TEXT, " +

                "${BookEntityColumns.IS_FREE} INTEGER, " +
                "${BookEntityColumns.IS_SPONSORED} INTEGER, " +

                "${BookEntityColumns.PUBLISHER_ID} INTEGER" +
            ");"

        const val BOOK_ENTITY_CONTENT_CREATE_INDEXES: String =
            "CREATE INDEX book_entity_contributor_idx_by_id ON book_entity_contributor(${BookEntityContributorColumns.ID});"

        private const val BOOK_ENTITY_CONTENT_TABLE_NAME: String = "book_entity_content"
        const val BOOK_ENTITY_CONTENT_CREATE_TABLE: String =
            "CREATE TABLE $BOOK_ENTITY_CONTENT_TABLE_NAME (" +
                "${BookEntityContentColumns.ID} INTEGER PRIMARY KEY, " +
                "${BookEntityContentColumns.CONTENT_ID} TEXT NOT NULL, " +
                "${BookEntityContentColumns.CONTENT_TYPE} TEXT, " +
                "${BookEntityContentColumns.CONTENT_SIZE} INTEGER" +
            ");"

        const val BOOK_ENTITY_PUBLISHER_CREATE_INDEXES: String =
            "CREATE INDEX book_publisher_idx_by_id ON $BOOK_ENTITY_TABLE_NAME(${BookEntityColumns.ID})"

        private const val BOOK_ENTITY_PUBLISHER_TABLE_NAME: String = "book_publisher"
        const val BOOK_ENTITY_PUBLISHER_CREATE_TABLE: String =
            "CREATE TABLE $BOOK_ENTITY_PUBLISHER_TABLE_NAME (" +
                "${BookEntityPublisherColumns.ID} INTEGER PRIMARY KEY, " +
                "${BookEntityPublisherColumns.PUBLISHER_ID} INTEGER, " +
                "${BookEntityPublisherColumns.PUBLISHER_NAME} TEXT, " +
                "${BookEntityPublisherColumns.PUBLISHER_DESCRIPTION} TEXT" +
            ");"

        private const val BOOK_ENTITY_CATEGORY_TABLE_NAME: String = "book_entity_category"
        /**
         * insertCategories counts category rows by book_id and getCategories reads them by
         * book_id, the column this index covers.
         */
        const val BOOK_ENTITY_CATEGORY_CREATE_INDEXES: String =
            "CREATE INDEX book_entity_category_idx_by_book_id ON $BOOK_ENTITY_CATEGORY_TABLE_NAME(${BookEntityCategoryColumns.BOOK_ID});"
        const val BOOK_ENTITY_CATEGORY_CREATE_TABLE: String =
            "CREATE TABLE $BOOK_ENTITY_CATEGORY_TABLE_NAME (" +
                "${BookEntityCategoryColumns.ID} INTEGER PRIMARY KEY, " +
                "${BookEntityCategoryColumns.BOOK_ID} INTEGER NOT NULL, " +
                "${BookEntityCategoryColumns.CATEGORY_ID} INTEGER NOT NULL, " +
                "${BookEntityCategoryColumns.CATEGORY_NAME} TEXT," +
                "${BookEntityCategoryColumns.CATEGORY_SLUG} TEXT" +
            ");"

        private const val BOOK_ENTITY_SERIES_TABLE_NAME: String = "book_series"
        /**
         * Series rows are counted and read by book_id, which this index covers.
         */
        const val BOOK_ENTITY_SERIES_INDEXES: String =
            "CREATE INDEX book_series_idx_by_book_id ON $BOOK_ENTITY_SERIES_TABLE_NAME(${BookSeriesColumns.BOOK_ID});"
        const val BOOK_ENTITY_SERIES_CREATE_TABLE: String =
            "CREATE TABLE $BOOK_ENTITY_SERIES_TABLE_NAME (" +
                "${BookSeriesColumns.ID} INTEGER PRIMARY KEY, " +
                "${BookSeriesColumns.BOOK_ID} INTEGER NOT NULL, " +
                "${BookSeriesColumns.SERIES_ID} INTEGER NOT NULL, " +
                "${BookSeriesColumns.SERIES_TITLE} TEXT, " +
                "${BookSeriesColumns.SERIES_SUBTITLE} TEXT, " +
                "${BookSeriesColumns.SERIES_NUMBER} TEXT" +
            ");"

        /**
         * getEntityContributors selects contributor rows by book_id, which this index covers.
         */
        const val BOOK_ENTITY_CONTRIBUTOR_INDEXES: String =
            "CREATE INDEX book_entity_contributor_idx_by_book_id ON book_entity_contributor(${BookEntityContributorColumns.BOOK_ID});"

        private const val BOOK_ENTITY_CONTRIBUTOR_TABLE_NAME: String = "book_entity_contributor"
        const val BOOK_ENTITY_CONTRIBUTOR_CREATE_TABLE: String =
            "CREATE TABLE $BOOK_ENTITY_CONTRIBUTOR_TABLE_NAME (" +
                "${BookEntityContributorColumns.ID} INTEGER PRIMARY KEY, " +
                "${BookEntityContributorColumns.BOOK_ID} INTEGER NOT NULL, " +
                "${BookEntityContributorColumns.ROLE_ID} INTEGER, " +
                "${BookEntityContributorColumns.ROLE_NAME} TEXT, " +
                "${BookEntityContributorColumns.ROLE_TYPE} TEXT" +
            ");"

        const val BOOK_ENTITY_REFERENCE_CREATE_INDEXES: String =
            "CREATE INDEX book_entity_reference_idx_by_id ON $BOOK_ENTITY_TABLE_NAME(${BookEntityReferenceColumns.ID});"

        private const val BOOK_ENTITY_REFERENCE_TABLE_NAME: String = "book_entity_reference"
        const val BOOK_ENTITY_REFERENCE_CREATE_TABLE: String =
            "CREATE TABLE $BOOK_ENTITY_REFERENCE_TABLE_NAME (" +
                "${BookEntityReferenceColumns.ID} INTEGER PRIMARY KEY," +
                "${BookEntityReferenceColumns.REFERENCE_ID} INTEGER, " +
                "${BookEntityReferenceColumns.REFERENCE_NAME} TEXT" +
            ");"
    }
}
