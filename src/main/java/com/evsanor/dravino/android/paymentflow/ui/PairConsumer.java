/*
 * An RxJava BiConsumer that hands both emitted values and the stored Kotlin Function2 to a static
 * forwarder. The forwarder is chosen once by the int passed to the constructor.
 */
package com.evsanor.dravino.android.paymentflow.ui;

import io.reactivex.functions.BiConsumer;

import kotlin.jvm.functions.Function2;

/* Routes a received pair of values to the handler selected by index. */
public final class PairConsumer implements BiConsumer {
    public final int index;
    public final Function2 function;

    /**
     * The arguments come function first, then index, unlike ActionConsumer.
     */
    public PairConsumer(Function2 function2, int i) {
        this.index = i;
        this.function = function2;
    }

    @Override
    public final void accept(Object p0, Object p1) {
        switch (this.index) {
            case 0:
                PremiumLandingViewModel$observeBillingInfoUpdatedEvent$1.forwardBillingInfoUpdate(this.function, p0, p1);
                return;
            // Only index 0 goes to the billing-info-update forwarder. Every other value, negatives
            // included, goes to forwardBiConsumerValues.
            default:
                PremiumLandingViewModel.forwardBiConsumerValues(this.function, p0, p1);
                return;
        }
    }
}
