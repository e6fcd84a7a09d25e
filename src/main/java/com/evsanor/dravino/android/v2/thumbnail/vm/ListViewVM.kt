/*
 * Thumbnail view model for list rows that reuses PublicationNewspaperVM unchanged except for
 * bitmap shaping. It passes isIssue and isLinkedService through and fixes the seventh flag to
 * false.
 */
package com.evsanor.dravino.android.v2.thumbnail.vm

import android.graphics.Bitmap
import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.publications.thumbnail.vm.PublicationNewspaperVM
import io.reactivex.disposables.CompositeDisposable

class ListViewVM constructor(
        newspaper: NewspaperIssueDescription,
        subscription: CompositeDisposable,
        baseUrl: String,
        pageWidth: Int,
        pageHeight: Int,
        isIssue: Boolean = false,
        isLinkedService: Boolean = false) : PublicationNewspaperVM(newspaper,
        subscription,
        baseUrl,
        pageWidth,
        pageHeight,
        isIssue,
        false,
        isLinkedService) {

    /**
     * Copies the whole bitmap region without resizing and then applies the shared clipping and
     * rounding.
     */
    override fun adjustBitmap(bitmap: Bitmap): Bitmap {
        val simpleCopy = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height)
        return clipToHeightAndRound(simpleCopy)
    }
}
