package com.evsanor.dravino.android.reading.simple

import android.os.Looper
import android.view.View
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.newspaperview.allTexts
import com.evsanor.dravino.android.newspaperview.idle
import com.evsanor.dravino.android.newspaperview.openIssueForReading
import com.evsanor.dravino.android.newspaperview.shownTexts
import com.evsanor.dravino.android.newspaperview.views
import com.evsanor.dravino.android.newspaperview.waitUntil
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * In the text flow an article opens in the article view; a tap on its picture opens the
 * gallery of the article's pictures, each with its caption and its place among them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.reading.simple.ArticleGalleryTest"])
class ArticleGalleryTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun aTapOnTheArticlesPictureOpensItsGallery() {
        val view = openIssueForReading(server, "1001", "20261215")
        val root = view.window.decorView
        root.findViewById<View>(R.id.tools_switch_to_sf).performClick()
        val title = "Lluvias intensas en el valle"
        waitUntil { shownTexts(root).any { it.contains(title) } }
        // the device has been up a while (a card ignores taps in the first second of uptime)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        var card: View = views(root).first { it is android.widget.TextView && it.isShown && it.text.contains(title) }
        while (!card.isClickable) card = card.parent as View
        card.performClick()
        waitUntil { views(root).any { it is ArticleDetailsView && it.isShown && it.findViewById<View>(R.id.image).isShown } }

        val article = views(root).first { it is ArticleDetailsView && it.isShown }
        article.findViewById<View>(R.id.image).performClick()
        idle()

        val gallery = ShadowDialog.getLatestDialog()
        val shown = allTexts(gallery.window!!.decorView)
        assertTrue(shown.toString(), gallery.isShowing && shown.contains("El río Cauca crecido a su paso por el valle"))
        assertTrue(shown.toString(), shown.contains(view.getString(R.string.title_page, 1, 2)))
    }
}
