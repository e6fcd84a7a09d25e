/*
 * Builds a thumbnail URL by parsing the base URL into a Uri.Builder and appending one query
 * parameter for each non-null field of Parameters, always in the order cid, v, ver, date, page,
 * width, height, ticket. A null or empty base URL yields "" and no parsing happens. The Provider
 * overload gets the base and the parameters from a caller-supplied object. createAsPair runs the
 * same build, then splits the result into the part before the query and the query itself.
 */
package com.evsanor.dravino.android.core

import android.net.Uri
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ThumbnailUrl {
    /**
     * Digits only, year then month then day with no separators; Locale.US keeps them ASCII
     * whatever the device locale.
     */
    private val dateFormatter: SimpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)

    fun create(baseUrl: String?, parameters: Parameters): String {
        // Returning early keeps Uri.parse away from a missing base, so callers get "" instead of a
        // bare query string.
        if (baseUrl.isNullOrEmpty()) {
            return ""
        }

        val url = Uri.parse(baseUrl).buildUpon()
        parameters.cid?.let {
            url.appendQueryParameter(KEY_CID, it)
        }
        parameters.version?.let {
            url.appendQueryParameter(KEY_VERSION, it.toString())
        }
        parameters.expungeVersion?.let {
            // "0" counts as no expunge version; any other string, even an empty one, is sent as
            // "ver".
            if (!it.equals("0"))
                url.appendQueryParameter(KEY_EXPUNGE_VERSION, it)
        }
        when {
            // A Date wins over dateAsString; the string is sent unchanged only when date is null
            // and the string is non-empty.
            parameters.date != null -> {
                url.appendQueryParameter(KEY_DATE, dateFormatter.format(parameters.date))
            }
            !parameters.dateAsString.isNullOrEmpty() -> {
                url.appendQueryParameter(KEY_DATE, parameters.dateAsString)
            }
        }
        parameters.page?.let {
            url.appendQueryParameter(KEY_PAGE, it.toString())
        }
        parameters.width?.let {
            url.appendQueryParameter(KEY_WIDTH, it.toString())
        }
        parameters.height?.let {
            url.appendQueryParameter(KEY_HEIGHT, it.toString())
        }
        parameters.ticket?.let {
            url.appendQueryParameter(KEY_TICKET, it)
        }

        return url.build().toString()
    }

    fun createAsPair(baseUrl: String?, parameters: Parameters) =
        baseUrl
            ?.let {
                if (it.isNotEmpty()) {
                    create(baseUrl, parameters).split('?').let {
                        if (it.size > 1) Pair(it.first(), "?" + it[1])
                        else Pair(it.first(), "")
                    }
                } else {
                    null
                }
            }


    fun create(provider: Provider)
            : String {
        // takeIf means provideParameters is called only when the base URL is non-empty.
        return provider.provideBaseUrl().takeIf { !it.isNullOrEmpty() }?.let {
            create(it, provider.provideParameters())
        } ?: ""
    }

    /**
     * Every field defaults to null, and each null field adds no query parameter.
     */
    data class Parameters(
        val cid: String? = null,
        val page: Int? = null,
        val date: Date? = null,
        val dateAsString: String? = null,
        val version: Int? = null,
        val expungeVersion: String? = null,
        val width: Int? = null,
        val height: Int? = null,
        val ticket: String? = null
    )

    interface Provider {
        fun provideBaseUrl(): String?
        fun provideParameters(): Parameters
    }


    companion object {

        private const val KEY_CID = "cid"
        private const val KEY_VERSION = "v"
        private const val KEY_EXPUNGE_VERSION = "ver"
        private const val KEY_DATE = "date"
        private const val KEY_PAGE = "page"
        private const val KEY_WIDTH = "width"
        private const val KEY_HEIGHT = "height"
        private const val KEY_TICKET = "ticket"
    }
}
