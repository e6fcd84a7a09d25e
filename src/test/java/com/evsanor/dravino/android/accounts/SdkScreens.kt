package com.evsanor.dravino.android.accounts

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.work.Configuration
import androidx.work.WorkManager
import android.view.View
import androidx.fragment.app.FragmentContainerView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.accounts.authorization.fragments.AuthorizationFragment
import com.evsanor.dravino.android.accounts.settings.fragment.details.AccountDetailsFragment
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

    /** The sign-in form (Main's dialog router) sent with a user name and password. */
    fun signIn(main: Main, user: String, password: String) {
        navigation.openAuthorization(main.dialogRouter, 1)
        val form = (top(main.dialogRouter) as AuthorizationFragment).authorizationForm
        form.authorizationUserName.editText!!.setText(user)
        form.authorizationPassword.editText!!.setText(password)
        form.authorizationBtnAuthorize.performClick()
    }

    /** More -> Account: a signed-in reader's account details in More's child router. */
    fun accountDetails(main: Main): AccountDetailsFragment {
        navigation.openMore(main.mainRouter)
        val more = top(main.mainRouter)!!.requireView()
        more.findViewById<View>(R.id.button_account).performClick()
        val router = more.findViewById<FragmentContainerView>(R.id.child_fragment_container).getFragment<RouterFragment>()
        ReaderServerRule.await("the account details") { router.childFragmentManager.fragments.any { it is AccountDetailsFragment } }
        return router.childFragmentManager.fragments.filterIsInstance<AccountDetailsFragment>().last()
    }
}
