/*
 * Builds a search box from an inflated layout with an EditText, a magnifier/back icon, a clear
 * button and a progress indicator, styled from XML attributes and then kept in step with focus,
 * text and progress state. The two-argument constructor reads the Search styleable into
 * background, color and typeface fields, and only then calls inflate(), which builds the child
 * views and wires their listeners. Focus and text changes both lead to updateHighlight, which
 * swaps the field background and the leading icon. The clear button's visibility depends on both
 * the text and setInProgress. Events go out through the optional Listener, and the keyboard is
 * shown and hidden through InputMethodManager, partly by way of a main-thread Handler.
 */
package com.evsanor.dravino.android.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.res.ResourcesCompat

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration

class SearchView : RelativeLayout {

    /**
     * Callbacks to the host, all skipped while listener is null. A tap on the close button calls
     * onFocusCleared (if the field had focus), then onTextChanged with an empty string, then
     * onClear.
     */
    interface Listener {
        fun onFocusCleared()
        fun onTextChanged(text: String)
        fun onClear()
        fun onSubmit()
    }

    var listener: Listener? = null
    lateinit var searchEditText: EditText
    lateinit var searchMagIcon: ImageView
    private lateinit var searchClose: ImageView
    private lateinit var progressIndicator: View

    private var backgroundDefault: Drawable? = null
    private var backgroundActive: Drawable? = null
    private var backgroundHasTextColor: Drawable? = null

    private var hintColor: Int = 0
    private var hintActiveColor: Int = 0
    private var textColor: Int = 0
    private var iconsColor: Int = 0
    private var typeFace: Typeface? = null

    /**
     * These flags are read only inside updateHighlight, so a change shows at the next focus or
     * text change. forceShowBackIcon shows the back arrow even when the field is idle.
     */
    var showBackIcon: Boolean = true
    var forceShowBackIcon: Boolean = false
    /**
     * Main-thread handler used for the delayed keyboard show and for the second, posted keyboard
     * hide.
     */
    private val keyboardHandler = Handler(Looper.getMainLooper())

    private fun hasSearchFocus() = searchEditText.hasFocus()

