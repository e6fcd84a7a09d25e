/*
 * Renders one article's detail screen inside a scrolling layout: header, top image, text blocks
 * with interleaved inline images, ads and video thumbnails, byline, tags, votes, comments, related
 * stories, and the paywall, sign-in and retry buttons. showArticle is the entry point: it resets
 * per-article state, picks the top image, calls refreshArticleHeaders, refreshArticleText and
 * updateButtonSection in that order, and then decides whether to translate, fetch the full article
 * or show the article as it is. Translations, full-article loads and paywall data arrive
 * asynchronously through RxJava. They replace mArticle or mBundlePaywallData and then run the same
 * refresh methods again. Event-bus messages are posted into LiveData observed with the host
 * lifecycle owner, and destroy must be called to dispose subscriptions and release image requests.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import timber.log.Timber;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.GetIssuesResponse;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.OrderHelper;
import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.ResourceKt;
import com.evsanor.dravino.android.core.RouterFragment;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.UserNotification;
import com.evsanor.dravino.android.core.UserSubscriptionStatus;
import com.evsanor.dravino.android.core.advertisement.AdItem;
import com.evsanor.dravino.android.core.advertisement.AdsRepository;
import com.evsanor.dravino.android.core.advertisement.BannerPlacement;
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker;
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapHelper;
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapService;
import com.evsanor.dravino.android.core.analytics.readingmap.model.ArticleFrame;
import com.evsanor.dravino.android.core.analytics.readingmap.model.ReadingMapEntity;
import com.evsanor.dravino.android.core.catalog.bundles.Bundle;
import com.evsanor.dravino.android.core.catalog.bundles.BundleKt;
import com.evsanor.dravino.android.core.catalog.bundles.BundleRepository;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.events.ServiceAdded;
import com.evsanor.dravino.android.core.events.UserFollowedEvent;
import com.evsanor.dravino.android.core.graphics.glide.ArticleImageLoaderFactory;
import com.evsanor.dravino.android.core.graphics.glide.PRLibraryGlideModule;
import com.evsanor.dravino.android.core.graphics.glide.transformation.TopCropTransformation;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.ArticleSource;
import com.evsanor.dravino.android.core.layout.ArticleVideo;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.core.layout.RelatedLink;
import com.evsanor.dravino.android.core.layout.RelatedLinkRelation;
import com.evsanor.dravino.android.core.layout.Tag;
import com.evsanor.dravino.android.core.layout.TextBlock;
import com.evsanor.dravino.android.core.layout.VideoPreviewImage;
import com.evsanor.dravino.android.core.net.ArticleService;
import com.evsanor.dravino.android.core.net.UserService;
import com.evsanor.dravino.android.core.net.exception.IssueBuyingRequiredException;
import com.evsanor.dravino.android.core.purchase.UserBundleProduct;
import com.evsanor.dravino.android.core.purchase.UserBundleProductKt;
import com.evsanor.dravino.android.core.repository.SubscriptionRepository;
import com.evsanor.dravino.android.core.repository.UserRepository;
import com.evsanor.dravino.android.core.resources.TranslationLanguages;
import com.evsanor.dravino.android.core.sharing.SharingRepository;
import com.evsanor.dravino.android.core.translation.AutoTranslationType;
import com.evsanor.dravino.android.core.translation.TranslatedPopup;
import com.evsanor.dravino.android.core.translation.TranslationController;
import com.evsanor.dravino.android.core.usermodel.FullUserProfile;
import com.evsanor.dravino.android.core.usermodel.SimpleUserProfile;
import com.evsanor.dravino.android.core.utils.ArticleImageUtils;
import com.evsanor.dravino.android.core.utils.TextBlockUtilsKt;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework;
import com.evsanor.dravino.android.reading.nativeflow.comments.AddCommentViewFlow;
import com.evsanor.dravino.android.reading.nativeflow.comments.RawCommentsThreadView;
import com.evsanor.dravino.android.reading.nativeflow.model.Comment;
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.dravino.android.reading.nativeflow.vh.ArticleViewHelper;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleFontSizeManager;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleVotePresenter;
import com.evsanor.dravino.android.reading.nativeflow.views.RelatedStoriesView;
import com.evsanor.dravino.android.reading.nativeflow.views.TagsPanel;
import com.evsanor.dravino.android.reading.nativeflow.views.toolbar.coordinator.ArticleDetailsViewToolbarCoordinator;
import com.evsanor.dravino.android.reading.simple.ArticleGalleryViewPager;
import com.evsanor.dravino.android.reading.simple.ArticleImages;
import com.evsanor.dravino.android.reading.simple.ArticleLayoutBase;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.util.ContextExtKt;
import com.evsanor.dravino.android.utils.misc.Extensions;
import com.evsanor.dravino.android.utils.misc.Quadruplet;
import com.evsanor.dravino.android.utils.ui.BitmapExtensionsKt;
import com.evsanor.dravino.android.utils.ui.ContextUtilsKt;
import com.evsanor.dravino.android.utils.xml.HtmlUtilsKt;
import com.evsanor.dravino.android.view.ArticleText;
import com.evsanor.dravino.android.view.AvatarView;
import com.evsanor.dravino.android.view.OnMultiTouchListener;
import com.evsanor.dravino.android.view.ParallaxOverScrollView;
import com.evsanor.dravino.android.view.ParallaxScrollView;
import com.evsanor.dravino.android.view.ToolbarCoordinator;
import com.evsanor.dravino.android.view.PRLinkify;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;

/**
 * Keeps two article references: mArticle is what is on screen and may be a translated or filled-in
 * instance, while mOriginalArticle is the instance passed to showArticle and is used to restore
 * the untranslated view. mTopImage, mImageUrl and mPdfController come from ArticleLayoutBase and
 * are read throughout.
 */
public class ArticleDetailsView extends ArticleLayoutBase implements TranslatableView {

    /**
     * Variant that inflates the popup layout. Its popup test ignores the scroll-container type
     * checked by the base class and instead needs both the OEM popup flag and a screen that
     * qualifies as isw900dp, which also switches getImageMaxWidth to the fixed popup width.
     */
    public static class PopupArticleDetailsView extends ArticleDetailsView {

        public PopupArticleDetailsView(Context context, AttributeSet attrs, Toolbar toolbar, View bottomToolbar, LifecycleOwner lifecycleOwner) {
            super(context, attrs, toolbar, bottomToolbar, lifecycleOwner);
        }

        @Override
        public int getLayoutId() {
            return R.layout.popup_article_flow_layout;
        }

        @Override
        public boolean isPopup() {
            return ServiceLocator.getInstance().getAppConfiguration().getOemParams().isPopupArticleView() &&
                    GlobalConfiguration.isw900dp();
        }
    }

    /**
     * Callbacks to the hosting screen for navigation, dialogs, dismissal and translation badges.
     * Most call sites dereference mListener without a null check, so setListener must be called
     * before showArticle and before any translation, comment or related-story action. Only
     * dismissUp and dismissDown tolerate a missing listener.
     */
    public interface Listener {
        void onFullLoaded(@NonNull Article article);

        void showSection(@NonNull HomeFeedSection section);

        void showSimilar(@NonNull Article article);

        void addCommentsView(Article article);

        void showAddCommentView(AddCommentViewFlow addCommentViewFlow);

        void longPress(Article article, int x, int y, View anchor, boolean supportSimilar);

        void hideAddCommentView();

        void dismissUp();

        void dismissDown();

        void showProgressDialog(boolean isTranslateMenuItem);

        void showTranslateMenu();

        void showBookmarkDialog(Article article);

        void showArticle(@NonNull Article article);

        void listen(Article mainArticle);

        void showPageView(Article article);

        void showTranslationBadge(Resource<Boolean> show, Article article);
    }


    /**
     * Upper bound for the text column and inline image width. refreshArticleText and the
     * related-stories strip use the smaller of this value and getImageMaxWidth, while the top
     * image uses the full getImageMaxWidth.
     */
    private static final int MAX_WIDTH = GlobalConfiguration.getDimensionSize(630);

    protected Listener mListener;
    protected Service mService;
    protected int mLastTouchX;
    protected int mLastTouchY;
    /**
     * Deepest viewport bottom seen so far, in content pixels. show seeds it with the view height,
     * and each scroll callback raises it to viewport height plus scroll offset, so the value only
     * grows. getReadingMapMaxScroll falls back to it while the content child has no measured
     * height.
     */
    protected int mReadingMapMaxScroll;

    protected final View mDetailsTint;

    protected View mScrollView;
    protected ImageView mImage;
    private final ImageView mImageToolbarTint;
    protected TextView mTitle;
    protected TextView mTitleOnImage;
    protected TagsPanel mTagsPanel;
    private final TextView mHashtag;
    private final TextView mHashtagOnImage;
    protected final TextView mCopyright;
    protected ArticleText mText;
    protected final View mProgressBar;
    protected final Button mReadmoreButton;
    protected ArticleImages mArticleImages;
    protected final View mPostAuthor;
    protected final AvatarView mPostAuthorAvatar;
    protected final TextView mPostAuthorTitle;
    protected final TextView mPostAuthorDate;
    protected View mSource;
    protected TextView mSourceByline;
    protected TextView mSourceBylineDate;
    private final TextView mSourceTitle;
    private final TextView mFollowButton;
    protected TextView mSubTitle;
    private final TextView mArticleTitle;
    private final TextView mArticleTitleImg;
    private final TextView mStatsSimilar;
    private final View mStatsSimilarParent;
    private final TextView mStatsComments;
    private final View mStatsCommentsParent;
    private final View mStatsSeparator;
    private final View mStatsContainer;
    private final TranslationBadgeView mTranslationBadgeView;

    /**
     * Video thumbnail views created by refreshArticleText. destroy walks this list to clear their
     * Glide requests.
     */
    protected List<ImageView> mInlineVideoImages;
    /**
     * Every inline image and video thumbnail view currently in the text column. The touch listener
     * checks these so that a double tap on media does not dismiss the article.
     */
    protected List<ImageView> mAllInlineImages;
    /**
     * Images chosen to sit between text blocks. A null value means they have not been chosen yet,
     * so the next refreshArticleText picks them from mArticleImageList. showArticle, showOriginal
     * and onArticleTranslated reset it to null to force a new selection.
     */
    protected List<Image> mInlineImages;
    /**
     * Images left for the gallery strip under the text. refreshArticleText removes the top image
     * and the chosen inline images from this list before the gallery loads it.
     */
    protected List<Image> mArticleImageList;
    /**
     * Top image chosen for the untranslated article. showOriginal puts it back after a translation
     * has replaced mTopImage with a translated copy.
     */
    protected Image mOriginalTopImage;

    protected RawCommentsThreadView mCommentsView;
    protected FlowMode mMode;
    protected LinearLayout mArticleContent;
    protected final Toolbar mToolbar;
    protected final View mBottomToolbar;
    protected final View mSignInButton;
    protected final View mPaywallButton;
    protected final View mTryAgainButton;
    protected ArticleVotePresenter mVotePresenter;
    protected String mExplicitHashtag;
    protected OrderHelper orderHelper;
    protected View mTranslationDisclaimer;
    protected Article mOriginalArticle;
    /**
     * Translation currently requested or shown; null means the original language is shown.
     * updateView passes it back into showArticle, so a rebuild keeps the translation, and
     * getTranslatedLanguageIso reports its ISO code.
     */
    private TranslationLanguages.Translation mCurrentTranslation;
    /**
     * True while a getFullArticle request is outstanding. updateButtonSection shows the progress
     * bar from it unless a sign-in or paywall button takes precedence.
     */
    private boolean mIsFullArticleLoading = false;
    /**
     * Separate containers let a new full-article or translation request cancel only the previous
     * request of its own kind with clear. mCompositeSubscription holds the long-lived bus and
     * profile subscriptions.
     */
    private final CompositeDisposable mFullArticleSubscription = new CompositeDisposable();
    private final CompositeDisposable mTranslateSubscription = new CompositeDisposable();
    private final CompositeDisposable mCompositeSubscription = new CompositeDisposable();
    /**
     * Holds the single combined paywall-data subscription. subscribeOnBundlePaywallData clears it
     * before subscribing again, so only one combination is active at a time.
     */
    private final CompositeDisposable mBundlePaywallDataDisposable = new CompositeDisposable();
    /**
     * Black overlays with alpha 0x80 (about half opacity) and 0x1A (about a tenth). setImageTint
     * draws the chosen colour over the top image with SRC_OVER; updateTitlesVisibility uses the
     * soft one.
     */
    private static final ColorDrawable TINT_HARD = new ColorDrawable(0x80_00_00_00);
    private static final ColorDrawable TINT_SOFT = new ColorDrawable(0x1A_00_00_00);
    private final RelatedStoriesView mRelatedStoriesView;
    private boolean mNewspaperMode = false;
    /**
     * Outcome of each translation keyed by long article id and target ISO code. translate uses it
     * to show a previously successful badge at once instead of a loading state; failures are
     * stored too but still show loading on retry.
     */
    private final Map<Pair<String, String>, Resource<Boolean>> mTranslationBadgeStateCache = new HashMap<>();

    /**
     * Receives every touch through dispatchTouchEvent. A single tap records whether it landed on
     * the top image, an inline media view or the vote panel. A following double tap dismisses the
     * article only when the resource flag allows it and that tap was not on one of those views.
     */
    private final OnMultiTouchListener mTouchListener = new OnMultiTouchListener() {

        boolean mImageClicked;

        final Rect mViewRect = new Rect();

        @Override
        public void onSingleTap(MotionEvent event) {
            // Reset first so that a hit from an earlier tap cannot suppress dismissal on this one.
            mImageClicked = false;
            // Checks stop at the first hit: the top image, then each inline media view, then the
            // vote panel. checkViewClickRect sets mImageClicked as a side effect, so its return
            // value is only needed to end the loop early.
            if (mImage == null || !checkViewClickRect(mImage, event)) {
                if (mAllInlineImages != null) {
                    for (ImageView image : mAllInlineImages) {
                        if (checkViewClickRect(image, event))
                            return;
                    }
                }

                View voteRootView = findViewById(R.id.vote_root_view);
                if (voteRootView != null) {
                    checkViewClickRect(voteRootView, event);
                }
            }
        }

        @Override
        public void onDoubleTap() {
            if (getContext().getResources().getBoolean(R.bool.article_close_on_double_tap) && !mImageClicked) {
                dismissDown();
            }
        }

        @Override
        public void onScale() {
        }

        // Compares the event's x and y, truncated to int, with the view's global visible
        // rectangle. The shared mViewRect is reused so no rectangle is allocated per tap.
        private boolean checkViewClickRect(View view, MotionEvent event) {
            view.getGlobalVisibleRect(mViewRect);
            if (mViewRect.contains((int) event.getX(), (int) event.getY())) {
                mImageClicked = true;
                return true;
            }
            return false;
        }
    };

