/*
 * An RxJava Consumer that lets one class stand in for up to ten different callbacks. The int fixed
 * at construction chooses which static forwarder on PremiumLandingViewModel gets each emitted
 * value, together with the stored Kotlin function.
 */
package com.evsanor.dravino.android.paymentflow.ui;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/* Routes a received value to the view model handler selected by index. */
public final class ActionConsumer implements Consumer {
    /**
     * Selects the branch in accept. Values 0 through 8 go to their matching forwarder, and any
     * other value, such as 9, 42 or -1, falls through to forwardConsumerValue9.
     */
    public final int index;
    /**
     * Handed unchanged to the chosen forwarder on every call; accept never invokes it itself.
     */
    public final Function1 function;

    public ActionConsumer(int i, Function1 function1) {
        this.index = i;
        this.function = function1;
    }

    @Override
    public final void accept(Object p0) {
        switch (this.index) {
            case 0:
                PremiumLandingViewModel.forwardConsumerValue0(p0, this.function);
                return;
            case 1:
                PremiumLandingViewModel.forwardConsumerValue1(p0, this.function);
                return;
            case 2:
                PremiumLandingViewModel.forwardConsumerValue2(p0, this.function);
                return;
            case 3:
                PremiumLandingViewModel.forwardConsumerValue3(p0, this.function);
                return;
            case 4:
                PremiumLandingViewModel.forwardConsumerValue4(p0, this.function);
                return;
            case 5:
                PremiumLandingViewModel.forwardConsumerValue5(p0, this.function);
                return;
            case 6:
                PremiumLandingViewModel.forwardConsumerValue6(p0, this.function);
                return;
            case 7:
                PremiumLandingViewModel.forwardConsumerValue7(p0, this.function);
                return;
            case 8:
                PremiumLandingViewModel.forwardConsumerValue8(p0, this.function);
                return;
            default:
                PremiumLandingViewModel.forwardConsumerValue9(p0, this.function);
                return;
        }
    }
}
