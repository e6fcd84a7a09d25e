/*
 * Adapts an RxJava Consumer to NewspaperView and BaseActivity callbacks: the index chosen at
 * construction fixes both the static handler and the type the emitted value is cast to, so one
 * instance must only receive values of that type. Indexes 0 to 7 all cast the held activity to
 * NewspaperView, while the default passes it on as a plain BaseActivity.
 */
package com.evsanor.dravino.android;

import com.evsanor.dravino.android.core.events.DownloadEvent;
import com.evsanor.dravino.android.core.events.PageViewEvent;
import com.evsanor.dravino.android.radio.model.RadioItem;
import com.evsanor.dravino.android.reading.nativeflow.events.PageSetsUpdated;

import io.reactivex.functions.Consumer;

// Forwards an emitted value to the handler selected by index
public final class NewspaperEventConsumer implements Consumer {
    public final int index;
    /**
     * Declared as BaseActivity; only the default exit-event branch accepts any BaseActivity, every
     * other index requires a NewspaperView instance or the cast throws.
     */
    public final BaseActivity activity;

    public NewspaperEventConsumer(BaseActivity baseActivity, int i) {
        this.index = i;
        this.activity = baseActivity;
    }

    @Override
    public void accept(Object obj) {
        switch (this.index) {
            case 0:
                NewspaperView.runAddCommentBubbles((NewspaperView) this.activity, (Boolean) obj);
                return;
            case 1:
                // Indexes 1, 3 and 7 expect a Throwable; a value of another type fails the cast
                // before the handler runs.
                NewspaperView.runLoadNewspapersError((NewspaperView) this.activity, (Throwable) obj);
                return;
            case 2:
                NewspaperView.runLoadRadioInfo((NewspaperView) this.activity, (RadioItem) obj);
                return;
            case 3:
                NewspaperView.runSetUpFavoriteError((NewspaperView) this.activity, (Throwable) obj);
                return;
            case 4:
                NewspaperView.runPageSetsUpdated((NewspaperView) this.activity, (PageSetsUpdated) obj);
                return;
            case 5:
                NewspaperView.handlePageViewEvent((NewspaperView) this.activity, (PageViewEvent) obj);
                return;
            case 6:
                NewspaperView.runOnDownloadEvent((NewspaperView) this.activity, (DownloadEvent) obj);
                return;
            case 7:
                NewspaperView.runReportLoadLayoutError((NewspaperView) this.activity, (Throwable) obj);
                return;
            default:
                BaseActivity.handleExitEvent(this.activity, (BaseActivity.ExitEvent) obj);
                return;
        }
    }
}