    /**
     * Set when the article carries a Continuation related link. updateButtonSection then shows the
     * read-more button only if no paywall, sign-in, progress or retry state is visible.
     */
    private boolean mArticleHasExternalContinuation = false;
    private final AppConfiguration appConfiguration;
    private final ServiceReachability serviceReachability;
    private final UserNotification userNotification;
    private final NavigationController mNavigationController;
    private final ReadingMapHelper mReadingMapHelper;

    /**
     * Profile of the RSS channel creator, loaded by initFollowButton. While it is null the follow
     * button stays hidden and clicks on it do nothing.
     */
    private SimpleUserProfile mAuthorInfo;

    /**
     * Bus events are posted into these LiveData objects, and the constructor observes them with
     * the host lifecycle owner. Their handlers therefore run on the main thread and only while
     * that owner is active.
     */
    private final MutableLiveData<UserFollowedEvent> userFollowedEventMutableLiveData = new MutableLiveData<>();

    private final MutableLiveData<ArticleFontSizeManager.FontSettingChangedEvent> fontSettingChangedEventMutableLiveData = new MutableLiveData<>();

    /**
     * Combined paywall inputs: the channel user profile (owned publications), purchased bundle
     * products, trial bundles and the subscription status.
     */
    private final MutableLiveData<Resource<Quadruplet<FullUserProfile, List<UserBundleProduct>, List<Bundle>, UserSubscriptionStatus>>> bundlePaywallMutableLiveData = new MutableLiveData<>();

    /**
     * Injected fields are filled by inject in the constructor. The constructor builds
     * ReadingMapHelper with mReadingMapService right after injection, so injection must stay the
     * first step.
     */
    AdsRepository mAdsRepository;

    TranslationController translationController;

    AdvertisementFramework advertisementViewBuilder;

    UserRepository mUserRepository;

    BundleRepository mBundleRepository;

    SubscriptionRepository mSubscriptionRepository;

    ReadingMapService mReadingMapService;

    private Dialog mGalleryDialog;

    /**
     * Latest combined paywall state. It starts as Uninitialized and is replaced only by
     * applyPaywallData. The paywall checks treat every state other than Loaded as not yet known
     * and fall back to showing the paywall.
     */
    private Resource<Quadruplet<FullUserProfile, List<UserBundleProduct>, List<Bundle>, UserSubscriptionStatus>>
            mBundlePaywallData;

    /**
     * Order matters: dependencies are injected before ReadingMapHelper reads mReadingMapService,
     * and the layout is inflated before any findViewById. When a toolbar is supplied, the hashtag
     * and both article-title views are looked up in that toolbar; otherwise they are looked up in
     * the inflated layout.
     */
    public ArticleDetailsView(Context context, AttributeSet attrs, Toolbar toolbar, View bottomToolbar, LifecycleOwner lifecycleOwner) {
        super(context, attrs);

        ServiceLocator.getInstance().getServiceComponent().inject(this);

        mBundlePaywallData = new Resource.Uninitialized<>();

        appConfiguration = ServiceLocator.getInstance().getAppConfiguration();

        serviceReachability = ServiceLocator.getInstance().getServiceReachability();

        userNotification = ServiceLocator.getInstance().getUserNotification();

        mNavigationController = ServiceLocator.getInstance().getNavigationController();

        mReadingMapHelper = new ReadingMapHelper(
                ReadingMapEntity.createArticleEntity(),
                mReadingMapService);

        // getLayoutId is overridable, so the popup subclass inflates its own layout here. The
        // inflater uses the DayNight base theme from getThemedContext.
        LayoutInflater.from(getThemedContext(context)).inflate(getLayoutId(), this);

        mDetailsTint = findViewById(R.id.details_tint);
        mScrollView = findViewById(R.id.scroll_container);
        mImage = (ImageView) findViewById(R.id.image);
        mImageToolbarTint = (ImageView) findViewById(R.id.image_toolbar_tint);
        mTitle = (TextView) findViewById(R.id.title);
        mTitleOnImage = (TextView) findViewById(R.id.title_onimage);
        mTagsPanel = (TagsPanel) findViewById(R.id.tags_panel);
        mHashtag = (TextView) (toolbar == null ? findViewById(R.id.hashtag) : toolbar.findViewById(R.id.hashtag));
        mHashtagOnImage = findViewById(R.id.hashtag_onimage);
        mCopyright = findViewById(R.id.copyright);
        mText = findViewById(R.id.text);
        mProgressBar = findViewById(R.id.progress);
        mSignInButton = findViewById(R.id.sign_in_button);
        mPaywallButton = findViewById(R.id.paywall_button);
        mTryAgainButton = findViewById(R.id.try_again_button);
        mReadmoreButton = findViewById(R.id.read_more_button);
        mArticleImages = findViewById(R.id.articleImages);
        mPostAuthor = findViewById(R.id.post_author);
        mPostAuthorAvatar = findViewById(R.id.post_author_avatar);
        mPostAuthorTitle = findViewById(R.id.post_author_title);
        mPostAuthorDate = findViewById(R.id.post_author_date);
        mSource = findViewById(R.id.source);
        mSourceByline = findViewById(R.id.source_byline);
        mSourceBylineDate = findViewById(R.id.source_byline_date);
        mSourceTitle = findViewById(R.id.source_title);
        mFollowButton = findViewById(R.id.post_author_follow);
        mSubTitle = findViewById(R.id.subTitle);
        mArticleTitle = (TextView) (toolbar == null ? findViewById(R.id.article_title) : toolbar.findViewById(R.id.article_title));
        mArticleTitleImg = (TextView) (toolbar == null ? findViewById(R.id.article_title_img) : toolbar.findViewById(R.id.article_title_img));
        mStatsSimilar = findViewById(R.id.stats_more);
        mStatsSimilarParent = findViewById(R.id.stats_more_parent);
        mStatsComments = findViewById(R.id.stats_comments);
        mStatsCommentsParent = findViewById(R.id.stats_comments_parent);
        mStatsSeparator = findViewById(R.id.stats_separ);
        mStatsContainer = findViewById(R.id.stats_container);
        mTranslationBadgeView = findViewById(R.id.article_translation_badge_view);

        // Applies the current font settings to the header views. updateFontSize reapplies them
        // later together with every text block when the font setting changes.
        ArticleFontSizeManager.INSTANCE.setAppearance(mTitle, mSubTitle, null, null);
        if (mTitleOnImage != null) {
            ArticleFontSizeManager.INSTANCE.setTitleOnImageAppearance(mTitleOnImage);
        }

        if (mSourceByline != null) {
            ArticleFontSizeManager.INSTANCE.setAuthorAppearance(mSourceByline);
        }

        if (mSourceTitle != null) {
            ArticleFontSizeManager.INSTANCE.setParatitleAppearance(mSourceTitle);
        }

        if (mCopyright != null) {
            ArticleFontSizeManager.INSTANCE.setAuthorAppearance(mCopyright);
        }

        mArticleContent = findViewById(R.id.article_content);
        // Taps in the gallery strip open the same fullscreen gallery as a tap on the top image.
        mArticleImages.setListener(this::onImageClick);

        updateFontSize();

        mToolbar = toolbar == null ? findViewById(R.id.toolbar) : toolbar;
        mBottomToolbar = bottomToolbar;

        // Popup mode uses a close icon. Otherwise the back arrow comes from the theme attribute,
        // with a default drawable when the attribute is not set.
        if (ServiceLocator.getInstance().getAppConfiguration().getOemParams().isPopupArticleView()) {
            mToolbar.setNavigationIcon(R.drawable.ic_close);
        } else {
            mToolbar.setNavigationIcon(ContextUtilsKt.resolveAttributeResourceId(context, R.attr.icArrowBack, R.drawable.ic_arrow_back_black_24dp));
        }

        mToolbar.setNavigationOnClickListener(v -> dismissDown());
        mTranslationDisclaimer = findViewById(R.id.translation_disclaimer);

        mRelatedStoriesView = findViewById(R.id.related_stories);

        // The Show original link in the translation disclaimer is underlined to read as a link and
        // restores the untranslated article.
        TextView tvShowOriginal = mTranslationDisclaimer.findViewById(R.id.tv_show_original);
        tvShowOriginal.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvShowOriginal.setOnClickListener(v -> showOriginal());

        mSignInButton.setOnClickListener(v -> getPageController().openAuthorization(getContext()));
        mTryAgainButton.setOnClickListener(this::onTrialButtonClicked);
        initPaywallButtonListener();
        mTranslationDisclaimer.findViewById(R.id.iv_translated_info).setOnClickListener(this::onTranslationDisclaimerClicked);

        // LiveData observers bound to the host lifecycle. Bus events posted from any thread reach
        // these handlers only on the main thread while the owner is active.
        userFollowedEventMutableLiveData.observe(lifecycleOwner, this::onUserFollowed);

        fontSettingChangedEventMutableLiveData.observe(lifecycleOwner, this::onFontSettingChanged);

        bundlePaywallMutableLiveData.observe(lifecycleOwner, this::applyPaywallData);

        // With hyphenation disabled by configuration, the three title views break lines without
        // hyphens; dynamically created text blocks apply the same rule.
        if (ServiceLocator.getInstance().getAppConfiguration().getFeatures().getHyphenationDisabled()) {
            mArticleTitle.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
            mSubTitle.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
            mTitle.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
        }

        // Bus subscriptions are collected in mCompositeSubscription. onAttachedToWindow adds
        // further ones to the same container, and destroy clears them all.
        mCompositeSubscription.add(
                RxBus.getDefault().observerFor(UserFollowedEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(userFollowedEventMutableLiveData::postValue));

        // Only the arrival of a primary service is handled. It replaces mService and reloads
        // paywall data for the article's source.
        mCompositeSubscription.add(
                RxBus.getDefault().observerFor(ServiceAdded.class)
                        .filter(ArticleDetailsView::isPrimaryServiceInternal)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onServiceAdded));
    }

    /**
     * Popup only when the layout's scroll container is a ParallaxScrollView and the OEM popup flag
     * is on. getImageMaxWidth then uses the fixed popup width instead of the screen width.
     */
    public boolean isPopup() {
        return mScrollView instanceof ParallaxScrollView && ServiceLocator.getInstance().getAppConfiguration().getOemParams().isPopupArticleView();
    }

    public Context getThemedContext(Context context) {
        return new ContextThemeWrapper(context, R.style.Theme_Dravino_Base_DayNight);
    }

    public int getLayoutId() {
        return R.layout.article_flow_layout;
    }

