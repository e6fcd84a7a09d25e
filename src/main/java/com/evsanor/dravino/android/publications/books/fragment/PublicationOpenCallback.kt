/*
 * Opens a publication in the navigator at a given locator and, once opening succeeds, connects the
 * reader fragment to it. On success it dismisses the progress dialog and applies any reading mode.
 * It then shows the toolbar with a 3000 ms auto-hide, stores the publication, binds the seek bar,
 * registers the fragment's handlers and three hot zones, and loads the saved highlights. Finally
 * it reads the current location to set the seek bar, chapter, book location and bookmark state. On
 * failure it dismisses the progress dialog and shows the error in a long toast.
 */
package com.evsanor.dravino.android.publications.books.fragment

import android.widget.Toast
import com.evsanor.dravino.android.core.HandlerHolder
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.toVisible
import io.flowpub.androidsdk.navigator.Navigator
import io.flowpub.androidsdk.navigator.NewHighlightInfo
import io.flowpub.androidsdk.navigator.ReadingMode
import io.flowpub.androidsdk.navigator.ViewSettings
import io.flowpub.androidsdk.publication.Locator
import io.flowpub.androidsdk.publication.Publication

internal class PublicationOpenCallback(
    private val navigator: Navigator,
    private val publication: Publication, private val viewSettings: ViewSettings,
    private val fragment: BookReaderFragment,
    private val readingMode: ReadingMode?
) : (Locator?) -> Unit {
    override fun invoke(p1: Locator?) {
        // The completion receives null on success and the exception on failure; p1 may be null.
        navigator.openPublication(publication, p1, viewSettings) { e: Exception? ->
            if (e == null) {
                fragment.progress?.dismiss()
                readingMode?.let { fragment.changeReadingMode(it) }
                fragment.toggleToolbar(true)
                // Removing before posting leaves exactly one auto-hide pending, and it fires 3000
                // ms after this point.
                HandlerHolder.handler.removeCallbacks(fragment.autoHideToolbarRunnable)
                HandlerHolder.handler.postDelayed(
                    fragment.autoHideToolbarRunnable,
                    3000L
                )
                fragment.publication = publication
                fragment.bindSeekBar()
                navigator.setHighlightingOnReflow(true, "", 1000)
                navigator.addLocationChangedHandler(fragment.locationChangedHandler)
                navigator.addHighlightSelectedHandler(fragment.highlightsSelectedHandler)
                navigator.addSelectionChangedHandler(fragment.selectionChangedHandler)
                navigator.addOnViewportResizeStartImmediate(fragment.onViewportResizeStartImmediateHandler)
                navigator.addOnViewportResized(fragment.onViewportResizedHandler)
                navigator.configureHotZone(fragment.leftTapHotZone)
                navigator.configureHotZone(fragment.rightTapHotZone)
                navigator.configureHotZone(fragment.middleHotZone)
                // This call and the ones after it go through fragment.navigator, not the navigator
                // field, so they are skipped while that property is null.
                fragment.navigator?.setExternalLinkCLickListener {
                    ServiceLocator.getInstance().navigationController.launchExternalWebViewer(
                        fragment.activity,
                        it
                    )
                }
                // Each saved highlight maps one-to-one to a NewHighlightInfo, with its start and
                // end converted to locators.
                fragment.navigator?.addHighlights(fragment.viewModel.bookContent.highlights.highlights.map {
                    NewHighlightInfo(
                        it.id, it.start.toLocator(), it.end.toLocator(), it.color
                    )
                })

                fragment.navigator?.getLocation { locators, _ ->
                    if (!locators.isNullOrEmpty()) {
                        // Only the first locator's position is used, truncated to Int. A missing
                        // position leaves the seek bar, chapter, location and bookmark state
                        // untouched.
                        val progress = locators.first().locations?.position?.toInt()
                        progress?.let {
                            fragment.seekBar?.apply {
                                this.progress = progress
                                toVisible()
                            }
                            fragment.updateSeekBarChapter(progress)
                            fragment.updateBookLocation(progress)
                            fragment.viewModel.updateBookmarkState(locators)
                        }
                    }
                }
            } else {
                fragment.progress?.dismiss()
                fragment.activity?.let {
                    // Falls back to the exception's string form when it has no localized message,
                    // and no toast appears if the fragment has no activity.
                    Toast.makeText(it, e.localizedMessage ?: e.toString(), Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
