/*
 * Bridges a Kotlin Function1 into an RxJava Function for several feed providers' mapping helpers.
 * Each helper receives the raw stream item together with the wrapped function, and switching_field
 * selects which of the seven helpers runs.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class FeedMapFunction implements Function {
    public final Function1 function;
    public final int switching_field;

    public FeedMapFunction(int i, Function1 function1) {
        this.switching_field = i;
        this.function = function1;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // Values 0 to 5 pick a named helper; any other value falls through to the two-way
        // provider's previous-page mapping.
        switch (this.switching_field) {
            case 0:
                return CollectionDataProvider$feed$1.applyJsonFeedMapper(obj, this.function);
            case 1:
                return CollectionDataProvider.applyFeedMapper(obj, this.function);
            case 2:
                return CollectionDataProvider.applyDataReadyMapper(obj, this.function);
            case 3:
                return MyPublicationFeedDataProvider.applyFeedResultMapper(obj, this.function);
            case 4:
                return TextViewFeedDataProvider.applyLoadTranslation(obj, this.function);
            case 5:
                return TextViewFeedDataProvider.applyGetData(obj, this.function);
            default:
                return TwoWayDataProvider.applyGetDataPrev(obj, this.function);
        }
    }
}
