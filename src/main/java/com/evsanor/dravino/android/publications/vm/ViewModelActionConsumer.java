/*
 * Routes each value emitted into an RxJava Consumer to one of twenty-six static handlers spread
 * over PublicationsHubViewModel, PublicationsIssuesViewModel, PublicationsListViewModel,
 * PublicationsViewModel and SearchViewModel. Each instance holds an integer code and a Kotlin
 * Function1 callback, both set once in the constructor and never changed. accept forwards the
 * emitted object and that callback, unaltered, to the handler the code picks. The class keeps no
 * other state, so one instance can take repeated emissions.
 */
package com.evsanor.dravino.android.publications.vm;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class ViewModelActionConsumer implements Consumer {
    /**
     * Codes 0 to 7 go to PublicationsHubViewModel, 8 and 9 to PublicationsIssuesViewModel, 10 to
     * 13 to PublicationsListViewModel, 14 and 15 to PublicationsViewModel, and 16 and above, plus
     * any negative value, to SearchViewModel.
     */
    public final int type;
    /**
     * Handed to whichever handler runs; when and with what it is invoked is up to that handler,
     * not this class.
     */
    public final Function1 callback;

    /**
     * Neither argument is checked here; a null callback is stored and passed on to the handler as
     * it is.
     */
    public ViewModelActionConsumer(int type, Function1 callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        int type = this.type;
        Function1 callback = this.callback;
        // The type selects which view model handler receives the value.
        switch (type) {
            case 0:
                PublicationsHubViewModel.acceptProductPurchase(obj, callback);
                return;
            case 1:
                PublicationsHubViewModel.runCheckForProductPurchase(obj, callback);
                return;
            case 2:
                PublicationsHubViewModel.acceptTrialCheck(obj, callback);
                return;
            case 3:
                PublicationsHubViewModel.acceptTrialEligibility(obj, callback);
                return;
            case 4:
                PublicationsHubViewModel.acceptSubscribedEvent(obj, callback);
                return;
            case 5:
                PublicationsHubViewModel.runSubscribeOnEvent14(obj, callback);
                return;
            case 6:
                PublicationsHubViewModel.acceptFilterEvent(obj, callback);
                return;
            case 7:
                PublicationsHubViewModel.runSubscribeOnEvent18(obj, callback);
                return;
            case 8:
                PublicationsIssuesViewModel.acceptEvent(obj, callback);
                return;
            case 9:
                PublicationsIssuesViewModel.acceptValue(obj, callback);
                return;
            case 10:
                PublicationsListViewModel.invokeLoadBooksSuccess(obj, callback);
                return;
            case 11:
                PublicationsListViewModel.invokeLoadBooksError(obj, callback);
                return;
            case 12:
                PublicationsListViewModel.invokeCatalogUpdate(obj, callback);
                return;
            case 13:
                PublicationsListViewModel.invokeLatestIssuesUpdate(obj, callback);
                return;
            case 14:
                PublicationsViewModel.acceptAdded(obj, callback);
                return;
            case 15:
                PublicationsViewModel.acceptRemoved(obj, callback);
                return;
            case 16:
                SearchViewModel.acceptSearchQuery(obj, callback);
                return;
            case 17:
                SearchViewModel.acceptSearchResults(obj, callback);
                return;
            case 18:
                SearchViewModel.acceptSearchError(obj, callback);
                return;
            case 19:
                SearchViewModel.acceptSearchCompleted(obj, callback);
                return;
            case 20:
                SearchViewModel.acceptPublicationsResult(obj, callback);
                return;
            case 21:
                SearchViewModel.acceptArticlesResult(obj, callback);
                return;
            case 22:
                SearchViewModel.acceptBooksResult(obj, callback);
                return;
            case 23:
                SearchViewModel.acceptCatalogUpdate(obj, callback);
                return;
            case 24:
                SearchViewModel.acceptSubscriptionChange(obj, callback);
                return;
            // Any code not listed, such as 25 or -1, lands here: nothing rejects an out-of-range
            // code.
            default:
                SearchViewModel.acceptFilterChange(obj, callback);
                return;
        }
    }
}
