/*
 * Turns a loaded list into the provider's next result, either by caching it as the following data
 * or by handing it to onDataReady, as switching_field selects.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import io.reactivex.functions.Function;

import java.util.List;

public final class DataReadyFunction implements Function {
    public final DataProvider provider;
    public final int switching_field;

    public DataReadyFunction(DataProvider dataProvider, int i) {
        this.switching_field = i;
        this.provider = dataProvider;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // The input is cast before the switch, so every branch requires a List.
        List list = (List) obj;
        switch (this.switching_field) {
            case 0:
                return DataProvider.cacheNextData(this.provider, list);
            default:
                return this.provider.onDataReady(list);
        }
    }
}
