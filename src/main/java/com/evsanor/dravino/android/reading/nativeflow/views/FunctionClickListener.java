package com.evsanor.dravino.android.reading.nativeflow.views;

import android.net.Uri;
import android.view.View;


/**
 * One listener class shared by several views. The type picks the handler and fixes which classes
 * target and argument must be.
 */
public final class FunctionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object argument;

    public FunctionClickListener(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View it) {
        // Casts happen at click time, so a wrong pairing fails only when tapped. Type 4, the one SocialNetworksView
        // uses, opens the argument as a Uri; types 0-3's targets (the thumbnail, tools, page-set and related-story
        // clicks) are written inline by their views.
        SocialNetworksView.invokeViewUriClick((SocialNetworksView) target, (Uri) argument, it);
    }
}
