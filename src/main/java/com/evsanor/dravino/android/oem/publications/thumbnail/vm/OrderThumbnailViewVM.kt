/*
 * Sets up a thumbnail view model whose filter mode is always All and whose click handling does
 * nothing. A view such as OrderThumbnailView that sends clicks to handleClick therefore ignores
 * them.
 */
package com.evsanor.dravino.android.oem.publications.thumbnail.vm

import android.content.Context
import android.view.View
import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.v2.thumbnail.vm.ThumbnailViewVM
import io.reactivex.disposables.CompositeDisposable

class OrderThumbnailViewVM(
        newspaper: NewspaperIssueDescription,
        subscription: CompositeDisposable,
        baseUrl: String,
        pageWidth: Int,
        pageHeight: Int)
    : ThumbnailViewVM(newspaper, subscription, baseUrl, pageWidth, pageHeight, NewspaperFilter.Mode.All) {

    override fun handleClick(context: Context, view: View, allowDirectOpen: Boolean) = Unit
}
