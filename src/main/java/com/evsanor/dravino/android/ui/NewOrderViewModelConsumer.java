/*
 * Forwards each item an RxJava stream emits to one of twenty-six static NewOrderViewModel
 * handlers, together with the Kotlin Function1 captured at construction. The int id, fixed per
 * instance, selects the handler. This class adds no logic beyond that selection, so one type
 * covers every consumer the view model wires up this way.
 */
package com.evsanor.dravino.android.ui;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class NewOrderViewModelConsumer implements Consumer {
    /**
     * Set once in the constructor; values 0 to 24 each pick a named handler, and every other value
     * reaches the default branch.
     */
    public final /* synthetic */ int id;
    public final /* synthetic */ Function1 function;

    public /* synthetic */ NewOrderViewModelConsumer(int i, Function1 function) {
        this.id = i;
        this.function = function;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // Ids do not follow handler-name order: id 2 reaches handleActionConsumerA while id 3
        // reaches handleActionConsumerD, so check the exact case before reusing or adding an id.
        switch (this.id) {
            // Every handler takes the item first and the captured function second.
            case 0:
                NewOrderViewModel.subscribePublicationFavoritesConsumerB(obj, this.function);
                return;
            case 1:
                NewOrderViewModel.loadNewspaperAsyncTaskConsumer(obj, this.function);
                return;
            case 2:
                NewOrderViewModel.handleActionConsumerA(obj, this.function);
                return;
            case 3:
                NewOrderViewModel.handleActionConsumerD(obj, this.function);
                return;
            case 4:
                NewOrderViewModel.handleActionConsumerC(obj, this.function);
                return;
            case 5:
                NewOrderViewModel.handleActionConsumerB(obj, this.function);
                return;
            case 6:
                NewOrderViewModel.loadMastheadConsumerD(obj, this.function);
                return;
            case 7:
                NewOrderViewModel.initEventsConsumerA(obj, this.function);
                return;
            case 8:
                NewOrderViewModel.loadMastheadConsumerB(obj, this.function);
                return;
            case 9:
                NewOrderViewModel.loadMastheadConsumerA(obj, this.function);
                return;
            case 10:
                NewOrderViewModel.loadMastheadConsumerC(obj, this.function);
                return;
            case 11:
                NewOrderViewModel.loadPaymentInfoConsumerA(obj, this.function);
                return;
            case 12:
                NewOrderViewModel.loadPaymentInfoConsumerB(obj, this.function);
                return;
            case 13:
                NewOrderViewModel.initEventsConsumerH(obj, this.function);
                return;
            case 14:
                NewOrderViewModel.updateOptionsMenuConsumer(obj, this.function);
                return;
            case 15:
                NewOrderViewModel.subscribeOnDatesConsumer(obj, this.function);
                return;
            case 16:
                NewOrderViewModel.loadRecentlyAsyncConsumer(obj, this.function);
                return;
            case 17:
                NewOrderViewModel.loadSupplementAsyncTaskConsumerA(obj, this.function);
                return;
            case 18:
                NewOrderViewModel.loadSupplementAsyncTaskConsumerB(obj, this.function);
                return;
            case 19:
                NewOrderViewModel.initEventsConsumerB(obj, this.function);
                return;
            case 20:
                NewOrderViewModel.initEventsConsumerC(obj, this.function);
                return;
            case 21:
                NewOrderViewModel.initEventsConsumerE(obj, this.function);
                return;
            case 22:
                NewOrderViewModel.initEventsConsumerG(obj, this.function);
                return;
            case 23:
                NewOrderViewModel.initEventsConsumerF(obj, this.function);
                return;
            case 24:
                NewOrderViewModel.initEventsConsumerD(obj, this.function);
                return;
            // Any id outside 0 to 24, such as 25 or -1, does not throw here but lands in
            // subscribePublicationFavoritesConsumerA.
            default:
                NewOrderViewModel.subscribePublicationFavoritesConsumerA(obj, this.function);
                return;
        }
    }
}
