/*
 * Routes a view click to one of two static ChannelsFragment handlers, passing the fragment and the
 * clicked view, with the handler picked by the type given at construction.
 */
package com.evsanor.dravino.android.oem.channels.fragment;

import android.view.View;

public final class ChannelsClickListener implements View.OnClickListener {

    // Selects which click handler is called
    public final int type;

    public final ChannelsFragment fragment;

    public ChannelsClickListener(ChannelsFragment channelsFragment, int i) {
        this.type = i;
        this.fragment = channelsFragment;
    }

    @Override
    public final void onClick(View p1) {
        switch (this.type) {
            case 0:
                ChannelsFragment.onCloseClick(this.fragment, p1);
                return;
            // Any type but 0 calls onTryAgainClick.
            default:
                ChannelsFragment.onTryAgainClick(this.fragment, p1);
                return;
        }
    }
}
