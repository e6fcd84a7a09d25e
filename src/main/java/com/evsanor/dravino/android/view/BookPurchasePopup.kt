package com.evsanor.dravino.android.view

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.databinding.BookPurchasePopupBinding

/**
 * Tells the reader that a paid book must be bought first. Shown centred over the anchor's window;
 * the close icon only dismisses it, OK dismisses it and then calls the listener.
 */
object BookPurchasePopup {
    /**
     * Where the popup is shown. From the reader, OK leads on to the book's details to get it; from
     * the catalog, OK only closes the popup.
     */
    enum class Content { Catalog, Reader }

    interface Listener {
        fun onOkClicked()
    }

    @JvmStatic
    @JvmOverloads
    fun show(anchor: View, content: Content, listener: Listener? = null): PopupWindow {
        val binding = BookPurchasePopupBinding.inflate(LayoutInflater.from(anchor.context))
        val popup = PopupWindow(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        binding.okButton.setText(
            if (content == Content.Reader) R.string.books_details_button_get_book else android.R.string.ok
        )
        binding.closeImageView.setOnClickListener { popup.dismiss() }
        binding.okButton.setOnClickListener {
            popup.dismiss()
            listener?.onOkClicked()
        }
        popup.showAtLocation(anchor, Gravity.CENTER, 0, 0)
        return popup
    }
}
