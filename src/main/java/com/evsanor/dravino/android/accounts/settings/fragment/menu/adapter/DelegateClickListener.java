/*
 * Sends a view click to one of two row delegates, with the int given at construction choosing the
 * target.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.menu.adapter;

import android.view.View;

import com.evsanor.dravino.android.base.adapter.AdapterDelegate;

public final class DelegateClickListener implements View.OnClickListener {
    public final AdapterDelegate delegate;
    public final int switching_field;

    public DelegateClickListener(AdapterDelegate adapterDelegate, int i) {
        this.switching_field = i;
        this.delegate = adapterDelegate;
    }

    @Override
    public final void onClick(View view) {
        // 0 casts the stored delegate to AccountActionDelegate for the add-account click. Any
        // other value casts it to PremiumBannerDelegate for the trial click, so the code and the
        // delegate type must match or the cast throws ClassCastException.
        switch (this.switching_field) {
            case 0:
                AccountActionDelegate.ViewHolder.dispatchAddAccountClick((AccountActionDelegate) this.delegate, view);
                return;
            default:
                PremiumBannerDelegate.ViewHolder.dispatchTrialClick((PremiumBannerDelegate) this.delegate, view);
                return;
        }
    }
}
