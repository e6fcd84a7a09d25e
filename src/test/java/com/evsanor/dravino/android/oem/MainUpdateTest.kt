/*
 * Boots the SDK's Main under Robolectric with Play Core's update manager replaced by a fake that
 * offers version 2, then scripts the fake through a flexible update. PlayStore's shadowed create
 * builds the fake and keeps it in a static, so the test can drive the same instance Main obtained.
 * Main is built only after WorkManager, storage state, Wi-Fi and DraviNoOem.init are set up. The
 * test checks three things in turn: the confirmation prompt, the "Update downloaded" text, and the
 * install splash screen after "Restart" is tapped.
 */
package com.evsanor.dravino.android.oem

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.WorkManager
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.oem.fragment.OemGenericSplashScreenFragment
import com.evsanor.dravino.android.testing.ReaderServerRule
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowEnvironment

/** The SDK's Main offers a newer version from the store, downloads it and restarts into it. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the SDK keeps its graph in statics); the Play Store's update service is Play Core's own fake
@Config(instrumentedPackages = ["com.evsanor.dravino.android.oem.MainUpdateTest"], shadows = [MainUpdateTest.PlayStore::class])
class MainUpdateTest {

    /** The Play Store on the device: it has version 2 of the app (the installed one is 1). */
    @Implements(AppUpdateManagerFactory::class)
    class PlayStore {
        companion object {
            /**
             * Reading this before Main has called create throws
             * UninitializedPropertyAccessException.
             */
            lateinit var store: FakeAppUpdateManager

            /**
             * create is static on AppUpdateManagerFactory, so the shadow's replacement must be a
             * static method too.
             */
            @JvmStatic
            @Implementation
            fun create(context: Context): AppUpdateManager = FakeAppUpdateManager(context).apply { setUpdateAvailable(2) }.also { store = it }
        }
    }

    @get:Rule
    val server = ReaderServerRule()

    /**
     * Runs the queued main-looper tasks, then sleeps so background threads can post more work for
     * the next idle.
     */
    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(100)
    }

    /**
     * Walks the tree depth-first in child order; Buttons are TextViews, so "Restart" is collected
     * as well.
     */
    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aNewerVersionIsOfferedDownloadedAndInstalledOnRestart() {
        val app = RuntimeEnvironment.getApplication()
        // An executor that runs each task on the calling thread makes work synchronous; the guard
        // avoids initializing WorkManager twice, which throws.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.build())
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ReaderServerRule.onWifi(app)
        DraviNoOem.init(app)
        // a reader past onboarding
        ServiceLocator.getInstance().userSettings.onboardingState = false
        val main = Robolectric.buildActivity(Main::class.java, Intent(app, Main::class.java)).setup().get()
        idle()
        // the store's flexible-update prompt
        assertTrue(PlayStore.store.isConfirmationDialogVisible)
        // Idles for as long as a splash fragment is on the dialog backstack, at most 300 times;
        // once it leaves, the remaining iterations do nothing.
        repeat(300) { if (main.dialogRouter!!.backstack.any { it is OemGenericSplashScreenFragment }) idle() }

        PlayStore.store.userAcceptsUpdate()
        PlayStore.store.downloadStarts()
        PlayStore.store.downloadCompletes()
        idle()
        val root = main.window.decorView
        // The message lists every text found, so a failure shows what was on screen.
        assertTrue(texts(root).map { it.text.toString() }.toString(), texts(root).any { it.text.toString() == "Update downloaded" && it.isShown })
        // single throws if no text, or more than one, reads "Restart".
        texts(root).single { it.text.toString() == "Restart" }.performClick()
        idle()
        assertTrue(PlayStore.store.isInstallSplashScreenVisible)
    }
}
