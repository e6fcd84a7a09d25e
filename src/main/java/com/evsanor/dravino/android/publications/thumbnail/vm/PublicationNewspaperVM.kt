/*
 * Scales catalog thumbnails to the cell width and shapes them to the cell. adjustBitmap fits the
 * width, stretches short images up to the page height and passes the result to
 * clipToHeightAndRound. That helper cuts anything taller than the page height and masks the
 * corners with the configured radius. Subclasses reuse clipToHeightAndRound after their own
 * scaling.
 */
package com.evsanor.dravino.android.publications.thumbnail.vm

import com.evsanor.dravino.android.di.ServiceLocator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.v2.thumbnail.vm.CatalogNewspaperViewVM
import io.reactivex.disposables.CompositeDisposable

open class PublicationNewspaperVM(newspaper: NewspaperIssueDescription,
                                   subscription: CompositeDisposable,
                                   baseUrl: String,
                                   pageWidth: Int,
                                   pageHeight: Int,
                                   isIssue: Boolean = false,
                                   isAskingForAutoDownload: Boolean = false,
                                   isLinkedService: Boolean = false,
                                   mode: NewspaperFilter.Mode = NewspaperFilter.Mode.All,
                                   isArchive: Boolean = false) :
        CatalogNewspaperViewVM(newspaper,
                subscription,
                baseUrl, pageWidth,
                pageHeight,
                isIssue,
                isAskingForAutoDownload,
                isLinkedService,
                mode,
                isArchive) {

    /**
     * Corner radius in pixels, read from the dimension resource when the view model is built.
     */
    val radius = ServiceLocator.getInstance().context.resources.getDimension(R.dimen.publications_cell_corner_radius)
    /**
     * While false, images that come out shorter than the page after scaling are stretched to the
     * page height.
     */
    private var clipLowPublications = false

    override fun adjustBitmap(bitmap: Bitmap): Bitmap {
        val scaleFactor: Float = pageWidth.toFloat() / bitmap.width
        var newHeight = (bitmap.height * scaleFactor).toInt()

        // Example with pageWidth 200 and pageHeight 300: a 400x500 bitmap scales by 0.5 to height
        // 250, which is raised to 300. A 400x800 bitmap keeps height 400 and is clipped later.
        if (clipLowPublications || newHeight >= pageHeight) {
        } else {
            newHeight = pageHeight
        }

        val newWidth: Int = pageWidth
        val croppedBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false)
        return clipToHeightAndRound(croppedBitmap)
    }

    fun clipToHeightAndRound(bitmap: Bitmap): Bitmap {
        var clipHeight = bitmap.height
        if (clipHeight > pageHeight) {
            clipHeight = pageHeight
        }

        // Crops from the top, so the lower part of a tall image is dropped.
        val heightClippedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, clipHeight)
        val output = Bitmap.createBitmap(heightClippedBitmap.width, heightClippedBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        val paint = Paint()
        val rect = Rect(0, 0, heightClippedBitmap.width, heightClippedBitmap.height)
        val rectF = RectF(rect)

        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        canvas.drawRoundRect(rectF, radius, radius, paint)

        // The rounded rectangle drawn first acts as a mask. SRC_IN keeps bitmap pixels only where
        // that shape is opaque, which leaves the corners transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(heightClippedBitmap, rect, rect, paint)

        // Detaches the output bitmap from the canvas before it is returned.
        canvas.setBitmap(null)

        return output
    }
}
