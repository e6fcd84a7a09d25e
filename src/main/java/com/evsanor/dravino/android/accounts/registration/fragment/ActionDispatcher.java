package com.evsanor.dravino.android.accounts.registration.fragment;

import com.evsanor.dravino.android.view.paging.PaginationAdapter;

import io.reactivex.functions.Action;

/**
 * Runs one RxJava Action on its target. The target's type must match its kind. A mismatch
 * surfaces as a ClassCastException when run is called, not when the dispatcher is built. It serves
 * kind 7 (PaginationAdapter's load-more completion); the other kinds' targets (registration,
 * password, user info, payment options, bookmark collections, ad and gift blocks, avatar upload,
 * account callback, progress dialog, campaign actions) exist nowhere as static methods.
 */
public final class ActionDispatcher implements Action {
    public final int kind;
    public final Object target;

    /**
     * Target comes first and kind second.
     */
    public ActionDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Only PaginationAdapter builds this dispatcher (kind 7, the load-more completion); the other
    // owners of the merged actions set their own lambdas.
    @Override
    public final void run() {
        PaginationAdapter.onLoadMoreCompleted((PaginationAdapter) this.target);
    }
}
