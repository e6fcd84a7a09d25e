/*
 * Shows a gift campaign screen and hands out the gifted issue once a video ad has been watched or
 * cannot be shown. onCreateView binds the views and starts loadData. loadData fetches the campaign
 * by the id in the arguments and routes it to showCampaign or showCampaignError. The video
 * provider then calls back through onAdStart, onTimeUpdate, onComplete and onError. onComplete
 * allocates the gift and then opens the newspaper. mGiftItem, the isRunning guard and the
 * disposables are shared across these steps and are released in onDestroyView.
 */
package com.evsanor.dravino.android.campaigns;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.evsanor.dravino.android.BaseActivity;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.campaigns.providers.VideoProvider;
import com.evsanor.dravino.android.campaigns.providers.VideoProviderFactory;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.graphics.glide.transformation.TopCropTransformation;
import com.evsanor.dravino.android.core.net.GiftService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.fragment.BaseFragment;
import com.evsanor.dravino.android.mylibrary.NewspaperInfo;
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper;
import com.evsanor.dravino.android.mylibrary.OrderHelperBuilder;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.reading.nativeflow.model.CampaignGiftItem;
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig;
import com.evsanor.dravino.android.view.rx.RxProgressDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.bumptech.glide.request.RequestOptions;

public class CampaignFragment extends BaseFragment implements VideoProvider.VideoProviderListener {

    /**
     * Arguments key whose string value loadData sends to GiftService.promoBlock as the campaign
     * id.
     */
    public static final String EXTRA_ID = "id";

    private View view;

    /**
     * Holds the config lookups started by showCampaign so onDestroyView can clear them together.
     */
    private CompositeDisposable subscription = new CompositeDisposable();
    private Disposable network;
    /**
     * Holds whichever of the campaign load or the gift allocation was assigned last; loadData and
     * onComplete both write it.
     */
    private Disposable disposable;

    private View mProgress;

    private ImageView mCustomLogo;
    private Button mOpenButton;
    private View mCustomShadow;

    private ImageView mImageBackground;

    private TextView mOfferText1, mOfferText2;

    private TextView mDisclaimerText;

    private CampaignGiftItem mGiftItem;

    private VideoProvider videoProvider;
    /**
     * Set when a gift allocation starts and reset only by handleError, so onComplete runs the
     * allocation at most once unless it fails.
     */
    private volatile boolean isRunning = false;

