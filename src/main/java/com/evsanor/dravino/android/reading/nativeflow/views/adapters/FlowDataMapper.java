/*
 * RxJava mapping function that passes a List to one of three FlowAdapter steps chosen by kind and
 * returns that step's result unchanged.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters;

import io.reactivex.functions.Function;

import java.util.List;

public final class FlowDataMapper implements Function {
    public final int kind;
    public final FlowAdapter mAdapter;

    public FlowDataMapper(FlowAdapter flowAdapter, int kind) {
        this.kind = kind;
        this.mAdapter = flowAdapter;
    }

    public final Object apply(Object value) {
        // Values other than 0 and 1 all fall through to setSpans; any input that is not a List
        // throws ClassCastException.
        switch (this.kind) {
            case 0:
                return this.mAdapter.loadAdditionalData((List) value);
            case 1:
                return this.mAdapter.convertToViewFlowBlocks((List) value);
            default:
                return this.mAdapter.setSpans((List) value);
        }
    }
}
