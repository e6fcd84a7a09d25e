package com.evsanor.dravino.android.accounts.authorization.fragments;

import android.view.View;

import com.evsanor.dravino.android.reading.nativeflow.dialog.BaseSmartFlowDialog;

/**
 * listener is stored as an OnCreateContextMenuListener and cast to BaseSmartFlowDialog, the only
 * owner that builds this listener (kind 2); the authorization and flow screens set their own
 * lambdas. A mismatched listener fails with ClassCastException on the first layout change.
 */
public final class AuthorizationLayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final View.OnCreateContextMenuListener listener;

    public AuthorizationLayoutChangeListener(View.OnCreateContextMenuListener listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    /**
     * All eight bounds are forwarded unchanged and in their original order.
     */
    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        BaseSmartFlowDialog.dispatchLayoutChange((BaseSmartFlowDialog)listener, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
    }
}
