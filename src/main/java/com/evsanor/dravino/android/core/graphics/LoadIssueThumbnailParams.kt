/*
 * Describes how to fetch an issue's front-page thumbnail. It picks a service that offers a
 * thumbnail URL template, builds a query string from the newspaper's cid, issue date, versions and
 * requested size, and joins base URL and query into a Glide bitmap request. The chosen service and
 * base URL are recomputed on every read, using blockingGet calls that block the calling thread.
 * The two-argument view request also attaches a smaller-width preview request built from a clone.
 */
package com.evsanor.dravino.android.core.graphics

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.graphics.glide.GlideThumbnailUrl
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class LoadIssueThumbnailParams (var newspaper : Newspaper) : NewspapersThumbnailParams() {

    /**
     * serviceId is left unset when ServiceLocator.getInstance().serviceManager.primaryService returns null.
     */
    constructor(info: NewspaperInfo) : this (
        Newspaper().apply {
            setCid(info.cid)
            latestIssueDate = info.date
            ServiceLocator.getInstance().serviceManager.primaryService?.let {
                serviceId = it.id
            }
        }
    )

    /**
     * Null when no service qualifies. Otherwise each read repeats the whole service search plus
     * one more blocking URL lookup.
     */
    private val baseUrl: String?
        get() = this.thumbnailService?.let {
            ClientConfigService.getThumbnailUrl(it).blockingGet()
        }

    private fun getThumbnailDate(issueDate: Date): String {
        // Locale.US keeps the digits of the yyyyMMdd date independent of the device locale.
        return SimpleDateFormat("yyyyMMdd", Locale.US).format(issueDate)
    }

    public override fun createRequest(view: View): RequestBuilder<Bitmap> {
        return createRequest(baseUrl, view)
    }

    /**
     * Snaps a positive height to the size chosen by ImageSizeResolver and returns
     * Integer.MIN_VALUE otherwise. getUrlParams only reads it when height is positive, so that
     * marker never reaches the query.
     */
    val requestImageHeight:Int
        get() = if (height > 0)
            ImageSizeResolver.findNearestByHeight(height)
        else
            Integer.MIN_VALUE

    val requestImageWidth:Int
        get() = if (width > 0)
            ImageSizeResolver.findNearestByWidth(width)
        else
            Integer.MIN_VALUE

    /**
     * Walks services in sortServices order and returns the first one that holds latestIssueDate
     * and has a non-empty thumbnail URL. Services not known to hold the date are tried afterwards
     * in the same order. A service that holds the date but has no URL is skipped entirely.
     */
    val thumbnailService:Service?
        get() {
            val serviceReachability = ServiceLocator.getInstance().serviceReachability
            val services = serviceReachability.sortServices(ArrayList(newspaper.services), null)
            val unknownIssueDateServices = ArrayList<Service>()
            for (service in services) {
                if (newspaper.serviceContainsDate(service, newspaper.latestIssueDate)) {
                    if (!TextUtils.isEmpty(ClientConfigService.getThumbnailUrl(service).blockingGet())) {
                        return service
                    }
                } else {
                    unknownIssueDateServices.add(service)
                }
            }
            for (service in unknownIssueDateServices) {
                if (!TextUtils.isEmpty(ClientConfigService.getThumbnailUrl(service).blockingGet())) {
                    return service
                }
            }
            return null
        }

    /**
     * Example: cid 7, no date, issue version 3, empty expunge version, and width and height of 0
     * give ?cid=7&page=1&v=3.
     */
    override fun getUrlParams(): String {
        val date = newspaper.latestIssueDate
        val query = StringBuilder("?cid=" + newspaper.cid)
        query.append("&page=1")

        if(date != null){
            query.append("&date=").append(getThumbnailDate(date))
        }
        query.append("&v=").append(newspaper.mIssueVersion)

        if (!TextUtils.isEmpty(newspaper.mExpungeVersion)) {
            query.append("&ver=").append(newspaper.mExpungeVersion)
        }

        if (width > 0) {
            query.append("&width=").append(requestImageWidth)
        }
        if (height > 0) {
            query.append("&height=").append(requestImageHeight)
        }
        return query.toString()
    }

    private fun createRequest(urlfromat : String?, view: View) : RequestBuilder<Bitmap> {
        return Glide.with(view)
                .asBitmap()
                .load(GlideThumbnailUrl.thumbnailUrl(urlfromat, urlParams))
    }

    /**
     * Builds the same URL as the view variant, but the Glide request is bound to the activity's
     * base context.
     */
    public fun createRequest(activity : Activity) : RequestBuilder<Bitmap> {
        return createRequest(baseUrl, activity)
    }

    private fun createRequest(urlfromat : String?, activity: Activity) : RequestBuilder<Bitmap> {
        return Glide.with(activity.baseContext)
                .asBitmap()
                .load(GlideThumbnailUrl.thumbnailUrl(urlfromat, urlParams))
    }

    // Adds a thumbnail request of the given width when thumbnailWidth is positive
    public fun createRequest(
        view: View,
        thumbnailWidth: Int
    ): RequestBuilder<Bitmap> {
        // Read once into a local because each read repeats the service search; the main and
        // preview requests then share the same base.
        val baseUrl = baseUrl
        var request = createRequest(baseUrl, view)
        if (thumbnailWidth > 0) {
            // The preview width is set on the clone rather than on this object, so this object's
            // own query string keeps its width.
            val params = clone() as LoadIssueThumbnailParams
            params.width = thumbnailWidth
            // Glide shows the preview request's result until the full-size request finishes.
            request = request.thumbnail(
                Glide.with(view)
                    .asBitmap()
                    .load(
                        GlideThumbnailUrl.thumbnailUrl(
                            baseUrl,
                            params.urlParams
                        )
                    )
            )
        }
        return request
    }
}
