/*
 * Supplies client configuration as RxJava Singles on the io scheduler: thumbnail and image base
 * URLs, a name-to-text config map, and JSON client config. Each XML fetch builds an
 * HttpRequestHelper, registers element listeners on its response tree, calls sendRequest, then
 * returns what the listeners collected. The thumbnail and image lookups fall back to built-in
 * defaults on error and pass through CacheRetry keyed by service name. Every thumbnail pick is
 * also pushed into cachedThumbnailUrl.
 */
package com.evsanor.dravino.android.core.net

import com.evsanor.dravino.android.di.ServiceLocator

import android.text.TextUtils
import com.google.gson.JsonElement
import com.evsanor.dravino.android.core.NDWrapper
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.rx.CacheRetry
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.Random

object ClientConfigService {
    /**
     * Replays the latest thumbnail URL chosen by getThumbnailUrl and holds an empty string until
     * the first pick.
     */
    @JvmStatic
    val cachedThumbnailUrl: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    private val DEFAULT_THUMBS = listOf("https://cdn-img.newsapp.example/media/docserver/getimage.aspx")
    private const val DEFAULT_IMAGES = "https://cdn-res.newsapp.example/res/en-us/g3/t259784075/images/"

    @JvmStatic
    val imageServerUploadUrl: String
        get() = "https://img.newsapp.example/upload/"

    @JvmStatic
    val imageAvatarUrl: String
        get() = "https://www.newsapp.example/"

    /**
     * Get thumbnail url.
     *
     * @param service Service
     * @return List of thumbnail urls.
     */
    private fun getThumbnailUrls(service: Service?): Single<List<String>> {
        // The error fallback sits before CacheRetry, so that transformer receives the default list
        // instead of an error.
        return Single.fromCallable { fetchThumbnailUrls(service) }
            .subscribeOn(Schedulers.io())
            .onErrorReturnItem(DEFAULT_THUMBS)
            .compose(CacheRetry.instance(service?.name + "/getThumbnailUrls"))
    }

    @JvmStatic
    fun getThumbnailUrl(service: Service?): Single<String> {
        // Picks one entry at random, e.g. index 0 to 2 for three URLs; an empty list yields the
        // first default.
        return getThumbnailUrls(service).map { strings ->
            val url = if (strings.isEmpty()) DEFAULT_THUMBS[0] else strings[Random().nextInt(strings.size)]
            cachedThumbnailUrl.onNext(url)
            url
        }
    }

    private fun fetchThumbnailUrls(service: Service?): List<String> {
        val items = ArrayList<String>()

        val req = HttpRequestHelper("get-thumbnail-urls").setAppendAuthInfo(false)

        // Collects each distinct, non-empty thumbnail url
        req.responseElement
            .getChild("thumbnailUrls")
            .getChild("thumbnailUrl")
            .setEndTextElementListener { url ->
                if (!TextUtils.isEmpty(url) && !items.contains(url)) {
                    items.add(url!!)
                }
            }

        // Listeners are attached before sending so that items holds the collected URLs when it is
        // returned.
        req.sendRequest(service)
        return items
    }

    @JvmStatic
    fun getImagesUrls(service: Service?): Single<String> {
        return Single.fromCallable { fetchImagesUrl(service) }
            .subscribeOn(Schedulers.io())
            .onErrorReturnItem(DEFAULT_IMAGES)
            .compose(CacheRetry.instance(service?.name + "/getImagesUrls"))
    }

    private fun fetchImagesUrl(service: Service?): String {
        // getImagesUrls' error fallback turns this exception into DEFAULT_IMAGES.
        if (service == null) {
            throw IllegalArgumentException("Service is null")
        }

        // Seeded with the default so that a response without an images-url element still returns
        // DEFAULT_IMAGES.
        val result = NDWrapper<String>(DEFAULT_IMAGES)
        val req = HttpRequestHelper("get-images-url")

        req.responseElement
            .getChild("images-url")
            .setEndTextElementListener { value -> result.value = value }

        req.sendRequest(service)
        return result.value
    }

    fun appConfig(service: Service): Single<Map<String, String>> {
        // Unlike the URL lookups, errors here reach the subscriber with no fallback or CacheRetry.
        return Single.fromCallable { fetchAppConfig(service) }
            .subscribeOn(Schedulers.io())
    }

    private fun fetchAppConfig(service: Service): Map<String, String> {
        val req = HttpRequestHelper("get-config")

        val currentAttribute = NDWrapper<String>()
        val result = LinkedHashMap<String, String>()

        // The "name" attribute of each <string> element keys its text content
        req.responseElement
            .getChild("string")
            .setEndTextElementListener { bodyStr -> result[currentAttribute.value] = bodyStr!! }
        // The start listener records each element's name before its end listener stores the text,
        // e.g. <string name="a">1</string> gives a=1. Duplicate names keep the later text, and
        // LinkedHashMap keeps response order.
        req.responseElement
            .getChild("string")
            .setStartElementListener { attrs -> currentAttribute.value = attrs.getValue("name") }

        req.sendRequest(service)
        return result
    }

    /**
     * Load client configuration
     */
    @JvmStatic
    fun loadClientConfig(): Single<JsonElement> {
        // Always targets the primary service and is cached under the fixed key v1/clientconfig.
        return JsonRequestHelper(ServiceLocator.getInstance().serviceManager.primaryService, "v1/clientconfig").get().compose(CacheRetry.instance("v1/clientconfig"))
    }

    /**
     * Makes the same JSON request as loadClientConfig, but for the given service and without
     * CacheRetry.
     */
    @JvmStatic
    fun config(service: Service?): Single<JsonElement> = JsonRequestHelper(service, "config").get()
}
