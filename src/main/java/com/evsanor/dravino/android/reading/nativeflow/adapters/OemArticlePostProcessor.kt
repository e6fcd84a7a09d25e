/*
 * Adjusts each article after loading. It fills in a language code from the force_tts_language
 * resource when the article has none, and it clears collection names in bookmark lists when the
 * configuration hides the bookmark section.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters

import android.content.Context
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.di.ServiceLocator

class OemArticlePostProcessor(val context: Context) : ArticlePostProcessor {
    /**
     * Collection names are cleared only when this is true and showBookmarkSection is false.
     */
    var areBookmarks = false
    private val defaultArticleLanguage: String =
        context.resources.getString(R.string.force_tts_language)
    /**
     * Read once at construction, so later configuration changes do not reach this instance.
     */
    private val showBookmarkSection: Boolean =
        appConfiguration().readingSettings.showBookmarkSection

    override fun process(article: Article) {
        var languageIso: String?
        if (defaultArticleLanguage.isNotEmpty()) {
            languageIso = article.languageIso
            if (languageIso == null || languageIso.isEmpty()) {
                languageIso = (defaultArticleLanguage).also { article.languageIso = it }
                article.originalLanguageIso = languageIso
            }
        }

        if (areBookmarks && !showBookmarkSection) {
            article.mCollectionNames?.clear()
        }
    }

    private fun appConfiguration(): AppConfiguration {
        return ServiceLocator.getInstance().appConfiguration
    }

}
