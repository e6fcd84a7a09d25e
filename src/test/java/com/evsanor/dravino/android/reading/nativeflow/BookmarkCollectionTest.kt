/*
 * Walks the bookmark flow through the real UI. It switches the issue to the text flow and opens
 * the article's card, then taps bookmark while signed out to get the sign-in form. After signing
 * in, it taps bookmark again to get the bookmark dialog, creates a collection named Valle, ticks
 * it and closes with done. The result is checked through the program's collections service, which
 * is polled until that collection reports one item.
 */
package com.evsanor.dravino.android.reading.nativeflow

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.net.CollectionsService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.newspaperview.allTexts
import com.evsanor.dravino.android.newspaperview.openIssueForReading
import com.evsanor.dravino.android.newspaperview.views
import com.evsanor.dravino.android.newspaperview.waitUntil
import com.evsanor.dravino.android.testing.ReaderServerRule
import com.google.android.material.textfield.TextInputLayout
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * A reader who signs in from an article's bookmark, then bookmarks it, creates a collection in the
 * bookmark dialog, sees it listed and bookmarks the article into it: the collection holds the article.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.reading.nativeflow.BookmarkCollectionTest"])
class BookmarkCollectionTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun anArticleIsBookmarkedIntoANewCollectionAfterSigningIn() {
        val view = openIssueForReading(server, "1001", "20261215")
        val root = view.window.decorView
        root.findViewById<View>(R.id.tools_switch_to_sf).performClick()
        val title = "Lluvias intensas en el valle durante la semana"
        waitUntil { views(root).any { it is TextView && it.text.toString() == title && it.isShown } }
        var card: View = views(root).first { it is TextView && it.text.toString() == title && it.isShown }
        // The title is a TextView inside the card. The loop climbs parents to the first clickable
        // view, which is the one that handles the tap.
        while (!card.isClickable) card = card.parent as View
        card.performClick()
        waitUntil { root.findViewById<View>(R.id.tools_bookmark_icon)?.isShown == true }

        root.findViewById<View>(R.id.tools_bookmark_icon).performClick()
        // While signed out, the first tap on the bookmark icon shows the sign-in form instead of
        // bookmarking. The form disappearing below is taken to mean sign-in has finished.
        waitUntil { root.findViewById<View>(R.id.authorization_user_name) != null }
        root.findViewById<TextInputLayout>(R.id.authorization_user_name).editText!!.setText("reader@localhost")
        root.findViewById<TextInputLayout>(R.id.authorization_password).editText!!.setText("reader")
        root.findViewById<View>(R.id.authorization_btn_authorize).performClick()
        waitUntil { root.findViewById<View>(R.id.authorization_user_name) == null }

        root.findViewById<View>(R.id.tools_bookmark_icon).performClick()
        // After sign-in the same icon opens a dialog holding the bookmark list. The collection
        // views are then looked up in that dialog's window, not the activity's.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.bookmarks) != null }
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        waitUntil { views(dialog).any { it is TextView && it.text.toString() == view.getString(R.string.create_new_collection) } }
        views(dialog).first { it is TextView && it.text.toString() == view.getString(R.string.create_new_collection) }.performClick()
        dialog.findViewById<TextInputLayout>(R.id.label_name).editText!!.setText("Valle")
        dialog.findViewById<View>(R.id.create_label_button).performClick()
        // The selection checkbox appears once the new collection is listed. Clicking it marks the
        // article for that collection before done is pressed.
        waitUntil { dialog.findViewById<CheckBox>(R.id.selection) != null }
        dialog.findViewById<CheckBox>(R.id.selection).performClick()
        dialog.findViewById<View>(R.id.dialog_done).performClick()

        // the reader's collections, as the program's own service lists them: the new one holds the article
        val service = ServiceLocator.getInstance().service
        ReaderServerRule.await("the article in the new collection") {
            // contentCount is compared as the string "1", which Gson's asString gives whether the
            // JSON holds a number or a string. The check repeats until the new collection reports
            // exactly one article.
            CollectionsService.getCollections(service).blockingGet().asJsonArray.any { it.asJsonObject["name"].asString == "Valle" && it.asJsonObject["contentCount"].asString == "1" }
        }
    }
}
