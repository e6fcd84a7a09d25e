/*
 * Uploads reading statistics, passed in as a JSON string, by POSTing them to an endpoint chosen by
 * type. pushStatistics gets an online token for the primary online service and builds the URL. It
 * then opens a configured HttpURLConnection, writes the body and compares the response code with
 * okResponseCode. Empty input, an empty token or URL, a token retrieval failure and an IOException
 * all end as false rather than being thrown.
 */
package com.evsanor.dravino.android.core.net

import android.text.TextUtils
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.evsanor.dravino.android.core.ServiceReachability
import com.evsanor.dravino.android.core.resources.ResourceUrl
import com.evsanor.dravino.android.di.ServiceLocator
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import timber.log.Timber
class ReadArticlesApi(private val reachability: ServiceReachability) {
    companion object {
        private const val RESPONSE_CODE_NO_CONTENT = 204
        private const val CONNECTION_CONNECT_TIMEOUT = 30000
        private const val CONNECTION_READ_TIMEOUT = 30000

        /**
         * Type 4 goes to the book event endpoint and expects 200; every other type expects 204, so
         * okResponseCode(1) is 204.
         */
        fun okResponseCode(type: Int): Int {
            return if (type == 4) 200 else RESPONSE_CODE_NO_CONTENT
        }
    }

    @Throws(IOException::class)
    private fun createConnectionInstance(connectionUrl: String): HttpURLConnection {
        // Firebase Performance instruments the connection so the request is measured. Caching is
        // off, and connect and read each time out after 30 seconds.
        val connection = FirebasePerfUrlConnection.instrument(URL(connectionUrl).openConnection()) as HttpURLConnection
        connection.useCaches = false
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Accept-Encoding", "gzip, deflate")
        connection.setRequestProperty("Accept", "application/json, text/javascript, */*; q=0.01")
        connection.setRequestProperty("Accept-Language", JsonRequestHelper.getAcceptLanguage(Locale.getDefault()))
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("User-Agent", ServiceLocator.getInstance().generalInfo.draviNoBrowserString)
        connection.connectTimeout = CONNECTION_CONNECT_TIMEOUT
        connection.readTimeout = CONNECTION_READ_TIMEOUT

        return connection
    }

    fun pushStatistics(type: Int, statistics: String): Boolean {
        if (TextUtils.isEmpty(statistics)) return false

        val service = ServiceLocator.getInstance().serviceManager.primaryOnlineService
        val token = try {
            AuthService.getOnlineToken(service)
        } catch (e: AuthService.TokenRetrievalException) {
            Timber.e(e)
            return false
        }

        // An empty token stops the upload before any URL is built or connection opened.
        if (TextUtils.isEmpty(token)) return false

        val serviceUrl = if (type == 4) {
            ResourceUrl.BOOK_EVENT_SERVICES.getServiceUrl(token, "v1/collect/batch")
        } else {
            ResourceUrl.ONLINE_SERVICES.getServiceUrl(service, token, "ReadArticles/Add")
        }

        // An empty URL from getServiceUrl also ends as false without opening a connection.
        if (TextUtils.isEmpty(serviceUrl)) return false

        var connection: HttpURLConnection? = null

        try {
            connection = createConnectionInstance(serviceUrl)

            // Writes to the connection
            connection!!.getOutputStream().writer(charset = charset("UTF-8"))
                .use {
                    // The use block closes the writer and its stream after writing, which finishes
                    // the request body before responseCode is read.
                    it.write(statistics)
                }

            // Check the response code against the one expected for this type
            val responseCode = connection.responseCode

            return responseCode == okResponseCode(type)
        } catch (e: IOException) {
            Timber.e(e)
            return false
        } finally {
            // Runs on every exit, including the returns inside try; connection stays null and
            // nothing is closed if opening failed.
            connection?.disconnect()
        }
    }

}
