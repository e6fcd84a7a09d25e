/*
 * Completion listener that receives only a throwable, which may be null.
 */
package com.evsanor.dravino.common.callback

interface ExecuteCallback {
    fun completed(throwable: Throwable?)
}
