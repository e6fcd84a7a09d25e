/*
 * Click listener that several customer service views can share: it keeps the binding, the fragment
 * and a type code, and on click forwards all three plus the clicked view to a static handler in
 * CustomerServiceFragment. The type code picks the handler.
 */
package com.evsanor.dravino.android.accounts.payment.fragment;

import android.view.View;

import com.evsanor.dravino.android.accounts.databinding.PrCustomerServiceBinding;

public final class CustomerServiceClickListener implements View.OnClickListener {
    public final int type;
    public final PrCustomerServiceBinding binding;
    public final CustomerServiceFragment fragment;

    public CustomerServiceClickListener(PrCustomerServiceBinding prCustomerServiceBinding, CustomerServiceFragment customerServiceFragment, int type) {
        this.type = type;
        this.binding = prCustomerServiceBinding;
        this.fragment = customerServiceFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Type 0 opens the email action; every other value, not just 1, dials the phone, so a new
        // type code needs its own case added above the default.
        switch (this.type) {
            case 0:
                CustomerServiceFragment.onCustomerServiceEmailClick(this.binding, this.fragment, view);
                return;
            default:
                CustomerServiceFragment.dialCustomerServicePhone(this.binding, this.fragment, view);
                return;
        }
    }
}
