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
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.c_2;
import io.reactivex.internal.functions.d_2;
import io.reactivex.internal.operators.completable.o_2;
import io.reactivex.internal.operators.completable.q_2;
import io.reactivex.internal.operators.single.g_2;
import io.reactivex.internal.operators.single.i_2;
import io.reactivex.internal.operators.single.s_2;
import timber.log.Timber;

/**
 * Wraps a Single or Completable so a progress dialog shows on subscribe and is dismissed when the
 * stream ends or is disposed. Only one dialog reference is kept, so a second subscription through
 * the same instance replaces it and the first dialog is no longer dismissed here.
 */
public class RxProgressDialog<U> implements CompletableTransformer, SingleTransformer {
    private final String message;
    private Context mContext;
    private Dialog mDialog;

    public RxProgressDialog(Context context) {
        this.mContext = context;
        this.message = mContext.getString(R.string.dlg_processing);
    }

    /**
     * The message is a string resource id, resolved once here.
     */
    public RxProgressDialog(Context context, int message) {
        this.mContext = context;
        this.message = mContext.getString(message);
    }

    private void showDialog(final Disposable disposable) throws Exception {
        // Cancelling the dialog disposes the subscription, so the upstream work is dropped and no
        // result arrives.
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
     * Can run more than once per subscription, e.g. on success and again on dispose. Any error
     * from dismiss, including a null dialog when none was shown, is logged rather than thrown, so
     * it never replaces the stream's own result or error.
     */
    private void dismissDialog() {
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
        // Everything after this point is handed to the Android main thread, where the dialog is
        // shown and dismissed.
        s_2 observed = upstream.i(AndroidSchedulers.mainThread());
        i_2 withDialog = new i_2(observed, disposable -> showDialog((Disposable) disposable), 2);
        g_2 withDismiss = new g_2(3, withDialog, this::dismissDialog);
        i_2 withSuccess = new i_2(withDismiss, result -> dismissDialogOnSuccess(result), 3);
        return new i_2(withSuccess, error -> dismissDialogOnFailure((Throwable) error), 1);
    }

    // Shows the dialog on subscribe and dismisses it once the completable is disposed, completes or fails.
    @Override
    public CompletableSource apply(Completable upstream) {
        o_2 observed = upstream.j(AndroidSchedulers.mainThread());
        d_2 emptyConsumer = Functions.d;
        c_2 emptyAction = Functions.c;
        // The dialog opens on subscribe. Cancelling it disposes the subscription, just as in the
        // Single version.
        q_2 withDialog = new q_2(observed, disposable -> showCancelableDialog((Disposable) disposable),
                emptyConsumer, emptyAction, emptyAction, emptyAction);
        // The dialog is dismissed on dispose, on completion and on error. Repeat calls are
        // absorbed by dismissDialog.
        return new q_2(withDialog, emptyConsumer, emptyConsumer, emptyAction, emptyAction, this::dismissDialog)
                .f(this::dismissDialog)
                .g(error -> dismissDialogOnError((Throwable) error));
    }
}
