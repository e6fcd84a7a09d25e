/*
 * A splash fragment that starts with the logo cleared and the progress bar and powered-by text
 * hidden. It switches between a loading state and a login state whose sign-in and try-for-free
 * buttons report clicks to the listener. The containers buttons_view and center_logo may animate
 * changes through LayoutTransition. After showLoginScreen, each container drops its transition
 * once the running one ends. isAnimationDisabled reads that from center_logo, so showLoading hides
 * the buttons with GONE before the first login screen and with INVISIBLE after it. Both state
 * methods do nothing while the view is null.
 */
package com.evsanor.dravino.android.oem.fragment

import android.animation.LayoutTransition
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.oem.R

class OemEmptySplashScreenFragment : OemGenericSplashScreenFragment() {

    /**
     * Does nothing if the container has no transition. Otherwise, at the first transition end with
     * nothing still running, the listener detaches itself and nulls layoutTransition, so later
     * visibility changes in that container are not animated.
     */
    private fun disableAnimationOnFinish(viewGroup: ViewGroup) {
        viewGroup.layoutTransition?.addTransitionListener(object: LayoutTransition.TransitionListener {
            override fun startTransition(
                transition: LayoutTransition?,
                container: ViewGroup?,
                view: View?,
                transitionType: Int
            ) {
            }

            override fun endTransition(
                transition: LayoutTransition?,
                container: ViewGroup?,
                view: View?,
                transitionType: Int
            ) {
                // endTransition fires once for each animated child; this check waits until none is
                // still running. A null transition compares unequal to false and is skipped.
                if (transition?.isRunning == false) {
                    // The null check stops a second removal once the transition is already gone.
                    viewGroup.layoutTransition?.let {
                        it.removeTransitionListener(this)
                        viewGroup.layoutTransition = null
                    }
                }
            }

        })
    }

    /**
     * Both ids must exist in the layout; a missing one would fail when passed to the non-null
     * parameter.
     */
    private fun disableAnimationsOnFinish(view: View) {
        val buttonsView = view.findViewById<ViewGroup>(R.id.buttons_view)
        disableAnimationOnFinish(buttonsView)
        val logoView = view.findViewById<ViewGroup>(R.id.center_logo)
        disableAnimationOnFinish(logoView)
    }

    /**
     * Uses only center_logo's state as the signal for both containers.
     */
    private fun isAnimationDisabled(view: View): Boolean {
        return view.findViewById<RelativeLayout>(R.id.center_logo).layoutTransition == null
    }

    /**
     * Forwards completion to the listener and reports false when there is no listener.
     */
    override fun onCompleted(fragment: BaseFragment, resultCode: Int, data: Intent?) =
        listener?.onTargetFragmentCompleted(fragment, resultCode, data) ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedViewState: Bundle?): View {
        val fragmentView = inflater.inflate(R.layout.fragment_splash, container, false)

        // The logo starts cleared; setLogoVisibility loads R.drawable.logo only when the logo is
        // made visible.
        fragmentView.findViewById<ImageView>(R.id.logo1).setImageDrawable(null)
        fragmentView.findViewById<View>(R.id.progressBar).visibility = View.GONE
        fragmentView.findViewById<View>(R.id.powered_by_dravino).visibility = View.GONE
        fragmentView.findViewById<View>(R.id.splash_try_for_free).setOnClickListener {
            listener?.onTryForFreePressed()
        }
        fragmentView.findViewById<View>(R.id.splash_sign_in).setOnClickListener {
            listener?.onSignInPressed()
        }
        return fragmentView
    }

    private fun setLogoVisibility(visibility: Int) {
        view?.let { view ->
            view.findViewById<ImageView>(R.id.logo1)?.let { logo ->
                logo.visibility = visibility
                // Any value other than VISIBLE also clears the drawable, not just hides the view.
                if (visibility == View.VISIBLE) {
                    logo.setImageResource(R.drawable.logo)
                } else {
                    logo.setImageDrawable(null)
                }
            }
        }
    }

    override fun showLoading() {
        view?.let { view ->
            val disabledAnimation = isAnimationDisabled(view)
            setLogoVisibility(View.INVISIBLE)
            view.findViewById<View>(R.id.caption).visibility = View.INVISIBLE
            // INVISIBLE keeps the buttons' space in the layout, while GONE removes it; the choice
            // depends on whether the transitions have already been removed.
            view.findViewById<View>(R.id.splash_sign_in).visibility = if (disabledAnimation) {
                View.INVISIBLE} else {
                View.GONE
            }
            view.findViewById<View>(R.id.splash_try_for_free).visibility = if (disabledAnimation) {
                View.INVISIBLE} else {
                View.GONE
            }
            view.findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
        }
    }

    override fun showLoginScreen() {
        view?.let { view ->
            setLogoVisibility(View.VISIBLE)
            view.findViewById<View>(R.id.caption).visibility = View.VISIBLE
            view.findViewById<View>(R.id.splash_sign_in).visibility = View.VISIBLE
            view.findViewById<View>(R.id.splash_try_for_free).visibility = View.VISIBLE
            view.findViewById<View>(R.id.progressBar).visibility = View.GONE
            // Runs after the visibility changes, so the transitions they start still play; each
            // container drops its transition only when that transition ends.
            disableAnimationsOnFinish(view)
        }
    }

    companion object {
        fun newInstance(): OemEmptySplashScreenFragment {
            return OemEmptySplashScreenFragment()
        }
    }
}
