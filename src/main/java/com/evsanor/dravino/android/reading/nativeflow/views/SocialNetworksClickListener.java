/*
 * Binds a contact string to a click, sending it with the tapped view to SocialNetworksView's
 * phone-dial or email-send accessor.
 */
package com.evsanor.dravino.android.reading.nativeflow.views;

import android.view.View;

public final class SocialNetworksClickListener implements View.OnClickListener {
    public final int type;
    public final SocialNetworksView socialNetworksView;
    public final String text;

    public SocialNetworksClickListener(SocialNetworksView socialNetworksView, String str, int type) {
        this.type = type;
        this.socialNetworksView = socialNetworksView;
        this.text = str;
    }

    @Override
    public final void onClick(View it) {
        // Type 0 dials; any other value sends email, which is why SocialNetworksView.email passes
        // 1 and phone passes 0.
        switch (type) {
            case 0:
                SocialNetworksView.invokePhoneClick(socialNetworksView, text, it);
                return;
            default:
                SocialNetworksView.invokeEmailClick(socialNetworksView, text, it);
                return;
        }
    }
}
