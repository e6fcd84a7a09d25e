package com.evsanor.dravino.android.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.dravino.android.R;

/**
 * Goes on (ok) when the device is online. Offline, it asks in a dialog whether to retry, which
 * checks again, or to give up, which cancels; without an activity to show it in, it cancels at
 * once. The negative result message, when set, replaces the dialog's connection message.
 */
public class NetworkConnectionChecker extends BaseChecker {

    public NetworkConnectionChecker(Context context) {
        super(context);
    }

    @Override
    public void check() {
        if (NetworkConnectionManager.isNetworkAvailable()) {
            ok();
        } else {
            onCheckFailed();
        }
    }

    public void onCheckFailed() {
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            cancel();
            return;
        }
        NDWrapper<AlertDialog> dialog = new NDWrapper<>();
        dialog.value = new AlertDialog.Builder(mContext)
                .setTitle(R.string.error_dialog_title)
                .setMessage(mNegativeResultMessage != null ? mNegativeResultMessage : mContext.getString(R.string.error_connection))
                .setPositiveButton(R.string.btn_retry, new NetworkDialogClickListener(dialog, this, 0))
                .setNegativeButton(R.string.btn_cancel, new NetworkDialogClickListener(dialog, this, 1))
                .setOnCancelListener(dialogInterface -> onConnectionDialogCancel(dialog, this, dialogInterface))
                .show();
        if (mOnDialogDisplayed != null) {
            mOnDialogDisplayed.onDialogDisplayed();
        }
    }

    /** Retry: checks the connection again. */
    public static void onNetworkDialogClick(NDWrapper wrapper, NetworkConnectionChecker checker, DialogInterface dialog, int which) {
        dialog.dismiss();
        checker.check();
    }

    /** Give up. */
    public static void onNetworkDialogAlternativeClick(NDWrapper wrapper, NetworkConnectionChecker checker, DialogInterface dialog, int which) {
        dialog.dismiss();
        checker.cancel();
    }

    public static void onConnectionDialogCancel(NDWrapper wrapper, NetworkConnectionChecker checker, DialogInterface dialog) {
        checker.cancel();
    }
}
