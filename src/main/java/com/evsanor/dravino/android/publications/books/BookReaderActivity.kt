/*
 * Hosts a single router fragment that serves as both the main and the dialog router, opens the
 * book reader fragment into it on creation, and finishes the activity once that router's back
 * stack is empty. Configuration changes that reach the activity are passed on to each BaseFragment
 * in the router's back stack.
 */
package com.evsanor.dravino.android.publications.books

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle

import androidx.fragment.app.FragmentContainerView

import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.navigation.NavigationActivity
import com.evsanor.dravino.android.utils.extensions.SimpleFragmentListener

class BookReaderActivity : BaseActivity(), NavigationActivity {

    /**
     * Navigation results go to the base class's standard activity-result handling.
     */
    override fun onNavigationActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    private var mainRouterFragment: RouterFragment? = null

    private fun sendConfigurationChanged(
        routerFragment: RouterFragment?,
        newConfig: Configuration
    ) {
        routerFragment?.let {
            for (fragment in it.backstack) {
                if (fragment is BaseFragment) fragment.onConfigurationChanged(newConfig)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        sendConfigurationChanged(mainRouterFragment, newConfig)
    }

    override fun forcePortraitMode() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applyTheme()
        setContentView(R.layout.activity_book_reader)

        // The router has to be looked up first, because both the detach listener and the open call
        // below reach it through mainRouterFragment or mainRouter.
        mainRouterFragment = findViewById<FragmentContainerView>(R.id.main_fragment_container)
            .getFragment<RouterFragment>()

        mainRouterFragment?.let { routerFragment ->
            val listener = SimpleFragmentListener()
            // Close the reader once its last fragment is gone
            listener.onDetached { _, _ ->
                if ((mainRouterFragment?.backstackSize ?: 0) == 0)
                    finish()
            }
            routerFragment.addChangeListener(listener)
        }

        // Hands the launching intent's extras to the book reader fragment after the listener is
        // attached, so detaching that fragment later is seen.
        ServiceLocator.getInstance().navigationController
            .openBookReaderFragment(mainRouter, intent.extras, null)
    }

    override val mainRouter: RouterFragment? get() {
        return mainRouterFragment
    }

    /**
     * Dialogs use the main router, so they land in the same back stack that decides when the
     * activity finishes.
     */
    override val dialogRouter: RouterFragment? get() {
        return mainRouterFragment
    }
}
