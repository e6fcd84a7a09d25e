package com.zenritec.etapp.view.customviews

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.widget.doAfterTextChanged
import com.zenritec.etapp.databinding.InputFormInvoiceBinding

/**
 * One text field of the invoice form with its error line (message, icon and a close button that
 * hides it).
 */
open class InputFormInvoice @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding = InputFormInvoiceBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        orientation = VERTICAL
        binding.inputFormInvoiceErrorClose.setOnClickListener { hideError() }
    }

    /** The text typed so far. */
    val text: String
        get() = binding.inputFormInvoice.text.toString()

    fun setText(value: String?) {
        binding.inputFormInvoice.setText(value ?: "")
    }

    fun addTextChangedListener(listener: (Editable?) -> Unit) {
        binding.inputFormInvoice.doAfterTextChanged(listener)
    }

    /**
     * Shows message, or the generic one when it is null, and returns the text shown so callers can
     * log it.
     */
    fun showError(message: String? = null): String {
        val shown = message ?: DEFAULT_ERROR
        binding.inputFormInvoiceErrorText.text = shown
        binding.inputFormInvoiceContainerError.visibility = View.VISIBLE
        return shown
    }

    fun hideError() {
        binding.inputFormInvoiceContainerError.visibility = View.GONE
    }

    companion object {
        const val DEFAULT_ERROR = "Ingresa un dato válido."
    }
}
