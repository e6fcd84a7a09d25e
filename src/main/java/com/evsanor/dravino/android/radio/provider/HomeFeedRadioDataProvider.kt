/*
 * Builds a list of playable radio articles from a feed's loaded blocks and moves through it one
 * article at a time. The init block reads the provider's current data, keeps only articles that
 * have a language, picks the starting index and emits a HomeFeedRadioItem on mSubject. The next
 * and previous methods move currentPosition, announce the change through changeArticle, and fetch
 * more pages near either end of the list. Those pages are merged into the same articles list.
 * Section methods are empty stubs.
 */
package com.evsanor.dravino.android.radio.provider

import com.google.gson.JsonElement
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.radio.events.ArticleChangedEvent
import com.evsanor.dravino.android.radio.events.NextArticle
import com.evsanor.dravino.android.radio.events.PrevArticle
import com.evsanor.dravino.android.radio.events.Unknown
import com.evsanor.dravino.android.radio.model.HomeFeedRadioItem
import com.evsanor.dravino.android.radio.model.RadioArticle
import com.evsanor.dravino.android.reading.nativeflow.adapters.BookmarksDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.TwoWayDataProvider
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import android.text.TextUtils

class HomeFeedRadioDataProvider(
    private val articleId: String?,
    private val provider: DataProvider,
    private val baseAudioUrl: String?
) : RadioDataProvider() {

    /**
     * Shared by all methods. It grows at the end as next pages arrive and at the front as previous
     * pages arrive.
     */
    private val articles = arrayListOf<RadioArticle>()

    /**
     * Index into articles. It must be shifted whenever items are inserted in front of it.
     */
    private var currentPosition = 0



    init {
        mDisposable.add(
            Single.fromCallable {
                // Bookmarked lists are flattened without related stories. Other feeds include
                // them.
                extractArticles(provider.loadedData, !(provider is BookmarksDataProvider))
            }
                .map { radioArticles ->
                    radioArticles.filterTo(arrayListOf()) { radioArticle ->
                        !TextUtils.isEmpty(radioArticle.article?.let { article -> article.languageIso })
                    }
                }
                .subscribe(Consumer { radioArticles ->
                    // Start from the article matching articleId, or from the first one
                    val index = radioArticles.indexOfFirst { it.article?.radioBaseRegionId == articleId }
                    // indexOfFirst gives -1 when no article matches. For example, a match at index
                    // 3 starts playback there, and no match starts at 0.
                    currentPosition = if (index != -1) index else 0
                    articles.addAll(radioArticles)
                    // Every accessor indexes articles directly, so an empty result is reported as
                    // an error on mSubject.
                    if (articles.isEmpty()) {
                        mSubject.onError(RuntimeException("Empty provider!"))
                    }
                    mSubject.onNext(HomeFeedRadioItem())
                }, Functions.ERROR_CONSUMER)
        )
    }

    private fun extractArticles(flowObjects: List<FlowBlock>, withRelatedStories: Boolean): List<RadioArticle> {
        return flowObjects
            .filterIsInstance(ArticleCardView::class.java)
            .map { cardView -> cardView.article }
            .flatMap {
                if (withRelatedStories) {
                    // Each card's article is followed by its related articles. For example, card A
                    // with related B and C yields A, B, C.
                    it.run { arrayListOf(it).apply { it.mRelatedArticles?.let { related -> addAll(related) } } }
                } else {
                    arrayListOf(it)
                }
            }
            .map { RadioArticle(baseAudioUrl, it) }
    }

    override fun getCurrentArticle(): RadioArticle {
        // Throws if articles is empty or not yet filled.
        return articles[currentPosition]
    }

    override fun getCurrentArticleKey(): String {
        return currentArticle.key
    }

    override fun getEnriches(): JsonElement? {
        return articles[currentPosition].article?.enriches
    }

    override fun isUseTts(): Boolean {
        return ServiceLocator.getInstance().userSettings.isLocalTTsEngine
    }

    override fun saveState() = Unit

    override fun isLimitedAccess(currentFrameDuration: Int, currentArticleId: String?): Boolean {
        return false
    }

    override fun playCurrentArticle() {
        changeArticle(ArticleChangedEvent(articles[currentPosition], Unknown))
    }

    override fun playNextArticle(manual: Boolean) {
        if (!manual) {
            // Only automatic advances consult beforeNextArticleListener. Manual skips always
            // proceed.
            if (!beforeNextArticleListener.shouldPlayNextArticle(articles[currentPosition])) {
                return
            }
        }
        // On the last loaded article nothing happens.
        if (currentPosition < articles.size - 1) {
            changeArticle(ArticleChangedEvent(articles[++currentPosition], NextArticle))

            // Prefetches once the new position is within two of the end. For example, with 10
            // articles, moving to index 8 or 9 requests the next page. Appending leaves
            // currentPosition valid.
            if (currentPosition >= articles.size - 2) {
                mDisposable.add(
                    provider.dataNext
                        .map {list ->
                            extractArticles(list,!(provider is BookmarksDataProvider))
                                .filter { !TextUtils.isEmpty(it.article?.languageIso) }
                        }
                        .subscribe(Consumer { list ->
                            articles.addAll(list)
                        }, Consumer<Throwable> { ServiceLocator.reportRxError(it) })
                )
            }
        }
    }

    override fun playNextArticleIfExists() {
        playNextArticle(false)
    }

    override fun playPrevArticle() {
        if (currentPosition != 0) {
            changeArticle(ArticleChangedEvent(articles[--currentPosition], PrevArticle))

            // Near the front, earlier pages are loaded, but only when the provider is a
            // TwoWayDataProvider. Related stories are not expanded here.
            if (currentPosition <= 2) {
               val dp = provider as? TwoWayDataProvider
                dp?.let {
                    mDisposable.add(
                        dp.getDataPrev()
                            .map {list ->
                                extractArticles(list,false)
                                    .filter { !TextUtils.isEmpty(it.article?.languageIso) }
                            }
                            .subscribe(Consumer { list ->
                                articles.addAll(0,list)
                                // Keeps the index on the same article after prepending. For
                                // example, at index 1 with 5 articles inserted, the index becomes
                                // 6.
                                currentPosition += list.size
                            }, Consumer<Throwable> { ServiceLocator.reportRxError(it) })
                    )
                }

            }

        }
    }




    /**
     * Sections are not supported, so these return null or 0, or do nothing.
     */
    override fun getSections(): Nothing? {
        return null
    }

    override fun getSectionArticles(sectionIndex: Int): Nothing? {
        return null
    }

    override fun gotoSection(sectionID: Int) {

    }

    override fun getCurrentSection(): Int {
        return 0
    }



    override fun getCurrentArticleIndex(): Int {
        return currentPosition
    }

    override fun getOriginalLanguage(): String {
        return currentArticle.article?.originalLanguageIso ?: ""
    }

    override fun getLanguage(): String {
        // Reports a fixed language regardless of the article. getOriginalLanguage uses the
        // article's own value.
        return "en"
    }

    override fun playNextSection() {

    }

    override fun playPrevSection() {

    }

    override fun isLastArticle(): Boolean {
        // True only for the end of what is loaded so far. A pending next page can still extend the
        // list.
        return currentPosition == articles.size - 1
    }

    override fun isFirstArticle(): Boolean {
        return currentPosition == 0
    }
}
