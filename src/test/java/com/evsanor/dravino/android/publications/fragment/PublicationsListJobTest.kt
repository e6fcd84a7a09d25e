/*
 * Both tests start the reader, open the Catalog tab and click the see-all button in the header
 * that holds the Recommended label. The first test waits for a view that belongs to a
 * PublicationsListFragment anywhere in the fragment tree. It then checks that all three expected
 * titles are among that view's texts. The second test waits for the list's toolbar and checks that
 * its tools icon is visible. The fragments helper supplies the tree walk the first test needs.
 */
package com.evsanor.dravino.android.publications.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.catalog.MainScreen
import com.evsanor.dravino.android.oem.Main
import com.evsanor.dravino.android.publications.view.PublicationsListToolbar
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** "See all" of a hub section opens the publication list of that section's filter. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.publications.fragment.PublicationsListJobTest"])
class PublicationsListJobTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun seeAllOpensTheSectionsPublicationList() {
        server.startReader()
        val main = Robolectric.buildActivity(Main::class.java).setup().get()
        val root = main.window.decorView
        MainScreen.tap(root, "Catalog")
        // The label's parent is taken as the section header, and see-all is looked up inside it,
        // so the click belongs to this section.
        val header = MainScreen.text(root, "Recommended").parent as View

        header.findViewById<View>(R.id.see_all).performClick()

        // A view matches only when it is the view of some PublicationsListFragment. Child fragment
        // managers are searched too, since the list may not sit in the activity's own manager.
        val list = MainScreen.waitFor(root, "the publication list", View::class.java) {
            fragments(main.supportFragmentManager).filterIsInstance<PublicationsListFragment>().any { f -> f.view == it }
        }
        // One title must be found in the list before the set comparison below.
        MainScreen.text(list, "Clima Semanal")
        val titles = setOf("Diario del Valle", "The Harbour Ledger", "Clima Semanal")
        // Filtering to the three known titles makes any other text in the list irrelevant. The set
        // equality fails if any one of them is missing.
        assertEquals(titles, MainScreen.texts(list).filter { it in titles }.toSet())
    }

    /** The list's toolbar shows the tools icon that opens its sort and view menu. */
    @Test
    fun theListToolbarShowsItsToolsIcon() {
        server.startReader()
        val main = Robolectric.buildActivity(Main::class.java).setup().get()
        val root = main.window.decorView
        MainScreen.tap(root, "Catalog")
        (MainScreen.text(root, "Recommended").parent as View).findViewById<View>(R.id.see_all).performClick()

        // The predicate is always true, so the first PublicationsListToolbar found ends the wait.
        val toolbar = MainScreen.waitFor(root, "the list's toolbar", PublicationsListToolbar::class.java) { true }
        MainScreen.text(root, "Clima Semanal")

        assertEquals(View.VISIBLE, toolbar.findViewById<View>(R.id.icon_tools).visibility)
    }

    /**
     * Recursive: each fragment is followed by all fragments of its child manager, depth first, so
     * nested fragments at any depth are included.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
}
