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

/**
 * Provider for one article only: a single implicit section at index 0, no section list, no
 * navigation, and the article counts as both first and last.
 */
class SingleArticleRadioDataProvider(val article: Article) : RadioDataProvider() {

    /**
     * Built once when the provider is created; the audio URL is null whenever SmartFlowConfig's
     * e() returns null.
     */
    override val currentArticle: RadioArticle = RadioArticle(
        SmartFlowConfig.getInstance().value?.radioAudioUrl,
        article
    )

    override val currentSection: Int
        get() = 0

    override val currentArticleIndex: Int
        get() = 0

    override val sections: List<RadioSection>?
        get() = null

    override val currentArticleKey: String?
        get() = null

    /**
     * Falls back to the two-letter English code when there is no article or no language on it.
     */
    override val language: String
        get() = currentArticle.article?.let { it.mLanguageIso } ?: Locale.ENGLISH.language

    /**
     * Unlike language, the fallback here is the three-letter ISO code.
     */
    override val originalLanguage: String
        get() = currentArticle.article?.let { it.mOriginalLanguageIso } ?: Locale.ENGLISH.iso3Language

    override val enriches: JsonElement?
        get() = article.enriches

    override val isUseTts: Boolean
        get() = ServiceLocator.getInstance().userSettings.isLocalTTsEngine

    /**
     * Emits the item once at construction, so subscribers get it without any call to play.
     */
    init {
        mSubject.onNext(SingleArticleRadioItem())
    }

    override fun getSectionArticles(sectionIndex: Int): List<RadioArticle>? {
        return null
    }

    /**
     * Access is never limited here, whatever frame duration or article id is passed.
     */
    override fun isLimitedAccess(currentFrameDuration: Int, currentArticleId: String?): Boolean {
        return false
    }

    override fun playCurrentArticle() {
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

    override val isFirstArticle: Boolean
        get() = true

    override val isLastArticle: Boolean
        get() = true

}
