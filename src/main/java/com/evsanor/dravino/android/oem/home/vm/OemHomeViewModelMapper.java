/*
 * Serves as an RxJava Function that maps each value by handing it and the stored callback to one
 * of three static methods picked by type, and returns what that method returns.
 */
package com.evsanor.dravino.android.oem.home.vm;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class OemHomeViewModelMapper implements Function {
    // Selects which mapping is applied.
    public final int type;
    public final Function1 callback;

    public OemHomeViewModelMapper(int i, Function1 function1) {
        this.type = i;
        this.callback = function1;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                return OemHomeViewModel$load$2.acceptRetry(obj, this.callback);
            case 1:
                return OemHomeViewModel$load$2$1.acceptRetryError(obj, this.callback);
            // Any type besides 0 and 1 maps through toPublisher.
            default:
                return OemHomeViewModel.toPublisher(obj, this.callback);
        }
    }
}
