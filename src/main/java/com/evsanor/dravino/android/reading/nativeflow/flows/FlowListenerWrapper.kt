/*
 * Passes each call it overrides straight through to the FlowListener given at construction, so a
 * subclass can override only the callbacks it wants to intercept and keep plain forwarding for the
 * rest. Each override calls the method of the same name on listener with the same arguments and
 * adds no state, checks or threading of its own. Ordering and side effects are therefore exactly
 * those of the wrapped listener.
 */
package com.evsanor.dravino.android.reading.nativeflow.flows

import android.view.View
import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.AbstractDataProvider
import com.evsanor.dravino.android.reading.nativeflow.model.Comment
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet

/**
 * The wrapped listener is public and fixed at construction; a subclass that overrides a method
 * must call listener itself, or super, if the call should still reach it.
 */
open class FlowListenerWrapper(val listener: FlowListener) : FlowListener {
    override fun showContextMenu(mArticle: Article, anchor: View) {
        listener.showContextMenu(mArticle, anchor)
    }

    override fun showContextMenu(pageSet: PageSet, anchor: View) {
        listener.showContextMenu(pageSet, anchor)
    }

    override fun back() {
        listener.back()
    }

    override fun openNewspaper(newspaperInfo: NewspaperInfo, openOnReady: Boolean) {
        listener.openNewspaper(newspaperInfo, openOnReady)
    }

    override fun openPublicationCategory(category: Category) {
        listener.openPublicationCategory(category)
    }

    override fun removeOnboardingFinishedBanner() {
        listener.removeOnboardingFinishedBanner()
    }

    override fun requestAuthorization() {
        listener.requestAuthorization()
    }

    /**
     * A null comment is forwarded as null; what it means is left to the wrapped listener.
     */
    override fun requestPostComment(article: Article, comment: Comment?) {
        listener.requestPostComment(article, comment)
    }

    override fun resetHistory(mode: FlowMode) {
        listener.resetHistory(mode)
    }

    override fun showArticle(article: Article) {
        listener.showArticle(article)
    }

    /**
     * A null postId is passed on unchanged.
     */
    override fun showArticleComments(article: Article, postId: String?) {
        listener.showArticleComments(article, postId)
    }

    override fun showEditFavouritePublications() {
        listener.showEditFavouritePublications()
    }

    override fun showEditInterests() {
        listener.showEditInterests()
    }

    /**
     * Unlike showContextMenu, the anchor here may be null, and null is forwarded as is.
     */
    override fun showFullContextMenu(mArticle: Article, anchor: View?) {
        listener.showFullContextMenu(mArticle, anchor)
    }

    override fun showMonitor(dataProvider: AbstractDataProvider) {
        listener.showMonitor(dataProvider)
    }

    override fun showOnboarding(onlyAddInterests: Boolean) {
        listener.showOnboarding(onlyAddInterests)
    }

    override fun showRadio(article: Article) {
        listener.showRadio(article)
    }

    override fun showSection(section: HomeFeedSection) {
        listener.showSection(section)
    }

    override fun showSimilar(article: Article) {
        listener.showSimilar(article)
    }

    override fun showSingleArticle(article: Article) {
        listener.showSingleArticle(article)
    }

    override fun showTranslationDialog() {
        listener.showTranslationDialog()
    }
}
