/*
 * Adapts a stored payload and index to two callback shapes. As a stream Function it builds a
 * masthead URL from the payload, the index and the incoming smart-flow config. As an invoker it
 * passes the payload to the listener it receives.
 */
package com.evsanor.dravino.android.core.catalog;

import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig;

import io.reactivex.functions.Function;

import k5.d0_2;
import k5.w_2;

import r5.b1_2;

public final class CatalogBindingFunction implements Function, n5.g_2 {
    public final int mode;
    public final Object payload;
    public final int index;

    public CatalogBindingFunction(Object payload, int index, int mode) {
        this.mode = mode;
        this.payload = payload;
        this.index = index;
    }

    @Override
    public Object apply(Object obj) {
        // apply ignores mode, so whenever this path is used the payload must be a String or the
        // cast fails.
        return MastheadInfo.MastheadUrlBuilder.buildUrl((String) this.payload, this.index, (SmartFlowConfig) obj);
    }

    @Override
    public void invoke(Object obj) {
        int mode = this.mode;
        d0_2 listener = (d0_2) obj;
        // Mode 1 expects a b1_2 payload and forwards its a field; every other mode expects a w_2
        // payload and passes it whole.
        switch (mode) {
            case 1:
                listener.D(((b1_2) this.payload).a, this.index);
                return;
            default:
                listener.u((w_2) this.payload, this.index);
                return;
        }
    }
}