    /**
     * Delegates to the three-argument constructor, reads the Search attributes, and only
     * afterwards calls inflate, which applies them to the child views.
     */
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, -1) {
        val ta = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.Search,
            0, 0
        )
        try {
            backgroundDefault = (if (ta.hasValue(R.styleable.Search_backgroundDefaultColor))
                ta.getDrawable(R.styleable.Search_backgroundDefaultColor) else null)
                ?: resources.getDrawable(R.drawable.search_white_bg, null)
            // The active and has-text backgrounds are copied here, before backgroundColorValue is
            // read below. Their fallback is therefore the backgroundDefaultColor value, not
            // backgroundColorValue.
            backgroundActive = backgroundDefault
            backgroundHasTextColor = backgroundDefault

            // Without a textColor attribute the text is black on tablets and white otherwise.
            textColor = if (ta.hasValue(R.styleable.Search_textColor))
                ta.getColor(R.styleable.Search_textColor, 0)
            else if (GlobalConfiguration.isTablet) Color.BLACK else Color.WHITE

            if (ta.hasValue(R.styleable.Search_backgroundColorValue)) {
                backgroundDefault = ta.getDrawable(R.styleable.Search_backgroundColorValue)
            }
            if (ta.hasValue(R.styleable.Search_backgroundActiveColor)) {
                backgroundActive = ta.getDrawable(R.styleable.Search_backgroundActiveColor)
            }
            if (ta.hasValue(R.styleable.Search_backgroundHasTextColor)) {
                backgroundHasTextColor = ta.getDrawable(R.styleable.Search_backgroundHasTextColor)
            }

            hintColor = ta.getColor(
                R.styleable.Search_hintColor,
                resources.getColor(R.color.search_hint_color)
            )
            hintActiveColor = ta.getColor(
                R.styleable.Search_hintActiveColor,
                resources.getColor(R.color.search_hint_color_focused)
            )

            iconsColor = if (ta.hasValue(R.styleable.Search_iconsColor))
                ta.getColor(R.styleable.Search_iconsColor, 0)
            else
                context.getColor(R.color.local_store_search_back_icon_color)

            // Applies to this layout itself, not to the EditText, which gets backgroundDefault in
            // inflate.
            if (ta.hasValue(R.styleable.Search_backgroundViewColor)) {
                background = ta.getDrawable(R.styleable.Search_backgroundViewColor)
            }
            if (ta.hasValue(R.styleable.Search_android_fontFamily)) {
                val fontFamily: Int = ta.getResourceId(R.styleable.Search_android_fontFamily, 0)
                typeFace = ResourcesCompat.getFont(context, fontFamily)
            }
        } finally {
            // Runs even if reading an attribute throws, so the TypedArray is always recycled.
            ta.recycle()
        }
        inflate()
    }

    private fun inflate() {
        // Attaches the layout's views as children of this RelativeLayout.
        LayoutInflater.from(context).inflate(R.layout.publication_search_view, this)

        searchEditText = findViewById(R.id.et_search_view)
        searchClose = findViewById(R.id.searchClose)
        searchMagIcon = findViewById(R.id.search_mag_icon)
        progressIndicator = findViewById(R.id.loading_indicator)

        searchEditText.background = backgroundDefault
        searchMagIcon.setColorFilter(iconsColor, PorterDuff.Mode.SRC_ATOP)

        // The close button shares the icon tint only when this boolean resource is true.
        if (resources.getBoolean(R.bool.publications_search_tint_close_button))
            searchClose.setColorFilter(iconsColor, PorterDuff.Mode.SRC_ATOP)

        if (typeFace != null)
            searchEditText.typeface = typeFace

        searchEditText.setTextColor(textColor)
        searchEditText.setHintTextColor(hintColor)

        searchEditText.hint = "${context.getString(R.string.search_local_store)}..."

        // Default behaviour, replaced entirely by overrideMagIconClick.
        searchMagIcon.setOnClickListener {
            clearSearchFocus()
        }

        // Focus affects the highlight, so it is refreshed on every change. onFocusCleared fires
        // only when focus is lost.
        searchEditText.setOnFocusChangeListener { _, hasFocus ->
            updateHighlight()
            if (!hasFocus)
                listener?.onFocusCleared()
        }
        // Emptying the text runs the TextWatcher, so listener.onTextChanged("") reaches the host
        // before onClear.
        searchClose.setOnClickListener {
            clearSearchFocus()
            searchEditText.setText("")
            listener?.onClear()
        }
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val text = editable.toString()
                // The clear button shows only with text and no visible progress indicator.
                // setInProgress applies the same rule when progress ends.
                searchClose.visibility = when {
                    text.isNotEmpty() && progressIndicator.visibility != VISIBLE -> VISIBLE
                    else -> GONE
                }
                listener?.onTextChanged(text)
                updateHighlight()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // The IME search action and a released Enter key both hide the keyboard and submit.
        // Returning true consumes the event.
        searchEditText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    hideKeyboard()
                    listener?.onSubmit()
                    true
                }
                else -> false
            }
        }
        searchEditText.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                hideKeyboard()
                listener?.onSubmit()
                true
            } else false
        }
    }

    fun requestSearchFocus() {
        searchEditText.requestFocus()
        // The keyboard is shown 300 ms later on the main thread, not in the same call as
        // requestFocus.
        keyboardHandler.postDelayed({ showKeyboard() }, 300)
    }

    fun clearSearchFocusIfNeeded() {
        // Skips the keyboard hiding when the field is not focused.
        if (hasSearchFocus())
            clearSearchFocus()
    }

    fun clearSearchFocus(isHidingKeyboard: Boolean = true) {
        searchEditText.clearFocus()
        // Hides the keyboard once now and once more on the next main-looper pass.
        if (isHidingKeyboard) {
            hideKeyboard()
            keyboardHandler.post { hideKeyboard() }
        }
    }

    fun hideKeyboard() {
        val imm = context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(searchEditText.windowToken, 0)
    }

    fun hasText(): Boolean {
        // Null text counts as empty. Elvis binds tighter than >, so this reads as (length ?: 0) >
        // 0.
        return searchEditText.text?.length ?: 0 > 0
    }

    fun setHint(resourceId: Int) {
        searchEditText.setHint(resourceId)
    }

    fun setText(query: String?) {
        // setText fires the TextWatcher, so the listener sees onTextChanged. The cursor is then
        // moved to the end, or to 0 for null.
        searchEditText.setText(query)
        searchEditText.setSelection(query?.length ?: 0)
    }

    fun setInProgress(value: Boolean) {
        progressIndicator.visibility =
                if (value)
                    VISIBLE
                else
                    GONE
        // Example: setInProgress(false) with text "ab" shows the close button. With empty text, or
        // while in progress, it stays gone.
        searchClose.visibility =
                if (!value && searchEditText.text.isNotEmpty())
                    VISIBLE
                else
                    GONE
    }

    private fun showKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(searchEditText, 0)
    }

    private fun updateHighlight() {
        // Example: an unfocused field that holds text still counts as highlighted and keeps the
        // active background.
        val highlight = searchEditText.hasFocus() || hasText()
        searchEditText.background = if (highlight) backgroundActive else backgroundDefault
        // && binds tighter than ||. With both flags false, a focused field still shows the search
        // icon, tinted with hintColor.
        if (forceShowBackIcon || highlight && showBackIcon) {
            searchMagIcon.setImageResource(R.drawable.ic_arrow_back_black_24dp)
            searchMagIcon.setColorFilter(iconsColor, PorterDuff.Mode.SRC_ATOP)
        } else {
            searchMagIcon.setImageResource(R.drawable.ic_search)
            searchMagIcon.setColorFilter(hintColor, PorterDuff.Mode.SRC_ATOP)
        }
    }

    /**
     * Keeps the focus clearing and the text reset, so onTextChanged still fires, but calls
     * clickListener instead of listener.onClear.
     */
    fun overrideSearchCloseClick(clickListener: () -> Unit) {
        searchClose.setOnClickListener {
            clearSearchFocus()
            searchEditText.setText("")
            clickListener()
        }
    }

    /**
     * Replaces the default handler entirely, so tapping the icon no longer clears focus.
     */
    fun overrideMagIconClick(clickListener: () -> Unit) {
        searchMagIcon.setOnClickListener {
            clickListener()
        }
    }

    /**
     * Only forwards to RelativeLayout. Attribute reading and inflate happen in the two-argument
     * constructor.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
            context,
            attrs,
            defStyle
    )
}
