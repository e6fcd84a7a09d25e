/*
 * Shows the onboarding intro banner as a vertically centred stack of an image, a title, body text,
 * a choose-interests button and a maybe-later text button. The "MODE_KEY" argument picks the title
 * and decides whether a welcome screen view is tracked. Choosing interests goes either to an
 * injected listener or opens the onboarding flow with this fragment as its target, so the result
 * comes back through onCompleted. Maybe-later, back and a successful onboarding result all end in
 * handleFinish, which closes through the target controller. A cancel result also tells the hosting
 * activity that the splash popups are finished.
 */
package com.evsanor.dravino.android.onboarding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.fragment.TargetController
import com.evsanor.dravino.android.onboarding.model.OnboardingStatusController
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.view.LinearViewBuilder

class OnboardingIntroFragment : BaseFragment(), TargetController {
    /**
     * When set, this takes over the choose-interests action so the onboarding flow is not opened
     * from here.
     */
    var listener: Listener? = null

    private fun createView(context: Context): View {
        val args = args
        // A missing mode falls back to "MODE_INTRO", which behaves like any mode other than
        // "MODE_UPGRADE".
        val mode = args.getString("MODE_KEY", "MODE_INTRO")

        val title = if (mode == "MODE_UPGRADE") context.resources.getString(R.string.onboarding_open_banner_title)
        else {
            context.resources.getString(R.string.onboarding_intro_title)
        }
        val pretext = context.resources.getString(R.string.onboarding_intro_text)
        // The intro text is a format string, and the app name fills its placeholder.
        val text = String.format(pretext, context.resources.getString(R.string.app_name))

        val backgroundColor = context.getColor(R.color.colorOnSecondary)

        val view = LinearViewBuilder(context).apply {
            addImage(
                R.drawable.onboarding_intro_image,
                0,
                GlobalConfiguration.getDimensionSize(20),
                backgroundColor = backgroundColor
            )
            addTitle(
                title,
                0,
                GlobalConfiguration.getDimensionSize(12),
                backgroundColor = backgroundColor
            )
            addText(
                text,
                0,
                GlobalConfiguration.getDimensionSize(18),
                backgroundColor
            )
            addButton(
                R.string.onboarding_intro_choose,
                0,
                GlobalConfiguration.getDimensionSize(2),
                { onChooseInterestsClicked() },
                id = R.id.btn_onboarding_intro_choose
            )
            addTextButton(
                R.string.maybe_later,
                0,
                0,
                { onMaybeLaterClicked() },
                id = R.id.btn_maybe_later
            )
        }.build()

        // Only takes effect because the builder returns a view with a gravity property, which
        // centres the stack vertically in the full-screen frame set in onCreateView.
        view.gravity = Gravity.CENTER_VERTICAL
        view.background = context.getDrawable(R.drawable.banner_bg)

        // Runs on every view creation, so recreating the view tracks the welcome screen again.
        trackScreen(mode)

        return view
    }

    /**
     * Returns whatever finishWithTargetController returns, and a cancel result additionally
     * reports splashPopupsFinished(true) to the hosting activity.
     */
    private fun handleFinish(resultCode: Int): Boolean {
        return finishWithTargetController(resultCode)
            .also {
                if (resultCode == Activity.RESULT_CANCELED)
                    activityAsBase?.splashPopupsFinished(true)
            }
    }

    private fun onChooseInterestsClicked() {
        // apply returns the non-null listener, so the elvis branch runs only when no listener is
        // set. Setting this fragment as the target routes the onboarding result back to
        // onCompleted.
        listener?.apply { listener?.onChoosePressed() } ?:
            ServiceLocator.getInstance().navigationController.openOnboarding(
                dialogRouter,
                Bundle(),
                -1
            ).setTargetBaseFragment(this)
    }

    private fun onMaybeLaterClicked() {
        // Only in smart edition mode does skipping count as completing onboarding. In other modes
        // this just closes with a cancel result.
        if (ServiceLocator.getInstance().appConfiguration.appMode.isSmartEdition)
            OnboardingStatusController.instance.markOnboardingCompleted()
        handleFinish(Activity.RESULT_CANCELED)
    }

    private fun trackScreen(mode: String) {
        if (mode != "MODE_UPGRADE") {
            activity?.apply {
                ServiceLocator.getInstance().analyticsTracker.screen_welcome(this)
            }
        }
    }

    /**
     * Back is always consumed here and treated as a cancel.
     */
    override fun handleBack(): Boolean {
        handleFinish(Activity.RESULT_CANCELED)
        return true
    }

    override fun onCompleted(fragment: BaseFragment, resultCode: Int, data: Intent?): Boolean {
        // A RESULT_OK from the onboarding flow hides this banner at once and passes the OK on
        // through the target controller. Any other result is left unhandled, which returns false.
        if (resultCode == Activity.RESULT_OK) {
            view?.alpha = 0F
            return handleFinish(resultCode)
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedViewState: Bundle?
    ): View {
        val context = requireContext()
        val view = createView(context)
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        view.layoutParams = lp
        return view
    }

    interface Listener {
        fun onChoosePressed()
    }

    companion object {
        /**
         * The arguments bundle may be null.
         */
        fun newInstance(args: Bundle?) = OnboardingIntroFragment().apply {
            arguments = args
        }
    }
}
