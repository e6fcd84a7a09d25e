/*
 * Builds and stores one error report per call. `report` stamps the time on the caller's thread,
 * then on a coroutine gathers the script version, platform, user id and device details into an
 * ErrorEntity and passes it to ErrorRecorder, logging the outcome. An AtomicBoolean gate lets only
 * one report run at a time. Calls that arrive while a report is in flight are dropped rather than
 * queued.
 */
package com.welredor.android.internal.errorreporting

import com.welredor.android.context.PlatformProvider
import com.welredor.android.engine.ScriptProvider
import com.welredor.android.errorreporting.ErrorReporter
import com.welredor.android.identify.UserIdProvider
import com.welredor.android.internal.errorreporting.db.model.ErrorEntity
import com.welredor.android.internal.errorreporting.db.model.HostApp
import com.welredor.android.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitFirstOrElse
import kotlinx.coroutines.withTimeout
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

internal class ErrorReporterImpl(
    private val errorRecorder: ErrorRecorder,
    private val userIdProvider: UserIdProvider,
    private val scriptProvider: ScriptProvider,
    private val platformProvider: PlatformProvider,
    private val appId: String?,
    private val appVersion: String?,
    private val manufacturer: String?,
    private val osVersion: String?,
    private val logger: Logger,
    private val coroutineScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val currentTimeFunc: () -> Long
) : ErrorReporter {
    private val isReporting = AtomicBoolean(false)

    override fun report(message: String, throwable: Throwable?) {
        // compareAndSet flips false to true atomically, so of two concurrent calls only one
        // proceeds and the other returns without recording anything.
        if (isReporting.compareAndSet(false, true)) {
            // The time is captured before launching, so it reflects when report was called rather
            // than when the coroutine got to run.
            val timestamp = Date(currentTimeFunc.invoke())

            coroutineScope.launch(dispatcher) {
                try {
                    val scriptVersion: String =
                        try {
                            // The script lookup is bounded at 5000 ms; a timeout or any other
                            // throw lands in the catch below and becomes "Error: <class>" instead
                            // of aborting the report. An erroring source yields its error class
                            // name and an empty one yields "Not available".
                            withTimeout(SCRIPT_TIMEOUT_MS) {
                                scriptProvider.script
                                    .onErrorReturn { "Error: ${it::class.qualifiedName}" }
                                    .awaitFirstOrElse { "Not available" }
                                    .let { script ->
                                        // Attempt to extract the version from the top level script comment header, otherwise return everything
                                        runCatching {
                                            SCRIPT_HEADER_REGEX.find(script)!!
                                                .groupValues
                                                .last()
                                        }.getOrElse { script }
                                    }.take(MAX_EXTRACTED_HEADER_SIZE)
                            }
                        } catch (e: Throwable) {
                            "Error: ${e::class.qualifiedName}"
                        }

                    // Only the message is truncated, to 10240 characters; the stack trace string
                    // is stored at full length.
                    val errorEntity = ErrorEntity(
                        platform = platformProvider.getPlatform(),
                        sdkVersion = "v1.9.8",
                        engineVersion = null,
                        scriptVersion = scriptVersion,
                        timestamp = timestamp,
                        userId = userIdProvider.userId(),
                        message = message.take(MAX_SIZE),
                        stack = throwable?.stackTraceToString(),
                        additionalInfo = null,
                        hostApp = HostApp(appId, appVersion),
                        manufacturerAndOs = "${manufacturer ?: "Manufacturer unavailable"} (${osVersion ?: "OS version unavailable"})"
                    )

                    // Failures are routed to handle, so quota and other errors are logged
                    // distinctly instead of thrown.
                    errorRecorder.recordError(errorEntity).fold(
                        { failure -> failure.handle(throwable) },
                        { logger.d { "Error successfully added to database" } }
                    )
                } catch (e: Throwable) {
                    // Catches anything thrown while building or recording the entity and logs it
                    // with the original throwable.
                    logger.e(throwable) { "Could not report error due to: $e" }
                } finally {
                    // Reopening the gate in finally runs even after an exception or cancellation;
                    // otherwise every later report would be silently dropped.
                    isReporting.set(false)
                }
            }
        }
    }

    /**
     * Logs each failure kind with the throwable being reported, not the recorder's own error.
     */
    private fun ErrorRecorder.RecordErrorFailure.handle(throwable: Throwable?) {
        when (this) {
            is ErrorRecorder.RecordErrorFailure.Other ->
                logger.e(throwable) {
                    "Could not add error to table: $e"
                }

            ErrorRecorder.RecordErrorFailure.ErrorQuotaReached ->
                logger.e(throwable) { "Could not add error, error quota reached" }
        }
    }
}

private const val SCRIPT_TIMEOUT_MS = 5000L
private const val MAX_EXTRACTED_HEADER_SIZE = 100
private const val MAX_SIZE = 10240

// Captures the text of the script's leading "/*! ... */" comment header
private val SCRIPT_HEADER_REGEX = Regex("/\\*\\! (.*?) \\*/.*", RegexOption.DOT_MATCHES_ALL)
