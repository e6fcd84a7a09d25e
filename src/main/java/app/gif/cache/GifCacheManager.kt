/*
 * Builds one DataCache and one ResourceCache per manager, each created on its first request and
 * then reused. Creation uses double-checked locking, with one lock per cache. The data cache size
 * comes from computeCacheSize, which reads the config. The resource cache takes its directory and
 * megabyte capacity from the config and shares the optional logger.
 */
package app.gif.cache

import ed.Logger
import ed.LoggerImpl
import java.io.File
import kotlin.math.max
import ue.DataCache
import ue.ResourceCache

class GifCacheManager(
    private val config: FunctionClickListener,
    private val logger: Logger?
) : CacheSource<ByteArray> {
    @Volatile
    private var _dataCache: DataCache<Pair<ByteArray, File>>? = null

    @Volatile
    private var _resourceCache: ResourceCache? = null

    private val dataLock = Any()

    private val resourceLock = Any()

    override fun getDataCache(): DataCache<Pair<ByteArray, File>> =
        _dataCache ?: synchronized(dataLock) {
            // This second null check inside the lock keeps two racing callers from each building a
            // cache and one overwriting the other.
            _dataCache ?: DataCache<Pair<ByteArray, File>>(computeCacheSize())
                .also {
                    _dataCache = it
                }
        }

    override fun getResourceCache(): ResourceCache =
        _resourceCache ?: synchronized(resourceLock) {
            _resourceCache ?: ResourceCache(
                cacheDirectory = config.cacheDirectory(),
                logger = logger,
                capacityInMB = config.resourceCacheSize().toInt()
            ).also {
                _resourceCache = it
            }
        }

    /**
     * Uses the larger of the memory-based size and the configured minimum.
     */
    fun computeCacheSize(): Int {
        // For example, maxMemory 8192 with minCacheSize 16384 selects 16384, and the result is
        // then converted to Int.
        val dataCacheSize = max(config.maxMemory(), config.minCacheSize()).toInt()
        logger?.let {
            (it as LoggerImpl).log(
                " Gif cache:: max-mem/1024 = ${config.maxMemory()}" +
                        ", minCacheSize = ${config.minCacheSize()}" +
                        ", selected = $dataCacheSize"
            )
        }
        return dataCacheSize
    }
}
