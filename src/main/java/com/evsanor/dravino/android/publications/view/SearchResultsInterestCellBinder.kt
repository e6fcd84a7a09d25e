/*
 * Binds an Interest to a SearchResultsInterestCell. It sets the name, description and click
 * handling at once, then waits for the cell's next pre-draw to learn its width. It then asks the
 * Interest for an image URL at that width and passes the URL to the Listener, which fetches a
 * bitmap. The cell's tag is set to the interest's hash code and checked before each asynchronous
 * step, so a recycled cell does not show another interest's image. URL subscriptions collect in
 * one CompositeDisposable that clear() disposes.
 */
package com.evsanor.dravino.android.publications.view

import android.graphics.Bitmap
import android.view.View
import android.view.ViewTreeObserver

import com.evsanor.dravino.android.core.onboarding.model.Interest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions

/**
 * Cell binder for interest card
 */
class SearchResultsInterestCellBinder {
    var disposable = CompositeDisposable()
    var listener: Listener? = null

    private fun loadImage(publicationCell: SearchResultsInterestCell,
                          interest: Interest) {
        val tag = interest.hashCode()
        publicationCell.tag = tag

        if (interest.imageId != null) {
            // The width is read after layout and passed to both the URL request and the listener,
            // so both use the same size.
            val imageWidth = publicationCell.width
            disposable.add(interest.getImageUrl(imageWidth)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ url ->
                    if (url != null && publicationCell.tag == tag) {
                        listener?.loadImage(url, imageWidth) { bitmap ->
                            if (publicationCell.tag == tag) {
                                publicationCell.setBitmap(bitmap)
                            }
                        }
                    }
                }, Functions.ON_ERROR_MISSING))
        }
    }

    private fun loadImageAfterLayout(publicationCell: SearchResultsInterestCell,
                                     publication: Interest) {
        val tag = publication.hashCode()
        publicationCell.tag = tag
        // Wait for the cell to be laid out so its width is known
        val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removing the listener on its first call starts the load once per bind, not on
                // every frame.
                publicationCell.viewTreeObserver.removeOnPreDrawListener(this)
                // If bind ran again for another interest before this frame, the tag differs and
                // this stale load is skipped.
                if (publicationCell.tag == tag) {
                    loadImage(publicationCell, publication)
                }
                // Returning true lets the frame draw as usual.
                return true
            }
        }
        publicationCell.viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }

    fun bind(cell: SearchResultsInterestCell, interest: Interest) {
        cell.setName(interest.name)
        cell.description?.let {
            if (interest.hasDescription()) {
                it.visibility = View.VISIBLE
                it.text = interest.description
            } else {
                // GONE, rather than INVISIBLE, means a missing description takes no space, leaving
                // the title alone in the centred panel.
                it.visibility = View.GONE
            }
        }

        // Each bind replaces the earlier listener, so a click reports the interest currently
        // shown.
        cell.setOnClickListener {
            listener?.onInterestClicked(interest)
        }

        if (cell.image != null) {
            loadImageAfterLayout(cell, interest)
        }
    }

    fun clear() {
        // clear disposes the current subscriptions but, unlike dispose, leaves the container
        // usable for later binds.
        disposable.clear()
    }

    interface Listener {
        fun onInterestClicked(interest: Interest)
        /**
         * The callback receives the fetched bitmap, and the binder ignores it if the cell's tag no
         * longer matches.
         */
        fun loadImage(url: String, width: Int, callback: (Bitmap) -> Unit)
    }
}
