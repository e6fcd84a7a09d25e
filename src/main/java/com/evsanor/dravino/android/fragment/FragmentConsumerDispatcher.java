/*
 * RxJava Consumer that serves many subscriptions across library, collection, billing and
 * web-viewer screens. Each instance pairs a case id with a Kotlin Function1, and accept forwards
 * every emitted value, together with that function, to one static handler chosen by the id. Ids 0
 * to 28 each map to their own handler. Value and function travel as raw types, so matching the
 * emitted value to the function's argument rests on whoever built the instance. Beyond its two
 * final fields it keeps no state, so one instance can handle any number of emissions.
 */
package com.evsanor.dravino.android.fragment;

import com.evsanor.dravino.android.iap.BillingServiceFacade;
import com.evsanor.dravino.android.oem.collection.fragment.OemCollectionFragment;
import com.evsanor.dravino.android.oem.collection.vm.CollectionViewViewModel;
import com.evsanor.dravino.android.oem.collections.vm.CollectionsViewModel;
import com.evsanor.dravino.android.oem.fragment.OemMyLibraryFragment;
import com.evsanor.dravino.android.oem.fragment.OemMyLibrarySeeAllFragment;
import com.evsanor.dravino.android.oem.fragment.kym.KyMWebViewerLayout;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

public final class FragmentConsumerDispatcher implements Consumer {
    /**
     * Selects the target handler in accept. It must match the kind of stream subscribed, since a
     * wrong id sends values to an unrelated handler with no check here.
     */
    public final int id;

    /**
     * Callback handed to the chosen static handler along with each value. Its raw Function1 type
     * means argument and result types are not checked at compile time.
     */
    public final Function1 function;

    public FragmentConsumerDispatcher(int i, Function1 function1) {
        this.id = i;
        this.function = function1;
    }

    @Override
    public final void accept(Object obj) {
        // Each case returns right after its call, so exactly one handler runs per emission; for
        // example, id 9 sends a purchase update to BillingServiceFacade.acceptPurchaseUpdate.
        switch (this.id) {
            // Ids 0 and 1 form a success/error pair for article-id results; later ranges pair the
            // same way, such as 18 with 19 and 20 with 21.
            case 0:
                ArticleDetailsViewModel.dispatchArticleIdSuccess(obj, this.function);
                return;
            case 1:
                ArticleDetailsViewModel.dispatchArticleIdError(obj, this.function);
                return;
            case 2:
                BaseMyLibraryFragment.invokeWithValue(obj, this.function);
                return;
            case 3:
                MyLibraryFragment.forwardItem(obj, this.function);
                return;
            case 4:
                MyLibraryFragment.forwardFirstValue(obj, this.function);
                return;
            case 5:
                MyLibraryFragment.forwardResult(obj, this.function);
                return;
            case 6:
                MyLibraryFragment.forwardSignal(obj, this.function);
                return;
            case 7:
                MyLibraryFragment.forwardToConsumer(obj, this.function);
                return;
            case 8:
                BillingServiceFacade.acceptEndConnection(obj, this.function);
                return;
            case 9:
                BillingServiceFacade.acceptPurchaseUpdate(obj, this.function);
                return;
            case 10:
                OemCollectionFragment.invokeConsumer(obj, this.function);
                return;
            case 11:
                OemCollectionFragment.invokeHandler(obj, this.function);
                return;
            case 12:
                CollectionViewViewModel.applyNewspaperConsumer(obj, this.function);
                return;
            case 13:
                CollectionViewViewModel.applyNewspaperHandler(obj, this.function);
                return;
            case 14:
                CollectionViewViewModel.applyProfileIdConsumer(obj, this.function);
                return;
            case 15:
                CollectionViewViewModel.applyProfileIdHandler(obj, this.function);
                return;
            case 16:
                CollectionViewViewModel.applyCollectionsHandler(obj, this.function);
                return;
            case 17:
                CollectionViewViewModel.applyCollectionsConsumer(obj, this.function);
                return;
            case 18:
                CollectionsViewModel.acceptNewspaperResult(obj, this.function);
                return;
            case 19:
                CollectionsViewModel.acceptNewspaperError(obj, this.function);
                return;
            case 20:
                CollectionsViewModel.acceptLoadResult(obj, this.function);
                return;
            case 21:
                CollectionsViewModel.acceptLoadError(obj, this.function);
                return;
            case 22:
                OemMyLibraryFragment.invokeItemsListConsumer(obj, this.function);
                return;
            case 23:
                OemMyLibraryFragment.invokeEditModeConsumer(obj, this.function);
                return;
            case 24:
                OemMyLibraryFragment.invokeRangeInsertedConsumer(obj, this.function);
                return;
            case 25:
                OemMyLibraryFragment.invokeVisibleItemsConsumer(obj, this.function);
                return;
            case 26:
                OemMyLibraryFragment.invokeQuickBookmarkConsumer(obj, this.function);
                return;
            case 27:
                OemMyLibraryFragment.invokeCreateViewConsumer(obj, this.function);
                return;
            case 28:
                OemMyLibrarySeeAllFragment.acceptValue(obj, this.function);
                return;
            // Any id outside 0 to 28, negative or 29 and up, lands on the KyM web-viewer load
            // callback rather than failing.
            default:
                KyMWebViewerLayout.invokeLoadCallback(obj, this.function);
                return;
        }
    }
}
