/*
 * Item click listener shared by two owners: it keeps a target object and a kind code, and on click
 * passes the adapter view, row view, position and id to the static handler matching that kind.
 */
package com.evsanor.dravino.android.accounts.payment.view;

import android.view.View;
import android.widget.AdapterView;

import com.evsanor.dravino.android.settings.ui.fragment.SettingsMenuFragment;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;

    public ItemClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Kind 0 treats the target as an EditTextSpinner; every other value casts it to
        // SettingsMenuFragment, so a mismatched target throws ClassCastException.
        switch (this.kind) {
            case 0:
                EditTextSpinner.handleItemClick((EditTextSpinner) this.target, adapterView, view, position, id);
                return;
            default:
                SettingsMenuFragment.dispatchItemClick((SettingsMenuFragment) this.target, adapterView, view, position, id);
                return;
        }
    }
}
