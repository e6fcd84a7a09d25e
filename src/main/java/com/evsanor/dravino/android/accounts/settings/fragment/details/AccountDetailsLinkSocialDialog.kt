/*
 * Builds a bottom-sheet menu for a linked social account from one inflated layout. The unlink row
 * is never hidden here. The manage and reconnect rows, with their dividers, are shown only when a
 * manage title is given or the link has expired. Every row runs its callback and then dismisses
 * the sheet.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.details

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evsanor.dravino.android.accounts.R
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.utils.extensions.isNotNullNorEmpty

class AccountDetailsLinkSocialDialog(
    context: Context,
    manageTitle: String?,
    expired: Boolean,
    onUnlinkClicked: () -> Unit,
    onManageClicked: (() -> Unit)? = null,
    onReconnectClicked: (() -> Unit)? = null
) : BottomSheetDialog(context) {

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_account_details_link_social, null)

        view.findViewById<TextView>(R.id.unlinkTextView).setOnClickListener {
            onUnlinkClicked()
            dismiss()
        }

        val manageTextView = view.findViewById<TextView>(R.id.manageTextView)
        // A null or empty title hides the row, but the manage divider keeps whatever visibility
        // the layout declares.
        if (manageTitle.isNotNullNorEmpty()) {
            manageTextView.toVisible()
            manageTextView.text = manageTitle
            view.findViewById<View>(R.id.manageDivider).toVisible()
        } else {
            manageTextView.toGone()
        }
        // The listener is attached even when the row is gone, and a null onManageClicked still
        // dismisses the sheet.
        manageTextView.setOnClickListener {
            onManageClicked?.invoke()
            dismiss()
        }

        val reconnectTextView = view.findViewById<TextView>(R.id.reconnectTextView)
        // When the link is not expired, only the row is hidden; the reconnect divider keeps its
        // layout default.
        if (expired) {
            reconnectTextView.toVisible()
            view.findViewById<View>(R.id.reconnectDivider).toVisible()
        } else {
            reconnectTextView.toGone()
        }
        // With a null onReconnectClicked, a tap only dismisses the sheet.
        reconnectTextView.setOnClickListener {
            onReconnectClicked?.invoke()
            dismiss()
        }

        // Content is set only after all visibilities and listeners are configured, so the sheet
        // opens already in its final state.
        setContentView(view)
    }
}
