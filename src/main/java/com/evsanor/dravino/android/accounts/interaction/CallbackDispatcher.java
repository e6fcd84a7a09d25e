/*
 * Lets one class stand in for many two-argument callbacks. Each instance carries a Function2 and
 * an int type, and the type decides which static helper receives the function together with the
 * callback arguments. accept forwards to a helper that returns nothing, and apply returns the
 * result of a combining helper. onApplyWindowInsets hands the insets to WindowInsetsHelper
 * whatever the type. The dispatcher never invokes the function itself; it only passes it along.
 */
package com.evsanor.dravino.android.accounts.interaction;

import android.view.View;

import com.evsanor.dravino.android.accounts.settings.fragment.details.AccountDetailsViewModel;
import com.evsanor.dravino.android.accounts.settings.fragment.list.AccountsViewModel;
import com.evsanor.dravino.android.accounts.thirdparty.providers.GenericSocialSignIn;
import com.evsanor.dravino.android.core.catalog.bundles.BundleRepository;
import com.evsanor.dravino.android.core.configuration.AppConfigurationRCURepository;
import com.evsanor.dravino.android.core.graphics.glide.rx.url.RxUrlFetcher;
import com.evsanor.dravino.android.core.subscription.TrialEligibilityDelegate;
import com.evsanor.dravino.android.iap.BillingServiceFacade;
import com.evsanor.dravino.android.oem.home.model.TitleWithChannelsRepository;
import com.evsanor.dravino.android.onboarding.model.OnBoardingStatusMigration;
import com.evsanor.dravino.android.radio.v2.util.RadioMetadataUtilsKt;
import com.evsanor.dravino.common.catalog.DownloadedImpl;
import com.welredor.android.common.ObservableUtilsKt;

import ui.WindowInsetsHelper;

import io.reactivex.functions.b_2;
import io.reactivex.functions.c_2;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;

import insets.InsetsListener;
import insets.WindowInsetsState;

// Shared implementation of several two-argument callbacks; type selects the target.
public final class CallbackDispatcher implements c_2, b_2, InsetsListener {
    /**
     * The type is fixed at construction and must match the interface the instance is used through.
     * accept and apply each send every type they don't list to their default branch.
     */
    public final int type;
    /**
     * Passed unchanged as the first argument to every target.
     */
    public final Function2 function;

    public CallbackDispatcher(Function2 function, int type) {
        this.type = type;
        this.function = function;
    }

    @Override
    public void accept(Object obj, Object obj2) {
        // The listed types are 3, 7, 8, 9 and 13. Any other value, such as 0 or 15, falls to the
        // radio metadata helper.
        switch (type) {
            case 3:
                AccountsViewModel.acceptAccounts(function, obj, obj2);
                return;
            case 7:
                AppConfigurationRCURepository.acceptConfiguration(function, obj, obj2);
                return;
            case 8:
                AppConfigurationRCURepository.acceptConfigurationUpdate(function, obj, obj2);
                return;
            case 9:
                RxUrlFetcher.acceptFetchResult(function, obj, obj2);
                return;
            case 13:
                TitleWithChannelsRepository.acceptTitles(function, obj, obj2);
                return;
            default:
                RadioMetadataUtilsKt.acceptMetadata(function, obj, obj2);
                return;
        }
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        // The listed types are 0, 1, 2, 4, 5, 6, 10, 11, 12, 14, 16 and 17. Others, such as 3 or
        // 15, go to ObservableUtilsKt.b, and 15 reaches the default branch of both switches.
        switch (type) {
            case 0:
                return GetAuthUrlUseCase.combineAuthUrl(function, obj, obj2);
            case 1:
                return AccountDetailsViewModel.combineDetails(function, obj, obj2);
            case 2:
                return AccountDetailsViewModel.combineAccountState(function, obj, obj2);
            case 4:
                return GenericSocialSignIn.combineSignInResult(function, obj, obj2);
            case 5:
                return BundleRepository.combineBundles(function, obj, obj2);
            case 6:
                return BundleRepository.combineBundleProducts(function, obj, obj2);
            case 10:
                return TrialEligibilityDelegate.combineEligibility(function, obj, obj2);
            case 11:
                return TrialEligibilityDelegate.combineTrialEligibility(function, obj, obj2);
            case 12:
                return BillingServiceFacade.combinePurchases(function, obj, obj2);
            case 14:
                return OnBoardingStatusMigration.combineStatus(function, obj, obj2);
            case 16:
                return DownloadedImpl.combineDownloaded(function, obj, obj2);
            case 17:
                // obj is cast to Pair here, so type 17 with any other first argument throws
                // ClassCastException.
                return ObservableUtilsKt.d(function, (Pair) obj, obj2);
            default:
                return ObservableUtilsKt.b(function, obj, obj2);
        }
    }

    /**
     * Ignores type and forwards the function, view and insets directly.
     */
    @Override
    public WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState insets) {
        return WindowInsetsHelper.applyInsets(function, view, insets);
    }
}
