/*
 * Shows a splash screen with either a static or a Lottie-animated logo, chosen by a feature flag,
 * plus sign-in and try-for-free buttons, and forwards each user action and target-fragment result
 * to an optional Listener. The host moves the screen between showLoading and showLoginScreen.
 * showLoginScreen removes the layout transitions once they finish, and showLoading reads whether
 * they are gone to pick INVISIBLE or GONE. The Lottie animation is cancelled in onPause and
 * started or resumed from onAttach, onViewStateRestored and onResume. A GDPR consent dialog
 * reports acceptance through the same Listener.
 */
package com.evsanor.dravino.android.oem.fragment

import android.animation.Animator
import android.animation.LayoutTransition
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.fragment.TargetController
import com.evsanor.dravino.android.oem.R

open class OemGenericSplashScreenFragment : BaseFragment(), TargetController {

    private val appConfiguration: AppConfiguration = ServiceLocator.getInstance().appConfiguration
    /**
     * Read once when the fragment is constructed, so onCreateView and both Lottie helpers use the
     * same value for the fragment's whole life.
     */
    private val useAnimatedSplashLogo: Boolean = appConfiguration.features.useAnimatedSplashLogo
    /**
     * Every callback goes through a safe call, so with no listener set, clicks are dropped and
     * onCompleted returns false.
     */
    var listener: Listener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedViewState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_splash, container, false)

        // The two logo flags are opposites, so exactly one of logo1 and the Lottie overlay is
        // visible.
        with(view.findViewById<View>(R.id.logo1)) {
            visibility = if (useAnimatedSplashLogo) View.GONE else View.VISIBLE
        }

        with(view.findViewById<View>(R.id.logo_lottie_overlay)) {
            visibility = if (useAnimatedSplashLogo) View.VISIBLE else View.GONE
        }

        // On tablets the powered-by image is drawn at 90% of its size in both axes.
        if (GlobalConfiguration.isTablet()) {
            with(view.findViewById<ImageView>(R.id.powered_by_dravino)) {
                scaleX = 0.9f
                scaleY = 0.9f
            }
        }

        view.findViewById<View>(R.id.splash_try_for_free).setOnClickListener {
            listener?.onTryForFreePressed()
        }

        view.findViewById<View>(R.id.splash_sign_in)
            .setOnClickListener {
                listener?.onSignInPressed()
            }

        bindCaptionIfNeeded(view)

        return view
    }

    private fun bindCaptionIfNeeded(view: View) {
        val splashContent = resources.getString(R.string.onboarding_splash_text)
        // An empty string leaves the caption's text from the layout untouched, and a layout
        // without a caption view is skipped silently.
        if (splashContent.isNotEmpty()) {
            val caption = view.findViewById<TextView>(R.id.caption) ?: return
            caption.text = splashContent
        }
    }

    override fun onCompleted(fragment: BaseFragment, resultCode: Int, data: Intent?): Boolean {
        // False tells the caller the result was not handled; this is also the answer when no
        // listener is set.
        return listener?.onTargetFragmentCompleted(fragment, resultCode, data) ?: false
    }

    open fun showLoading() {
        view?.let { view ->
            val isAnimationDisabled = isAnimationDisabled(view)
            view.findViewById<View>(R.id.caption).visibility = View.INVISIBLE
            // With transitions still attached, GONE lets the container animate the buttons
            // collapsing. Once transitions are removed, INVISIBLE keeps their space, so nothing
            // jumps.
            view.findViewById<View>(R.id.splash_sign_in).visibility =
                if (isAnimationDisabled) View.INVISIBLE else View.GONE
            view.findViewById<View>(R.id.splash_try_for_free).visibility =
                if (isAnimationDisabled) View.INVISIBLE else View.GONE
            view.findViewById<View>(R.id.progressBar).visibility = View.VISIBLE

            view.findViewById<View>(R.id.powered_by_dravino).visibility =
                if (isAnimationDisabled) View.GONE else View.VISIBLE
        }
    }

    /**
     * The transition is null when the layout gives center_logo none, or after
     * disableAnimationOnFinish has cleared it following showLoginScreen.
     */
    private fun isAnimationDisabled(view: View): Boolean {
        val layoutTransition =
            view.findViewById<RelativeLayout>(R.id.center_logo).layoutTransition
        return layoutTransition == null
    }

    open fun showLoginScreen() {
        view?.let { view ->
            view.findViewById<View>(R.id.caption).visibility = View.VISIBLE
            view.findViewById<View>(R.id.splash_sign_in).visibility = View.VISIBLE
            view.findViewById<View>(R.id.splash_try_for_free).visibility =
                if (appConfiguration.oemParams.mandatoryAuthorization) View.GONE else View.VISIBLE
            view.findViewById<View>(R.id.progressBar).visibility = View.GONE

            view.findViewById<View>(R.id.powered_by_dravino).visibility = View.GONE

            // Must come after the visibility changes above, so their animations run once before
            // the transitions are removed.
            disableAnimationsOnFinish(view)
        }
    }

    fun showGdrpConsentDialog() {
        val dialogView = LayoutInflater.from(requireActivity())
            .inflate(R.layout.gdpr_consent_dialog, null)
        val content = dialogView.findViewById<View>(R.id.consent_dialog_content) as TextView

        if (appConfiguration.oemParams.useBlackAndWhiteLogos) {
            dialogView.findViewById<ImageView>(R.id.iv_consent_logo).setColorFilter(
                requireContext().getColor(R.color.colorOnSecondary)
            )
        }
        content.movementMethod = LinkMovementMethod.getInstance()
        content.text = Html.fromHtml(getString(R.string.gdpr_banner_content))

        // Because the dialog is not cancelable, the back key and outside touches do not close it.
        val dialog = AlertDialog.Builder(requireActivity())
            .setTitle(null)
            .setView(dialogView)
            .setCancelable(false)
            .setOnCancelListener {
                listener?.onGdrpCanceled()
            }
            .show()
        // Set after show() because the click handler needs the returned dialog to dismiss it. The
        // listener is told before the dismiss.
        dialogView.findViewById<View>(R.id.consent_dialog_ok).setOnClickListener {
            listener?.onGdrpAccepted()
            dialog.dismiss()
        }
    }

    /**
     * Disable animation on center logo & buttons container.
     *
     * @param view a target view. Must not be null.
     */
    private fun disableAnimationsOnFinish(view: View) {
        disableAnimationOnFinish(view.findViewById(R.id.buttons_view))
        disableAnimationOnFinish(view.findViewById(R.id.center_logo))
    }

    /**
     * Does nothing if the group has no LayoutTransition. endTransition can fire once per animated
     * child, so the transition is cleared only when isRunning reports that all of them have ended.
     */
    private fun disableAnimationOnFinish(viewGroup: ViewGroup) {
        viewGroup.layoutTransition?.also { transition ->
            transition.addTransitionListener(object : LayoutTransition.TransitionListener {
                override fun startTransition(
                    transition: LayoutTransition?,
                    container: ViewGroup?,
                    view: View?,
                    transitionType: Int,
                ) {
                    /* do nothing */
                }

                override fun endTransition(
                    transition: LayoutTransition?,
                    container: ViewGroup?,
                    view: View?,
                    transitionType: Int,
                ) {
                    if (transition?.isRunning == false) {
                        // The listener is removed before the transition is set to null, so this
                        // object is not called again.
                        viewGroup.layoutTransition?.removeTransitionListener(this)
                        viewGroup.layoutTransition = null
                    }
                }

            })
        }

    }

    override fun onPause() {
        super.onPause()

        /**
         * Cancels the Lottie animation and resets the view's playback state.
         */
        view?.let {
            // A nullable lookup, so a layout without the overlay, as when the static logo is used,
            // is a no-op.
            val lottieAnimationView =
                it.findViewById<LottieAnimationView?>(R.id.logo_lottie_overlay)
            lottieAnimationView?.cancelAnimation()
        }
    }

    override fun onResume() {
        super.onResume()
        resumeLottieAnimation()
    }

    /**
     * Restores the animation before the superclass restores view state.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        resumeLottieAnimation()
        super.onViewStateRestored(savedInstanceState)
    }

    /**
     * The fragment's view usually does not exist yet at attach time, so resumeLottieAnimation only
     * acts here if a view is already present.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.let { activity ->
            ServiceLocator.getInstance().analyticsTracker.screen_splash(activity)
        }
        resumeLottieAnimation()
    }

    /**
     * A progress of 0 means the animation has not advanced, so it is played from the start. Any
     * other progress is continued from where it stopped, unless it is already running. Example:
     * cancelled at progress 0.4 in onPause, it resumes from 0.4 in onResume.
     */
    private fun resumeLottieAnimation() {
        view?.takeIf { useAnimatedSplashLogo }?.let { view ->
            view.findViewById<LottieAnimationView>(R.id.logo_lottie_overlay)
                ?.let { animationView ->
                    if (animationView.progress == 0F) {
                        showSplashAnimation()
                    } else {
                        if (!animationView.isAnimating) {
                          // Resumes now when on screen; otherwise the view resumes once shown.
                          animationView.resumeAnimation()
                        }
                    }
                }
        }
    }

    /**
     * Also guarded by the flag and by a non-null view, so it is a no-op when the static logo is
     * shown.
     */
    private fun showSplashAnimation() {
        view?.takeIf { useAnimatedSplashLogo }?.also { view ->
            val animationView: LottieAnimationView =
                view.findViewById(R.id.logo_lottie_overlay)
            animationView.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    /* do nothing*/
                }

                override fun onAnimationEnd(animation: Animator) {
                    /* do nothing*/
                }

                override fun onAnimationCancel(animation: Animator) {
                    /* do nothing*/
                }

                override fun onAnimationRepeat(animation: Animator) {
                    /* do nothing*/
                }

            })
            view.findViewById<LottieAnimationView>(R.id.logo_lottie_overlay).playAnimation()
        }
    }

    /**
     * Implemented by the host; each method maps to one button, the consent dialog, or a forwarded
     * target-fragment result.
     */
    interface Listener {
        fun onTargetFragmentCompleted(
            fragment: BaseFragment,
            resultCode: Int,
            data: Intent?,
        ): Boolean

        fun onGdrpAccepted()
        fun onGdrpCanceled()
        fun onSignInPressed()
        fun onTryForFreePressed()
    }

    companion object {

        /**
         * Takes no arguments; attach a listener to the returned fragment before its buttons can be
         * pressed.
         */
        fun newInstance(): OemGenericSplashScreenFragment {
            return OemGenericSplashScreenFragment()
        }
    }

}
