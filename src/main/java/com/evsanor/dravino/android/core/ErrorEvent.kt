package com.evsanor.dravino.android.core

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * An error for a view model to report once: the dialog's title and message, the positive action
 * (usually retry) and an optional negative one, which also runs when the dialog is cancelled.
 */
class ErrorEvent(
    val title: String,
    val message: String,
    val positiveAction: ErrorAction,
    val negativeAction: ErrorAction? = null,
) {
    private var handled = false

    /** This event the first time, null afterwards, so each error is shown once. */
    fun take(): ErrorEvent? = if (handled) null else also { handled = true }
}

fun ErrorEvent.showDialog(activity: Activity?) {
    if (activity == null || activity.isFinishing) return
    AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveAction.name) { _, _ -> positiveAction.callback?.run() }
        .apply { negativeAction?.let { action -> setNegativeButton(action.name) { _, _ -> action.callback?.run() } } }
        .setOnCancelListener { dialog -> onErrorEventDialogCancel(this, dialog) }
        .show()
}

fun onErrorEventDialogCancel(event: ErrorEvent, dialog: DialogInterface) {
    dialog.dismiss()
    event.negativeAction?.callback?.run()
}
