/*
 * A vertical LinearLayout that inflates its check box, text and error row into itself and wires
 * them so that the close button and ticking the box both hide the error. Callers read isCheked,
 * toggle the error row with showError and hideError, and may route the text's links to their own
 * listener with setLinkClickListener.
 */
package com.zenritec.etapp.ui.customviews

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.zenritec.etapp.databinding.InputFormInvoiceCheckBinding
import com.zenritec.etapp.view.interfaces.listeners.TextLinkClickListener

/**
 * A check box (the terms and the data-use consent) whose text may hold links, with an error line.
 */
open class InputFormInvoiceCheck @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Attached to this view, so the inflated views become this layout's children.
     */
    private val binding = InputFormInvoiceCheckBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        orientation = VERTICAL
        binding.inputFormInvoiceCheckErrorClose.setOnClickListener { hideError() }
        // Ticking the box clears a shown error.
        binding.inputFormInvoiceCheck.setOnCheckedChangeListener { _, checked -> if (checked) hideError() }
    }

    val isCheked: Boolean
        get() = binding.inputFormInvoiceCheck.isChecked

    /**
     * Each link in the text goes to listener instead of the default URL handling.
     */
    fun setLinkClickListener(listener: TextLinkClickListener) {
        // Works on the text as it is now: text set after this call carries no rewritten links, so
        // call it once the text is final.
        val textView = binding.inputFormInvoiceCheckText
        val spannable = SpannableString(textView.text)
        spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { span ->
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            spannable.removeSpan(span)
            // The new span covers the same start and end as the URLSpan it replaces and passes on
            // that span's URL.
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    listener.onTextLinkClick(widget, span.url)
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = spannable
        // Without this movement method, taps on the ClickableSpans are not dispatched.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Returns the text actually shown: showError() with no message shows and returns
     * DEFAULT_ERROR.
     */
    fun showError(message: String? = null): String {
        val shown = message ?: DEFAULT_ERROR
        binding.inputFormInvoiceCheckErrorText.text = shown
        binding.inputFormInvoiceContainerError.visibility = View.VISIBLE
        return shown
    }

    fun hideError() {
        // GONE rather than INVISIBLE, so the row takes no space.
        binding.inputFormInvoiceContainerError.visibility = View.GONE
    }

    companion object {
        const val DEFAULT_ERROR = "Debes aceptar para continuar."
    }
}
