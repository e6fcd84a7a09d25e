package com.evsanor.dravino.android.accounts.registration.fragment;

import com.evsanor.dravino.android.accounts.settings.view.presenter.ChangePasswordPresenter;
import com.evsanor.dravino.android.accounts.settings.view.presenter.UserInfoPresenter;
import com.evsanor.dravino.android.campaigns.CampaignFragment;
import com.evsanor.dravino.android.paymentflow.fragment.PaymentOptionsFragment;
import com.evsanor.dravino.android.reading.nativeflow.dialog.BookmarkCollectionsDialog;
import com.evsanor.dravino.android.reading.nativeflow.vh.AdBlockViewHolder;
import com.evsanor.dravino.android.reading.nativeflow.vh.CampaignGiftViewHolder;
import com.evsanor.dravino.android.view.paging.PaginationAdapter;
import com.evsanor.dravino.android.view.presenter.AvatarUploadPresenter;
import com.evsanor.dravino.android.view.rx.RxProgressDialog;
import com.evsanor.dravino.common.account.Account;
import com.evsanor.dravino.common.callback.Callback;

import io.reactivex.functions.Action;

/**
 * Routes one RxJava Action to one of twelve targets: kinds 0 to 10 plus the default. The target's
 * type must match its kind. A mismatch surfaces as a ClassCastException when run is called, not
 * when the dispatcher is built.
 */
public final class ActionDispatcher implements Action {
    public final int kind;
    public final Object target;

    /**
     * Target comes first and kind second here, while BooleanActionRunnable takes the kind first.
     */
    public ActionDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // The kind selects which target type the action is dispatched to.
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RegistrationViewModel.onRegistrationAction((RegistrationViewModel) this.target);
                return;
            case 1:
                ChangePasswordPresenter.onChangePasswordAction((ChangePasswordPresenter) this.target);
                return;
            case 2:
                UserInfoPresenter.onUserInfoAction((UserInfoPresenter) this.target);
                return;
            case 3:
                PaymentOptionsFragment.onPaymentOptionsAction((PaymentOptionsFragment) this.target);
                return;
            case 4:
                BookmarkCollectionsDialog.onBookmarkCollectionsAction((BookmarkCollectionsDialog) this.target);
                return;
            case 5:
                AdBlockViewHolder.onAdBlockAction((AdBlockViewHolder) this.target);
                return;
            case 6:
                CampaignGiftViewHolder.onCampaignGiftAction((CampaignGiftViewHolder) this.target);
                return;
            case 7:
                PaginationAdapter.onPaginationAction((PaginationAdapter) this.target);
                return;
            case 8:
                AvatarUploadPresenter.onAvatarUploadAction((AvatarUploadPresenter) this.target);
                return;
            case 9:
                // Kind 9 expects a Callback, not an Account. The static method on Account receives
                // it.
                Account.invokeCallback((Callback) this.target);
                return;
            case 10:
                RxProgressDialog.onProgressAction((RxProgressDialog) this.target);
                return;
            // Any kind outside 0 to 10 reaches CampaignFragment. A wrong kind therefore shows up
            // as a cast failure on this line.
            default:
                CampaignFragment.onCampaignAction((CampaignFragment) this.target);
                return;
        }
    }
}
