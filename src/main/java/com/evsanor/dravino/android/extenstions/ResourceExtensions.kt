package com.evsanor.dravino.android.extenstions

import android.content.Context
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.net.exception.ResponseException

/**
 * The failed state for this error: a server answer shows its own message, any other failure the
 * connection message. The screen offers a retry.
 */
fun <T> Throwable.toError(resourcesManager: ResourcesManager): Resource<T> =
    Resource.Error(errorMessage { resourcesManager.getString(it) }, true, cause = this)

fun <T> Throwable.toError(context: Context): Resource<T> =
    Resource.Error(errorMessage { context.getString(it) }, true, cause = this)

private fun Throwable.errorMessage(getString: (Int) -> String): String =
    if (this is ResponseException) message ?: getString(R.string.error_contacting_server)
    else getString(R.string.error_connection)
