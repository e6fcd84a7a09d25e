/*
 * Sends XML requests by HTTP POST and turns the XML reply into a success or error response.
 * sendRequest checks the request and the network, then picks a URL: first an explicit argument,
 * then the request's service URL, then the host resolver's URL for the ServiceMapper's current
 * service. It posts a body built from the app info, push id, locale and package name, then parses
 * the reply. sendRequestAsync runs the same call on the IO scheduler.
 */
package com.evsanor.dravino.android.network.requesthelper

import android.content.Context
import android.net.TrafficStats
import android.text.TextUtils

import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.evsanor.dravino.android.network.NetworkManager
import com.evsanor.dravino.android.network.config.GeneralAppInfo
import com.evsanor.dravino.android.network.config.HostResolver
import com.evsanor.dravino.android.network.request.DqActivation
import com.evsanor.dravino.android.network.request.DqRequest
import com.evsanor.dravino.android.network.request.DqResponse
import com.evsanor.dravino.android.network.request.Error
import com.evsanor.dravino.android.network.request.Success
import com.evsanor.dravino.android.utils.extensions.wait
import com.evsanor.dravino.android.utils.xml.XmlNode

import timber.log.Timber
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

class DqRequestHelper(
        context: Context,
        private val prHostResolver: HostResolver,
        private val networkManager: NetworkManager,
        private val serviceMapper: ServiceMapper,
        private val generalInfo: GeneralAppInfo,
        private val pushId: String,
        private val locale: Locale,
        private val packageName: String,
        private val fileLogger: HttpLoggingInterceptor.Logger
) {

    companion object {
        /**
         * Timeout in milliseconds, used for connect, read and write alike.
         */
        const val TIMEOUT = 30_000L
    }

    /**
     * Built once and reused for every call.
     */
    private val client = buildHttpClient()


    init {
        try {
            // This only probes for TLS support: if the algorithm is missing, Play services is
            // asked to install a newer security provider, and a failure there is only logged.
            SSLContext.getInstance("TLS")
        } catch (e: NoSuchAlgorithmException) {
            Timber.e(e)

            try {
                ProviderInstaller.installIfNeeded(context)
            } catch (e: Exception) {
                Timber.tag("ProvideInstaller").e(e)
            }

        }
    }

    private fun buildHttpClient() = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .addInterceptor(HttpLoggingInterceptor(fileLogger).setLevel(HttpLoggingInterceptor.Level.HEADERS))
            .build()


    /**
     * A missing command element gives null, the name attribute goes through fromString, and blank
     * or missing data becomes null.
     */
    private fun getCommand(node: XmlNode): DqCommand? {
        with(node.getChild("command")) {
            if (isNullNode()) {
                return null
            }

            val type = getAttribute("name").let { DqCommand.Type.fromString(it) }
            val data = getChildValue("data")?.trim()?.takeIf { it.isNotEmpty() }

            return DqCommand(type, data)
        }
    }

    /**
     * A non-empty serverUrl on the activation wins; otherwise the caller blocks until the resolver
     * stops running, then asks it for the selected service's URL.
     */
    private fun getServerUrl(service: DqActivation?): String? {

        if (!TextUtils.isEmpty(service?.serverUrl)) return service?.serverUrl

        // Block until the host resolver has finished resolving
        synchronized(prHostResolver) {
            while (prHostResolver.isRunning()) {
                try {
                    // Waits in rounds of 60000 and rechecks isRunning; an interrupt is logged and
                    // the loop goes on, so the method returns only after the resolver stops.
                    prHostResolver.wait(60000)
                } catch (e: InterruptedException) {
                    Timber.e(e)
                }

            }
        }

        return prHostResolver.getServerUrl(serviceMapper.getService())
    }

    fun sendRequestAsync(request: DqRequest, serverUrl: String? = null): Single<DqResponse> {
        return Single.fromCallable { sendRequest(request, serverUrl) }
                .subscribeOn(Schedulers.io())
    }

    @Throws(IOException::class)
    fun sendRequest(request: DqRequest, serverUrl: String? = null): DqResponse {
        // Tags this thread's socket traffic for Android network statistics.
        TrafficStats.setThreadStatsTag(1);
        request.check()

        // No network, or a transport error from execute, throws IOException, while a missing URL
        // or a failed parse returns an Error response.
        if (!networkManager.isNetworkAvailable()) {
            throw IOException("No network connection")
        }

        var url = serverUrl
        // An empty string counts as no explicit URL.
        if(TextUtils.isEmpty(serverUrl)){
            url = getServerUrl(request.service)
        }

        if(url == null){
            return DqResponse(Error(IOException("No server url")))
        }

        val httpRequest = Request.Builder()
                .url(url)
                .post(
                        request.buildRequestBody(generalInfo, pushId, locale, packageName).toRequestBody("text/xml".toMediaTypeOrNull()))
                .build()

        val response: Response = FirebasePerfOkHttpClient.execute(client.newCall(httpRequest))
        return try {
            response
                    .let {
                        it.body?.byteStream()
                    }
                    .let { stream ->
                        val node = XmlNode().apply { parse(stream) }
                        // The result is the response child, while the command is read from the
                        // root node.
                        node.getChild("response") to getCommand(node)
                    }
                    .let { (result, command) ->
                        DqResponse(Success(result, command))
                    }
        } catch (e: Exception) {
            Timber.e(e)
            DqResponse(Error(e))
        } finally {
            // Closes the body after both success and parse failure.
            response.body?.close()
        }
    }
}
