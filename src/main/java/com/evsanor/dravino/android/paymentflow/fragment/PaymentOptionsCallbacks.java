/*
 * Adapts two callback interfaces onto static PaymentOptionsFragment handlers: order completion
 * forwards its finished flag to onPurchaseResult, and a tapped link's URL goes to
 * onSigninLinkClicked.
 */
package com.evsanor.dravino.android.paymentflow.fragment;

import com.evsanor.dravino.android.core.OrderHelper;
import com.evsanor.dravino.android.utils.ui.CustomLinkMovementMethod;

public final class PaymentOptionsCallbacks implements OrderHelper.OnOrderCompleteListener, CustomLinkMovementMethod.OnLinkClickedListener {
    public final PaymentOptionsFragment fragment;

    public PaymentOptionsCallbacks(PaymentOptionsFragment paymentOptionsFragment) {
        this.fragment = paymentOptionsFragment;
    }

    @Override // com.evsanor.dravino.android.core.OrderHelper.OnOrderCompleteListener
    public void onOrderComplete(boolean finished) {
        PaymentOptionsFragment.onPurchaseResult(this.fragment, finished);
    }

    @Override // com.evsanor.dravino.android.utils.ui.CustomLinkMovementMethod.OnLinkClickedListener
    public void onLinkClicked(String url) {
        PaymentOptionsFragment.onSigninLinkClicked(this.fragment, url);
    }
}
