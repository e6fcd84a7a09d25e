/*
 * Fetches image bytes for Glide from a URL that arrives later: loadData subscribes to the model's
 * Single, opens an HTTP connection for the emitted string and passes the response stream to
 * Glide's callback. The subscription, connection and stream are kept in fields so that cleanup can
 * dispose, disconnect and close them once Glide is done.
 */
package com.evsanor.dravino.android.core.graphics.glide.rx.url

import android.text.TextUtils
import com.bumptech.glide.util.ContentLengthInputStream
import com.bumptech.glide.Priority
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.data.DataFetcher
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import timber.log.Timber
import com.bumptech.glide.load.DataSource
import io.reactivex.disposables.Disposable
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

internal class RxUrlFetcher(private val model: RxUrlLoadModel) : DataFetcher<InputStream> {
    private var subscription: Disposable? = null
    private var urlConnection: HttpURLConnection? = null
    private var stream: InputStream? = null
    private var isCancelled = false

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        // The connection opens inside map, so it runs on whatever thread the source Single emits
        // on; no scheduler is set here.
        subscription = model.source.map {
            loadDataWithRedirects(URL(it))
        }.subscribe { data, throwable ->
            if (data != null) {
                callback.onDataReady(data)
            } else {
                // Errors from the Single or from the connection, including a non-200
                // HttpException, reach Glide wrapped in a plain Exception.
                callback.onLoadFailed(Exception(throwable))
            }
        }
    }

    override fun cleanup() {
        subscription?.dispose()
        if (urlConnection != null) {
            urlConnection?.disconnect()
        }
        urlConnection = null
        if (stream != null) {
            try {
                stream?.close()
            }
            catch (e: IOException) {
                Timber.e(e)
            }

        }
        stream = null
    }

    override fun cancel() {
        // loadDataWithRedirects reads this flag after connecting, so a cancel during connection
        // setup stops the request before the status is read.
        isCancelled = true
        subscription?.dispose()
    }

    override fun getDataClass(): Class<InputStream> = InputStream::class.java

    override fun getDataSource(): DataSource = DataSource.REMOTE

    private fun getStreamForSuccessfulRequest(urlConnection: HttpURLConnection): InputStream? {
        // With no Content-Encoding header, reads are checked against the declared Content-Length;
        // encoded bodies are returned unwrapped.
        return if (TextUtils.isEmpty(urlConnection.contentEncoding)) {
            val contentLength = urlConnection.contentLength
            ContentLengthInputStream.obtain(urlConnection.inputStream, contentLength.toLong())
        } else {
            urlConnection.inputStream
        }
    }

    private fun loadDataWithRedirects(url: URL): InputStream? {
        val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
        this.urlConnection = connection
        connection.apply {
            // Connect and read timeouts are 30000 ms, or 30 seconds each.
            connectTimeout = 30000
            readTimeout = 30000
            useCaches = false
            doInput = true
            instanceFollowRedirects = true
            connect()
            stream = inputStream
            if (isCancelled) return null
            val statusCode = responseCode
            if (statusCode != 200) {
                throw HttpException(responseMessage, statusCode)
            }
        }
        return getStreamForSuccessfulRequest(connection)
    }
}