    /**
     * Clearing the guard lets the open button or a provider callback start the allocation again
     * after a failed request.
     */
    private void handleError(Throwable error) {
        isRunning = false;
        Toast.makeText(getActivity(), R.string.error_connection, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the spinner; showCampaign does not hide it, which is left to onAdStart, onError or
     * showCampaignError.
     */
    private void loadData() {
        mProgress.setVisibility(View.VISIBLE);
        disposable = GiftService.promoBlock(getArgs().getString(EXTRA_ID))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showCampaign, error -> showCampaignError());
    }

    /**
     * The bundle should carry EXTRA_ID, because loadData reads the campaign id from it.
     */
    public static CampaignFragment newInstance(Bundle bundle) {
        CampaignFragment fragment = new CampaignFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs only after allocateGift succeeds; builds the order options from the gifted newspaper's
     * cid and issue date, and passes finish so the fragment closes when opening completes.
     */
    private void processOpenNewspaper() {
        OpenNewspaperHelper.openNewspaper((BaseActivity) NavigationController.getActivity(getActivity()),
                new OrderHelperBuilder.Options(NewspaperInfo.fromCidAndDate(mGiftItem.mNewspaper.getCid(), mGiftItem.mNewspaper.getIssueDate())).setWaitForReady(true).setLongPaymentFlow(true),
                this::finish,
                mGiftItem.mCampaignId);
    }

    /**
     * Stores the item for the later callbacks, then sets up the ad, the styling and the claim
     * check.
     */
    private void showCampaign(CampaignGiftItem campaignGiftItem) {
        ServiceLocator.getInstance().getAnalyticsTracker().PR_GiftedIssueAdget(campaignGiftItem.mCampaignId);

        mGiftItem = campaignGiftItem;
        // When the factory returns no provider, onError is called, which hides the spinner and
        // goes straight to onComplete, so the gift is allocated without any video.
        videoProvider = VideoProviderFactory.get(mGiftItem.mVideoAd.getProvider());
        if (videoProvider != null) {
            // Posting defers container setup to a later pass of the main thread queue.
            view.post(() -> videoProvider.initView((ViewGroup) view.findViewById(R.id.adContainer), mGiftItem, this));
        } else {
            onError();
        }

        subscription.add(SmartFlowConfig.getInstance().observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> {
                    // A relative logo id gets the config download URL prepended, so "logo.png"
                    // becomes downloadUrl + "logo.png"; values already starting with "http" are
                    // kept as they are.
                    if (!mGiftItem.mOfferLogoImageId.startsWith("http")) {
                        mGiftItem.mOfferLogoImageId = config.getDownloadUrl() + mGiftItem.mOfferLogoImageId;
                    }
                    Glide.with(mCustomLogo)
                            .load(mGiftItem.mOfferLogoImageId)
                            .into(mCustomLogo);
                }));

        CampaignGiftItem offer = mGiftItem;
        // ORing with 0xFF000000 forces full opacity, so "#80112233" becomes 0xFF112233; an empty
        // value falls back to black.
        int backgroundColor = TextUtils.isEmpty(offer.mBackgroundColor) ? Color.BLACK : Color.parseColor(offer.mBackgroundColor) | 0xFF000000;
        view.setBackgroundColor(backgroundColor);
        // The top colour drops the alpha to zero (0x00112233 over 0xFF112233), so the shadow fades
        // into the solid background.
        final GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{backgroundColor & 0x00ffffff, backgroundColor});
        mCustomShadow.setBackground(gradient);

        if (TextUtils.isEmpty(mGiftItem.mBackgroundUrl)) {
            mImageBackground.setVisibility(View.GONE);
        } else {
            mImageBackground.setVisibility(View.VISIBLE);
            // Same URL prefix rule as the logo; the top-crop transform is applied and Glide is
            // given the ServiceLocator context rather than the fragment.
            subscription.add(SmartFlowConfig.getInstance().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(config -> {
                        if (!offer.mBackgroundUrl.startsWith("http")) {
                            offer.mBackgroundUrl = config.getDownloadUrl() + offer.mBackgroundUrl;
                        }

                        Glide.with(ServiceLocator.getInstance().getContext())
                                .load(offer.mBackgroundUrl)
                                .apply(RequestOptions.bitmapTransform(new TopCropTransformation()))
                                .into(mImageBackground);
                    }));
        }

        // mTextColor is used directly as a colour int, with no parsing.
        mOfferText1.setTextColor(offer.mTextColor);
        mOfferText2.setTextColor(offer.mTextColor);
        mDisclaimerText.setTextColor(offer.mTextColor);

        mOfferText1.setText(offer.mOfferText);
        // The motto row is removed from the layout when there is no motto.
        if (!TextUtils.isEmpty(mGiftItem.mOfferMotto)) {
            mOfferText2.setText(offer.mOfferMotto);
        } else {
            mOfferText2.setVisibility(View.GONE);
        }

        // Status 40 is the only status that shows the open button; an empty button colour falls
        // back to the main green resource.
        mOpenButton.setVisibility(offer.mStatus == 40 ? View.VISIBLE : View.GONE);
        mOpenButton.setBackgroundColor(TextUtils.isEmpty(offer.mButtonsColor)
                ? getResources().getColor(R.color.dravino_main_green)
                : Color.parseColor(offer.mButtonsColor));

        // A dialog appears when the status is not 40 or no issues remain; it can therefore appear
        // even with the button shown, when the status is 40 and the remaining count is zero.
        if (getActivity() != null && (offer.mStatus != 40 || offer.mCountRemaining == 0)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.campaign_all_issues_claimed);
            builder.setMessage(R.string.campaign_all_issues_claimed_description);
            builder.setNegativeButton(R.string.close, (dialog1, which1) -> {
                dialog1.cancel();
                finish();
            });

            // The hotspot map button is added only when the feature flag is on; both buttons
            // finish the fragment.
            final boolean isHotspotsEnable = ServiceLocator.getInstance().getAppConfiguration().getFeatures().isHotspotsEnable();
            if (isHotspotsEnable) {
                builder.setPositiveButton(R.string.hotspots, (dialog1, which1) -> {
                    ServiceLocator.getInstance().getNavigationController().openHotspotMap(getMainRouter(), "");
                    dialog1.cancel();
                    finish();
                });
            }

            builder.show();
        }
    }

    /**
     * The spinner is hidden first, so it clears even if the fragment has already detached and no
     * dialog is shown.
     */
    private void showCampaignError() {
        mProgress.setVisibility(View.GONE);

        if (getActivity() == null || !isAdded()) {
            return;
        }

        // Offline failures offer network settings; online failures offer the settings screen to
        // contact support.
        if (!NetworkConnectionManager.isNetworkAvailable()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.error_no_internet_connection);
            builder.setMessage(R.string.error_no_internet_connection_description);
            builder.setNegativeButton(R.string.close, (dialog, which) -> {
                dialog.cancel();
                finish();
            });
            // Unlike the other dialog buttons, this one does not call finish, so the fragment is
            // still there when the user returns from settings.
            builder.setPositiveButton(R.string.main_settings, (dialog, which) -> getActivity().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS)));
            builder.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.unexpected_error);
            builder.setMessage(R.string.unexpected_error_description);
            builder.setNegativeButton(R.string.close, (dialog, which) -> {
                dialog.cancel();
                finish();
            });
            builder.setPositiveButton(R.string.contact_us, (dialog, which) -> {
                NavigationController navController = ServiceLocator.getInstance().getNavigationController();
                navController.openSettings(getMainRouter(), null, false);
                dialog.cancel();
                finish();
            });
            builder.show();
        }
    }

    @Override
    public void onAdStart() {
        // Posting to the view applies the change on the main thread, whatever thread the provider
        // calls from.
        mProgress.post(() -> mProgress.setVisibility(View.GONE));
    }

    /**
     * Reached from the provider, from the open button and from onError; the guard stops a second
     * allocation while one is pending or after one has succeeded.
     */
    @Override
    public void onComplete() {
        if (isRunning)
            return;

        ServiceLocator.getInstance().getAnalyticsTracker().PR_GiftedIssueVideoPlayed(
                mGiftItem.mVideoAd.getMinWatchingTime(), mGiftItem.mCampaignId);
        isRunning = true;
        // RxProgressDialog shows progress for the duration of the allocation; on success
        // processOpenNewspaper opens the issue.
        disposable = GiftService.allocateGift(mGiftItem.mCampaignId, mGiftItem.mNewspaper.getCid())
                .compose(new RxProgressDialog<>(getActivity()))
                .subscribe(this::processOpenNewspaper, this::handleError);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment machinery adds it to the container.
        view = inflater.inflate(R.layout.fragment_gifted_issue_campaign, container, false);

        // Consume clicks on the root view
        view.setOnClickListener(v -> {
        });

        mProgress = view.findViewById(R.id.progress);

        mCustomLogo = view.findViewById(R.id.customLogo);

        mOpenButton = view.findViewById(R.id.open_button);
        mOpenButton.setOnClickListener(v -> onComplete());
        // The button starts disabled and half transparent; onTimeUpdate enables it once the
        // minimum watching time has been reached.
        mOpenButton.setEnabled(false);
        mOpenButton.setAlpha(0.5f);

        mCustomShadow = view.findViewById(R.id.customShadow);

        mImageBackground = view.findViewById(R.id.imageBackground);

        mOfferText1 = view.findViewById(R.id.userCustom1);
        mOfferText2 = view.findViewById(R.id.userCustom2);

        mDisclaimerText = view.findViewById(R.id.disclaimer);

        // Reloads when the connection becomes ready and no campaign has been loaded yet; loadData
        // is also called once straight away below.
        network = NetworkConnectionManager.subscribe(ready -> {
            if (ready && mGiftItem == null) {
                loadData();
            }
        });
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clears the helper, the config lookups, the last request, the network listener and the
        // video provider before the view goes away.
        OpenNewspaperHelper.clear();
        subscription.clear();
        if (disposable != null) {
            disposable.dispose();
        }
        if (network != null) {
            network.dispose();
        }
        if (videoProvider != null) {
            videoProvider.release();
        }
        super.onDestroyView();
    }

    @Override
    public void onError() {
        // Shows a connection toast and then continues to onComplete, so a failed ad still leads to
        // gift allocation.
        mProgress.post(() -> mProgress.setVisibility(View.GONE));
        Toast.makeText(getActivity(), R.string.error_connection, Toast.LENGTH_SHORT).show();
        onComplete();
    }

    @Override
    public void onTimeUpdate(int max) {
        // Remaining time is the minimum watching time minus max: with 30 and 12 the button shows
        // 18, and with 30 and 30 it becomes enabled.
        int time = mGiftItem.mVideoAd.getMinWatchingTime() - max;
        // Once the button is enabled, later updates are ignored, so the text no longer changes.
        if (!mOpenButton.isEnabled()) {
            if (time > 0) {
                mOpenButton.post(() -> mOpenButton.setText(getString(R.string.gift_start_in, time)));
            } else {
                mOpenButton.post(() -> {
                    mOpenButton.setText(R.string.gift_start_reading);
                    mOpenButton.setEnabled(true);
                    mOpenButton.setAlpha(1.f);
                });
            }
        }
    }
}
