/*
 * Maps each resource state from the view model onto the reader screen. Loading shows a progress
 * dialog. An error shows an alert whose callback finishes the activity. Loaded data hides the
 * reader, then binds the license, book file, encryption manifest, sample flag and reading
 * location.
 */
package com.evsanor.dravino.android.publications.books.fragment

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.publications.books.vm.BookReaderViewModel

internal class ViewModelUpdatedLambda(private val fragment: BookReaderFragment) :
    (Resource<BookReaderViewModel.BookReaderDetails>) -> Unit {
    override fun invoke(details: Resource<BookReaderViewModel.BookReaderDetails>) {
        if (details is Resource.Loading) {
            // The dialog is stored so that a later Error can dismiss it; the Loaded branch does
            // not dismiss it here.
            fragment.progress = fragment.showProgressDialog(null)
        } else if (details is Resource.Error) {
            fragment.progress?.dismiss()
            fragment.showErrorAlertDialog(details.message) {
                fragment.requireActivity().finish()
            }
        } else if (details is Resource.Loaded) {
            fragment.hideReader()
            val data = details.data
            fragment.bindData(
                data.license,
                data.bookFile,
                data.encryptionManifest,
                data.isSample,
                data.readingLocation
            )
        }
    }

}