    /**
     * Loads the creator profile asynchronously, and load errors go to the generic Rx error
     * consumer. Until the profile arrives, mAuthorInfo is null, so onFollowClicked ignores clicks
     * and the button stays hidden.
     */
    private void initFollowButton(String channelId) {
        mCompositeSubscription.add(UserService.getSimpleProfile(channelId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(profile -> {
                    mAuthorInfo = profile;
                    updateFollowButton();
                }, Functions.ERROR_CONSUMER));

        mFollowButton.setOnClickListener(v -> onFollowClicked(channelId, v));
    }

    private void initPaywallButtonListener() {
        mPaywallButton.setOnClickListener(this::onPaywallButtonClicked);
    }

    /**
     * Created only for issue articles when voting is enabled and offline access is not available;
     * showArticle decides when.
     */
    private void createVotePresenter() {
        mVotePresenter = new ArticleVotePresenter(mArticle,
                findViewById(R.id.vote_root_view), false);
    }

    /**
     * Comment-thread callbacks: posting goes to the host's add-comment view, and hiding the
     * composer or deleting a comment refreshes the title. showArticle destroys this view and
     * rebuilds it for every article.
     */
    private void createCommentsView(Service service) {
        mCommentsView = new RawCommentsThreadView(getContext(), null, new RawCommentsThreadView.Listener() {
            @Override
            public void requestPostComment(Comment parent, int position) {
                mListener.showAddCommentView(mCommentsView.initAddCommentView(parent, position));
            }

            @Override
            public void hidePostComment() {
                mListener.hideAddCommentView();
                refreshTitle();
            }

            @Override
            public void onCommentDeleted() {
                refreshTitle();
            }

            @Override
            public void requestAuthorization() {
                ArticleDetailsView.this.requestAuthorization();
            }

            @Override
            public void showFullCommentThread() {
                mListener.addCommentsView(mArticle);
            }
        }, service);

        int padding = (int) getContext().getResources().getDimension(R.dimen.comments_margin_horizontal);
        mCommentsView.setPadding(padding, 0, padding, 0);
    }

    /**
     * First tries an equals match. If the list has exactly one image, that image is taken as the
     * top image and the list is cleared. Otherwise the first item matching by id, or by a non-null
     * region GUID, is removed. Example: list [A id 5, B id 7] and a top image with id 7 that
     * equals does not match removes B.
     */
    private void removeTopImageFromArticleImages(Image image) {
        if (mArticleImageList.contains(image)) {
            mArticleImageList.remove(image);
        } else if (mArticleImageList.size() == 1) {
            mArticleImageList.clear();
        } else {
            for (Image item : mArticleImageList) {
                if (item.getId() == image.getId()
                        || (item.getRegionGuid() != null && item.getRegionGuid().equals(image.getRegionGuid()))) {
                    mArticleImageList.remove(item);
                    break;
                }
            }
        }
    }

    public boolean hasTopImage() {
        return mTopImage != null;
    }

    /**
     * With no explicit image, asks ArticlePreviewLayoutManager for the best image for the usable
     * screen minus the status bar and stores it on the article; an explicit image wins. Both the
     * current and the original top image are set, so showOriginal can restore the choice later.
     */
    private void updateTopImage(Article article, Image image) {
        if (image == null) {
            Context context = getContext();
            Point screenSize = GlobalConfiguration.getAppUsableScreenSize(context);
            int statusBarHeight = GlobalConfiguration.getStatusBarHeight(context);
            screenSize.y = screenSize.y - statusBarHeight;
            ArticlePreviewLayoutManager manager = new ArticlePreviewLayoutManager(getContext(), screenSize.x, screenSize.y);
            article.setTopImage(manager.findBestImage(article));
        }
        if (image != null) {
            mTopImage = image;
            mOriginalTopImage = mTopImage;
        } else {
            mOriginalTopImage = mTopImage = article.getTopImage();
        }
    }

    /**
     * Entry animation lasting 350 ms: the scroll content slides up from one full view height while
     * the tint fades in. Before layout getHeight returns 0, so the display height is used instead.
     * That height also seeds mReadingMapMaxScroll as the depth visible at start.
     */
    public void show() {
        ObjectAnimator topAlphaAnim = ObjectAnimator.ofFloat(mDetailsTint, "alpha", 0f, 1f)
                .setDuration(350L);
        topAlphaAnim.setInterpolator(new LinearInterpolator());

        int height = getHeight();
        if (height == 0) {
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            height = windowManager.getDefaultDisplay().getHeight();
        }

        ObjectAnimator topTransAnim = ObjectAnimator.ofFloat(mScrollView, "translationY", height, 0f)
                .setDuration(350L);
        topTransAnim.setInterpolator(new AccelerateDecelerateInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(topTransAnim).with(topAlphaAnim);
        animatorSet.start();

        mReadingMapMaxScroll = height;
    }

    @Override
    public void showArticle(Article article, Service service, String imageUrl, Image image, FlowMode mode, TranslationLanguages.Translation translation, DataProvider provider, boolean forceScroll) {
        // A reading-map frame with a single item for this article replaces the previous frame, so
        // reading analytics start fresh for each article shown.
        ArticleFrame frame = new ArticleFrame();
        frame.addItem(article.getBaseLongArticleId(), 0,
                1, 1, true,
                article.getLanguageIso(),
                article.getOriginalLanguageIso(),
                article.getEnriches());

        mReadingMapHelper.setNewFrame(frame);

        // Width is read before any state changes; getImageMaxWidth depends only on popup mode and
        // screen size.
        int maxWidth = getImageMaxWidth();
        mMode = mode;
        mImageUrl = imageUrl;
        mArticle = article;
        mOriginalArticle = article;
        mCurrentTranslation = translation;
        mService = service;

        if(forceScroll){
            scrollToTop();
        }

        // The comments view belongs to the previous article. It is removed and destroyed before a
        // new one may be created below.
        if (mCommentsView != null) {
            mArticleContent.removeView(mCommentsView);
            mCommentsView.destroy();
            mCommentsView = null;
        }

        // Resets per-article image state. A null mInlineImages forces refreshArticleText to choose
        // inline images again from the new list.
        mArticleImageList = mArticle.getImages();
        mInlineImages = null;
        mArticleHasExternalContinuation = false;

        updateTopImage(article, image);

        loadTopImage(maxWidth);

        // RSS posts with the byline setting off show a post-author card (name, date, avatar and
        // follow button) in place of the source block. Any channel access mode other than Free
        // starts loading paywall data.
        if (isRssPost()) {
            if (!appConfiguration.getReadingSettings().isArticleOnlineShowByLine()) {
                mSource.setVisibility(GONE);
                mPostAuthor.setVisibility(VISIBLE);
                mPostAuthorTitle.setText(mArticle.getSource().getCreatorName());
                mPostAuthorDate.setText(mArticle.getSource().getCreatedString());
                mPostAuthorAvatar.load(mArticle.getSource().getCreatorName(), mArticle.getSource().getIconUrl());
                initFollowButton(mArticle.getSource().getChannelId());
            }

            if (appConfiguration.getReadingSettings().getChannelFeedArticleAccessMode() != AppConfiguration.ChannelFeedAccessMode.Free) {
                subscribeOnBundlePaywallData(mArticle.getSource());
            }
        }

        // Only the first Continuation link becomes the read-more button; any later ones are
        // ignored.
        for (RelatedLink link : mArticle.getRelatedLinks()) {
            if (link.getRel() == RelatedLinkRelation.Continuation) {
                mArticleHasExternalContinuation = true;
                mReadmoreButton.setText(link.getText());
                mReadmoreButton.setOnClickListener(v -> openReadmoreIntent(link.getHref()));
                break;
            }
        }

        // Votes and comments exist only for issue articles. Online, not offline-available and
        // voting on gives the comment thread (when commenting is allowed) plus votes. Offline, not
        // offline-available and voting on gives votes only. Any other case hides the vote panel.
        if (mArticle.getIssue() == null) {
            findViewById(R.id.vote_root_view).setVisibility(GONE);
        } else {
            if (NetworkConnectionManager.isNetworkAvailable()
                    && !serviceReachability.isOfflineAvailable()
                    && appConfiguration.getFeatures().isVoteEnabled()) {

                if (this.mArticle.isCommentingEnabled()) {
                    createCommentsView(mService);
                    mArticleContent.addView(mCommentsView);
                    mCommentsView.showArticle(mService, mArticle, null);
                }

                createVotePresenter();
            } else if (!serviceReachability.isOfflineAvailable() && appConfiguration.getFeatures().isVoteEnabled()) {
                createVotePresenter();
            } else {
                findViewById(R.id.vote_root_view).setVisibility(GONE);
            }
        }

        // Headers, text and buttons are rebuilt in this order. The text build removes the top
        // image from mArticleImageList, and the gallery load further down relies on that.
        mScrollView.requestLayout();

        refreshArticleHeaders();
        refreshArticleText();
        updateButtonSection();

        // Precedence: an explicit translation passed in. Then, in TextView mode only, an
        // auto-translation set for the original language. Then, in TextView mode, a translation to
        // the article's current language when that differs from the original. Then a full-article
        // fetch for previews or when sign-in is needed. Otherwise the gallery loads (unless
        // paywalled) and the detail view is reported to analytics.
        TranslationLanguages.Translation autoArticleTranslation = translationController.getAutoTranslationRepository().getAutoTranslation(mArticle.mOriginalLanguageIso, AutoTranslationType.ARTICLE_DETAILS, provider);
        boolean isOriginalLanguage = Objects.equals(mArticle.mOriginalLanguageIso, mArticle.mLanguageIso);
        if (mCurrentTranslation != null) {
            translate(mCurrentTranslation);
        } else if (autoArticleTranslation != null && mMode == FlowMode.TextView) {
            translate(autoArticleTranslation);
        } else if (!isOriginalLanguage && mMode == FlowMode.TextView) {
            translate(new TranslationLanguages.Translation(
                    mArticle.mLanguageIso,
                    new Locale(mArticle.mLanguageIso).getDisplayName()));
        } else if (mArticle.isPreview() || isRequestSignIn()) {
            getFullArticle(false);
        } else {
            if (!needShowPaywallButton()) {
                mArticleImages.loadImages(mArticleImageList, mTopImage, mPdfController, maxWidth);
            }
            ServiceLocator.getInstance().getCustomAnalytics().articleDetailed(mArticle);
        }

        // Related stories are bound with width capped at MAX_WIDTH. Tapping one shows it, and its
        // context menu goes through longPress with zero coordinates and no similar-articles
        // option.
        if (appConfiguration.getReadingSettings().getShowSimilarArticle()) {
            mRelatedStoriesView.bind(mArticle.getRelatedArticles(), Math.min(maxWidth, MAX_WIDTH),
                    new RelatedStoriesView.Listener() {
                        @Override
                        public void showArticle(Article article) {
                            mListener.showArticle(article);
                        }

                        @Override
                        public void showContextMenu(Article article, View anchor) {
                            mListener.longPress(article, 0, 0, anchor, false);
                        }
                    });
        }

        // The stats row appears if either counter is enabled and nonzero. Each half is then hidden
        // on its own when its count is zero or its feature is off, and the separator goes with
        // either half. Example: comments enabled with 3 comments and similar articles off hides
        // the similar half and the separator, and shows 3 comments.
        if (appConfiguration.getFeatures().isCommentsEnabled() && mArticle.mCommentsCount != 0 ||
                appConfiguration.getReadingSettings().getShowSimilarArticle() && mArticle.mSimilarsCount != 0) {
            mStatsContainer.setVisibility(VISIBLE);
            mStatsSeparator.setVisibility(VISIBLE);
            mStatsSimilarParent.setVisibility(VISIBLE);
            mStatsCommentsParent.setVisibility(VISIBLE);

            if (mArticle.mSimilarsCount > 0 && appConfiguration.getReadingSettings().getShowSimilarArticle()) {
                mStatsSimilar.setText(getResources()
                        .getString(R.string.more_articles, mArticle.mSimilarsCount));
                mStatsSimilarParent.setOnClickListener(v -> mListener.showSimilar(mArticle));
            } else {
                mRelatedStoriesView.setVisibility(View.GONE);
                mStatsSimilar.setVisibility(View.GONE);
                mStatsSimilarParent.setVisibility(View.GONE);
                mStatsSeparator.setVisibility(View.GONE);
            }

            if (mArticle.mCommentsCount > 0 && appConfiguration.getFeatures().isCommentsEnabled()) {
                mStatsComments.setText(String.valueOf(mArticle.mCommentsCount));
                mStatsCommentsParent.setOnClickListener(v -> mListener.addCommentsView(mArticle));
            } else {
                mStatsCommentsParent.setVisibility(View.GONE);
                mStatsSeparator.setVisibility(View.GONE);
            }
        } else {
            mStatsContainer.setVisibility(View.GONE);
            mRelatedStoriesView.setVisibility(View.GONE);
        }

        // The badge starts Uninitialized for each article. TextView mode marks it as an
        // auto-translation badge, and a click opens the translated popup.
        setTranslationBadge(new Resource.Uninitialized<>());
        if (getMode() == FlowMode.TextView) {
            mTranslationBadgeView.setMode(TranslationBadgeView.Mode.AUTO_TRANSLATION);
        } else {
            mTranslationBadgeView.setMode(TranslationBadgeView.Mode.DEFAULT);
        }

        mTranslationBadgeView.setOnClickListener(v -> showTranslatedPopup(mTranslationBadgeView));
    }

    /**
     * Restores the article passed to showArticle, its image list and its top image, clears the
     * translation, and rebuilds the header and text. mInlineImages is nulled so inline images are
     * picked again from the original list.
     */
    public void showOriginal() {
        mTranslationDisclaimer.setVisibility(View.GONE);
        mArticleImageList = (mArticle = mOriginalArticle).getImages();
        mInlineImages = null;
        mTopImage = mOriginalTopImage;
        mCurrentTranslation = null;
        loadTopImage(getImageMaxWidth());
        refreshArticleHeaders();
        refreshArticleText();
        onShowOriginal();
    }

    /**
     * Empty hook for subclasses, called at the end of onArticleTranslated.
     */
    public void onTranslated() {

    }

    /**
     * Empty hook for subclasses, called at the end of showOriginal.
     */
    public void onShowOriginal() {

    }

    /**
     * Walks up the view tree: a measured width first, then a positive fixed layout width, then the
     * parent. Returns 0 for a null view or when nothing up to the root has a width. MATCH_PARENT
     * and WRAP_CONTENT are negative constants, so the width check skips them.
     */
    public int getParentWidth(View view) {
        if (view != null) {
            if (view.getWidth() > 0) {
                return view.getWidth();
            }
            if (view.getLayoutParams() != null && view.getLayoutParams().width > 0) {
                return view.getLayoutParams().width;
            }
            if (view.getParent() instanceof View) {
                return getParentWidth((View) view.getParent());
            }
        }
        return 0;
    }

    /**
     * A zero width means the size is not known yet, so the load is retried on the next
     * message-loop pass through post.
     */
    public void loadTopImage(int imageMaxWidth) {
        if (imageMaxWidth == 0) {
            post(this::reloadTopImageLoad);
            return;
        }
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        if (mTopImage != null && mTopImage.getRect() != null) {
            final Image image = mTopImage;
            // The height keeps the image's aspect ratio at the given width and is then capped at
            // 67% of the display height. Example: width 1080 and a rect of 800x600 give 810; on a
            // 2000-pixel display the cap is 1340, so 810 stays.
            int imageHeight = (int) (imageMaxWidth * 1.0f * image.getRect().height / mTopImage.getRect().width);
            imageHeight = (int) Math.min(imageHeight, metrics.heightPixels * 0.67f);
            mImage.setVisibility(View.VISIBLE);
            mImage.getLayoutParams().height = imageHeight;
            mImage.requestLayout();

            // A click opens the gallery at this image; for a video preview this listener is
            // replaced below with video playback.
            mImage.setOnClickListener(v -> onImageClick(image));

            // Video previews load as a bitmap, are scaled so the larger side fits the video's
            // larger dimension (or the view width when the video reports no size), and then get a
            // play button drawn on them.
            if (image instanceof VideoPreviewImage) {

                // A zero computed height would collapse the view, so it wraps the bitmap instead.
                if (imageHeight == 0) {
                    mImage.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }

                final Image image1 = image;

                Glide.with(getContext())
                        .asBitmap()
                        .load(ArticleImageLoaderFactory.create(mPdfController, image))
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                int size = Math.max(((VideoPreviewImage) image1).getArticleVideo().getWidth(),
                                        ((VideoPreviewImage) image1).getArticleVideo().getHeight());

                                if (size == 0) {
                                    size = imageMaxWidth;
                                }

                                bitmap = BitmapExtensionsKt.scaleBitmapAndKeepRatio(bitmap, size, size);
                                ArticleImageUtils.applyVideoPlayButton(bitmap);

                                mImage.setImageBitmap(bitmap);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });

                mImage.setOnClickListener(v -> onVideoClick(((VideoPreviewImage) image).getArticleVideo()));
            } else {
                Timber.w(imageMaxWidth + " / " + image.getRect().width + " > 1" + " && " + this.mPdfController + " == null");
                // Uses integer division: the sized request is made only when the view is at least
                // twice as wide as the image rect and there is no PDF controller. Example:
                // 1080/500 is 2, so the image loads at view width with the original as thumbnail;
                // 1080/600 is 1, so the original loads with a cross-fade.
                if ((imageMaxWidth / image.getRect().width) > 1 && mPdfController == null) {
                    Glide.with(mImage)
                            .load(ArticleImageLoaderFactory.create(mPdfController, image, imageMaxWidth))
                            .priority(Priority.IMMEDIATE)
                            .apply(RequestOptions.bitmapTransform(new TopCropTransformation()))
                            .thumbnail(Glide.with(mImage)
                                    .load(ArticleImageLoaderFactory.create(mPdfController, image))
                                    .apply(RequestOptions.bitmapTransform(new TopCropTransformation())))
                            .into(mImage);
                } else {
                    Glide.with(mImage)
                            .load(ArticleImageLoaderFactory.create(mPdfController, image))
                            .priority(Priority.IMMEDIATE)
                            .apply(RequestOptions.bitmapTransform(new TopCropTransformation()))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(mImage);
                }
            }
            updateCaption(image);
        } else {
            // With no top image or no rect, the image view is hidden and the title layout and
            // caption are updated for the missing image.
            mImage.setVisibility(View.GONE);
            updateTitlesVisibility();
            updateCaption(mTopImage);
        }
    }

