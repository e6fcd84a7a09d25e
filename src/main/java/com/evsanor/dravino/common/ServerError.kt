/*
 * An exception that carries only a numeric server error code and compares by value.
 */
package com.evsanor.dravino.common

data class ServerError(val code: Int) : Exception()
