package com.evsanor.dravino.android.deeplinking

import android.net.Uri
import androidx.work.Configuration
import androidx.work.WorkManager
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.oem.DraviNoOem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The command parser behind DraviNoCore.execute, pushes and Main's links: each command of the
 * command API becomes the item that NavigationController.openFragment opens.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the SDK keeps its graph in statics
@Config(instrumentedPackages = ["com.evsanor.dravino.android.deeplinking"])
class DeepLinkingTest {

    private lateinit var deepLinking: DeepLinking

    @Before
    fun startSdk() {
        val app = RuntimeEnvironment.getApplication()
        // WorkManager.initialize throws if WorkManager is already set up, hence the check. The
        // executor runs each task on the calling thread, so scheduled work finishes inline.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.build())
        DraviNoOem.init(app)
        // Read only after init, which builds the graph the locator hands out.
        deepLinking = ServiceLocator.getInstance().deepLinker
    }

    /**
     * blockingGet waits for the parser's single result. Its value is null when no command matches.
     */
    private fun parse(link: String): DeepLinkItem? = deepLinking.parseDeepLinkCommand(Uri.parse(link)).blockingGet().value

    @Test
    fun commandsBecomeTheirItems() {
        // A flag given as 1 comes back true, and the date passes through unchanged.
        assertEquals(DeepLinkItem.MyLibrary(cid = "daily", date = "20261215", reloadCatalog = true),
                parse("http:///download?cid=daily&date=20261215&reloadCatalog=1"))
        assertEquals(DeepLinkItem.Search("weather"), parse("http:///search?term=weather"))
        assertEquals(DeepLinkItem.Games, parse("http:///google_index/games"))
        assertEquals(DeepLinkItem.FindHotspot, parse("http:///findhotspot"))
        // The url argument is percent-decoded before it becomes the page address.
        assertEquals(DeepLinkItem.WebPage("http://localhost:8080/about"),
                parse("http:///open-web-page?url=http%3A%2F%2Flocalhost%3A8080%2Fabout"))
        assertEquals(DeepLinkItem.CampaignLanding("spring"), parse("http:///campaign?id=spring"))
        assertEquals(DeepLinkItem.IapPurchase("monthly"), parse("http:///iap-purchase?product-id=monthly"))
        // This command has no query, and the path itself becomes the trial's argument.
        assertEquals(DeepLinkItem.StartTrial("premiumtrial-try"), parse("http:///premiumtrial-try"))
        assertNull(parse("http:///no-such-command"))
    }

    @Test
    fun booksLinksPickListOrDetails() {
        assertEquals(DeepLinkItem.BooksList, parse("http:///books"))
        // A segment after books picks the details of that id instead of the list.
        assertEquals(DeepLinkItem.BookDetails("42"), parse("http:///books/42"))
    }

    @Test
    fun orderOfAnIssueNotInTheLibraryOrdersItAndOpenWithAnArticleOpensTheFeed() {
        assertEquals(DeepLinkItem.NewOrder("daily", "2026-12-15", forceDownload = true, reloadCatalog = false),
                parse("http:///order?cid=daily&date=2026-12-15&forceDownload=1"))
        // An open link with only spcontentid orders that issue with an empty date and both flags
        // false.
        assertEquals(DeepLinkItem.NewOrder("weekly", "", forceDownload = false, reloadCatalog = false),
                parse("http:///open?spcontentid=weekly"))
        assertEquals(DeepLinkItem.Newsfeed(articleId = "777"), parse("http:///open?article_id=777"))
    }

    @Test
    fun webLinksAreRewrittenToCommands() {
        assertEquals(DeepLinkItem.Newsfeed(mode = "Bookmarks", bookmarkId = "picks", profileId = "editor"), parse("https://localhost/@editor/picks"))
        // The last path segment, 281, becomes the article id.
        assertEquals(DeepLinkItem.Newsfeed(articleId = "281"), parse("https://localhost/uk/daily/20261215/281"))
        assertEquals(DeepLinkItem.CampaignLanding("spring"), parse("https://localhost/campaign/spring"))
        // pr_link carries the command on the same host
        assertEquals(DeepLinkItem.Search("rain"), parse("http://localhost/anything?pr_link=search%3Fterm%3Drain"))
    }
}
