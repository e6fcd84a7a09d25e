/*
 * Drives the SDK's Main through its tab bar, the More hub, server-driven menu items, links, pushes
 * and the book reader. Each test checks which fragment ends on top of the main router, the dialog
 * router or a nested router. @Before initializes the SDK and builds Main for every test, so each
 * starts from the splash, and the shared idle() advances the main looper and background work by
 * about a second per call. Links and notifications reach Main through controller.newIntent, as a
 * running activity would receive them.
 */
package com.evsanor.dravino.android.oem

import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.accounts.settings.fragment.details.AccountDetailsFragment
import com.evsanor.dravino.android.devicemanagement.DeviceManagementFragment
import com.evsanor.dravino.android.oem.collection.fragment.OemCollectionFragment
import com.evsanor.dravino.android.reading.nativeflow.model.Collection
import com.evsanor.dravino.android.settings.ui.fragment.SettingsFragment
import com.evsanor.dravino.android.settings.ui.fragment.all.SettingsAllFragment
import com.evsanor.dravino.android.settings.ui.fragment.translate.AutoTranslateSettingsFragment
import com.evsanor.dravino.android.ui.NewOrderFragment
import com.evsanor.dravino.android.navigation.NavigationParams
import androidx.work.Configuration
import androidx.work.WorkManager
import co.minotix.eltiempo.ETFirebaseMessagingService
import com.evsanor.dravino.android.NewspaperView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.books.BookReaderActivity
import com.evsanor.dravino.android.publications.books.fragment.BookReaderFragment
import com.evsanor.dravino.android.fragment.WebViewerFragment
import com.evsanor.dravino.android.oem.collection.fragment.OemVideosFragment
import com.evsanor.dravino.android.oem.fragment.OemGenericSplashScreenFragment
import com.evsanor.dravino.android.oem.fragment.OemMyLibraryFragment
import com.evsanor.dravino.android.oem.fragment.more.MoreFragment
import com.evsanor.dravino.android.oem.home.fragment.OemHomeFragment
import com.evsanor.dravino.android.oem.navigation.OemNavBarConfigMenuItemMapper
import com.evsanor.dravino.android.oem.navigation.OemNavigationController
import com.evsanor.dravino.android.publications.model.MenuItemType
import com.evsanor.dravino.android.publications.fragment.PublicationsFragment
import com.evsanor.dravino.android.puzzles.PuzzlesListFragment
import com.evsanor.dravino.android.testing.ReaderServerRule
import com.evsanor.dravino.android.ui.about.AboutFragment
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment

