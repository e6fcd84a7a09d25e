/*
 * Drives one reading session against the local backend that ReaderServerRule runs. It opens the
 * issue, picks the save entry in the Bookmark popup, signs in on the form that appears, then
 * creates a collection in the bookmark dialog, ticks it and confirms. Each step waits for a view
 * to appear, because every click starts asynchronous loading. The outcome is then checked through
 * the program's own service calls rather than the screen.
 */
package com.evsanor.dravino.android.reading.nativeflow

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.net.CollectionsService
import com.evsanor.dravino.android.core.net.PageSetService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.newspaperview.openIssueForReading
import com.evsanor.dravino.android.newspaperview.views
import com.evsanor.dravino.android.newspaperview.waitUntil
import com.evsanor.dravino.android.testing.ReaderServerRule
import com.google.android.material.textfield.TextInputLayout
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The page view's pages saved from the toolbar's Bookmark panel, signing in on the way, into a collection
 * created in the bookmark dialog: the new collection holds the page set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.reading.nativeflow.PageSetCollectionTest"])
class PageSetCollectionTest {

    /**
     * As a JUnit rule the backend is set up before the test and torn down after it, and
     * openIssueForReading is handed this rule to reach it.
     */
    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun pagesAreSavedIntoANewCollectionAfterSigningIn() {
        val view = openIssueForReading(server, "1001", "20261215")
        val root = view.window.decorView
        root.findViewById<View>(R.id.tools_bookmark).performClick()
        val save = view.getString(R.string.save_to_collection)
        // The popup is built asynchronously, so this polls the latest popup window until one of
        // its views is a TextView showing the save label. The null-safe chain keeps the wait going
        // while no popup exists yet.
        waitUntil { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.contentView?.let { p -> views(p).any { it is TextView && it.text.toString() == save } } == true }
        var row: View = views(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView).first { it is TextView && it.text.toString() == save }
        // The label itself need not take clicks, so the loop walks up through parent views until
        // it reaches the one that handles them.
        while (!row.isClickable) row = row.parent as View
        row.performClick()

        // Saving needs a signed-in user, so the click first brings up the sign-in form, and its
        // fields are filled only once it exists.
        waitUntil { root.findViewById<View>(R.id.authorization_user_name) != null }
        root.findViewById<TextInputLayout>(R.id.authorization_user_name).editText!!.setText("reader@localhost")
        root.findViewById<TextInputLayout>(R.id.authorization_password).editText!!.setText("reader")
        root.findViewById<View>(R.id.authorization_btn_authorize).performClick()
        // After sign-in the bookmark dialog opens as a Dialog, reached through Robolectric's
        // latest dialog. It counts as ready once its bookmarks view exists.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.bookmarks) != null }
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        waitUntil { views(dialog).any { it is TextView && it.text.toString() == view.getString(R.string.create_new_collection) } }
        views(dialog).first { it is TextView && it.text.toString() == view.getString(R.string.create_new_collection) }.performClick()
        dialog.findViewById<TextInputLayout>(R.id.label_name).editText!!.setText("Portada")
        dialog.findViewById<View>(R.id.create_label_button).performClick()
        // The selection checkbox appears only after the new collection is created and listed.
        // Ticking it and pressing done files the page set in that collection.
        waitUntil { dialog.findViewById<CheckBox>(R.id.selection) != null }
        dialog.findViewById<CheckBox>(R.id.selection).performClick()
        dialog.findViewById<View>(R.id.dialog_done).performClick()

        // the program's own services: the new collection counts the issue's page set, which is filed in it
        val service = ServiceLocator.getInstance().service
        // Polls because the save reaches the backend asynchronously. It passes only when all of
        // these hold: a collection named Portada exists, its contentCount reads "1", the issue has
        // exactly one page set, and that page set's collections include Portada's id.
        ReaderServerRule.await("the pages in the new collection") {
            val portada = CollectionsService.getCollections(service).blockingGet().asJsonArray.map { it.asJsonObject }.firstOrNull { it["name"].asString == "Portada" }
            val pageSets = PageSetService.getIssuePageSets(service, "10012026121500000000000001").blockingGet()
            portada != null && portada["contentCount"].asString == "1" && pageSets.size == 1
                    && PageSetService.getPageSetsCollections(service, pageSets.map { it.id }).blockingGet()[pageSets[0].id]!!.any { it.collectionId == portada["id"].asString }
        }
    }
}
