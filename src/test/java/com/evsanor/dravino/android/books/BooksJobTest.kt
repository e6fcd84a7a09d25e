package com.evsanor.dravino.android.books

import android.content.DialogInterface
import com.evsanor.dravino.android.catalog.MainScreen
import com.evsanor.dravino.android.oem.DraviNoOem
import com.evsanor.dravino.android.oem.Main
import com.evsanor.dravino.android.testing.ReaderServerRule
import com.evsanor.dravino.common.callback.ExecuteCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/**
 * As the SDK's OEM graph builds it, the "books" command opens the book catalog (BooksListFragment), but
 * the OEM graph has no book catalog (DependencyLocator: PublicationsBooksModule(false), a FakeBooksRepository), so
 * the catalog loads empty without asking the book services, the link's "content not found" popup says so, and its
 * OK leads to the publications store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.books.BooksJobTest"])
class BooksJobTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun booksCommandOpensTheEmptyOemBookCatalogThenTheStore() {
        server.startReader()
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(Main::class.java).setup()
        val root = controller.get().window.decorView
        MainScreen.text(root, "Catalog")

        DraviNoOem.instance.execute("books", emptyMap(), object : ExecuteCallback {
            override fun completed(e: Throwable?) {}
        })
        MainScreen.settle()
        controller.newIntent(shadowOf(app).nextStartedActivity)
        MainScreen.await("the missing content popup", root) { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }

        val books = controller.get().mainRouter!!.backstack.last() as BooksListFragment
        assertTrue(books.viewModel.catalogLiveData.value!!.data()!!.list.isEmpty())
        val popup = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("This content could not be found.", shadowOf(popup).message.toString())
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        MainScreen.settle(10, root)
        assertFalse(controller.get().mainRouter!!.backstack.last() is BooksListFragment)
        MainScreen.text(root, "Recommended")
    }
}
