/*
 * Shows a platform alert about failing to contact the server, running the retry callback on the
 * positive button and the cancel callback on the negative one.
 */
package com.evsanor.dravino.android.dialogs

import android.app.AlertDialog
import android.content.Context
import com.evsanor.dravino.android.R

object NetworkErrorDialog {

    fun show(
        context: Context,
        positiveCallback: () -> Unit,
        negativeCallback: () -> Unit,
    ) {
        // Dismissing by back press or outside tap invokes neither callback.
        AlertDialog.Builder(context)
            .setTitle(R.string.error_dialog_title)
            .setMessage(R.string.error_contacting_server)
            .setPositiveButton(R.string.btn_retry) { _, _ -> positiveCallback() }
            .setNegativeButton(R.string.btn_cancel) { _, _ -> negativeCallback() }
            .show()
    }
}
