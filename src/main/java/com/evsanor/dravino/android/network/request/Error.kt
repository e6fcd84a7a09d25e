/*
 * A Response variant that carries an exception as its result.
 */
package com.evsanor.dravino.android.network.request

data class Error(val exception: Exception) : Response()
