/*
 * Shows a menu of reading actions for an article or page as a popup, and reuses the same window to
 * host comment threads and to open bookmark, copy and font dialogs. showArticlePopup builds a list
 * of items, each gated by a SmartPopupActionsConfig flag and by the caller's arguments, and
 * showListPopup then picks the content view and where the window appears. Collection data is
 * fetched asynchronously into mCollections and mCollectionsList, which the bookmark dialog reads
 * later. Actions that need an account queue a callback in fusedEvents and open authorization. The
 * ServiceAdded subscription swaps mService and replays those callbacks, and a cancelled
 * authorization result drops them. Every Rx subscription is held in mSubscription until destroy().
 */
package com.evsanor.dravino.android.reading.nativeflow;

import io.reactivex.disposables.CompositeDisposable;

import timber.log.Timber;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.events.ArticleBookmarkEvent;
import com.evsanor.dravino.android.core.events.ServiceAdded;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Issue;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.net.CollectionsService;
import com.evsanor.dravino.android.core.net.SocialService;
import com.evsanor.dravino.android.core.utils.ArticleUtils;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.reading.SmartPopup;
import com.evsanor.dravino.android.reading.SmartPopupActionsConfig;
import com.evsanor.dravino.android.reading.SmartPopupListener;
import com.evsanor.dravino.android.reading.nativeflow.comments.AddCommentView;
import com.evsanor.dravino.android.reading.nativeflow.comments.CommentsThreadView;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CollectionsDataService;
import com.evsanor.dravino.android.reading.nativeflow.dialog.BookmarkCollectionsDialog;
import com.evsanor.dravino.android.reading.nativeflow.dialog.CopyArticleDialog;
import com.evsanor.dravino.android.reading.nativeflow.dialog.FontSettingsDialog;
import com.evsanor.dravino.android.reading.nativeflow.model.BookmarkedCollection;
import com.evsanor.dravino.android.reading.nativeflow.model.CollectionHelperKt;
import com.evsanor.dravino.android.reading.nativeflow.model.Comment;
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleVotePresenter;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.utils.misc.FusedEventDispatcher;
import com.evsanor.dravino.android.utils.ui.ContextUtilsKt;
import com.evsanor.dravino.android.view.CreatePageSetContextView;
import com.evsanor.dravino.android.view.PopupWindowEx;
import com.evsanor.dravino.android.view.listview.CommonListItem;
import com.evsanor.dravino.android.view.listview.CommonListItemBaseAdapter;
import com.evsanor.dravino.android.view.listview.ListItemAction;
import com.evsanor.dravino.android.view.listview.PageSetListItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.CallbackCompletableObserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * One window instance is reused across calls: each show method replaces the content view and
 * resizes, so state such as mSaveToCollectionItem, mCollections and mCollectionsList carries over
 * from one showing to the next.
 */
public class SmartPopupWindow extends PopupWindowEx implements SmartPopup, ServiceReachability.Listener {

    /**
     * Passed to openAuthorization by showBookmarksDialog. onActivityResult matches it so that a
     * cancelled sign-in discards the queued bookmark callback.
     */
    public static final int REQUEST_CODE_AUTHORISE = 20004;
    /**
     * While true, dismissing the window does not forward onDismiss to the listener. Nothing in
     * this class assigns it, so it stays false unless a caller sets it.
     */
    public boolean mIntermediateState;

    /**
     * Filled by the inject(this) call in the constructor and null before that call runs.
     */
    @Inject
    CollectionsDataService mCollectionsService;
    @Inject
    AppConfiguration mAppConfiguration;
    @Inject
    UserSettings userSettings;

    /**
     * Holds callbacks keyed by event class. showBookmarksDialog and share queue them under
     * ServiceAdded, the constructor's subscription runs them, and onActivityResult removes them on
     * cancel.
     */
    private final FusedEventDispatcher fusedEvents = new FusedEventDispatcher();
    /**
     * Theme for every view and dialog this class builds: the e-ink theme when that setting is on,
     * otherwise DayNight. The context passed to super always uses DayNight.
     */
    private final ContextThemeWrapper mContext;
    private Issue mIssue;
    private Service mService;
    private View mAnchor;
    private SmartPopupActionsConfig mActionsConfig;
    private SmartPopupListener mListener;
    /**
     * Kept so that the asynchronous collections result can update the saved flag, title and
     * subtitle after the list is already on screen. It is only reassigned when a bookmark item is
     * built, so it can still point at an item from an earlier showing.
     */
    private PageSetListItem mSaveToCollectionItem;
    /**
     * Collects the collection fetches, the delete call, the vote request, the quick bookmark and
     * the vote presenters. destroy() clears them all.
     */
    private CompositeDisposable mSubscription;
    /**
     * Only FlowMode.Bookmarks changes behaviour here: it adds a Delete item once the article turns
     * out to be in a collection.
     */
    private FlowMode mMode;
    /**
     * The collections the current article belongs to, rebuilt in place by parseCollections. It
     * stays null until the first parse.
     */
    private List<BookmarkedCollection> mCollections;
    /**
     * Raw JSON of the user's full collection list, handed to BookmarkCollectionsDialog. It stays
     * null if no fetch or page-set load has finished yet.
     */
    private JsonElement mCollectionsList;
    /**
     * Formats the date shown in the "saved" title of the bookmark item. The pattern comes from a
     * string resource, with the device's default locale.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Derives the issue and the action config from a library item. A null item gives a null issue,
     * and null is passed to createInstance as is.
     */
    public SmartPopupWindow(Context context, FlowMode mode, MyLibraryItem myLibraryItem, Service service) {
        this(context, mode, myLibraryItem == null ? null : myLibraryItem.getIssue(),
                service,
                SmartPopupActionsConfig.createInstance(myLibraryItem, service));
    }

