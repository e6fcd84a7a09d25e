/*
 * Bridges RxJava items to a MediaSessionConnector through static connector helpers: index 0
 * forwards article-change events, and every other index forwards radio data.
 */
package com.evsanor.dravino.android.radio.v2.service;

import com.evsanor.dravino.android.radio.events.ArticleChangedEvent;
import com.evsanor.dravino.android.radio.model.RadioData;

import io.reactivex.functions.Consumer;

public final class MediaSessionConsumer implements Consumer
{
    public final MediaSessionConnector connector;
    public final int index;
    
    public MediaSessionConsumer(final MediaSessionConnector connector, final int index) {
        this.index = index;
        this.connector = connector;
    }
    
    @Override
    public final void accept(final Object o) {
        final int index = this.index;
        // Any nonzero index casts the item to RadioData, so an item of another type throws
        // ClassCastException.
        if (index != 0) {
            MediaSessionConnector.forwardRadioData(this.connector, (RadioData)o);
            return;
        }
        MediaSessionConnector.forwardArticleChanged(this.connector, (ArticleChangedEvent)o);
    }
}
