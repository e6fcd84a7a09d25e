/*
 * Shows a full-screen free-trial prompt built in code, with two modes read from the arguments
 * bundle. In expired mode it shows the expired texts, a subscribe button and a "maybe later" link.
 * Otherwise it shows the complimentary-access texts, which include the days left, and a continue
 * button. Button presses and the screen-tracking call on attach pick their branch from the same
 * flag. Results go to the optional listener, and back presses finish with a cancelled result.
 */
package com.evsanor.dravino.android.oem.fragment

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.oem.R
import com.evsanor.dravino.android.publications.R as PublicationsR
import com.evsanor.dravino.android.view.LinearViewBuilder

class OemTrialAccessFragment : BaseFragment() {
    /**
     * Callbacks for the three possible user choices; which of them can fire depends on the trial
     * mode.
     */
    interface Listener {
        fun onTryForFreePressed()
        fun onMaybeLaterPressed()
        fun onExpiredTrialSubscribePressed()
    }

    /**
     * Left null, button presses do nothing.
     */
    var listener: Listener? = null

    private fun createView(context: Context): View {
        // The expired texts are added first and are replaced below when the trial is still active.
        val view = LinearViewBuilder(context)
            .addImage(R.drawable.free_trial_present, 0, GlobalConfiguration.getDimensionSize(20))
            .addTitle(
                R.string.free_trial_expired_title, 0, GlobalConfiguration.getDimensionSize(12),
                id = R.id.free_trial_title
            )
            .addText(
                R.string.free_trial_expired_caption, 0, GlobalConfiguration.getDimensionSize(24),
                paddingLeft = GlobalConfiguration.getDimensionSize(50),
                paddingRight = GlobalConfiguration.getDimensionSize(50),
                id = R.id.free_trial_caption
            )
            .addButton(
                if (isTrialExpired()) R.string.dravino_7day_trial_2018_list_subscribe
                else R.string.onboarding_continue,
                0,
                GlobalConfiguration.getDimensionSize(2),
                { onMainButtonPressed() },
                id = R.id.btn_yes
            ).apply {
                // The "maybe later" link exists only in expired mode, so onMaybeLaterClicked can
                // only fire there.
                if (isTrialExpired()) {
                    addTextButton(
                        PublicationsR.string.maybe_later,
                        0,
                        0,
                        { onMaybeLaterClicked() },
                        id = R.id.btn_no
                    )
                }
            }
            .build()
        view.gravity = Gravity.CENTER_VERTICAL
        view.background = ColorDrawable(context.getColor(R.color.colorSecondary))

        // Both texts are formatted with the remaining days; for example, DAYS_LEFT_ON_FREE_TRIAL =
        // 5 fills 5 into the title and the caption.
        if (!isTrialExpired()) {
            (view.findViewById<TextView>(R.id.free_trial_title)).text =
                context.resources.getString(R.string.free_trial_complimentary_access_title, getDaysBeforeExpire())
            (view.findViewById<TextView>(R.id.free_trial_caption)).text =
                context.resources.getString(R.string.free_trial_complimentary_access_caption, getDaysBeforeExpire())
        }

        return view
    }

    private fun getDaysBeforeExpire() : Long = args.getLong("DAYS_LEFT_ON_FREE_TRIAL", 0)
    /**
     * A missing key counts as expired, so a null or empty bundle shows the expired screen.
     */
    private fun isTrialExpired() : Boolean = args.getBoolean("IS_FREE_TRIAL_EXPIRED", true)

    private fun onMaybeLaterClicked() {
        listener?.onMaybeLaterPressed()
    }

    private fun onMainButtonPressed() {
        // The same flag that chose the button label picks the callback: the subscribe label leads
        // to onExpiredTrialSubscribePressed and the continue label leads to onTryForFreePressed.
        if (isTrialExpired()) {
            listener?.onExpiredTrialSubscribePressed()
        } else {
            listener?.onTryForFreePressed()
        }
    }

    /**
     * The flag picks which analytics screen is recorded; tracking is skipped when no activity is
     * present.
     */
    private fun trackScreen(){
        if (isTrialExpired()) {
            activity?.let {
                ServiceLocator.getInstance().analyticsTracker.screen_expired_free_trial(it)
            }
        }
        else {
            activity?.let {
                ServiceLocator.getInstance().analyticsTracker.screen_free_trial(it)
            }
        }
    }

    /**
     * Returning true consumes the back press after reporting RESULT_CANCELED.
     */
    override fun handleBack(): Boolean {
        finishWithTargetController(Activity.RESULT_CANCELED)
        return true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Runs on attach, before the view is created, so the screen is recorded once per
        // attachment.
        trackScreen()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedViewState: Bundle?): View {

        val view = createView(requireContext())
        // The view is created in code rather than inflated against the container, so it is given
        // match-parent layout params to fill the screen.
        view.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        return view
    }

    companion object {
        /**
         * The bundle supplies IS_FREE_TRIAL_EXPIRED and DAYS_LEFT_ON_FREE_TRIAL; a null bundle
         * yields the expired mode.
         */
        fun newInstance(bundle: Bundle?): OemTrialAccessFragment {
            val fragment = OemTrialAccessFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
