/*
 * Builds the page list for a document, which has pages but no articles, page sets or smart info.
 * loadPagesFromDb fills the inherited mPages with one DocumentPage per page of a single format,
 * and links each page to the item and to this layout. Every article, key and page-set query
 * returns an empty result.
 */
package com.evsanor.dravino.android.core.mylibrary.document

import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.IssueLayout
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet

class DocumentIssueLayout(private val document: MyLibraryDocumentItem) : IssueLayout() {

    override fun getPageSet(pages: Set<Int>?): PageSet? {
        return null
    }

    override fun getMyLibraryItem(): MyLibraryDocumentItem = document

    override fun joinKeys(keyList: List<String>?): String {
        return ""
    }

    override fun loadPagesFromDb() {
        this.mPages = ArrayList()
        // the first format that does not have an empty page list
        val format = document.document.formats?.find { it?.pages?.isEmpty() != true }
        format?.pages?.forEach { page ->
            page?.let {
                DocumentPage(it).apply {
                    mItem = document
                    setIssue(this@DocumentIssueLayout)
                    mPages.add(this)
                }
            }
        }
    }

    override fun containsArticles(): Boolean = false
    override fun containsSmartInfo(): Boolean = false
    override fun getPageSets(): MutableList<PageSet> = ArrayList()
    override fun getFlatArticles(): MutableList<Article> = ArrayList()
    override fun getArticleCount(): Int = 0
    override fun getDisplayArticles(): MutableList<Article> = ArrayList()
    override fun getArticleLongKeys(): MutableList<String> = ArrayList()
    override fun getLongKeysPortion(start: Int): MutableList<String> = ArrayList()

    override fun isRightToLeft(): Boolean = document.isRightToLeft

}
