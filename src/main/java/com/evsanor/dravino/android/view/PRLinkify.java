package com.evsanor.dravino.android.view;

import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

/**
 * Makes the web addresses and e-mail addresses of an article text tappable.
 */
public final class PRLinkify {

    private PRLinkify() {
    }

    public static void addLink(TextView textView) {
        if (textView == null) {
            return;
        }
        Linkify.addLinks(textView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
