/*
 * RxJava Consumer that forwards each emitted value to one of three handlers chosen by kind,
 * casting both the stored target and the value to the types that handler needs.
 */
package com.evsanor.dravino.android.view;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

public final class ConsumerDispatcher implements Consumer {

    public final int kind;
    public final Object target;

    public ConsumerDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        // Kind 1 sets the emitted bitmap on a page view directly; kinds 2 and up hand the value to
        // a Kotlin callback through the controller.
        switch (this.kind) {
            case 0:
                CreatePageSetContextView.runNewPageSetSync((CreatePageSetContextView) this.target,
                        (HashMap) value);
                return;
            case 1:
                ((SelectableViewPage) this.target).setImageBitmap((Bitmap) value);
                return;
            default:
                WebViewDialogController.invokeCallback(value,
                        (Function1) this.target);
                return;
        }
    }
}
