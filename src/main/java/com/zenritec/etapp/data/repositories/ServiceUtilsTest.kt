/*
 * Checks whether a server answers by sending a HEAD request to a fixed feed path under the given
 * base URL, and reports reachability as a Boolean.
 */
package com.zenritec.etapp.data.repositories

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.OkHttpClient
import okhttp3.Request

object ServiceUtilsTest {
    /**
     * baseurl needs a trailing slash, since the relative path is joined by plain string
     * concatenation.
     */
    suspend fun testConnection(baseurl: String): Boolean {

            val client =
                OkHttpClient.Builder()
                    .build()

            // HEAD asks for status and headers only, with no body.
            val request = Request.Builder()
                .url(baseurl + "servicios/feeds/menu-secciones/v2")
                .addHeader("Timestamp", System.currentTimeMillis().toString())
                .addHeader(
                    "User-Agent",
                    "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.132 Safari/537.36"
                )
                .head()
                .build()
            // Any response below a server error counts as reachable
            return try {
                // Firebase Performance traces this call, which runs synchronously.
                val res = FirebasePerfOkHttpClient.execute(client.newCall(request));
                res.code() < 500
            } catch (e: Exception) {
                // I/O failures such as timeouts or refused connections end here as false.
                e.printStackTrace()
                false
            }
        }
}
