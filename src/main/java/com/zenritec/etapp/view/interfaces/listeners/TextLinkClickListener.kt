package com.zenritec.etapp.view.interfaces.listeners

import android.view.View

/**
 * Told when a link inside a text is tapped; clickedString is the link's URL.
 */
interface TextLinkClickListener {
    fun onTextLinkClick(textView: View?, clickedString: String?)
}
