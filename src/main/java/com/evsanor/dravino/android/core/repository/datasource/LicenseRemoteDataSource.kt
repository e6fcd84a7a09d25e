/*
 * Requests a license for one book content ID from the book service. It posts the client number as
 * the device key and maps the JSON reply to a License with the shared Serializer Gson. The service
 * URL is checked inside the Single chain, so an empty URL ends the Single with an error and no
 * request is sent.
 */
package com.evsanor.dravino.android.core.repository.datasource

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.core.configuration.GeneralInfo
import com.evsanor.dravino.android.core.net.JsonRequestHelper
import com.evsanor.dravino.android.core.resources.ResourceUrl
import com.evsanor.dravino.android.core.utils.Serializer
import io.reactivex.Single

/**
 * See [License]
 */
class LicenseRemoteDataSource(
    private val serviceManager: ServiceManager,
    private val generalInfo: GeneralInfo
) {

    fun createLicense(bookContentId: String): Single<License> {
        return Single.just(ResourceUrl.BOOK_SERVICES.url)
            .flatMap { url: String ->
                if (url.isEmpty()) {
                    // The error is typed as JsonElement so that this branch has the same type as
                    // the post() branch, as flatMap requires.
                    return@flatMap Single.error<JsonElement>(Exception("Book service url is empty"))
                }

                JsonRequestHelper(
                    url,
                    serviceManager.primaryService,
                    "v1/content/$bookContentId/license"
                ).setRequestBody(JsonObject().apply {
                    addProperty(
                        KEY_DEVICE_KEY,
                        generalInfo.clientNumber.toString()
                    )
                }).post()
            }
            .map { result: JsonElement ->
                toLicense(
                    result
                )
            }
    }

    /**
     * Any exception Gson throws here is caught by the map operator and reaches subscribers as an
     * error of the returned Single.
     */
    private fun toLicense(jsonElement: JsonElement): License {
        return Serializer.getGson().fromJson(jsonElement, License::class.java)
    }

    companion object {
        private const val KEY_DEVICE_KEY = "deviceKey"
    }
}
