/*
 * Represents a featured document in the user's library. It holds the parsed document entity and
 * its JSON form in additionalRawData. Identity, size, page count and reading direction come from
 * that entity, while the Issue view and the page layout are built lazily from this item through
 * DocumentIssue and DocumentIssueLayout. Download state is kept as bit flags in mState, and pause,
 * resume and stop write the new state to the database with MyLibraryItemDbAdapter.updateState.
 */
package com.evsanor.dravino.android.core.mylibrary.document

import android.text.TextUtils
import com.google.gson.GsonBuilder
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.ThreadPool
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.downloading.PauseAutoDownloadEvent
import com.evsanor.dravino.android.core.layout.Issue
import com.evsanor.dravino.android.core.layout.IssueLayout
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryItemDbAdapter
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedDocumentDto
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig
import com.evsanor.dravino.android.rx.RxBus
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.io.File
import java.io.IOException

class MyLibraryDocumentItem : MyLibraryItem {

    internal lateinit var document: FeaturedContentEntity.Document

    /**
     * Created on the first getIssue call and then reused, so every caller gets the same
     * DocumentIssue.
     */
    private val documentIssue: Issue by lazy { DocumentIssue(this) }

    private var sponsored: Boolean = false

    /**
     * Parses the JSON through FeaturedDocumentDto into the entity and keeps the original string as
     * raw data. A null string throws rather than leaving document unassigned.
     */
    constructor(documentJson: String?) {
        type = Newspaper.NewspaperType.Document
        additionalRawData = documentJson
        setHasEverythingState()
        try {
            document = documentJson
                ?.let { GsonBuilder().create().fromJson(documentJson, FeaturedDocumentDto::class.java) }
                ?.toEntity() ?: throw Exception("Null value")
        } catch (ex: IOException) {
            Timber.tag("MyLibraryDocumentItem").e(ex)
        }
        EncryptionType = 0
    }

    /**
     * Serializes the entity back through FeaturedDocumentDto, so additionalRawData holds JSON just
     * as when the item is built from a string.
     */
    constructor(document: FeaturedContentEntity.Document) {
        type = Newspaper.NewspaperType.Document
        this.document = document
        additionalRawData = GsonBuilder().create().toJson(FeaturedDocumentDto.fromEntity(document))
        setHasEverythingState()
        EncryptionType = 0
    }

    override fun getCountry(): String {
        return ""
    }

    override val serviceName: String get() {
        return ""
    }

    override val title: String get() {
        return document.title
    }

    override fun getLanguage(): String {
        return ""
    }

    /**
     * Read from the first format whatever its pages. The page count instead uses the first format
     * with a non-empty page list.
     */
    val contentId: String?
        get() = document.formats?.get(0)?.contentId

    override val cid: String get() {
        return document.id.toString()
    }

    val documentId: String
        get() = document.id.toString()

    /**
     * The result is the download base followed directly by the image id, e.g. base "b/" and id "x"
     * give "b/x". It is null when the base is empty or the image id is absent.
     */
    override fun getThumbnailUrls(width: Int): String? {

        val downloadUrl = SmartFlowConfig.getInstance().value?.downloadUrl
        return if (TextUtils.isEmpty(downloadUrl) || document.thumbnail?.imageId == null) null else {
            "%s%s".format(
                downloadUrl,
                document.thumbnail?.imageId
            )
        }

    }

    override fun getWidth(): Int {
        return document.thumbnail?.width ?: 0
    }

    override fun getHeight(): Int {
        return document.thumbnail?.height ?: 0
    }

    /**
     * Joins the document id, or its hash when the id is not an Int, with the owner id as decimal
     * text and parses the result. For example, id 42 and owner 7 give 427, and a null owner gives
     * 420.
     */
    override fun getMessageId(): Long {
        val id = if (document.id is Int) document.id else document.id.hashCode()
        return "$id${document.ownerId ?: 0}".toLong()
    }

    override fun getIssueId(): String {
        return "doc_id_${document.id}"
    }

    /**
     * The count is cached in mPagesCount, where zero means not yet computed, so a document with no
     * pages is counted again on each call. For example, formats with 0 and 12 pages give 12.
     */
    override fun getPagesCount(): Int {
        // the first format that does not have an empty page list
        mPagesCount = if (mPagesCount != 0) mPagesCount else
            document.formats?.firstOrNull { it?.pages?.isEmpty() != true }?.pages?.size ?: 0
        return mPagesCount
    }

