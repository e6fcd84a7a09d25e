/*
 * Adapts an RxJava Function so that apply returns whatever the chosen static handler returns for
 * the value and the stored Function1.
 */
package com.evsanor.dravino.android.core.sharing;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

// Routes each mapped value to the callback selected by kind.
public final class SharingMapper implements Function {
    public final int kind;
    public final Function1 obj;

    public SharingMapper(int i, Function1 obj) {
        this.kind = i;
        this.obj = obj;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return SharingRepository$share$4.mapToPair$lambda$11(obj, this.obj);
            // Every kind except 0 lands here and calls mapShareLink$lambda$0.
            default:
                return SharingRepository.mapShareLink$lambda$0(obj, this.obj);
        }
    }
}
