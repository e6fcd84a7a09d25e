/*
 * Declares how an error entity is recorded, with a result typed over RecordErrorFailure and Unit.
 * Callers create an instance with ErrorRecorder(...) through the companion's invoke.
 */
package com.welredor.android.internal.errorreporting

import com.welredor.android.config.ConfigProvider
import com.welredor.android.internal.errorreporting.db.ErrorDao
import com.welredor.android.internal.errorreporting.db.model.ErrorEntity
import tuple.a_2

interface ErrorRecorder {
    sealed class RecordErrorFailure {
        /**
         * ErrorQuotaReached carries no data, so a single object serves for every such failure.
         */
        object ErrorQuotaReached : RecordErrorFailure()
        data class Other(val e: Throwable) : RecordErrorFailure()
    }

    suspend fun recordError(error: ErrorEntity): a_2<RecordErrorFailure, Unit>

    companion object {
        // The returned value is an ErrorRecorderImpl, and the three arguments are passed to it
        // unchanged.
        internal operator fun invoke(errorDao: ErrorDao, configProvider: ConfigProvider, currentTimeFunc: () -> Long): ErrorRecorder = ErrorRecorderImpl(
            errorDao = errorDao,
            configProvider = configProvider,
            currentTimeFunc = currentTimeFunc
        )
    }
}