    /**
     * Only the exact value "RTL" counts as right to left, and DocumentIssueLayout.isRightToLeft
     * forwards to this.
     */
    override fun isRightToLeft() = document.readingDirection == "RTL"

    override val isSponsored get() = sponsored

    override val issueVersion: Int get() {
        return 0
    }

    override fun getIssue(): Issue {
        return documentIssue
    }

    /**
     * Builds the layout and loads its pages once, on the computation scheduler, and returns the
     * same instance on later calls.
     */
    override fun loadLayout(force: Boolean): Single<IssueLayout> {
        return Single.fromCallable {
            if (mLayout == null) {
                mLayout = DocumentIssueLayout(this)
                    .also(DocumentIssueLayout::loadPagesFromDb)
            }
            mLayout
        }
            .subscribeOn(Schedulers.computation())
    }

    /**
     * Stops a running download before removing the item from the catalog and the database. The
     * document file is deleted last on a pool thread, so the caller does not wait on the file
     * system.
     */
    override fun delete() {
        if (isDownloading) {
            stopDownloading()
        }
        ServiceLocator.getInstance().myLibraryCatalog
            .remove(this, false)
        MyLibraryItemDbAdapter.delete(this)
        ThreadPool
            .getDefault()
            .execute(object : ThreadPool.TagedRunnable("MyLibraryDocumentItem delete") {
                override fun run() {
                    documentFile.delete()
                }
            })
    }

    val readingDirection: String?
        get() = document.readingDirection

    val documentFile: File
        get() = File(getDataDir(true), "pdf")


    override fun download(forceDownload: Boolean) {
        // Returns early when paused, when already downloading, or when ready without
        // forceDownload. resumeDownloading passes true, so a ready item is fetched again.
        if (isPaused || (isDownloading || (isReady && !forceDownload))) return
        // mark as downloading unless the download has to wait for Wi-Fi
        if (mIsAllowMobileInternetDownload || (NetworkConnectionManager.isWifiAvailable() || !ServiceLocator
                .getInstance()
                .userSettings
                .isWifiOnly)
        ) mState.set(state or 2)
        else pauseDownloading()
        ServiceLocator
            .getInstance()
            .downloadServiceHelper
            .startDownloading(mId)
    }

    /**
     * Does nothing unless downloading. Otherwise it drops the progress listener, asks the service
     * to stop by mMessageId, clears the flag and saves the state.
     */
    override fun stopDownloading() {
        if (!isDownloading) return
        removeOnDownloadProgressListener()
        ServiceLocator.getInstance().downloadServiceHelper.stopDownloading(mMessageId)
        // clear the downloading flag
        mState.set((state and 2.inv()))
        MyLibraryItemDbAdapter.updateState(mId, state)
    }

    override fun pauseDownloading() {
        pauseDownloading(true)
    }

    /**
     * An automatic pause sets both pause bits and posts PauseAutoDownloadEvent, while a manual
     * pause sets 0x100 and clears 0x1000. For example, state 0x1102 paused manually becomes
     * 0x0102. The state is saved before stopDownloading, which saves it again after clearing the
     * downloading bit.
     */
    override fun pauseDownloading(autoPause: Boolean) {
        if (autoPause) {
            mState.set(state or 0x1100)
        } else {
            mState.set(
                (state
                        or 0x100)
                        and 0x1000.inv()
            )
        }
        if (autoPause) {
            RxBus.getDefault().postEvent(PauseAutoDownloadEvent(this))
        }
        MyLibraryItemDbAdapter.updateState(mId, state)
        stopDownloading()
    }

    override fun resumeDownloading() {
        resumeDownloading(true)
    }

    /**
     * After saving the cleared state it calls download(true), so the item restarts even if it
     * counts as ready.
     */
    override fun resumeDownloading(autoPause: Boolean) {
        // clear both pause flags
        mState.set(state and 0x1100.inv())
        MyLibraryItemDbAdapter.updateState(mId, state)
        download(true)
    }

    override fun setOnDownloadProgressListener(listener: MyLibraryItem.OnDownloadProgressListener): MyLibraryItem {
        mOnDownloadProgressListener = listener
        return this
    }

    override fun removeOnDownloadProgressListener() {
        mOnDownloadProgressListener = null
    }

    /**
     * Sets the inherited STATE_HAS_EVERYTHING value for this item, and both constructors call it.
     */
    private fun setHasEverythingState() {
        STATE_HAS_EVERYTHING = 132
    }
}
