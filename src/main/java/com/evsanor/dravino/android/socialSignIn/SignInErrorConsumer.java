/*
 * Casts each error an RxJava stream delivers to Throwable and passes it to
 * NativeAppBridge.logDeeplinkError.
 */
package com.evsanor.dravino.android.socialSignIn;

import io.reactivex.functions.Consumer;

public final class SignInErrorConsumer implements Consumer {
    @Override
    public final void accept(Object error) {
        OAuthAuthorizationDialog.NativeAppBridge.logDeeplinkError((Throwable) error);
    }
}
