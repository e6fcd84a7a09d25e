/*
 * Builds the book reader's text-settings popup with controls for reading theme, column spread,
 * text alignment, font size and font family. The constructor inflates the layout, clamps the
 * window to the usable screen, looks up each control and then calls bind, which attaches click
 * handlers that turn each tap into a Listener call. Settings are not stored here: the host pushes
 * current values in through the set…Selected methods. Tapping the visible font entry asks the host
 * to switch to another popup and dismisses this one without reporting a plain close.
 */
package com.evsanor.dravino.android.publications.books.view.popup

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.TextView

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.reader.books.BookLineHeight
import com.evsanor.dravino.android.core.reader.books.BookTextAlignment
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.books.R
import com.evsanor.dravino.android.utils.extensions.isLandscape

class BookFontPopup : PopupWindow {
    private val readingModeDayButton: RadioButton
    private val readingModeSepiaButton: RadioButton
    private val readingModeNightButton: RadioButton
    private val spreadModeDelimiter: View
    private val spreadMode: View
    private val spreadModeAuto: RadioButton
    private val spreadModeOneColumn: RadioButton
    private val spreadModeTwoColumns: RadioButton
    private val alignmentLeft: ImageButton
    private val alignmentJustify: ImageButton
    /**
     * Nullable and cleared in dismiss, so taps that arrive after the popup closes reach no host.
     */
    private var listener: Listener?

    private var isSwitchingToAnotherPopup = false

    constructor(context: Context, listener: Listener?) : super(context) {
        this.listener = listener
        contentView = LayoutInflater.from(context).inflate(R.layout.book_font_popup, null)
        val point = GlobalConfiguration.getAppUsableScreenSize(context)
        // Clamps the designed size to the usable screen; a 400px dimension on a 360px-wide screen
        // gives a width of 360.
        width = context.resources.getDimension(R.dimen.book_reader_font_popup_width).toInt().coerceAtMost(point.x)
        height = context.resources.getDimension(R.dimen.book_reader_font_popup_height).toInt().coerceAtMost(point.y)
        // Focusable lets the popup take key and touch focus, so the back key and outside taps
        // dismiss it.
        isFocusable = true
        // Colour 0 is fully transparent, so only the inflated layout's own drawing is visible.
        setBackgroundDrawable(ColorDrawable(0))

        readingModeDayButton = contentView.findViewById(R.id.readingmode_day)
        readingModeSepiaButton = contentView.findViewById(R.id.readingmode_sepia)
        readingModeNightButton = contentView.findViewById(R.id.readingmode_night)
        spreadModeDelimiter = contentView.findViewById(R.id.spreadmode_delimiter)
        spreadMode = contentView.findViewById(R.id.spreadmode)
        spreadModeAuto = contentView.findViewById(R.id.spreadmode_auto)
        spreadModeOneColumn = contentView.findViewById(R.id.spreadmode_single)
        spreadModeTwoColumns = contentView.findViewById(R.id.spreadmode_double)
        // Both alignment buttons start inactive until setTextAlignmentSelected or a tap activates
        // one.
        alignmentLeft = contentView.findViewById<ImageButton>(R.id.alignment_left_image_button).apply { isActivated = false }
        alignmentJustify = contentView.findViewById<ImageButton>(R.id.alignment_justify_image_button).apply { isActivated = false }

        // Must run after every field above is assigned, because bind reads those fields to attach
        // handlers.
        contentView.bind()
    }

    private fun addListener(view: View) {
        view.setOnClickListener {
            listener?.onTapFontFamily()
            isSwitchingToAnotherPopup = true
            dismiss()
        }
    }

    private fun View.bind() = apply {
        // The spread-mode row and its delimiter exist only on tablets; elsewhere they are removed
        // from layout.
        spreadModeDelimiter.visibility = if (GlobalConfiguration.isTablet()) View.VISIBLE else View.GONE
        spreadMode.visibility = if (GlobalConfiguration.isTablet()) View.VISIBLE else View.GONE

        spreadModeAuto.setOnClickListener { it.onSpreadModeButtonClicked() }
        spreadModeOneColumn.setOnClickListener { it.onSpreadModeButtonClicked() }
        spreadModeTwoColumns.setOnClickListener { it.onSpreadModeButtonClicked() }

        readingModeDayButton.setOnClickListener { it.onReadingModeButtonClicked() }
        readingModeNightButton.setOnClickListener { it.onReadingModeButtonClicked() }
        readingModeSepiaButton.setOnClickListener { it.onReadingModeButtonClicked() }

        alignmentJustify.setOnClickListener { it.onTextAlignmentButtonClicked() }
        alignmentLeft.setOnClickListener { it.onTextAlignmentButtonClicked() }

        // The stored font family name is matched exactly against each preview's name below.
        val selectedFont = ServiceLocator.getInstance().userSettings.booksFontFamily

        val libreBaskervillePreview: TextView = findViewById(R.id.fontstyle_libre_baskerville)
        libreBaskervillePreview.typeface = Typeface.createFromAsset(this.context.assets, "ThirdParty/Fonts/libre-baskerville/LibreBaskerville-Regular.otf")
        // Each preview is visible only when it is the selected font, so at most one of these
        // entries shows.
        var isFontSelected = bindFontIfSelected(libreBaskervillePreview, "Libre Baskerville", selectedFont)

        listOf("old-style", "neutral", "humanist", "monospace")
                .zip(listOf(R.id.fontstyle_oldStyle,
                        R.id.fontstyle_neutral,
                        R.id.fontstyle_humanist,
                        R.id.fontstyle_monospace))
                .forEach { (fontFamily, fontStyleId) ->
                    val preview = findViewById<TextView>(fontStyleId)
                    // Uses a non-short-circuit or so every preview still gets its visibility set.
                    // For a selected font of "humanist", only that preview stays visible, and the
                    // flag ends true.
                    isFontSelected = isFontSelected or bindFontIfSelected(preview, fontFamily, selectedFont)
                }

        // The default font entry is only shown (and clickable) when none of the listed fonts is selected
        val defaultFontPreview = findViewById<TextView>(R.id.fontstyle_default)
        // Makes the default entry tappable only when no listed font matched.
        if (!isFontSelected) {
            addListener(defaultFontPreview)
        }
        defaultFontPreview.visibility = if (isFontSelected) View.GONE else View.VISIBLE

        findViewById<View>(R.id.fontsize_decrease).setOnClickListener { listener?.onTapFontDecrease() }
        findViewById<View>(R.id.fontsize_increase).setOnClickListener { listener?.onTapFontIncrease() }
    }

