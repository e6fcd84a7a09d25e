/*
 * Loads the article for the details screen and reports progress through effects, not state. The
 * article is either passed in or fetched by id. init picks the source. A fetched article flows
 * into initWithArticle, which emits ArticleLoaded and may ask the provider for similar stories on
 * the io scheduler. Every Rx subscription goes into one CompositeDisposable, which is disposed in
 * onCleared. The state stays Idle.
 */
package com.evsanor.dravino.android.fragment

import com.evsanor.dravino.android.base.BaseViewModel
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.crashreporting.CrashReportService
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.net.ArticleService
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.OnlineFeedDataProviderFactory
import com.evsanor.dravino.android.utils.extensions.isNotNullNorEmpty
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class ArticleDetailsViewModel(
    private val crashReportService: CrashReportService,
    private val serviceManager: ServiceManager
) : BaseViewModel<
        ArticleDetailsContract.Action,
        ArticleDetailsContract.State,
        ArticleDetailsContract.Effect
        >() {

    private val subscription = CompositeDisposable()

    // Set only in initWithArticle. Reading it earlier throws, which is why init checks
    // isInitialized before reusing it.
    lateinit var article: Article

    // Taken from OnlineFeedDataProviderFactory when the view model is built, and public so callers
    // can reach the same provider used for related stories.
    val provider: DataProvider = OnlineFeedDataProviderFactory.provider

    private fun initWithArticle(article: Article) {
        this.article = article
        setEffect(ArticleDetailsContract.Effect.ArticleLoaded)
        // Null lists count as zero. For example, 2 loaded related articles against 5 previews
        // gives 2 < 5 and starts the fetch. An article with no previews never fetches.
        val articlesCount = article.relatedArticles?.size ?: 0
        val previewsCount = article.relatedArticlePreviews?.size ?: 0
        // Fetch the full related stories only when some previews are not loaded yet
        if (articlesCount < previewsCount) {
            subscription.add(provider.getSimilarStories(article)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            {
                                // Success only sends this effect. An error is logged and the view
                                // gets no effect.
                                setEffect(ArticleDetailsContract.Effect.RelatedStoriesLoaded)
                            },
                            {
                                Timber.e(it)
                            }
                    ))
        }
    }

    // Fetches from the primary service off the main thread. Success reuses initWithArticle, so the
    // related-story check runs for fetched articles too.
    private fun initWithArticleId(articleId: String) {
        val task = ArticleService.getArticle(serviceManager.primaryService, articleId)
                .subscribeOn(Schedulers.io())
        subscription.add(task
                .subscribe(
                        { initWithArticle(it) },
                        {
                            Timber.e(it)
                            // A failed fetch closes the screen, since there is no article to show.
                            setEffect(ArticleDetailsContract.Effect.CloseWithErrorMessage)
                        }
                ))
    }

    override fun handleAction(event: ArticleDetailsContract.Action) {

    }

    // Sources are tried in order: a passed article, then a non-empty id, then an article this view
    // model already holds. If none applies, a handled exception is reported and no effect is sent.
    fun init(article: Article?, articleId: String?) {
        when {
            article != null -> {
                initWithArticle(article)
            }
            articleId.isNotNullNorEmpty() -> {
                initWithArticleId(checkNotNull(articleId))
            }
            // A fragment made again with neither gets the article this view model already holds.
            this::article.isInitialized -> {
                setEffect(ArticleDetailsContract.Effect.ArticleLoaded)
            }
            else -> {
                crashReportService.sendHandledException(
                        IllegalStateException(
                                "ArticleDetailsViewModel: article and articleId are null"
                        )
                )
            }
        }
    }


    override fun createInitialState(): ArticleDetailsContract.State {
        return ArticleDetailsContract.State.Idle
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels any pending article or related-story request started by this view
        // model.
        subscription.dispose()
    }
}
