/*
 * Lets one object act as both an RxJava Function and Predicate. The int mode fixed at construction
 * chooses which static method, in billing, library, home-feed, collections, payment, onboarding,
 * calendar or radio classes, receives the incoming item together with the stored Kotlin Function1,
 * and that method's result is returned unchanged. test() and apply() switch on different mode
 * numbers, and each sends unmatched values to its own default branch. So a mode chosen for one
 * method still yields a result from the other, through that method's default.
 */
package com.evsanor.dravino.android.deeplinking;

import com.evsanor.dravino.android.flow.homefeed.HomeFeedViewModel;
import com.evsanor.dravino.android.fragment.MyLibraryFragment;
import com.evsanor.dravino.android.iap.BillingServiceFacade;
import com.evsanor.dravino.android.oem.collection.vm.CollectionViewViewModel;
import com.evsanor.dravino.android.oem.collections.vm.CollectionsViewModel;
import com.evsanor.dravino.android.oem.fragment.kym.KyMWebViewerLayout;
import com.evsanor.dravino.android.oem.fragment.more.MoreFragmentViewModel;
import com.evsanor.dravino.android.oem.paymentoptions.vm.BundlePaymentOptionsViewModel;
import com.evsanor.dravino.android.onboarding.model.OnBoardingStatusMigration;
import com.evsanor.dravino.android.onboarding.model.OnboardingStatusService;
import com.evsanor.dravino.android.paymentflow.fragment.PaymentOptionsFragment;
import com.evsanor.dravino.android.publications.calendar.vm.CalendarVM;
import com.evsanor.dravino.android.radio.net.RadioRepository;
import com.evsanor.dravino.android.radio.provider.HomeFeedRadioDataProvider;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import kotlin.jvm.functions.Function1;

// Shared function/predicate wrapper; mode selects which static handler receives the call.
public final class DeepLinkingFunctionDispatcher implements Function, Predicate {

    /**
     * Read by both switches and never changed after construction. Modes 1, 2, 3, 7, 17, 19 and 22
     * have a case in test(). Modes 0, 4 to 6, 8 to 16, 18, 20, 21, 23, 24 and 26 to 28 have one in
     * apply(). Mode 25 has a case in neither, so it reaches both defaults.
     */
    public final int mode;
    /**
     * Never invoked here; it is only forwarded as the second argument to whichever handler runs,
     * and that handler decides how to use it.
     */
    public final Function1 function;

    /**
     * Mode comes first, the reverse of DeepLinkingErrorMapper's constructor, so check the argument
     * order when adding a call site.
     */
    public DeepLinkingFunctionDispatcher(int mode, Function1 function) {
        this.mode = mode;
        this.function = function;
    }
    @Override
    public boolean test(Object obj) {
        // Example: with mode 7, test(x) returns BillingServiceFacade.filterEndConnection(x,
        // function); with mode 0, which has no case here, test(x) runs
        // PaymentOptionsFragment.applyPredicate instead of failing.
        switch (this.mode) {
            case 1:
                return HomeFeedViewModel.testPrimaryService(obj, this.function);
            case 2:
                return MyLibraryFragment.testItem(obj, this.function);
            case 3:
                return MyLibraryFragment.testValue(obj, this.function);
            case 7:
                return BillingServiceFacade.filterEndConnection(obj, this.function);
            case 17:
                return MoreFragmentViewModel.filterServiceAdded(obj, this.function);
            case 19:
                return MoreFragmentViewModel.filterServiceRemoved(obj, this.function);
            case 22:
                return BundlePaymentOptionsViewModel.invokeInitFilterPredicate(obj, this.function);
            // Catches every mode not listed above, so a new predicate mode needs its own case or
            // it quietly uses this one.
            default:
                return PaymentOptionsFragment.applyPredicate(obj, this.function);
        }
    }
    @Override
    public Object apply(Object obj) {
        // Example: mode 22 has a case only in test(), so calling apply() with it ends in the
        // default below, HomeFeedRadioDataProvider.applyNextArticlesMapper.
        switch (this.mode) {
            case 0:
                return DeepLinking.mapParseDeepLinkSingle(obj, this.function);
            case 4:
                return MyLibraryFragment.mapItem(obj, this.function);
            case 5:
                return BillingServiceFacade.applyRecoverPurchases(obj, this.function);
            case 6:
                return BillingServiceFacade.mapSkuIsValid(obj, this.function);
            case 8:
                return BillingServiceFacade.mapExtractValidSkus(obj, this.function);
            case 9:
                return BillingServiceFacade.mapGetSkuInfo(obj, this.function);
            case 10:
                return BillingServiceFacade.applyGetSkuInfo(obj, this.function);
            case 11:
                return CollectionViewViewModel.mapToCollections(obj, this.function);
            case 12:
                return CollectionsViewModel.applyLoadSingleMapping(obj, this.function);
            case 13:
                return CollectionsViewModel.applyCollectionsMapping(obj, this.function);
            case 14:
                return KyMWebViewerLayout.invokeWebContentFunction(obj, this.function);
            case 15:
                return KyMWebViewerLayout.invokeUnitFunction(obj, this.function);
            case 16:
                return KyMWebViewerLayout.invokeCacheUnitFunction(obj, this.function);
            case 18:
                return MoreFragmentViewModel.mapServiceAdded(obj, this.function);
            case 20:
                return MoreFragmentViewModel.mapServiceRemoved(obj, this.function);
            case 21:
                return MoreFragmentViewModel.mapUserInfoChanged(obj, this.function);
            case 23:
                return OnBoardingStatusMigration.toCompletable(obj, this.function);
            case 24:
                return OnboardingStatusService.dispatchOnboardingStatus(obj, this.function);
            case 26:
                return CalendarVM.mapResource(obj, this.function);
            case 27:
                return RadioRepository.applyMapper(obj, this.function);
            case 28:
                return HomeFeedRadioDataProvider.applyListMapper(obj, this.function);
            // Reached by any mode without a case above, including the test-only modes and 25;
            // renumbering a case moves its callers here with no error raised.
            default:
                return HomeFeedRadioDataProvider.applyNextArticlesMapper(obj, this.function);
        }
    }
}
