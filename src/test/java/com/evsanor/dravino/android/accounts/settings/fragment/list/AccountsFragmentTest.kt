package com.evsanor.dravino.android.accounts.settings.fragment.list

import androidx.fragment.app.FragmentContainerView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.accounts.SdkScreens
import com.evsanor.dravino.android.accounts.settings.fragment.details.AccountDetailsFragment
import com.evsanor.dravino.android.accounts.settings.fragment.menu.AccountsMenuFragment
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 9.8, account details: NavigationController.openAccountsWithPrimaryService opens the accounts
 * screen. On a phone it has one pane: its one router holds the account list with the primary
 * account's details (the device activated at the reader stand-in) on top.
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
        assertTrue(SdkScreens.top(router) is AccountDetailsFragment)
        assertTrue(router.childFragmentManager.fragments.first() is AccountsMenuFragment)
    }
}
