/*
 * Makes featured thumbnails fill the page height when the configuration flag is set. Narrow
 * results are widened to a minimum fill, then clipped and rounded through the parent's helper.
 * Otherwise the parent's width-based scaling applies.
 */
package com.evsanor.dravino.android.publications.thumbnail.vm

import android.graphics.Bitmap
import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.di.ServiceLocator
import io.reactivex.disposables.CompositeDisposable

open class FeaturedPublicationNewspaperVM(newspaper: NewspaperIssueDescription,
                                           subscription: CompositeDisposable,
                                           baseUrl: String,
                                           pageWidth: Int,
                                           pageHeight: Int,
                                           isIssue: Boolean = false,
                                           isAskingForAutoDownload: Boolean = false) :
        PublicationNewspaperVM(newspaper, subscription, baseUrl, pageWidth, pageHeight, isIssue, isAskingForAutoDownload) {

    /**
     * Read once when the view model is built, so later configuration changes do not affect this
     * instance.
     */
    private val scaleHeightToPageHeight = ServiceLocator.getInstance().appConfiguration.oemParams.scaleFeaturedThumbnailHeightToPageHeight

    override fun adjustBitmap(bitmap: Bitmap): Bitmap = if (scaleHeightToPageHeight) {

        val scaleFactor: Float = pageHeight.toFloat() / bitmap.height
        var width: Int = (bitmap.width * scaleFactor).toInt()
        var height: Int = pageHeight

        // threshold of at least 70% fill
        val thresholdWidth: Int = (pageWidth * THRESHOLD_FACTOR).toInt()

        // A narrow image is enlarged proportionally until its width reaches the threshold. With
        // pageWidth 200, pageHeight 300 and a scaled width of 100, the threshold is 140, so height
        // becomes 300*140/100 = 420 and width 140. The extra height is then cut back to pageHeight
        // by clipToHeightAndRound.
        if (width < thresholdWidth) {
            height = (height.toFloat() * thresholdWidth / width).toInt()
            width = thresholdWidth
        }

        val croppedBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false)
        clipToHeightAndRound(croppedBitmap)

    } else {
        super.adjustBitmap(bitmap)
    }

    companion object {
        const val THRESHOLD_FACTOR = 0.7
    }
}
