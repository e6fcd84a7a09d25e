/*
 * Lets one click-listener class serve several NewOrderFragment buttons. The int given at
 * construction picks which static fragment handler receives the fragment and the clicked view.
 * That choice is fixed for the life of the instance, so each button needs its own listener
 * carrying its own id.
 */
package com.evsanor.dravino.android.ui;

import android.view.View;

public final /* synthetic */ class NewOrderFragmentClickListener implements View.OnClickListener {
    /**
     * Read only in onClick and never reassigned, so a listener cannot be switched to another
     * handler after it is built.
     */
    public final /* synthetic */ int id;
    public final /* synthetic */ NewOrderFragment fragment;

    public /* synthetic */ NewOrderFragmentClickListener(NewOrderFragment newOrderFragment, int i) {
        this.id = i;
        this.fragment = newOrderFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Ids 0 to 5 map one-to-one to handlers, and any other value, such as 6 or -1, falls to
        // the default and reaches onListenMenuClicked.
        switch (this.id) {
            case 0:
                NewOrderFragment.onFavoriteClicked(this.fragment, view);
                return;
            case 1:
                NewOrderFragment.onOpenPaymentClick(this.fragment, view);
                return;
            case 2:
                NewOrderFragment.onAllPaymentsClicked(this.fragment, view);
                return;
            case 3:
                NewOrderFragment.onDownloadButtonClicked(this.fragment, view);
                return;
            case 4:
                NewOrderFragment.onFinishClicked(this.fragment, view);
                return;
            case 5:
                NewOrderFragment.onListenButtonClicked(this.fragment, view);
                return;
            default:
                NewOrderFragment.onListenMenuClicked(this.fragment, view);
                return;
        }
    }
}
