/*
 * Shows one library issue as a page-by-page reader. onCreate finds the item from intent extras or
 * saved state, builds the toolbars, the drawer and the optional tablet side panel, and starts an
 * asynchronous layout load. onLayoutLoadedInternal then finishes the setup. Pages are drawn by a
 * single-page or a double-page render view held in a ViewSwitcher, and that view's listener drives
 * toolbar, analytics, comment and reading-map updates. Article text, search, radio and galleries
 * go through the smart-flow router fragment. mPageNumber and the item's current page number
 * together hold the reading position.
 */
package com.evsanor.dravino.android;

import io.reactivex.android.schedulers.AndroidSchedulers;
import timber.log.Timber;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;

import com.evsanor.dravino.android.core.DataStorageHelper;
import com.evsanor.dravino.android.core.HandlerHolder;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Optional;
import com.evsanor.dravino.android.core.RouterFragment;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker;
import com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticTrackerService;
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapHelper;
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapService;
import com.evsanor.dravino.android.core.analytics.readingmap.model.NewspaperFrame;
import com.evsanor.dravino.android.core.analytics.readingmap.model.ReadingMapEntity;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.crashreporting.CrashReportService;
import com.evsanor.dravino.android.core.downloading.DownloadTask;
import com.evsanor.dravino.android.core.events.DownloadEvent;
import com.evsanor.dravino.android.core.events.MyLibraryItemChangedEvent;
import com.evsanor.dravino.android.core.events.MyLibraryItemRedownload;
import com.evsanor.dravino.android.core.events.PageViewEvent;
import com.evsanor.dravino.android.core.events.PageViewEvent.Actions;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.hotzone.model.StatusItem;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.CrossArticleLink;
import com.evsanor.dravino.android.core.layout.CrossPageLink;
import com.evsanor.dravino.android.core.layout.IssueLayout;
import com.evsanor.dravino.android.core.layout.Link;
import com.evsanor.dravino.android.core.layout.MediaContent;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.layout.VideoContent;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.mylibrary.WinPRMyLibraryItem;
import com.evsanor.dravino.android.core.mylibrary.document.MyLibraryDocumentItem;
import com.evsanor.dravino.android.core.net.PublicationFavoriteService;
import com.evsanor.dravino.android.core.translation.TranslationController;
import com.evsanor.dravino.android.core.utils.ActivityKt;
import com.evsanor.dravino.android.di.NewspaperViewComponent;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.flow.articles.ArticleFragment;
import com.evsanor.dravino.android.flow.base.FlowRouterFragment;
import com.evsanor.dravino.android.fragment.BaseFragment;
import com.evsanor.dravino.android.mylibrary.MyLibraryController;
import com.evsanor.dravino.android.mylibrary.NewspaperInfo;
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper;
import com.evsanor.dravino.android.mylibrary.OrderHelperBuilder;
import com.evsanor.dravino.android.navigation.NavigationActivity;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.newspaperview.BasePageDisplay;
import com.evsanor.dravino.android.newspaperview.BaseRenderView;
import com.evsanor.dravino.android.newspaperview.DoublePageNewspaperView;
import com.evsanor.dravino.android.newspaperview.NewspaperRenderView;
import com.evsanor.dravino.android.newspaperview.NewspaperViewNavigationInDrawerPanel;
import com.evsanor.dravino.android.newspaperview.NewspaperViewNavigationPanel;
import com.evsanor.dravino.android.newspaperview.PageViewToolbar;
import com.evsanor.dravino.android.newspaperview.R;
import com.evsanor.dravino.android.newspaperview.SinglePageNewspaperView;
import com.evsanor.dravino.android.pageslider.PageSliderCompact;
import com.evsanor.dravino.android.pageslider.PageSliderView;
import com.evsanor.dravino.android.publications.repository.LatestIssuesRepository;
import com.evsanor.dravino.android.publications.thumbnail.NewspaperItemViewDownloadInterface;
import com.evsanor.dravino.android.radio.model.RadioArticle;
import com.evsanor.dravino.android.radio.model.RadioItem;
import com.evsanor.dravino.android.radio.net.RadioRepository;
import com.evsanor.dravino.android.reading.SmartFlowViewInitParams;
import com.evsanor.dravino.android.reading.SmartPopup;
import com.evsanor.dravino.android.reading.SmartPopupActionsConfig;
import com.evsanor.dravino.android.reading.SmartPopupBuilder;
import com.evsanor.dravino.android.reading.SmartPopupListener;
import com.evsanor.dravino.android.reading.nativeflow.FlowMode;
import com.evsanor.dravino.android.reading.nativeflow.FlowRouterListener;
import com.evsanor.dravino.android.reading.nativeflow.dialog.FontSettingsDialog;
import com.evsanor.dravino.android.reading.nativeflow.events.PageSetsUpdated;
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet;
import com.evsanor.dravino.android.reading.nativeflow.navigationmenu.NavigationMenu;
import com.evsanor.dravino.android.reading.nativeflow.navigationmenu.NewspaperViewNavigationMenu;
import com.evsanor.dravino.android.reading.nativeflow.views.toc.view.TocPopup;
import com.evsanor.dravino.android.reading.nativeflow.views.toc.vm.TocVM;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.tooltips.ToolTipView;
import com.evsanor.dravino.android.tooltips.ToolTipsDialog;
import com.evsanor.dravino.android.util.ContextExtKt;
import com.evsanor.dravino.android.utils.misc.KeyCodes;
import com.evsanor.dravino.android.view.CalendarView;
import com.evsanor.dravino.android.view.ListPopupWindowEx;
import com.evsanor.dravino.android.view.ViewUtils;
import com.evsanor.dravino.android.view.WebContentType;
import com.evsanor.dravino.android.view.WebViewerLayout;
import com.evsanor.dravino.android.view.listview.CommonListItem;
import com.evsanor.dravino.android.view.listview.CommonListItemBaseAdapter;

import ep.odyssey.PdfDocument;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.TimeUnit;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;

import pdfdownload.PageRange;
import pdfdownload.PdfDocumentController;

