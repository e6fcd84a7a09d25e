/*
 * Adapts a MyLibraryDocumentItem to the Issue type. Identity and title come from the wrapped item,
 * and the id uses the same "doc_id_" prefix and document id as the item's getIssueId. Dates,
 * version, page previews and mastheads return fixed empty, zero or false values.
 */
package com.evsanor.dravino.android.core.mylibrary.document

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.layout.Issue
import java.util.Date
import java.util.Locale

class DocumentIssue(val document: MyLibraryDocumentItem) : Issue() {
    override fun getCid(): String
        = document.cid
    override fun getDate(): Date
        = Date(0)
    override fun getDateString(): String
        = ""

    override fun getDateString(format: String?, locale: Locale?): String = ""

    override fun getId(): String
        = "doc_id_${document.document.id}"
    override fun getTitle(): String
        = document.title.orEmpty()
    /**
     * The slug is the title too, and is empty when the title is null.
     */
    override fun getSlug(): String
        = document.title.orEmpty()
    override fun getVersion(): Int
        = 0

    override fun getPagePreviewUrl(service: Service?, page: Int, pageWidth: Int): String = ""

    override fun getPagePreviewUrl(service: Service?, page: Int): String = ""

    override fun getColorMasthead(height: Int): String = ""

    override fun getWhiteMasthead(height: Int): String = ""

    override fun hasColorMasthead(): Boolean = false
    override fun hasWhiteMasthead(): Boolean = false
    override fun getMyLibraryItem(): MyLibraryDocumentItem = document
}
