/*
 * Builds the flow feed for one issue's text view from its IssueLayout and can swap in
 * machine-translated versions of the articles. The first getData call uses the layout's display
 * articles directly. Once needToReloadAfterInitialLoading has been called, getData may set an
 * automatic translation; when a translation ISO is set, it fetches translated articles in portions
 * and merges layout data back into them. In both cases the articles become section headers and
 * article cards, with repeated base ids skipped inside a section, and isAtEnd turns true after any
 * load has emitted.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters

import timber.log.Timber
import android.text.TextUtils
import com.google.gson.JsonArray
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.Issue
import com.evsanor.dravino.android.core.layout.IssueLayout
import com.evsanor.dravino.android.core.layout.Page
import com.evsanor.dravino.android.core.layout.article.LoaderFromJson
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.net.ArticleService
import com.evsanor.dravino.android.core.resources.TranslationLanguages
import com.evsanor.dravino.android.core.translation.AutoTranslationType
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.SectionView
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import com.evsanor.dravino.android.rx.RetryWithDelay
import io.reactivex.Observable
import io.reactivex.Single
import java.util.LinkedList
import java.util.Locale

class TextViewFeedDataProvider(service: Service?, val libraryItem: MyLibraryItem) : DataProvider(service) {
    /**
     * Throws NullPointerException on first access when the library item has no layout, so every
     * load path fails at that point in that case.
     */
    val issueLayout: IssueLayout by lazy {
        libraryItem.layout
                ?: throw NullPointerException("Issue layout is null for ${(libraryItem.issueId)}")
    }
    private var loaded = false
    /**
     * Stays true until needToReloadAfterInitialLoading is called, and while true getData ignores
     * any translation.
     */
    private var firstLoading = true
    private var autoTranslationAllowed = false
    /**
     * Set by the injection in init and used by getData to pick a top image for cards that have
     * none.
     */
    lateinit var layoutManager: ArticlePreviewLayoutManager

    override fun getViewType(): String = ""

    init {
        // Auto-translation starts allowed only if the feature is enabled and neither the item nor
        // its publisher has disabled translation.
        autoTranslationAllowed =
                ServiceLocator.getInstance().translationController.autoTranslationRepository.isAutoTranslationFeatureEnabled()
                        && !libraryItem.isTranslationDisabled
                        && !libraryItem.isTranslationDisabledByPublisher
        ServiceLocator.getInstance().serviceComponent.inject(this)
    }

    private val localArticles: Single<List<Article>>
        get() = Single.fromCallable {
            issueLayout.displayArticles
        }

    private fun getOriginalArticle(translated: Article): Article? =
            issueLayout.displayArticles.firstOrNull { it.mLongArticleId == translated.mLongArticleId }

    private fun loadTranslation(): Single<List<Article>> {
        val articleSingles = arrayListOf<Single<JsonArray>>()
        // Translations are requested in portions of 40 articles
        for (i in 0 until issueLayout.articleLongKeys.size step 40) {
            articleSingles.add(ArticleService.getTranslatedArticlesV2(
                    ServiceLocator.getInstance().serviceManager.getByNameOrDefault(issueLayout.myLibraryItem.serviceName),
                    issueLayout.getLongKeysPortion(i),
                    1,
                    mTranslationIso
            )
                    .retryWhen(RetryWithDelay(5, 2000)))
        }
        // Waits for every portion and flattens them in request order. Each translated article
        // takes its images and comment data from the layout's original, and a parse failure falls
        // back to the untranslated article found by its ArticleId.
        return Single.zip(articleSingles) { problems ->
            problems.flatMap {
                (it as JsonArray).map {
                    try {
                        val article = LoaderFromJson.parse(it.asJsonObject)
                        val originalArticle = issueLayout.getArticle(article.longArticleId)
                        article.images = originalArticle.images
                        article.mCommentsCount = originalArticle.mCommentsCount
                        article.comments = originalArticle.comments

                        article
                    } catch (ex: RuntimeException) {
                        Timber.e(ex)

                        // Fall back to the untranslated article
                        issueLayout.getArticle(it.asJsonObject.get("ArticleId").asString)!!
                    }
                }
            }
        }
    }

    /**
     * The flag changes only when the given language differs from the current translation, so
     * picking the active one again leaves the flag as it is.
     */
    fun allowAutoTranslation(translate: TranslationLanguages.Translation, allowed: Boolean) {
        if (translationLanguage != translate) {
            autoTranslationAllowed = allowed
        }
    }

    private fun setAutoTranslationIfNeeded() {
        if (autoTranslationAllowed) {
            val autoTranslation =
                    ServiceLocator.getInstance().translationController.autoTranslationRepository
                            .getAutoTranslation(originalLanguage.name2ISO, AutoTranslationType.TEXT_VIEW, this)
            // A null result leaves the current translation unchanged.
            autoTranslation?.let {
                setTranslation(it.name2ISO)
            }
        }
    }

    override fun getData(): Observable<List<FlowBlock>> {
        if (!firstLoading) {
            setAutoTranslationIfNeeded()
        }
        // Translation is loaded only after the first load and only with an ISO set, which the
        // auto-translation step above may just have set.
        return (if (!firstLoading && mTranslationIso != null) loadTranslation() else localArticles).flatMapObservable {
            if (!firstLoading && mTranslationIso != null) {
                ServiceLocator.getInstance().analyticsTracker.PR_Translated_Issue(issueLayout.myLibraryItem.cid,
                        issueLayout.myLibraryItem.issueDateString,
                        mTranslationIso!!,
                        issueLayout.myLibraryItem.languageIso)
            }

            loaded = true
            val views = LinkedList<FlowBlock>()
            var lastPart: String? = null
            val lastIds = HashSet<String>()

            // Each article takes its page and issue from the layout original, or an empty Page and
            // Issue when none matches, so every article has a page to read the section from.
            it.forEach {
                val originalArticle = getOriginalArticle(it)
                val page = originalArticle?.mPage ?: Page()
                it.mPage = page
                it.mIssue = originalArticle?.mIssue ?: Issue()
                val part = page.section
                // A section header starts each new section; duplicates are tracked per section
                if (!TextUtils.equals(lastPart, part)) {
                    lastPart = part
                    views.add(SectionView(part, page.getNumber()))
                    lastIds.clear()
                }
                val baseId = it.baseLongArticleId
                if (!lastIds.contains(baseId)) {
                    if (it.topImage == null) {
                        it.topImage = layoutManager.findBestImage(it)
                    }
                    views.add(ArticleCardView(it, ArticleCardView.Config(true, true, true, true, false, false, false)))
                    lastIds.add(baseId)
                }
            }
            Observable.just(views)
        }
    }

    override fun isAtEnd(): Boolean = loaded

    /**
     * Returns true on the first call only, and after that call getData may translate.
     */
    fun needToReloadAfterInitialLoading(): Boolean {
        val returnValue = firstLoading
        firstLoading = false
        return returnValue
    }

    val originalLanguage: TranslationLanguages.Translation
        get() {
            val iso = libraryItem.languageIso
            // Uses the locale display name when an ISO code is present, and otherwise the item's
            // language text.
            val display = if (libraryItem.languageIso == null) libraryItem.language else Locale(libraryItem.languageIso).displayName
                    ?: libraryItem.language
            return TranslationLanguages.Translation(iso, display)
        }

    val translationLanguage: TranslationLanguages.Translation?
        get() {
            return mTranslationIso?.let {
                // An empty ISO counts as no translation.
                if (it.isNotEmpty()) TranslationLanguages.Translation(it, Locale(it).displayName) else null
            }
        }

    override fun onDataReady(data: List<FlowBlock>): Observable<List<FlowBlock>> {
        return Observable.just(data)
    }

    override fun reset() {
        // Clears loaded so that isAtEnd is false until the next getData emission.
        loaded = false
    }
}