/**
 * The SDK's main screen as the app opens it (DraviNoActivity starts oem.Main): its bar's tabs, the
 * More hub, a link, and a push each bring the user to their screen.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the SDK keeps its graph in statics
@Config(instrumentedPackages = ["com.evsanor.dravino.android.oem"])
class MainNavigationTest {

    @get:Rule
    val server = ReaderServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<Main>
    private val main get() = controller.get()

    @Before
    fun startMain() {
        // With the inline executor any WorkManager job runs on the thread that enqueues it; it is
        // initialized only if no earlier test did so.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.build())
        // a phone with its shared storage mounted: the device authorization asks nothing
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        DraviNoOem.init(app)
        // a reader past onboarding (the stand-in keeps no onboarding status)
        ServiceLocator.getInstance().userSettings.onboardingState = false
        // Built with an explicit intent to Main and taken through setup, so create, start and
        // resume have run.
        controller = Robolectric.buildActivity(Main::class.java, Intent(app, Main::class.java)).setup()
        idle()
    }

    /**
     * Five looper drains with 200 ms sleeps between: about a second of wall time per call.
     */
    private fun idle() = repeat(5) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
    }

    private fun tap(view: View) {
        view.performClick()
        idle()
    }

    /**
     * Taps the tab's root_view child rather than the tab view found by id.
     */
    private fun tab(id: Int) = tap(main.findViewById<View>(id).findViewById(R.id.root_view))

    /**
     * Last entry of the main router's backstack; it fails the test when that backstack is empty.
     */
    private val topScreen get() = main.mainRouter!!.backstack.last()

    @Test
    fun splashClosesOnTheStartScreenOnceTheDeviceIsActivated() {
        // After setup and one idle, the splash is still the only dialog-router entry.
        assertTrue(main.dialogRouter!!.backstack.single() is OemGenericSplashScreenFragment)
        // activation against the stand-in, the start-up loads and the splash's minimum time
        repeat(20) { if (main.dialogRouter!!.backstack.any { it is OemGenericSplashScreenFragment }) idle() }
        // On failure the message lists what is still on the dialog router.
        assertTrue(main.dialogRouter!!.backstack.toString(), main.dialogRouter!!.backstack.none { it is OemGenericSplashScreenFragment })
        // oemParams.defaultStartScreen is Home
        assertTrue(main.mainRouter!!.backstack.single() is OemHomeFragment)
    }

    /**
     * Tabs are visited in a fixed order ending on Home, and each tap is checked against the
     * fragment it leaves on top.
     */
    @Test
    fun eachTabOpensItsScreen() {
        tab(R.id.tab_more)
        assertTrue(topScreen is MoreFragment)
        tab(R.id.tab_local_store)
        assertTrue(topScreen is PublicationsFragment)
        tab(R.id.tab_my_library)
        assertTrue(topScreen is OemMyLibraryFragment)
        tab(R.id.tab_home)
        assertTrue(topScreen is OemHomeFragment)
    }

    /**
     * Takes the VIDEO default item from a mapper built on the SDK's navigation controller; the
     * cast fails if the locator holds another controller type.
     */
    @Test
    fun serverMenuVideosItemOpensTheVideos() {
        // a server-driven bar item (NavBarConfiguration) acts through its default item's action
        val videos = OemNavBarConfigMenuItemMapper(ServiceLocator.getInstance().navigationController as OemNavigationController)
                .getDefaultItem(MenuItemType.VIDEO)!!
        // Run directly with the main router and the current service, with no bar tap involved.
        videos.action(main.mainRouter, ServiceLocator.getInstance().service, false, null)
        idle()
        assertTrue(topScreen is OemVideosFragment)
    }

    @Test
    fun moreHubEntryOpensItsPage() {
        tab(R.id.tab_more)
        val more = topScreen as MoreFragment
        tap(more.requireView().findViewById(R.id.button_about))
        // More hosts one RouterFragment of its own; its entries open there, not on the main
        // router.
        val child = more.childFragmentManager.fragments.filterIsInstance<RouterFragment>().single().backstack.last()
        assertTrue(child.toString(), child is AboutFragment)
    }

    @Test
    fun pushBecomesANotificationThatOpensItsCommand() {
        // the app's messaging service hands the SDK's data message on
        Robolectric.setupService(ETFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage(Bundle().apply {
            putString("content_title", "Puzzles")
            putString("content_text", "Today's crossword is ready")
            // The command URI decides the screen; here it leads to the puzzles list.
            putString("command", "http:///games")
        }))
        // single() requires exactly one posted notification.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // android.title is the key under which the notification's extras keep its title.
        assertEquals("Puzzles", notification.extras.getString("android.title"))

        // The PendingIntent's saved intent is delivered to the running Main, as tapping the
        // notification would.
        controller.newIntent(shadowOf(notification.contentIntent).savedIntent)
        idle()
        assertTrue(topScreen is PuzzlesListFragment)
    }

    @Test
    fun aNewPushTokenIsKeptForTheSdksRequests() {
        // FCM hands a new token to the app's messaging service, which passes it on to the SDK
        Robolectric.setupService(ETFirebaseMessagingService::class.java).onNewToken("fcm-token-2")
        // every DQ request sends it as its device-token (HttpRequestHelper)
        assertEquals("fcm-token-2", ServiceLocator.getInstance().userSettings.pushId)
    }

    /**
     * The target URL is encoded into the link's url parameter and must come back unchanged in the
     * viewer's arguments.
     */
    @Test
    fun webPageLinkOpensTheInAppViewer() {
        // (links naming the AppsFlyer host, R.string.apps_flyer_deeplink_host, go to AppsFlyer instead)
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http:///open-web-page?url=" + Uri.encode("https://example.org/help"))))
        idle()
        // The viewer opens on the dialog router; if it is missing, the error carries both
        // backstacks.
        val viewer = main.dialogRouter!!.backstack.filterIsInstance<WebViewerFragment>().singleOrNull() ?: throw AssertionError(main.dialogRouter!!.backstack.toString() + main.mainRouter!!.backstack)
        assertEquals("https://example.org/help", viewer.requireArguments().getString(WebViewerFragment.EXTRA_URL))
    }

    @Test
    fun aBookOpensInTheBookReader() {
        // the route the book screens take to read a book (sample pages here: the stand-in sells none)
        val intent = ServiceLocator.getInstance().navigationController.getBookReaderView(Book(title = "Sea Tales", id = 7), true)
        // The intent is started as a BookReaderActivity, which has its own main router.
        val reader = Robolectric.buildActivity(BookReaderActivity::class.java, intent).setup().get()
        idle()
        // BookReaderFragment injects itself from BooksComponent, which DependencyLocator builds
        val fragment = reader.mainRouter!!.backstack.single() as BookReaderFragment
        // the reader asks the book repository for the book's licence: a book without content gets none
        var details: Resource<*>? = null
        // Polls up to 50 times and stops at the first error; if none arrives, the cast below fails
        // the test.
        for (i in 0 until 50) { idle(); details = fragment.viewModel.bookReaderDetailsLiveData.value; if (details is Resource.Error) break }
        assertEquals("No content", (details as Resource.Error).message)
    }

    @Test
    fun moreAccountShowsTheAccountDetailsAndThisDevice() {
        tab(R.id.tab_more)
        val more = topScreen as MoreFragment
        tap(more.requireView().findViewById(R.id.button_account))
        val router = more.childFragmentManager.fragments.filterIsInstance<RouterFragment>().single()
        // Account details open on More's nested router.
        val details = router.backstack.last() as AccountDetailsFragment
        tap(details.requireView().findViewById(R.id.device_management_action_view))
        // Device management may open on the nested router or on the main router, so the top of
        // each is checked and exactly one must match.
        val devices = listOf(router, main.mainRouter!!).map { it.backstack.last() }.filterIsInstance<DeviceManagementFragment>().single()
        val list = devices.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Each poll idles first so the list's data can arrive.
        ReaderServerRule.await("the device list") { idle(); (list.adapter?.itemCount ?: 0) > 0 }
        // Exactly one device is listed.
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun settingsOnAPhoneOpenAutoTranslateAndSwitchTheDebugServer() {
        // the stand-in's remote config for this test (server/<test>.properties) offers auto-translation in both reading flows
        // a sponsored venue's access (a jwt link) lets the reader translate (TranslationController), so Reading offers auto-translate
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http:///open?jwt=reader-jwt")))
        // Polls, idling each time, until the translation repository reports the feature on;
        // settings are opened only after that.
        ReaderServerRule.await("auto-translation") { idle(); ServiceLocator.getInstance().translationController.autoTranslationRepository.isAutoTranslationFeatureEnabled() }
        ServiceLocator.getInstance().navigationController.openSettings(main.mainRouter, null, true)
        idle()
        val settings = topScreen as SettingsFragment
        // The settings list lives inside SettingsFragment's container, not on a router.
        val all = settings.childFragmentManager.findFragmentById(R.id.settings_fragment_container) as SettingsAllFragment
        // One tap on the debug row's checkbox must leave debug mode on.
        tap(all.requireView().findViewById<View>(R.id.itemDebugMode).findViewById<CheckBox>(R.id.checkbox))
        assertTrue(ServiceLocator.getInstance().userSettings.isDebugMode)
        tap(all.requireView().findViewById(R.id.itemTranslation))
        // The translation row swaps the container's content for the auto-translate settings.
        assertTrue(settings.childFragmentManager.findFragmentById(R.id.settings_fragment_container) is AutoTranslateSettingsFragment)
    }

    @Test
    fun downloadCommandDownloadsAndOpensItsIssue() {
        // The download service binding and Wi-Fi are set up before the link arrives.
        ReaderServerRule.bindDownloadService(app)
        ReaderServerRule.onWifi(app)
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http:///download?cid=1001&date=20261214")))
        idle()
        // The link first opens the order screen for cid 1001 on top of the dialog router.
        val order = main.dialogRouter!!.backstack.last() as NewOrderFragment
        assertEquals("1001", order.requireArguments().getString(NavigationParams.NewOrderParams.EXTRA_CID))
        // the issue downloads (its time-limited licence notice closes with OK); then the order's Read opens it in the page view
        val date = java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).parse("20261214")
        // The licence notice is awaited first and the item reaching semi-ready next; only then is
        // OK pressed.
        ReaderServerRule.await("the licence notice") { idle(); (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        // The safe call treats a missing item as not ready yet.
        ReaderServerRule.await("the issue's download") { idle(); ServiceLocator.getInstance().myLibraryCatalog.findItem("1001", date)?.isSemiReady == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val read = order.requireView().findViewById<Button>(R.id.order_btn_ok)
        // Read is tapped only once the button shows the read label.
        ReaderServerRule.await("Read") { idle(); read.text == order.getString(R.string.books_details_button_read) }
        tap(read)
        // Each poll presses OK on any showing alert and drains every started activity, passing
        // once one of them is the page view. Intents drained here are gone for later polls.
        ReaderServerRule.await("the page view") {
            idle()
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
            generateSequence { shadowOf(main).nextStartedActivity }.any { it.component?.className == NewspaperView::class.java.name }
        }
    }

    @Test
    fun channelLinkOpensTheChannelsCollection() {
        // profileId and bookmarkId come back as the collection fragment's profile id argument and
        // as its Collection's id.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http:///channel?profileId=valle-medios&bookmarkId=latest-news")))
        idle()
        // The collection opens on top of the dialog router.
        val collection = main.dialogRouter!!.backstack.last() as OemCollectionFragment
        assertEquals("valle-medios", collection.requireArguments().getString("COLLECTION_PROFILE_ID"))
        assertEquals("latest-news", collection.requireArguments().getParcelable<Collection>("COLLECTION")!!.id)
    }
}
