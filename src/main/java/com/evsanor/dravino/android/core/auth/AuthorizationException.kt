/*
 * Runtime exception carrying an integer code that is -1 unless one is given.
 */
package com.evsanor.dravino.android.core.auth

open class AuthorizationException(message: String?, cause: Throwable? = null, val code: Int = -1): RuntimeException(message, cause) {

    constructor(message: String) : this(message, null, -1)

    constructor(message: String, cause: Throwable) : this(message, cause, -1)
}
