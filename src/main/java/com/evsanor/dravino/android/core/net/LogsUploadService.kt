/*
 * Uploads a log file to a logs endpoint, first obtaining a client-credentials token when the
 * cached one is empty or expired. The token and its expiry live in the companion object, so all
 * instances share them. sendTokenRequest fills them on success, and isAccessTokenValid checks
 * them. The public uploadLogs uses either the cached token or a fresh request, then passes control
 * to the private uploadLogs, which sends the file as multipart and returns the response's location
 * header.
 */
package com.evsanor.dravino.android.core.net

import com.google.gson.JsonElement
import com.evsanor.dravino.android.core.resources.ResourceUrl
import com.evsanor.dravino.android.utils.multipart.MultipartUtility
import io.reactivex.Single
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.net.URL

class LogsUploadService {

    private fun isAccessTokenValid(): Boolean {
        // The expiry is in seconds, so the clock is divided down from milliseconds. For example,
        // with expires_on 1000 the token is valid while currentTimeMillis is below 1,000,000.
        return accessToken.isNotEmpty() && accessTokenExpiresOn > System.currentTimeMillis() / 1000
    }

    private fun sendTokenRequest(): Single<JsonElement> {
        return JsonRequestHelper(OAUTH_BASE_URL, null, OAUTH_PATH)
                .setContentType("application/x-www-form-urlencoded; charset=UTF-8")
                .setRequestBody(OAUTH_REQUEST)
                .enablePrVerificationWithKey(false)
                .setNoToken()
                .post()
                .doOnSuccess { response->
                    val json = response.asJsonObject
                    // These are stored as side effects, so the flatMap in uploadLogs reads them
                    // only after this Single succeeds.
                    accessToken = json["access_token"].asString
                    accessTokenExpiresOn = json["expires_on"].asLong
                }
    }

    fun uploadLogs(file: File?): Single<String> {
        return if (isAccessTokenValid()) {
            // Deferred so the upload runs on subscription rather than when this method is called.
            Single.defer { uploadLogs(accessToken, file) }
        } else {
            sendTokenRequest().flatMap {
                // Checked again because the response may carry an empty token or an expiry that
                // has already passed.
                if (isAccessTokenValid())
                    uploadLogs(accessToken, file)
                else
                    throw Exception("Cannot get access token to upload logs")
            }
        }
    }

    private fun uploadLogs(accessToken: String, file: File?): Single<String> {
        var result: String? = null
        var multipart: MultipartUtility? = null
        try {
            multipart = MultipartUtility(URL(ResourceUrl.LOGS_UPLOAD.getLogsUploadUrl()), true, hashMapOf(
                "Authorization" to accessToken
            ))
            multipart.addFilePart(file?.name, file, false)
            // The upload's result is the location header, not the response body.
            result = multipart.connection.getHeaderField("location")
        } catch (ex: Exception) {
            Timber.e(ex)
        } finally {
            multipart?.close()
        }

        // Any exception caught above leaves result null, so every failure reaches the caller as
        // this single IOException.
        return if (result.isNullOrEmpty()) {
            throw IOException("Error uploading file")
        }  else {
            Single.just(result)
        }
    }

    companion object {
        /**
         * Epoch seconds, compared against the clock in isAccessTokenValid.
         */
        var accessTokenExpiresOn: Long = 0
        var accessToken: String = ""
        private const val OAUTH_CLIENT_ID = "YOUR_CLIENT_ID"
        private const val OAUTH_CLIENT_SECRET = "YOUR_CLIENT_SECRET"
        private const val OAUTH_TENANT_ID = "YOUR_TENANT_ID"
        private const val OAUTH_BASE_URL = "https://login.microsoftonline.com:443/"

        private const val OAUTH_PATH = "YOUR_TENANT_ID/oauth2/token"

        private const val OAUTH_REQUEST = "client_id=$OAUTH_CLIENT_ID&" +
            "client_secret=$OAUTH_CLIENT_SECRET&" +
            "grant_type=client_credentials"
    }
}