    /**
     * Starts timing for the current reading-map frame; pair it with stopReadingMapAnalytics, which
     * ends the frame.
     */
    public void startReadingMapAnalytics() {
        mReadingMapHelper.startReadingMapPlayingTime();
    }

    public void stopReadingMapAnalytics() {
        mReadingMapHelper.finish();
    }

    /**
     * In popup mode the width is the popup dimension resource; otherwise it is the usable screen
     * width. Callers cap it with MAX_WIDTH where the text column is concerned.
     */
    public int getImageMaxWidth() {
        return isPopup()
                ? (int) getContext().getResources().getDimension(R.dimen.article_popup_width)
                : GlobalConfiguration.getAppUsableScreenSize(getContext()).x;
    }

    /**
     * Rebuilds the header from mArticle. Callers run it after every article change: show,
     * translate, full load and showing the original. Title and subtitle get search-token
     * highlighting.
     */
    @SuppressWarnings("deprecation")
    public void refreshArticleHeaders() {
        if (mArticle.getTitle() != null && mArticle.getTitle().getText() != null && !TextUtils.isEmpty(mArticle.getTitle().getText())) {
            refreshTitle();
        } else {
            mTitle.setVisibility(View.GONE);
            mTitleOnImage.setVisibility(View.GONE);
        }

        if (mArticle.getSubtitle() != null && mArticle.getSubtitle().getText() != null && !TextUtils.isEmpty(mArticle.getSubtitle().getText())) {
            Spannable spannable = createSpanHighlightingSearchTokensIfNeeded(mArticle.getSubtitle().getText());
            mSubTitle.setText(spannable);
            mSubTitle.setVisibility(View.VISIBLE);
        } else {
            mSubTitle.setVisibility(View.GONE);
        }

        // Default source-title margin. updateSourceTitle sets it to 0 when a masthead drawable
        // replaces the text.
        setSourceTitleMargin(GlobalConfiguration.getDimensionSize(22));

        boolean showByLine = appConfiguration.getReadingSettings().isArticleOnlineShowByLine();

        // The source block is hidden for non-issue articles unless the byline setting is on and a
        // source exists. In SmartFlow it is also hidden when the byline is empty. With a byline,
        // the date goes in its own view or on a new line under the byline; without one, only the
        // date shows.
        if (mArticle.getIssue() == null && (!showByLine || mArticle.getSource() == null)) {
            mSource.setVisibility(View.GONE);
        } else {
            if (!hasNonEmptyByline() && mMode == FlowMode.SmartFlow) {
                mSource.setVisibility(View.GONE);
            } else {
                if (mSource != null)
                    mSource.setVisibility(View.VISIBLE);

                if (mSourceByline != null) {
                    if (hasNonEmptyByline()) {
                        if (mSourceBylineDate != null) {
                            mSourceByline.setText(TextBlockUtilsKt.joinWithNewLine(mArticle.getByline()));
                            mSourceBylineDate.setText(getDate());
                        } else {
                            String byline = TextBlockUtilsKt.joinWithNewLine(mArticle.getByline()) + "\n" + getDate();
                            mSourceByline.setText(byline);
                        }
                        if (isExternalLinksEnabled()) {
                            PRLinkify.addLink(mSourceByline);
                        }
                    } else {
                        mSourceByline.setText(getDate());
                        if (mSourceBylineDate != null) {
                            mSourceBylineDate.setVisibility(View.GONE);
                        }
                    }
                }

                // The source title is refreshed only when the layout shows it and the source is
                // not already shown in the toolbar.
                if (!showSourceInToolbar() && mSourceTitle != null && mSourceTitle.getVisibility() == View.VISIBLE) {
                    updateSourceTitle();
                }
            }
        }

        // Tags are always handed to the panel, but the panel is hidden when the list is empty or
        // tags are disabled.
        if (mTagsPanel != null) {
            boolean emptyTagList = mArticle.getTags().isEmpty() || !appConfiguration.getReadingSettings().getTagsEnabled();
            mTagsPanel.setClickable(true);
            mTagsPanel.setListener(this::onTagClicked);
            mTagsPanel.setTags(mArticle.getTags());
            mTagsPanel.setVisibility(emptyTagList ? View.GONE : View.VISIBLE);
        }

        if (mArticle.getCopyright() == null || TextUtils.isEmpty(mArticle.getCopyright().getText())) {
            mCopyright.setVisibility(View.GONE);
        } else {
            mCopyright.setText(mArticle.getCopyright().getText());
            if (isExternalLinksEnabled()) {
                PRLinkify.addLink(mCopyright);
            }
        }
    }

