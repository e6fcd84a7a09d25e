package com.evsanor.dravino.android.accounts

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.work.Configuration
import androidx.work.WorkManager
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.oem.DraviNoOem
import com.evsanor.dravino.android.oem.Main
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/**
 * The SDK as the program starts it (DraviNoOem.init, then its main activity oem.Main), for the
 * part's screen tests: each test opens its screen through the SDK's NavigationController on one
 * of Main's routers. The SDK keeps its graph in statics, so the tests that use this run in a
 * sandbox of their own (SANDBOX; a test with the reader stand-in, its own class name).
 */
object SdkScreens {

    const val SANDBOX = "com.evsanor.dravino.android.accounts"

    /** The started Main's controller: a command's intent reaches it through newIntent. */
    lateinit var controller: ActivityController<Main>

    /** With the reader stand-in, the SDK first activates the device against it. */
    fun startMain(server: ReaderServerRule? = null): Main {
        if (server != null) {
            server.startReader()
        } else {
            val app = RuntimeEnvironment.getApplication()
            // ETApplication initializes WorkManager in the app; DQ sync schedules work
            if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.build())
            DraviNoOem.init(app)
        }
        controller = Robolectric.buildActivity(Main::class.java).setup()
        idle()
        return controller.get()
    }

    val navigation: NavigationController get() = ServiceLocator.getInstance().navigationController

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The fragment on top of the router once the main looper has run its work. */
    fun top(router: RouterFragment?): Fragment? {
        idle()
        return router?.childFragmentManager?.fragments?.lastOrNull()
    }
}
