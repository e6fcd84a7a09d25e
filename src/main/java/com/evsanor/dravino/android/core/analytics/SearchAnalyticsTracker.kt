/*
 * Declares search interaction events, all with empty default bodies, so implementers override only
 * the events they record.
 */
package com.evsanor.dravino.android.core.analytics

interface SearchAnalyticsTracker {
    fun PR_Search_Results() {}

    fun PR_Search_Publication_SeeAll_Click() {}
    fun PR_Search_Publication_Tab_Click() {}
    fun PR_Search_Publication_Click(allTab: Boolean) {}

    fun PR_Search_Interest_SeeAll_Click() {}
    fun PR_Search_Interest_Tab_Click() {}
    fun PR_Search_Interest_Click(allTab: Boolean) {}

    /**
     * Takes the article total alongside the allTab flag; it is the only method here that carries a
     * count.
     */
    fun PR_Search_Article_Loaded(totalArticleCount: Int, allTab: Boolean) {}
    fun PR_Search_Article_SeeAll_Click() {}
    fun PR_Search_Article_Tab_Click() {}
    fun PR_Search_Article_Click(allTab: Boolean) {}

    fun PR_Search_History_Term_Click() {}
    fun PR_SearchBookTabClick() {}
    fun PR_SearchBookClick(allTab: Boolean) {}
    fun PR_SearchBookSeeAllClick() {}
}
