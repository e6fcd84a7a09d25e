/*
 * Declares injection entry points for the two payment fragments, plus a companion-held component
 * that must be assigned before any inject call, or the lateinit access throws.
 */
package com.evsanor.dravino.android.paymentflow.di

import com.evsanor.dravino.android.paymentflow.fragment.PaymentOptionsFragment
import com.evsanor.dravino.android.paymentflow.ui.PremiumLandingFragment

interface PaymentFlowComponent {

    fun inject(fragment: PaymentOptionsFragment)
    fun inject(fragment: PremiumLandingFragment)

    companion object {
        lateinit var component: PaymentFlowComponent
    }
}
