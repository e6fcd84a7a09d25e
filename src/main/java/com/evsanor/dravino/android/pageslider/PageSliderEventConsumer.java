package com.evsanor.dravino.android.pageslider;

import io.reactivex.functions.Consumer;

// Hands every accepted value to the controller.
public final class PageSliderEventConsumer implements Consumer {
    public PageSliderEventConsumer() {
    }

    @Override
    public final void accept(Object obj) {
        // Holds no state; every value goes to one static handler.
        PageSliderController.consume(obj);
    }
}
