/*
 * Adapts an RxJava Consumer to one of several static handlers on DraviNoSharingUseCase and
 * SharingRepository. Each handler receives both the accepted value and the stored Function1, and
 * the kind fixed at construction picks the same handler on every call.
 */
package com.evsanor.dravino.android.core.sharing;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

// Routes each accepted value to the callback selected by kind.
public final class SharingConsumer implements Consumer {
    public final int kind;
    public final Function1 obj;

    public SharingConsumer(int i, Function1 obj) {
        this.kind = i;
        this.obj = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                DraviNoSharingUseCase.accept$lambda$0(obj, this.obj);
                return;
            case 1:
                SharingRepository.share$lambda$4(obj, this.obj);
                return;
            case 2:
                SharingRepository.share$lambda$5(obj, this.obj);
                return;
            case 3:
                SharingRepository.share$lambda$0(obj, this.obj);
                return;
            case 4:
                SharingRepository.share$lambda$2(obj, this.obj);
                return;
            // Any kind outside 0 through 4, including negative values, falls through to
            // share$lambda$1.
            default:
                SharingRepository.share$lambda$1(obj, this.obj);
                return;
        }
    }
}
