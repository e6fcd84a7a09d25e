/*
 * Wraps one Response, such as a Success or Error result.
 */
package com.evsanor.dravino.android.network.request

data class DqResponse(val response: Response)
