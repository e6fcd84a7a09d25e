/*
 * Sends reading map entities to the statistics API when the network is up; otherwise it stores
 * their serialized frames in the local database for a later retry. Every push and store runs as a
 * tagged task on the default thread pool. sendOfflineStatistics replays the stored rows one by
 * one, rebuilding an entity from each row's type, and then clears the table.
 */
package com.evsanor.dravino.android.core.analytics.readingmap

import com.google.gson.JsonParser
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.ThreadPool
import com.evsanor.dravino.android.core.ThreadPool.TagedRunnable
import com.evsanor.dravino.android.core.analytics.readingmap.model.ReadingMapEntity
import com.evsanor.dravino.android.core.analytics.readingmap.trx.ReadingMapDbAdapter
import com.evsanor.dravino.android.core.net.ReadArticlesApi
import timber.log.Timber
class ReadingMapService(
	private val articlesApi: ReadArticlesApi,
) {

    companion object {
        private const val TAG = "ReadingMapService"
    }

    private fun pushStatistics(readingMapEntity: ReadingMapEntity) {
        // Invalid entities are skipped here as well as in processStatisticsAsync.
        if (!readingMapEntity.isValid) return
        with(readingMapEntity) {
            updateDateBeforePush()
            articlesApi.pushStatistics(type, serialize())
        }
    }

    private fun pushStatisticsAsync(readingMapEntity: ReadingMapEntity) {
        ThreadPool.getDefault().execute(pushStatisticsTask(readingMapEntity))
    }    
    
    private fun pushStatisticsTask(readingMapEntity: ReadingMapEntity): TagedRunnable = object : TagedRunnable(TAG) {
        override fun run() {
            pushStatistics(readingMapEntity)
        }
    }

    private fun storeStatistics(readingMapEntity: ReadingMapEntity) =
        with(readingMapEntity) {
            // Only the frames are stored, together with the type; the entity is rebuilt from that
            // type on replay.
            ReadingMapDbAdapter.insert(type, serializeFrames())
        }

    private fun storeStatisticsAsync(readingMapEntity: ReadingMapEntity) {
        ThreadPool.getDefault().execute(storeStatisticsTask(readingMapEntity))
    }

    private fun storeStatisticsTask(readingMapEntity: ReadingMapEntity): TagedRunnable = object : TagedRunnable(TAG) {
        override fun run() {
            storeStatistics(readingMapEntity)
        }
    }

    fun processStatisticsAsync(entity: ReadingMapEntity) {
        // Invalid entities are neither pushed nor stored.
        if (!entity.isValid) return
        if (NetworkConnectionManager.isNetworkAvailable()) {
            pushStatisticsAsync(entity)
        } else {
            storeStatisticsAsync(entity)
        }
    }

    fun sendOfflineStatistics() {
        if (!NetworkConnectionManager.isNetworkAvailable()) return
        val task: TagedRunnable = object : TagedRunnable(TAG) {
            override fun run() {
                // A null cursor ends the task without deleting anything.
                val storedData = ReadingMapDbAdapter.getData() ?: return
                storedData.use { cursor ->
                    val typeColumnIndex = cursor.getColumnIndex("type")
                    val messageColumnIndex = cursor.getColumnIndex("message")
                    while (cursor.moveToNext()) {
                        // A failing row is logged, and the loop moves on to the next row.
                        runCatching {
                            val type = cursor.getInt(typeColumnIndex)
                            val readingMapEntity = ReadingMapEntity.createEntity(type).apply {
                                updateDateBeforePush()
                            }
                            val data = JsonParser().parse(cursor.getString(messageColumnIndex))
                            // The stored JSON is passed to serialize on a fresh entity of the same
                            // type, whose date was updated just before.
                            articlesApi.pushStatistics(type, readingMapEntity.serialize(data))
                        }.onFailure {
                            Timber.e(it)
                        }
                    }
                }
                // This runs after the loop whatever each row's outcome, so rows whose push failed
                // are removed as well.
                ReadingMapDbAdapter.delete()
            }
        }
        ThreadPool.getDefault().execute(task)
    }
}