    /**
     * Shows the view and makes it open the font-family switch when font equals selectedFont;
     * otherwise hides it. Returns whether it matched.
     */
    private fun bindFontIfSelected(view: View, font: String, selectedFont: String): Boolean {
        val isFontSelected = selectedFont == font
        if (isFontSelected) {
            addListener(view)
        }
        view.visibility = if (isFontSelected) View.VISIBLE else View.GONE
        return isFontSelected
    }

    /**
     * Maps the tapped button, by identity, to the theme string the listener expects; any other
     * view sends nothing.
     */
    private fun View.onReadingModeButtonClicked() {
        val readingMode = when (this) {
            readingModeDayButton -> "day"
            readingModeSepiaButton -> "sepia"
            readingModeNightButton -> "night"
            else -> null
        }
        readingMode?.let { listener?.onReadingModeChanged(it) }
    }

    private fun View.onSpreadModeButtonClicked() {
        val spreadMode = when (this) {
            spreadModeAuto -> "auto"
            spreadModeOneColumn -> "single"
            spreadModeTwoColumns -> "double"
            else -> null
        }
        spreadMode?.let {
            listener?.onSpreadModeChanged(it)
        }
    }

    /**
     * Keeps the two alignment buttons mutually exclusive in their activated state before reporting
     * the choice; taps from any other view are ignored.
     */
    private fun View.onTextAlignmentButtonClicked() {
        when (this) {
            alignmentLeft -> {
                alignmentLeft.isActivated = true
                alignmentJustify.isActivated = false
                listener?.onTextAlignmentChanged(BookTextAlignment.LEFT)
            }
            alignmentJustify -> {
                alignmentJustify.isActivated = true
                alignmentLeft.isActivated = false
                listener?.onTextAlignmentChanged(BookTextAlignment.JUSTIFY)
            }
        }
    }

    private fun View.onTextSpacingButtonClicked() {}

    /**
     * The window is closed first, then the listener is told, and then it is released.
     */
    override fun dismiss() {
        super.dismiss()
        // Skips the close callback when dismissal came from a font entry tap, because the host is
        // opening another popup instead.
        if (!isSwitchingToAnotherPopup) {
            listener?.onFontPopupClosed()
        }
        listener = null
    }

    /**
     * Checks the radio button that matches a theme string; unknown strings change nothing.
     */
    fun setReadingModeSelected(mode: String) {
        (when (mode) {
            "day" -> readingModeDayButton
            "sepia" -> readingModeSepiaButton
            "night" -> readingModeNightButton
            else -> null
        })?.isChecked = true
    }

    /**
     * Same mapping as the spread-mode click handler, in reverse; unknown strings leave the current
     * check as it is.
     */
    fun setSpreadModeSelected(mode: String) {
        (when (mode) {
            "auto" -> spreadModeAuto
            "single" -> spreadModeOneColumn
            "double" -> spreadModeTwoColumns
            else -> null
        })?.isChecked = true
    }

    /**
     * Only activates the matching button and leaves the other button's state untouched.
     */
    fun setTextAlignmentSelected(alignment: BookTextAlignment) {
        (when (alignment) {
            BookTextAlignment.LEFT -> alignmentLeft
            BookTextAlignment.JUSTIFY -> alignmentJustify
            else -> null
        })?.isActivated = true
    }

    fun setTextSpacingSelected(lineHeight: Float) {
    }

    private fun unSelectTextSpacingButton() {
    }

    /**
     * Overrides dropdown placement with a fixed screen position. The popup is anchored to the
     * window's bottom edge, and to its end corner on tablets or in landscape.
     */
    override fun showAsDropDown(anchor: View) {
        val gravity =
                if (GlobalConfiguration.isTablet()
                        || contentView.context.isLandscape)
                    Gravity.BOTTOM or Gravity.END
                else Gravity.BOTTOM

        // The anchor only supplies the window token; the x and y offsets come from dimension
        // resources and are measured from the chosen gravity edge.
        showAtLocation(anchor, gravity,
                contentView.context.resources.getDimensionPixelOffset(R.dimen.book_reader_font_popup_offset_x),
                contentView.context.resources.getDimensionPixelOffset(R.dimen.book_reader_font_popup_offset_y))
    }

    companion object {
        val fontPaths: List<String> = listOf("https://assets.books.example/ThirdParty/Fonts/libre-baskerville/libre-baskerville.css")
    }

    /**
     * Callbacks the host implements to apply each setting; theme and spread values are the plain
     * strings used in this class.
     */
    interface Listener {
        fun onTextAlignmentChanged(textAlignment: BookTextAlignment)
        fun onTapFontIncrease()
        fun onTapFontDecrease()
        fun onTapFontFamily()
        fun onReadingModeChanged(readingMode: String)
        fun onSpreadModeChanged(spreadMode: String)
        fun onLineHeightChanged(lineHeight: BookLineHeight)
        fun onFontPopupClosed()
    }
}
