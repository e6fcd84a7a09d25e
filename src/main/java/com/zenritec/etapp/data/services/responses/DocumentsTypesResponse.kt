/*
 * Gson fills a response whose inner Data carries a code, result, message and document list.
 * formatDocuments is meant to run after parsing, and it replaces that list with the documents it
 * keeps, each given an input type and a dotted realId. The lateinit fields throw if they are read
 * before Gson or formatDocuments sets them.
 */
package com.zenritec.etapp.data.services.responses

import android.text.InputType
import com.google.gson.annotations.SerializedName

class DocumentsTypesResponse {

    @SerializedName("data")
    lateinit var data: Data

    class Data {
        @SerializedName("code")
        var code: Int = 0
        @SerializedName("result")
        lateinit var result: String
        @SerializedName("message")
        lateinit var message: String
        @SerializedName("data")
        lateinit var documentList: List<Document>

        class Document constructor() {

            @SerializedName("document_type_id")
            var documentTypeId: Int = -1

            @SerializedName("name")
            lateinit var name: String
            @SerializedName("realId")
            lateinit var realId: String
            @SerializedName("min")
            var min: Int = 0
            @SerializedName("max")
            var max: Int = 0
            // Has no JSON name and is set only in formatDocuments, so reading it on a document
            // that was never formatted throws.
            lateinit var type: InputTypeForm
        }

        // Drops documents without a type id, picks the input type and writes the id with dots between characters
        fun formatDocuments(){
            val documentFormatedList = ArrayList<Document>()
                documentList.forEach {
                    // -1 is the field's default, so a document whose JSON lacks document_type_id
                    // is left out.
                    if (it.documentTypeId!=-1) {
                        it.type = when (it.realId) {
                            "CC", "NI", "RU" -> InputTypeForm.NUMERIC
                            else -> InputTypeForm.ALPHANUMERIC
                        }
                        // The postfix puts a dot after every character, including the last, so
                        // "AB" becomes "A.B.".
                        it.realId = it.realId.toCharArray().joinToString(prefix = "", separator = ".", postfix = ".")
                        documentFormatedList.add(it)
                    }
                }

            documentList = documentFormatedList
        }
    }

    enum class InputTypeForm(val inputType: Int) {
        NUMERIC(InputType.TYPE_CLASS_NUMBER),
        /**
         * Combines the text class with the visible-password variation using a bitwise or.
         */
        ALPHANUMERIC(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
    }
}
