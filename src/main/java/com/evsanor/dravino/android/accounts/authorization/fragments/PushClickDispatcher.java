/*
 * Sends a click on the push notifications screen to the fragment. Kind 0 calls its
 * permission-request handler and any other kind calls its dismiss handler; both are given the
 * clicked view.
 */
package com.evsanor.dravino.android.accounts.authorization.fragments;

import android.view.View;

public final class PushClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final PushNotificationsFragment fragment;

    public PushClickDispatcher(PushNotificationsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                PushNotificationsFragment.askPermissionClick(fragment, view);
                break;

            default:
                PushNotificationsFragment.dismissClick(fragment, view);
                break;
        }
    }
}
