package com.evsanor.dravino.android.core.net

/**
 * Result codes of the DQ (XML) requests that the app explains with its own text; for any other
 * code the server's message is shown as it is.
 */
object HttpResponseCodes {
    private val KNOWN_CODES = setOf(102, 200, 201, 401, 410, 411, 420, 450, 451)

    @JvmStatic
    fun isUnknownError(code: Int): Boolean = code !in KNOWN_CODES
}
