package com.evsanor.dravino.android.accounts.settings.fragment.list

import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.FragmentContainerView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.accounts.SdkScreens
import com.evsanor.dravino.android.accounts.settings.fragment.details.AccountDetailsFragment
import com.evsanor.dravino.android.accounts.settings.fragment.menu.AccountsMenuFragment
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Account details: NavigationController.openAccountsWithPrimaryService opens the accounts
 * screen. On a phone it has one pane: its one router holds the account list with the primary
 * account's details (the device activated at the reader stand-in) on top. Its take-photo button
 * hands the camera a file of the SDK's FileProvider to write the new avatar to.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.accounts.settings.fragment.list.AccountsFragmentTest"])
class AccountsFragmentTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun thePrimaryAccountOpensWithItsDetails() {
        val main = SdkScreens.startMain(server)
        SdkScreens.navigation.openAccountsWithPrimaryService(main.mainRouter)
        val accounts = SdkScreens.top(main.mainRouter) as AccountsFragment
        val view = accounts.requireView()
        val router = view.findViewById<FragmentContainerView>(R.id.fragment_container).getFragment<RouterFragment>()

        assertNull(view.findViewById(R.id.fragment_menu))
        val details = SdkScreens.top(router) as AccountDetailsFragment
        assertTrue(router.childFragmentManager.fragments.first() is AccountsMenuFragment)

        details.requireView().findViewById<View>(R.id.btn_take_photo).performClick()
        SdkScreens.idle()
        val camera = shadowOf(main).nextStartedActivity
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        assertEquals("com.kubo.web", camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)?.authority)
    }
}
