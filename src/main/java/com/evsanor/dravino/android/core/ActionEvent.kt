/*
 * One-shot event: take returns itself the first time, then null.
 */
package com.evsanor.dravino.android.core

open class ActionEvent {

    var isHandled = false
        private set

    fun take() = if (isHandled) {
        null
    } else {
        isHandled = true
        this
    }

}
