/*
 * Wraps a Book and an optional License as a library item. Both constructors set the type to Book,
 * store the pair as BookWithLicense JSON in the additional raw data, and set STATE_HAS_EVERYTHING
 * to 128. setBook and setLicense re-serialize the pair whenever a book is present, which keeps the
 * raw data matched to the fields. Most getters read from book and return an empty or false value
 * when it is null.
 */
package com.evsanor.dravino.android.core.mylibrary.book

import com.evsanor.dravino.android.core.ThreadPool
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.BookWithLicense
import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.core.catalog.trx.BookDbAdapterWrapper
import com.evsanor.dravino.android.core.layout.Issue
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryItemDbAdapter
import com.evsanor.dravino.android.core.utils.Serializer
import com.evsanor.dravino.android.di.ServiceLocator

import java.io.File

class MyLibraryBookItem : MyLibraryItem {

    companion object {
        private const val PATH_FILE = "file"
    }

    internal var book: Book? = null
    internal var license: License? = null

    /**
     * BookIssue gets this during construction but reads book.cid only when asked, so it always
     * sees the current book.
     */
    private val bookIssue: BookIssue = BookIssue(this)

    constructor(libraryBook: Book, libraryLicense: License?) : super() {
        setType(Newspaper.NewspaperType.Book)

        setAdditionalRawData(Serializer.getGsonBookWithLicensee()
            .toJson(BookWithLicense(book = libraryBook, license = libraryLicense), BookWithLicense::class.java))
        setHasEverythingState()

        // setBook first serializes with license still null, and then setLicense rewrites the JSON
        // with the license. The final raw data matches what was written earlier in this
        // constructor.
        setBook(libraryBook)
        setLicense(libraryLicense)
    }

    /**
     * If the JSON is null, or it parses to null, book and license stay null, so cid and title
     * return an empty string. The raw JSON is still stored as given.
     */
    constructor(bookWithLicenseJson: String?) : super() {
        setType(Newspaper.NewspaperType.Book)

        setAdditionalRawData(bookWithLicenseJson)
        setHasEverythingState()

        bookWithLicenseJson?.let {
            val book: BookWithLicense? = Serializer.getGsonBookWithLicensee()
                .fromJson(it, BookWithLicense::class.java)
            book?.let { book ->
                setBook(book.book)
                setLicense(book.license)
            }
        }
    }

    private fun setHasEverythingState() {
        STATE_HAS_EVERYTHING = 128
    }

    override fun delete() {
        // The download is stopped before the item leaves the catalog and the database. After that,
        // the book record is deleted by cid and the file is deleted on the thread pool, off the
        // caller's thread.
        if (isDownloading())
            stopDownloading()

        ServiceLocator.getInstance().getMyLibraryCatalog().remove(this, true)
        MyLibraryItemDbAdapter.delete(this)
        BookDbAdapterWrapper.deleteBook(cid)
        ThreadPool.getDefault().execute(object : ThreadPool.TagedRunnable("MyLibraryBookItem delete") {
            override fun run() {
                getBookFile().delete()
            }
        })
    }

    /**
     * Both checks need isReady and differ only in isSample; sampleDownloaded below is the inverse
     * case.
     */
    fun fullBookDownloaded(): Boolean {
        return isReady() && !isSample()
    }

    fun getAuthorName(): String {
        return book?.authorName ?: ""
    }

    fun getBook(): Book? {
        return book
    }

    fun getBookFile(): File {
        return File(getDataDir(true), PATH_FILE)
    }

    override val cid: String get() {
        return book?.cid ?: ""
    }

    override fun getCountry(): String {
        return ""
    }
    
    override fun getIssue(): Issue {
        return bookIssue
    }

    override fun getIssueId(): String {
        return book?.issueId ?: ""
    }

    override val issueVersion: Int get() {
        return 0
    }

    override fun getLanguage(): String {
        return ""
    }

    fun getLicense(): License? {
        return license
    }

    override val previewUrl: String? get() {
        return book?.previewUrl
    }

    override val serviceName: String get() {
        return ""
    }

    override val title: String get() {
        return book?.title ?: ""
    }

    override val isSponsored: Boolean get() {
        return book?.isSponsored ?: false
    }

    fun sampleDownloaded(): Boolean {
        return isReady() && isSample()
    }

    fun setBook(value: Book?) {
        // Setting null keeps the old raw data. A license set while book is null is also left out
        // of the raw data until a book is set.
        book = value
        book?.let {
            setAdditionalRawData(Serializer.getGsonBookWithLicensee().toJson(BookWithLicense(book = it, license = license), BookWithLicense::class.java))
        }

    }

    fun setLicense(value: License?) {
        license = value
        book?.let {
            setAdditionalRawData(Serializer.getGsonBookWithLicensee().toJson(BookWithLicense(book = it, license = license), BookWithLicense::class.java))
        }

    }
}
