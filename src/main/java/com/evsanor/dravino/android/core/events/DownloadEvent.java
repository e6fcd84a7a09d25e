/*
 * Carries a library item's download state and a tag over the app's RxBus, and the static factory
 * gives subscribers a buffered stream of these events.
 */
package com.evsanor.dravino.android.core.events;

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.rx.RxBus;

import io.reactivex.Flowable;

public class DownloadEvent {
    public final MyLibraryItem item;
    public final int state;
    public final Object tag;
    public boolean completed;

    public DownloadEvent(MyLibraryItem item, int state, Object tag) {
        this.completed = true;
        this.item = item;
        this.state = state;
        this.tag = tag;
    }

    /**
     * Derives the state from the item and uses the item's progress as the tag.
     */
    public DownloadEvent(MyLibraryItem item) {
        this.completed = true;
        this.item = item;
        this.state = item.getState();
        this.tag = item.getProgress();
    }

    public static Flowable<DownloadEvent> createDownloadEventObs() {
        Flowable<DownloadEvent> flowable = RxBus.getDefault().observerFor(DownloadEvent.class);
        // Buffering holds events that arrive faster than a subscriber consumes them, instead of
        // failing with a backpressure error.
        return flowable.onBackpressureBuffer();
    }
}
