/*
 * Holds up to ten responses in memory, keyed by a CRC32 of each request's type, body and service.
 * Entries can carry an expiry time, and get drops an expired entry only when it is looked up.
 */
package com.evsanor.dravino.android.core.net.datasource.cache

import android.util.LruCache
import com.evsanor.dravino.android.network.request.DqRequest
import com.evsanor.dravino.android.network.request.DqResponse
import com.evsanor.dravino.android.utils.file.FileUtil
import java.util.Date

class DqResponseCache {
    /**
     * The LruCache's default sizeOf counts each entry as 1, so the eleventh distinct key evicts
     * the least recently used one.
     */
    private val hashResponse = LruCache<String, CacheEntry>(10)

    private fun buildKey(request: DqRequest): String {
        // A null service adds the text "null" to the key input, so requests without a service
        // still share keys among themselves.
        return FileUtil.computeCRC32(request.requestType + request.requestBody + request.service?.toString())
    }

    fun cache(request: DqRequest, response: DqResponse, expires: Long) {
        hashResponse.put(buildKey(request), CacheEntry(response, expires))
    }

    fun clear() {
        hashResponse.evictAll()
    }

    fun get(request: DqRequest): DqResponse? {
        var response: DqResponse? = null

        val entry = hashResponse[buildKey(request)]

        if (entry != null) {
            // An expires value of 0 or less never expires; otherwise it is an epoch-millisecond
            // deadline, so 1000 is already past and is removed.
            if (entry.expires > 0 && entry.expires < Date().time) {
                hashResponse.remove(buildKey(request))
            } else {
                response = entry.response
            }
        }
        return response
    }

    data class CacheEntry(val response: DqResponse, val expires: Long)

    fun invalidate(request: DqRequest) {
        val key = buildKey(request)
        hashResponse.remove(key)
    }
}
