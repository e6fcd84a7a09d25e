/*
 * Shares one click-listener class between a NewOrderFragment thumbnail and a CalendarView inline
 * click, carrying a boolean flag and an untyped target into the chosen static handler.
 */
package com.evsanor.dravino.android.ui;

import android.view.View;

import com.evsanor.dravino.android.view.CalendarView;

public final /* synthetic */ class NewOrderFragmentDualClickListener implements View.OnClickListener {
    public final /* synthetic */ int id;
    public final /* synthetic */ boolean flag;
    public final /* synthetic */ Object target;

    public /* synthetic */ NewOrderFragmentDualClickListener(int i, boolean flag, Object obj) {
        this.id = i;
        this.flag = flag;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Id 0 casts the target to NewOrderFragment and any other id casts it to CalendarView, so
        // a target that does not match its id throws ClassCastException on the click, not at
        // construction.
        switch (this.id) {
            case 0:
                NewOrderFragment.onThumbnailClicked(this.flag, (NewOrderFragment) this.target, view);
                return;
            default:
                CalendarView.onInlineClick(this.flag, (CalendarView) this.target, view);
                return;
        }
    }
}
