/*
 * Wraps a text field and a dropdown in one vertical layout with an error line below them. The
 * dropdown gets either a countries adapter or a document-type adapter. Selections reach the caller
 * as a bare position through the callback set with setOnItemSelected. changeInputType and
 * setMaxLengthInput then shape the field for the chosen item, both through the field's InputFilter
 * array.
 */
package com.zenritec.etapp.view.customviews

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import androidx.core.widget.doAfterTextChanged
import com.zenritec.etapp.R
import com.zenritec.etapp.data.services.responses.CountriesResponse
import com.zenritec.etapp.data.services.responses.DocumentsTypesResponse
import com.zenritec.etapp.databinding.InputFormInvoiceDocumentBinding
import com.zenritec.etapp.view.adapters.CountriesAdapter

/**
 * A text field with a picker in front of it: the document type before the document number, or
 * the country calling code before the phone number. Its error line works as in InputFormInvoice.
 */
open class InputFormInvoiceSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Inflated straight into this layout, so the views exist as soon as the constructor returns.
     */
    private val binding = InputFormInvoiceDocumentBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Stays null until setOnItemSelected is called; any selection made before that is dropped.
     */
    private var onItemSelected: ((Int) -> Unit)? = null

    init {
        orientation = VERTICAL
        binding.inputFormInvoiceDocumentErrorClose.setOnClickListener { hideError() }
        // Only the position is passed on, so the caller maps it back to the list it gave to
        // setList or setListCountries.
        binding.inputFormInvoiceDocumentSp.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                onItemSelected?.invoke(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    val text: String
        get() = binding.inputFormInvoiceDocument.text.toString()

    fun setText(value: String?) {
        binding.inputFormInvoiceDocument.setText(value ?: "")
    }

    fun addTextChangedListener(listener: (Editable?) -> Unit) {
        binding.inputFormInvoiceDocument.doAfterTextChanged(listener)
    }

    /** Countries with their calling codes, in the compact closed form. */
    fun setListCountries(countries: List<CountriesResponse.Country>) {
        binding.inputFormInvoiceDocumentSp.adapter = CountriesAdapter(context, countries, true)
    }

    /** Document types, shown by their dotted short id (for example "C.C."). */
    fun setList(documents: List<DocumentsTypesResponse.Data.Document>) {
        // Rows show each document's realId in the list's order, so a position such as 2 means
        // documents[2].
        binding.inputFormInvoiceDocumentSp.adapter = ArrayAdapter(
            context, R.layout.item_document_types, R.id.item_document_type_text, documents.map { it.realId }
        ).apply { setDropDownViewResource(R.layout.item_document_types_dropdown) }
    }

    fun setSelection(position: Int) {
        // With no adapter the count is 0 and every position is ignored. With 3 items, 0 to 2
        // select a row and 3 or -1 do nothing.
        val count = binding.inputFormInvoiceDocumentSp.adapter?.count ?: 0
        if (position in 0 until count) binding.inputFormInvoiceDocumentSp.setSelection(position)
    }

    fun setOnItemSelected(listener: (Int) -> Unit) {
        onItemSelected = listener
    }

    /** The keyboard and the maximum length follow the chosen document type. */
    fun changeInputType(document: DocumentsTypesResponse.Data.Document) {
        // With max 10 the field takes at most 10 characters. With max 0 or less, only the length
        // filter is removed and any other filters stay.
        binding.inputFormInvoiceDocument.inputType = document.type.inputType
        if (document.max > 0) setMaxLengthInput(document.max)
        else binding.inputFormInvoiceDocument.filters = binding.inputFormInvoiceDocument.filters.filterNot { it is InputFilter.LengthFilter }.toTypedArray()
    }

    fun setMaxLengthInput(maxLength: Int) {
        // Replaces the whole filter array, so any other filter the field had is dropped.
        binding.inputFormInvoiceDocument.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

    /**
     * Uses the same default message as InputFormInvoice, so both kinds of field show the same
     * generic error.
     */
    fun showError(message: String? = null): String {
        val shown = message ?: InputFormInvoice.DEFAULT_ERROR
        binding.inputFormInvoiceErrorText.text = shown
        binding.inputFormInvoiceContainerError.visibility = View.VISIBLE
        return shown
    }

    fun hideError() {
        binding.inputFormInvoiceContainerError.visibility = View.GONE
    }
}
