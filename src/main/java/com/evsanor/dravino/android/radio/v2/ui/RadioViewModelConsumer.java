/*
 * Routes RxJava items into a RadioViewModel through static handlers. Index 0 treats each item as
 * an article image Bitmap, and any other index treats it as RadioData.
 */
package com.evsanor.dravino.android.radio.v2.ui;

import android.graphics.Bitmap;

import com.evsanor.dravino.android.radio.model.RadioData;

import io.reactivex.functions.Consumer;

public final class RadioViewModelConsumer implements Consumer
{
    public final RadioViewModel model;
    public final int index;
    
    public RadioViewModelConsumer(final RadioViewModel model, final int index) {
        this.index = index;
        this.model = model;
    }
    
    @Override
    public final void accept(final Object o) {
        final int index = this.index;
        // A nonzero index means the item must be RadioData, or the cast throws.
        if (index != 0) {
            RadioViewModel.handleRadioData(this.model, (RadioData)o);
            return;
        }
        RadioViewModel.handleArticleImage(this.model, (Bitmap)o);
    }
}
