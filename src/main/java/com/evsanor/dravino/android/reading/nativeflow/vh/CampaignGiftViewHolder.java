/*
 * Renders a campaign gift card in the reading flow and handles its open and share buttons. bind
 * picks the default or custom layout by whether a background URL is present, and colors and fills
 * the views from the item. It loads the background image once SmartFlowConfig emits, and builds
 * the newspaper thumbnail for gift type 1. Opening either asks a device account to authorize,
 * allocates the gift through GiftService, or opens an already claimed newspaper. Sharing fetches a
 * direct link and shares it. All async work goes into one CompositeDisposable, cleared on bind and
 * clean, and a single progress dialog field covers whichever request is running.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.Bitmap;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.Optional;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.graphics.LoadIssueThumbnailParams;
import com.evsanor.dravino.android.core.graphics.glide.PRLibraryGlideModule;
import com.evsanor.dravino.android.core.graphics.glide.transformation.TopCropTransformation;
import com.evsanor.dravino.android.core.net.GiftService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.mylibrary.NewspaperInfo;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.reading.nativeflow.FlowMode;
import com.evsanor.dravino.android.reading.nativeflow.blocks.CampaignGiftBlock;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener;
import com.evsanor.dravino.android.reading.nativeflow.model.CampaignGiftItem;
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;
import com.evsanor.dravino.android.thumbnail.NewspaperThumbnailView;
import com.evsanor.dravino.android.view.AvatarView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import pdfdownload.PdfDocumentController;
import com.bumptech.glide.request.RequestOptions;

public class CampaignGiftViewHolder extends FlowItemViewHolder<CampaignGiftBlock> {

    /**
     * Holds every Rx subscription this holder starts; clearing it disposes requests begun for an
     * earlier bound item so their callbacks cannot act on the rebound views.
     */
    private final CompositeDisposable mSubscriptions = new CompositeDisposable();

    private final NewspaperThumbnailView mThumbnailView;

    private final TextView mThumbnailTitle;

    private final TextView mText;

    private final TextView mUserDefault;
    private final TextView mUserDescriptionDefault;

    private final TextView mUserCustom;
    private final TextView mUserDescriptionCustom;

    private final Button mShareButton;
    private final TextView mShareDescription;
    private final View mShareParent;

    private final Button mShareButtonNotClaimed;

    private final Button mOpenButton;
    private final ImageView mImageBackground;

    private final AvatarView mAvatarDefault, mAvatarCustom;

    private final View mContainerView;

    private final View mCustomShadow;

    private final View mDefaultLayout;
    private final View mCustomLayout;

    private CampaignGiftItem mData;
    public FlowListener mFlowListener;

    /**
     * Dialog shown while a gift or share request runs, or null; set back to null when dismissed or
     * cancelled so initProgressDialog builds a fresh one next time.
     */
    protected volatile Dialog mProgressDialog;
    private Service mService;

    /**
     * URL last passed to Glide for the background; bind compares against it to skip reloading the
     * same image, and clean resets it so the next bind reloads.
     */
    private String mBackgroundUrl;

    public CampaignGiftViewHolder(View itemView) {
        super(itemView);
        mContainerView = itemView.findViewById(R.id.gift_container);
        mDefaultLayout = itemView.findViewById(R.id.defaultLayout);
        mCustomLayout = itemView.findViewById(R.id.customLayout);

        mImageBackground = (ImageView) itemView.findViewById(R.id.imageBackground);

        mOpenButton = (Button) itemView.findViewById(R.id.open_button);
        mThumbnailView = (NewspaperThumbnailView) itemView.findViewById(R.id.thumbnail);
        mThumbnailTitle = (TextView) itemView.findViewById(R.id.thumbnailTitle);
        mAvatarDefault = (AvatarView) itemView.findViewById(R.id.avatarDefault);
        mAvatarCustom = (AvatarView) itemView.findViewById(R.id.avatarCustom);
        mUserDefault = (TextView) itemView.findViewById(R.id.user);
        mUserDescriptionDefault = (TextView) itemView.findViewById(R.id.userDescription);
        mUserCustom = (TextView) itemView.findViewById(R.id.userCustom);
        mUserDescriptionCustom = (TextView) itemView.findViewById(R.id.userDescriptionCustom);
        mCustomShadow = itemView.findViewById(R.id.customShadow);

        mShareParent = itemView.findViewById(R.id.share_parent);
        mShareButton = (Button) itemView.findViewById(R.id.share_button);
        mShareDescription = (TextView) itemView.findViewById(R.id.share_description);

        mShareButtonNotClaimed = (Button) itemView.findViewById(R.id.share_button_not_claimed);

        mText = (TextView) itemView.findViewById(R.id.text);

        // One listener serves both the thumbnail and the open button, so a tap on either goes
        // through onOpenClick.
        View.OnClickListener openClickListener = this::doForwardOpenClick;

        mThumbnailView.setOnClickListener(openClickListener);
        mOpenButton.setOnClickListener(openClickListener);

        mShareButton.setOnClickListener(this::doForwardShareClick);
        mShareButtonNotClaimed.setOnClickListener(this::doForwardShareNotClaimedClick);
    }

    public static CampaignGiftViewHolder create(ViewGroup parent) {
        return new CampaignGiftViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.campaign_issue_gift, parent, false));
    }

    @Override
    public void clean() {
        // With the listener gone, orderAndOpen does nothing for a late result; disposing
        // subscriptions also drops pending gift, share and config callbacks.
        mFlowListener = null;
        mAvatarDefault.clear();
        mAvatarCustom.clear();
        dismissProgressDialog();
        mSubscriptions.clear();

        PRLibraryGlideModule.clear(itemView.getContext(), mImageBackground);
        mBackgroundUrl = null;
        mThumbnailView.cleanup();
    }

    @Override
    public void bind(@NonNull Service service,
                     @NonNull CampaignGiftBlock data,
                     @NonNull FlowListener flowListener,
                     PdfDocumentController pdfDocManager,
                     @NonNull ArticlePreviewLayoutManager layoutManager,
                     @NonNull FlowMode mode) {
        mService = service;
        mData = data.getData();

        // Disposes requests from the item this holder showed before, ahead of applying the new
        // item's state.
        mSubscriptions.clear();

        dismissProgressDialog();

        mFlowListener = flowListener;

        // A null or empty background URL selects the default layout; otherwise the custom layout
        // shows, and only the visible layout's avatar is kept while the other is cleared.
        boolean isDefault = TextUtils.isEmpty(mData.mBackgroundUrl);

        mDefaultLayout.setVisibility(isDefault ? View.VISIBLE : View.GONE);
        mCustomLayout.setVisibility(!isDefault ? View.VISIBLE : View.GONE);

        AvatarView avatarView;
        if (!isDefault) {
            avatarView = mAvatarCustom;
            mAvatarDefault.clear();
        } else {
            avatarView = mAvatarDefault;
            mAvatarCustom.clear();
        }

        // Custom background colors are always made fully opaque
        int bgColor = TextUtils.isEmpty(mData.mBackgroundColor) ? Color.WHITE : Color.parseColor(mData.mBackgroundColor) | 0xff000000;

        // For example "#80112233" parses to 0x80112233 and becomes 0xFF112233; with no color
        // string the container is white. For the shadow, bgColor & 0xffffff keeps the RGB with
        // zero alpha, so it runs from 0x00112233 to 0xFF112233.
        mContainerView.setBackgroundColor(bgColor);

        // Shadow fades from transparent to the background color
        mCustomShadow.setBackground(
                new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{bgColor & 0xffffff, bgColor})
        );

        if (!TextUtils.isEmpty(mData.mBackgroundUrl)) {
            mImageBackground.setVisibility(View.VISIBLE);
            // Reloads only when the URL differs from the one last loaded; the load waits for
            // SmartFlowConfig because a relative URL needs its download URL as a prefix.
            if (!mData.mBackgroundUrl.equals(mBackgroundUrl)) {
                mSubscriptions.add(SmartFlowConfig.getInstance()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::doLoadBackground));
            }
        } else {
            // With no background, any Glide load into the view is cleared and the stored URL
            // reset, so a later custom background will load again.
            PRLibraryGlideModule.clear(itemView.getContext(), mImageBackground);
            mImageBackground.setVisibility(View.GONE);
            mBackgroundUrl = null;
        }

        // Both layouts' text views get the same color, so whichever layout is visible matches the
        // item.
        TextView[] tev = new TextView[]{mText, mUserDefault, mUserDescriptionDefault, mUserCustom, mUserDescriptionCustom, mShareDescription};
        for (TextView tv : tev) {
            tv.setTextColor(mData.mTextColor);
        }

        mText.setText(mData.mOfferText);

        // The motto fills the description in both layouts and is hidden there when empty.
        TextView[] bTexts = new TextView[]{mUserDescriptionDefault, mUserDescriptionCustom};
        for (TextView bt : bTexts) {
            bt.setText(mData.mOfferMotto);
            bt.setVisibility(TextUtils.isEmpty(mData.mOfferMotto) ? View.GONE : View.VISIBLE);
        }

        // Sharing needs mCanShare; a claimed gift shows the share section with its description, an
        // unclaimed one the separate share button, so at most one of them is visible. The open
        // button needs status 40, no manage right and an unclaimed gift.
        mShareParent.setVisibility(mData.mCanShare && mData.mClaimed ? View.VISIBLE : View.GONE);
        mShareButtonNotClaimed.setVisibility(mData.mCanShare && !mData.mClaimed ? View.VISIBLE : View.GONE);
        mOpenButton.setVisibility(mData.mStatus == 40 &&
                !mData.mCanManage &&
                !mData.mClaimed ? View.VISIBLE : View.GONE);

        // Only the share and open buttons take the item's button color, falling back to the app's
        // main green when none is given.
        for (Button btn : new Button[]{mShareButton, mOpenButton}) {
            btn.setBackgroundColor(
                    TextUtils.isEmpty(mData.mButtonsColor) ? itemView.getContext().getResources().getColor(R.color.dravino_main_green) : Color.parseColor(mData.mButtonsColor)
            );
        }

        // For an unclaimed gift at status 40 with copies left, the count is bolded through HTML
        // inside the copies_left string, e.g. 3 is inserted as "<b>3</b>"; any other case shows
        // the open label.
        if (mData.mCountRemaining > 0
                && mData.mStatus == 40 && !mData.mClaimed) {
            mThumbnailTitle.setText(Html.fromHtml(ServiceLocator.getInstance().getContext().getString(R.string.copies_left, "<b>" + mData.mCountRemaining + "</b>")));
        } else {
            mThumbnailTitle.setText(R.string.menu_issue_open);
        }

        mUserDefault.setText(mData.mNickName);
        mUserCustom.setText(mData.mNickName);

        avatarView.load(mData.mNickName, mData.mAvatarUrl);

        // The thumbnail is built only for gift type 1 with a newspaper; every other case cleans it
        // so no stale cover stays from a recycled item.
        if (mData.mGiftType == 1) {
            if (mData.mNewspaper != null) {
                // The override ignores the view it is given and always calls the two-argument
                // createRequest with this holder's itemView and 80.
                LoadIssueThumbnailParams params = new LoadIssueThumbnailParams(mData.mNewspaper) {
                    @Override
                    public RequestBuilder<Bitmap> createRequest(View view) {
                        return createRequest(CampaignGiftViewHolder.this.itemView, 80);
                    }
                };

                int width = layoutManager.maxWidth;
                params.width = width;

                // Height is capped at half the max height and otherwise follows the thumbnail's
                // aspect ratio. E.g. max 1000x1600 gives a cap of 800; a 600x900 thumbnail scales
                // to 900*1000/600 = 1500, so 800 is used; an 800x400 one gives 500. The 1f factor
                // makes the product float, so it neither truncates early nor overflows int.
                int height = layoutManager.maxHeight / 2;
                if (mData.mThumbnailHeight > 0 && mData.mThumbnailWidth > 0) {
                    height = Math.min(height, ((int) (1f * mData.mThumbnailHeight * width / mData.mThumbnailWidth)));
                }

                mThumbnailView.buildItem(width, height, params);
                mThumbnailView.requestLayout();
            } else {
                mThumbnailView.cleanup();
            }
        } else {
            mThumbnailView.cleanup();
        }
    }

    /**
     * Unclaimed: a device account is sent to authorization; otherwise, when a newspaper is set,
     * the gift is allocated for the campaign and newspaper cid under a progress dialog, and
     * success opens it through doClaimSuccess. With no newspaper nothing happens. A claimed gift
     * opens directly.
     */
    private void onOpenClick() {
        dismissProgressDialog();

        if (!mData.mClaimed) {
            if (mService.isDeviceAccount()) {
                mFlowListener.requestAuthorization();
            } else if (mData.mNewspaper != null) {
                initProgressDialog();
                mSubscriptions.add(
                        GiftService.allocateGift(mData.mCampaignId, mData.mNewspaper.getCid())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        () -> {doClaimSuccess();},
                                        t -> {doOpenError(t);}
                                )
                );
            }
        } else {
            orderAndOpen();
        }
    }

    /**
     * Both share buttons land here; the direct link for the campaign comes back on the main thread
     * to doShareContent, or the failure to doShareError.
     */
    private void onShareClick() {
        initProgressDialog();
        mSubscriptions.add(
                GiftService.getDirectLink(mData.mCampaignId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(url -> {doShareContent(url);}, throwable -> {doShareError(throwable);})
        );
    }

    /**
     * A URL not starting with "http" is prefixed with the current config's download URL and
     * written back into mData, so rebinding the same item compares the full URL with
     * mBackgroundUrl and skips the reload.
     */
    private void doLoadBackground(SmartFlowConfig config) throws Exception {
        if (!mData.mBackgroundUrl.startsWith("http")) {
            mData.mBackgroundUrl = SmartFlowConfig.getInstance().getValue().getDownloadUrl() + mData.mBackgroundUrl;
        }
        mBackgroundUrl = mData.mBackgroundUrl;
        Glide.with(ServiceLocator.getInstance().getContext())
                .load(mData.mBackgroundUrl)
                .apply(RequestOptions.bitmapTransform(new TopCropTransformation()))
                .into(mImageBackground);
    }

    /**
     * Cancelling only drops the reference; the request keeps running, and its callback's dismiss
     * then finds null and does nothing.
     */
    private void doProgressDialogCancel(DialogInterface dialog) {
        mProgressDialog = null;
    }

    private void doForwardOpenClick(View v) {
        onOpenClick();
    }

    private void doForwardShareClick(View v) {
        onShareClick();
    }

    private void doForwardShareNotClaimedClick(View v) {
        onShareClick();
    }

    /**
     * getValue may return null, in which case the offer text stays. Otherwise the congratulation
     * with the newspaper's title is stored in mData as well, so a later rebind of this item shows
     * it.
     */
    private void doNewspaperLoaded(Optional<Newspaper> optional) throws Exception {
        Newspaper newspaper = optional.getValue();
        if (newspaper != null) {
            String text = ServiceLocator.getInstance().getContext().getString(R.string.gift_congratulation, newspaper.getTitle());
            mData.mOfferText = text;
            mText.setText(text);
        }
    }

    /**
     * Marks the gift claimed locally first, so a later tap goes straight to orderAndOpen. The
     * views are updated here without a rebind, and errors from the newspaper lookup go to
     * Functions.ERROR_CONSUMER.
     */
    private void doClaimSuccess() throws Exception {
        mData.mClaimed = true;
        mSubscriptions.add(
                ServiceLocator.getInstance().getNewspaperProvider()
                        .getNewspaperObs(mData.mNewspaper.getCid())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(newspaper -> {doNewspaperLoaded(newspaper);}, Functions.ERROR_CONSUMER));
        mOpenButton.setVisibility(View.GONE);
        mThumbnailTitle.setText(R.string.menu_issue_open);
        dismissProgressDialog();
        orderAndOpen();
    }

    /**
     * The alert needs an activity for this context and is skipped without one; a null exception
     * message is shown as an empty string.
     */
    private void doOpenError(Throwable t) throws Exception {
        dismissProgressDialog();
        Activity activity = NavigationController.getActivity(itemView.getContext());
        if (activity != null) {
            String message = t.getMessage();
            if (message == null) {
                message = "";
            }
            ServiceLocator.getInstance().getUserNotification().createAlertDialog(activity, ServiceLocator.getInstance().getContext().getString(R.string.error_dialog_title), message).show();
        }
    }

    /**
     * After sharing the link, a share event with the campaign id is sent to analytics.
     */
    private void doShareContent(String url) throws Exception {
        dismissProgressDialog();
        ServiceLocator.getInstance().getSharingRepository().share(NavigationController.getActivity(itemView.getContext()), "", url);
        ServiceLocator.getInstance().getAnalyticsTracker().PR_Shared(AnalyticsTracker.SharedContent.Campaign, mData.mCampaignId);
    }

    private void doShareError(Throwable throwable) throws Exception {
        dismissProgressDialog();
        Toast.makeText(NavigationController.getActivity(itemView.getContext()),
                throwable.getLocalizedMessage(),
                Toast.LENGTH_LONG).show();
    }

    /**
     * Does nothing when clean has cleared the listener or the item has no newspaper; otherwise
     * opens by cid and the newspaper's latest issue date.
     */
    private void orderAndOpen() {
        if (mFlowListener != null && mData.mNewspaper != null) {
            mFlowListener.openNewspaper(NewspaperInfo.fromCidAndDate(mData.mNewspaper.getCid(), mData.mNewspaper.latestIssueDate), true);
        }
    }

    /**
     * A dialog is dismissed only while it is showing, and the reference is cleared in both cases.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * A dialog that is still showing is reused so repeated taps do not stack dialogs. A new one
     * can be cancelled, also by touching outside it, and cancelling clears the field.
     */
    private void initProgressDialog() {
        if (mProgressDialog == null || (!mProgressDialog.isShowing())) {
            mProgressDialog = ServiceLocator.getInstance().getUserNotification().showProgressDialog(itemView.getContext(), "",
                    ServiceLocator.getInstance().getContext().getResources().getString(R.string.dlg_processing), true,
                    true, null);
            mProgressDialog.setCanceledOnTouchOutside(true);
            mProgressDialog.setOnCancelListener(dialog -> {doProgressDialogCancel(dialog);});
        }
    }
}
