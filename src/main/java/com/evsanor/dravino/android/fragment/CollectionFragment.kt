/*
 * Screen that inflates the home layout and, on each resume, marks the HOME button active in the
 * shared navigation bar controller.
 */
package com.evsanor.dravino.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.navigation.NavigationBarController

class CollectionFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedViewState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the HOME button is set active again when this screen returns to
        // the foreground.
        ServiceLocator.getInstance().navBarController
            .setNavigationButtonActive(this, NavigationBarController.NavigationBarButtonName.HOME)
    }

}
