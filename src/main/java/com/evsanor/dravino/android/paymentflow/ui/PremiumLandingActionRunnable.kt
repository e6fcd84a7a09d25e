/*
 * RxJava Action that forwards to one of three trial callbacks on PremiumLandingFragment, chosen by
 * selector: 0 for canceled, 1 for started, any other value for premium pressed.
 */
package com.evsanor.dravino.android.paymentflow.ui

import io.reactivex.functions.Action

import kotlin.jvm.internal.l0_2

class PremiumLandingActionRunnable(
    val receiver: l0_2,
    val fragment: PremiumLandingFragment,
    val selector: Int,
) : Action {
    override fun run() {
        when(selector) {
            0 -> PremiumLandingFragment.forwardTrialCanceled(receiver, fragment)
            1 -> PremiumLandingFragment.forwardTrialStarted(receiver, fragment)
            else -> PremiumLandingFragment.forwardTrialPremiumPressed(receiver, fragment)
        }
    }
}
