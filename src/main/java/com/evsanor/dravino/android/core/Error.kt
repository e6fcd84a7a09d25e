/*
 * Action state carrying an error value of any type.
 */
package com.evsanor.dravino.android.core

data class Error<out T>(val error: T): ActionState()
