/*
 * Feeds the radio player a one-item playlist built from a single Article. The RadioArticle is
 * created once at construction and pairs the article with the radio audio URL from
 * SmartFlowConfig. Every position query returns a fixed answer: section and index 0, no sections
 * or key, and first and last both true. The init block publishes a SingleArticleRadioItem on the
 * inherited subject. Of the playback calls, only playCurrentArticle does anything, because there
 * is no other article to move to or state to save.
 */
package com.evsanor.dravino.android.radio.provider

import com.google.gson.JsonElement
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.radio.events.ArticleChangedEvent
import com.evsanor.dravino.android.radio.events.Unknown
import com.evsanor.dravino.android.radio.model.RadioArticle
import com.evsanor.dravino.android.radio.model.RadioSection
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig
import java.util.Locale

class SingleArticleRadioDataProvider(val article: Article) : RadioDataProvider() {

    /**
     * The config value is read only once here. A null config gives a RadioArticle with a null URL,
     * and later config changes are not seen by this instance.
     */
    private val radioArticle: RadioArticle = RadioArticle(
        SmartFlowConfig.getInstance().value?.radioAudioUrl,
        article
    )

    override fun getCurrentArticle(): RadioArticle = radioArticle

    override fun getCurrentSection(): Int =
        0

    override fun getCurrentArticleIndex(): Int =
        0

    override fun getSections(): List<RadioSection>? =
        null

    override fun getCurrentArticleKey(): String? =
        null

    /**
     * Falls back to the two-letter code "en" when there is no article or the article has no
     * language code.
     */
    override fun getLanguage(): String =
        currentArticle.article?.let { it.mLanguageIso } ?: Locale.ENGLISH.language

    /**
     * Unlike getLanguage, this fallback is the three-letter code "eng".
     */
    override fun getOriginalLanguage(): String =
        currentArticle.article?.let { it.mOriginalLanguageIso } ?: Locale.ENGLISH.isO3Language

    override fun getEnriches(): JsonElement? =
        article.enriches

    override fun isUseTts(): Boolean =
        ServiceLocator.getInstance().userSettings.isLocalTTsEngine

    init {
        mSubject.onNext(SingleArticleRadioItem())
    }

    override fun getSectionArticles(sectionIndex: Int): List<RadioArticle>? {
        return null
    }

    override fun isLimitedAccess(currentFrameDuration: Int, currentArticleId: String?): Boolean {
        return false
    }

    override fun playCurrentArticle() {
        // Announces the lone article as the one now playing, through the inherited changeArticle.
        changeArticle(ArticleChangedEvent(currentArticle, Unknown))
    }

    override fun playNextArticleIfExists() {

    }

    override fun playNextArticle(manual: Boolean) {
    }

    override fun playPrevArticle() {
    }

    override fun playNextSection() {
    }

    override fun playPrevSection() {
    }

    override fun gotoSection(sectionID: Int) {

    }

    override fun saveState() {

    }

    override fun isFirstArticle(): Boolean =
        true

    override fun isLastArticle(): Boolean =
        true

}
