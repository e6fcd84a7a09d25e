/*
 * Stores error reports in a Room "errors" table. Two Flow queries stream unpublished or all rows
 * in id order, and suspend calls insert, mark published or delete. cullAndAttemptToReportError
 * runs as one transaction: it deletes stale unpublished rows, counts recent unpublished ones and
 * inserts only while under the quota.
 */
package com.welredor.android.internal.errorreporting.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.welredor.android.internal.errorreporting.db.model.ErrorEntity
import kotlinx.coroutines.flow.Flow
import java.util.Date

@Dao
internal abstract class ErrorDao {
    @Query("SELECT * FROM errors WHERE isPublished = 0 ORDER BY id ASC")
    abstract fun unpublishedErrors(): Flow<List<ErrorEntity>>

    @Query("SELECT * FROM errors ORDER BY id ASC")
    abstract fun allErrors(): Flow<List<ErrorEntity>>

    @Query(
        """ DELETE FROM errors WHERE isPublished = 0 AND timeStamp < :fromTime """,
    )
    abstract suspend fun dropErrors(fromTime: Date)

    @Query("SELECT COUNT(*) FROM errors WHERE isPublished = 0 AND timeStamp >= :fromTime")
    abstract suspend fun countErrors(fromTime: Date): Int

    /**
     * REPLACE overwrites any row with the same id; the returned Long is the inserted row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun reportError(error: ErrorEntity): Long

    @Transaction
    open suspend fun cullAndAttemptToReportError(
        error: ErrorEntity,
        fromTime: Date,
        errorQuotaLimit: Int,
    ): Long? {
        // Drop older errors outside of the error retention resolution time
        dropErrors(fromTime)

        // Count errors within the error retention resolution time; skip reporting once the quota is reached
        return if (countErrors(fromTime) >= errorQuotaLimit) {
            // With a quota of 10 and 10 recent unpublished rows, this returns null and stores
            // nothing; published rows never count toward the quota.
            null
        } else {
            reportError(error)
        }
    }

    @Query("UPDATE errors SET isPublished = 1 WHERE id in (:errorId)")
    abstract suspend fun setPublished(errorId: LongArray)

    @Query("DELETE FROM errors")
    abstract suspend fun deleteAllErrors()
}
