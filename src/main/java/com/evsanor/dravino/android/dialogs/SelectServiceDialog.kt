/*
 * Lists services by display name in a themed alert dialog and hands the tapped service to the
 * callback.
 */
package com.evsanor.dravino.android.dialogs

import android.app.AlertDialog
import android.content.Context
import android.view.ContextThemeWrapper
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service

object SelectServiceDialog {
    fun show(
        context: Context,
        allServices: List<Service>,
        callback: (Service) -> Unit,
    ) {
        // Labels are filled in list order, so the click index which maps straight back to
        // allServices.
        val items = arrayOfNulls<CharSequence>(allServices.size)
        var i = 0
        for (service in allServices) {
            items[i++] = service.displayName
        }
        // Wrapping the context applies the info dialog alert style.
        val dialogTheme =
            ContextThemeWrapper(context, R.style.Theme_Dravino_Info_Dialog_Alert)
        val builder = AlertDialog.Builder(dialogTheme)
        builder.setTitle(R.string.authorization_select_service)
            .setItems(items) { dialog, which ->
                dialog.dismiss()
                callback(allServices[which])
            }
        builder.create().show()
    }
}
