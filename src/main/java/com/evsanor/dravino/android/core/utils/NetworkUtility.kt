package com.evsanor.dravino.android.core.utils

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import retrofit2.Response
import java.io.IOException

suspend fun <T> safeApiCall(
    call: suspend () -> Response<T>
): Result<T> {
    // Any Exception from the call or from response handling, except cancellation, becomes a
    // failure wrapping it in IOException. Errors are not caught.
    return try {
        val response = call()
        safeApiResponseHandling(response)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        timber.log.Timber.e(e)
        Result.failure(IOException(e))
    }
}

fun <T> safeApiCallFlow(call: suspend () -> Response<T>): Flow<Result<T>> {
    return flow {
        val response = call()
        emit(safeApiResponseHandling(response))
    }.catch {
        timber.log.Timber.e(it)
        emit(Result.failure(IOException(it)))
    }
}

private fun <T> safeApiResponseHandling(response: Response<T>): Result<T> {
    // A successful response with a null body is also a failure. The message is the code plus
    // status text, e.g. "404 Not Found".
    return if (response.isSuccessful) {
        val body = response.body()
        if (body != null) {
            Result.success(body)
        } else {
            Result.failure(IOException(response.code().toString() + " " + response.message()))
        }
    } else {
        Result.failure(IOException(response.code().toString() + " " + response.message()))
    }
}

/**
 * Executes a database operation and returns its outcome as a result object.
 * This will catch and handle all possible errors that may occur during database operations,
 * except cancellation, which is rethrown.
 */
suspend fun <T> safeDatabaseCall(call: suspend () -> T): Result<T> {
    return try {
        Result.success(call.invoke())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
