/*
 * A splash screen fragment that inflates a layout whose resource id comes from its arguments. When
 * that layout contains the powered-by text, both logos and the gradient view, it shrinks the text
 * on tablets and keeps the gradient vertically centred on the second logo.
 */
package com.evsanor.dravino.android.oem.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.oem.R

class OemArkansasSplashScreenFragment: BaseFragment() {

    /**
     * Returns null when the id is not in the inflated hierarchy, so layouts without these views
     * skip the adjustment below.
     */
    private fun findViewIfExist(view: View, viewId: Int): View? {
       return view.findViewById(viewId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedViewState: Bundle?
    ): View {

        // The arguments must carry an Int under LAYOUT_ID; newInstance sets no arguments, so
        // whoever creates the fragment supplies them.
        return inflater.inflate(args.getInt(LAYOUT_ID), container, false).apply {
            val poweredText = findViewIfExist(this, R.id.powered_by_dravino)
            val logo = findViewIfExist(this, R.id.logo)
            val logo2 = findViewIfExist(this, R.id.logo2)
            val gradient = findViewIfExist(this, R.id.gradient_background)
            if (poweredText != null && logo != null && logo2 != null && gradient != null) {
                if (GlobalConfiguration.isTablet()) {
                    poweredText.scaleX = 0.9f
                    poweredText.scaleY = 0.9f
                }
                // Centers the gradient background on the second logo before each draw
                viewTreeObserver.addOnPreDrawListener {
                    // Example: logo.y=100, logo2.y=40, logo2.height=60, gradient.height=200 gives
                    // 100+40+30-100=70. Returning true lets the draw proceed.
                    gradient.y = logo.y + logo2.y + logo2.height/2 - gradient.height / 2
                    true
                }
            }
        }
    }

    companion object {
        const val LAYOUT_ID = "layoutId"

        fun newInstance(): OemArkansasSplashScreenFragment {
            return OemArkansasSplashScreenFragment()
        }
    }
}
