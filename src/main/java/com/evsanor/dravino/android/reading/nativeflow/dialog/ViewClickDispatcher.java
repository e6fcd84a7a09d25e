/*
 * Provides one View.OnClickListener class that forwards a click to a static handler on one of many
 * unrelated classes, chosen by the integer given at construction. The target object is stored
 * untyped and cast in onClick to the class that handler expects, so each code must be paired with
 * a target of the matching type. Every handler receives the target followed by the clicked view.
 */
package com.evsanor.dravino.android.reading.nativeflow.dialog;

import android.view.View;

import co.minotix.eltiempo.VideoPlayerActivity;

import com.clevertap.android.sdk.inapp.fragment.CTInAppBaseFullHtmlFragment;
import com.clevertap.android.sdk.inapp.fragment.CTInAppNativeCoverFragment;
import com.clevertap.android.sdk.inapp.fragment.CTInAppNativeCoverImageFragment;
import com.clevertap.android.sdk.inapp.fragment.CTInAppNativeHalfInterstitialFragment;
import com.clevertap.android.sdk.inapp.fragment.CTInAppNativeHalfInterstitialImageFragment;
import com.clevertap.android.sdk.inapp.fragment.CTInAppNativeInterstitialImageFragment;
import com.evsanor.dravino.android.campaigns.CampaignFragment;
import com.evsanor.dravino.android.home.adapter.PublicationHomeAdapter;
import com.evsanor.dravino.android.reading.nativeflow.vh.AdBlockViewHolder;
import com.evsanor.dravino.android.reading.nativeflow.views.toc.view.TocPopup;
import com.evsanor.dravino.android.settings.ui.fragment.SettingsFragment;
import com.evsanor.dravino.android.settings.ui.view.SettingsItemView;
import com.evsanor.dravino.android.tooltips.ToolTipsDialog;
import com.evsanor.dravino.android.v2.thumbnail.view.DownloadProgressView;
import com.evsanor.dravino.android.view.listview.CommonListItem;
import com.evsanor.dravino.android.view.listview.CommonListItemBaseAdapter;

// Routes a click to the handler selected by classId.
public final class ViewClickDispatcher implements View.OnClickListener {
    /**
     * Values 0 to 16 have explicit cases; any other value, including negative ones, takes the
     * default branch.
     */
    public final int classId;
    /**
     * Held as Object and cast per case, so a mismatched target fails with ClassCastException only
     * when the click happens, not at construction.
     */
    public final Object target;

    public ViewClickDispatcher(Object obj, int i) {
        this.classId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                // Cases 0 and 1 reach the same CopyArticleView handlers its own lambdas use;
                // onBackClick calls onDismiss on the listener target.
                CopyArticleView.onBackClick((CopyArticleView.DismissListener) this.target, view);
                return;
            case 1:
                CopyArticleView.onSelectAllClick((CopyArticleView) this.target, view);
                return;
            case 2:
                AdBlockViewHolder.onFavoriteClicked((AdBlockViewHolder) this.target, view);
                return;
            case 3:
                TocPopup.dismissOnClick((TocPopup) this.target, view);
                return;
            case 4:
                SettingsFragment.onNavigationClick((SettingsFragment) this.target, view);
                return;
            case 5:
                DownloadProgressView.onViewClick((DownloadProgressView) this.target, view);
                return;
            case 6:
                // Here the target is cast to CommonListItem, although the handler is declared on
                // CommonListItemBaseAdapter.
                CommonListItemBaseAdapter.onActionClick((CommonListItem) this.target, view);
                return;
            case 7:
                VideoPlayerActivity.onPipButtonClicked((VideoPlayerActivity) this.target, view);
                return;
            case 8:
                SettingsItemView.onItemClick((SettingsItemView) this.target, view);
                return;
            case 9:
                ToolTipsDialog.dispatchViewClick((ToolTipsDialog) this.target, view);
                return;
            case 10:
                CampaignFragment.onCompleteClick((CampaignFragment) this.target, view);
                return;
            case 11:
                PublicationHomeAdapter.handleCalendarClick((PublicationHomeAdapter) this.target, view);
                return;
            case 12:
                // Cases 12 to 16 and the default pass the target and the view to the in-app
                // fragment classes' own static handlers in the same way.
                CTInAppBaseFullHtmlFragment.K((CTInAppBaseFullHtmlFragment) this.target, view);
                return;
            case 13:
                CTInAppNativeCoverFragment.M((CTInAppNativeCoverFragment) this.target, view);
                return;
            case 14:
                CTInAppNativeCoverImageFragment.K((CTInAppNativeCoverImageFragment) this.target, view);
                return;
            case 15:
                CTInAppNativeHalfInterstitialFragment.M((CTInAppNativeHalfInterstitialFragment) this.target, view);
                return;
            case 16:
                CTInAppNativeHalfInterstitialImageFragment.K((CTInAppNativeHalfInterstitialImageFragment) this.target, view);
                return;
            // Default casts to CTInAppNativeInterstitialImageFragment, so any unlisted code needs
            // a target of that type.
            default:
                CTInAppNativeInterstitialImageFragment.K((CTInAppNativeInterstitialImageFragment) this.target, view);
                return;
        }
    }
}
