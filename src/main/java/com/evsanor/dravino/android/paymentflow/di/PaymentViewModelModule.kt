/*
 * Ties each of two view model classes, through its @ViewModelKey, to the ViewModel base type, so a
 * lookup keyed by class can yield PaymentViewModel or PremiumLandingViewModel without callers
 * naming the concrete type.
 */
package com.evsanor.dravino.android.paymentflow.di

import androidx.lifecycle.ViewModel
import com.evsanor.dravino.android.di.ViewModelKey
import com.evsanor.dravino.android.paymentflow.PaymentViewModel
import com.evsanor.dravino.android.paymentflow.ui.PremiumLandingViewModel

abstract class PaymentViewModelModule {

    @ViewModelKey(PaymentViewModel::class)
    abstract fun bindPaymentFlowViewModel(paymentViewVM: PaymentViewModel): ViewModel

    @ViewModelKey(PremiumLandingViewModel::class)
    abstract fun bindPremiumLandingViewModel(paymentLandingVM: PremiumLandingViewModel): ViewModel

}
