/*
 * One object that serves both as a Play Services success listener and as an RxJava predicate, each
 * delegating to static helpers with the stored Function1. On success, the stored kind picks
 * between the init and resume dispatch paths. The predicate ignores kind.
 */
package com.evsanor.dravino.android.core;

import com.google.android.gms.tasks.OnSuccessListener;

import io.reactivex.functions.Predicate;

import kotlin.jvm.functions.Function1;

public final class UpdateCallbackListener implements Predicate, OnSuccessListener {
    public final Function1 callback;
    public final int kind;

    public UpdateCallbackListener(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        // Only kind 1 goes to the init path, and every other value goes to resume.
        switch (this.kind) {
            case 1:
                UpdateManager.dispatchInitResult(obj, this.callback);
                return;
            default:
                UpdateManager.dispatchResumeResult(obj, this.callback);
                return;
        }
    }

    @Override
    public boolean test(Object obj) {
        return ServiceReachability.matches(obj, this.callback);
    }
}
