/*
 * Declares the callbacks a flow raises for navigation, context menus, comments, authorization and
 * onboarding. Every method has an empty default body, so an implementer overrides only the events
 * it handles and the rest do nothing.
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

interface FlowListener {

    /**
     * Overloaded by the PageSet version at the end of the interface, and the compile-time argument
     * type picks which one runs.
     */
    fun showContextMenu(mArticle: Article, anchor: View) {

    }

    /**
     * Unlike showContextMenu, this version accepts a null anchor.
     */
    fun showFullContextMenu(mArticle: Article, anchor: View?) {

    }

    fun showTranslationDialog() {

    }

    fun openPublicationCategory(category: Category) {

    }

    fun openNewspaper(newspaperInfo: NewspaperInfo, openOnReady: Boolean) {

    }

    fun resetHistory(mode: FlowMode) {

    }

    fun showArticle(article: Article) {

    }

    fun showRadio(article: Article) {

    }

    fun showSimilar(article: Article) {

    }

    fun back() {

    }

    fun removeOnboardingFinishedBanner() {

    }

    fun showEditFavouritePublications() {

    }

    fun showEditInterests() {

    }

    /**
     * postId defaults to null, so Kotlin callers can leave it out.
     */
    fun showArticleComments(article: Article, postId: String? = null) {

    }

    fun showSingleArticle(article: Article) {

    }

    fun requestPostComment(article: Article, comment: Comment?) {

    }

    fun requestAuthorization() {

    }

    fun showMonitor(dataProvider: AbstractDataProvider) {

    }

    fun showSection(section: HomeFeedSection) {

    }

    fun showOnboarding(onlyAddInterests: Boolean) {

    }

    fun showContextMenu(pageSet: PageSet, anchor: View) {

    }
}
