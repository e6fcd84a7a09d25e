/*
 * Records an error through the DAO under a quota taken from the SDK configuration. The start of
 * the quota window is the current time minus the configured period, and it is passed to the DAO
 * together with the error and the quota limit. Any thrown exception becomes an Other failure, and
 * a null DAO result becomes ErrorQuotaReached.
 */
package com.welredor.android.internal.errorreporting

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.left
import arrow.core.right
import com.welredor.android.config.ConfigProvider
import com.welredor.android.config.api.model.SdkConfiguration
import com.welredor.android.internal.errorreporting.db.ErrorDao
import com.welredor.android.internal.errorreporting.db.model.ErrorEntity
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.rx2.awaitFirstOrElse

internal class ErrorRecorderImpl(
    private val errorDao: ErrorDao,
    private val configProvider: ConfigProvider,
    private val currentTimeFunc: () -> Long
) : ErrorRecorder {
    override suspend fun recordError(error: ErrorEntity): Either<ErrorRecorder.RecordErrorFailure, Unit> =
        Either
            .catch {
                // If the configuration stream completes without emitting, this throws, and
                // Either.catch turns that into an Other failure.
                val config: SdkConfiguration = configProvider.getConfiguration().awaitFirstOrElse {
                    throw NoSuchElementException("Missing SDK configuration")
                }
                // For example, a 3600 s period at a current time of 10,000,000 ms gives a window
                // start of 6,400,000 ms.
                val truncatedTime =
                    Date(
                        currentTimeFunc() -
                            TimeUnit.MILLISECONDS.convert(config.errorQuotaPeriodInSeconds, TimeUnit.SECONDS)
                    )

                errorDao.cullAndAttemptToReportError(
                    error,
                    truncatedTime,
                    config.errorQuotaLimit
                )
            }
            .mapLeft { ErrorRecorder.RecordErrorFailure.Other(it) }
            .flatMap {
                // A null result means the error quota has been used up
                if (it == null) {
                    ErrorRecorder.RecordErrorFailure.ErrorQuotaReached.left()
                } else {
                    Unit.right()
                }
            }
}
