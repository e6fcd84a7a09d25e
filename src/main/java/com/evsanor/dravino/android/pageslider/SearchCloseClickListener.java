/*
 * Click listener that hands the clicked view to PageSliderView.doNothing and does no other work.
 */
package com.evsanor.dravino.android.pageslider;

import android.view.View;

public final class SearchCloseClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        PageSliderView.doNothing(view);
    }
}
