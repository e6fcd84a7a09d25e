/*
 * Holds one slider item of up to two pages with their view widths. getWidth adds both widths, the
 * shared resource padding and the item's extraPadding.
 */
package com.evsanor.dravino.android.pageslider;

import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.layout.Page;

class PageSliderPages {

    public int viewWidth;
    public int viewWidthRight;
    public int extraPadding;
    public static final int padding = ServiceLocator.getInstance().getContext().getResources()
            .getDimensionPixelSize(R.dimen.slider_item_padding);
    public Page page;
    public Page pageNext;

    public PageSliderPages() {
    }

    public int getWidth(){
        return viewWidth + viewWidthRight + padding + extraPadding;
    }
}
