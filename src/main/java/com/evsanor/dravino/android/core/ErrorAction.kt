/*
 * Named action paired with an optional callback to run.
 */
package com.evsanor.dravino.android.core

data class ErrorAction(
    val name: String,
    val callback: Runnable?,
)