    /**
     * Injects dependencies, picks the theme and date format, sets the window's touch behaviour,
     * and subscribes to ServiceAdded so that deferred actions run once an account becomes
     * available.
     */
    public SmartPopupWindow(Context context, FlowMode mode, Issue issue, Service service, SmartPopupActionsConfig actionsConfig) {
        super(new ContextThemeWrapper(context, R.style.Theme_Dravino_Base_DayNight));

        // Must come before the theme choice below, which reads the injected userSettings.
        ServiceLocator.getInstance().getServiceComponent().inject(this);

        // A null config falls back to the service's default instance, so mActionsConfig is never
        // null after construction.
        mActionsConfig = actionsConfig != null ? actionsConfig : SmartPopupActionsConfig.createDefaultInstance(service);
        mService = service;
        mContext = userSettings.isEinkMode() ? new ContextThemeWrapper(context, R.style.Theme_Dravino_Eink) : new ContextThemeWrapper(context, R.style.Theme_Dravino_Base_DayNight);
        mIssue = issue;
        dateFormat = new SimpleDateFormat(mContext.getString(R.string.date_format_2), Locale.getDefault());
        mMode = mode;

        mSubscription = new CompositeDisposable();

        // With outside touches and focus enabled, a tap outside the window dismisses it and the
        // window receives key events.
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);

        // Fires for every dismiss, including the dismiss() calls that each item makes before
        // opening its next screen. mIntermediateState is the only way to suppress the
        // notification.
        setOnDismissListener(() -> {
            if (!mIntermediateState && mListener != null) {
                mListener.onDismiss();
            }
        });

        // Results are observed on the main thread because the replayed callbacks open dialogs and
        // touch views.
        mSubscription.add(RxBus.getDefault().observerFor(ServiceAdded.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(serviceAdded -> {
                    // If the new service was added from the current one, matched by name, the new
                    // service replaces it. Otherwise the locator's current service is used. Either
                    // way, mService changes before the queued callbacks run.
                    if (serviceAdded.getServiceFrom() != null && mService != null && serviceAdded.getServiceFrom().name.equals(mService.name)) {
                        mService = serviceAdded.getService();
                    } else {
                        mService = ServiceLocator.getInstance().getService();
                    }
                    // Replays the bookmark and share callbacks queued while the user was not
                    // authorized. They now run against the updated mService.
                    fusedEvents.runEvents(ServiceAdded.class);
                }));

    }

    /**
     * Drops the listener and disposes every tracked subscription. clear() leaves the
     * CompositeDisposable open, so later add() calls still take effect.
     */
    @Override
    public void destroy() {
        mListener = null;
        mSubscription.clear();
    }

    /**
     * Required by ServiceReachability.Listener. This window does nothing with service list
     * updates.
     */
    @Override
    public void accept(List<Service> services) throws Exception {

    }

    @Override
    public SmartPopupActionsConfig getActionConfig() {
        return mActionsConfig;
    }

    @Override
    public void setAnchor(View v) {
        mAnchor = v;
    }

    @Override
    public void setArticlePopupListener(SmartPopupListener listener) {
        mListener = listener;
    }

    /**
     * Full article menu: listening, sharing and the list are on, settings are off. Font size is
     * offered only when an article exists, and translate only when the article has an issue.
     */
    @Override
    public void showArticlePopup(Article article, PageSet pageSet, int x, int y, final int vPosition) {
        showArticlePopup(article, pageSet, true, false, true, x, y, vPosition, true, article != null, article != null && article.getIssue() != null);
    }

    /**
     * Wraps the single page index in a one-element set and takes the path that may request
     * authorization.
     */
    @Override
    public void showBookmarksDialog(Article article, final int vPosition, PageSet pageSet) {
        showBookmarksDialog(article, new HashSet<Integer>() {{
            add(vPosition);
        }}, pageSet);
    }

    /**
     * Defaults requestAuth to true, so a user who cannot bookmark is sent to authorization.
     */
    public void showBookmarksDialog(Article article, Set<Integer> selectedPages, PageSet pageSet) {
        showBookmarksDialog(article, selectedPages, pageSet, true);
    }

