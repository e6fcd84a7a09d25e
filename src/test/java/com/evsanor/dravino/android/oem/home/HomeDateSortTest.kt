/*
 * Boots Main with the app configuration's supplements sort set to Date. It then checks that Home,
 * once it is the only screen on the main router, shows the prompt to choose publications. The sort
 * and the onboarding flag are written through the service locator after startReader and before the
 * activity is built, so Main starts with them.
 */
package com.evsanor.dravino.android.oem.home

import android.os.Environment
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.newspaperview.shownTexts
import com.evsanor.dravino.android.oem.Main
import com.evsanor.dravino.android.oem.home.fragment.OemHomeFragment
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment

/**
 * Home with the publications sorted by date (publication_details_supplements_sort date) and no
 * favourites yet shows the prompt to choose them.
 * Its own sandbox: the reader and settings of an earlier test stay in a shared one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.oem.home.HomeDateSortTest"])
class HomeDateSortTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun homeSortedByDateShowsThePromptWithNoFavourites() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        server.startReader()
        // Set before Main is built, so the Home it creates starts with this sort.
        ServiceLocator.getInstance().appConfiguration.oemParams.publicationDetailsSupplementsSort =
            AppConfiguration.PublicationDetailsSupplementsSort.Date
        ServiceLocator.getInstance().userSettings.onboardingState = false
        val main = Robolectric.buildActivity(Main::class.java).setup().get()
        // singleOrNull is an OemHomeFragment only when Home is alone on the back stack. A stack
        // holding any other screen keeps the wait going.
        ReaderServerRule.await("Home") { main.mainRouter!!.backstack.singleOrNull() is OemHomeFragment }
        val home = main.mainRouter!!.backstack.single().requireView()
        val choose = main.getString(R.string.oem_home_choose_publications_text)
        // The prompt is taken from resources and looked for among the texts that shownTexts
        // collects from Home's view.
        ReaderServerRule.await("the prompt to choose publications") { choose in shownTexts(home) }
    }
}
