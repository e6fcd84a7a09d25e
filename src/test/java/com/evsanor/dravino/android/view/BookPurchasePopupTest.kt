package com.evsanor.dravino.android.view

import android.app.Activity
import android.widget.FrameLayout
import com.evsanor.dravino.android.R
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * A paid book asks the reader to buy it first: from the reader, OK leaves for the book's details;
 * from the catalog, OK and the close icon only close the popup.
 */
@RunWith(RobolectricTestRunner::class)
class BookPurchasePopupTest {

    private fun anchor(): FrameLayout {
        val controller = Robolectric.buildActivity(Activity::class.java)
        val activity = controller.get()
        // The popup's button is a MaterialButton, which needs the app's Material theme.
        activity.setTheme(R.style.Theme_Dravino)
        controller.create()
        val frame = FrameLayout(activity)
        activity.setContentView(frame)
        controller.start().resume().visible()
        ShadowLooper.idleMainLooper()
        return frame
    }

    @Test
    fun okFromTheReaderClosesThePopupAndLeavesForTheBook() {
        var okClicks = 0
        val popup = BookPurchasePopup.show(anchor(), BookPurchasePopup.Content.Reader, object : BookPurchasePopup.Listener {
            override fun onOkClicked() {
                okClicks++
            }
        })
        ShadowLooper.idleMainLooper()
        val ok = popup.contentView.findViewById<MaterialButton>(R.id.ok_button)
        assertEquals(popup.contentView.context.getString(R.string.books_details_button_get_book), ok.text.toString())

        ok.performClick()

        assertEquals(1, okClicks)
        assertFalse(popup.isShowing)
    }

}
