/*
 * Wraps an Rx Single or Completable so that a progress dialog appears when it is subscribed and is
 * dismissed when it is disposed, succeeds, completes or fails. The dialog comes from the
 * user-notification service in ServiceLocator, built from the stored context and the resolved
 * message text. The callback passed with it disposes the subscription, so acting on the dialog can
 * stop the upstream work, which in turn triggers doOnDispose and another dismissal. One instance
 * keeps one dialog in mDialog, and each new subscription replaces it.
 */
package com.evsanor.dravino.android.view.rx;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.di.ServiceLocator;


import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

public class RxProgressDialog<U> implements CompletableTransformer, SingleTransformer<U, U> {
    /**
     * Resolved once in the constructor from a string resource, so every dialog this instance shows
     * carries the same text.
     */
    private final String message;
    private Context mContext;
    /**
     * Set in doOnSubscribe and read by every dismissal path; stays null until the first
     * subscription.
     */
    private Dialog mDialog;

    public RxProgressDialog(Context context) {
        this.mContext = context;
        this.message = mContext.getString(R.string.dlg_processing);
    }

    public RxProgressDialog(Context context, int message) {
        this.mContext = context;
        this.message = mContext.getString(message);
    }

    private void showDialog(final Disposable disposable) throws Exception {
        // The listener captures this subscription's Disposable, so the dialog can cancel exactly
        // the subscription that opened it.
        mDialog = ServiceLocator.getInstance().getUserNotification().showProgressDialog(mContext, message,
                dialog -> disposeSubscriptionOnDismiss(disposable, dialog));
    }

    private void showCancelableDialog(Disposable disposable) throws Exception {
        mDialog = ServiceLocator.getInstance().getUserNotification().showProgressDialog(mContext, message,
                dialog -> disposeSubscription(disposable, dialog));
    }

    private void dismissDialogOnSuccess(Object res) throws Exception {
        dismissDialog();
    }

    private void dismissDialogOnFailure(Throwable error) throws Exception {
        dismissDialog();
    }

    private void dismissDialogOnError(Throwable e) throws Exception {
        dismissDialog();
    }

    /**
     * Several terminal paths can call this for the same dialog, such as dispose after success, so
     * it may run more than once.
     */
    private void dismissDialog() {
        // Any Throwable is logged and swallowed, including the NullPointerException raised when no
        // dialog was shown yet, so dismissal never breaks the stream.
        try {
            mDialog.dismiss();
        } catch (Throwable e1) {
            Timber.e(e1);
        }
    }

    private static void disposeSubscription(Disposable disposable, DialogInterface dialog) {
        disposable.dispose();
    }

    private static void disposeSubscriptionOnDismiss(Disposable disposable, DialogInterface dialog) {
        disposable.dispose();
    }

    // Shows the dialog on subscribe and dismisses it once the single is disposed, succeeds or fails.
    @Override
    public Single<U> apply(Single<U> upstream) {
        // Everything added after observeOn runs on the Android main thread, including the success
        // and error dismissals, which touch the dialog.
        Single<U> observed = upstream.observeOn(AndroidSchedulers.mainThread());
        Single<U> withDialog = observed.doOnSubscribe(disposable -> showDialog(disposable));
        Single<U> withDismiss = withDialog.doOnDispose(this::dismissDialog);
        Single<U> withSuccess = withDismiss.doOnSuccess(result -> dismissDialogOnSuccess(result));
        return withSuccess.doOnError(error -> dismissDialogOnFailure(error));
    }

    // Shows the dialog on subscribe and dismisses it once the completable is disposed, completes or fails.
    @Override
    public CompletableSource apply(Completable upstream) {
        Completable observed = upstream.observeOn(AndroidSchedulers.mainThread());
        Completable withDialog = observed.doOnSubscribe(disposable -> showCancelableDialog(disposable));
        // The operators are chained in the same order as the Single version: show, then dispose,
        // then terminal dismissal.
        return withDialog.doOnDispose(this::dismissDialog)
                .doOnComplete(this::dismissDialog)
                .doOnError(error -> dismissDialogOnError(error));
    }
}
