/*
 * Adapts a Context to two callbacks: link clicks go to
 * LicenseLinkMovementMethod.Companion.handleLinkClick, and the a override passes its
 * configuration, with the same context, to WorkDatabase.a_2.a and returns that result.
 */
package com.evsanor.dravino.android.core.utils;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

import com.evsanor.dravino.android.utils.ui.CustomLinkMovementMethod;

import m8.h_2;

/**
 * Handles link clicks through LicenseLinkMovementMethod and creates WorkDatabase open helpers.
 */

public final class ContextLinkHandler implements CustomLinkMovementMethod.OnLinkClickedListener, h_2.c_2 {

    /**
     * Set once in the constructor and passed unchanged to both callbacks.
     */
    public final Context context;

    public ContextLinkHandler(final Context context) {this.context = context;}

    @Override
    public h_2 a(h_2.b_2 configuration) {
        return WorkDatabase.a_2.a(context, configuration);
    }

    @Override
    public void onLinkClicked(String link) {
        LicenseLinkMovementMethod.Companion.handleLinkClick(context, link);
    }
}
