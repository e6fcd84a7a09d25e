/*
 * Binds the in-app products and then the sign-in option, using the fragment's view only when one
 * exists; the given PaymentData is not used. newInstance stores the supplied arguments bundle on a
 * new fragment.
 */
package com.evsanor.dravino.android.oem.paymentoptions.fragment

import android.os.Bundle
import com.evsanor.dravino.android.paymentflow.PaymentData
import com.evsanor.dravino.android.paymentflow.fragment.PaymentOptionsFragment

class OemPaymentOptionsFragment : PaymentOptionsFragment() {
    override fun initProductsView(data: PaymentData) {
        bindInAppProducts()
        view?.let { bindSigninOption(it) }
    }

    companion object {
        fun newInstance(args: Bundle?) = OemPaymentOptionsFragment().also { it.arguments = args }
    }

}
