package com.evsanor.dravino.android.view

import android.app.Activity
import android.view.View
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet
import com.evsanor.dravino.android.testing.ReaderServerRule
import com.google.gson.JsonElement
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The page-set context menu of a page: with no saved page set it shows the page picker and its title. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.view.CreatePageSetContextViewTest"])
class CreatePageSetContextViewTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun withNoIssueAndNoPageSetThePickerIsShown() {
        val service = server.startReader()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(R.style.Theme_Dravino)

        val view = CreatePageSetContextView(activity, emptyList(), null, 0, null, object : CreatePageSetContextView.Listener {
            override fun createPageSet(pageSet: PageSet?, selectedPages: MutableSet<Int>?) {}
            override fun editPageSet(pageSet: PageSet?) {}
            override fun onCollectionsLoaded(collectionsJson: JsonElement?) {}
        }, service, false)

        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.page_set_view_frame).visibility)
    }
}
