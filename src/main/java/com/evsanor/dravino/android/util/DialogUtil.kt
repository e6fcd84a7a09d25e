/*
 * Builds an AlertDialog around a newly inflated layout, with outside-touch cancellation chosen by
 * the caller.
 */
package com.evsanor.dravino.android.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable

import androidx.appcompat.app.AlertDialog

import com.evsanor.dravino.android.extenstions.getLayoutInflater

fun getAlertDialog(context: Context, layout: Int, setCancellationOnTouchOutside: Boolean): AlertDialog {
    val builder = AlertDialog.Builder(context)
    // With a null root, the layout's root layout params are not applied.
    builder.setView(context.getLayoutInflater().inflate(layout, null))

    return builder.create().apply {
        setCanceledOnTouchOutside(setCancellationOnTouchOutside)
        // Transparent so only the layout's own background shows; skipped when there is no window.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