import androidx.appcompat.app.AlertDialog;
import io.reactivex.subjects.BehaviorSubject;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class NewspaperView extends BaseActivity implements NavigationActivity {
    /**
     * Passes callbacks from the smart-flow router fragment back into this activity. It was set up
     * in loadSmartflow through the router's listener, so page moves, visibility changes and
     * comment requests made inside the article flow also refresh the page view, title and toolbar
     * actions.
     */
    public class FlowRouterFragmentListener extends FlowRouterListener {
        FlowRouterFragmentListener() {
        }

        /**
         * Brings the page toolbar position and any active media up to date, then makes the side
         * panel and banner follow the render view's current x position. It is one Runnable so that
         * both steps run together on the UI thread.
         */
        private void runUpdatePageAndScroll() {
            updateCurrentPageView();
            onScrollRenderView();
        }

        @Override
        public void onBackPressed() {
            // Hands the back press to the router first. Focus then returns to the render view so
            // that key and D-pad input reaches the pages again, and the panel position is
            // recalculated because the visible content may have changed.
            mSmartFlowView.onBackPressed(true);
            mNewspaperView.requestFocus(View.FOCUS_DOWN);
            onScrollRenderView();
        }

        @Override
        public void onListen() {
            openRadio();
        }

        @Override
        public void onPageChanged() {
            // runOnUiThread runs the update at once when already on the main thread and otherwise
            // posts it there. Either way the view and toolbar work in runUpdatePageAndScroll
            // happens on the main thread.
            runOnUiThread(this::runUpdatePageAndScroll);
        }

        @Override
        public void onVisibilityChanged() {
            updateTitle();
            updateActions();
        }

        @Override
        public void showCommentsView(Article article) {
            showArticleComments(article);
        }
    }

    /**
     * Receives events from the active render view: page changes, taps, long taps, link clicks and
     * scrolling. initNewspaperView installs a new instance through createListener each time a
     * render view becomes current, and onCurrentPageChanged removes it for a short time while it
     * sets the page itself.
     */
    public class NewspaperViewBaseRenderViewListener implements BaseRenderView.Listener {
        private NewspaperViewBaseRenderViewListener() {
        }

        /**
         * Runs only after the page has stayed on screen for the impression threshold.
         * onPageChanged clears and re-posts this callback on every page move, so a page left
         * before the delay ends never records an impression.
         */
        private void runTrackPageImpression() {
            mAnalyticsTracker.BE_Replica_Page_Impression(mItem);
        }

        /**
         * Called before the render view leaves the current page. Outside a configuration change,
         * refreshMediaContent cancels every playing video, audio or YouTube item and clears the
         * set, so nothing keeps playing over the new page.
         */
        public void beforePageChanged() {
            refreshMediaContent();
        }

        /**
         * A long tap outside any article arrives with a null article. The menu for that case is
         * shown only when the reading settings allow it. Otherwise the tap is ignored.
         */
        public void onArticleLongTap(Article article, PointF point, int pageNumber) {
            if (article == null) {
                if (!getAppConfiguration().getReadingSettings().getShowLongTapMenuForEmptyArticle()) {
                    return;
                }
            }
            showArticlePopupMenu(article, point, pageNumber);
        }

        /**
         * Both pending toolbar-hide callbacks are removed first. Without this, the delayed hide
         * posted after layout load or the 3 s tablet auto-hide could hide the bars while the
         * comments screen is opening.
         */
        public void onCommentClicked(Article article) {
            HandlerHolder.getHandler().removeCallbacks(mHideToolbarOnLayoutLoad);
            HandlerHolder.getHandler().removeCallbacks(mAutoHideRunnable);
            showSystemToolbar(true);
            showArticleComments(article);
        }

        public void onLinkClicked(Object obj) {
            linkClicked(obj);
        }

        /**
         * Runs for every page display change reported by the render view; null pages are ignored.
         * isNewPage is computed before mPageNumber is overwritten, so only real moves (for example
         * 4 to 6, not a redraw of 4) close the side panel, refresh the toolbar actions and restart
         * the impression timer. The other steps (reading-map frame, toolbar position, preview
         * analytics, comment bubbles, keyboard hiding) run on every call.
         */
        public void onPageChanged(Page page) {
            if (page != null) {
                boolean isNewPage = mPageNumber != page.getNumber();
                mPageChangedCount++;
                mPageNumber = page.getNumber();
                page.setAsCurrent();
                initNewFrame();
                updateCurrentPageView();
                getCustomAnalytics().pagePreview(page.getNumber(), mItem.getIssue());
                //Take into account second page if current page view in double page mode.
                if (mNewspaperView instanceof DoublePageNewspaperView) {
                    if (!(mNewspaperView.getDisplayBox().isFirstPage() || mNewspaperView.getDisplayBox()
                            .isLastPage())) {

                        getCustomAnalytics().pagePreview(page.getNumber() + 1, mItem.getIssue());
                    }
                }

                updateCommentsCount();

                // When the PDF controller has no document for the page, the toolbar stays up and
                // auto-hide is cancelled. Otherwise a phone hides it at once on a new page, and a
                // tablet or a repeat of the same page gets the 3000 ms auto-hide.
                if(mController != null) {
                    if(mController.findDocument(mPageNumber, false) == null) {
                        showToolbar();
                        HandlerHolder.getHandler().removeCallbacks(mAutoHideRunnable);
                    } else {
                        if (isNewPage && !GlobalConfiguration.isTablet()) {
                            hideToolbar();
                        } else {
                            HandlerHolder.getHandler().postDelayed(mAutoHideRunnable, 3000);
                        }
                    }
                }

                if (isNewPage) {
                    if (mSideNavigationPanel != null) {
                        mSideNavigationPanel.show(false);
                    }

                    updatePageViewToolbarActions();

                    mAnalyticsTracker.trackReplicaPage(mItem);
                    // removeCallbacksAndMessages(null) drops the impression still pending from the
                    // previous page before the new one is posted. If the threshold is 2000 ms and
                    // the reader turns three pages in one second, only the last page can be
                    // counted, and only if it stays up for 2000 ms.
                    pageViewImpressionHolder.removeCallbacksAndMessages(null);
                    pageViewImpressionHolder.postDelayed(this::runTrackPageImpression,
                                                         getAppConfiguration().getReadingSettings().getPageviewImpressionThreshold());
                }
                // Closes any soft keyboard left open, for example from the toolbar search view,
                // after moving to another page.
                mInputService.hideSoftInputFromWindow(mWindowContent.getWindowToken(), 0);
            }
        }

        /**
         * Single taps toggle the toolbar. A tap while it is showing only hides it. A tap while it
         * is hidden plays the article highlight animation first when full-screen highlights are
         * turned off, then shows the toolbar.
         */
        public void onPageClicked() {
            if (getSupportActionBar().isShowing()) {
                hideToolbar();
                return;
            }
            if (!mUserSettings.getShowHighlightFullScreen()) {
                if (mNewspaperView != null) {
                    mNewspaperView.getDisplayBox().startHighlightsAnimation();
                }
            }
            showToolbar();
        }

        public void onScroll() {
            onScrollRenderView();
        }
    }

    /**
     * Request code for the article view screen; onActivityResult handles it by restoring the
     * reported page or zooming to the returned article.
     */
    private static final int ARTICLE_VIEW_REQUEST_CODE = 1;
    /**
     * Request code passed to openRadio. RESULT_GOTO_ARTICLE has the same value, but one is a
     * request code and the other a result code, so onActivityResult never compares them with each
     * other.
     */
    private static final int RADIO_REQUEST_CODE = 3;
    public static final int RESULT_GOTO_ARTICLE = 3;
    /**
     * Result set when no issue can be shown. onActivityResult also passes this value back to the
     * caller when a child screen reports it.
     */
    public static final int RESULT_NO_MY_LIBRARY_ITEM_SELECTED = 1;
    private static final String STATE_CURRENT_ISSUE_KEY = "current_issue_id";
    public static final int UPDATE_BANNER_DELAY = 250;
    /**
     * Static handoff across recreate(): the toggle handlers and onActivityResult store an article
     * id here before recreating, and onCreate copies it into mOpenOnStartArticleId and clears it,
     * so only the next instance opens that article.
     */
    private static String OPEN_ON_START_ARTICLE_ID;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    private int lastOrientation;
    /**
     * Favorite toggles are pushed here by changeFavorite. favoriteInput wraps it with LATEST
     * backpressure, so only the newest value waits if the network chain in setUpFavorite falls
     * behind.
     */
    private final BehaviorSubject<Boolean> favoriteInputSubject;
    AnalyticsService mAnalyticsTracker;
    AppConfiguration mAppConfiguration;
    private ListPopupWindowEx mActionWindow;
    private RectF mArticleTipsRect;
    /**
     * Media items started by showMediaContent, created on first use. A null or empty set means
     * nothing is playing. Entries are cancelled on page changes and removed when they consume a
     * back press.
     */
    private Set<MediaContent> mActiveMediaItems;
    private WebContentType mBannerWebContentType;
    private PdfDocumentController mController;
    CrashReportService mCrashReportService;
    AnalyticTrackerService mCustomAnalytics;
    private final Flowable<Boolean> favoriteInput;
    /**
     * Subscriptions that belong to the resumed state (page-view events and download events).
     * onPause clears them and onResume clears and rebuilds them, so events are not handled twice.
     */
    private final CompositeDisposable mActiveViewSubscriptions;
    NavigationController mNavigationController;
    ServiceReachability mServiceReachibility;
    private DrawerLayout mDrawerLayout;
    private ViewGroup mDrawerMenuContainer;
    NewspaperViewNavigationPanel mDrawerPanel;
    private ImageView mFavourites;
    HotzoneController mHotzoneController;
    private InputMethodManager mInputService;
    private boolean mInitViewDone;
    /**
     * Set in onLayoutLoadedInternal from the page size ratio. configNewspaperView uses it to
     * choose double-page mode in landscape when the user has not asked for single pages.
     */
    boolean mIsDoublePageRecommended;
    private boolean mIsRightToLeftNewspaper;
    MyLibraryItem mItem;
    MyLibraryCatalog mMyLibraryCatalog;
    private Newspaper mNewspaper;
    NewspaperDbAdapter mNewspaperProvider;
    private String mNewspaperTitle;
    private boolean mNewspaperViewConfigured;
    BaseRenderView mNewspaperView;
    private ViewSwitcher mNewspaperViewSwitch;
    /**
     * Last x position of the render view, used to turn render-view movement into a scroll delta
     * for the side panel. It stays null until the first scroll outside the first spread, where it
     * is seeded from the current x.
     */
    private Float mNavigationPanelX;
    private boolean mSmartFlowInitDone;
    private OrientationEventListener orientationEventListener;
    private String mOpenOnStartArticleId;
    private PageViewToolbar mPageViewToolbar;
    PageSliderView mPageSliderView;
    private PageSliderCompact mPageSliderCompact;
    private View mProgress;
    private ProgressBar mProgressBarDownload;
    /**
     * Holds the comment-count loads started by updateCommentsCount, kept apart from subscriptions
     * so that cleanUp can clear both.
     */
    private final CompositeDisposable mCommentsSubscription;
    /**
     * Current 1-based page number. In double-page mode it is normally the left, even page of a
     * spread (see getLeftPageNumber), with page 1 shown alone.
     */
    int mPageNumber;
    private ReadingMapHelper mReadingMapHelper;
    ReadingMapService mReadingMapService;
    ServiceManager mServiceManager;
    private MyLibraryController myLibraryController;
    private FlowRouterFragment mSmartFlowView;
    private SmartPopup mSmartPopupWindow;
    private View mSmartPopupAnchor;
    private ViewGroup mWindow;
    private ViewGroup mWindowContent;
    private View mSliderContainer;
    private Toolbar mToolbar;
    ToolTipsDialog mToolTipsDialog;
    TranslationController mTranslationController;
    UserSettings mUserSettings;
    boolean mWasZoomed;
    private final String TAG;
    private final CompositeDisposable subscriptions;
    private boolean isNewArticleView;
    /**
     * Handler on the main looper used only for the delayed page impression. onStop clears it so no
     * impression fires after the screen is gone.
     */
    private final Handler pageViewImpressionHolder;
    private final NewspaperItemViewDownloadInterface mNewspaperItemViewDownloadInterface;
    private LatestIssuesRepository latestIssuesRepository;
    private final DataStorageHelper.OnExternalStorageStateChangedListener mOnExternalStorageStateChangedListener;
    /**
     * Hides the toolbar after a delay if it is still showing and canHideToolbar allows it.
     * toggleActionBar posts it on tablets, and touches, comments and action dialogs remove it.
     */
    private final Runnable mAutoHideRunnable;
    NewspaperViewNavigationPanel mSideNavigationPanel;
    /**
     * Posted 2000 ms after each layout load. It hides the toolbar only while mAutoCloseToolbar is
     * still set, the page has a PDF document or no controller exists, and canHideToolbar agrees.
     */
    private Runnable mHideToolbarOnLayoutLoad;
    /**
     * Starts true. It turns false when the user touches within the top 64 dp, opens the page
     * slider or opens article text, so mHideToolbarOnLayoutLoad will no longer hide the toolbar.
     */
    private boolean mAutoCloseToolbar;
    /**
     * True until the first layout load. Only that first load runs configNewspaperView, so forced
     * reloads after a download keep the single- or double-page mode the user already has.
     */
    private boolean mLoadLayoutFirstTime;
    private int mPageChangedCount;
    /**
     * Set only around configNewspaperView in doOnConfigurationChanged. While set,
     * refreshMediaContent tells the media on the current page about the change instead of
     * cancelling it, and keeps the set.
     */
    private boolean mMediaItemsConfigurationChanged;
    private CalendarView.Listener mCalendarListener;
    RadioRepository mRadioRepository;
    Dialog mExternalStorageDialog;
    boolean mExternalStorageDialogFlag;

    /**
     * Returns the side panel width in pixels, or 0 when the reading settings turn the panel off.
     * onCreate sizes the panel's ViewStub with it before inflating.
     */
    public static int getPanelWidth() {
        if (isNavigationPanelEnabled()) {
            return ServiceLocator.getInstance().getContext().getResources().getDimensionPixelOffset(
                    R.dimen.newspaper_view_navigation_panel_width);
        }
        return 0;
    }

    public NewspaperViewBaseRenderViewListener createListener() {
        return new NewspaperViewBaseRenderViewListener();
    }

    /**
     * The no-argument Handler binds to the looper of the constructing thread, the main thread for
     * an activity. The page number starts at 1 until onCreate reads the item's saved page.
     */
    public NewspaperView() {
        this.TAG = getClass().getSimpleName();
        this.isNewArticleView = false;
        this.pageViewImpressionHolder = new Handler();
        this.favoriteInputSubject = BehaviorSubject.create();
        this.favoriteInput = this.favoriteInputSubject.toFlowable(BackpressureStrategy.LATEST);
        this.mCommentsSubscription = new CompositeDisposable();
        this.subscriptions = new CompositeDisposable();
        this.mActiveViewSubscriptions = new CompositeDisposable();
        this.mPageNumber = 1;
        this.mPageChangedCount = -1;
        this.mNewspaperItemViewDownloadInterface = new NewspaperViewDownloadState(this);
        this.latestIssuesRepository = new LatestIssuesRepository();
        this.mOnExternalStorageStateChangedListener = new NewspaperViewStorageListener(this);
        this.mAutoHideRunnable = this::autoHideToolbarInternal;
        // The extra guards matter because this runs 2000 ms after a layout load. The activity may
        // be finishing, the user may have touched the top area, or a slider, tooltip or smart flow
        // may now need the bars.
        this.mHideToolbarOnLayoutLoad = new Runnable() {

            public void run() {
                if (!NewspaperView.this.isFinishing() && 
                        NewspaperView.this.mAutoCloseToolbar &&
                        (NewspaperView.this.mController == null
                            || NewspaperView.this.mController
                                    .findDocument(NewspaperView.this.mPageNumber, false)
                                    != null) && NewspaperView.this.canHideToolbar()) {
                    
                    NewspaperView.this.hideToolbar();
                }
            }
        };
        this.mAutoCloseToolbar = true;
        this.mLoadLayoutFirstTime = true;
        // Shared by the drawer panel and the tablet side panel calendars. loadMore asks the side
        // panel to page in more issues from latestIssuesRepository, so it expects that panel to
        // exist when called.
        this.mCalendarListener = new CalendarView.Listener() {

            public boolean loadMore() {
                return NewspaperView.this.mSideNavigationPanel.loadMoreItems(NewspaperView.this.latestIssuesRepository);
            }

            // Two dates count as the same day when year and day of year both match, so a different
            // time of day on the same date does not open a new issue. For example, 2 March 09:00
            // and 2 March 18:30 both give day 61 (62 in a leap year) and are treated as the
            // current issue.
            public void onDateSelected(Date selectedDate) {
                Calendar selectedCal = Calendar.getInstance();
                selectedCal.setTime(selectedDate);
                
                Calendar currentDateCal = Calendar.getInstance();
                currentDateCal.setTime(mItem.getIssueDate());
                
                // The dates match when year and day of year both equal the issue's.
                boolean isCurrentDate = (selectedCal.get(Calendar.YEAR) == currentDateCal.get(Calendar.YEAR))
                        && (selectedCal.get(Calendar.DAY_OF_YEAR) == currentDateCal.get(Calendar.DAY_OF_YEAR));
                
                // Choosing the issue already open, or a date before the newspaper record has
                // loaded, only closes the drawer on phones. On tablets the side panel stays as it
                // is.
                if (mNewspaper == null || isCurrentDate) {
                    if (!GlobalConfiguration.isTablet()) {
                        showNavigationPanel(false);
                    }
                    return;
                }

                // Opens another issue of the same newspaper id for the chosen date through the
                // same service. The options wait until the item is ready and allow the long
                // payment flow.
                NewspaperInfo newspaperInfo = new NewspaperInfo();
                newspaperInfo.cid = NewspaperView.this.mNewspaper.getCid();
                newspaperInfo.date = selectedDate;
                newspaperInfo.serviceName = NewspaperView.this.mItem.getServiceName();
                OpenNewspaperHelper.openNewspaper(NewspaperView.this,
                        new OrderHelperBuilder.Options(newspaperInfo).setWaitForReady(true).setLongPaymentFlow(true));
                
            }
        };
    }

    /**
     * Adds the render view's current reading-map data to the open frame. The frame is cast to
     * NewspaperFrame; any exception from the helper or the cast is logged so that a reading-map
     * failure cannot break page display.
     */
    private void addFrames() {
        if (mNewspaperView != null) {
            try {
                ((NewspaperFrame) this.mReadingMapHelper.getCurrentFrame()).addPage(
                        this.mNewspaperView.getRenderViewReadingMapData());
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    /**
     * Raises the layout owner count on the catalog's copy of the item. cleanUp lowers it again and
     * drops the shared layout only when no owner is left, so two screens showing the same issue do
     * not free each other's layout.
     */
    private void addMyLibraryItemLayoutOwner() {
        MyLibraryItem item = getMyLibraryCatalog().findItem(mItem.getIssueId());
        if (item != null) {
            item.addLayoutOwner();
        }
    }

    /**
     * The toolbar must stay up while a tooltip dialog is showing, while the smart flow has
     * content, or while the full page slider is open; any one of these returns false.
     */
    private boolean canHideToolbar() {
        if (mToolTipsDialog != null && mToolTipsDialog.isShowing()) {
            return false;
        }
        if (mSmartFlowView != null && mSmartFlowView.isNotEmpty()) {
            return false;
        }
        if (mPageSliderView == null || !mPageSliderView.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * Flips the favorite flag locally at once for fast feedback and pushes the new value into
     * favoriteInputSubject; the network update is debounced in setUpFavorite. Nothing happens
     * until loadNewspapers has set mNewspaper.
     */
    private void changeFavorite() {
        if (mNewspaper != null) {
            mNewspaper.setIsFavorite(!mNewspaper.isFavorite());
            this.favoriteInputSubject.onNext(Boolean.valueOf(mNewspaper.isFavorite()));
            updateActions();
        }
    }

    /**
     * Releases everything tied to this screen: subscriptions, pending auto-hide, tooltips, the
     * layout owner count, the PDF controller and the smart popup. Controller and popup are set to
     * null so a repeat call does nothing for them.
     */
    private void cleanUp() {
        this.latestIssuesRepository.clear();
        this.mCommentsSubscription.clear();
        this.subscriptions.clear();
        HandlerHolder.getHandler().removeCallbacks(this.mAutoHideRunnable);
        if (this.mToolTipsDialog != null) {
            this.mToolTipsDialog.clean();
        }
        // mItem and the catalog entry can be different objects (an item built from a folder is not
        // the catalog copy), so both are checked. Each drops its layout only when its own owner
        // count is 0 or below.
        if (this.mItem != null) {
            removeMyLibraryItemLayoutOwner();
            if (this.mItem.getLayoutOwnersCount() <= 0) {
                this.mItem.setLayout(null);
            }
            MyLibraryItem item = getMyLibraryCatalog().findItem(this.mItem.getIssueId());
            if (item != null && item.getLayoutOwnersCount() <= 0) {
                item.setLayout(null);
            }
        }
        if (this.mController != null) {
            this.mController.release();
            this.mController = null;
        }
        if (this.mSmartPopupWindow != null) {
            this.mSmartPopupWindow.destroy();
            this.mSmartPopupWindow = null;
        }
    }

    /**
     * Chooses the page mode. Portrait always uses single pages and hides the double-page button.
     * In landscape a per-newspaper single-page choice wins; otherwise double pages are used when
     * recommended by page size, forced for that newspaper, or on a tablet. Orientation value 1 is
     * Configuration.ORIENTATION_PORTRAIT. Skipped while finishing.
     */
    private void configNewspaperView() {
        if (!isFinishing()) {
            if (getResources().getConfiguration().orientation == 1) {
                switchToSinglePageMode();
                this.mPageViewToolbar.setDoublePageVisibility(false);
            } else {
                this.mPageViewToolbar.setDoublePageVisibility(true);
                if (this.mItem != null && this.mUserSettings.isNewspaperViewSinglePageMode(this.mItem.getCid())) {
                    switchToSinglePageMode();
                } else if (this.mIsDoublePageRecommended
                        || ((this.mItem != null
                                    && this.mUserSettings.isForceNewspaperViewDoublePageMode(this.mItem.getCid()))
                                    || GlobalConfiguration.isTablet())) {
                    switchToDoublePageMode();
                } else {
                    switchToSinglePageMode();
                }
            }
            // Marks that a mode has been chosen at least once. updateActions waits for this before
            // it opens the tablet side panel on the cover.
            this.mNewspaperViewConfigured = true;
        }
    }

    /**
     * Builds the tooltip dialog from its layout. The anonymous subclass decides which tips apply,
     * where the highlight tip is placed, and when tips may be shown at all.
     */
    private void createTips() {
        this.mToolTipsDialog = new ToolTipsDialog(this,
                LayoutInflater.from(this).inflate(R.layout.tooltip_newspaper, null)) {
            public void configureTips(View v, List<String> list) {
                getView().findViewById(R.id.tipsHighlight).setVisibility(
                        list.contains("newspaper_view_highlight_invisibility") ? View.VISIBLE : View.GONE);
            }

            // Finds the largest article rectangle on the visible pages to point the highlight tip
            // at. It compares width times height, so a 300×200 box (60000) replaces a 250×200 box
            // (50000). The search runs only when the tip is wanted and the layout has smart info.
            public void prepareTips(List<String> list) {
                NewspaperView.this.mArticleTipsRect = null;
                NewspaperView.this.mUserSettings.loadTips(list,
                        new String[]{"newspaper_view_highlight_invisibility"});
                
                if (list.contains("newspaper_view_highlight_invisibility")
                        && NewspaperView.this.mItem.getLayout() != null
                        && NewspaperView.this.mItem.getLayout().containsSmartInfo()) {
                    
                    BaseRenderView view = NewspaperView.this.getCurrentRenderView();
                    if (view != null) {
                        view.invalidate();
                        for (BasePageDisplay pageDisplay : view.getDisplayBox().getPageDisplay()) {
                            if(pageDisplay != null) {
                                for(RectF rect: pageDisplay.getArticleRectList()) {
                                    if (NewspaperView.this.mArticleTipsRect == null
                                            || ((NewspaperView.this.mArticleTipsRect.width() * 
                                                 NewspaperView.this.mArticleTipsRect.height()) 
                                                    < rect.width() * rect.height())) {
                                        
                                        NewspaperView.this.mArticleTipsRect = rect;
                                    }
                                }
                            }
                        }
                    }
                }
                
                // The highlight tip is dropped when no article rectangle was found or the issue
                // has no smart layout, so the dialog never points at empty space.
                if (NewspaperView.this.mArticleTipsRect == null || NewspaperView.this.mItem == null
                        || NewspaperView.this.mItem.getLayout() == null
                        || !NewspaperView.this.mItem.getLayout().containsSmartInfo()) {
                    
                    list.remove("newspaper_view_highlight_invisibility");
                }

                if (list.contains("newspaper_view_highlight_invisibility")) {
                    ToolTipView highlightTips = (ToolTipView) getView().findViewById(R.id.tipsHighlight);
                    highlightTips.getTextView().setMaxWidth(GlobalConfiguration.getDimensionSize(300));
                    highlightTips.getTextView().setText(
                            NewspaperView.this.getString(R.string.tips_newspaperview_highlight)
                            + '\n'
                            + NewspaperView.this.getString(R.string.tips_newspaperview_long_tap));
                    
                    // The top limit for placing the tip is the action bar height minus 5 dp scaled
                    // by DPI. This keeps the tip from being placed over the bar area.
                    int statusBarHeight = (int) (NewspaperView.this.getResources().getDimensionPixelOffset(
                            R.dimen.abc_action_bar_default_height_material) - (GlobalConfiguration.DPI * 5.0f));
                    
                    Rect useableRect = new Rect(0, statusBarHeight, NewspaperView.this.mWindow.getWidth(), NewspaperView.this.mWindow.getHeight());
                    
                    // In full-screen mode the bottom 25 dp (scaled by DPI) is taken off the usable
                    // area as well, so the tip is not placed in that bottom strip.
                    if (NewspaperView.this.isSupportsImmensiveFullScreenMode()) {
                        useableRect.bottom = (int) (useableRect.bottom - (GlobalConfiguration.DPI * 25.0f));
                    }
                    
                    ArrayList<Rect> excludeRects = new ArrayList<>();
                    if (NewspaperView.this.mArticleTipsRect != null) {
                        // locate places the tip beside the chosen article rectangle within
                        // usableRect. If it cannot fit, the view is not left visible and the tip
                        // is removed from the list below.
                        highlightTips.locate(excludeRects,
                                new Rect((int) NewspaperView.this.mArticleTipsRect.left,
                                        (int) NewspaperView.this.mArticleTipsRect.top,
                                        (int) NewspaperView.this.mArticleTipsRect.right,
                                        (int) NewspaperView.this.mArticleTipsRect.bottom),
                                useableRect);
                    }
                    if (highlightTips.getVisibility() != View.VISIBLE) {
                        list.remove("newspaper_view_highlight_invisibility");
                    }
                }
            }

            // Tips stay hidden when turned off in the reading settings, while the smart flow has
            // content, while the full page slider is open, or while the drawer is shown. Only then
            // does the base class rule apply.
            public boolean canShowTips() {
                if (!NewspaperView.this.mAppConfiguration.getReadingSettings().getTipsEnabled()) {
                    return false;
                }
                if (NewspaperView.this.mSmartFlowView != null && NewspaperView.this.mSmartFlowView.isNotEmpty()) {
                    return false;
                }
                if (NewspaperView.this.mPageSliderView.isShowing()) {
                    return false;
                }
                if (getIsDrawerShown()) {
                    return false;
                }
                return super.canShowTips();
            }
        };
    }

    /**
     * Closes the given popup if there is one and, on phones, also closes the navigation drawer,
     * since these menus are opened from it.
     */
    private void dismissActionWindow(ListPopupWindowEx window) {
        if (window != null) {
            window.dismiss();
        }
        if (!GlobalConfiguration.isTablet()) {
            showNavigationPanel(false);
        }
    }

    /**
     * Loads the layout for the item; forceReload is passed on to the item and to
     * onLayoutLoadedInternal. Results come back on the main thread, and the subscription is in
     * subscriptions so cleanUp cancels it if the screen closes first.
     */
    private void doLoadLayout(final boolean forceReload) {
        this.subscriptions.add(this.mItem.loadLayout(forceReload).observeOn(AndroidSchedulers.mainThread()).subscribe(
                layout -> onLayoutLoadedInternal(forceReload, layout),
                this::reportLoadLayoutErrorInternal));
    }

    /**
     * Runs after a rotation, once the new layout has happened. An open action window is closed and
     * shown again at the default anchor after 250 ms, and the page mode is chosen again with media
     * kept alive. Tooltips are shown again after 1 s, a shown drawer is closed after 250 ms, and
     * the side panel position is recalculated.
     */
    private void doOnConfigurationChanged() {
        if (this.mActionWindow != null && this.mActionWindow.isShowing()) {
            this.mActionWindow.dismiss();
            this.mActionWindow = null;
            HandlerHolder.getHandler().postDelayed(this::showDefaultActionDialogInternal, 250);
        }
        this.mMediaItemsConfigurationChanged = true;
        configNewspaperView();
        this.mMediaItemsConfigurationChanged = false;
        if (this.mToolTipsDialog != null) {
            this.mToolTipsDialog.showDelayed(1000);
        }
        if (this.mDrawerLayout.isShown()) {
            HandlerHolder.getHandler().postDelayed(this::closeDrawersInternal, 250);
        }
        onScrollRenderView();
    }

    /**
     * Shows the missing-or-corrupted-files toast, sets RESULT_NO_MY_LIBRARY_ITEM_SELECTED for the
     * caller, and closes the screen.
     */
    private void finishNoItemSelected() {
        Toast.makeText(this, getString(R.string.error_missing_or_corrupted_files), Toast.LENGTH_SHORT)
                .show();
        setResult(RESULT_NO_MY_LIBRARY_ITEM_SELECTED);
        finish();
    }

    /**
     * Reloads the current page so newly downloaded content is drawn. A zoomed view's state is
     * saved before the reload and restored after it, so the reader keeps the same zoom and
     * position. Tooltips are scheduled again after 4 s.
     */
    private void forceUpdateCurrentPage() {
        BaseRenderView.RenderViewState currentState = null;
        if (mNewspaperView.isInZoomMode()) {
            currentState = mNewspaperView.getRenderViewState();
        }
        
        mNewspaperView.setCurrentPage(mItem.getLayout().getPage(mItem.getCurrentPageNumber()),
                true);
        
        if (currentState != null) {
            mNewspaperView.restoreRenderViewState(currentState);
        }
        
        if (mToolTipsDialog != null) {
            mToolTipsDialog.showDelayed(4000);
        }
    }

    /**
     * Rebuilds the page slider thumbnails, but only once a layout exists and the slider view was
     * found.
     */
    private void generateThumbnails() {
        if (this.mItem.getLayout() != null && this.mPageSliderView != null) {
            this.mPageSliderView.build(this.mItem);
        }
    }

    private AnalyticsTracker getAnalyticsTracker() {
        return this.mAnalyticsTracker;
    }

    private AppConfiguration getAppConfiguration() {
        return this.mAppConfiguration;
    }

    private CrashReportService getCrashReportService() {
        return this.mCrashReportService;
    }

    /**
     * The switcher's children are NewspaperRenderView containers, and getCurrent returns the
     * render view inside the visible one. The result is null when the switcher shows no child, and
     * mNewspaperView is used when there is no switcher.
     */
    private BaseRenderView getCurrentRenderView() {
        if (this.mNewspaperViewSwitch != null) {
            NewspaperRenderView currentChild = (NewspaperRenderView) this.mNewspaperViewSwitch.getCurrentView();
            if (currentChild != null) {
                return currentChild.getCurrent();
            }
            return null;
        }
        return this.mNewspaperView;
    }

    private AnalyticTrackerService getCustomAnalytics() {
        return this.mCustomAnalytics;
    }

    /**
     * Turns the item's 1-based current page into a 0-based list index; page 6 reads index 5. It
     * returns null when the item or its pages are missing, which onActivityResult treats as a
     * reason to finish.
     */
    final Page getLeftPage() {
        if (this.mItem == null) {
            return null;
        }
        IssueLayout layout = this.mItem.getLayout();
        if (layout == null || layout.getPages() == null) {
            return null;
        }
        return layout.getPages().get(this.mItem.getCurrentPageNumber() - 1);
    }

    private MyLibraryCatalog getMyLibraryCatalog() {
        return this.mMyLibraryCatalog;
    }

    private NewspaperDbAdapter getNewspaperProvider() {
        return this.mNewspaperProvider;
    }

    private NavigationController getPageController() {
        return this.mNavigationController;
    }

    /**
     * Returns the visible container itself, not the render view inside it.
     * onDownloadCompleteInternal uses it to repaint download progress.
     */
    private NewspaperRenderView getRenderView() {
        return (NewspaperRenderView) this.mNewspaperViewSwitch.getCurrentView();
    }

    private ServiceManager getServiceManager() {
        return this.mServiceManager;
    }

    private ServiceReachability getServiceReachability() {
        return this.mServiceReachibility;
    }

    /**
     * The top fragment of the smart-flow router. onActivityResult and onRequestPermissionsResult
     * forward to it, and it decides whether an article fragment is rebuilt after rotation.
     */
    private Fragment getTopController() {
        return this.mSmartFlowView.getTopFragment();
    }

    /**
     * Runs the default back handling, but logs an IllegalStateException instead of crashing; the
     * fragment manager throws this when back is pressed after state has been saved.
     */
    private void handleBackPressed() {
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    /**
     * Banner handling is on only for one app build flavour taken from the configuration. In that
     * case onScrollRenderView moves the banner instead of the side panel.
     */
    private boolean hasBanner() {
        return this.mAppConfiguration.getAppBuild().isKyoskoymas();
    }

    /**
     * Hides the side panel 500 ms later, posted on the panel view itself, so a video or gallery
     * can start first. Nothing happens without a side panel.
     */
    private void hideNavigationBarWithDelay() {
        if (this.mSideNavigationPanel != null) {
            this.mSideNavigationPanel.postDelayed(this::hideNavigationBarInternal, 500);
        }
    }

    /**
     * In full-screen mode both system bars and toolbars are hidden and the render view gets focus
     * back. Otherwise refreshBars is true, so only the page slider part of the page toolbar
     * changes.
     */
    private void hideToolbar() {
        if (this.mUserSettings.isSingleTapToggleZoom()) {
            toggleActionBar(false, false);
            if (this.mNewspaperView != null) {
                this.mNewspaperView.requestFocus(View.FOCUS_DOWN);
            }
        } else {
            toggleActionBar(false, true);
        }
    }

    /**
     * Starts a new reading-map frame for the page now shown. Document items use their document id
     * and newspapers their issue id. The current render data is added at once and play-time
     * counting restarts.
     */
    private void initNewFrame() {
        NewspaperFrame newFrame;
        if (this.mItem instanceof MyLibraryDocumentItem) {
            newFrame = new NewspaperFrame(((MyLibraryDocumentItem) this.mItem).getDocumentId(),
                                          isInDocumentMode());
        } else {
            newFrame = new NewspaperFrame(this.mItem.getIssueId(), isInDocumentMode());
        }
        this.mReadingMapHelper.setNewFrame(newFrame);
        addFrames();
        this.mReadingMapHelper.startReadingMapPlayingTime();
    }

    /**
     * Only the first call gives the PDF controller to both switcher children. Later calls only
     * rebind mNewspaperView to whichever child is visible. In portrait a double-page child is
     * swapped for the single-page one, since portrait shows one page at a time.
     */
    private void initNewspaperView() {
        if (!this.mInitViewDone) {
            ((NewspaperRenderView) this.mNewspaperViewSwitch.getChildAt(0))
                    .setPdfDocumentController(this.mController);
            ((NewspaperRenderView) this.mNewspaperViewSwitch.getChildAt(1))
                    .setPdfDocumentController(this.mController);
        }
        
        this.mNewspaperView = getCurrentRenderView();
        this.mInitViewDone = true;
        
        Configuration config = getResources().getConfiguration();
        if (this.mNewspaperViewSwitch != null && (this.mNewspaperView instanceof DoublePageNewspaperView)
                && config.orientation == 1) {
            
            this.mNewspaperViewSwitch.showNext();
            this.mNewspaperView = getCurrentRenderView();
        }

        // Every page-mode switch comes back here, so the new view gets the item's background,
        // reading direction, controller, reading-map callback and a fresh listener.
        this.mNewspaperView.setPdf(this.mController != null);
        this.mNewspaperView.initPageDisplay();
        this.mNewspaperView.setBackgroundColor(this.mItem.getBackgroundColor());
        this.mNewspaperView.setRightToLeftOrientation(this.mIsRightToLeftNewspaper);
        this.mNewspaperView.setController(this.mController);
        this.mNewspaperView.setReadingMapListener(this::initNewFrame);
        this.mNewspaperView.setListener(createListener());
        
        // Outside full-screen mode the view is padded top and bottom so pages are not drawn under
        // the fixed toolbars. In full-screen mode the bars overlay the page instead.
        if(!mUserSettings.isSingleTapToggleZoom()) {
            this.mNewspaperView.setPaddingTop(ViewUtils.getPaddingTop(),
                                              ViewUtils.getPaddingBottom());
        }
        
        this.mNewspaperView.setVisibility(View.VISIBLE);
    }

    /**
     * Document items get a document reading-map entity and everything else a newspaper entity.
     * onStart uses it when it creates the helper.
     */
    private ReadingMapEntity initReadingMapEntity() {
        return isInDocumentMode() ? ReadingMapEntity.createDocumentEntity()
                                  : ReadingMapEntity.createNewspaperEntity();
    }

    /**
     * Creates the shared article and page popup for the item with text viewing on and page viewing
     * off. onLayoutLoadedInternal later turns text viewing off for layouts without smart info.
     */
    private void initSmartPopupWindow() {
        this.mSmartPopupWindow = new SmartPopupBuilder(this).setMylibraryItem(this.mItem).build();
        
        this.mSmartPopupWindow.getActionConfig().textViewing = true;
        this.mSmartPopupWindow.getActionConfig().pageViewing = false;
    }

    /**
     * The PDF controller is created once and only where PDF is supported. If its document is not
     * ready, the user can redownload (this screen closes) or keep reading. The reading direction
     * is read before the render view is set up, and the layout load starts last.
     */
    private void initView() {
        if (this.mController == null && PdfDocument.isPDFSupported()) {
            this.mController = new PdfDocumentController(this.mItem, true);
            if (!this.mController.isDocumentReady()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.redownload_issue);
                builder.setPositiveButton(R.string.redownload, this::redownloadInternal);
                builder.setNegativeButton(R.string.continue_reading, NewspaperView::cancelDialogInternal);
                builder.show();
            }
        }

        this.mIsRightToLeftNewspaper = this.mItem.isRightToLeft();
        if(isShowingSmartFlowInCardView()) {
            this.mSmartFlowView.setForcePopupArticleDetailsView(true);
        }
        initNewspaperView();
        
        doLoadLayout(false);
    }

    /**
     * True when any fragment on the dialog router's back stack is an image gallery. isPanelEnabled
     * uses it to decide whether the panel or drawer may open.
     */
    private boolean isImageGalleryVisible() {
        for (Fragment fragment : getDialogRouter().getBackstack()) {
            if (fragment instanceof ArticleImageGalleryFragment) {
                return true;
            }
        }
        return false;
    }

    private boolean isInDocumentMode() {
        return this.mItem instanceof MyLibraryDocumentItem;
    }

    private static boolean isNavigationPanelEnabled() {
        return ServiceLocator.getInstance().getAppConfiguration().getReadingSettings().isNavigationPanelEnabled();
    }

    /**
     * A page counts as bookmarked when a page set covers exactly that one page and belongs to at
     * least one collection. A set for pages 6 and 7 does not mark page 6. Without layout or page
     * sets, false is returned.
     */
    private boolean isPageBookmarked(int pageNumber) {
        HashSet<Integer> pages = new HashSet<>();
        pages.add(pageNumber);
        IssueLayout layout = this.mItem.getLayout();
        if (layout == null) {
            return false;
        }
        List<PageSet> pageSets = layout.getPageSets();
        if (pageSets == null) {
            return false;
        }
        for (PageSet set : pageSets) {
            if (set.isTheSamePages(pages) && set.getCollections() != null && set.getCollections().size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * On tablets the panel is blocked while article text, a playing video or a gallery is shown,
     * and on phones it is allowed then. With none of these, it is allowed only while the full page
     * slider is closed.
     */
    private boolean isPanelEnabled() {
        if (this.mSmartFlowView != null && this.mSmartFlowView.isNotEmpty()) {
            return !GlobalConfiguration.isTablet();
        } else {
            boolean videoPlaying = isVideoPlaying();
            boolean imageGalleryVisible = isImageGalleryVisible();
            if (videoPlaying || imageGalleryVisible) {
                return !GlobalConfiguration.isTablet();
            } else {
                return !this.mPageSliderView.isShowing();
            }
        }
    }

    /**
     * Smart view is supported only when the item, its layout and smart info in that layout all
     * exist. The verbose log records which of these was missing.
     */
    private boolean isPublicationSupportingSmartView() {
        String layoutInfo = null;
        if (this.mItem != null) {
            if (this.mItem.getLayout() != null) {
                layoutInfo = this.mItem.getLayout().toString();
            } else {
                layoutInfo = "layout is null";
            }
        } else {
            layoutInfo = "mItem is null";
        }
        Log.v(this.TAG, "isPublicationSupportingSmartView : " + layoutInfo);
        return this.mItem != null
                && this.mItem.getLayout() != null
                && this.mItem.getLayout().containsSmartInfo();
    }

    private boolean isShowPageViewToolbar() {
        if (this.mSmartFlowView != null && this.mSmartFlowView.isNotEmpty()) {
            return false;
        }
        return isPanelEnabled();
    }

    private boolean isShowingSmartFlowInCardView() {
        return GlobalConfiguration.isTablet();
    }

    final boolean isSinglePageView() {
        return this.mNewspaperView != null && this.mNewspaperView.isSinglePageMode();
    }

    private boolean isSupportsImmensiveFullScreenMode() {
        return this.mUserSettings.isSingleTapToggleZoom();
    }

    /**
     * Only video items started on the current page count, so audio, or a video left on another
     * page, does not make onResume hide the toolbar.
     */
    private boolean isVideoPlaying() {
        if (this.mActiveMediaItems == null || this.mActiveMediaItems.size() <= 0) {
            return false;
        }
        for (MediaContent mediaItem : this.mActiveMediaItems) {
            if (mediaItem.getPageNumber() == this.mPageNumber && mediaItem.isVideoContent()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Flips the smart zoom setting and redraws the render view at once so the change shows without
     * reloading the page.
     */
    private void runSmartZoomToggleInternal(ListPopupWindowEx window, View anchor, CommonListItem item, int position) {
        dismissActionWindow(window);
        this.mUserSettings.setSmartZoomEnabled(!this.mUserSettings.isSmartZoomEnabled());
        
        BaseRenderView renderView = getCurrentRenderView();
        if (renderView != null) {
            renderView.invalidate();
        }
    }

    /**
     * Flips the article view setting, which only takes effect after recreate(). The article to
     * reopen is the smart flow's article if it is on the current page, otherwise the first article
     * there. Its long id goes into OPEN_ON_START_ARTICLE_ID so the new instance can reopen it.
     */
    private void toggleNewArticleViewInternal(ListPopupWindowEx window, View anchor, CommonListItem item, int position) {
        dismissActionWindow(window);
        this.mUserSettings.setNewArticleView(!this.mUserSettings.isNewArticleView());
        
        Article article = this.mSmartFlowView.getArticle();
        if (article == null || article.getPage() == null
                || article.getPage().getNumber() != this.mItem.getCurrentPageNumber()) {
            article = null;
        }
        
        if (article == null) {
            List<Article> articles = this.mItem.getLayout().getPage(this.mItem.getCurrentPageNumber()).getArticles();
            if (articles != null && !articles.isEmpty()) {
                article = articles.get(0);
            }
        }
        
        if (article != null) {
            OPEN_ON_START_ARTICLE_ID = article.getLongArticleId();
        }
        
        recreate();
    }

    /**
     * Full-screen mode changes padding and how the system bars behave, so the screen is recreated.
     * The current page is first copied to the catalog item, which the new instance reads in
     * onCreate, so reading resumes on the same page.
     */
    private void toggleSingleTapZoomInternal(ListPopupWindowEx window, View anchor, CommonListItem item, int position) {
        dismissActionWindow(window);
        this.mUserSettings.setSingleTapToggleZoom(!this.mUserSettings.isSingleTapToggleZoom());
        
        MyLibraryItem catalogItem = getMyLibraryCatalog().findItem(this.mItem.getIssueId());
        if (catalogItem != null) {
            catalogItem.setCurrentPageNumber(this.mItem.getCurrentPageNumber());
        }
        
        recreate();
    }

    /**
     * Flips the full-screen highlights setting and redraws the render view so highlights follow
     * the new setting at once.
     */
    private void toggleHighlightFullScreenInternal(ListPopupWindowEx window, View anchor, CommonListItem item, int position) {
        dismissActionWindow(window);
        this.mUserSettings.setShowHighlightFullScreen(!this.mUserSettings.getShowHighlightFullScreen());
        
        View renderView = getCurrentRenderView();
        if (renderView != null) {
            renderView.invalidate();
        }
    }

    /**
     * Runs on the io scheduler from onLayoutLoadedInternal; its Boolean result decides whether
     * comment bubbles are added.
     */
    private Boolean loadCommentsCountInternal() throws Exception {
        return this.mItem.loadCommentsCount();
    }

    private void addCommentBubblesInternal(Boolean hasNewComments) throws Exception {
        if (hasNewComments && this.mItem != null && this.mNewspaperView != null) {
            this.mNewspaperView.getDisplayBox().addCommentBubbles();
            this.mNewspaperView.postInvalidate();
        }
    }

    /**
     * Runs on the main thread when the layout arrives, and does nothing if the screen is
     * finishing. It decides the page mode, applies any start page or article from the intent, sets
     * up smart flow, comments, radio and sliders, and schedules tooltips and toolbar auto-hide.
     */
    private void onLayoutLoadedInternal(boolean forceReload, IssueLayout layout) throws Exception {
        Log.v(this.TAG, "On layout loaded : " + layout.toString());
        if (!isFinishing()) {
            // Double pages are recommended when pages 2 and 3, scaled to the shorter view side,
            // fill more than 70% of the longer side. For a 1200×800 view with a 1000×1500 page 2
            // and a 1000-wide page 3: gamma = 800/1500 ≈ 0.533, width = 0.533 × 2000 ≈ 1066 > 840,
            // so recommended. More than two pages are required.
            if (this.mItem.getPagesCount() > 2) {
                int windowWidth = this.mNewspaperView.getHeight() > this.mNewspaperView.getWidth()
                        ? this.mNewspaperView.getHeight() : this.mNewspaperView.getWidth();
                
                int windowHeight = this.mNewspaperView.getHeight() < this.mNewspaperView.getWidth()
                        ? this.mNewspaperView.getHeight() : this.mNewspaperView.getWidth();
                
                float gamma = (1.0f * windowHeight / this.mItem.getLayout().getPage(2).mRect.height);
                int pageWidth = (int) (gamma * ((float) (this.mItem.getLayout().getPage(2).mRect.width
                                                       + this.mItem.getLayout().getPage(3).mRect.width)));
                
                this.mIsDoublePageRecommended = pageWidth > windowWidth * 0.7;
            }
            
            // An issue with no pages cannot be shown, so the screen closes with the no-item
            // result.
            if (this.mItem == null || this.mItem.getPagesCount() <= 0) {
                finishNoItemSelected();
                return;
            }
            
            loadPageSets();
            
            boolean show = this.mLoadLayoutFirstTime;
            this.mLoadLayoutFirstTime = false;
            
            this.mProgress.setVisibility(View.GONE);
            
            // Start position from the intent: page_number wins, and article_id sets the page only
            // when no page_number was given. The article is always zoomed, after a 100 ms delay,
            // once the page is set.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                boolean hasPageNumber = extras.containsKey("page_number");
                if (hasPageNumber) {
                    this.mPageNumber = extras.getInt("page_number");
                }
                
                if (extras.containsKey("article_id")) {
                    Article article = this.mItem.getLayout().getArticle(extras.getString("article_id"));
                    if (article != null) {
                        if (!hasPageNumber) {
                            this.mPageNumber = article.getPage().getNumber();
                        }
                        
                        zoomToArticle(article, false);
                    }
                }
            }
            
            // Only the first layout load picks the page mode. Forced reloads keep the current one.
            if (show) {
                configNewspaperView();
            }

            if (this.mItem.getLayout() != null && this.mItem.getLayout().containsSmartInfo()) {
                
                // Comment counts are fetched only when the network is up and the service is not in
                // offline mode. Errors go to the global RxJava error consumer.
                if (NetworkConnectionManager.isNetworkAvailable() && !getServiceReachability().isOfflineAvailable()) {
                    
                    this.subscriptions.add(
                            Single.fromCallable(
                                    (Callable<Boolean>) this::loadCommentsCountInternal)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(this::addCommentBubblesInternal,
                                            Functions.ERROR_CONSUMER));
                    
                }
                
                // Radio data is requested only when the issue supports radio and local
                // text-to-speech is off. loadRadioInfo marks the matching articles on success.
                // onTerminateDetach lets go of the chain's references when it ends.
                if (this.mItem.isRadioSupported() && !this.mUserSettings.isLocalTTsEngine()) {
                    this.subscriptions.add(Completable.fromSingle(
                            loadRadioInfo()).onTerminateDetach()
                            .subscribe(() -> {
                            }, Timber::e));
                }
                
                // Gives the loaded layout to the catalog copy as well, so other screens for the
                // same issue can reuse it. cleanUp's owner counting releases it again.
                MyLibraryItem storeItem = getMyLibraryCatalog().findItem(this.mItem.getIssueId());
                if (storeItem != null) {
                    storeItem.setLayout(this.mItem.getLayout());
                }

                // Smart flow is set up in both branches. Only the popup's text-viewing action
                // depends on smart info.
                loadSmartflow(forceReload);
                
                this.mSmartPopupWindow.getActionConfig().textViewing = true;
                this.mSmartPopupWindow.updateActionsConfig();
            } else {
                this.mSmartPopupWindow.getActionConfig().textViewing = false;
                this.mSmartPopupWindow.updateActionsConfig();
                
                loadSmartflow(forceReload);
            }

            // The compact slider is built and shown first, then the full slider. The shared
            // listener is attached after any start article opens, so opening that article does not
            // trigger the slider callbacks.
            if (this.mPageSliderView != null) {
                if (this.mPageSliderCompact != null) {
                    this.mPageSliderCompact.build(this.mItem);
                    this.mPageSliderCompact.show(true);
                }

                this.mPageSliderView.build(this.mItem);
                
                PageSliderView.Listener pageSliderViewListener = new PageSliderView.Listener() {

                    // Opening the slider stops the toolbar's automatic hiding after layout load.
                    // Closing it brings the toolbar back. Both refresh the actions because panel
                    // and toolbar visibility depend on the slider.
                    public void onChangeVisibility(boolean shown) {
                        if (shown) {
                            NewspaperView.this.mAutoCloseToolbar = false;
                        } else {
                            NewspaperView.this.showToolbar();
                        }
                        NewspaperView.this.updateActions();
                    }

                    public void onPageChanged(int pageNumber) {
                        NewspaperView.this.onCurrentPageChanged(pageNumber);
                    }
                };

                // Set only when the previous instance stored an article before recreate(). The
                // article reopens in text view.
                if (!TextUtils.isEmpty(mOpenOnStartArticleId)) {
                    Article startArticle = this.mItem.getLayout().getArticle(mOpenOnStartArticleId);
                    if (startArticle != null) {
                        showArticle(startArticle);
                    }
                }
                
                this.mPageSliderView.listener = pageSliderViewListener;
                if (this.mPageSliderCompact != null) {
                    this.mPageSliderCompact.listener = pageSliderViewListener;
                }
            }

            if (!isFinishing()) {
                // Tooltips are tried at once and again after 4 s, so they appear once the layout
                // and toolbar have settled. The generic auto-hide is swapped for the layout-load
                // hide after 2 s.
                this.mToolTipsDialog.showDelayed(0);

                HandlerHolder.getHandler().removeCallbacks(this.mAutoHideRunnable);
                HandlerHolder.getHandler().postDelayed(this.mHideToolbarOnLayoutLoad, 2000);
                
                this.mToolTipsDialog.showDelayed(4000);

                // A forced reload follows a completed download, so the render view is repainted to
                // draw the new content.
                if (forceReload) {
                    this.mNewspaperView.postInvalidate();
                }

                updateActions();
            }
        }
    }

    /**
     * A failed layout load is sent to crash reporting and logged. The screen stays open with its
     * progress view.
     */
    private void reportLoadLayoutErrorInternal(Throwable error) throws Exception {
        getCrashReportService().sendHandledException(error);
        Timber.tag("LoadLayout").e(error);
    }

    private void showDefaultActionDialogInternal() {
        showActionDialog(null, true, true, true);
    }

    private void closeDrawersInternal() {
        this.mDrawerLayout.closeDrawers();
    }

    private void hideNavigationBarInternal() {
        this.mSideNavigationPanel.show(false);
    }

    /**
     * For the redownload choice this screen closes and MyLibraryItemRedownload is posted on the
     * RxBus with this item for whoever listens.
     */
    private void redownloadInternal(DialogInterface dialog, int which) {
        dialog.cancel();
        finish();
        RxBus.getDefault().postEvent(new MyLibraryItemRedownload(this.mItem));
    }

    private static void cancelDialogInternal(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    private void loadNewspapersErrorInternal(Throwable throwable) throws Exception {
        Timber.tag(this.TAG).e(throwable);
    }

    private void loadPageSetsInternal() {
        HandlerHolder.getHandler().post(this::updatePageViewToolbarActions);
    }

    /**
     * Collects region id, key, long id and id of every radio article into one set. The loops go
     * one index past each count; a null article at any index is skipped. Then every article whose
     * region id is in that set is marked as found, and its whole linked chain is marked as radio
     * enabled. For chain A→B→C where only B matches, B is found and A, B and C are enabled.
     */
    private void loadRadioInfoInternal(RadioItem radioItem) throws Exception {
        IssueLayout layout = this.mItem.getLayout();
        Set<Object> regionIds = new HashSet<>();
        for (int i = 0; i < radioItem.getSectionsCount() + 1; i++) {
            for (int j = 0; j < radioItem.getArticlesCount(i) + 1; j++) {
                RadioArticle article = radioItem.getArticle(i, j);
                if (article != null) {
                    regionIds.add(article.getRegionId());
                    regionIds.add(article.getKey());
                    regionIds.add(article.getLongId());
                    regionIds.add(article.getId());
                }
            }
        }
        for (Article flatArticle : layout.getFlatArticles()) {
            List<Article> linked = flatArticle.buildLinkedArticlesList(true);
            for (Article linkedArticle : linked) {
                if (regionIds.contains(linkedArticle.getRegionId())) {
                    linkedArticle.setRadioFound(true);
                    for (Article radioArticle : linked) {
                        radioArticle.setRadioEnabled(true);
                    }
                }
            }
        }
    }

    /**
     * Hides only if the screen is alive, the action bar is still showing and nothing that needs
     * the toolbar is open.
     */
    private void autoHideToolbarInternal() {
        if (!isFinishing() && getSupportActionBar().isShowing() && canHideToolbar()) {
            hideToolbar();
        }
    }

    /**
     * Runs on the io scheduler from onCreate so marking the item as opened does not block the main
     * thread.
     */
    private Unit onCreateUnitInternal() throws Exception {
        this.mItem.setIsOpened(true);

        return Unit.INSTANCE;
    }

    private void onCreateDismissInternal(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    /**
     * When the hotspot access check says so, shows a dialog that cannot be cancelled; its only
     * button closes the screen.
     */
    private void onHotspotStatusInternal(Pair pair) throws Exception {
        if (showHotspotAccessExpiredDialog((StatusItem) pair.first)) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle(getString(R.string.account_status));
            dialogBuilder.setMessage(getString(R.string.hotspot_expired_message));
            dialogBuilder.setCancelable(false);
            dialogBuilder.setPositiveButton(getString(R.string.btn_ok), this::onCreateDismissInternal);
            dialogBuilder.show();
        }
    }

    /**
     * Tells both page sliders that thumbnails have arrived so they redraw. It checks that the
     * screen is alive and the render view and full slider exist.
     */
    private void downloadedThumbnailsInternal() {
        if (!isFinishing() && this.mNewspaperView != null && this.mPageSliderView != null) {
            this.mPageSliderView.downloadedThumbnails();
            if(this.mPageSliderCompact != null) {
                this.mPageSliderCompact.downloadedThumbnails();
            }
        }
    }

    /**
     * Handles page download events on the main thread. A PageRange event matters only if the
     * current page is within one page of the range: for range 10–20, page 8 is ignored and page 9
     * is handled. Partial or unfinished progress only repaints the progress indicator; full
     * completion reloads the current page.
     */
    private void onDownloadCompleteInternal(DownloadEvent event) {
        if (!isFinishing() && this.mNewspaperView != null && this.mItem.getLayout() != null) {
            if (event.tag instanceof PageRange) {
                PageRange pageRange = (PageRange) event.tag;
                if (this.mItem.getCurrentPageNumber() < pageRange.getFirstPage() - 1
                        || this.mItem.getCurrentPageNumber() > pageRange.getLastPage() + 1) {
                    return;
                }
                if (pageRange.getProgress() < 100 || !event.completed) {
                    NewspaperRenderView renderView = getRenderView();
                    if (renderView != null) {
                        renderView.invalidateProgress();
                        return;
                    }
                    return;
                }
                forceUpdateCurrentPage();
                return;
            }
            // For other events, state 128 reloads the page and rebuilds thumbnails directly. Any
            // other state reloads only if one of the neighbouring pages, current −1 to current +1
            // kept within 1..pagesCount, is still not loaded; for current page 1 of 10 that checks
            // pages 1 and 2.
            boolean pageCheckRes = event.state == 128;
            if (!pageCheckRes && this.mController != null) {
                for (int i = Math.max(1, this.mItem.getCurrentPageNumber() - 1); i <= Math.min(this.mItem.getCurrentPageNumber() + 1, this.mItem.getPagesCount()); i++) {
                    if (!this.mController.isPageLoaded(i)) {
                        pageCheckRes = true;
                        break;
                    }
                }
            }
            
            if (pageCheckRes) {
                forceUpdateCurrentPage();
            }

            if (event.state == 128) {
                generateThumbnails();
            }
        }
    }

    /**
     * Restarts a broken download: stop any running download, correct its state, point it at the
     * current base folder, then download again. This order lets the new download start from a
     * clean state.
     */
    private void resumeDownloadInternal() {
        this.mItem.stopDownloading();
        this.mItem.correctState();
        this.mItem.setCurrentBaseDir();
        this.mItem.download(true);
    }

    /**
     * Download events from the resumed-state subscription go through the same filter as direct
     * calls.
     */
    private void onResumeDownloadEventInternal(DownloadEvent event) throws Exception {
        onDownloadComplete(event);
    }

    /**
     * Sends one favorite change to the service named by the item, on the io scheduler. The Boolean
     * is the newest value that got through the debounce.
     */
    private CompletableSource setUpFavoriteInternal(Boolean it) throws Exception {
        return new PublicationFavoriteService()
                .setFavorite(getServiceManager().getByName(this.mItem.getServiceName()), this.mNewspaper, it.booleanValue())
                .subscribeOn(Schedulers.io());
    }

    private void setUpFavoriteErrorInternal(Throwable t) throws Exception {
        Timber.tag(this.TAG).e(t);
    }

    private void pageSetsUpdatedInternal(PageSetsUpdated event) throws Exception {
        loadPageSets();
    }

    private void showSettingsActionDialogInternal(View anchor, CommonListItem item, int position) {
        dismissActionWindow(this.mActionWindow);
        new FontSettingsDialog(this).show();
    }

    /**
     * The TOC popup sets the item's current page before onCurrentPageChanged runs, since that
     * method reads the page from the item, not from its argument.
     */
    private void showTocInternal(Page page) {
        this.mItem.setCurrentPageNumber(page.mNumber);
        onCurrentPageChanged(page.mNumber);
    }

    /**
     * Runs on the io scheduler. It reports the issue open with any campaign id from the intent,
     * raises the stored open count, and logs the 10-opens milestone once. With counts 9, 10, 11 it
     * fires at 10 and the stored flag then blocks it.
     */
    private Unit trackIssueOpenInternal() throws Exception {
        String campaignId = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            campaignId = extras.getString("campaign_id", null);
        }
        getAnalyticsTracker().PR_Replica(this, this.mItem, campaignId);
        getCustomAnalytics().issueOpen(this.mItem.getIssue());
        int issueOpenCount = this.mUserSettings.increaseIssueOpens();
        if (issueOpenCount >= 10 && !this.mUserSettings.is10IssueOpensLogged()) {
            getAnalyticsTracker().PR_Threshold_10issuesopen();
            this.mUserSettings.set10IssueOpensLogged();
        }
        return Unit.INSTANCE;
    }

    /**
     * Runs on the main thread once all comment-count loads have finished. The display box redraws
     * bubbles for the visible pages.
     */
    private void updateCommentsCountInternal() throws Exception {
        if (this.mNewspaperView != null) {
            this.mNewspaperView.getDisplayBox().addCommentBubbles();
            this.mNewspaperView.postInvalidate();
        }
    }

    /**
     * Runs 100 ms after zoomToArticle. A visible page slider first hides the toolbar. The zoom
     * happens only if the view allows zooming now or the caller set enforce.
     */
    private void zoomToArticleInternal(boolean enforce, Article article) {
        if (this.mNewspaperView != null) {
            if (this.mPageSliderView.getVisibility() == View.VISIBLE) {
                hideToolbar();
            }
            if (this.mNewspaperView.canZoom() || enforce) {
                this.mNewspaperView.zoomArticle(article);
            }
        }
    }

    /**
     * Handles a tap on a page link by its type. Phone and Email start dial and send-to intents,
     * Url goes to the external browser, and page-type links move the render view. Each handler
     * catches its own exceptions, and the outer catch sends anything else to crash reporting with
     * the item and link.
     */
    private void linkClicked(Object object) {
        try {
            int pageNumber;
            if (object instanceof Link) {
                Link link = (Link) object;
                if (link.getType().equalsIgnoreCase("Phone")) {
                    try {
                        startActivity(new Intent("android.intent.action.DIAL", Uri.fromParts("tel",
                                link.getTarget(), null)));
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                } else if (link.getType().equalsIgnoreCase("Email")) {
                    try {
                        startActivity(new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto",
                                link.getTargetNoScheme(), null)));
                    } catch (Exception e2) {
                        Timber.e(e2);
                    }
                } else if (link.getType().equalsIgnoreCase("Url")) {
                    String target = link.getTarget();
                    getPageController().launchExternalBrowser(this, target);
                } else if (link.getType().equalsIgnoreCase("Page")) {
                    try {
                        pageNumber = Integer.parseInt(link.getTargetNoScheme());
                        // In double-page mode the target is rounded down to the even left page of
                        // its spread, so a link to page 7 shows 6–7. Page 1 is kept, and
                        // single-page mode keeps the exact number.
                        if (pageNumber > 1) {
                            if (!isSinglePageView()) {
                                pageNumber -= pageNumber % 2;
                            }
                        }
                        // Item and render view are updated only when the page really changes.
                        // getLeftPage reads the item's page that was just set.
                        if (pageNumber != this.mPageNumber) {
                            this.mPageNumber = pageNumber;
                            this.mItem.setCurrentPageNumber(this.mPageNumber);
                            this.mNewspaperView.setCurrentPage(getLeftPage());
                        }
                    } catch (Exception e3) {
                        Timber.e(e3);
                    }
                }
            } else if (object instanceof CrossArticleLink) {
                try {
                    Article targetArticle = ((CrossArticleLink) object).getArticle();
                    pageNumber = targetArticle.getPage().getNumber();
                    if (pageNumber > 1) {
                        if (!isSinglePageView()) {
                            pageNumber -= pageNumber % 2;
                        }
                    }
                    if (pageNumber != this.mPageNumber) {
                        this.mPageNumber = pageNumber;
                        this.mItem.setCurrentPageNumber(this.mPageNumber);
                        this.mNewspaperView.setCurrentPage(getLeftPage());
                        // A cross-article link also zooms to the target article, but only after a
                        // page change; a link to an article on the current spread does nothing.
                        this.mNewspaperView.zoomArticle(targetArticle);
                    }
                } catch (Exception e4) {
                    Timber.e(e4);
                }
            } else if (object instanceof CrossPageLink) {
                CrossPageLink crossPageLink = (CrossPageLink) object;
                try {
                    pageNumber = crossPageLink.getPageNumber();
                    if (pageNumber > 1) {
                        if (!isSinglePageView()) {
                            pageNumber -= pageNumber % 2;
                        }
                    }
                    if (pageNumber != this.mPageNumber) {
                        this.mPageNumber = pageNumber;
                        this.mItem.setCurrentPageNumber(this.mPageNumber);
                        this.mNewspaperView.setCurrentPage(getLeftPage());
                    }
                } catch (Exception e5) {
                    Timber.e(e5);
                }
            } else if (object instanceof Article) {
                showArticle((Article) object);
            } else if (object instanceof MediaContent) {
                showMediaContent((MediaContent) object);
            }
        } catch (Throwable error) {
            Timber.e(error);
            getCrashReportService().sendHandledException(new Throwable(
                    error.getMessage() + " newspaper=" + this.mItem + "  Link=" + object));
        }
    }

    /**
     * Watches the newspaper record for this item's id. Each emission replaces mNewspaper,
     * refreshes actions, and sets the favorite icon, its tint and its click handler. The handler
     * is replaced each time so the newest record is used.
     */
    private void loadNewspapers() {
        this.subscriptions.add(getNewspaperProvider().getNewspaperObs(this.mItem.getCid())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Optional<Newspaper>>() {

                    private void onFavouriteClicked(boolean canFavorite) {
                        if (canFavorite) {
                            NewspaperView.this.changeFavorite();
                            syncFavouritesIcon();
                        }
                    }

                    private void syncFavouritesIcon() {
                        if (NewspaperView.this.mNewspaper == null) {
                            return;
                        }
                        NewspaperView.this.mFavourites.setImageResource(NewspaperView.this.mNewspaper.isFavorite() ? R.drawable.ic_favorite_white
                                                                                            : R.drawable.ic_favorite_empty);
                    }

                    @Override
                    public void accept(Optional<Newspaper> newspaperOptional) throws Exception {
                        NewspaperView.this.mNewspaper = newspaperOptional.getValue();
                        NewspaperView.this.updateActions();
                        if (NewspaperView.this.mFavourites != null) {
                            syncFavouritesIcon();
                            
                            // Favorites can be changed only when no service is offline. Otherwise
                            // the button is disabled and tinted with the normal control colour.
                            boolean canFavorite = NewspaperView.this.getServiceManager()
                                    .getOfflineServices().isEmpty();
                            
                            NewspaperView.this.mFavourites.setEnabled(canFavorite);
                            NewspaperView.this.mFavourites.setColorFilter(
                                    NewspaperView.this.getColor(canFavorite ? R.color.colorOnSecondary
                                                                        : R.color.colorControlNormal));
                            
                            NewspaperView.this.mFavourites.setOnClickListener(v -> onFavouriteClicked(canFavorite));
                        }
                    }
                }, this::loadNewspapersErrorInternal));
    }

    /**
     * Loads page sets for the layout. The callback posts a toolbar action refresh to the main
     * handler because bookmark state depends on the page sets.
     */
    private void loadPageSets() {
        if (this.mItem.getLayout() != null) {
            this.subscriptions.add(
                    this.mItem.getLayout().loadPageSets(this::loadPageSetsInternal));
        }
    }

    /**
     * Fetches the issue's radio data through the item's service, or the default one. On success
     * loadRadioInfoInternal marks the matching articles.
     */
    private Single<RadioItem> loadRadioInfo() {
        Single<RadioItem> newspaperRadio = this.mRadioRepository.getNewspaperRadio(this.mItem.getCid(), this.mItem.getIssueDate(),
                getServiceManager().getByNameOrDefault(this.mItem.getServiceName()));
        return newspaperRadio.doOnSuccess(
                (Consumer<RadioItem>) this::loadRadioInfoInternal);
    }

    /**
     * The router is set up once per layout unless forceReload is set, for example after a download
     * replaces the layout. Nothing happens if the router fragment is missing.
     */
    private void loadSmartflow(boolean forceReload) {
        if (!this.mSmartFlowInitDone || forceReload) {
            if (this.mSmartFlowView != null) {
                this.mSmartFlowView.setListener(new NewspaperViewPageListener(this));
                this.mSmartFlowView.init(FlowMode.SmartFlow, new SmartFlowViewInitParams(this.mItem));
                this.mSmartFlowView.setPdfController(this.mController);
                this.mSmartFlowView.initIssue(this.mItem);
                this.mSmartFlowInitDone = true;
            }
        }
    }

    /**
     * If the requested page is already shown in a page display, only the panel position is
     * updated. Otherwise the page is read from the item, not from the argument, so callers must
     * set the item's page first.
     */
    private void onCurrentPageChanged(int pageNumber) {
        hideToolbar();
        
        BaseRenderView currentRenderView = getCurrentRenderView();
        if (currentRenderView != null) {
            for (BasePageDisplay pageDisplay : currentRenderView.getDisplayBox().getPageDisplay()) {
                if (pageDisplay != null) {
                    Page page = pageDisplay.mPage;
                    if (page != null && page.getNumber() == pageNumber) {
                        onScrollRenderView();
                        return;
                    }
                }
            }
        }
        
        // The render view's listener is removed while the page is set here, so its onPageChanged
        // does not repeat the work done below. The finally block puts it back on early return or
        // exception as well.
        BaseRenderView.Listener listener = this.mNewspaperView.getListener();
        this.mNewspaperView.setListener(null);
        
        try {
            this.mPageNumber = this.mItem.getCurrentPageNumber();
            if (this.mItem.getLayout() == null) {
                return;
            }
            this.mNewspaperView.setCurrentPage(this.mItem.getLayout().getPage(this.mPageNumber));
            if (this.mSmartFlowView != null) {
                this.mSmartFlowView.updatePage();
            }
            
            updateCurrentPageView();
            initNewFrame();
            updateCommentsCount();
        } finally {
            this.mNewspaperView.setListener(listener);
        }
        onScrollRenderView();
    }

    /**
     * Stores the per-newspaper choice: single-page off and, on phones, double-page forced, so
     * configNewspaperView keeps double pages after rotation. Then it switches. Already in double
     * mode, nothing happens.
     */
    private void onDoublePageViewBtnClicked() {
        if (isSinglePageView()) {
            if (this.mItem != null) {
                this.mUserSettings.setNewspaperViewSinglePageMode(this.mItem.getCid(), false);
                if (!GlobalConfiguration.isTablet()) {
                    this.mUserSettings.setForceNewspaperViewDoublePageMode(this.mItem.getCid(), true);
                }
            }
            switchToDoublePageMode();
        }
    }

    /**
     * Dispatches toolbar and panel actions posted on the RxBus while resumed. Errors are logged
     * and reported with action and issue details, and the finally block always refreshes the
     * actions and panel position afterwards.
     */
    private void onPageViewEvent(PageViewEvent event) {
        Actions action = event.getActions();
        try {
            // The title action shows the toolbar and opens the drawer on the reading-direction
            // side, but only in page view; with article text open, only the toolbar is shown.
            if (Actions.Title.equals(action)) {
                showToolbar();
                if (!this.mSmartFlowView.isNotEmpty()) {
                    this.mDrawerLayout.openDrawer(this.mIsRightToLeftNewspaper ? Gravity.RIGHT : Gravity.LEFT);
                }
            } else if (Actions.PageSlider.equals(action)) {
                showToc(event.getView());
            } else if (Actions.SetCurrentPage.equals(action)) {
                Article mCurrentArticle = this.mSmartFlowView.getArticle();
                if (mCurrentArticle != null) {
                    this.mNewspaperView.setCurrentPage(mCurrentArticle.getPage());
                }
            } else if (Actions.PageMode.equals(action)) {
                if (isSinglePageView()) {
                    onDoublePageViewBtnClicked();
                } else {
                    onSinglePageViewBtnClicked();
                }
            } else if (Actions.PageView.equals(action)) {
                switchPageView();
                if (!GlobalConfiguration.isTablet()) {
                    showNavigationPanel(false);
                }
            } else if (Actions.TextView.equals(action)) {
                showArticle(null);
                if (!GlobalConfiguration.isTablet()) {
                    showNavigationPanel(false);
                }
            } else if (Actions.Radio.equals(action)) {
                openRadio();
            } else if (Actions.Favorites.equals(action)) {
                changeFavorite();
            } else if (Actions.FontIncrease.equals(action)) {
                if (mSmartFlowView != null && mSmartFlowView.isNotEmpty()) {
                    mSmartFlowView.increaseFont();
                }
            } else if (Actions.FontDecrease.equals(action)) {
                if (mSmartFlowView != null && mSmartFlowView.isNotEmpty()) {
                    mSmartFlowView.decreaseFont();
                }
            } else if (Actions.More.equals(action)) {
                showMoreActionDialog(event.getView());
            } else if (Actions.Share.equals(action)) {
                showShareActionDialog(event.getView());
            } else if (Actions.Bookmarks.equals(action)) {
                showBookmarksActionDialog(event.getView());
            }
        } catch (Throwable e) {
            Timber.e(e);
            getCrashReportService().sendHandledException(
                    new Throwable("NewspaperView.onPageViewEvent failed with action " + event.getActions()
                            .toString() + " " + e.getMessage() + " newspaper=" + this.mItem.getTitle() + " " + this.mItem.getIssueDate()));
        } finally {
            updateActions();
            onScrollRenderView();
        }
    }

    /**
     * Keeps drawer lock, banner and side panel in step with the render view's horizontal position.
     * The banner build moves only the banner. Otherwise the side panel is moved only when it is
     * present and allowed.
     */
    private void onScrollRenderView() {
        updateDrawerLock();
        if (hasBanner()) {
            updateBannerPosition();
        } else if (this.mSideNavigationPanel != null && isPanelEnabled()) {
            BaseRenderView view = getCurrentRenderView();
            if (view != null) {
                float rightPageLeft;
                float delta;
                // The flag is true when zoomed, in single-page mode, or past the cover. The
                // panel's auto scroll is set from it, and below it turns every delta into a
                // non-positive one.
                boolean disableScroll = view.isInZoomMode()
                                            || view.isSinglePageMode()
                                            || this.mPageNumber != 1;
                
                this.mSideNavigationPanel.setAutoScrollEnabled(disableScroll);
                rightPageLeft = view.getX();
                
                // On the first spread in double mode the panel follows the right page's left edge
                // as a share of the panel's maximum width. For page 2 that edge is the previous
                // sibling's x, or next x plus next width in right-to-left order. The cast relies
                // on a non-single-page view being the double-page view.
                if ((this.mPageNumber == 1 || this.mPageNumber == 2) && !view.isSinglePageMode()
                        && !view.isInZoomMode()) {
                    
                    DoublePageNewspaperView doublePageView = (DoublePageNewspaperView) view;
                    
                    if (this.mPageNumber == 2) {
                        if (this.mIsRightToLeftNewspaper) {
                            rightPageLeft = doublePageView.getSiblingNextX();
                            rightPageLeft += doublePageView.getSiblingNextWidth();
                        } else {
                            rightPageLeft = doublePageView.getSiblingPrevX();
                        }
                    } else if (this.mPageNumber == 1) {
                        if (this.mIsRightToLeftNewspaper) {
                            rightPageLeft = doublePageView.getDisplayBoxXRight();
                        }
                    }
                    
                    // Left-to-right: (edge − delimiter width) / max width; with edge 320,
                    // delimiter 20 and width 300 the scroll is 1.0. Right-to-left measures from
                    // the view's right side: (view width − edge) / drawer panel max width.
                    if (mIsRightToLeftNewspaper) {
                        this.mSideNavigationPanel.doScrollPercent(
                                (view.getWidth() - rightPageLeft) / mDrawerPanel.getMaxWidth());
                    } else {
                        rightPageLeft -= BaseRenderView.DELIMETER_WIDTH;
                        this.mSideNavigationPanel.doScrollPercent(
                                rightPageLeft / this.mSideNavigationPanel.getMaxWidth());
                    }
                    this.mNavigationPanelX = Float.valueOf(rightPageLeft);
                    return;
                }

                // Outside the first spread the panel moves by the change in x since the last call,
                // reversed for right-to-left. With the flag set, the delta is always negative:
                // moving from 100 to 140 or from 140 to 100 both give −40.
                if (this.mNavigationPanelX == null) {
                    this.mNavigationPanelX = Float.valueOf(rightPageLeft + BaseRenderView.DELIMETER_WIDTH);
                }

                float direction = (this.mIsRightToLeftNewspaper ? -1 : 1);
                delta = direction * (rightPageLeft - this.mNavigationPanelX);

                if (disableScroll) {
                    delta = -Math.abs(delta);
                } 
                
                this.mSideNavigationPanel.doScrollX(delta);
                this.mNavigationPanelX = Float.valueOf(rightPageLeft);
            }
        }
    }

    /**
     * Stores single-page mode for this newspaper and, on phones, turns off forced double pages, so
     * configNewspaperView keeps single pages after rotation.
     */
    private void onSinglePageViewBtnClicked() {
        if (!isSinglePageView()) {
            if (this.mItem != null) {
                this.mUserSettings.setNewspaperViewSinglePageMode(this.mItem.getCid(), true);
                if (!GlobalConfiguration.isTablet()) {
                    this.mUserSettings.setForceNewspaperViewDoublePageMode(this.mItem.getCid(), false);
                }
            }
            switchToSinglePageMode();
        }
    }

    /**
     * Opens the gallery on the dialog router with the issue date, slug and current page for
     * tracking. The callback switches the activity to full screen while it shows.
     */
    private void openImageGallery(@NonNull ArrayList<String> imageUrls) {
        ArticleImageGalleryFragment articleImageGalleryFragment = ArticleImageGalleryFragment.Companion.newInstance(
                imageUrls,
                mItem.getIssue().getDateString(),
                mItem.getIssue().getSlug(),
                String.valueOf(mPageNumber));

        getDialogRouter().add(articleImageGalleryFragment, null, activity -> {
            ActivityKt.fullscreen(activity);
            return null;
        });
    }

    /**
     * Starts radio near the current page. Past the cover it uses the first article of the current
     * page. On the cover or an empty page in double mode it tries the next page's first article.
     * Without a match, no article id is passed.
     */
    private void openRadio() {
        Bundle radioBundle = getPageController().getRadioArguments(
                this.mItem.getTitle(),
                this.mItem.getCid(),
                this.mItem.getIssueDateString(),
                this.mItem.getServiceName(),
                true);
        
        if(this.mItem.getLayout() != null) {
            List<Article> articles = this.mItem.getLayout().getPage(this.mItem.getCurrentPageNumber())
                                         .getArticles();
            if(articles != null && articles.size() > 0
                    && this.mItem.getCurrentPageNumber() > 1) {
                radioBundle.putString("issue_article_id", articles.get(0).getRadioBaseRegionId());
            } else {
                if(this.mItem.getCurrentPageNumber() < this.mItem.getPagesCount()
                        && !this.isSinglePageView()) {
                    
                    articles = this.mItem.getLayout()
                            .getPage(this.mItem.getCurrentPageNumber() + 1).getArticles();
                    
                    if(articles != null && articles.size() > 0) {
                        radioBundle.putString("issue_article_id",
                                              articles.get(0).getRadioBaseRegionId());
                    }
                }
            }
        }
        
        // The result is handled in onActivityResult.
        getPageController().openRadio(getDialogRouter(), radioBundle, RADIO_REQUEST_CODE, null);
    }

    /**
     * The text feed gets a clone of the item, so changes the feed makes to its copy do not touch
     * the item this screen uses.
     */
    private void openTextViewFeed() {
        this.mSmartFlowView.openTextViewFeedFragment((MyLibraryItem) this.mItem.clone());
    }

    /**
     * After rotation an article fragment on top is popped and opened again with the same article
     * and translation, so it is built for the new configuration.
     */
    private void recreateArticleFragmentIfNeeded() {
        Fragment topFragment = getTopController();
        if (topFragment instanceof ArticleFragment && this.mSmartFlowView != null) {
            getDialogRouter().popBackStack();
            
            ArticleFragment articleFragment = (ArticleFragment) topFragment;
            Article article = articleFragment.getCurrentArticle();
            
            if (article != null) {
                this.mSmartFlowView.openArticleInSeparateFragmentIfNeeded(null,
                        article, articleFragment.getPostTranslation(), null, false);
            }
        }
    }

    /**
     * Frees the view's page resources and removes its touch handler and listener, so a view that
     * is going away no longer calls back into this activity.
     */
    private void recycleView(BaseRenderView view) {
        if(view == null) {
            return;
        } 

        view.recycle();
        view.setOnTouchListener(null);
        view.setListener(null);
    }

    /**
     * Outside a configuration change every active media item is cancelled and the set is cleared.
     * During one, items on the current page get onConfigurationChanged and stay active, items on
     * other pages are cancelled, and the set is kept.
     */
    private void refreshMediaContent() {
        if (this.mActiveMediaItems != null && this.mActiveMediaItems.size() > 0) {
            for (MediaContent item : this.mActiveMediaItems) {
                if (!this.mMediaItemsConfigurationChanged || item.getPageNumber() != this.mPageNumber) {
                    item.cancel(this.mWindowContent);
                } else {
                    item.onConfigurationChanged();
                }
            }
            if (!this.mMediaItemsConfigurationChanged) {
                this.mActiveMediaItems.clear();
            }
        }
    }

    private void removeMyLibraryItemLayoutOwner() {
        MyLibraryItem item = getMyLibraryCatalog().findItem(this.mItem.getIssueId());
        if (item != null) {
            item.removeLayoutOwner();
        }
    }

    /**
     * Forwards the new configuration to every BaseFragment on the router's back stack, including
     * ones not on top.
     */
    private void sendConfigurationChanged(RouterFragment routerFragment, Configuration newConfig) {
        for (Fragment controller : routerFragment.getBackstack()) {
            if (controller instanceof BaseFragment) {
                ((BaseFragment) controller).onConfigurationChanged(newConfig);
            }
        }
    }

    /**
     * Installs the article popup callbacks for one article and page. On dismiss, play-time
     * counting resumes, the highlight is removed, full-screen mode hides the bars again, and the
     * 1×1 anchor view added by showArticlePopupMenu is removed.
     */
    private void setArticlePopupListener(final Article article, final int pageNumber) {
        if (!isFinishing() && this.mSmartPopupWindow != null) {
            this.mSmartPopupWindow.setArticlePopupListener(new SmartPopupListener() {

                public void onArticleBookmarked(String regionId, String bookmarkId) {
                    NewspaperView.this.updateArticleBookmark(regionId, bookmarkId, true);
                }

                public void onDismiss() {
                    NewspaperView.this.mReadingMapHelper.stopReadingMapPausingTime();
                    NewspaperView.this.mNewspaperView.setHighlightCurrentArticle(false, article);
                    if (NewspaperView.this.mUserSettings.isSingleTapToggleZoom()) {
                        NewspaperView.this.toggleActionBar(false, false);
                    }
                    if (NewspaperView.this.mSmartPopupAnchor != null) {
                        NewspaperView.this.mWindow.removeView(NewspaperView.this.mSmartPopupAnchor);
                        NewspaperView.this.mSmartPopupAnchor = null;
                    }
                }

                // Radio from the popup starts at the tapped article's region when there is an
                // article, otherwise at the tapped page number. The system bars are shown before
                // the radio screen opens.
                public void onListenClicked() {
                    Bundle radioBundle = NewspaperView.this.getPageController().getRadioArguments(
                            NewspaperView.this.mItem.getTitle(), 
                            NewspaperView.this.mItem.getCid(), 
                            NewspaperView.this.mItem.getIssueDateString(),
                            NewspaperView.this.mItem.getServiceName(), true);
                    
                    if (article != null) {
                        radioBundle.putString("issue_article_id", article.getRadioBaseRegionId());
                    } else {
                        radioBundle.putInt("issue_page", pageNumber);
                    }
                    NewspaperView.this.showSystemToolbar(true);
                    NewspaperView.this.getPageController().openRadio(NewspaperView.this.getDialogRouter(),
                            radioBundle, RADIO_REQUEST_CODE, null);
                }

                public void onTextViewClicked(Article article) {
                    NewspaperView.this.showArticle(article);
                }

                public void onUpdateArticleCommentsCount(String longArticleId, int commentsCount) {
                    NewspaperView.this.updateArticleCommentsCount(longArticleId, commentsCount, false);
                }

                public void showCommentView(Article article) {
                    NewspaperView.this.showArticleComments(article);
                }

                public void showTranslationDialog(Article article, View anchor) {
                    NewspaperView.this.showTranslateMenu(article);
                }

                public void updatePageSets() {
                    NewspaperView.this.loadPageSets();
                }
            });
        }
    }

    /**
     * Toggles are debounced for 500 ms on the computation scheduler, so three taps within half a
     * second send one request with the last value; each passing value becomes its own service
     * call. It also reloads page sets whenever a PageSetsUpdated event arrives.
     */
    private void setUpFavorite() {
        this.subscriptions.add(this.favoriteInput.debounce(500L, TimeUnit.MILLISECONDS, Schedulers.computation())
                .flatMapCompletable(this::setUpFavoriteInternal)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, this::setUpFavoriteErrorInternal));
        this.subscriptions.add(
                RxBus.getDefault().observerFor(PageSetsUpdated.class).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        this::pageSetsUpdatedInternal));
    }

    /**
     * Opens the page-level popup menu. Pending toolbar hides are removed so the bars stay while it
     * is open. Without an anchor it uses the drawer panel's More view. The popup appears at the
     * anchor's screen x, raised by half the anchor's height, and the listening action is turned
     * off.
     */
    private void showActionDialog(View anchor, boolean loadReportProblem, boolean loadBookmarks,
                                  boolean loadComments) {
        try {
            HandlerHolder.getHandler().removeCallbacks(this.mAutoHideRunnable);
            HandlerHolder.getHandler().removeCallbacks(this.mHideToolbarOnLayoutLoad);
            
            final View anchorView = anchor != null ? anchor : this.mDrawerPanel.getMoreView();
            
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            
            this.mSmartPopupWindow.setArticlePopupListener(new SmartPopupListener() {

                public void onListenClicked() {
                    NewspaperView.this.openRadio();
                }

                public void onShowSettings() {
                    NewspaperView.this.showSettingsActionDialog(anchor);
                }
            });
            
            this.mSmartPopupWindow.setAnchor(null);
            this.mSmartPopupWindow.getActionConfig().listening = false;
            this.mSmartPopupWindow.showPageViewPopup(location[0], location[1] - (anchorView.getHeight() / 2),
                    this.mPageNumber, loadReportProblem, loadBookmarks, loadComments);
            
        } catch (Throwable e) {
            Timber.e(e);
            getCrashReportService().sendHandledException(
                new Throwable("NewspaperView.showActionDialog failed. " + e.getMessage()));
        }
    }

    private void showBookmarksActionDialog(View anchor) {
        showActionDialog(anchor, false, false, true);
    }

    /**
     * The dialog is needed only in smart-edition mode with hotspots on and the status item no
     * longer active.
     */
    private boolean showHotspotAccessExpiredDialog(StatusItem statusItem) {
        return this.mAppConfiguration.getAppMode().isSmartEdition()
                && this.mAppConfiguration.getFeatures().isHotspotsEnable() && !statusItem.isActive();
    }

    /**
     * Video, YouTube and audio items are played as VideoContent in the window content after the
     * panel and toolbar are hidden. They are tagged with the current page so isVideoPlaying and
     * refreshMediaContent can match them. Galleries open only when they have links, and web items
     * go to the external web viewer with an extended link.
     */
    private void showMediaContent(MediaContent item) {
        switch (item.getType()) {
            case video:
            case youtube:
            case audio: {
                hideNavigationBarWithDelay();
                hideToolbar();
                if (this.mActiveMediaItems == null) {
                    this.mActiveMediaItems = new HashSet<>();
                }
                VideoContent videoContent = (VideoContent) item;
                videoContent.setPageNumber(this.mPageNumber);
                videoContent.setAnalyticsData(new RichMediaVideoData(this.mItem.getIssue().getDateString(),
                        this.mItem.getIssue().getSlug(), String.valueOf(this.mPageNumber)));
                videoContent.playVideo(this, this.mWindowContent);
                this.mActiveMediaItems.add(item);
                return;
            }
            case imageGallery: {
                ArrayList<String> galleyLinks = item.getGalleyLinks();
                if (galleyLinks != null && !galleyLinks.isEmpty()) {
                    hideNavigationBarWithDelay();
                    openImageGallery(galleyLinks);
                }
                break;
            }
            case webView:
                getPageController().launchExternalWebViewer(this, ServiceLocator.getInstance().getWebLinkExtender()
                        .extendRichMediaLink(item.getWebViewUrl(), this.mItem.getCid(), this.mItem.getIssueDate()));
                return;
            default:
                break;
        }
    }

    private void showMoreActionDialog(View anchor) {
        showActionDialog(anchor, true, true, true);
    }

    /**
     * Tablets show or hide the side panel. Phones open the drawer on the reading-direction side
     * only when it is not open already, or close all drawers.
     */
    private void showNavigationPanel(boolean show) {
        if (GlobalConfiguration.isTablet()) {
            if (this.mSideNavigationPanel != null) {
                this.mSideNavigationPanel.show(show);
            }
            return;
        }

        if (show) {
            // The drawer sits on the right for right-to-left issues. It is opened only if not
            // already open.
            if (!this.mDrawerLayout.isDrawerOpen(this.mIsRightToLeftNewspaper ? Gravity.RIGHT : Gravity.LEFT)) {
                this.mDrawerLayout.openDrawer(this.mIsRightToLeftNewspaper ? Gravity.RIGHT : Gravity.LEFT);
            }
        } else {
            this.mDrawerLayout.closeDrawers();
        }

    }

    /**
     * Opens the settings list anchored at the given view, or at the drawer's More view. A previous
     * list is dismissed first. Font size is offered only while article text is open, and
     * addSettingsPopup appends the mode-specific toggles and a header.
     */
    private void showSettingsActionDialog(View anchor) {
        try {
            if (anchor == null) {
                anchor = this.mDrawerPanel.getMoreView();
            }
            if (this.mActionWindow != null) {
                this.mActionWindow.dismiss();
            }
            
            this.mActionWindow = ListPopupWindowEx.createThemed(this);
            
            ArrayList<CommonListItem> actions = new ArrayList<>();
            if (this.mSmartFlowView != null && this.mSmartFlowView.isNotEmpty()) {
                actions.add(new CommonListItem(0,
                        R.drawable.am_font,
                        getString(R.string.btn_font_size),
                        null,
                        (view, item, position) -> showSettingsActionDialogInternal(view, item, position)));
            }
            
            addSettingsPopup(this.mActionWindow, actions);
            
            this.mActionWindow.setAdapter(new CommonListItemBaseAdapter(this, actions));
            this.mActionWindow.setAnchorView(anchor);
            this.mActionWindow.show();
        } catch (Throwable e) {
            Timber.e(e);
            getCrashReportService().sendHandledException(
                new Throwable("NewspaperView.showActionDialog failed. " + e.getMessage()));
        }
    }

    private void showShareActionDialog(View anchor) {
        showActionDialog(anchor, false, true, false);
    }

    /**
     * System bar flags change only in full-screen mode. Showing keeps the layout under the bars;
     * hiding adds sticky immersive mode with bars hidden. The light status bar flag is added only
     * in light theme so icons stay readable.
     */
    private void showSystemToolbar(boolean isShow) {
        System.out.println(">>> showSystemToolbar:  " + isShow);
        if (this.isSupportsImmensiveFullScreenMode()) {
            if (isShow) {
                int options = ContextExtKt.isDarkMode(this)
                        ? View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        : View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                
                getWindow().getDecorView().setSystemUiVisibility(options);
            } else {
                int options = ContextExtKt.isDarkMode(this)
                        ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        : View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

                getWindow().getDecorView().setSystemUiVisibility(options);
            }
        }
    }

    /**
     * Themes the TOC popup for e-ink or day/night, shows it under the anchor (animated on
     * tablets), then binds a view model for the item. Choosing an entry calls showTocInternal.
     */
    private void showToc(View anchor) {
        int theme = mUserSettings.isEinkMode()
                ? R.style.Theme_Dravino_Eink
                : R.style.Theme_Dravino_Base_DayNight;
        
        androidx.appcompat.view.ContextThemeWrapper ctxWrapper = new androidx.appcompat.view.ContextThemeWrapper(anchor.getContext(), theme);
        
        TocPopup tocPopup = new TocPopup(ctxWrapper, this::showTocInternal);
        if (GlobalConfiguration.isTablet()) {
            tocPopup.setAnimationStyle(R.style.DropdownPopupAnimation);
        }
        
        tocPopup.showAsDropDown(anchor);
        tocPopup.bind(new TocVM(mItem));
    }

    /**
     * Full-screen mode shows system and page toolbars. Otherwise only the page slider part of the
     * page toolbar is shown again.
     */
    private void showToolbar() {
        if (this.mUserSettings.isSingleTapToggleZoom()) {
            toggleActionBar(true, false);
        } else {
            toggleActionBar(true, true);
        }
    }

    /**
     * Opens the article in its own text-view fragment when needed, then its translation menu, and
     * shows the system bars so the menu is not covered.
     */
    private void showTranslateMenu(final Article article) {
        dismissActionWindow(this.mActionWindow);
        this.mSmartFlowView.openArticleInSeparateFragmentIfNeeded(null, article, null,
                FlowMode.TextView, false);
        this.mSmartFlowView.showTranslateMenu(article);
        showSystemToolbar(true);
    }

    /**
     * Watches the display rotation reported by the window manager, not the raw sensor angle. It
     * calls doOnConfigurationChanged when rotation changes while article text is open.
     * lastOrientation starts at the rotation seen when listening starts, so the first sensor event
     * does not trigger a change.
     */
    private void startListeningOnOrientationChanged() {
        this.lastOrientation = ((WindowManager) getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay().getOrientation();
        
        this.orientationEventListener =
                new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {

            @Override
            public void onOrientationChanged(int orientation) {
                orientation = ((WindowManager) getSystemService(WINDOW_SERVICE))
                                                .getDefaultDisplay()
                                                .getOrientation();
                
                if (mSmartFlowView != null && mSmartFlowView.isNotEmpty()) {
                    if (orientation != lastOrientation) {
                        lastOrientation = orientation;
                        doOnConfigurationChanged();
                    }
                }
            }
        };
        
        this.orientationEventListener.enable();
    }

    /**
     * Stops the orientation listener and drops it, so onStart creates a fresh one and a repeat
     * call does nothing.
     */
    private void stopListeningOnOrientationChanged() {
        if (this.orientationEventListener != null) {
            this.orientationEventListener.disable();
            this.orientationEventListener = null;
        }
    }

    /**
     * Leaves article text and returns to page view by closing the smart flow, only when it has
     * content.
     */
    private void switchPageView() {
        if (this.mSmartFlowView != null && this.mSmartFlowView.isNotEmpty()) {
            this.mSmartFlowView.close(false, true);
        }
    }

    /**
     * Saves the zoom state of the old view, recycles the single-page view and flips the switcher.
     * The new view is then moved to the spread's left page: page 7 becomes 6, and page 1 stays 1.
     * Zoom is restored only when a layout is present.
     */
    private void switchToDoublePageMode() {
        if (!isFinishing() && this.mNewspaperViewSwitch != null) {
            this.mPageViewToolbar.setDoublePage(true);
            
            BaseRenderView.RenderViewState state = null;
            
            BaseRenderView oldView = getCurrentRenderView();
            if (oldView != null) {
                if (oldView.isInZoomMode()) {
                    state = oldView.getRenderViewState();
                }
                if (oldView.isSinglePageMode()) {
                    if (this.mNewspaperView != null) {
                        this.mNewspaperView.recycle();
                    }
                    this.mNewspaperViewSwitch.showNext();
                }
            }
            
            initNewspaperView();
            this.mPageNumber = getLeftPageNumber();
            
            if (this.mItem.getLayout() != null) {
                this.mNewspaperView.setCurrentPage(mItem.getLayout().getPage(Math.max(mPageNumber, 1)));
                if(state != null) {
                    this.mNewspaperView.restoreRenderViewState(state);
                }
            }
        }
    }

    /**
     * Keeps a zoomed view's state. Otherwise it builds a state for the current page, at least 1.
     * After the switch, mPageNumber takes the state page's number, so a zoom saved on one page
     * keeps that page.
     */
    private void switchToSinglePageMode() {
        if (!isFinishing()) {
            this.mPageViewToolbar.setDoublePage(false);
            
            BaseRenderView oldView;
            BaseRenderView.RenderViewState state = null;
            if (this.mNewspaperViewSwitch != null) {
                oldView = getCurrentRenderView();
                if (oldView != null && oldView.isInZoomMode()) {
                    state = oldView.getRenderViewState();
                }
                if (!(oldView instanceof SinglePageNewspaperView)) {
                    if (this.mNewspaperView != null) {
                        this.mNewspaperView.recycle();
                    }
                    this.mNewspaperViewSwitch.showNext();
                }
            } else {
                oldView = this.mNewspaperView;
                if (oldView != null && oldView.isInZoomMode()) {
                    state = this.mNewspaperView.getRenderViewState();
                }
            }

            initNewspaperView();
            if(this.mItem.getLayout() != null) {
                if (state == null || state.mPage == null) {
                    state = new BaseRenderView.RenderViewState();
                    state.mPage = this.mItem.getLayout().getPage(Math.max(this.mPageNumber, 1));
                }
                if (state.mPage != null) {
                    this.mPageNumber = state.mPage.getNumber();
                }
                this.mNewspaperView.setCurrentPage(state.mPage);
                this.mNewspaperView.restoreRenderViewState(state);
            }
        }
    }

    private void syncFavouritesIcon() {
        if (this.mFavourites != null) {
            if(this.mNewspaper != null) {
                this.mFavourites.setImageResource(mNewspaper.isFavorite()
                                                   ? R.drawable.ic_favorite_white
                                                   : R.drawable.ic_favorite_empty);
            }
        }
    }

    private void trackIssueOpen() {
        this.subscriptions.add(
                Single.fromCallable((Callable<Unit>) this::trackIssueOpenInternal)
                        .subscribeOn(Schedulers.io()).subscribe(unit -> {
                        }, Timber::e));
    }

    /**
     * Opens the text feed and returns true when the page has at least one article. Missing pages
     * or pages without articles return false so showArticle keeps searching.
     */
    private boolean tryShowFirstArticle(int page) {
        if (this.mItem.getLayout().getPage(page) == null || this.mItem.getLayout().getPage(page).getArticles() == null
                || this.mItem.getLayout().getPage(page).mArticles.size() <= 0) {
            return false;
        }
        openTextViewFeed();
        return true;
    }

    /**
     * Document items hide the bottom bar and skip the panels, favorites and drawer lock.
     * Newspapers rebuild both panels' actions for page or text mode. Afterwards the toolbar, panel
     * state and the download bar margin follow the new mode.
     */
    private void updateActions() {
        boolean pageViewMode = this.mSmartFlowView == null || !this.mSmartFlowView.isNotEmpty();
        if (isInDocumentMode()) {
            this.mPageViewToolbar.setBottomVisibility(false, true);
        } else {
            syncFavouritesIcon();
            boolean isPublicationSupportingSmartView = isPublicationSupportingSmartView();
            updateActions(this.mDrawerPanel, pageViewMode, isPublicationSupportingSmartView);
            updateActions(this.mSideNavigationPanel, pageViewMode, isPublicationSupportingSmartView);
            updateDrawerLock();
            this.mPageViewToolbar.setBottomVisibility(pageViewMode);
        }

        updatePageViewToolbarActions();
        this.mPageViewToolbar.setTopVisibility(isShowPageViewToolbar());
        if (!isPanelEnabled()) {
            showNavigationPanel(false);
        }
        // In page view the page toolbar is shown, except on tablets in full-screen mode.
        if (pageViewMode && (!this.mUserSettings.isSingleTapToggleZoom() || !GlobalConfiguration.isTablet())) {
            this.mPageViewToolbar.show(true);
        }
        // On tablets with the panel on, the cover in double-page mode opens the side panel, once
        // the page mode has been chosen.
        if (isPanelEnabled() && this.mNewspaperViewConfigured && !isSinglePageView()
                && this.mSideNavigationPanel != null && this.mPageNumber == 1) {
            this.mSideNavigationPanel.show(true, 0);
        }
        ((ViewGroup.MarginLayoutParams) this.mProgressBarDownload.getLayoutParams()).bottomMargin = GlobalConfiguration.getDimensionSize(
                GlobalConfiguration.isTablet() && this.mPageSliderView.isShowing() ? 34 : -6);
    }

    /**
     * Sets the bookmark id on every layout article with that id, including linked copies. When
     * asked, the smart flow refreshes its article info once per matching article.
     */
    private void updateArticleBookmark(String articleId, String bookmarkId, boolean updateSmartFlow) {
        if (this.mItem.getLayout() != null) {
            for (Article article : this.mItem.getLayout().getAllArticlesById(articleId)) {
                article.setBookmarkId(bookmarkId);
                if (updateSmartFlow && this.mSmartFlowView != null) {
                    this.mSmartFlowView.updateDynamicArtInfo();
                }
            }
        }
    }

    /**
     * Places the banner web view over the cover or last page. While the layout or page width is
     * not ready, it tries again every 250 ms. In double mode with 20 pages: page 1 uses the view
     * x, pages 19–20 add one page width, page 2 uses the previous sibling's x, page 18 the next
     * sibling's middle; other pages hide it.
     */
    private void updateBannerPosition() {
        BaseRenderView pageView = getCurrentRenderView();
        if (this.mItem.getLayout() == null) {
            HandlerHolder.getHandler().postDelayed(this::updateBannerPosition, 250);
            return;
        }
        int pagesCount = this.mItem.getLayout().getPages().size();
        WebContentType webContentType = WebContentType.NONE;
        BaseRenderView.RenderViewState state = pageView.getRenderViewState();
        WebViewerLayout webView = (WebViewerLayout) ((NewspaperRenderView) pageView.getParent()).findViewById(R.id.webview);
        if (webView != null) {
            int webContentSizeOne;
            int webContentSizeTwo;
            webView.setPivotX(0);
            webView.setPivotY(0);
            if (pageView instanceof DoublePageNewspaperView) {
                webContentSizeTwo = pageView.getDisplayBox().getPageViewWidth();
                if (webContentSizeTwo == 0) {
                    HandlerHolder.getHandler().postDelayed(this::updateBannerPosition,
                            250);
                    return;
                }
                webContentSizeOne = pageView.getDisplayBox().getPageViewWidth(1.0f);
                if (this.mPageNumber <= 1) {
                    webView.setScaleX(state.mCurrentScale);
                    webView.setScaleY(state.mCurrentScale);
                    webView.setTranslationX(pageView.getX());
                    webView.setTranslationY(pageView.getPaddingTop() + state.mY);
                    webContentType = WebContentType.PAGE_0;
                } else if (this.mPageNumber >= pagesCount - 1) {
                    webView.setScaleX(state.mCurrentScale);
                    webView.setScaleY(state.mCurrentScale);
                    webView.setTranslationX(pageView.getX() + ((float) webContentSizeTwo));
                    webView.setTranslationY(pageView.getPaddingTop() + state.mY);
                    webContentType = WebContentType.PAGE_N1;
                } else if (this.mPageNumber == 2) {
                    webView.setTranslationX(((DoublePageNewspaperView) pageView).getSiblingPrevX());
                    webContentType = WebContentType.PAGE_0;
                } else if (this.mPageNumber == pagesCount - 2) {
                    webView.setTranslationX(((DoublePageNewspaperView) pageView).getSiblingNextX()
                                                    + (((DoublePageNewspaperView) pageView).getSiblingNextWidth() / 2.0f));
                    webContentType = WebContentType.PAGE_N1;
                } else {
                    webView.setVisibility(View.GONE);
                    return;
                }
            } else if (pageView instanceof SinglePageNewspaperView) {
                webContentSizeTwo = pageView.getDisplayBox().getPageViewWidth();
                if (webContentSizeTwo == 0) {
                    HandlerHolder.getHandler().postDelayed(this::updateBannerPosition,
                            250);
                    return;
                }
                webContentSizeOne = pageView.getDisplayBox().getPageViewWidth(1.0f);
                // In single-page mode the banner is placed, scaled and shown only over a page
                // marked as a banner page.
                if (pageView.getCurrentPage().isBannerPage()) {
                    webView.setScaleX(state.mCurrentScale);
                    webView.setScaleY(state.mCurrentScale);
                    webView.setTranslationX(pageView.getX());
                    webView.setTranslationY(pageView.getPaddingTop() + state.mY);
                    webContentType = WebContentType.PAGE_0;
                } else if (this.mPageNumber > 1 || this.mPageNumber < pagesCount - 1) {
                    webView.setVisibility(View.GONE);
                    return;
                }
            } else {
                webContentSizeOne = 0;
            }
            // Content is loaded again only when the banner was hidden or its position type
            // changed, so scrolling does not keep reloading the web view.
            if (webView.getVisibility() == View.GONE || this.mBannerWebContentType != webContentType) {
                webView.setVisibility(View.VISIBLE);
                this.mBannerWebContentType = webContentType;
                webView.getLayoutParams().width = webContentSizeOne;
                webView.loadPageContent(webContentType);
            }
        }
    }

    /**
     * Loads comment counts for the pages shown now, one or two. It is skipped when comments are
     * off, the item disables them, or the app is offline and offline actions are not supported.
     * The offline flag is passed on so the item can choose its source.
     */
    private void updateCommentsCount() {
        boolean offlineMode;
        if (NetworkConnectionManager.isNetworkAvailable() && !getServiceReachability().isOfflineAvailable()) {
            offlineMode = false;
        } else {
            offlineMode = true;
        }
        if (!offlineMode || getAppConfiguration().getReadingSettings().isOfflineActionsSupported()) {
            if (getAppConfiguration().getFeatures().isCommentsEnabled() && !this.mItem.isCommentsDisabled()) {
                ArrayList<Page> displayedPages = new ArrayList<>();
                for (BasePageDisplay pageDisplay : this.mNewspaperView.getDisplayBox().getPageDisplay()) {
                    if (pageDisplay != null && pageDisplay.mPage != null) {
                        displayedPages.add(pageDisplay.mPage);
                    }
                }
                // The merged list holds one Completable. Bubbles are redrawn on the main thread
                // only after it completes; errors are only logged.
                ArrayList bulkCommentsCheckObservables = new ArrayList<>();
                bulkCommentsCheckObservables.add(this.mItem.loadCommentsCountObservable(
                        offlineMode, displayedPages));
                this.mCommentsSubscription.add(
                        Completable.merge(bulkCommentsCheckObservables
                                ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                                this::updateCommentsCountInternal, Timber::e));
            }
        }
    }

    /**
     * Before the toolbar position moves, media not on the current page is cancelled. The XOR with
     * true negates the single-page flag, so the toolbar is told whether a spread is shown.
     */
    private void updateCurrentPageView() {
        refreshMediaContent();
        this.mPageViewToolbar.updateToolbarCurrentPosition(isSinglePageView() ^ true);
    }

    /**
     * Shows the item's download percentage and hides the bar once it reaches 100. For example, 45
     * shows the bar at 45%.
     */
    final void updateDownloadProgressBar() {
        if (this.mItem != null) {
            int ready = this.mItem.getProgress();
            this.mProgressBarDownload.setProgress(ready);
            this.mProgressBarDownload.setVisibility(ready >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The drawer is unlocked only when the panel is allowed. On tablets it also stays locked on
     * the cover spread in double mode without zoom, where the side panel follows the page instead.
     * Child views may intercept touches only while the drawer is locked.
     */
    private void updateDrawerLock() {
        boolean panelEnabled = isPanelEnabled();
        BaseRenderView view = getCurrentRenderView();
        if (this.mPageNumber == 1 && GlobalConfiguration.isTablet() && view != null && !view.isSinglePageMode()
                && !view.isInZoomMode()) {
            panelEnabled = false;
        }
        this.mDrawerLayout.requestDisallowInterceptTouchEvent(!panelEnabled);
        this.mDrawerLayout.setDrawerLockMode(panelEnabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Creates the popup if needed, because its action config decides which toolbar buttons exist.
     * Sharing and bookmarks also need the page-set bookmarks feature, and the bookmark state is
     * taken from the current page.
     */
    private void updatePageViewToolbarActions() {
        if (this.mSmartPopupWindow == null) {
            initSmartPopupWindow();
        }
        
        boolean smartFlow = isPublicationSupportingSmartView();
        boolean sharing = this.mSmartPopupWindow.getActionConfig().generalSharing
                && this.mAppConfiguration.getFeatures().isBookmarksPageSetsEnabled();
        
        boolean bookmarks = this.mSmartPopupWindow.getActionConfig().bookmarks
                && this.mAppConfiguration.getFeatures().isBookmarksPageSetsEnabled();

        this.mPageViewToolbar.updateActions(smartFlow,
                                            this.mItem != null && this.mItem.isRadioSupported(),
                                            sharing, bookmarks, isPageBookmarked(this.mPageNumber));
        
    }

    private void updateTitle() {
        setTitle(this.mNewspaperTitle);
    }

    /**
     * Zooms after 100 ms so a page set just before has time to load. With silent true, zoom
     * happens even when canZoom is false.
     */
    final void zoomToArticle(Article article, boolean silent) {
        HandlerHolder.getHandler().postDelayed(() -> zoomToArticleInternal(silent, article), 100);
    }

    /**
     * In page view it offers smart zoom and highlight toggles if the configuration allows them,
     * plus full screen; in text view only the article view toggle. The base class may extend the
     * list. A header and the items are appended only when the list is not empty.
     */
    @Override
    public void addSettingsPopup(ListPopupWindowEx window, List<CommonListItem> actions) {
        List<CommonListItem> appActions = new ArrayList<>();
        if (this.mSmartFlowView == null || !this.mSmartFlowView.isNotEmpty()) {
            if (this.mAppConfiguration.getSettingsOptions().isSmartZoomEnabled()) {
                CommonListItem smartZoomItem = new CommonListItem(0,
                        R.drawable.am_smartzoom,
                        getString(R.string.smart_zoom),
                        null,
                        false,
                        (view, item, position) -> runSmartZoomToggleInternal(window, view, item, position));
                
                String text = getString(this.mUserSettings.isSmartZoomEnabled()
                                                ? R.string.on
                                                : R.string.off);
                smartZoomItem.setCounter(text);
                appActions.add(smartZoomItem);
            }
            CommonListItem fullScreenItem = new CommonListItem(0,
                    R.drawable.am_fullscreen,
                    getString(R.string.full_sreen_setting),
                    null,
                    false,
                    (view, item, position) -> toggleSingleTapZoomInternal(window, view, item, position));
            
            fullScreenItem.setCounter(getString(this.mUserSettings.isSingleTapToggleZoom()
                                            ? R.string.on
                                            : R.string.off));
            
            appActions.add(fullScreenItem);
            if (this.mAppConfiguration.getSettingsOptions().isFullscreenHighlightsEnabled()) {
                CommonListItem highlightItem = new CommonListItem(0,
                        R.drawable.am_highlight,
                        getString(R.string.show_highlights_full_screen),
                        null,
                        false,
                        (view, item, position) -> toggleHighlightFullScreenInternal(window, view, item, position));
                
                highlightItem.setCounter(getString(this.mUserSettings.getShowHighlightFullScreen()
                                                ? R.string.on
                                                : R.string.off));
                appActions.add(highlightItem);
            }
        } else {
            CommonListItem smartFlowItem = new CommonListItem(0,
                    R.drawable.am_smartflow,
                    getString(R.string.btn_text_smart),
                    null,
                    false,
                    (view, item, position) -> toggleNewArticleViewInternal(window, view, item, position));
            
            String newArticleViewState;
            if (this.mUserSettings.isNewArticleView()) {
                newArticleViewState = getString(R.string.on);
            } else {
                newArticleViewState = getString(R.string.off);
            }
            smartFlowItem.setCounter(newArticleViewState);
            appActions.add(smartFlowItem);
        }
        super.addSettingsPopup(window, appActions);
        if (!appActions.isEmpty()) {
            actions.add(new CommonListItem(1,
                    0,
                    getString(R.string.main_settings),
                    null,
                    null));
            
            actions.addAll(appActions);
        }
    }

    /**
     * Every touch cancels the pending auto-hide. A touch within the top 64 dp, scaled by DPI, also
     * stops the hide after layout load. The side panel sees each event before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        HandlerHolder.getHandler().removeCallbacks(this.mAutoHideRunnable);
        if (event.getY() <= GlobalConfiguration.DPI * 64.0f) {
            this.mAutoCloseToolbar = false;
        }
        if (this.mSideNavigationPanel != null) {
            this.mSideNavigationPanel.onUserTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Both routers are the smart-flow router fragment, so dialogs and main navigation share one
     * back stack.
     */
    @Override
    @NonNull
    public RouterFragment getDialogRouter() {
        return this.mSmartFlowView;
    }

    /**
     * Returns the left page of the current spread: 7 gives 6, 6 gives 6, and page 1 stays 1.
     */
    public int getLeftPageNumber() {
        return this.mPageNumber > 1 ? this.mPageNumber / 2 * 2 : this.mPageNumber;
    }

    @Override
    @NonNull
    public RouterFragment getMainRouter() {
        return this.mSmartFlowView;
    }

    /**
     * Forwards the result to the top fragment, the router and the smart popup, then handles its
     * own request codes. The base class runs last.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment topFragment = getTopController();
        if (topFragment != null) {
            topFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (this.mSmartFlowView != null) {
            this.mSmartFlowView.onActivityResult(requestCode, resultCode, data);
        }
        if (this.mSmartPopupWindow != null) {
            this.mSmartPopupWindow.onActivityResult(requestCode, resultCode, data);
        }
        // Coming back from the article view with RESULT_CANCELED moves to the page it reports.
        if (requestCode == ARTICLE_VIEW_REQUEST_CODE) {
            if (resultCode == RESULT_CANCELED) {
                if (data != null) {
                    // A page reported by the article view is rounded to its spread's left page in
                    // double mode (9 becomes 8) and stored on the item before getLeftPage reads
                    // it.
                    int pageNumber = data.getIntExtra("page_number", this.mPageNumber);
                    if (pageNumber > 1 && !isSinglePageView()) {
                        pageNumber -= pageNumber % 2;
                    }
                    if (pageNumber != this.mPageNumber) {
                        this.mPageNumber = pageNumber;
                        this.mItem.setCurrentPageNumber(pageNumber);
                    }
                }
                Page leftPage = getLeftPage();
                if (leftPage == null) {
                    finish();
                    return;
                }
                this.mNewspaperView.setCurrentPage(leftPage);
                // If the article view setting changed while the article view was open, the screen
                // is recreated with the returned article to reopen. Otherwise a returned article
                // id is zoomed into.
                if (this.isNewArticleView != this.mUserSettings.isNewArticleView()) {
                    if (data != null) {
                        OPEN_ON_START_ARTICLE_ID = data.getStringExtra("com.evsanor.dravino.android.ArticleId");
                    }
                    recreate();
                } else if (data != null && data.hasExtra("com.evsanor.dravino.android.ArticleId")) {
                    zoomToArticle(this.mItem.getLayout()
                            .getArticle(data.getStringExtra("com.evsanor.dravino.android.ArticleId")), true);
                }
            } else if (resultCode == RESULT_NO_MY_LIBRARY_ITEM_SELECTED) {
                setResult(resultCode);
                finish();
                return;
            }
        } else if (requestCode == RADIO_REQUEST_CODE) {
            // Radio can ask to jump to an article. With text open it opens there; in page view the
            // page is set and the article zoomed.
            if (resultCode == RESULT_GOTO_ARTICLE && this.mItem.getLayout() != null) {
                Article article = this.mItem.getLayout().getArticle(data.getStringExtra("article_id"));
                if (article != null) {
                    if (this.mSmartFlowView != null && this.mSmartFlowView.isNotEmpty()) {
                        showArticle(article);
                    } else {
                        this.mNewspaperView.setCurrentPage(article.getPage());
                        this.mNewspaperView.zoomArticle(article);
                    }
                }
            }
        } else if (requestCode == 511 && resultCode == RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back goes to the first case that applies: the router with exactly one entry (actions refresh
     * if it handled back), the router with more entries, an open drawer, an open page slider, open
     * article text (nothing more happens), active media, then the default. Each media item that
     * takes the back press is removed. The activity goes back only if none did.
     */
    public void onBackPressed() {
        try {
            if (this.mSmartFlowView.getBackstackSize() == 1) {
                if (this.mSmartFlowView.handleBack()) {
                    updateActions();
                } 
            } else if (this.mSmartFlowView.getBackstackSize() > 1
                    && this.mSmartFlowView.handleBack()) {
                return;
            } else if (this.mDrawerLayout.isDrawerOpen(this.mIsRightToLeftNewspaper ? Gravity.RIGHT : Gravity.LEFT)) {
                this.mDrawerLayout.closeDrawers();
            } else if (this.mPageSliderView != null && this.mPageSliderView.isShowing()) {
                if (this.mUserSettings.isSingleTapToggleZoom()) {
                    hideToolbar();
                }
                this.mPageSliderView.show(false);
            } else if (this.mSmartFlowView != null && this.mSmartFlowView.isNotEmpty()) {
            } else if (this.mActiveMediaItems != null && this.mActiveMediaItems.size() > 0) {
                boolean shouldHandleBack = true;
                Iterator<MediaContent> iterator = this.mActiveMediaItems.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().onBackPressed(this.mWindowContent)) {
                        iterator.remove();
                        shouldHandleBack = false;
                    }
                }
                if(shouldHandleBack) {
                    handleBackPressed();
                }
                
            } else {
                handleBackPressed();
            }
        } finally {
            // After any back handling that did not close the screen, actions and panel position
            // are refreshed.
            if(!isFinishing()) {
                updateActions();
                onScrollRenderView();
            }
        }
    }

    /**
     * Fragments hear about the change at once. The render view work waits for the next global
     * layout, so sizes match the new configuration. The listener removes itself, so
     * doOnConfigurationChanged runs once per change.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sendConfigurationChanged(this.mSmartFlowView, newConfig);
        
        recreateArticleFragmentIfNeeded();
        
        this.mNewspaperView.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    if (NewspaperView.this.mNewspaperView != null) {
                        NewspaperView.this.mNewspaperView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        NewspaperView.this.doOnConfigurationChanged();
                    }
                }
            });
    }

    /**
     * Injection must come before any settings are read. The item comes from saved state when there
     * are no extras, else from issue_id in the catalog, else from a folder with password. Without
     * an item the screen closes at once.
     */
    public void onCreate(Bundle savedInstanceState) {
        MyLibraryItem currentIssue = null;
        super.onCreate(savedInstanceState);
        NewspaperViewComponent.Companion.getComponent().inject(this);
        this.isNewArticleView = this.mUserSettings.isNewArticleView();

        // Takes the article handed over by the instance that called recreate() and clears the
        // static so a later launch does not reuse it.
        this.mOpenOnStartArticleId = OPEN_ON_START_ARTICLE_ID;
        OPEN_ON_START_ARTICLE_ID = null;
        
        Bundle extras = getIntent().getExtras();
        
        if (extras == null && savedInstanceState != null
                && savedInstanceState.getString("current_issue_id") != null) {
            
            currentIssue = getMyLibraryCatalog().findItem(
                    savedInstanceState.getString("current_issue_id"));
            
        } else if (extras != null && extras.containsKey("issue_id")) {
            currentIssue = getMyLibraryCatalog().findItem(extras.getString(
                    "issue_id"));
            
        } else if (extras != null && extras.containsKey("issue_folder")) {
            currentIssue = new WinPRMyLibraryItem(extras.getString(
                    "issue_folder"),
                    extras.getLong("issue_mid"));
            
            currentIssue.ActivationPassword = extras.getString(
                    "issue_password");
        }
        
        if (currentIssue == null) {
            finishNoItemSelected();
            return;
        }
        
        this.mItem = currentIssue;
        // Layout ownership is taken right after the item is known. cleanUp later gives it back.
        this.addMyLibraryItemLayoutOwner();
        
        // FLAG_SECURE blocks screenshots and recording only when the user setting and the item
        // both ask for it. Otherwise it is cleared, since the window may still carry it.
        if (mUserSettings.isScreenShotLocked() && mItem.disableScreenshot()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, 
                    WindowManager.LayoutParams.FLAG_SECURE);
            
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        Timber.tag("NewspaperView").d(
                "Issue=" + this.mItem.getIssueId() + " Title=" + this.mItem.getTitle());
        
        applyTheme();
        setContentView(R.layout.newspaper_view);

        FragmentContainerView container = findViewById(R.id.dialog_fragment_container);
        mSmartFlowView = (FlowRouterFragment) container.getFragment();
        mSmartFlowView.addChangeListener(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDetached(@NonNull FragmentManager fm,
                                           @NonNull Fragment f) {
                
                if (f instanceof ArticleImageGalleryFragment) {
                    onScrollRenderView();
                }
            }
        });

        // An optional key codes file from the intent is loaded before the views, so key handling
        // has it from the start.
        if (extras != null && extras.containsKey("key_codes_file_path")) {
            KeyCodes.loadKeys(new File(extras.getString("key_codes_file_path")));
        }
        
        this.mDrawerLayout = findViewById(R.id.drawer_layout);
        this.mToolbar = findViewById(R.id.toolbar);
        
        // Marks the item as opened off the main thread, then posts an IS_OPENED change on the
        // RxBus so other screens update.
        this.subscriptions.add(Single.fromCallable(
                (Callable<Unit>) this::onCreateUnitInternal).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        unit -> {
                        },
                        Timber::e));
        
        RxBus.getDefault().postEvent(
                new MyLibraryItemChangedEvent(mItem, MyLibraryItemChangedEvent.ItemChangeType.IS_OPENED));

        this.mNewspaperTitle = this.mItem.getTitle();
        // A my_library_text extra replaces the issue title, and the up button is shown in the
        // action bar.
        if (extras != null && extras.containsKey("my_library_text")) {
            this.mNewspaperTitle = extras.getString("my_library_text");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        this.mPageNumber = this.mItem.getCurrentPageNumber();
        
        initSmartPopupWindow();
        
        trackIssueOpen();

        this.mPageViewToolbar = findViewById(R.id.pageViewToolbar);

        this.mWindow = findViewById(R.id.newspaperview_window);
        
        this.mWindowContent = findViewById(R.id.newspaperview_window_content);
        
        this.mNewspaperViewSwitch = findViewById(R.id.newspaper_view_switcher);
        
        this.mProgressBarDownload = findViewById(R.id.progressBarDownload);
        
        this.mProgress = findViewById(R.id.progress_bar);
        
        this.mPageSliderView = findViewById(R.id.pageSlider);
        
        this.mPageSliderCompact = findViewById(R.id.pageSliderCompact);
        
        this.mFavourites = findViewById(R.id.favourite);
        
        this.mSliderContainer = findViewById(R.id.rlSliderContainer);
        
        View pageViewToolbar = findViewById(R.id.pageViewToolbar);
        OnApplyWindowInsetsListener insetsListener = new OnApplyWindowInsetsListener() {

            @Override
            @NonNull
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                // System bars and system overlays (type mask 519).
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | (1 << 9));
                View statusBarSpacer = v.findViewById(R.id.statusBarSpacer);
                v.findViewById(R.id.bottom)
                        .setPadding(0, GlobalConfiguration.getDimensionSize(10), 0,
                                GlobalConfiguration.getDimensionSize(10) + bars.bottom);
                
                statusBarSpacer.getLayoutParams().height = bars.top;
                statusBarSpacer.requestLayout();
                return insets;
            }
        };
        
        ViewCompat.setOnApplyWindowInsetsListener(pageViewToolbar, insetsListener);
        this.mPageViewToolbar.setItem(this.mItem);
        if (this.mPageViewToolbar.getSearchView() != null) {
            // Search results from the page toolbar open in the smart-flow router. Returning true
            // marks the search as handled.
            this.mPageViewToolbar.getSearchView().getSearchController().setListener(params -> {
                this.mSmartFlowView.openSearchResultsFragment(params);
                return true;
            });
        }
        
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        this.mInputService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The drawer panel is always created. The side panel is inflated only on tablets with the
        // navigation panel on. Tablets with it off, and documents, get a back button in the
        // toolbar.
        this.mDrawerPanel = new NewspaperViewNavigationInDrawerPanel(this.mWindowContent.getContext(), null);
        this.mDrawerPanel.setItem(this.mItem);
        
        if (!isInDocumentMode()) {
            ViewStub navigationPanelStub = (ViewStub) findViewById(R.id.viewStubNavigationPanel);
            navigationPanelStub.getLayoutParams().width = getPanelWidth();
            if (GlobalConfiguration.isTablet()) {
                if (isNavigationPanelEnabled()) {
                    this.mSideNavigationPanel = (NewspaperViewNavigationPanel) navigationPanelStub.inflate();
                    androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams params =
                            (androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams) this.mSideNavigationPanel.getLayoutParams();

                    // A right-to-left issue puts the tablet side panel on the right; otherwise the
                    // coordinator layout's default placement is used.
                    params.gravity = GlobalConfiguration.isTablet()
                            && this.mItem.isRightToLeft() ? Gravity.RIGHT : Gravity.NO_GRAVITY;

                    this.setNavigationMenu(new NewspaperViewNavigationMenu(this.mDrawerPanel, this.mItem.isRightToLeft()));
                } else {
                    mPageViewToolbar.changeHomeToBackButton();
                }
            }
            createTips();
            loadNewspapers();
            setUpFavorite();
            if (this.mSideNavigationPanel != null) {
                this.mSideNavigationPanel.setItem(this.mItem);
            }
            this.mDrawerPanel.getCalendarView().setListener(this.mCalendarListener);
            if (this.mSideNavigationPanel != null) {
                this.mSideNavigationPanel.getCalendarView().setListener(this.mCalendarListener);
            }
            this.mDrawerPanel.subscribeOnDateChanges(this.latestIssuesRepository);
            if (this.mSideNavigationPanel != null) {
                this.mSideNavigationPanel.subscribeOnDateChanges(this.latestIssuesRepository);
            }
            // The favorite button is shown only when the feature is on and no service is offline.
            if (this.mFavourites != null) {
                if (getAppConfiguration().getFeatures().isFavouriteEnabled()
                        && getServiceManager().getOfflineServices().isEmpty()) {
                    
                    this.mFavourites.setVisibility(View.VISIBLE);
                } else {
                    this.mFavourites.setVisibility(View.GONE);
                }
            }
            this.mDrawerLayout = findViewById(R.id.drawer_layout);
        } else {
            this.mPageViewToolbar.changeHomeToBackButton();
        }

        // The toolbar starts shown; views are then set up, and the render view gets focus so keys
        // change pages.
        toggleActionBar(true, false);
        
        initView();
        getCurrentRenderView().requestFocus(View.FOCUS_DOWN);

        setTitle(this.mNewspaperTitle);

        updateActions();
        // The double-page button appears only outside portrait, until configNewspaperView decides
        // after the layout loads.
        this.mPageViewToolbar.setDoublePageVisibility(
                getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ((NotificationManager) getApplicationContext().getSystemService(
                Context.NOTIFICATION_SERVICE)).cancel(this.mItem.getIssueId().hashCode());
        
        // Watches hotspot status for the rest of this screen's life; an inactive status can close
        // the screen through a dialog.
        subscriptions.add(mHotzoneController.registerObserver(pair -> onHotspotStatusInternal(pair)));
    }

    /**
     * Open-newspaper state is cleared, then cleanUp runs and the render view is recycled and
     * dropped. FLAG_SECURE is removed before the base class finishes.
     */
    public void onDestroy() {
        OpenNewspaperHelper.clear();
        
        if (this.globalLayoutListener != null) {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(
                    this.globalLayoutListener);
        }

        cleanUp();
        recycleView(this.mNewspaperView);
        this.mNewspaperView = null;
        
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        
        super.onDestroy();
    }

    /**
     * Reacts only to events for this exact item object while the render view exists. State 8
     * forces a layout reload, 16 and 128 refresh pages, and 4 and 2048 refresh thumbnails; the
     * last two groups run on the UI thread.
     */
    public void onDownloadComplete(DownloadEvent event) {
        if (!isFinishing() && event.item == this.mItem && this.mNewspaperView != null) {
            switch (event.state) {
                case 8:
                    doLoadLayout(true);
                    break;
                case 16:
                case 128:
                    runOnUiThread(() -> onDownloadCompleteInternal(event));
                    break;
                case 4:
                case 2048:
                    runOnUiThread(this::downloadedThumbnailsInternal);
                    break;
            }
        }
    }

    public void onNavigationActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stops event handling for the paused state and drops the download controller. It also removes
     * the storage listener, pauses reading-map time and pauses both sliders. onResume undoes each
     * step.
     */
    public void onPause() {
        this.mActiveViewSubscriptions.clear();
        if (this.myLibraryController != null) {
            this.myLibraryController.onDestroy();
            this.myLibraryController = null;
        }

        DataStorageHelper.removeOnExternalStorageStateChangedListener(mOnExternalStorageStateChangedListener);
        this.mReadingMapHelper.startReadingMapPausingTime();
        if (this.mPageSliderView != null) {
            this.mPageSliderView.onPause();
        }
        if (this.mPageSliderCompact != null) {
            this.mPageSliderCompact.onPause();
        }
        super.onPause();
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment topFragment = getTopController();
        if (topFragment != null) {
            topFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The resumed-state subscriptions are cleared again in case onPause did not run. If the files
     * are not consistent and no download is running, a dialog offers to restart it through
     * resumeDownloadInternal.
     */
    public void onResume() {
        super.onResume();
        this.mActiveViewSubscriptions.clear();

        if (this.mItem == null) {
            finishNoItemSelected();
            return;
        }
        if (!(this.mItem.checkFilesConsistency() || this.mItem.isDownloading())) {
            showLargeFileDownloadDialog(this::resumeDownloadInternal, this.mItem);
        }
        
        DataStorageHelper
                .addOnExternalStorageStateChangedListener(mOnExternalStorageStateChangedListener);
        
        this.mReadingMapHelper.stopReadingMapPausingTime();
        
        // Toolbar and panel action events, and download events, are handled only while resumed.
        this.mActiveViewSubscriptions.add(
                RxBus.getDefault().observerFor(PageViewEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        this::onPageViewEvent));
        
        this.mActiveViewSubscriptions.add(
                DownloadEvent.createDownloadEventObs().subscribe(this::onResumeDownloadEventInternal));
        
        updateDownloadProgressBar();
        
        if (this.mItem != null) {
            this.myLibraryController = new MyLibraryController(this);
            this.myLibraryController.addDownloadState(
                    this.mNewspaperItemViewDownloadInterface.getMyLibraryGroupItem(),
                    this.mNewspaperItemViewDownloadInterface);
            
            // A paused, incomplete download resumes when the screen comes back, and the download
            // toast is reset so it can show again.
            if(!this.mItem.isReady() && this.mItem.isPaused()) {
                this.mItem.resumeDownloading();
                DownloadTask.resetToast();
            }
        }
        
        if (this.mPageSliderView != null) {
            this.mPageSliderView.onResume();
        }
        if (this.mPageSliderCompact != null) {
            this.mPageSliderCompact.onResume();
        }
        if (isVideoPlaying()) {
            hideToolbar();
        }
        if (hasBanner()) {
            updateBannerPosition();
        }
    }

    /**
     * The issue id saved here is what onCreate reads when it is started again without extras.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CURRENT_ISSUE_KEY, this.mItem.getIssueId());
    }

    /**
     * A new reading-map helper is created on every start and finished in onStop. onResume and
     * onPause use it, so they depend on onStart having run first.
     */
    public void onStart() {
        super.onStart();
        
        this.mReadingMapHelper = new ReadingMapHelper(initReadingMapEntity(), this.mReadingMapService);
        startListeningOnOrientationChanged();
    }

    /**
     * Finishes the reading map, stops the orientation listener and drops any pending page
     * impression.
     */
    public void onStop() {
        super.onStop();
        if(this.mReadingMapHelper != null) {
            this.mReadingMapHelper.finish();
        }
        stopListeningOnOrientationChanged();
        pageViewImpressionHolder.removeCallbacksAndMessages(null);
    }

    /**
     * Puts the menu view in a drawer container on the reading-direction side, locked closed when
     * the menu is not supported. The listener marks an opening once the drawer slides past 0.3
     * while growing: 0.1 then 0.35 sets it, and 0.5 then 0.35 does not. Closing clears it.
     */
    public void setNavigationMenu(NavigationMenu menu) {
        this.mDrawerMenuContainer = new FrameLayout(this.mDrawerLayout.getContext());
        this.mDrawerMenuContainer.setBackgroundResource(R.color.colorSecondary);
        
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.LEFT;
        
        this.mDrawerLayout.addView(this.mDrawerMenuContainer, lp);
        this.mDrawerLayout.setDrawerLockMode(menu.supported() ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        
        ((DrawerLayout.LayoutParams) this.mDrawerMenuContainer.getLayoutParams()).gravity =
                menu.isRightToLeft() ? Gravity.RIGHT : Gravity.LEFT;

        this.mDrawerMenuContainer.addView(menu.createView());
        this.mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

            private boolean mOpenInvoked;
            private float mSlideOffset = -1.0f;

            public void onDrawerClosed(@NonNull View drawerView) {
                this.mOpenInvoked = false;
            }

            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                if (!this.mOpenInvoked && slideOffset > 0.3d && slideOffset > this.mSlideOffset) {
                    this.mOpenInvoked = true;
                }
                this.mSlideOffset = slideOffset;
            }

            public void onDrawerOpened(@NonNull View drawerView) {
            }

            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    /**
     * The title is also passed to the page toolbar and both navigation panels, each only if it
     * already exists.
     */
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (this.mPageViewToolbar != null) {
            this.mPageViewToolbar.setTitle(title.toString());
        }
        if (this.mDrawerPanel != null) {
            this.mDrawerPanel.setTitle(title.toString());
        }
        if (this.mSideNavigationPanel != null) {
            this.mSideNavigationPanel.setTitle(title.toString());
        }
    }

    /**
     * Opens article text. A given article opens in its own text-view fragment with the toolbar
     * shown. With none, tablets search outward for a page with articles and phones open the feed.
     * The toolbar's hide after layout load is turned off, and the issue flow is tracked when no
     * article was given. Failures are reported twice, once raw and once with location and title.
     */
    public void showArticle(Article article) {
        if (this.mItem != null && this.mItem.getLayout() != null) {
            this.mWasZoomed = this.mNewspaperView.isInZoomMode();
            try {
                if (this.mSmartFlowView == null || article != null) {
                    toggleActionBar(true, false);

                    this.mSmartFlowView.openArticleInSeparateFragmentIfNeeded(
                            this.mSmartFlowView.getRouterFragment(),
                            article, null, FlowMode.TextView, false);

                } else if (GlobalConfiguration.isTablet()) {
                    int pagesCount = this.mItem.getLayout().getPages().size();
                    // On a tablet with no article given, pages are tried outward from the current
                    // one: from 5 the order is 5, 4, 6, 3, 7 and so on. prev stays above 0 and
                    // next at most pagesCount, and the search stops at the first page with articles.
                    if (!tryShowFirstArticle(this.mPageNumber)) {
                        if (pagesCount <= 0) {
                            return;
                        }
                        int nextPage = this.mPageNumber + 1;
                        int prevPage = this.mPageNumber - 1;
                        while (true) {
                            if (prevPage > 0 || nextPage <= pagesCount) {
                                if (prevPage <= 0 || !tryShowFirstArticle(prevPage)) {
                                    if (nextPage <= pagesCount && tryShowFirstArticle(nextPage)) {
                                        break;
                                    }
                                    prevPage--;
                                    nextPage++;
                                } else {
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                } else {
                    openTextViewFeed();
                    this.mSmartFlowView.updatePage();
                }

                this.mAutoCloseToolbar = false;
                
                if (article == null) {
                    getAnalyticsTracker().PR_Issue_Flow(this, this.mItem);
                }
                
            } catch (Throwable e) {
                Timber.e(e);
                getCrashReportService().sendHandledException(e);
                StackTraceElement traceElement = e.getStackTrace().length > 0
                                                    ? e.getStackTrace()[0]
                                                    : null;
                String traceStr = "null";
                if (traceElement != null) {
                    traceStr = traceElement.getFileName() + ":"
                                    + traceElement.getLineNumber();
                }
                String regionStr = "null";
                if (article != null && article.getTitle() != null) {
                    regionStr = article.getTitle().getText();
                }

                getCrashReportService().sendHandledException(new RuntimeException(
                        e.toString() + " at " + traceStr + " newspaper " + this.mItem
                                + " Article=" + regionStr));
            }
        }
    }

    /**
     * Pauses reading-map play time and sets popup callbacks for the article before opening
     * comments. Without a smart popup nothing happens.
     */
    public void showArticleComments(Article article) {
        if (!isFinishing()) {
            this.mReadingMapHelper.startReadingMapPausingTime();
            if (this.mSmartPopupWindow != null) {
                setArticlePopupListener(article, this.mItem.getCurrentPageNumber());
                getPageController().openComments(this, article, null, true, null);
            }
        }
    }

    /**
     * Highlights the article, pauses play time and adds a 1×1 anchor view at the tap point for the
     * popup. Translation is switched off in the config when the controller has it off, but never
     * switched on here.
     */
    public void showArticlePopupMenu(Article article, PointF point, int pageNumber) {
        if (!isFinishing() && this.mSmartPopupWindow != null) {
            setArticlePopupListener(article, pageNumber);
            this.mNewspaperView.setHighlightCurrentArticle(true, article);
            this.mReadingMapHelper.startReadingMapPausingTime();
            
            boolean isTranslationEnabled = this.mTranslationController
                    .isTranslationEnabled()
                    .getValue();
            
            if (this.mSmartPopupWindow.getActionConfig().translate != isTranslationEnabled) {
                SmartPopupActionsConfig config = this.mSmartPopupWindow.getActionConfig();
                config.translate &= isTranslationEnabled;
                this.mSmartPopupWindow.updateActionsConfig();
            }
            
            this.mSmartPopupAnchor = new View(this);
            this.mSmartPopupAnchor.setX(point.x);
            this.mSmartPopupAnchor.setY(point.y);
            
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(1, 1);
            this.mSmartPopupAnchor.setLayoutParams(lp);
            
            this.mWindow.addView(this.mSmartPopupAnchor);
            this.mSmartPopupWindow.setAnchor(this.mSmartPopupAnchor);
            this.mSmartPopupWindow.showArticlePopup(article, null, (int) point.x, (int) point.y,
                    pageNumber);
        }
    }

    /**
     * System bars stay visible while article text is open or the router is missing. The page
     * toolbar is hidden whenever the full slider is open, since the slider covers it. Tablets post
     * a 3 s auto-hide each time the toolbar is shown.
     */
    public void toggleActionBar(boolean visible, boolean refreshBars) {
        if (this.mSmartFlowView == null || this.mSmartFlowView.isNotEmpty()) {
            showSystemToolbar(true);
        } else {
            showSystemToolbar(visible);
        }
        
        this.mToolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!this.mUserSettings.getShowHighlightFullScreen()) {
            if (this.mNewspaperView != null) {
                this.mNewspaperView.postInvalidate();
            }
        }
        HandlerHolder.getHandler().removeCallbacks(this.mAutoHideRunnable);
        if (GlobalConfiguration.isTablet() && visible) {
            HandlerHolder.getHandler().postDelayed(this.mAutoHideRunnable, 3000);
        }
        if (this.mPageSliderView != null && this.mPageSliderView.isShowing()) {
            visible = false;
        }
        if (this.mPageViewToolbar != null) {
            if (refreshBars) {
                this.mPageViewToolbar.changePageSliderVisibilityOnly(visible);
            } else {
                this.mPageViewToolbar.show(visible);
            }
        }
        if(this.mPageSliderCompact != null) {
            this.mPageSliderCompact.syncState();
        }
    }

    /**
     * Sets the count on all layout articles with that id and redraws the bubbles. The smart flow
     * refreshes its article info only when the update did not come from a link.
     */
    public void updateArticleCommentsCount(String longId, int count, boolean updateByLink) {
        if (this.mItem.getLayout() != null) {
            for (Article article : this.mItem.getLayout().getAllArticlesById(longId)) {
                article.setCommentsCount(count);
                if (this.mSmartFlowView != null && !updateByLink) {
                    this.mSmartFlowView.updateDynamicArtInfo();
                }
            }
            
            BaseRenderView view = getCurrentRenderView();
            if (view != null) {
                view.getDisplayBox().addCommentBubbles();
                view.postInvalidate();
            }
        }
    }

    /**
     * Resets all panel actions, then turns on only the ones allowed now: smart view switches,
     * radio, favorites (needs the newspaper record and no offline services), font buttons in text
     * mode, and More. The panel then switches mode.
     */
    private void updateActions(NewspaperViewNavigationPanel panel, boolean pageView, boolean isPublicationSupportingSmartView) {
        if (panel != null) {
            panel.hideAllActions();
            panel.setActionVisibility(PageViewEvent.Actions.PageView, isPublicationSupportingSmartView);
            panel.setActionVisibility(PageViewEvent.Actions.TextView, isPublicationSupportingSmartView);
            panel.setActionVisibility(PageViewEvent.Actions.Radio, this.mItem.isRadioSupported());
            
            AppConfiguration appConfiguration = getAppConfiguration();
            boolean isFavoritesEnabled =
                    this.mNewspaper != null && appConfiguration.getFeatures().isFavouriteEnabled()
                    && this.mServiceManager.getOfflineServices().isEmpty();
            panel.setActionVisibility(PageViewEvent.Actions.Favorites, isFavoritesEnabled);
            panel.setIsFavorite(this.mNewspaper != null && this.mNewspaper.isFavorite());
            if (!pageView) {
                panel.setActionVisibility(PageViewEvent.Actions.FontIncrease, true);
                panel.setActionVisibility(PageViewEvent.Actions.FontDecrease, true);
            }
            
            panel.setActionVisibility(PageViewEvent.Actions.More, true);
            panel.switchToPageViewMode(pageView);
        }
    }

    @Override
    public boolean forcePortraitMode() {
        return false;
    }

    @Override
    public boolean isSupportsLockScreen() {
        return true;
    }
}
