/*
 * Wraps an AuthorizationException as an unchecked exception, copying its message and cause.
 */
package com.evsanor.dravino.common

import com.evsanor.dravino.android.core.auth.AuthorizationException

class DraviNoAuthException(exception: AuthorizationException) :
    RuntimeException(exception.message, exception.cause)
