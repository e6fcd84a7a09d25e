/*
 * Pages through the MyPublicationFeedService feed with a continuation token, using lower-case JSON
 * keys and no block filtering. Each getData call sends the current tailToken and parses the reply
 * on the computation scheduler. The reply's items are converted to blocks. A null or empty items
 * value instead sets atEnd and emits a single end-of-stream block. reset returns to the first
 * page.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.net.MyPublicationFeedService
import com.evsanor.dravino.android.reading.nativeflow.blocks.EndOfStreamView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.IOException

class MyPublicationFeedDataProvider(service: Service?) : DataProvider(service) {

    private val api: MyPublicationFeedService = MyPublicationFeedService()
    /**
     * Empty on the first request. It is replaced only by a non-null lastToken, so a reply without
     * one reuses the previous token.
     */
    private var tailToken: String = ""
    private var atEnd: Boolean = false

    override fun getViewType(): String = "bookmarks"
    override fun getData(): Observable<List<FlowBlock>> = feed

    private val feed: Observable<List<FlowBlock>>
        get() {
            return api.getFeed(mService, tailToken).onTerminateDetach()
                .observeOn(Schedulers.computation())
                .flatMapObservable {
                    val jsonObject = it.asJsonObject
                    // A reply without an items key, or whose items is neither null nor an array,
                    // ends in the IOException error.
                    if (jsonObject.has("items")) {

                        val meta = jsonObject.get("meta").asJsonObject
                        if (meta.has("lastToken") && !meta.get("lastToken").isJsonNull) {
                            tailToken = meta.get("lastToken").asString
                        }

                        val jsonArray = jsonObject.get("items")
                        // A JSON null items value counts as the end of the stream, the same as an
                        // empty array.
                        if (jsonArray.isJsonNull) {
                            return@flatMapObservable endOfStream()
                        }

                        if (jsonArray.isJsonArray) {
                            val items = jsonArray.asJsonArray
                            if (items.size() == 0) {
                                return@flatMapObservable endOfStream()
                            }
                            return@flatMapObservable convertToFlowObjectList(items).toObservable()
                        }
                    }
                    return@flatMapObservable Observable.error(IOException("Something went wrong"))
                }
        }

    /**
     * Always adds the end block; unlike the collection provider, there is no switch to leave it
     * out.
     */
    private fun endOfStream(): Observable<List<FlowBlock>> {
        atEnd = true
        val endBlock: List<FlowBlock> = arrayListOf(EndOfStreamView())
        return Observable.just(endBlock)
    }

    override fun isAtEnd(): Boolean {
        return atEnd
    }

    override fun reset() {
        atEnd = false
        tailToken = ""
    }
}
