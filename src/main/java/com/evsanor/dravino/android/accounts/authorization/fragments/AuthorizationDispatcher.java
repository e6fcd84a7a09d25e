package com.evsanor.dravino.android.accounts.authorization.fragments;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.core.resources.ResourceUrlDownloader;
import com.evsanor.dravino.android.iap.BillingServiceFacade;
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider;
import com.evsanor.dravino.android.reading.nativeflow.views.presenter.CollectionsPresenter;

import io.reactivex.functions.Function;

import java.util.List;

import billing.PurchaseResult;
import billing.PurchaseUpdateListener;

import launcher.ActivityLauncher;

/**
 * Shared callback; {@code kind} selects the behaviour and {@code target} is the object it acts on.
 */
public final class AuthorizationDispatcher implements DeviceAuthorizationChecker.OnAuthorization, Function, io.reactivex.e_2, PurchaseUpdateListener, ActivityLauncher.ActivityCallback {

    /**
     * Read only by apply. The other callbacks cast target to their own type regardless of kind, so
     * each instance must be registered only as the callback that matches its target.
     */
    public final int kind;
    public final Object target;
    public final boolean flag;

    /**
     * Argument order is kind, flag, target. The launcher constructor below takes flag first and
     * has no kind argument.
     */
    public AuthorizationDispatcher(int kind, boolean flag, Object target) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public Object apply(Object value) {
        // Only kinds 1 and 4 are matched. Every other kind, including any unlisted value, goes to
        // the collections parser and casts value to JsonElement, so a mismatched kind fails with a
        // ClassCastException.
        switch (kind) {
            case 1:
                return MyLibraryCatalog.mapService((Service) value, (MyLibraryCatalog) target, flag);
            case 4:
                {
                    List list = (List) value;
                    return DataProvider.mapItems((DataProvider) target, flag, list);
                }
            default:
                {
                    JsonElement element = (JsonElement) value;
                    return CollectionsPresenter.parseCollections((CollectionsPresenter) target, flag, element);
                }
        }
    }

    @Override
    public void onActivity(Activity activity) {
        // Works for any kind as long as target is an ActivityLauncher.
        ActivityLauncher launcher = (ActivityLauncher) target;
        ActivityLauncher.launch(flag, launcher, activity);
    }

    @Override
    public void onPurchaseUpdate(PurchaseResult result, List list) {
        BillingServiceFacade.handlePurchaseUpdate((io.reactivex.v_2) target, flag, result, list);
    }

    @Override
    public void onAuthorization(boolean firstCall, Service service, boolean isFeatureAvailable) {
        AuthorizationViewModel.finishLoginWithAuthKey((AuthorizationViewModel) target, flag, firstCall, service, isFeatureAvailable);
    }

    @Override
    public void subscribe(io.reactivex.c_2 emitter) {
        ResourceUrlDownloader.downloadResource((ResourceUrlDownloader) target, flag, (io.reactivex.internal.operators.completable.f_2) emitter);
    }

    public AuthorizationDispatcher(boolean flag, ActivityLauncher launcher) {
        // Fixed at 6, which apply does not list, although onActivity never reads kind.
        this.kind = 6;
        this.flag = flag;
        this.target = launcher;
    }
}
