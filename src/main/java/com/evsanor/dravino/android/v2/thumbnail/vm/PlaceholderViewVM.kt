/*
 * Placeholder thumbnail view model that defaults to an empty Newspaper(), so it can be built
 * without real publication data. All three flags are false, and bitmaps are shaped the same way as
 * in ListViewVM.
 */
package com.evsanor.dravino.android.v2.thumbnail.vm

import android.graphics.Bitmap
import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.publications.thumbnail.vm.PublicationNewspaperVM
import io.reactivex.disposables.CompositeDisposable

class PlaceholderViewVM constructor(
        subscription: CompositeDisposable,
        baseUrl: String,
        pageWidth: Int,
        pageHeight: Int,
        newspaper: NewspaperIssueDescription = Newspaper()
) : PublicationNewspaperVM(newspaper, subscription, baseUrl, pageWidth, pageHeight, false, false, false) {

    /**
     * Keeps the loaded size and only clips and rounds a full-region copy.
     */
    override fun adjustBitmap(bitmap: Bitmap): Bitmap {
        val simpleCopy = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height)
        return clipToHeightAndRound(simpleCopy)
    }
}
