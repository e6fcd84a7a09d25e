/*
 * Adapts the controller to two RxJava roles. As a Function it maps a Page to the controller's
 * createPageObservable. As a SingleOnSubscribe it hands the emitter to subscribePagesFile, cast to
 * SingleCreate.Emitter, the type Single.create supplies.
 */
package com.evsanor.dravino.android.pageslider;

import com.evsanor.dravino.android.core.layout.Page;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;

// Forwards single subscriptions and page mapping to the controller.
public final class PageSliderSource implements SingleOnSubscribe, Function {
    public final PageSliderController controller;

    public PageSliderSource(PageSliderController controller) {
        this.controller = controller;
    }

    @Override
    public Object apply(Object obj) {
        return PageSliderController.createPageObservable(controller, (Page) obj);
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        PageSliderController.subscribePagesFile(controller, (io.reactivex.internal.operators.single.SingleCreate.Emitter) emitter);
    }
}
