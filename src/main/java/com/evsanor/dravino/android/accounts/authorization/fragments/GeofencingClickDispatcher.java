/*
 * Sends a click on the geofencing permission screen to the fragment. Kind 0 calls its continue
 * handler, and any other kind calls its cancel handler; both are given the clicked view.
 */
package com.evsanor.dravino.android.accounts.authorization.fragments;

import android.view.View;

public final class GeofencingClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final GeofencingPermissionFragment fragment;

    public GeofencingClickDispatcher(GeofencingPermissionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                GeofencingPermissionFragment.onContinueClick(fragment, view);
                break;

            default:
                GeofencingPermissionFragment.onCancelClick(fragment, view);
                break;
        }
    }
}
