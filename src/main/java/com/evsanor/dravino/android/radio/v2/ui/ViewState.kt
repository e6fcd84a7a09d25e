/*
 * Sealed set of states a radio view can be given: no data, a detected data type, loaded content, a
 * purchase prompt, and updates to the section, position label and image.
 */
package com.evsanor.dravino.android.radio.v2.ui

import android.graphics.Bitmap
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.radio.model.IssueBuyingRequest
import com.evsanor.dravino.android.radio.model.RadioArticle
import com.evsanor.dravino.android.radio.model.RadioData
import com.evsanor.dravino.android.radio.model.RadioDataType
import com.evsanor.dravino.android.radio.model.RadioSection
import pdfdownload.PdfDocumentController

sealed interface ViewState {
    object NoRadioData : ViewState
    data class RadioTypeDetected(val dataType: RadioDataType) : ViewState
    /**
     * Only radioData is required, while the library item, PDF controller and article may each be
     * null.
     */
    data class NewRadioData(
        val radioData: RadioData,
        val libraryItem: MyLibraryItem?,
        val pdfController: PdfDocumentController?,
        val radioItem: RadioArticle?,
    ) : ViewState

    data class IssueBuyingRequired(val request: IssueBuyingRequest) : ViewState
    data class SectionChanged(val section: RadioSection?) : ViewState

    data class ToolbarCurrentPositionLabel(val value: String) : ViewState
    /**
     * The bitmap may be null, so this state can also carry the absence of an image.
     */
    data class ArticleImageChanged(val bitmap: Bitmap?) : ViewState
}
