/*
 * Base view model for newspaper thumbnail lists. It sizes a page from an issue's preview aspect
 * ratio and the available space, keeps the size in pageWidth and pageHeight, and stores the height
 * in user settings. Subclasses build thumbnail view models that share the subscription container,
 * which is cleared together with this view model.
 */
package com.evsanor.dravino.android.mylibrary.vm

import android.graphics.Point
import androidx.lifecycle.ViewModel
import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.v2.thumbnail.vm.ThumbnailViewVM
import io.reactivex.disposables.CompositeDisposable

abstract class BaseNewspapersViewViewModel : ViewModel() {
    var pageWidth = 0
    var pageHeight = 0
    var baseUrl = ""

    val subscription = CompositeDisposable()

    /**
     * pageWidth must already hold the wanted width, because height is derived from it and then
     * capped. Example: width 300 and preview 1000x1500 give height 450. With totalHeight 800 on a
     * device that is not a big tablet, the cap is 400, so width shrinks to 266 and height becomes
     * 400.
     */
    fun calculatePageSize(newspaper: NewspaperIssueDescription, totalWidth: Int, totalHeight: Int) {
        val ePaperIssue = newspaper
        val ratio = ePaperIssue.previewHeight.toFloat() / ePaperIssue.previewWidth.toFloat()

        pageHeight =
            (pageWidth * ratio).toInt()

        val paperHeight =
            when {
                // The cap is a third of the height on big tablets held taller than wide, and half
                // the height everywhere else.
                GlobalConfiguration.isTabletBig() && totalHeight > totalWidth -> totalHeight * 0.33
                else -> totalHeight * 0.5
            }

        if (pageHeight > paperHeight) {
            pageWidth = ((paperHeight / pageHeight) * pageWidth).toInt()
            pageHeight = paperHeight.toInt()
        }

        // Save last calculated view height
        ServiceLocator.getInstance().userSettings.savePublicationsLastCalculatedHeight(pageHeight)
    }

    abstract fun buildThumbnailViewVM(newspaper: NewspaperIssueDescription, subscription: CompositeDisposable): ThumbnailViewVM

    public override fun onCleared() {
        super.onCleared()

        subscription.clear()
    }

    fun pageSize(): Point {
        return Point(pageWidth, pageHeight)
    }
}
