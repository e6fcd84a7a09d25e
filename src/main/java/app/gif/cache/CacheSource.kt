/*
 * Declares access to a data cache of value-and-file pairs and a resource cache.
 */
package app.gif.cache

import java.io.File
import ue.DataCache
import ue.ResourceCache

interface CacheSource<T> {
    fun getDataCache(): DataCache<Pair<T, File>>

    fun getResourceCache(): ResourceCache
}
