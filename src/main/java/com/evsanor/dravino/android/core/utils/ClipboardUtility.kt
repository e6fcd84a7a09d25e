/*
 * Clipboard helpers that do nothing when the context is null; the toast variant copies through
 * copyTextToClipboard and then shows a short toast.
 */
package com.evsanor.dravino.android.core.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

/**
 * Copies specified [text] to clipboard with optional [label]
 */
fun copyTextToClipboard(
    context: Context?,
    label: String = "",
    text: String
) {

    context ?: return
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText(label, text)
    clipboard.setPrimaryClip(clip)
}

fun copyTextToClipboardWithToast(
    context: Context?,
    label: String = "",
    text: String,
    toastMessage: String
) {

    // Also checked here, so no toast appears when nothing was copied.
    context ?: return

    copyTextToClipboard(context, label, text)

    Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show()
}
