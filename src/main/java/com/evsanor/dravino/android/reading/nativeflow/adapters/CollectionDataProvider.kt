/*
 * Pages through a collection's feed from CollectionsService, turning each JSON reply into flow
 * blocks and keeping a continuation token so the next getData call asks for the following page.
 * The feed getter reads tailToken when it is called and parses the reply on the computation
 * scheduler. An empty page sets atEnd and may add an end-of-stream block; otherwise the items are
 * converted. reset clears both fields to start over, and onDataReady fills missing top images and
 * preloads them with Glide.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters

import com.bumptech.glide.Glide
import com.google.gson.JsonArray
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.graphics.glide.ArticleImageLoaderFactory
import com.evsanor.dravino.android.core.net.CollectionsService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.EndOfStreamView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.model.Collection
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException

open class CollectionDataProvider @JvmOverloads constructor(
    service: Service?,
    private val profileId: String?,
    val collection: Collection?,
    private val enableVerification: Boolean = false,
    private val removePageSets: Boolean = false
) : DataProvider(service) {

    /**
     * Open so subclasses can drop the EndOfStreamView added on an empty page; atEnd is set either
     * way.
     */
    open val needEndOfStream = true
    private var atEnd = false
    /**
     * Empty means the first page. It changes only when a reply carries a non-null LastToken, so a
     * reply without one makes the next call send the previous token again.
     */
    private var tailToken: String = ""
    /**
     * Must be assigned before onDataReady runs while the network is available, or the lateinit
     * access throws UninitializedPropertyAccessException.
     */
    lateinit var mLayoutManager: ArticlePreviewLayoutManager

    override fun getViewType(): String = "bookmarks"
    override fun getData(): Observable<List<FlowBlock>> = feed

    override fun isAtEnd(): Boolean = atEnd

    init {
        ServiceLocator.getInstance().serviceComponent.inject(this)
    }

    /**
     * Clearing both lets getData start from the first page again, even after the end was reached.
     */
    override fun reset() {
        tailToken = ""
        atEnd = false
    }

    override fun getItemsRequestParams(): HashMap<String, String?> =
        hashMapOf("socialProfileId" to profileId)

    /**
     * Each access builds a new Observable with the token current at that moment, so two getData
     * calls made before the first reply arrives send the same token.
     */
    private val feed: Observable<List<FlowBlock>>
        get() = CollectionsService.getFeed(profileId, collection?.id, enableVerification, tailToken)
            .onTerminateDetach()
            .observeOn(Schedulers.computation())
            .flatMapObservable { jsonElement ->
                val jsonObject = jsonElement.asJsonObject

                // A reply without Items, or whose Items is not an array, falls through to the
                // IOException error.
                if (jsonObject.has("Items")) {
                    val meta = jsonObject.get("Meta").getAsJsonObject()
                    if (meta.has("LastToken")) {
                        if (!meta.get("LastToken").isJsonNull) {
                            // For example, a reply with Meta.LastToken "abc" makes the next
                            // request send "abc".
                            tailToken = meta["LastToken"].asString
                        }
                    }

                    val element = jsonObject.get("Items")
                    if (element.isJsonArray) {
                        val items: JsonArray = element.getAsJsonArray()
                        if (items.size() == 0) {
                            atEnd = true
                            val list = ArrayList<FlowBlock>()
                            if (needEndOfStream) {
                                list.add(EndOfStreamView())
                            }
                            return@flatMapObservable Observable.just(list)
                        }

                        // Blocks of type 8 are removed only when removePageSets is true; all other
                        // blocks pass unchanged.
                        return@flatMapObservable convertToFlowObjectList(items)
                            .map { list: List<FlowBlock> ->
                                list.filterNot { removePageSets && it.type == 8 }
                            }
                            .toObservable()
                    }
                }

                return@flatMapObservable Observable.error(IOException("Something went wrong"))

            }

    /**
     * When offline, the blocks pass through untouched. Otherwise each ArticleCardView in result
     * that has no topImage gets the image from mLayoutManager.findBestImage, and a Glide preload
     * starts for it. Articles with no image found keep a null topImage. The work runs on the
     * Android main thread through subscribeOn.
     */
    override fun onDataReady(result: List<FlowBlock>): Observable<List<FlowBlock>> {
        // Assign missing top images and preload them once data is ready
        return super.onDataReady(result).flatMap { flowBlocks ->
            if (!NetworkConnectionManager.isNetworkAvailable()) {
                return@flatMap Observable.just(flowBlocks)
            }

            Observable.fromCallable {
                result.forEach {
                    if (it is ArticleCardView) {
                        val article = it.article
                        if (article.topImage == null) {
                            val image = mLayoutManager.findBestImage(article)
                            if (image != null) {
                                article.topImage = image
                                Glide.with(ServiceLocator.getInstance().context)
                                    .load(ArticleImageLoaderFactory.createOnlineLoader(image))
                                    .preload()
                            }
                        }
                    }
                }
                // Emits the list from super.onDataReady after the articles in result have been
                // changed in place.
                flowBlocks
            }.subscribeOn(AndroidSchedulers.mainThread())
        }
    }
}
