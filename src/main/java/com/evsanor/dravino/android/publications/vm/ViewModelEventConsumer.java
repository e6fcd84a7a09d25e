/*
 * Dispatches each value emitted into an RxJava Consumer to one of thirty static handlers, built
 * the same way as ViewModelActionConsumer: an integer code and a Kotlin Function1 are captured
 * once in the constructor. accept passes the emitted object together with that callback,
 * unaltered, to the handler selected by the code. Handlers live in
 * PublicationsHubViewModel$subscribeOnEvents$13, PublicationDetailsViewModel and
 * PublicationsHubViewModel. The numbering is independent of ViewModelActionConsumer: code 0
 * reaches PublicationsHubViewModel$subscribeOnEvents$13.accept here but
 * PublicationsHubViewModel.acceptProductPurchase there, so a code only has meaning together with
 * the class it is given to.
 */
package com.evsanor.dravino.android.publications.vm;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class ViewModelEventConsumer implements Consumer {
    /**
     * Code 0 goes to PublicationsHubViewModel$subscribeOnEvents$13, 1 to 11 to
     * PublicationDetailsViewModel, and 12 and above, plus any negative value, to
     * PublicationsHubViewModel.
     */
    public final int type;
    /**
     * Passed on to the selected handler unchanged; this class never invokes it itself.
     */
    public final Function1 callback;

    public ViewModelEventConsumer(int type, Function1 callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        int type = this.type;
        Function1 callback = this.callback;
        // The type selects which view model handler receives the value.
        switch (type) {
            // This is the only code routed to PublicationsHubViewModel$subscribeOnEvents$13; the
            // other hub handlers are static methods on PublicationsHubViewModel, from code 12
            // upward.
            case 0:
                PublicationsHubViewModel$subscribeOnEvents$13.accept(obj, callback);
                return;
            case 1:
                PublicationDetailsViewModel.acceptNewspaper(obj, callback);
                return;
            case 2:
                PublicationDetailsViewModel.acceptIssues(obj, callback);
                return;
            case 3:
                PublicationDetailsViewModel.acceptSubscriptionEvent(obj, callback);
                return;
            case 4:
                PublicationDetailsViewModel.acceptFavoriteEvent(obj, callback);
                return;
            case 5:
                PublicationDetailsViewModel.acceptFollowEvent(obj, callback);
                return;
            case 6:
                PublicationDetailsViewModel.acceptDownloadEvent(obj, callback);
                return;
            case 7:
                PublicationDetailsViewModel.acceptUserEvent(obj, callback);
                return;
            case 8:
                PublicationDetailsViewModel.acceptCatalogEvent(obj, callback);
                return;
            case 9:
                PublicationDetailsViewModel.acceptErrorEvent(obj, callback);
                return;
            case 10:
                PublicationDetailsViewModel.acceptPurchaseEvent(obj, callback);
                return;
            case 11:
                PublicationDetailsViewModel.acceptBookmarkEvent(obj, callback);
                return;
            // From here to the default, every branch targets PublicationsHubViewModel.
            case 12:
                PublicationsHubViewModel.runInit(obj, callback);
                return;
            case 13:
                PublicationsHubViewModel.runSubscribeOnEvent19(obj, callback);
                return;
            case 14:
                PublicationsHubViewModel.runSubscribeOnEvent2(obj, callback);
                return;
            case 15:
                PublicationsHubViewModel.acceptEventUpdate(obj, callback);
                return;
            case 16:
                PublicationsHubViewModel.runSubscribeOnEvent23(obj, callback);
                return;
            case 17:
                PublicationsHubViewModel.runSubscribeOnEvent3(obj, callback);
                return;
            case 18:
                PublicationsHubViewModel.acceptEventSubscription(obj, callback);
                return;
            case 19:
                PublicationsHubViewModel.invokeSubscribeHandlerFive(obj, callback);
                return;
            case 20:
                PublicationsHubViewModel.acceptEvent(obj, callback);
                return;
            case 21:
                PublicationsHubViewModel.invokeSubscribeHandlerSeven(obj, callback);
                return;
            case 22:
                PublicationsHubViewModel.runSubscribeOnEvent8(obj, callback);
                return;
            case 23:
                PublicationsHubViewModel.runSubscribeOnEvent10(obj, callback);
                return;
            case 24:
                PublicationsHubViewModel.acceptDeepLink(obj, callback);
                return;
            case 25:
                PublicationsHubViewModel.runHandleDeepLink(obj, callback);
                return;
            case 26:
                PublicationsHubViewModel.acceptDeepLinkResult(obj, callback);
                return;
            case 27:
                PublicationsHubViewModel.runLoadMoreBooks(obj, callback);
                return;
            case 28:
                PublicationsHubViewModel.acceptEventSubscription2(obj, callback);
                return;
            // Codes above 28 or below 0 reach invokeLoadMoreBooksCallback; nothing rejects them.
            default:
                PublicationsHubViewModel.invokeLoadMoreBooksCallback(obj, callback);
                return;
        }
    }
}
