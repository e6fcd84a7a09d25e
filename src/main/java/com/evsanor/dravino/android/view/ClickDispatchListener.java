/*
 * Click listener shared by a calendar title and a video play button; its three untyped slots hold
 * different objects depending on kind and are cast back in onClick.
 */
package com.evsanor.dravino.android.view;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

public final class ClickDispatchListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final ViewGroup group;
    public final Object data;

    public ClickDispatchListener(Object owner, ViewGroup group, Object data, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.group = group;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 expects a ViewType, a CalendarView and a CalendarTable in owner, group and data;
        // every other kind expects a MediaPlayer, a VideoView and the play callback object.
        switch (this.kind) {
            case 0:
                CalendarView.onTitleClick((CalendarView.ViewType) this.owner, (CalendarView) this.group,
                        (CalendarView.CalendarTable) this.data, view);
                return;
            default:
                VideoView$playVideo$1.onPlayButtonClick((MediaPlayer) this.owner, (VideoView) this.group,
                        (VideoView$playVideo$1) this.data, view);
                return;
        }
    }
}
