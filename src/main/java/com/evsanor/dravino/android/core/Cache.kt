/*
 * Size-bounded LRU store of values keyed by hash, each with an expiry time in epoch milliseconds
 * that is checked when the value is read.
 */
package com.evsanor.dravino.android.core

import android.util.LruCache
import java.util.Date

class Cache<T>(cacheSize: Int) {

    inner class Entry(val expires: Long, val data: T)

    private val hashResponse = LruCache<String, Entry>(cacheSize)

    fun add(hash: String, expires: Long, data: T) {
        synchronized(hashResponse) {
            hashResponse.put(hash, Entry(expires, data))
        }
    }

    fun get(hash: String): T? {
        synchronized(hashResponse) {
            val entry = hashResponse[hash]

            // An expiry of zero or less never lapses; an entry stored with expires 1000 is removed
            // on any later read and null is returned.
            if (entry != null && entry.expires > 0 && entry.expires < Date().time) {
                hashResponse.remove(hash)
                return null
            }

            return entry?.data
        }
    }

    fun clear() {
        hashResponse.evictAll()
    }

    fun invalidate(hash: String) {
        hashResponse.remove(hash)
    }

}
