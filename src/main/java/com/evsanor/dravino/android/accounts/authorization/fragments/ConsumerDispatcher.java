/*
 * Routes each value emitted to an RxJava Consumer to one of 30 static handlers, chosen by an index
 * fixed at construction. The handlers are spread over the authorization, email consent,
 * registration, account settings and social sign-in code. Each handler receives the emitted value
 * together with the stored Kotlin Function1, so one class stands in for many separate consumer
 * lambdas.
 */
package com.evsanor.dravino.android.accounts.authorization.fragments;

import com.evsanor.dravino.android.accounts.registration.fragment.RegistrationViewModel;
import com.evsanor.dravino.android.accounts.registration.view.CreateAccountView;
import com.evsanor.dravino.android.accounts.settings.fragment.details.AccountDetailsViewModel;
import com.evsanor.dravino.android.accounts.settings.fragment.list.AccountsViewModel;
import com.evsanor.dravino.android.accounts.settings.view.presenter.ChangePasswordPresenter;
import com.evsanor.dravino.android.accounts.settings.view.presenter.UserInfoPresenter;
import com.evsanor.dravino.android.accounts.thirdparty.providers.GenericSocialSignIn;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class ConsumerDispatcher implements Consumer {

    /**
     * Values 0 to 28 select a named case; any other value, including a negative one, falls to the
     * default branch and goes to GenericSocialSignIn.
     */
    public final int index;
    /**
     * Passed unchanged to whichever handler the index picks; accept never invokes it here.
     */
    public final Function1 action;

    public ConsumerDispatcher(int index, Function1 action) {
        this.index = index;
        this.action = action;
    }

    @Override
    public void accept(Object arg) {
        // The index is final, so an instance sends every value to the same handler; for example,
        // index 7 always calls AccountDetailsViewModel.acceptAccountInfoSuccess.
        switch (this.index) {
            // Indices 0 to 2 go to AuthorizationViewModel, 3 to EmailConsentViewModel, 4 to
            // RegistrationViewModel and 5 to CreateAccountView.
            case 0:
                AuthorizationViewModel.dispatchRecoveryResult(arg, action);
                break;
            case 1:
                AuthorizationViewModel.dispatchServiceChangeResult(arg, action);
                break;
            case 2:
                AuthorizationViewModel.dispatchServiceChangeFailure(arg, action);
                break;
            case 3:
                EmailConsentViewModel.forwardResult(arg, action);
                break;
            case 4:
                RegistrationViewModel.invokeFunction(arg, action);
                break;
            case 5:
                CreateAccountView.callFunction(arg, action);
                break;
            // Indices 6 to 22 all go to AccountDetailsViewModel, but each index maps to a
            // different method, so neighbouring indices are not interchangeable.
            case 6:
                AccountDetailsViewModel.acceptAccountInfoUpdate(arg, action);
                break;
            case 7:
                AccountDetailsViewModel.acceptAccountInfoSuccess(arg, action);
                break;
            case 8:
                AccountDetailsViewModel.acceptSubscriptionRequest(arg, action);
                break;
            case 9:
                AccountDetailsViewModel.acceptSubscriptionResult(arg, action);
                break;
            case 10:
                AccountDetailsViewModel.acceptLibraryProfileRequest(arg, action);
                break;
            case 11:
                AccountDetailsViewModel.acceptLibraryProfileResult(arg, action);
                break;
            case 12:
                AccountDetailsViewModel.acceptAccountUnlink(arg, action);
                break;
            case 13:
                AccountDetailsViewModel.acceptCancelBundleRequest(arg, action);
                break;
            case 14:
                AccountDetailsViewModel.acceptNotificationUpdate(arg, action);
                break;
            case 15:
                AccountDetailsViewModel.acceptCancelBundleResult(arg, action);
                break;
            case 16:
                AccountDetailsViewModel.acceptSocialProfileClick(arg, action);
                break;
            case 17:
                AccountDetailsViewModel.acceptSocialProfileLink(arg, action);
                break;
            case 18:
                AccountDetailsViewModel.acceptUserInfoResult(arg, action);
                break;
            case 19:
                AccountDetailsViewModel.acceptUserInfoRequest(arg, action);
                break;
            case 20:
                AccountDetailsViewModel.acceptUserInfoUpdate(arg, action);
                break;
            case 21:
                AccountDetailsViewModel.acceptAccountInfo(arg, action);
                break;
            case 22:
                AccountDetailsViewModel.acceptAccountInfoResult(arg, action);
                break;
            // Index 23 and 24 go to AccountsViewModel, 25 to ChangePasswordPresenter, and 26 to 28
            // to UserInfoPresenter.
            case 23:
                AccountsViewModel.acceptServiceAdded(arg, action);
                break;
            case 24:
                AccountsViewModel.acceptConsumer(arg, action);
                break;
            case 25:
                ChangePasswordPresenter.invokeChangePasswordCallback(arg, action);
                break;
            case 26:
                UserInfoPresenter.dispatchGetUserInfoResult(arg, action);
                break;
            case 27:
                UserInfoPresenter.dispatchGetUserInfoError(arg, action);
                break;
            case 28:
                UserInfoPresenter.dispatchSaveUserInfoResult(arg, action);
                break;
            // Every index outside 0 to 28 lands here, so an unlisted index is routed to social
            // sign-in rather than rejected.
            default:
                GenericSocialSignIn.acceptNotification(arg, action);
                break;
        }
    }
}
