/*
 * Holds one process-wide Cache built with the argument 10, which clearCache empties.
 */
package com.evsanor.dravino.android.core.net

import com.evsanor.dravino.android.core.Cache

object PRRequestCache {
    @JvmField
    val CACHE = Cache<Any>(10)

    @JvmStatic
    fun clearCache() {
        CACHE.clear()
    }
}
