package com.evsanor.dravino.android.utils

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** Performs HEAD request and returns content length, or -1 if the response is not OK. */
@Throws(IOException::class)
fun getContentLength(url: String): Int {
    val connection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
    connection.requestMethod = "HEAD"
    return if (connection.responseCode == HttpURLConnection.HTTP_OK) {
        // Also -1 when the length header is missing or above Int range, so -1 doesn't always mean
        // a non-OK response.
        connection.contentLength
    } else {
        -1
    }
}
