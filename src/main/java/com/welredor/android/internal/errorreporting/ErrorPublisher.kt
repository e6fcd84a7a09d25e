/*
 * Sends stored unpublished error records to the reporting API and marks them published. publish
 * collects the dao's flow of unpublished errors and skips empty lists. Each list is sent as one
 * request, and its ids are marked published on success. A batch rejected with a client error code
 * is also marked published so it is not sent again; any other failure leaves it unpublished.
 */
package com.welredor.android.internal.errorreporting

import com.welredor.android.common.isClientError
import com.welredor.android.common.log
import com.welredor.android.internal.errorreporting.api.ErrorsApi
import com.welredor.android.internal.errorreporting.api.model.ErrorReportBody
import com.welredor.android.internal.errorreporting.db.ErrorDao
import com.welredor.android.internal.errorreporting.db.model.ErrorEntity
import com.welredor.android.logging.Logger
import com.welredor.android.network.NetworkErrorHandler
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.filter
import retrofit2.HttpException

internal class ErrorPublisher(
    private val dao: ErrorDao,
    private val api: ErrorsApi,
    private val networkErrorHandler: NetworkErrorHandler,
    private val logger: Logger,
) {
    suspend fun publish() {
        try {
            dao.unpublishedErrors()
                .filter { it.isNotEmpty() }
                .log(logger, "Attempting to publish errors")
                .collect { errors ->
                    try {
                        // Any exception escaping this call is handled by the catch around this
                        // block, and so is a non-success response below.
                        val request = networkErrorHandler.retryWhenConnected {
                            api.reportError(
                                errors.map {
                                    it.toErrorReportBody()
                                }
                            )
                        }
                        if (request.isSuccessful) {
                            dao.setPublished(*errors.map { it.id }.toLongArray())
                        } else {
                            // Throwing here sends unsuccessful responses through the same
                            // client-error check as thrown HTTP exceptions.
                            throw HttpException(request)
                        }
                    } catch (t: Throwable) {
                        // Every Throwable is caught here, so a failing batch never stops
                        // collection; only errors from the flow itself reach the outer handler.
                        when {
                            // Client errors are not retried: the errors are marked as published
                            t is HttpException && t.code().isClientError() ->
                                dao.setPublished(*errors.map { it.id }.toLongArray())
                            else -> Unit
                        }
                    }
                }
        } catch (t: Exception) {
            // A cancellation is not logged as an error.
            if (t !is CancellationException) {
                logger.e(t, message = { "Error publishing errors" })
            }
        }
    }
}

/**
 * A null stack trace stays null; otherwise the trace is sent as a list with one entry per line.
 */
private fun ErrorEntity.toErrorReportBody() =
    ErrorReportBody(
        platform = platform,
        sdkVersion = sdkVersion,
        qlRuntimeVersion = qlRuntimeVersion,
        welredorJavascriptVersion = welredorJavascriptVersion,
        timestampMillis = timeStamp,
        viewerId = userId,
        errorMessage = errorMessage,
        exceptionTrace = stackTrace?.split("\n"),
        details = additionDetails,
        hostApp = hostApp,
        device = device,
    )
