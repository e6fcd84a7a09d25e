/*
 * Base exception that pairs a numeric server error code with an optional message.
 */
package com.evsanor.dravino.android.core.net.exception

open class ResponseException(val responseErrorCode: Int, message: String?) : Exception(message) {
    companion object {
        const val RESPONSE_CODE_VERIFY_EMAIL = 617
    }
}
