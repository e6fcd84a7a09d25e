/*
 * Describes a catalog book parsed from JSON by Gson, with each SerializedName giving the JSON key
 * for its field, and implements NewspaperIssueDescription so a book can be handled as that
 * interface. Most issue members are fixed at empty, null, zero or false; only title, isSponsored,
 * isFree, cid and previewUrl carry book data.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig
import java.io.Serializable
import java.util.Date

data class Book(
    @SerializedName("title")
    override val title: String = "",
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("prn")
    val prn: String? = null,
    @SerializedName("isbn")
    val isbn: String? = null,
    @SerializedName("language")
    val language: String? = null,
    @SerializedName("language2")
    val language2: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("pageCount")
    val pageCount: Int? = null,
    @SerializedName("publicationDate")
    val publicationDate: Date? = null,
    @SerializedName("content")
    val content: BookContent? = null,
    @SerializedName("sample")
    val sample: BookContent? = null,
    @SerializedName("cover")
    val cover: BookCover? = null,
    @SerializedName("publisher")
    val publisher: BookPublisher? = null,
    @SerializedName("supplier")
    val supplier: BookPublisher? = null,
    @SerializedName("series")
    val series: List<BookSeries>? = null,
    @SerializedName("contributors")
    val contributors: List<BookContributor>? = null,
    @SerializedName("categories")
    val categories: List<BookCategory>? = null,
    @SerializedName("isSponsored")
    override val isSponsored: Boolean = false,
    @SerializedName("isFree")
    override val isFree: Boolean = false
) : NewspaperIssueDescription, Serializable {

    /**
     * Name of the first contributor whose isAuthor() returns true; empty when contributors is
     * null, empty or holds no author.
     */
    val authorName: String
        get() = contributors?.firstOrNull { it.isAuthor() }?.name ?: ""

    /**
     * Decimal text of id, so id 42 gives "42"; issueId builds on this.
     */
    override val cid: String
        get() = id.toString()

    override val expungeVersion: String
        get() = ""

    override val serviceName: String?
        get() = null

    override val previewWidth = 0

    override val previewHeight = 0

    override val issueDate: Date?
        get() = null

    override val issueVersion = 0

    override val isRadioSupported = false

    override val schedule: String?
        get() = null

    override fun hasSupplements(): Boolean {
        return false
    }

    override val enableSmart: Boolean = false
        get() = field

    /**
     * Appends the cover's imageId to the shared SmartFlowConfig downloadUrl by plain concatenation
     * with no separator added.
     */
    override val previewUrl: String?
        get() {
            // A missing cover or imageId means no preview URL.
            val imageId = cover?.imageId ?: return null
            // A missing config value or downloadUrl also yields null.
            val downloadUrl = SmartFlowConfig.getInstance().value?.downloadUrl ?: return null
            return downloadUrl + imageId
        }

    /**
     * Prefixes cid, so id 42 gives "book_id_42".
     */
    val issueId: String
        get() = "book_id_$cid"
}
