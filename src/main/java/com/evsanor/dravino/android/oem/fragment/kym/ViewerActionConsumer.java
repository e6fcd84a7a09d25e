/*
 * One RxJava Consumer class stands in for many unrelated callbacks across several screens and view
 * models. The int chosen at construction selects which static handler accept calls. The stored
 * Function1 and the emitted value are forwarded to that handler unchanged, and the handler decides
 * what type the value must have. The class itself keeps no other state and does no work besides
 * this routing.
 */
package com.evsanor.dravino.android.oem.fragment.kym;

import com.evsanor.dravino.android.oem.fragment.more.MoreFragment;
import com.evsanor.dravino.android.oem.home.fragment.OemHomeFragment;
import com.evsanor.dravino.android.oem.home.fragment.OemMultipleRssHomeFragment;
import com.evsanor.dravino.android.oem.home.model.TitleWithChannelsRepository;
import com.evsanor.dravino.android.oem.onboarding.vm.OemOnboardingViewModel;
import com.evsanor.dravino.android.oem.paymentoptions.vm.BundlePaymentOptionsViewModel;
import com.evsanor.dravino.android.oem.publications.view.DownloadedExpandedView;
import com.evsanor.dravino.android.oem.publications.view.DownloadedView;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class ViewerActionConsumer implements Consumer {
    /**
     * Selector fixed at construction. Values 0 through 28 each map to a named handler. Any other
     * value, including negatives, reaches the default branch.
     */
    public final int id;
    /**
     * Passed through untouched as the second argument of whichever handler id selects. This class
     * never invokes it itself.
     */
    public final Function1 callback;

    public ViewerActionConsumer(int i, Function1 function1) {
        this.id = i;
        this.callback = function1;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // Each case returns at once, so exactly one handler runs per emission. For example, id 12
        // with a list value calls TitleWithChannelsRepository.acceptCids(list, callback) and
        // nothing else.
        switch (this.id) {
            case 0:
                KyMWebViewerLayout.invokeCacheCallback(obj, this.callback);
                return;
            // Ids 1 to 6 all route to MoreFragment handlers. Swapping numbers at a construction
            // site silently sends events to the wrong handler, because obj is untyped and no check
            // happens here.
            case 1:
                MoreFragment.relayServiceAdded(obj, this.callback);
                return;
            case 2:
                MoreFragment.relayServiceEvent(obj, this.callback);
                return;
            case 3:
                MoreFragment.relayUserInfo(obj, this.callback);
                return;
            case 4:
                MoreFragment.relayNetworkState(obj, this.callback);
                return;
            case 5:
                MoreFragment.relaySignOutResult(obj, this.callback);
                return;
            case 6:
                MoreFragment.relaySignOutError(obj, this.callback);
                return;
            // Ids 7 to 10 belong to OemHomeFragment, and id 11 to OemMultipleRssHomeFragment.
            case 7:
                OemHomeFragment.invokeBookmarkCallback(obj, this.callback);
                return;
            case 8:
                OemHomeFragment.invokeOnAttachObserver(obj, this.callback);
                return;
            case 9:
                OemHomeFragment.invokeOnAttachNestedCallback(obj, this.callback);
                return;
            case 10:
                OemHomeFragment.invokeOnAttachCallback(obj, this.callback);
                return;
            case 11:
                OemMultipleRssHomeFragment.invokeObserver(obj, this.callback);
                return;
            // Ids 12 to 16 feed TitleWithChannelsRepository. Success and failure paths for the
            // same stream use separate ids, so a subscription needs one instance per path.
            case 12:
                TitleWithChannelsRepository.acceptCids(obj, this.callback);
                return;
            case 13:
                TitleWithChannelsRepository.acceptCidsCompletion(obj, this.callback);
                return;
            case 14:
                TitleWithChannelsRepository.acceptCidsFailure(obj, this.callback);
                return;
            case 15:
                TitleWithChannelsRepository.acceptNewspapersFailure(obj, this.callback);
                return;
            case 16:
                TitleWithChannelsRepository.acceptNewspapers(obj, this.callback);
                return;
            // Ids 17 to 21 dispatch into OemOnboardingViewModel.
            case 17:
                OemOnboardingViewModel.dispatchNewspaperClick(obj, this.callback);
                return;
            case 18:
                OemOnboardingViewModel.dispatchCatalogEvent(obj, this.callback);
                return;
            case 19:
                OemOnboardingViewModel.dispatchServiceEvent(obj, this.callback);
                return;
            case 20:
                OemOnboardingViewModel.dispatchRemovalEvent(obj, this.callback);
                return;
            case 21:
                OemOnboardingViewModel.dispatchToHandler(obj, this.callback);
                return;
            // Ids 22 to 27 forward to BundlePaymentOptionsViewModel callbacks.
            case 22:
                BundlePaymentOptionsViewModel.invokeBuildOptionsCallback(obj, this.callback);
                return;
            case 23:
                BundlePaymentOptionsViewModel.invokeLoadNewspapersCallback(obj, this.callback);
                return;
            case 24:
                BundlePaymentOptionsViewModel.invokeLatestIssuesCallback(obj, this.callback);
                return;
            case 25:
                BundlePaymentOptionsViewModel.invokeInitCatalogCallback(obj, this.callback);
                return;
            case 26:
                BundlePaymentOptionsViewModel.invokeInitReadyCallback(obj, this.callback);
                return;
            case 27:
                BundlePaymentOptionsViewModel.invokeInitServiceCallback(obj, this.callback);
                return;
            case 28:
                DownloadedExpandedView.invokeWith(obj, this.callback);
                return;
            // Catch-all, not only id 29. An id of 29, 42 or -1 all end up in
            // DownloadedView.invokeWithValue, so an out-of-range id fails without any error.
            default:
                DownloadedView.invokeWithValue(obj, this.callback);
                return;
        }
    }
}
