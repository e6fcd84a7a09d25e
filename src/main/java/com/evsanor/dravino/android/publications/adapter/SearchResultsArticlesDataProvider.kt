/*
 * Feeds article search results from SearchViewModel into the flow adapter's paging. getData opens
 * a one-shot subject and asks the view model for more results. The LiveData observer then sends
 * only the blocks added since the previous page and completes that subject. An empty new page sets
 * isAtEnd so paging stops. The view model and lifecycle owner are held weakly, so any call does
 * nothing once the view model is gone.
 */
package com.evsanor.dravino.android.publications.adapter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.publications.model.ArticlesSearchResult
import com.evsanor.dravino.android.publications.vm.SearchViewModel
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import java.lang.ref.WeakReference

class SearchResultsArticlesDataProvider constructor(
        service: Service?,
        lifecycleOwner: WeakReference<LifecycleOwner>,
        private val vm: WeakReference<SearchViewModel>,
) : DataProvider(service) {

    /**
     * Set once, when an empty page arrives, and never cleared again, because reset does nothing.
     */
    private var isAtEnd: Boolean = false
    /**
     * Holds the subject for the latest getData call, so only that caller receives the next page.
     */
    private var newArticlesSubject: PublishSubject<List<FlowBlock>>? = null

    /**
     * Returns every item accumulated so far, not only the latest page.
     */
    private fun getViewModelArticles(): List<FlowBlock>? {
        return vm.get()?.getArticlesSearchResult()?.value?.data()?.items
    }

    /**
     * Ignores every state except Loaded.
     */
    private val articlesSearchResultObserver: Observer<Resource<ArticlesSearchResult>> =
            Observer {
                if (it is Resource.Loaded) {


                    var blocks: List<FlowBlock>? = it.data.items

                    // A null item list is treated as empty.
                    if (blocks == null){
                        blocks = mutableListOf()
                    }

                    // Keeps only the new tail of the list. For example, with 30 items and
                    // startOffset 20, the blocks from index 20 to 29 are sent.
                    blocks = blocks.subList(it.data.startOffset, blocks.size)

                    // A page with no new blocks marks the end. In that case the pending subject
                    // gets an empty batch, so the caller stops loading.
                    if (blocks.isEmpty()){
                        isAtEnd = true
                        newArticlesSubject?.onNext(emptyList())
                        newArticlesSubject?.onComplete()
                        return@Observer
                    }

                    // Each subject receives a single batch and then completes, so every page needs
                    // a fresh getData call.
                    newArticlesSubject?.onNext(blocks)
                    newArticlesSubject?.onComplete()
                }
            }

    /**
     * The observer is registered only if both the lifecycle owner and the view model still exist
     * at construction.
     */
    init {
        lifecycleOwner.get()?.let {
            vm.get()?.getArticlesSearchResult()?.observe(it, articlesSearchResultObserver)
        }
    }

    override fun clear() {
        super.clear()
        // Detaches the observer so the view model stops pushing results into this provider.
        vm.get()?.getArticlesSearchResult()?.removeObserver(articlesSearchResultObserver)
    }

    override fun isAtEnd(): Boolean = isAtEnd

    override fun reset() = Unit

    /**
     * Returns before any data arrives. The result comes later through the observer, and a second
     * call replaces the subject that is still waiting.
     */
    override fun getData(): Observable<List<FlowBlock>> {
        val subject = PublishSubject.create<List<FlowBlock>>()
        newArticlesSubject = subject
        vm.get()?.searchMoreArticles()
        return subject
    }

    /**
     * Keeps only the article cards, dropping sorting or load-more blocks. An empty list is
     * returned when there are no results.
     */
    override fun getLoadedArticles(): List<Article> {
        return getViewModelArticles()?.asSequence()?.filterIsInstance<ArticleCardView>()?.map { it.article }?.toList() ?: mutableListOf()
    }

    override fun getViewType(): String {
        return "search_article_list"
    }

    override fun getLoadedData(): List<FlowBlock> {
        return getViewModelArticles() ?: mutableListOf()
    }
}
