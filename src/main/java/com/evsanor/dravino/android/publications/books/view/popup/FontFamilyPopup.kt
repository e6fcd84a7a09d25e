/*
 * Shows a popup listing six font family choices, each a TextView mapped to a font key string. A
 * tap reports that key to the Listener and then redraws the check marks from the font family
 * stored in user settings. The toolbar's back arrow dismisses without the close callback and asks
 * the host to go back. Any other dismiss reports a plain close. After dismiss the listener is
 * cleared, so the popup reports nothing more.
 */
package com.evsanor.dravino.android.publications.books.view.popup

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.books.R

class FontFamilyPopup constructor(
    context: Context,
    private var listener: Listener?
) : PopupWindow(context) {

    interface Listener {
        fun onBackFromFontFamilyPopup()
        fun onFontFamilyPopupClosed()
        fun onFontSelected(font: String)
    }

    /**
     * Set only by the back navigation, so dismiss skips onFontFamilyPopupClosed when the host
     * moves to another popup.
     */
    private var isSwitchingToAnotherPopup: Boolean = false

    private val fontStyleLibreBaskerville : TextView
    private val fontStyleOldStyle : TextView
    private val fontStyleNeutral : TextView
    private val fontStyleHumanist : TextView
    private val fontStyleMonospace : TextView
    private val fontStyleDefault : TextView

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.font_family_popup, null)
        val dims = GlobalConfiguration.getAppUsableScreenSize(context)
        width = context.resources.getDimension(R.dimen.book_reader_font_family_popup_width).toInt()
            .coerceAtMost(dims.x)
        // The height wraps the content, while the width is a dimension capped at the usable screen
        // width.
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        fontStyleLibreBaskerville = contentView.findViewById(R.id.fontstyle_libre_baskerville)
        fontStyleOldStyle = contentView.findViewById(R.id.fontstyle_oldStyle)
        fontStyleNeutral = contentView.findViewById(R.id.fontstyle_neutral)
        fontStyleHumanist = contentView.findViewById(R.id.fontstyle_humanist)
        fontStyleMonospace = contentView.findViewById(R.id.fontstyle_monospace)
        fontStyleDefault = contentView.findViewById(R.id.fontstyle_default)
        bind(contentView)
    }


    private fun addListener(button: View) {
        // The key is computed once when the listener is attached, not on each click.
        val font = fontForButton(button)
        button.setOnClickListener {
            listener?.onFontSelected(font)
            // Settings are read after the listener call, so the marks show whatever value is
            // stored at that moment.
            updateFontSelected()
        }
    }

    private fun bind(view: View) {
        // The first marks come from the stored setting before any click.
        updateFontSelected()
        // Only this option gets a custom typeface, loaded from the app assets.
        fontStyleLibreBaskerville.typeface = Typeface.createFromAsset(
            view.context.assets,
            "ThirdParty/Fonts/libre-baskerville/LibreBaskerville-Regular.otf"
        )

        listOf(
            fontStyleLibreBaskerville,
            fontStyleOldStyle,
            fontStyleNeutral,
            fontStyleHumanist,
            fontStyleMonospace,
            fontStyleDefault
        ).forEach {
            addListener(it)
        }

        view.findViewById<Toolbar>(R.id.font_family_toolbar).setNavigationOnClickListener {
            // Does nothing once the listener is null; the flag is set before dismiss so the closed
            // callback is skipped, then back is reported.
            listener?.let {
                isSwitchingToAnotherPopup = true
                dismiss()
                it.onBackFromFontFamilyPopup()
            }
        }


    }

    /**
     * Maps each option view to the string compared against booksFontFamily, matching by the view
     * fields; any other view falls to the else branch.
     */
    private fun fontForButton(button: View): String = when (button) {
        fontStyleLibreBaskerville -> "Libre Baskerville"
        fontStyleOldStyle -> "old-style"
        fontStyleNeutral -> "neutral"
        fontStyleHumanist -> "humanist"
        fontStyleMonospace -> "monospace"
        fontStyleDefault -> "default"
        else -> ""
    }

    private fun updateFontSelected() {
        val fontFamily = ServiceLocator.getInstance().userSettings.booksFontFamily
        listOf(
            fontStyleLibreBaskerville,
            fontStyleOldStyle,
            fontStyleNeutral,
            fontStyleHumanist,
            fontStyleMonospace,
            fontStyleDefault
        ).forEach {
            // Only the option whose key equals the stored family gets the check icon and the rest
            // get the unselected icon, so a stored value matching no key leaves none checked.
            if (fontFamily == fontForButton(it)) {
                it.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_font_selected_check,
                    0,
                    0,
                    0
                )
            } else {
                it.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_font_unselected, 0, 0, 0)
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        if (!isSwitchingToAnotherPopup) {
            listener?.onFontFamilyPopupClosed()
        }
        // Cleared so late clicks or a second dismiss no longer reach the host.
        listener = null;
    }

    /**
     * Placed bottom-end in the window with offsets from dimensions, not below the anchor.
     */
    override fun showAsDropDown(anchor: View) {
        showAtLocation(
            anchor, Gravity.END or Gravity.BOTTOM,
            contentView.context.resources.getDimensionPixelOffset(R.dimen.book_reader_font_family_popup_offset_x),
            contentView.context.resources.getDimensionPixelOffset(R.dimen.book_reader_font_family_popup_offset_y)
        )
    }
}
