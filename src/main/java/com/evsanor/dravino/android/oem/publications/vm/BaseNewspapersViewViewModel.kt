/*
 * Holds the page size for newspaper thumbnails and a disposable bag that is released in onCleared.
 * Subclasses build thumbnail view models against that bag; calculatePageSize needs pageWidth set
 * beforehand, keeps the preview's aspect ratio, and saves the resulting height to user settings.
 */
package com.evsanor.dravino.android.oem.publications.vm

import android.graphics.Point
import androidx.lifecycle.ViewModel
import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.v2.thumbnail.vm.ThumbnailViewVM
import io.reactivex.disposables.CompositeDisposable

abstract class BaseNewspapersViewViewModel : ViewModel() {

    var pageWidth: Int = 0
    var pageHeight: Int = 0
    var baseUrl: String = ""

    val subscription = CompositeDisposable()

    fun pageSize() = Point(pageWidth, pageHeight)

    abstract fun buildThumbnailViewVM(newspaper: NewspaperIssueDescription, subscription: CompositeDisposable): ThumbnailViewVM

    override fun onCleared() {
        super.onCleared()
        subscription.dispose()
    }

    /**
     * Example: pageWidth 300 and a 1000x1500 preview give height 450; on a phone with totalHeight
     * 800 the cap is 400, so the width shrinks to 266 and the height becomes 400.
     */
    fun calculatePageSize(newspaper: NewspaperIssueDescription, totalWidth: Int, totalHeight: Int) {
        val ratio = newspaper.previewHeight.toFloat() / newspaper.previewWidth
        pageHeight = (pageWidth * ratio).toInt()
        // Portrait tablets cap the page at a third of the height; all other cases cap it at half.
        val maxPercent = if (GlobalConfiguration.isTablet() && totalHeight > totalWidth) {
            0.33
        } else {
            0.50
        }
        val maxHeight = totalHeight * maxPercent
        if (pageHeight > maxHeight) {
            pageWidth = (maxHeight / pageHeight * pageWidth).toInt()
            pageHeight = maxHeight.toInt()
        }
        ServiceLocator.getInstance().userSettings.savePublicationsLastCalculatedHeight(pageHeight)
    }
}
