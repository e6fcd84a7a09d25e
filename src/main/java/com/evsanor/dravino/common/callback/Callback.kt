/*
 * Completion listener whose single hook does nothing unless overridden.
 */
package com.evsanor.dravino.common.callback

interface Callback {
    fun onComplete(success: Boolean, throwable: Throwable?) {}
}
