/*
 * Displays a dialog built from the onboarding_finished_banner layout, in which the toolbar's close
 * icon and the got-it button both dismiss it; onCreateView inflates the layout and onViewCreated
 * then binds both controls.
 */
package com.evsanor.dravino.android.banners.onboardingfinished

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.evsanor.dravino.android.publications.R

class OnBoardingFinishedDialog : DialogFragment() {

    companion object {

        fun newInstance(): OnBoardingFinishedDialog = OnBoardingFinishedDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedViewState: Bundle?
    ): View = inflater.inflate(
        com.evsanor.dravino.android.R.layout.onboarding_finished_banner,
        container,
        false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindToolbar(view)
        bindContent(view)
    }

    private fun bindToolbar(view: View) {
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_close)
        toolbar.setNavigationOnClickListener { dismiss() }
    }

    private fun bindContent(view: View) {
        val gotItButton = view.findViewById<Button>(R.id.got_it_button)
        gotItButton.setOnClickListener { dismiss() }
    }
}
