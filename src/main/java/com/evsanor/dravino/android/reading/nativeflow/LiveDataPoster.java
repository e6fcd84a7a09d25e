package com.evsanor.dravino.android.reading.nativeflow;

import androidx.lifecycle.h0_2;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.events.UserFollowedEvent;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleFontSizeManager;

import io.reactivex.functions.Consumer;

/**
 * Forwards each value it receives to the stored target's postValue. The kind fixed at construction
 * decides which type the value is cast to.
 */
public final class LiveDataPoster implements Consumer {
    public final int kind;

    public final h0_2 liveData;

    public LiveDataPoster(h0_2 liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public final void accept(Object obj) {
        // Kind 0 expects a Resource and kind 1 a UserFollowedEvent. Any other kind expects a
        // FontSettingChangedEvent. A value of the wrong type throws ClassCastException before
        // anything is posted.
        switch (this.kind) {
            case 0:
                this.liveData.postValue((Resource) obj);
                return;
            case 1:
                this.liveData.postValue((UserFollowedEvent) obj);
                return;
            default:
                this.liveData.postValue((ArticleFontSizeManager.FontSettingChangedEvent) obj);
                return;
        }
    }
}
