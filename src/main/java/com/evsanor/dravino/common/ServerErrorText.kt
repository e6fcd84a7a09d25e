/*
 * An exception that carries a server error description and compares by value.
 */
package com.evsanor.dravino.common

data class ServerErrorText(val description: String) : Exception()