    /**
     * Replaces the popup content with a comment thread and opens a reply to parent. On tablets the
     * width is capped by getPopupWidth and the height wraps. On phones the window fills the
     * screen.
     */
    @Override
    public void showCommentReply(Article article, Comment parent) {
        // The comment views use a light theme with a dark action bar, layered over the popup's own
        // theme.
        ContextThemeWrapper contextWrapper = new ContextThemeWrapper(mContext, R.style.Theme_Dravino_Light_DarkActionBar);
        CommentsThreadView commentsThreadView = new CommentsThreadView(contextWrapper, null);
        // The content view must be set before showAtLocation so the window measures the thread
        // view.
        setContentView(commentsThreadView);

        commentsThreadView.setListener(new CommentsThreadView.Listener() {
            @Override
            public void dismiss() {
                SmartPopupWindow.this.dismiss();
            }

            @Override
            public void requestAuthorization() {
                ServiceLocator.getInstance().getNavigationController().openAuthorization(mContext);
            }

            @Override
            public void updateCommentsCount(Article article) {
                // Reports the new comment count back to the reader, keyed by the article's long
                // id.
                mListener.onUpdateArticleCommentsCount(article.getBaseLongArticleId(), article.getCommentsCount());
            }
        });

        if (GlobalConfiguration.isTablet()) {
            setWidth(getPopupWidth());
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The window is centred over the activity's content root, not over mAnchor.
        final Activity activity = NavigationController.getActivity(mContext);
        showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
        // Called after the window is shown, so the thread view is already attached when the reply
        // loads.
        commentsThreadView.showCommentReply(mService, article, parent);
    }

    /**
     * Same setup as showCommentReply, but opens the article's thread positioned at commentId and
     * records a comments analytics event.
     */
    @Override
    public void showComments(final Article article, String commentId) {
        ContextThemeWrapper contextWrapper = new ContextThemeWrapper(mContext, R.style.Theme_Dravino_Light_DarkActionBar);
        CommentsThreadView commentsThreadView = new CommentsThreadView(contextWrapper, null);
        setContentView(commentsThreadView);

        commentsThreadView.setListener(new CommentsThreadView.Listener() {
            @Override
            public void dismiss() {
                SmartPopupWindow.this.dismiss();
            }

            @Override
            public void requestAuthorization() {
                ServiceLocator.getInstance().getNavigationController().openAuthorization(mContext);
            }

            @Override
            public void updateCommentsCount(Article article) {
                mListener.onUpdateArticleCommentsCount(article.getBaseLongArticleId(), article.getCommentsCount());
            }
        });

        if (GlobalConfiguration.isTablet()) {
            setWidth(getPopupWidth());
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        final Activity activity = NavigationController.getActivity(mContext);
        showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
        commentsThreadView.showArticle(mService, article, commentId);

        // Logged after the thread starts loading, using the activity behind mContext.
        ServiceLocator.getInstance().getAnalyticsTracker().PR_Comments(NavigationController.getActivity(mContext), article);
    }

    /**
     * Not supported by this native popup: every call throws. The message points callers to the
     * HTML-based implementation.
     */
    @Override
    public void showInvalidSubscriptionDialog(String serviceName) {
        throw new RuntimeException("User Html based SmartPopup implementation");
    }

    /**
     * Menu without an article: listen, share and settings are off. As a trace, with a null article
     * only the translate item (allowTranslate) and the font size item (allowFontSize) can pass
     * their gates, and the window is placed at 0,0 unless an anchor is set.
     */
    @Override
    public void showMorePopup(boolean allowFontSize, boolean allowTranslate) {
        showArticlePopup(null, null, false, false, false, 0, 0, 0, false, allowFontSize, allowTranslate);
    }

    /**
     * Page-level menu without an article, so only listen, share and settings can appear.
     * showDialog decides whether the page-set view may open the bookmarks dialog.
     */
    @Override
    public void showPageViewPopup(int x, int y, final int vPosition, boolean allowSettings, boolean allowSharing, boolean showDialog) {
        showArticlePopup(null, null, true, allowSettings, allowSharing, x, y, vPosition, showDialog, false, false);
    }

    /**
     * Builds items in a fixed order: page view, text view, translate, comments, save to
     * collection, listen, share, copy, font size, vote, settings. It then shows them, and for an
     * article it starts the collection and vote fetches, which complete after the list is visible.
     */
    private void showArticlePopup(Article article, final PageSet pageSet, boolean allowListen, boolean allowSettings, boolean allowSharing, int x, int y, final int vPosition, boolean showList, boolean showSeekBarAction, boolean isSmartMenuAllowed) {
        Activity activity = NavigationController.getActivity(mContext);
        // A missing or finishing activity means there is nothing to attach the window to, so no
        // items are built.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        ContextThemeWrapper contextThemeWrapper = mContext;
        final Resources resources = contextThemeWrapper.getResources();
        final List<CommonListItem> listItems = new ArrayList<>();

        // Collections are fetched only when there is an article. Online, both the article's
        // collections and the full list are loaded. Offline, only a cached full list is read.
        if (article != null) {
            if (NetworkConnectionManager.isNetworkAvailable()) {
                // Zips the two requests. The combiner stores the full list and rebuilds
                // mCollections from the article's "collections" array, so both fields are set
                // before completion runs.
                Single collections = Single.zip(
                        mCollectionsService.getArticleCollections(mService, article.getBaseLongArticleId()),
                        mCollectionsService.getCollections(mService),
                        (JsonElement articleCollections, JsonElement collectionsList) -> {
                            mCollectionsList = collectionsList;
                            parseCollections(articleCollections.getAsJsonObject().get("collections").getAsJsonArray(), collectionsList);
                            return articleCollections;
                        });
                // Only completion matters; the zipped value is dropped
                Completable completable = Completable.fromSingle(collections)
                        .observeOn(AndroidSchedulers.mainThread());
                // Runs on the main thread after both requests succeed. It updates the article's
                // collection state, refreshes the bookmark item's saved flag, title and subtitle,
                // and redraws the list. Failures are only logged.
                CallbackCompletableObserver observer = new CallbackCompletableObserver(e -> Timber.e(e), () -> {
                    article.parseCollections(mCollections);
                    // Null when no bookmark item has been built yet, for example when the
                    // bookmarks flag is off.
                    if (mSaveToCollectionItem != null) {
                        mSaveToCollectionItem.setIsSaved(article.hasCollections());
                        if (article.hasCollections()) {
                            String collectionNames = BookmarkedCollection.toString(mCollections);
                            // The title shows the date returned by findCreateDate, formatted with
                            // dateFormat.
                            mSaveToCollectionItem.setTitle(mContext.getString(R.string.page_set_saved,
                                    dateFormat.format(BookmarkedCollection.findCreateDate(mCollections))));
                            // The subtitle lists the collection names, comma-joined by
                            // BookmarkedCollection.toString, only when the bookmarks dialog
                            // feature is on. It is left empty when the joined names are empty.
                            if (mAppConfiguration.getFeatures().isBookmarksDialogEnabled()) {
                                mSaveToCollectionItem.setSubTitle(TextUtils.isEmpty(collectionNames) ? ""
                                        : mContext.getString(R.string.collections) + ": " + collectionNames);
                            }
                            // In bookmarks mode a Delete item goes just before the last item. With
                            // [page view, text view, save, listen] it lands at index 3, between
                            // save and listen.
                            if (mMode == FlowMode.Bookmarks) {
                                listItems.add(listItems.size() - 1, new CommonListItem(
                                        0,
                                        R.drawable.ic_bookmark_delete,
                                        resources.getString(R.string.btn_delete),
                                        null,
                                        (view, item, position) -> {
                                            // Blocking progress dialog that stays up until the
                                            // delete request succeeds or fails.
                                            ProgressDialog progressDialog = ProgressDialog.show(mContext, null, mContext.getString(R.string.dlg_processing), true);
                                            progressDialog.show();
                                            ServiceLocator.getInstance().getAnalyticsTracker().bookmarkChanged(article, "removed");
                                            // Removes the article from all of its collections. On
                                            // success the popup is dismissed; either way the
                                            // progress dialog is closed.
                                            Completable deleteCompletable = CollectionsService.deleteArticleCollections(mService, article.getBaseLongArticleId())
                                                    .observeOn(AndroidSchedulers.mainThread());
                                            CallbackCompletableObserver deleteObserver = new CallbackCompletableObserver(e -> {
                                                Timber.e(e);
                                                progressDialog.dismiss();
                                            }, () -> {
                                                dismiss();
                                                progressDialog.dismiss();
                                            });
                                            deleteCompletable.subscribe(deleteObserver);
                                            // Tracked so that destroy() disposes a delete request
                                            // still in flight.
                                            mSubscription.add(deleteObserver);
                                        }));
                            }
                        }
                        ((BaseAdapter) ((ListView) getContentView()).getAdapter()).notifyDataSetChanged();
                    }
                });
                // Subscribing starts the two requests. The observer is then added to mSubscription
                // so it can be disposed.
                completable.subscribe(observer);
                mSubscription.add(observer);
            } else if (CollectionsDataService.isCacheExists()) {
                mSubscription.add(mCollectionsService
                        .getCollections(mService)
                        .subscribe(collectionsList -> {
                            mCollectionsList = collectionsList;
                            parseCollections(new JsonArray(), mCollectionsList);
                        }, Functions.ERROR_CONSUMER));
            }
        }

        // Page view stays usable offline only when the article's issue is found in the library
        // catalog.
        if (mActionsConfig.pageViewing && article != null) {
            CommonListItem pvIt = new CommonListItem(
                    0,
                    R.drawable.ic_pageview,
                    resources.getString(R.string.page_view),
                    null,
                    (view, item, position) -> {
                        dismiss();
                        mListener.onPageViewClicked(article);
                    });

            pvIt.setEnabled(NetworkConnectionManager.isNetworkAvailable() || (article.getIssue() != null && ServiceLocator.getInstance().getMyLibraryCatalog().findItem(article.getIssue().getId()) != null));

            listItems.add(pvIt);
        }

        if (mActionsConfig.textViewing && article != null) {
            CommonListItem tvIt = new CommonListItem(
                    0,
                    R.drawable.ic_textview,
                    resources.getString(R.string.text_view),
                    null,
                    (view, item, position) -> {
                        dismiss();
                        mListener.onTextViewClicked(article);
                    });

            listItems.add(tvIt);
        }

        // Logs both translate gates, which helps when the item is missing.
        Log.v("SmartPopupWindow", "Translate config: " + mActionsConfig.translate + ", allow translate:" + isSmartMenuAllowed );
        // Gated by isSmartMenuAllowed rather than by an article. From showMorePopup the article is
        // null and is passed to the listener as is.
        if (mActionsConfig.translate && isSmartMenuAllowed) {
            CommonListItem li = new CommonListItem(
                    0,
                    R.drawable.ic_translate_black_24dp,
                    mContext.getString(R.string.translate),
                    null,
                    (view, item, position) -> {
                        dismiss();
                        mListener.showTranslationDialog(article, mAnchor);
                    });

            // Marked as needing the network and disabled when offline.
            li.setRequiresNetwork(true);
            li.setEnabled(NetworkConnectionManager.isNetworkAvailable());

            listItems.add(li);
        }

        // Needs both commenting enabled on the article and a network connection.
        if (mActionsConfig.commenting && article != null) {
            CommonListItem li = new CommonListItem(
                    0,
                    R.drawable.ic_comment,
                    resources.getString(R.string.comments),
                    null,
                    (view, item, position) -> {
                        dismiss();
                        mListener.showCommentView(article);
                    });

            li.setRequiresNetwork(true);
            li.setEnabled(article.isCommentingEnabled() && NetworkConnectionManager.isNetworkAvailable());
            listItems.add(li);
        }

        // Kept in mSaveToCollectionItem so the asynchronous collections result can update it. Its
        // action carries the article, the page set and the current page.
        if (mActionsConfig.bookmarks && article != null) {
            mSaveToCollectionItem = new PageSetListItem(
                    0,
                    R.drawable.ic_bookmark,
                    resources.getString(R.string.save_to_collection),
                    "",
                    new ListItemAction(article, pageSet, new HashSet<Integer>() {{
                        add(vPosition);
                    }}) {
                        @Override
                        public void execute() {
                            // The menu closes first; the bookmark dialog or authorization then
                            // opens on its own.
                            SmartPopupWindow.this.dismiss();
                            SmartPopupWindow.this.showBookmarksDialog(getArticle(), getSelectedPages(), getPageSet());
                        }
                    });

            // The initial saved state comes from the article's current collections. It is
            // refreshed when the collections fetch completes.
            mSaveToCollectionItem.setIsSaved(article.hasCollections());
            mSaveToCollectionItem.setRequiresNetwork(true);
            mSaveToCollectionItem.setEnabled(NetworkConnectionManager.isNetworkAvailable());
            listItems.add(mSaveToCollectionItem);
        }

        // Listening depends on allowListen, not on an article, so it also appears in the page view
        // menu.
        if (mActionsConfig.listening && allowListen) {
            CommonListItem li = new CommonListItem(
                    0,
                    R.drawable.ic_volume_up_black_24dp,
                    resources.getString(R.string.btn_listen),
                    null,
                    (view, item, position) -> {
                        dismiss();
                        // True when there is no article, or its issue has no library item.
                        boolean notInLibrary = !(article != null && article.getIssue() != null && article.getIssue().getMyLibraryItem() != null);
                        AppConfiguration appConfiguration = ServiceLocator.getInstance().getAppConfiguration();
                        // Content from outside the library, not in Free access mode, on a device
                        // account: the user is sent to authorization and onListenClicked is not
                        // called.
                        if (notInLibrary && appConfiguration.getReadingSettings().getChannelFeedArticleAccessMode() != AppConfiguration.ChannelFeedAccessMode.Free && mService.isDeviceAccount()) {
                            ServiceLocator.getInstance().getNavigationController().openAuthorization(mContext);
                            return;
                        }
                        mListener.onListenClicked();
                    });

            // A local TTS engine needs no network, so the item stays enabled offline in that case.
            li.setRequiresNetwork(!ServiceLocator.getInstance().getUserSettings().isLocalTTsEngine());
            li.setEnabled(NetworkConnectionManager.isNetworkAvailable() || ServiceLocator.getInstance().getUserSettings().isLocalTTsEngine());
            listItems.add(li);
        }

        // Sharing needs an article, or the page sets feature for page-level sharing.
        if (mActionsConfig.generalSharing && allowSharing && (
                article != null
                        || mAppConfiguration.getFeatures().isBookmarksPageSetsEnabled())) {

            // Uses the theme's share icon, falling back to the stock drawable when the attribute
            // is not set.
            final int shareRes = ContextUtilsKt.resolveAttributeResourceId(mContext,
                    R.attr.icToolbarShare,
                    R.drawable.ic_share_black_24dp);

            // The action here is a ListItemAction, so share() can read the article, page set and
            // selected pages from it.
            CommonListItem li = new CommonListItem(
                    0,
                    shareRes,
                    resources.getString(R.string.btn_share),
                    new ListItemAction(article, pageSet, new HashSet<Integer>() {{
                        add(vPosition);
                    }}) {
                        @Override
                        public void execute() {
                            SmartPopupWindow.this.dismiss();
                            SmartPopupWindow.this.share(this);
                        }
                    });

            li.setRequiresNetwork(true);
            li.setEnabled(NetworkConnectionManager.isNetworkAvailable());
            listItems.add(li);
        }

        // Copying is offered only for an article and opens CopyArticleDialog.
        if (mActionsConfig.copying && article != null) {
            CommonListItem li = new CommonListItem(
                    0,
                    R.drawable.ic_copy,
                    resources.getString(R.string.menu_copy),
                    null,
                    (view, item, position) -> {
                        dismiss();
                        showCopy(article);
                    });

            listItems.add(li);
        }

        // showSeekBarAction is true for article menus, and in showMorePopup it comes from
        // allowFontSize.
        if (mActionsConfig.manageFontSize && showSeekBarAction) {
            CommonListItem li = new CommonListItem(
                    0,
                    R.drawable.am_font,
                    resources.getString(R.string.btn_font_size),
                    null,
                    (view, item, position) -> {
                        dismiss();
                        new FontSettingsDialog(mContext).show();
                    });

            listItems.add(li);
        }

        // The vote control is a custom-layout row, added after every plain action.
        if (article != null && mActionsConfig.voting) {
            listItems.add(new VoteListItem(article));
        }

        // Settings is added last, which lets showListPopup detect a list holding only this item.
        if (allowSettings) {
            final int settingsRes = ContextUtilsKt.resolveAttributeResourceId(mContext,
                    R.attr.icToolbarSettings,
                    R.drawable.ic_settings_black_24dp);

            CommonListItem li = new CommonListItem(
                    0,
                    settingsRes,
                    resources.getString(R.string.main_settings),
                    null,
                    (view, item, position) -> {
                        dismiss();
                        mListener.onShowSettings();
                    });
            listItems.add(li);
        }

        // The list is shown before the asynchronous callbacks run, which is why they later modify
        // it and refresh the adapter.
        showListPopup(listItems, x, y, vPosition, pageSet, article, showList);

        // Requests the article's votes after the popup is shown. Errors are only logged.
        if (article != null && NetworkConnectionManager.isNetworkAvailable()) {
            mSubscription.add(SocialService.getVotes(mService, article.getBaseLongArticleId())
                    .subscribe(votes -> {
                    }, e -> Timber.e(e)));
        }
    }

    /**
     * Chooses between the page-set view and a plain ListView, sizes the window, and places it at
     * the anchor or at the given point.
     */
    private void showListPopup(final List<CommonListItem> listItems, int x, int y, final int vPosition, final PageSet pageSet,
                               final Article article, boolean showDialog) {
        Activity activity = NavigationController.getActivity(mContext);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // An empty list is still shown when bookmarks and page sets are enabled, because the
        // page-set view has content of its own.
        if (listItems.isEmpty() && !(mActionsConfig.bookmarks && mAppConfiguration.getFeatures().isBookmarksPageSetsEnabled())) {
            return;
        }
        // A list holding only the settings item, matched by its icon id, skips the popup and opens
        // settings directly.
        if (listItems.size() == 1 && listItems.get(0).getIcon() == R.drawable.ic_settings_black_24dp) {
            mListener.onShowSettings();
            return;
        }

        // With no article and page sets enabled, the content is a page-set view built around the
        // same items for this issue and page.
        if (article == null && mActionsConfig.bookmarks && mAppConfiguration.getFeatures().isBookmarksPageSetsEnabled()) {
            setContentView(new CreatePageSetContextView(mContext, listItems, mIssue, vPosition, pageSet, new CreatePageSetContextView.Listener() {
                @Override
                public void createPageSet(PageSet pageSet, Set<Integer> pages) {
                    // Both page-set callbacks close the menu and open the bookmark flow with no
                    // article, which may request authorization.
                    dismiss();
                    showBookmarksDialog(null, pages, pageSet);
                }

                @Override
                public void editPageSet(PageSet pageSet) {
                    dismiss();
                    showBookmarksDialog(null, pageSet.getPages(), pageSet);
                }

                @Override
                public void onCollectionsLoaded(JsonElement collections) {
                    // Stores the collections the page-set view loaded, so the bookmark dialog has
                    // a full list even without an article fetch.
                    mCollectionsList = collections;
                }
            }, mService, showDialog && mAppConfiguration.getFeatures().isBookmarksDialogEnabled()));
        } else {
            // The adapter is given listItems itself, the list the asynchronous completion later
            // inserts into.
            ListView listView = new ListView(mContext);
            listView.setContentDescription(mContext.getString(R.string.text_view_feed_tools_more_list_view_content_description));
            listView.setAdapter(new CommonListItemBaseAdapter(mContext, listItems));
            setContentView(listView);
        }

        // Fixed width of 320, converted by getDimensionSize. The height wraps the content.
        int f_width = GlobalConfiguration.getDimensionSize(320);
        setWidth(f_width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // In e-ink mode the background comes from the theme's page view dialog attribute.
        if (userSettings.isEinkMode()) {
            setBackgroundDrawable(mContext.getDrawable(ContextUtilsKt.resolveAttributeResourceId(mContext, R.attr.pageViewDialogBg, R.attr.colorOverlays)));
        }

        // With an anchor, the window's top-left corner goes at the anchor's screen position.
        // Otherwise it is centred on x: for x = 500 and a width of 840 the left edge is 80, with
        // the top at y.
        if (mAnchor != null) {
            int[] location = new int[2];
            mAnchor.getLocationOnScreen(location);
            showAtLocation(mAnchor, Gravity.TOP | Gravity.START, location[0], location[1]);
        } else {
            Activity act = NavigationController.getActivity(mContext);
            showAtLocation((View) act.findViewById(android.R.id.content), Gravity.NO_GRAVITY, x - f_width / 2, y);
        }
    }

    /**
     * Closes the menu before opening the copy dialog themed with mContext.
     */
    private void showCopy(Article article) {
        dismiss();
        if (mContext != null) {
            new CopyArticleDialog(mContext, article).show();
        }
    }

    // Rebuilds mCollections from the article's collections, naming each from the full collections list
    private void parseCollections(JsonArray articleCollections, JsonElement collectionsList) {
        // Expects the full list as a JSON array of objects, each with "id" and "name". If an id
        // appears twice, the later name wins.
        JsonArray collectionArray = collectionsList.getAsJsonArray();
        HashMap<String, String> collectionNames = new HashMap<>();
        for (int i = 0; i < collectionArray.size(); i++) {
            JsonObject collectionObject = collectionArray.get(i).getAsJsonObject();
            collectionNames.put(collectionObject.get("id").getAsString(), collectionObject.get("name").getAsString());
        }
        // Cleared in place rather than reallocated on later calls.
        if (mCollections == null) {
            mCollections = new ArrayList<>();
        } else {
            mCollections.clear();
        }
        for (int i = 0; i < articleCollections.size(); i++) {
            // A collection id missing from the full list gets a null name.
            BookmarkedCollection bookmarkedCollection = new BookmarkedCollection(articleCollections.get(i).getAsJsonObject());
            bookmarkedCollection.setCollectionName(collectionNames.get(bookmarkedCollection.getCollectionId()));
            mCollections.add(bookmarkedCollection);
        }
    }

    /**
     * Deferred path for page sets: reloads the full list, then opens the dialog with requestAuth
     * false so a second authorization screen is not opened.
     */
    private void getCollections(Set<Integer> pages, PageSet pageSet) {
        mSubscription.add(mCollectionsService
                .getCollections(mService)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rez -> {
                    mCollectionsList = rez;
                    showBookmarksDialog(null, pages, pageSet, false);
                }, Functions.ERROR_CONSUMER));
    }

    /**
     * Deferred path for an article: the same zip as in showArticlePopup, then the dialog opens on
     * the main thread without requesting authorization.
     */
    private void getCollectionsForArticle(Article article, Set<Integer> pages, PageSet pageSet) {
        Single collections = Single.zip(
                mCollectionsService.getArticleCollections(mService, article.getBaseLongArticleId()),
                mCollectionsService.getCollections(mService),
                (JsonElement articleCollections, JsonElement collectionsList) -> {
                    mCollectionsList = collectionsList;
                    parseCollections(articleCollections.getAsJsonObject().get("collections").getAsJsonArray(), collectionsList);
                    return articleCollections;
                });
        Completable completable = Completable.fromSingle(collections)
                .observeOn(AndroidSchedulers.mainThread());
        CallbackCompletableObserver observer = new CallbackCompletableObserver(e -> Timber.e(e), () -> {
            article.parseCollections(mCollections);
            showBookmarksDialog(article, pages, pageSet, false);
        });
        completable.subscribe(observer);
        mSubscription.add(observer);
    }

    /**
     * Three outcomes. Without a registered page-set service, bookmark rights or smart actions, the
     * request is queued and authorization may open. With the dialog feature on, the dialog opens.
     * With an article but the dialog off, the article is quick-bookmarked. Otherwise nothing
     * happens.
     */
    public void showBookmarksDialog(Article article, Set<Integer> pages, PageSet pageSet, Boolean requestAuth) {
        if ((pageSet == null || pageSet.getService() == null || !pageSet.getService().isRegisteredUser()) && !CollectionHelperKt.canBookmark(mService) && !ArticleUtils.isSmartActionEnabled(mService)) {
            // Queued until a service is added. The callback reloads the collections first, because
            // they may have changed for the new account.
            fusedEvents.addEvent(ServiceAdded.class, () -> {
                if (article != null) {
                    getCollectionsForArticle(article, pages, pageSet);
                } else {
                    getCollections(pages, pageSet);
                }
            });

            // requestAuth is false on the deferred paths, so the replay does not open
            // authorization again.
            if (requestAuth) {
                ServiceLocator serviceManager = ServiceLocator.getInstance();
                serviceManager.getNavigationController().openAuthorization(mContext, SmartPopupWindow.REQUEST_CODE_AUTHORISE);
            }
        } else if (mAppConfiguration.getFeatures().isBookmarksDialogEnabled()) {
            // Preselected ids come from the page set's collections, else from the article's last
            // parsed collections, else stay null.
            Set<String> selectedCollectionIds = null;
            if (pageSet != null && pageSet.getCollections() != null) {
                selectedCollectionIds = extractCollectionIds(pageSet.getCollections());
            } else if (mCollections != null) {
                selectedCollectionIds = extractCollectionIds(mCollections);
            }

            if (mContext != null) {
                // With an article, the dialog gets the article and its collections. Otherwise it
                // gets the issue, the pages and the page set with the preselected ids.
                BookmarkCollectionsDialog dialog = article != null ?
                        new BookmarkCollectionsDialog(mContext, mService, mCollectionsList, article.getCollections(), article) :
                        new BookmarkCollectionsDialog(mContext, mService, mCollectionsList, selectedCollectionIds, mIssue, pages, pageSet);
                dialog.show();
            }
        } else if (article != null) {
            // Bookmarks the article without a dialog and posts ArticleBookmarkEvent from the
            // success callback. Errors are logged.
            mSubscription.add(CollectionHelperKt.quickBookmarkArticle(mService, article, () -> {
                        RxBus.getDefault().postEvent(new ArticleBookmarkEvent(article));
                        return null;
                    }).subscribe(Functions.EMPTY_ACTION,
                    Timber::e));
        }
    }

    /**
     * Collapses the collections to a set of ids; duplicate ids appear once.
     */
    private Set<String> extractCollectionIds(Collection<BookmarkedCollection> collectionList) {
        Set<String> collectionIds = new HashSet<>(collectionList.size());
        for (BookmarkedCollection collection : collectionList) {
            collectionIds.add(collection.getCollectionId());
        }

        return collectionIds;
    }

    /**
     * Uses the shorter screen side, capped at getDimensionSize(700). A 1200x1920 screen with a cap
     * of 1400 gives 1200.
     */
    private int getPopupWidth() {
        Point realSize = GlobalConfiguration.getAppUsableScreenSize(mContext);
        int width = Math.min(realSize.x, realSize.y);
        int maxWidth = GlobalConfiguration.getDimensionSize(700);
        return Math.min(maxWidth, width);
    }

    /**
     * Does nothing; the config set at construction is used as is.
     */
    @Override
    public void updateActionsConfig() {
    }

    /**
     * A registered page set is shared directly. Otherwise, with smart actions enabled, the article
     * or issue pages are shared. Otherwise the share is queued until a service is added and
     * authorization opens.
     */
    private void share(ListItemAction action) {
        PageSet pageSet = action.getPageSet();
        Article article = action.getArticle();
        Set<Integer> selectedPages = action.getSelectedPages();
        if (pageSet != null && pageSet.getService() != null && pageSet.getService().isRegisteredUser()) {
            ServiceLocator serviceManager = ServiceLocator.getInstance();
            serviceManager.getSharingRepository().share(NavigationController.getActivity(mContext), pageSet);
        } else if (ArticleUtils.isSmartActionEnabled(mService)) {
            ServiceLocator serviceManager = ServiceLocator.getInstance();
            final Issue issue = article != null ? article.getIssue() : mIssue;
            serviceManager.getSharingRepository().share(NavigationController.getActivity(mContext), mService, article, issue, selectedPages);
        } else {
            // Retries the same action through share() once a service is added, so the branch
            // choice is made again against the new mService.
            fusedEvents.addEvent(ServiceAdded.class, () -> share(action));

            ServiceLocator serviceManager = ServiceLocator.getInstance();
            serviceManager.getNavigationController().openAuthorization(mContext);
        }
    }

    /**
     * Inner class, so the presenter can register its subscriptions in the enclosing window's
     * mSubscription.
     */
    public class VoteListItem extends CommonListItem {
        public VoteListItem(final Article article) {
            // Sets the item type to 0, the same value the other items pass to their constructors.
            mType = 0;
            setCustomLayoutId(R.layout.article_vote_control);
            setCustomBackground(R.color.colorSecondary);
            // Each bind creates a new presenter for the bound view.
            setOnBind(view -> new ArticleVotePresenter(article, view, SmartPopupWindow.this.mSubscription, true, true));
        }
    }

    /**
     * Handles two results: a cancelled authorization, and an image picked for a comment while the
     * thread view is showing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_AUTHORISE) {
            // When sign-in is cancelled, the callbacks queued under ServiceAdded are dropped, so
            // they do not run if a service is added later.
            if (resultCode == Activity.RESULT_CANCELED) {
                fusedEvents.removeEvent(ServiceAdded.class);
            }
        } else if (requestCode == AddCommentView.PICK_IMAGE_ATTACHMENT
                // image picked for a comment
                && data != null
                && data.getData() != null
                && getContentView() instanceof CommentsThreadView) {
            ((CommentsThreadView) getContentView()).uploadImage(data.getData());
        }
    }
}