    /**
     * Rebuilds the text column from scratch. Paywalled or sign-in-gated articles show only the
     * first demo block, optionally cut to a configured line count. Otherwise blocks are rendered
     * by role with inline ads, evenly spread inline images and video thumbnails. It also strips
     * the top image from the gallery list, so it must run before mArticleImages.loadImages.
     */
    public void refreshArticleText() {
        int maxWidth = getImageMaxWidth();
        maxWidth = Math.min(MAX_WIDTH, maxWidth);

        try {
            mText.removeAllViews();
            final int imageMaxWidth = maxWidth;
            boolean showPaywall = isRequestSignIn() || needShowPaywallButton();
            List<TextBlock> textBlocks = showPaywall ? mArticle.getDemoTextBlock()
                    : mArticle.getTextBlocks();

            if (mTopImage != null)
                removeTopImageFromArticleImages(mTopImage);

            mText.setListener(this::shareSelectedText);
            mText.setArticleViews(mTitle, mSubTitle, mSourceByline, mCopyright);

            // Only the first demo block is shown. A negative configured line count leaves it
            // unclamped.
            if (showPaywall) {
                TextView textView = createTextBlock(textBlocks.get(0));
                int paywallLinesAmount = appConfiguration.getOemParams().getAmountOfLinesForPaywallArticle();
                if (paywallLinesAmount >= 0) {
                    textView.setLines(paywallLinesAmount);
                }
                mText.addView(textView);
            } else {
                mAllInlineImages = new ArrayList<>();

                // An image qualifies as inline when its height scaled to the column width is under
                // 90% of the window height and it is not a thin strip (height above a quarter of
                // its width). Example: width 600, image 1200x800 scales to 400; with a 2000-pixel
                // window the limit is 1800, and 800 > 300, so it qualifies.
                if (mInlineImages == null && !mArticle.isPreview() && !showPaywall) {
                    int imageSize = mArticleImageList.size();
                    mInlineImages = new ArrayList<>(imageSize);
                    int imageMaxHeight = getImageMaxHeight();
                    float articleImageHeight;
                    double paragraphMaxHeight = imageMaxHeight * 0.9;

                    for (Image image : mArticleImageList) {
                        articleImageHeight = imageMaxWidth * 1.0f / image.getRect().width * image.getRect().height;

                        if (articleImageHeight < paragraphMaxHeight
                                && image.getRect().height > image.getRect().width * 0.25) {
                            mInlineImages.add(image);
                        }

                        // At most one image per gap between blocks: with 5 text blocks, selection
                        // stops after 4 images.
                        if (mInlineImages.size() == textBlocks.size() - 1) {
                            break;
                        }
                    }

                    // Chosen inline images leave the gallery list so they are not shown twice.
                    for (Image image : mInlineImages) {
                        mArticleImageList.remove(image);
                    }
                }

                if (mArticle.getAnnotation() != null
                        && !TextUtils.isEmpty(mArticle.getAnnotation().getText())) {
                    mText.addView(createAnnotation(mArticle.getAnnotation()));
                }

                // factor spreads the images evenly over the blocks. Example: 10 blocks and 4
                // images give factor 2, so images follow blocks 2, 4, 6 and 8; after block 10 the
                // position is 5, but all 4 images have been placed.
                float factor = 0;
                float current = 0;
                if (mInlineImages != null && mInlineImages.size() > 0) {
                    factor = textBlocks.size() * 1.0f / (mInlineImages.size() + 1);
                }

                int inlineImagesIndex = 0;
                for (int i = 0; i < textBlocks.size(); i++) {
                    TextBlock block = textBlocks.get(i);
                    // Roles: 1 annotation, 2 paragraph title, 3 HTML (WebView when it holds
                    // complex HTML, otherwise a plain TextView), anything else body text.
                    if (block.getRole() == 1 /*annotation*/) {
                        mText.addView(createAnnotation(block));
                    } else if (block.getRole() == 2 /*para title*/) {
                        mText.addView(createParaTitle(block));
                    } else if (block.getRole() == 3 /*html block*/ && block.containsComplexHtml()) {
                        mText.addView(createHtmlBlock(block));
                    } else if (block.getRole() == 3 /*html block*/) {
                        mText.addView(createSimpleHtmlBlock(block));
                    } else {
                        mText.addView(createTextBlock(block));
                    }

                    // Inline ads are looked up per block. An ad with inline position N goes right
                    // after the Nth block (1-based), wrapped with vertical padding. The banner
                    // callbacks passed here are no-ops.
                    List<AdItem.InlineBannerAdItem> inlineBanners = mAdsRepository.getInlineAdsIfExists(BannerPlacement.ARTICLE);
                    for (AdItem.InlineBannerAdItem inlineAd : inlineBanners) {
                        if (inlineAd != null && i == inlineAd.getInlinePosition() - 1) {
                            Context ctx = getContext();
                            FrameLayout frameLayout = new FrameLayout(ctx);

                            frameLayout.addView(advertisementViewBuilder.buildBanner(getContext(),
                                    inlineAd,
                                    (width, height) -> null,
                                    () -> null,
                                    () -> null,
                                    () -> null));

                            frameLayout.setPadding(0,
                                    GlobalConfiguration.getDimensionSize(15),
                                    0,
                                    GlobalConfiguration.getDimensionSize(15));

                            mText.addView(frameLayout);
                        }
                    }

                    // current counts the blocks placed so far, and current / factor truncated
                    // gives how many images should precede the next block. An image is added when
                    // that count exceeds the images already placed.
                    ++current;

                    if (mInlineImages != null && mInlineImages.size() > 0 && factor != 0) {
                        int pos = (int) (current / factor);

                        if (pos > inlineImagesIndex && inlineImagesIndex < mInlineImages.size()) {
                            Image image = mInlineImages.get(inlineImagesIndex++);
                            ViewGroup layout = (ViewGroup) LayoutInflater.from(getThemedContext(mText.getContext()))
                                    .inflate(R.layout.article_flow_layout_text_image, mText, false);
                            ImageView imageView = (ImageView) layout.findViewById(R.id.image);

                            // The inline image height keeps the aspect ratio at the column width;
                            // with no known width, the view fills the parent and wraps its
                            // content.
                            if (imageMaxWidth > 0) {
                                int width = imageMaxWidth;
                                int height = (int) (width * 1.0f / image.getRect().width * image.getRect().height);
                                imageView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                            } else {
                                imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                            }

                            layout.setOnClickListener(v -> onImageClick(image));
                            TextView imageTitle = (TextView) layout.findViewById(R.id.image_title);
                            if (imageTitle != null && image.getCaption() != null && !TextUtils.isEmpty(image.getCaption().getText())) {
                                imageTitle.setText(image.getCaption().getText());
                                imageTitle.setVisibility(View.VISIBLE);
                            }

                            if (ServiceLocator.getInstance().getAppConfiguration().getFeatures().getHyphenationDisabled()) {
                                imageTitle.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
                            }

                            // Inline images load through the online loader at the column width,
                            // unlike the top image, which can go through the PDF controller.
                            Glide.with(imageView)
                                    .load(ArticleImageLoaderFactory.createOnlineLoader(image, imageMaxWidth))
                                    .into(imageView);

                            mAllInlineImages.add(imageView);

                            mText.addView(layout);
                        }
                    }
                }

                // Every article video except the one already shown as the top image gets a
                // thumbnail after the text. It is sized from the video's aspect ratio when both
                // dimensions are known, and otherwise fills the width and wraps the content.
                if (mArticle.getArticleVideos() != null) {
                    for (final ArticleVideo articleVideo : mArticle.getArticleVideos()) {
                        if (!(mTopImage instanceof VideoPreviewImage
                                && ((VideoPreviewImage) mTopImage).getArticleVideo().equals(articleVideo))) {
                            mInlineVideoImages = new LinkedList<>();

                            ViewGroup video = (ViewGroup) LayoutInflater.from(getContext())
                                    .inflate(R.layout.article_flow_layout_text_image, mText, false);
                            ImageView imageView = (ImageView) video.findViewById(R.id.image);

                            if (imageMaxWidth > 0 && articleVideo.getHeight() > 0 && articleVideo.getWidth() > 0) {
                                int width = imageMaxWidth;
                                int height = (int) (width * 1.0f / articleVideo.getWidth() * articleVideo.getHeight());
                                imageView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                            } else {
                                imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                            }

                            mInlineVideoImages.add(imageView);
                            mAllInlineImages.add(imageView);

                            video.setOnClickListener(v -> onVideoClick(articleVideo));

                            Glide.with(getContext())
                                    .asBitmap()
                                    .load(articleVideo.getThumbnailUrl())
                                    .into(new CustomTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                            // When the video reports no size, the bitmap is scaled
                                            // to the column width, or to the larger screen
                                            // dimension when the width is unknown, before the play
                                            // button is drawn.
                                            Point size = GlobalConfiguration.getAppUsableScreenSize(getContext());

                                            int s = Math.max(
                                                    articleVideo.getWidth(),
                                                    articleVideo.getHeight());

                                            if (s == 0) {
                                                s = Math.max(imageMaxWidth == 0 ? size.x : imageMaxWidth,
                                                        imageMaxWidth == 0 ? size.y : imageMaxWidth);
                                            }

                                            bitmap = BitmapExtensionsKt.scaleBitmapAndKeepRatio(bitmap, s, s);
                                            ArticleImageUtils.applyVideoPlayButton(bitmap);
                                            imageView.setImageBitmap(bitmap);
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {
                                        }
                                    });

                            mText.addView(video);
                        }
                    }
                }
            }
        } catch (IOException e) {
            Timber.e(e);
        }
    }

    /**
     * Called by ArticleText with the selected text. The selection is cleared first, then the text
     * is shared through the sharing repository together with the article and its issue.
     */
    private void shareSelectedText(String text) {
        mText.clearSelection();
        SharingRepository sharingRepository = ServiceLocator.getInstance().getSharingRepository();
        Activity activity = NavigationController.getActivity(getContext());
        sharingRepository.share(activity, mService, mArticle, mArticle.getIssue(), text);
    }

    /**
     * Annotation blocks get the annotation font, a background drawable, a left padding and side
     * and bottom margins of getDimensionSize(16), and search-token highlighting.
     */
    private TextView createAnnotation(TextBlock block) {
        TextView annotation = new TextView(mText.getContext(), null, 0);

        ArticleFontSizeManager.INSTANCE.setAnnotationAppearance(annotation);

        annotation.setText(createSpanHighlightingSearchTokensIfNeeded(block.getText()));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int dimen = GlobalConfiguration.getDimensionSize(16);
        params.setMargins(dimen, 0, dimen, dimen);
        annotation.setLayoutParams(params);
        annotation.setBackgroundResource(R.drawable.annotation_background);
        annotation.setPadding(GlobalConfiguration.getDimensionSize(16), 0, 0, 0);
        annotation.setTextColor(getContext().getColor(R.color.colorOnSecondary));

        return annotation;
    }

    /**
     * The top padding of 20 is passed as raw pixels, while the sides and bottom use
     * getDimensionSize(16).
     */
    private TextView createParaTitle(TextBlock block) {
        TextView paraTitle = new TextView(mText.getContext(), null, 0);

        ArticleFontSizeManager.INSTANCE.setParatitleAppearance(paraTitle);

        paraTitle.setText(createSpanHighlightingSearchTokensIfNeeded(block.getText()));
        final int padding = GlobalConfiguration.getDimensionSize(16);
        paraTitle.setPadding(padding, 20, padding, padding);
        paraTitle.setTextColor(getContext().getColor(R.color.colorOnSecondary));

        return paraTitle;
    }

    /**
     * Simple HTML blocks are parsed with Html.fromHtml into a plain TextView, without the reader
     * font appearance or link handling.
     */
    private TextView createSimpleHtmlBlock(TextBlock block) {
        String html = block.getHtml();
        TextView textView = new TextView(getContext());

        final int padding = GlobalConfiguration.getDimensionSize(16);
        textView.setPadding(padding, 0, padding, padding);
        textView.setTextColor(getContext().getColor(R.color.colorOnSecondary));
        textView.setText(Html.fromHtml(html));
        return textView;
    }

    /**
     * Complex HTML goes into a WebView with JavaScript and DOM storage on and the reader's font
     * size as the default size.
     */
    private WebView createHtmlBlock(TextBlock block) {
        WebView webView = new WebView(getContext());
        String html = block.getHtml();

        // Before layout the content width is 0, so the real screen width is used. A margin of
        // getDimensionSize(20) per side is then subtracted before iframe widths are set.
        int availableWidth = mArticleContent.getWidth();

        if (availableWidth == 0) {
            availableWidth = GlobalConfiguration.getRealScreenWidth(getContext());
        }

        availableWidth = availableWidth - GlobalConfiguration.getDimensionSize(20) * 2;

        // Each navigation inside the block is cancelled and opened in the external web viewer
        // instead.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                getPageController().launchExternalWebViewer(NavigationController.getActivity(getContext()), request.getUrl().toString());
                return true;
            }
        });

        // The wide viewport is used only when the HTML allows a ratio to be calculated; overview
        // mode then fits the page to the view.
        webView.getSettings().setUseWideViewPort(HtmlUtilsKt.canCalculateRatio(html));
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultFontSize(ArticleFontSizeManager.INSTANCE.getDetailsFontSize());

        // The fragment is wrapped into a full document and loaded against an https base URL on the
        // app's deeplink host, so relative URLs in it resolve there.
        html = "<html><body>" + HtmlUtilsKt.setIframeWidthToPercentage(html, availableWidth) + "</body></html>";
        webView.loadDataWithBaseURL("https://" + getContext().getString(R.string.deeplink_host), html, "text/html", "UTF-8", null);

        return webView;
    }


    /**
     * Body text view with the reader's font settings. The shown text is parsed from the block's
     * text as HTML. With external links enabled, links are detected and made tappable through
     * LinkMovementMethod.
     */
    private TextView createTextBlock(TextBlock block) {
        TextView textView = new TextView(getThemedContext(mText.getContext()), null, 0);

        if (ServiceLocator.getInstance().getAppConfiguration().getFeatures().getHyphenationDisabled()) {
            textView.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
        }

        ArticleFontSizeManager.INSTANCE.setTextAppearance(textView);
        Spannable spannable = createSpanHighlightingSearchTokensIfNeeded(block.getText());

        for (TextBlock.Markup markup : block.getMarkups()) {
            switch (markup.getType()) {
                case BOLD:
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), markup.getStart(), markup.getEnd(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
                case ITALIC:
                    spannable.setSpan(new StyleSpan(Typeface.ITALIC), markup.getStart(), markup.getEnd(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
                case LINK:
                    spannable.setSpan(new URLSpan(markup.getUrl()), markup.getStart(), markup.getEnd(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
            }
        }

        textView.setText(Html.fromHtml(block.getText()));

        if (isExternalLinksEnabled()) {
            PRLinkify.addLink(textView);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        final int padding = GlobalConfiguration.getDimensionSize(16);
        textView.setPadding(padding, 0, padding, padding);
        textView.setTextColor(getContext().getColor(R.color.colorOnSecondary));

        return textView;
    }

    /**
     * The same highlighted title goes to both the regular and the on-image title; a missing title
     * becomes empty text.
     */
    public void refreshTitle() {
        String titleText = mArticle.getTitle() != null ? mArticle.getTitle().getText() : "";
        Spannable spannable = createSpanHighlightingSearchTokensIfNeeded(titleText);
        mTitle.setText(spannable);
        mTitleOnImage.setText(spannable);
        updateTitlesVisibility();
    }

    /**
     * Height of the hosting activity's visible window frame, falling back to the display height
     * when that frame is empty. refreshArticleText takes 90% of it as the limit for inline images.
     */
    private int getImageMaxHeight() {
        Rect rect = new Rect();
        NavigationController.getActivity(getContext())
                .getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        int maxHeight = rect.height();

        maxHeight = (maxHeight == 0) ? getResources().getDisplayMetrics().heightPixels : maxHeight;

        return maxHeight;
    }

    /**
     * Rebuilds the whole view from current state, keeping the current translation and scrolling to
     * the top.
     */
    @Override
    public void updateView() {
        showArticle(mArticle, mService, mImageUrl, mTopImage, mMode, mCurrentTranslation, null, true);
    }

    @Override
    public void scrollToTop() {
        mScrollView.scrollTo(0, 0);
    }

    public void setMode(FlowMode mode) {
        mMode = mode;
    }

    public void setNewspaperMode(boolean newspaperMode) {
        mNewspaperMode = newspaperMode;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setExplicitHashtag(String hashtag) {
        mExplicitHashtag = hashtag;
    }

    /**
     * The section label shows when sections are enabled (or the newspaper-only setting in
     * newspaper mode). It uses the display section title, else the explicit hashtag, else the
     * first collection name in iteration order. An optional # prefix is added, and visibility
     * copies the matching title view, so a hidden title hides its hashtag.
     */
    private void updateHashTag() {

        String hashtag = null;

        if ((appConfiguration.getReadingSettings().getShowSectionForNewspapers() && mNewspaperMode)
                || appConfiguration.getReadingSettings().getShowSection()) {
            if (mArticle.getDisplaySection() != null) {
                hashtag = mArticle.getDisplaySection().getTitle();
            } else {
                hashtag = mExplicitHashtag;
                if (hashtag == null && mArticle.mCollectionNames != null && !mArticle.mCollectionNames.isEmpty()) {
                    hashtag = (String) mArticle.mCollectionNames.toArray()[0];
                }
            }
        }

        if (hashtag != null) {
            String ht = appConfiguration.getReadingSettings().isArticleHashsymbolInHashtagEnabled() ? "#" : "";
            hashtag = ht + hashtag;
            mHashtag.setText(hashtag);
            mHashtagOnImage.setText(hashtag);
            mHashtag.setVisibility(mTitle.getVisibility());
            mHashtagOnImage.setVisibility(mTitleOnImage.getVisibility());
        } else {
            mHashtag.setVisibility(View.GONE);
            mHashtagOnImage.setVisibility(View.GONE);
        }
    }

    /**
     * Always uses the soft tint and the title below the image: the on-image title and the toolbar
     * tint are hidden. The hashtag is updated after the title visibility is set because it copies
     * that visibility.
     */
    public void updateTitlesVisibility() {
        setImageTint(TINT_SOFT);
        mImageToolbarTint.setVisibility(View.GONE);

        mTitle.setVisibility(View.VISIBLE);

        mTitleOnImage.setVisibility(View.GONE);

        updateHashTag();

        extendParentToFillScreen();
    }

    /**
     * The parent must be a FrameLayout or the cast fails. Its layout params are set to fill both
     * ways without a requestLayout call, so the change takes effect on the next layout pass.
     */
    private void extendParentToFillScreen() {
        final ViewGroup.LayoutParams layoutParams = ((FrameLayout) getParent()).getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    private void setSourceTitleMargin(int topMarginInPixel) {
        if (mSourceTitle != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSourceTitle.getLayoutParams();
            params.topMargin = topMarginInPixel;
            mSourceTitle.setLayoutParams(params);
        }
    }


    /**
     * Tints the top image by drawing the colour's alpha-black over it.
     */
    private void setImageTint(ColorDrawable drawable) {
        mImage.setColorFilter(new PorterDuffColorFilter(drawable.getColor(), PorterDuff.Mode.SRC_OVER));
    }


    /**
     * The bitmap is as wide as the content and as tall as the scroll viewport, so only the top
     * viewport-height of the content is drawn. Both views must be laid out, since a zero width or
     * height makes createBitmap throw.
     */
    @NonNull
    public Bitmap takeContentSnapshot() {
        Bitmap snapshot = Bitmap.createBitmap(mArticleContent.getWidth(),
                mScrollView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(snapshot);
        mArticleContent.draw(canvas);
        return snapshot;
    }

    /**
     * Subscriptions added here go into the same container as the constructor's. Font-setting
     * changes arrive only through this path and are routed to updateFontSize through LiveData.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        mCompositeSubscription.add(RxBus.getDefault().observerFor(UserFollowedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userFollowedEventMutableLiveData::postValue));

        mCompositeSubscription.add(RxBus.getDefault().observerFor(ServiceAdded.class)
                .filter(ArticleDetailsView::isPrimaryServiceAttachedInternal)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ArticleDetailsView.this::onServiceAddedWhenAttached));

        mCompositeSubscription.add(RxBus.getDefault().observerFor(ArticleFontSizeManager.FontSettingChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fontSettingChangedEventMutableLiveData::postValue));
    }

    /**
     * Records the last touch position and clears any text selection when a new touch starts. The
     * return value is left to the superclass, so this override does not itself intercept.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        mLastTouchX = (int) e.getX();
        mLastTouchY = (int) e.getY();

        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            mText.clearSelection();
        }

        return super.onInterceptTouchEvent(e);
    }

    /**
     * Each event reaches the tap listener before normal dispatch, so taps and double taps are seen
     * even when a child consumes them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mTouchListener.onTouch(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Disposes all Rx work, releases the vote and comment views, ends the reading-map frame,
     * clears gallery and video thumbnail images and the pending order. CompositeDisposable.clear
     * leaves the containers usable, so the view could subscribe again.
     */
    public void destroy() {
        mFullArticleSubscription.clear();
        mTranslateSubscription.clear();
        mCompositeSubscription.clear();

        mBundlePaywallDataDisposable.clear();

        if (mVotePresenter != null) {
            mVotePresenter.destroy();
        }

        if (mCommentsView != null) {
            mCommentsView.destroy();
        }

        mReadingMapHelper.finish();

        mArticleImages.clear();

        if (mInlineVideoImages != null) {
            for (ImageView item : mInlineVideoImages) {
                PRLibraryGlideModule.clear(getContext(), item);
            }
        }

        if (orderHelper != null) {
            orderHelper.clear();
        }
    }

    public void dismissUp() {
        if (mListener != null) {
            mListener.dismissUp();
        }
    }

    public void dismissDown() {
        if (mListener != null) {
            mListener.dismissDown();
        }
    }

    /**
     * Uses the content child's measured height when it is available; otherwise returns the deepest
     * scroll depth recorded so far.
     */
    public int getReadingMapMaxScroll() {
        int scrollY = mReadingMapMaxScroll;

        ViewGroup viewGroup = (ViewGroup) mScrollView;
        View firstChild = null;
        if (viewGroup.getChildCount() > 0) {
            firstChild = viewGroup.getChildAt(0);
        }

        if (firstChild != null && firstChild.getHeight() > 0) {
            scrollY = firstChild.getHeight();
        }

        return scrollY;
    }

    public void readingStatStartStop(boolean isStart) {
        mReadingMapHelper.readingStatStartStop(isStart);
    }

    public FlowMode getMode() {
        return mMode;
    }

    /**
     * Wires scrolling to the toolbar coordinator. The coordinator is told whether a top image with
     * a rect exists and the current scroll position; after it colours the toolbar, updateTitle
     * chooses between masthead and text. Overscroll past either end dismisses the article, and the
     * drag moves both toolbars.
     */
    public void setupCoordinator(Toolbar toolbar) {
        final ToolbarCoordinator coordinator = new ArticleDetailsViewToolbarCoordinator(toolbar,
                mTopImage != null && mTopImage.getRect() != null, mScrollView.getScrollY(), new LinkedList<View>() {
        }) {
            @Override
            public int getMarginTop() {
                return 0;
            }

            @Override
            public void onPostColorizeToolbar(boolean hasImageToTop) {
                ArticleDetailsView.this.updateTitle(hasImageToTop);
            }
        };

        if (mScrollView instanceof ParallaxOverScrollView) {
            ParallaxOverScrollView parallaxOverScrollView =
                    (ParallaxOverScrollView) this.mScrollView;
            parallaxOverScrollView.setListener(new ParallaxOverScrollView.ParallaxListener() {
                @Override
                public void onOverScrollUpdate(float delta) {
                    mToolbar.setTranslationY(delta);
                    mBottomToolbar.setTranslationY(delta);
                }

                @Override
                public void overScrollUp() {
                    dismissUp();
                }

                @Override
                public void overScrollDown() {
                    dismissDown();
                }

                @Override
                public void onScrollChanged(int dirty, int delta) {
                    // Parallax: the top image moves down by half the scroll distance and never
                    // above its origin.
                    mImage.setTranslationY(Math.max(0, delta / 2));
                    mReadingMapMaxScroll = Math.max(mReadingMapMaxScroll, parallaxOverScrollView.getHeight() + delta);
                    if (!GlobalConfiguration.isTablet()) {
                        coordinator.onScrolled(delta, dirty);
                        // The bottom counts as reached only when viewport bottom equals content
                        // height exactly. On tablets the coordinator is not driven at all.
                        if (parallaxOverScrollView.getHeight() + delta == parallaxOverScrollView.getChildAt(0).getHeight()) {
                            coordinator.onBottomReached();
                        }
                    }
                }
            });
        } else if (mScrollView instanceof ParallaxScrollView) {
            ParallaxScrollView parallaxScrollView =
                    (ParallaxScrollView) mScrollView;
            parallaxScrollView.setListener((dy, delta) -> onCoordinatorScrolled(parallaxScrollView, coordinator, dy, delta));
        }
    }

    /**
     * Same handling as the overscroll listener's onScrollChanged, for the plain parallax scroll
     * view used in popup mode.
     */
    private void onCoordinatorScrolled(ParallaxScrollView scrollView, ToolbarCoordinator coordinator, int dy, int delta) {
        mImage.setTranslationY(Math.max(0, delta / 2));

        mReadingMapMaxScroll = Math.max(mReadingMapMaxScroll, scrollView.getHeight() + delta);

        if (!GlobalConfiguration.isTablet()) {
            coordinator.onScrolled(delta, dy);
            if (scrollView.getHeight() + delta == scrollView.getChildAt(0).getHeight()) {
                coordinator.onBottomReached();
            }
        }
    }

    /**
     * For issue articles, a downloaded masthead file is preferred (white in dark mode, colour in
     * light mode). It is decoded and shown as the title drawable only when the toolbar has an
     * image on top, and decode errors are logged. Otherwise a remote masthead URL of the matching
     * colour is chosen. Non-issue articles use their title, or the creator name when the source
     * belongs in the toolbar.
     */
    public void updateTitle(boolean hasImageToTop) {
        boolean isDarkMode = ContextExtKt.isDarkMode(getContext());
        String text = null;
        String imageUrl = null;
        if (mArticle != null) {
            if (mArticle.getIssue() != null) {
                if (mArticle.getIssue().getMyLibraryItem() != null
                        && mArticle.getIssue().getMyLibraryItem().getWhiteMastHeadFile().exists()
                        && isDarkMode) {
                    try {
                        if (hasImageToTop) {
                            Bitmap bitmap = BitmapFactory.decodeFile(mArticle.getIssue().getMyLibraryItem()
                                    .getWhiteMastHeadFile().getAbsolutePath());

                            if (mArticleTitleImg != null){
                                mArticleTitleImg.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(mArticleTitle.getResources(), bitmap), null, null, null);
                            } else {
                                mArticleTitle.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(mArticleTitle.getResources(), bitmap), null, null, null);
                            }
                            // The masthead replaces the text, and the early return skips the
                            // fallback to plain text below.
                            mArticleTitle.setText("");

                            return;
                        }
                    } catch (Throwable e) {
                        Timber.e(e);
                    }
                } else if (mArticle.getIssue().getMyLibraryItem() != null
                        && mArticle.getIssue().getMyLibraryItem().getColorMastHeadFile().exists()
                        && !isDarkMode) {
                    try {
                        if (hasImageToTop) {
                            Bitmap bitmap = BitmapFactory.decodeFile(mArticle.getIssue().getMyLibraryItem()
                                    .getColorMastHeadFile().getAbsolutePath());

                            if (mArticleTitleImg != null){
                                mArticleTitleImg.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(mArticleTitle.getResources(), bitmap), null, null, null);
                            } else {
                                mArticleTitle.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(mArticleTitle.getResources(), bitmap), null, null, null);
                            }

                            mArticleTitle.setText("");
                            return;
                        }
                    } catch (Throwable e) {
                        Timber.e(e);
                    }
                } else if (mArticle.getIssue().hasWhiteMasthead() && isDarkMode) {
                    imageUrl = mArticle.getIssue().getWhiteMasthead(GlobalConfiguration.getDimensionSize(24));
                } else if (mArticle.getIssue().hasColorMasthead() && !isDarkMode) {
                    imageUrl = mArticle.getIssue().getColorMasthead(GlobalConfiguration.getDimensionSize(24));
                }

                // The issue title wins over the article title. It is used when no masthead image
                // is shown, for example when no image is on top.
                text = mArticle.getIssue().getTitle() != null ? mArticle.getIssue().getTitle() :
                        mArticle.getTitle() != null ? mArticle.getTitle().getText() : null;

            } else if (mArticle.getTitle() != null) {
                text = mArticle.getTitle().getText();
            } else if (showSourceInToolbar()) {
                text = mArticle.getSource().getCreatorName();
            }
        }

        // Final choice: remote masthead, then the preloaded app logo, then plain text with any
        // previous drawable removed. The first two apply only when an image is on top.
        if (imageUrl != null && hasImageToTop) {
            Glide.with(mArticleTitle.getContext())
                    .asBitmap()
                    .load(imageUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            if (mArticleTitleImg != null){
                                mArticleTitleImg.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(mArticleTitle.getResources(), bitmap), null, null, null);
                            } else {
                                mArticleTitle.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(mArticleTitle.getResources(), bitmap), null, null, null);
                            }
                            mArticleTitle.setText("");
                        }
                    });
        } else if (showPreloadedMasthead() && hasImageToTop) {
            setToolbarAppLogo();
        } else {
            if (mArticleTitleImg != null){
                mArticleTitleImg.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                mArticleTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            mArticleTitle.setText(text);
        }
    }

    /**
     * Reapplies font settings to the header, byline and post-author views, then to each text
     * block. Text views get the body appearance, and WebViews get the new default font size.
     */
    public void updateFontSize() {
        ArticleFontSizeManager.INSTANCE.setAppearance(mTitle, mSubTitle, null, null);
        ArticleFontSizeManager.INSTANCE.setTitleOnImageAppearance(mTitleOnImage);

        ArticleFontSizeManager.INSTANCE.setAuthorAppearance(mCopyright);
        ArticleFontSizeManager.INSTANCE.setAuthorAppearance(mPostAuthorTitle);
        ArticleFontSizeManager.INSTANCE.setAuthorAppearance(mPostAuthorDate);

        if (mSourceByline != null) {
            ArticleFontSizeManager.INSTANCE.setAuthorAppearance(mSourceByline);
        }

        for (int i = 0; i < mText.getChildCount(); i++) {
            View child = mText.getChildAt(i);
            if (child instanceof TextView) {
                ArticleFontSizeManager.INSTANCE.setAppearance(null, null, null, (TextView) child);
            } else if (child instanceof WebView) {
                WebView webView = (WebView) child;
                webView.getSettings().setDefaultFontSize(ArticleFontSizeManager.INSTANCE.getDetailsFontSize());
            }
        }
    }

    /**
     * Rebinds related stories with the current width, or hides the strip when similar articles are
     * disabled.
     */
    public void updateRelatedStoriesView() {
        if (appConfiguration.getReadingSettings().getShowSimilarArticle()) {
            int maxWidth = getImageMaxWidth();
            mRelatedStoriesView.bind(mArticle.getRelatedArticles(), Math.min(maxWidth, MAX_WIDTH),
                    new RelatedStoriesView.Listener() {
                        @Override
                        public void showArticle(Article article) {
                            mListener.showArticle(article);
                        }

                        @Override
                        public void showContextMenu(Article article, View anchor) {
                            mListener.longPress(article, 0, 0, anchor, false);
                        }
                    });
        } else {
            mRelatedStoriesView.setVisibility(View.GONE);
        }
    }

    /**
     * Asking for the original article's own language restores the original instead of requesting a
     * translation; preview originals always go to the server. Otherwise the badge shows the cached
     * success or a loading state, any earlier translation request is cancelled, and the translated
     * article is fetched for the current long article id.
     */
    @Override
    public void translate(TranslationLanguages.Translation translation) {
        if (mOriginalArticle != null && !mOriginalArticle.isPreview() && mOriginalArticle.getLanguageIso().equals(translation.getName2ISO())) {
            showOriginal();
            mListener.showTranslationBadge(new Resource.Uninitialized<>(), mArticle);
        } else {
            // The cache key pairs the displayed article's long id with the target ISO code,
            // matching the key stored when the translation finishes.
            final Pair<String, String> key = new Pair<>(mArticle.getLongArticleId(), translation.getName2ISO());
            Resource<Boolean> translationState = mTranslationBadgeStateCache.get(key);

            if (translationState != null && translationState.data()) {
                mListener.showTranslationBadge(translationState, mArticle);
            } else {
                mListener.showTranslationBadge(new Resource.Loading<>(), mArticle);
            }

            mCurrentTranslation = translation;
            mTranslateSubscription.clear();
            mTranslateSubscription.add(ArticleService.getTranslatedArticle(mService,
                    String.valueOf(mArticle.getLongArticleId()),
                    translation.getName2ISO())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(article -> onArticleTranslated(translation, article),
                            throwable -> onTranslationFailed(translation, throwable)));
        }
    }

    /**
     * Replaces mArticle with the translated article but keeps the original language code from the
     * article it replaces. Images are matched back to local ones so that the rect and layout data
     * survive. Finally the page is rebuilt, the disclaimer text is updated, and the success is
     * cached.
     */
    private void onArticleTranslated(TranslationLanguages.Translation translation, Article article) {
        article.mOriginalLanguageIso = mArticle.getOriginalLanguageIso();
        mArticle = article;
        ArrayList<Image> images = new ArrayList<>();
        // The top image is matched by id and reloaded as a translated copy. Inline images are
        // matched by source URL, ignoring case, and replaced by translated copies.
        for (Image image : mArticle.getImages()) {
            if (mTopImage != null && image.getId() == mTopImage.getId()) {
                mTopImage = new Image(mTopImage).translate(image);
                loadTopImage(getImageMaxWidth());
            }
            if (mInlineImages != null) {
                for (Image inlineImage : mInlineImages) {
                    if (Extensions.areEqualIgnoreCase(inlineImage.getSrcUrl(), image.getSrcUrl())) {
                        images.add(new Image(inlineImage).translate(image));
                    }
                }
            }
        }
        // With no URL match, images are paired by position when both lists are the same length;
        // otherwise the translated images are used as delivered. Example: 3 inline images and 3
        // translated images pair index by index.
        if (images.isEmpty()) {
            if (mInlineImages != null && mArticle.getImages().size() == mInlineImages.size()) {
                for (int i = 0; i < mArticle.getImages().size(); i++) {
                    Image image = mArticle.getImages().get(i);
                    images.add(new Image(mInlineImages.get(i)).translate(image));
                }
            } else {
                images.addAll(mArticle.getImages());
            }
        }
        mArticle.setImages(images);
        mArticleImageList = mArticle.getImages();
        // Nulling the inline list makes refreshArticleText choose inline images again from the
        // translated list.
        mInlineImages = null;
        refreshArticleHeaders();
        refreshArticleText();
        mArticleImages.loadImages(mArticleImageList, mTopImage, mPdfController, getImageMaxWidth());
        updateButtonSection();
        if (mTopImage != null) {
            images.add(0, mTopImage);
        }
        String translatedInto = getContext().getString(R.string.translated_into,
                new Locale(translation.getName2ISO()).getDisplayLanguage(Locale.getDefault()));
        ((TextView) findViewById(R.id.tv_translated_into)).setText(translatedInto);
        onTranslated();
        Resource.Loaded<Boolean> loaded = new Resource.Loaded<>(Boolean.TRUE, false);
        mListener.showTranslationBadge(loaded, mArticle);
        mTranslationBadgeStateCache.put(new Pair<>(mArticle.getLongArticleId(), translation.getName2ISO()), loaded);
    }

    /**
     * A failure caches a false result for this article and language, updates the badge, and shows
     * a connection error dialog with the exception's message.
     */
    private void onTranslationFailed(TranslationLanguages.Translation translation, Throwable throwable) {
        Resource.Loaded<Boolean> loaded = new Resource.Loaded<>(Boolean.FALSE, false);
        mListener.showTranslationBadge(loaded, mArticle);
        mTranslationBadgeStateCache.put(new Pair<>(mArticle.getLongArticleId(), translation.getName2ISO()), loaded);
        getUserNotification().createAlertDialog(
                getContext(),
                getContext().getResources().getString(R.string.error_connection),
                throwable.getMessage()
        ).show();
    }

    /**
     * Resolves a theme attribute of the current context to its raw data value, which for a colour
     * attribute is the colour.
     */
    private int resolveColor(int resource) {
        TypedValue typedValue = new TypedValue();
        Context context = getContext();
        Resources.Theme currentTheme = context.getTheme();
        currentTheme.resolveAttribute(resource, typedValue, true);
        return typedValue.data;
    }

    /**
     * Issue articles use the issue date and other articles use the source's creation date, both in
     * the date_format_2 pattern and the default locale.
     */
    private String getDate() {
        String formatString = getResources().getString(R.string.date_format_2);
        return mArticle.getIssue() != null ?
                mArticle.getIssue().getDateString(formatString, Locale.getDefault())
                : mArticle.getSource().getCreatedString(formatString, Locale.getDefault());
    }

    private void setService(Service service) {
        mService = service;
    }

    /**
     * Bus filter: only primary services pass. The attached-window variant below applies the same
     * rule.
     */
    private static boolean isPrimaryServiceInternal(ServiceAdded serviceAdded) throws Exception {
        return serviceAdded.getService().isPrimary();
    }

    private static boolean isPrimaryServiceAttachedInternal(ServiceAdded serviceAdded) throws Exception {
        return serviceAdded.getService().isPrimary();
    }

    /**
     * Marks the load as running and updates the buttons (progress) before cancelling any earlier
     * full-article request. On success the full data is merged into mArticle and the page is
     * rebuilt. On failure the buttons are updated and a toast is shown, except for
     * IssueBuyingRequiredException, where the paywall button covers it.
     */
    public void getFullArticle(final boolean isRequestAuthorization) {
        mIsFullArticleLoading = true;
        updateButtonSection();
        mFullArticleSubscription.clear();
        mFullArticleSubscription.add(ArticleService.getArticle(mService,
                String.valueOf(mArticle.getLongArticleId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(article -> {
                    mIsFullArticleLoading = false;
                    // fillWith merges into the existing mArticle, so references to it held
                    // elsewhere stay valid.
                    mArticle.fillWith(article);

                    updateTopImage(mArticle, mTopImage);
                    loadTopImage(getImageMaxWidth());
                    refreshArticleHeaders();
                    refreshArticleText();
                    if (mVotePresenter != null) {
                        mVotePresenter.updateView();
                    }
                    // The gallery loads when no paywall is needed, or when this load follows a
                    // completed purchase (isRequestAuthorization is true from
                    // handlePaywallAccess).
                    if (!needShowPaywallButton() || isRequestAuthorization) {
                        mArticleImages.loadImages(mArticleImageList, mTopImage, mPdfController, getImageMaxWidth());
                    }

                    ServiceLocator.getInstance().getCustomAnalytics().articleDetailed(article);

                    mListener.onFullLoaded(mArticle);
                    updateButtonSection();
                }, throwable -> {
                    mIsFullArticleLoading = false;
                    updateButtonSection();
                    if (!(throwable instanceof IssueBuyingRequiredException)) {
                        Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }));
    }

    private boolean isExternalLinksEnabled() {
        return appConfiguration.getFeatures().isReaderExternalLinksEnable();
    }

    private RouterFragment getDialogRouter() {
        return NavigationController.getDialogRouter(getContext());
    }

    /**
     * Uses the app logo when the preloaded masthead is shown or the article has no issue.
     * Otherwise it uses the downloaded colour masthead file, or loads the remote colour masthead.
     * Each image path clears the text and sets the top margin to 0; with none of these the plain
     * title text stays.
     */
    private void updateSourceTitle() {
        mSourceTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        String sourceTitle = mArticle.getIssue() != null
                ? mArticle.getIssue().getTitle()
                : mArticle.getSource().getCreatorName();

        mSourceTitle.setText(sourceTitle);

        if (showPreloadedMasthead() || mArticle.getIssue() == null) {
            Drawable logo = getResources().getDrawable(R.drawable.logo_toolbar).mutate();
            logo.setTint(resolveColor(R.attr.colorPrimary));
            mSourceTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, logo);
            mSourceTitle.setText(null);
            setSourceTitleMargin(0);
            return;
        }

        if (mArticle.getIssue().getMyLibraryItem() != null
                && mArticle.getIssue().getMyLibraryItem().getColorMastHeadFile().exists()) {

            try {
                Bitmap bitmap = BitmapFactory.decodeFile(mArticle.getIssue().getMyLibraryItem()
                        .getColorMastHeadFile().getAbsolutePath());

                mSourceTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                        new BitmapDrawable(mArticleTitle.getResources(), bitmap));
                mSourceTitle.setText(null);
                setSourceTitleMargin(0);

            } catch (Throwable e) {
                Timber.e(e);
            }
        } else if (mArticle.getIssue().hasColorMasthead()) {
            int maxColorMastheadWidth = GlobalConfiguration.getDimensionSize(24);
            String colorMastHead = mArticle.getIssue().getColorMasthead(maxColorMastheadWidth);

            Glide.with(mArticleTitle.getContext())
                    .asBitmap()
                    .load(colorMastHead)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            mSourceTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                                    new BitmapDrawable(mArticleTitle.getResources(), bitmap));
                            mSourceTitle.setText(null);
                            setSourceTitleMargin(0);
                        }
                    });
        }
    }

    private boolean isSmartEdition() {
        return ServiceLocator.getInstance().getAppConfiguration().getAppMode().isSmartEdition();
    }

    private boolean isBookmarksNewsFeed() {
        return appConfiguration.getOemParams()
                .getNewsFeedApi() == AppConfiguration.NewsFeedAPIMode.Bookmarks;
    }

    /**
     * Bundles apply only in smart-edition mode, with both repositories injected and the OEM flag
     * on.
     */
    private boolean isBundleSupported() {
        return isSmartEdition() && mBundleRepository != null && mUserRepository != null
                && ServiceLocator.getInstance().getAppConfiguration().getOemParams().getBundlesSupported();
    }

    /**
     * Articles with a source are treated as RSS posts; issue articles have no source here.
     */
    private boolean isRssPost() {
        return mArticle != null && mArticle.getSource() != null;
    }

    private boolean hasNonEmptyByline() {
        return mArticle.getByline() != null && !TextUtils.isEmpty(TextBlockUtilsKt.joinWithComma(mArticle.getByline()));
    }

    /**
     * Sign-in is needed outside SmartFlow for online RSS posts when login is required and the
     * service is a device account, or when a trial is required and none is active. Example: trial
     * required and paywall data not loaded yet gives no active trial, so sign-in is requested.
     */
    private boolean isRequestSignIn() {
        boolean needChannelAuthorization = appConfiguration.getReadingSettings().getChannelFeedArticleAccessMode() == AppConfiguration.ChannelFeedAccessMode.RequiresLogin
                && mService.isDeviceAccount();
        boolean needChannelTrial = appConfiguration.getReadingSettings().getChannelFeedArticleAccessModeTrial() && !hasActiveTrial();

        return mMode != FlowMode.SmartFlow && isRssPost() && !mService.isOffline()
                && (needChannelAuthorization || needChannelTrial);
    }

    private boolean needChannelSubscription() {
        return isRssPost() && appConfiguration.getReadingSettings()
                .getChannelFeedArticleAccessMode() ==
                AppConfiguration.ChannelFeedAccessMode.RequiresSubscription;
    }

    private boolean needActiveTrial() {
        return isRssPost() && appConfiguration.getReadingSettings().getChannelFeedArticleAccessModeTrial();
    }

    private boolean needAndDoesNotHaveActiveTrial() {
        return isRssPost() && appConfiguration.getReadingSettings().getChannelFeedArticleAccessModeTrial() && !hasActiveTrial();
    }

    /**
     * SmartFlow uses the article's access flag. The bookmarks feed has its own rule. RSS posts
     * under bundle subscription or trial rules stay paywalled until paywall data loads, then open
     * if the title is in an active trial bundle or a purchased active bundle, or a trial is
     * active. Anything else uses the access flag.
     */
    private boolean needShowPaywallButton() {
        if (mMode == FlowMode.SmartFlow) {
            return !mArticle.accessGranted();
        } else {
            if (isBookmarksNewsFeed()) {
                return checkPaywallConditionForBookmarks();
            } else if (needChannelSubscription() && isBundleSupported() ||
                    needActiveTrial()) {
                if (!ResourceKt.isLoaded(mBundlePaywallData)) {
                    return true;
                }

                return !(hasTitleInActiveTrialBundles() ||
                        hasPurchasedTitleInActiveBundles() ||
                        hasActiveTrial());
            } else {
                return !mArticle.accessGranted();
            }
        }
    }

    /**
     * Applies only in subscription mode with bundles or trials; unloaded data keeps the paywall.
     * Loaded data opens access for an active required trial or an active subscription, else only
     * for a title covered by bundles when bundles are supported. Outside this mode the access flag
     * decides.
     */
    private boolean checkPaywallConditionForBookmarks() {
        if (needChannelSubscription() && (isBundleSupported() || needActiveTrial())) {
            if (ResourceKt.isLoaded(mBundlePaywallData)) {
                if ((needActiveTrial() && hasActiveTrial())
                        || ((needChannelSubscription() && hasActiveSubscription()))) {
                    return false;
                }

                return !(isBundleSupported() &&
                        (hasTitleInActiveTrialBundles() ||
                                hasPurchasedTitleInActiveBundles()));
            } else {
                return true;
            }
        }
        return !mArticle.accessGranted();
    }

    /**
     * Each of these helpers returns false while no paywall data has arrived.
     */
    private boolean hasTitleInActiveTrialBundles() {
        if (mBundlePaywallData.data() == null) {
            return false;
        }
        return BundleKt.hasTitleInBundles(
                mBundlePaywallData.data().getThird(),
                mBundlePaywallData.data().getFirst().getOwnedPublications(),
                false);
    }

    private boolean hasActiveTrial() {
        if (mBundlePaywallData.data() == null) {
            return false;
        }
        return mBundlePaywallData.data().getFourth().hasActiveTrial();
    }

    private boolean hasActiveSubscription() {
        if (mBundlePaywallData.data() == null) {
            return false;
        }
        return mBundlePaywallData.data().getFourth().isActiveSubscription();
    }

    private boolean hasPurchasedTitleInActiveBundles() {
        if (mBundlePaywallData.data() == null) {
            return false;
        }
        return UserBundleProductKt.haveAnyTitleInActiveBundles(mBundlePaywallData.data().getSecond(),
                mBundlePaywallData.data().getFirst().getOwnedPublications(),
                false,
                mBundlePaywallData.data().getThird());
    }

    /**
     * The app logo is fitted into the screen width by a height of getDimensionSize(24) and
     * replaces the title text once it is ready.
     */
    private void setToolbarAppLogo() {
        RequestBuilder<Drawable> request = Glide.with(getContext())
                .asDrawable()
                .load(getContext().getDrawable(R.drawable.logo_toolbar))
                .apply(new RequestOptions()
                        .override(GlobalConfiguration.getAppUsableScreenSize(mArticleTitle.getContext()).x, GlobalConfiguration.getDimensionSize(24)))
                .fitCenter();

        request.into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (mArticleTitleImg != null){
                    mArticleTitleImg.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                } else {
                    mArticleTitle.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                }
                mArticleTitle.setText(null);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * The preloaded masthead is used in smart-edition single-title mode everywhere except
     * SmartFlow.
     */
    private boolean showPreloadedMasthead() {
        return isSmartEdition() && isSingleTitleMode() && mMode != FlowMode.SmartFlow;
    }

    private boolean isSingleTitleMode() {
        return ServiceLocator.getInstance().getAppConfiguration().getOemParams().getSingleTitleMode();
    }

    private boolean showSourceInToolbar() {
        return isSmartEdition() && !isSingleTitleMode() && isRssPost();
    }

    /**
     * Updates the button at once by flipping the local follow state, without waiting for the
     * server. Request errors are only logged, so the button can disagree with the server until a
     * UserFollowedEvent corrects it.
     */
    private void onFollowClicked(String channelId, View button) {
        if (mAuthorInfo != null) {
            if (mAuthorInfo.isFollowedByCurrentUser) {
                UserService.unfollow(mService, channelId)
                        .subscribe(followers -> {
                        }, e -> Timber.e(e));
            } else {
                UserService.follow(mService, channelId)
                        .subscribe(Functions.emptyConsumer(), e -> Timber.e(e));
            }
            mAuthorInfo.isFollowedByCurrentUser = !mAuthorInfo.isFollowedByCurrentUser;
            updateFollowButton();
        }
    }

    /**
     * After a completed order, the paywall button is hidden and the full article is fetched with
     * the gallery enabled.
     */
    private void handlePaywallAccess(boolean isAccessGranted) {
        if (isAccessGranted) {
            mPaywallButton.setVisibility(View.GONE);
            getFullArticle(true);
        }
    }

    private void reloadTopImageLoad() {
        loadTopImage(getImageMaxWidth());
    }

    /**
     * Shows the caption only for an image with a source URL and a non-empty caption; layouts
     * without a caption view are left alone.
     */
    private void updateCaption(Image image) {
        TextView caption = (TextView) findViewById(R.id.image_caption);

        if (caption != null) {
            if (image != null && image.getSrcUrl() != null
                    && image.getCaption() != null && !image.getCaption().isEmpty()) {
                caption.setText(image.getCaption().getText());
                caption.setVisibility(View.VISIBLE);
            } else {
                caption.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null search text is passed as an empty string; highlighting uses a transparent colour
     * argument.
     */
    private Spannable createSpanHighlightingSearchTokensIfNeeded(String text) {
        return ArticleViewHelper.INSTANCE
                .highlightSearchTokensIfNeeded(mText.getContext(),
                        text,
                        mArticle.searchText == null ? "" : mArticle.searchText,
                        mArticle.searchTokens,
                        Color.TRANSPARENT);
    }

    /**
     * Bundle or trial paywalls open payment options with the user's owned publication ids. Instant
     * apps ask for authorization. Otherwise an order is started for the article's issue:
     * downloading is skipped, service changes update mService, and completion calls
     * handlePaywallAccess.
     */
    private void onPaywallButtonClicked(View paywallButton) {
        if (needChannelSubscription() && isBundleSupported() || needAndDoesNotHaveActiveTrial()) {
            List<String> ownedIds = mBundlePaywallData.data().getFirst().getOwnedPublications();
            android.os.Bundle arguments = new android.os.Bundle();
            arguments.putStringArrayList("cids", new ArrayList<>(ownedIds));
            getPageController().openPaymentOptions(getDialogRouter(), arguments);
            return;
        } else if (appConfiguration.getAppMode().isInstantApp()) {
            requestAuthorization();
            return;
        }

        orderHelper = ServiceLocator.getInstance().getOrderHelper(NavigationController.getActivity(getContext()));
        orderHelper.setIssue(mArticle.getIssue().getId(), mService);
        orderHelper.setSkipDownload(true);
        orderHelper.setOnServiceChanged(this::setService);
        orderHelper.setFromArticle(true);
        orderHelper.setOrderCompleteListener(this::handlePaywallAccess);
        orderHelper.setAuthorizationListener(new OrderHelper.OnAuthorizationListener() {
            @Override
            public void onAuthorize(GetIssuesResponse response) {
                getPageController().openAuthorization(getContext(), response);
            }

            @Override
            public void onRegister(GetIssuesResponse response) {
                getPageController().openRegistration(getDialogRouter(), response, false);
            }
        });

        orderHelper.confirmOrder();
    }

    private NavigationController getPageController() {
        return mNavigationController;
    }

    private void requestAuthorization() {
        NavigationController controller = getPageController();
        controller.openAuthorization(getContext());
    }

    /**
     * Ignored while a gallery dialog is showing, so repeated taps do not stack dialogs. The
     * gallery opens on the article's full image list at the clicked image.
     */
    private void onImageClick(Image image) {
        Image clickedImage = image;
        if (clickedImage != null && (mGalleryDialog == null || !mGalleryDialog.isShowing())) {
            mGalleryDialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar);
            ArticleGalleryViewPager viewPager = new ArticleGalleryViewPager(getContext(), null);
            mGalleryDialog.setContentView(viewPager);
            viewPager.showImages(mArticle.getImages(), clickedImage, mPdfController);
            mGalleryDialog.show();
        }
    }

    /**
     * Opens the video URL with any app that handles ACTION_VIEW. NEW_TASK is set because the
     * context may not be an activity.
     */
    private void onVideoClick(ArticleVideo articleVideo) {
        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(articleVideo.getUrl())).
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private void openReadmoreIntent(String href) {
        mNavigationController.launchExternalBrowser(getContext(), href);
    }

    /**
     * Sign-in shows on its own rule. For RSS paywalls, paywall data decides the rest: Loading
     * shows progress, Loaded shows the paywall, an error shows Try again, and Uninitialized shows
     * none. Read-more appears only when none of these is visible. Example: subscription mode with
     * data loading shows only the progress bar.
     */
    private void updateButtonSection() {
        boolean needSignIn = isRequestSignIn();
        boolean showPaywallButton = needShowPaywallButton();
        boolean showProgress = !(showPaywallButton || needSignIn) && mIsFullArticleLoading;
        boolean showTryAgain = false;

        mSignInButton.setVisibility(needSignIn ? View.VISIBLE : View.GONE);

        if (showPaywallButton && isRssPost()) {
            if (ResourceKt.isLoading(mBundlePaywallData)) {
                showProgress = true;
                showPaywallButton = false;
            } else {
                if (ResourceKt.isLoaded(mBundlePaywallData)) {
                    showPaywallButton = true;
                } else if (ResourceKt.isError(mBundlePaywallData)) {
                    showPaywallButton = false;
                    showTryAgain = true;
                } else {
                    showPaywallButton = false;
                }
            }
        }

        mPaywallButton.setVisibility(showPaywallButton ? View.VISIBLE : View.GONE);
        mProgressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        mTryAgainButton.setVisibility(showTryAgain ? View.VISIBLE : View.GONE);
        mReadmoreButton.setVisibility(mArticleHasExternalContinuation
                && !(showPaywallButton || showProgress || showTryAgain || needSignIn) ? View.VISIBLE : View.GONE);
    }

    /**
     * The button is hidden for the current user's own profile, private profiles and unloaded
     * profiles, and otherwise its text and style follow the follow state.
     */
    private void updateFollowButton() {
        if (mAuthorInfo != null && !mAuthorInfo.isCurrentUser && !mAuthorInfo.isPrivate) {
            mFollowButton.setVisibility(View.VISIBLE);

            if (mAuthorInfo.isFollowedByCurrentUser) {
                mFollowButton.setText(R.string.following);
                mFollowButton.setTextAppearance(mFollowButton.getContext(), R.style.TextAppearance_AppCompat_Widget_Button);
            } else {
                mFollowButton.setText(R.string.follow);
                mFollowButton.setTextAppearance(mFollowButton.getContext(), R.style.TextAppearance_AppCompat_Widget_Button_Borderless_Colored);
            }
        } else {
            mFollowButton.setVisibility(View.GONE);
        }
    }

    /**
     * A newly added primary service may change the sign-in state, so paywall data is reloaded and
     * the text and buttons are rebuilt when sign-in is still required.
     */
    private void onServiceAdded(ServiceAdded serviceAdded) {
        mService = serviceAdded.getService();
        subscribeOnBundlePaywallData(mArticle.mSource);
        if (isRequestSignIn()) {
            refreshArticleText();
            updateButtonSection();
        }
    }

    private void onServiceAddedWhenAttached(ServiceAdded serviceAdded) {
        mService = serviceAdded.getService();
        subscribeOnBundlePaywallData(mArticle.mSource);
        if (isRequestSignIn()) {
            refreshArticleText();
            updateButtonSection();
        }
    }

    private void onTagClicked(Tag tag) {
        mListener.showSection(new HomeFeedSection(tag));
    }

    /**
     * Opens the translated popup only when the OEM disclaimer flag is on. It is bound with the
     * original language, the current translation and auto mode (set by the badge or by TextView
     * mode), and its actions go to the translate menu or translation settings.
     */
    private void showTranslatedPopup(TranslationBadgeView view) {
        if (appConfiguration.getOemParams().getShowTranslationDisclaimer()) {
            ContextThemeWrapper themedContext = new ContextThemeWrapper(getContext(), R.style.Theme_Dravino_Base_DayNight);
            TranslatedPopup popup = new TranslatedPopup(themedContext);

            TranslationLanguages.Translation originalTranslation = new TranslationLanguages.Translation(
                    mArticle.mOriginalLanguageIso,
                    new Locale(mArticle.mOriginalLanguageIso).getDisplayName()
            );

            boolean isAutoTranslation = view.isAutoTranslationMode() || mMode == FlowMode.TextView;

            TranslatedPopup.Listener listener = new TranslatedPopup.Listener() {
                @Override
                public void showTranslationLanguageDialog() {
                    mListener.showTranslateMenu();
                }

                @Override
                public void openSettings() {
                    ServiceLocator.getInstance().getNavigationController().openOpenTranslationSettings(
                            NavigationController.getDialogRouter(getContext())
                    );
                }
            };

            popup.bind(originalTranslation, mCurrentTranslation, AutoTranslationType.ARTICLE_DETAILS,
                    AnalyticsTracker.AutoTranslationPairFlowType.DOWNLOADED_ARTICLE, isAutoTranslation, listener);

            popup.showAtLocation(view);
        }
    }

    @Override
    public String getTranslatedLanguageIso() {
        String translatedLanguageIso = null;
        if (mCurrentTranslation != null) {
            translatedLanguageIso = mCurrentTranslation.getName2ISO();
        }

        return translatedLanguageIso;
    }

    public UserNotification getUserNotification() {
        return userNotification;
    }

    /**
     * Articles still in their original language always get an Uninitialized badge, whatever state
     * is passed.
     */
    public void setTranslationBadge(Resource<Boolean> state) {
        if (mArticle.isArticleOriginalLanguage()) {
            mTranslationBadgeView.bind(new Resource.Uninitialized<>());
        } else {
            mTranslationBadgeView.bind(state);
        }
    }

    /**
     * Try-again handler: reruns the repository loads, and the existing combined subscription
     * receives their new values.
     */
    private void onTrialButtonClicked(View trialButton) {
        if (needChannelSubscription() && isBundleSupported() || needAndDoesNotHaveActiveTrial()) {
            startLoadBundleDataIfNeeded();
        }
    }

    /**
     * Asks the repositories to load the channel user and bundles when they need to; the results
     * arrive through the subjects used in subscribeOnBundlePaywallData.
     */
    private void startLoadBundleDataIfNeeded() {
        String channelId = mArticle.getSource().getChannelId();
        mUserRepository.loadUserIfNeeded(mService, channelId);
        mBundleRepository.loadIfNeeded();
    }

    private void onTranslationDisclaimerClicked(View disclaimerInfo) {
        getUserNotification().createAlertDialog(
                getContext(),
                null,
                getContext().getString(R.string.translation_disclaimer)
        ).show();
    }

    /**
     * Applies follow changes from anywhere in the app, but only to this article's creator.
     */
    private void onUserFollowed(UserFollowedEvent userFollowedEvent) {
        if (mAuthorInfo != null && userFollowedEvent.getProfileId().equals(mAuthorInfo.profileId)) {
            mAuthorInfo.isFollowedByCurrentUser = userFollowedEvent.getFollowers().isFollowing;
            updateFollowButton();
        }
    }

    private void onFontSettingChanged(ArticleFontSizeManager.FontSettingChangedEvent event) {
        updateFontSize();
    }

    /**
     * Cancels any earlier combination, starts the loads, and combines the latest value of the four
     * sources. combineLatest emits only after each source has emitted once, and each result is
     * posted to LiveData and applied by applyPaywallData.
     */
    private void subscribeOnBundlePaywallData(ArticleSource articleSource) {
        mBundlePaywallDataDisposable.clear();
        startLoadBundleDataIfNeeded();

        Observable<Resource<FullUserProfile>> userFlowable = mUserRepository.obtainUserSubject(articleSource.getChannelId());
        Observable<Resource<List<UserBundleProduct>>> purchasedBundleProductsFlowable = mBundleRepository.getPurchasedBundleProducts();
        Observable<Resource<List<Bundle>>> trialBundlesFlowable = mBundleRepository.getTrialBundles();
        Observable<Resource<UserSubscriptionStatus>> subscriptionFlowable = mSubscriptionRepository.obtainSubscription(mService);

        mBundlePaywallDataDisposable.add(Observable.combineLatest(userFlowable, purchasedBundleProductsFlowable, trialBundlesFlowable, subscriptionFlowable,
                ArticleDetailsView::createQuadruplet)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bundlePaywallMutableLiveData::postValue));
    }

    /**
     * Stores the new state first, because the text rebuild and button update both read
     * mBundlePaywallData. Only a Loaded state rebuilds the text, since it can lift the paywall.
     */
    private void applyPaywallData(Resource<Quadruplet<FullUserProfile, List<UserBundleProduct>, List<Bundle>, UserSubscriptionStatus>> bundlePaywallData) {
        mBundlePaywallData = bundlePaywallData;
        if (ResourceKt.isLoaded(bundlePaywallData)) {
            refreshArticleText();
        }

        updateButtonSection();
    }

    // Combines the four paywall sources: an error in any source is passed on, otherwise loaded only when all are loaded
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Resource<Quadruplet<FullUserProfile, List<UserBundleProduct>, List<Bundle>, UserSubscriptionStatus>> createQuadruplet(
            Resource<FullUserProfile> user, Resource<List<UserBundleProduct>> purchasedBundleProducts,
            Resource<List<Bundle>> trialBundles,
            Resource<UserSubscriptionStatus> subscription) {
        if (ResourceKt.isError(user)) {
            return (Resource) user;
        }
        if (ResourceKt.isError(purchasedBundleProducts)) {
            return (Resource) purchasedBundleProducts;
        }
        if (ResourceKt.isError(trialBundles)) {
            return (Resource) trialBundles;
        }
        if (ResourceKt.isError(subscription)) {
            return (Resource) subscription;
        }
        // Example: user Loaded, products Loading and the other two Loaded gives Loading; all four
        // Loaded gives one Loaded quadruplet. Errors are checked first in a fixed order, so a
        // failing user source wins over the others.
        if (ResourceKt.isLoaded(user) && ResourceKt.isLoaded(purchasedBundleProducts)
                && ResourceKt.isLoaded(trialBundles) && ResourceKt.isLoaded(subscription)) {
            return new Resource.Loaded<>(new Quadruplet<>(user.data(), purchasedBundleProducts.data(),
                    trialBundles.data(), subscription.data()), false);
        }
        return new Resource.Loading<>();
    }
}
