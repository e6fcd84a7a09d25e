package com.evsanor.dravino.android.ui.about

import android.view.View
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.catalog.MainScreen
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** More tab -> About shows the installed version of the program. */
@RunWith(RobolectricTestRunner::class)
// a sandbox of its own: the SDK reads the installed version once, into its static graph
@Config(instrumentedPackages = ["com.evsanor.dravino.android.ui.about.AboutFragmentTest"])
class AboutFragmentTest {

    @Test
    fun moreTabAboutShowsTheInstalledVersion() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "7.4.2"
        val main = MainScreen.start()
        val root = main.window.decorView

        MainScreen.tap(root, "More")
        main.findViewById<View>(R.id.button_about).performClick()

        MainScreen.text(root, "Version 7.4.2")
    }
}
