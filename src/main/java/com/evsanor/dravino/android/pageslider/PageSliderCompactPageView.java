/*
 * Page view for the compact slider, whose thumbnail width is derived from the page bitmap at a
 * fixed height. Both sizes are read from resources once, when the class loads. The static width
 * helper is shared with the compact adapter.
 */
package com.evsanor.dravino.android.pageslider;

import com.evsanor.dravino.android.di.ServiceLocator;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import com.evsanor.dravino.android.core.graphics.PageBitmapLoader;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.newspaperview.R;

public class PageSliderCompactPageView extends PageSliderPageView {
    private static int sImageHeight = ServiceLocator.getInstance().getContext().getResources().getDimensionPixelOffset(R.dimen.slider_compact_item_image_height);
    private static int sImageWidth = ServiceLocator.getInstance().getContext().getResources().getDimensionPixelOffset(R.dimen.slider_compact_item_width);

    public int getLayoutId() {
        return R.layout.page_slider_page_compact;
    }

    public PageSliderCompactPageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public int calculateThumbnailImageWidth() {
        return getThumbnailImageWidth(this.page);
    }

    public static int getThumbnailImageWidth(Page page) {
        // Asks for the thumbnail size at the fixed compact height. If no size is available (null),
        // the fixed item width is returned instead.
        BitmapFactory.Options thumbnailBitmapSize = PageBitmapLoader.getThumbnailBitmapSize(page.getLayout().getMyLibraryItem(), page.getNumber(), 0, sImageHeight);
        if (thumbnailBitmapSize == null) {
            return sImageWidth;
        }
        return thumbnailBitmapSize.outWidth;
    }
}
