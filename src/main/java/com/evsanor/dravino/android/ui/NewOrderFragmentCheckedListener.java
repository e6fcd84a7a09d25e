/*
 * Routes a compound button's checked-state change to one of two static NewOrderFragment handlers,
 * chosen by the int given at construction, and passes along the fragment, the button and its new
 * state unchanged.
 */
package com.evsanor.dravino.android.ui;

import android.widget.CompoundButton;

public final /* synthetic */ class NewOrderFragmentCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final /* synthetic */ int id;
    public final /* synthetic */ NewOrderFragment fragment;

    public /* synthetic */ NewOrderFragmentCheckedListener(NewOrderFragment newOrderFragment, int i) {
        this.id = i;
        this.fragment = newOrderFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only id 0 reaches the subscription handler, and every other value, including negatives,
        // goes to the supplements handler.
        if (this.id != 0) {
            NewOrderFragment.onIncludeSupplementsChecked(this.fragment, compoundButton, isChecked);
        } else {
            NewOrderFragment.onSubscriptionChecked(this.fragment, compoundButton, isChecked);
        }
    }
}
