/*
 * Handles clicks and download state for My Library issue thumbnails inside a BaseActivity. A click
 * either pauses or resumes a partly downloaded issue, or builds OrderHelperBuilder options and
 * hands them to OpenNewspaperHelper. Radio clicks open the radio screen straight away for a ready
 * local issue; otherwise they first run an order flow that skips the download. Thumbnail views
 * register with an inner progress listener, which forwards download progress from
 * DownloadServiceHelper to the view still bound to that cache id. The constructor subscribes to
 * library events on the RxBus, and onDestroy must be called to dispose those subscriptions and
 * detach the progress listener.
 */
package com.evsanor.dravino.android.mylibrary;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.view.View;

import com.evsanor.dravino.android.BaseActivity;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.HandlerHolder;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.RouterFragment;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.downloading.DownloadServiceHelper;
import com.evsanor.dravino.android.core.downloading.DownloadTask;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationActivity;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.publications.thumbnail.NewspaperItemViewDownloadInterface;
import com.evsanor.dravino.android.rx.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;
import android.util.LruCache;

public class MyLibraryController implements MyLibraryListener {
    /**
     * Click action codes used by itemClick: CLICK_THUMBNAIL selects the long payment flow, and
     * CLICK_PAUSE selects the pause/resume path.
     */
    public static final int CLICK_THUMBNAIL = 0;
    public static final int CLICK_PAUSE = 2;
    public static final int CLICK_RADIO = 3;

    private DownloadServiceHelper mDownloadServiceHelper;
    private OnDownloadProgressListener mOnDownloadProgressListener;

    private BaseActivity mContext;
    private boolean mEditMode;
    private Disposable mDownloadedObserver;
    private Disposable mDownloadedObserverUpdate;
    private LruCache<String, Bitmap> mImageCache;

    public MyLibraryController(BaseActivity context) {
        mContext = context;
        // With LruCache's default sizeOf of 1 per entry, this holds at most 20 bitmaps, not 20
        // bytes.
        mImageCache = new LruCache<>(20);
        mDownloadServiceHelper = new DownloadServiceHelper(context);
        mOnDownloadProgressListener = new OnDownloadProgressListener();
        mDownloadServiceHelper.setOnDownloadProgressListener(mOnDownloadProgressListener);
        // Both subscriptions deliver on the main thread and end up in handleChange. They stay live
        // until onDestroy disposes them.
        mDownloadedObserverUpdate = RxBus.getDefault()
                .observerFor(MyLibraryCatalog.MylibraryUpdateEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> handleUpdateEvent(event), MyLibraryController::logUpdateError);
        mDownloadedObserver = RxBus.getDefault()
                .observerFor(MyLibraryCatalog.MyLibraryEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> handleLibraryEvent(event), MyLibraryController::logLibraryError);
    }

    private void handleLibraryEvent(MyLibraryCatalog.MyLibraryEvent event) {
        // The handler catches its own errors because, in RxJava, an exception thrown from the
        // onNext consumer ends the subscription, and later library events would then be lost.
        try {
            handleChange();
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    private static void logLibraryError(Throwable error) {
        Timber.tag("MyLibraryController").e(error);
    }

    public void handleChange() {

    }

    private void handleUpdateEvent(MyLibraryCatalog.MylibraryUpdateEvent event) {
        try {
            handleChange();
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    private static void logUpdateError(Throwable error) {
        Timber.tag("MyLibraryController").e(error);
    }

    /**
     * Registers the view for progress updates only when its group's item reports that download
     * progress should be shown. Null groups or items are ignored.
     */
    @Override
    public void addDownloadState(MyLibraryGroup group, NewspaperItemViewDownloadInterface nivtt) {
        if (group != null &&
                group.item != null &&
                group.item.needShowDownloadProgress(true)) {
            mOnDownloadProgressListener.addDownloadState(nivtt);
        }
    }

    /**
     * Unlike addDownloadState, this registers the view with no check on the item.
     */
    public void addNewspaperItemViewDownloadInterface(NewspaperItemViewDownloadInterface newspaperItemViewDownloadInterface) {
        mOnDownloadProgressListener.addDownloadState(newspaperItemViewDownloadInterface);
    }

    /**
     * Shows a modal progress dialog, runs item.delete() on the shared AsyncTask thread pool, then
     * dismisses the dialog on the main thread.
     */
    public void delete(MyLibraryItem item) {
        Context context = mContext;
        final ProgressDialog dialog = ProgressDialog.show(context, "", context.getString(R.string.dlg_processing));
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                item.delete();
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Skips dismissal when the activity is finishing or the dialog is already gone, so
                // the code never touches a dialog whose window belongs to a finishing activity.
                if (!mContext.isFinishing() && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public LruCache<String, Bitmap> getCache() {
        return mImageCache;
    }

    public boolean isEditMode() {
        return mEditMode;
    }

    public void itemClick(View view, Newspaper newspaper, Date date, Service service, int clickAction,
                          boolean needOpenReader, boolean includeSupplement) {
        // Same as the full overload with forceOpenIfDownloading set to false, so a pause click on
        // an unfinished download pauses or resumes it.
        itemClick(view, newspaper, date, service, clickAction, needOpenReader, includeSupplement, false);
    }

    public void itemClick(View view, Newspaper newspaper, Date date, Service service, int clickAction,
                          boolean needOpenReader, boolean includeSupplement, boolean forceOpenIfDownloading) {
        // With no date there is nothing to look up. The item stays null, and the open path below
        // then returns early.
        MyLibraryItem libraryItem = date == null ? null : ServiceLocator.getInstance().getMyLibraryCatalog()
                .findItem(newspaper.getCid(), date);

        // The pause path applies only to a stored (id != 0), non-virtual, non-advice item that is
        // not ready yet. With forceOpenIfDownloading set, such a click opens the issue instead.
        if (clickAction == CLICK_PAUSE && !forceOpenIfDownloading && libraryItem != null && libraryItem.getId() != 0 && !libraryItem.isVirtual() && !libraryItem.isAdvice() && !libraryItem.isReady()) {
            if (!forceOpenIfDownloading) {
                pauseChange(libraryItem, true);
            }
        } else {
            // Returning here also skips the view.invalidate() at the end.
            if (date == null) {
                return;
            }
            NewspaperInfo ni = new NewspaperInfo();
            ni.cid = newspaper.getCid();
            ni.date = date;
            ni.serviceName = service == null ? null : service.getName();
            ni.schedule = newspaper.getSchedulePeriod();

            // Example: CLICK_THUMBNAIL with needOpenReader true gives openOnReady, waitForReady
            // and longPaymentFlow all true. A forced CLICK_PAUSE with needOpenReader true gives
            // openOnReady true, waitForReady false and longPaymentFlow false.
            OrderHelperBuilder.Options options = new OrderHelperBuilder.Options(ni)
                    .setOpenOnReady(needOpenReader)
                    .setWaitForReady(needOpenReader && clickAction != CLICK_PAUSE)
                    .setLongPaymentFlow(clickAction == CLICK_THUMBNAIL)
                    .setIncludeSupplements(includeSupplement);
            OpenNewspaperHelper.openNewspaper(mContext, options);
        }

        // Redraws the thumbnail so a change in pause or download state shows at once.
        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * Variant for callers that have only a cid. It sets no schedule period, opens through the
     * online catalog, and invalidates no view. A null date makes the whole call do nothing.
     */
    public void itemClick(String cid, Date date, Service service, int clickAction,
                          boolean needOpenReader, boolean includeSupplement, boolean forceOpenIfDownloading) {
        MyLibraryItem libraryItem = date == null ? null : ServiceLocator.getInstance().getMyLibraryCatalog()
                .findItem(cid, date);

        if (clickAction == CLICK_PAUSE && !forceOpenIfDownloading && libraryItem != null && libraryItem.getId() != 0 && !libraryItem.isVirtual() && !libraryItem.isAdvice() && !libraryItem.isReady()) {
            if (!forceOpenIfDownloading) {
                pauseChange(libraryItem, true);
            }
        } else if (date != null) {
            NewspaperInfo ni = new NewspaperInfo();
            ni.cid = cid;
            ni.date = date;
            ni.serviceName = service == null ? null : service.getName();

            OrderHelperBuilder.Options options = new OrderHelperBuilder.Options(ni)
                    .setOpenOnReady(needOpenReader)
                    .setWaitForReady(needOpenReader && clickAction != CLICK_PAUSE)
                    .setLongPaymentFlow(clickAction == CLICK_THUMBNAIL)
                    .setIncludeSupplements(includeSupplement);
            OpenNewspaperHelper.openNewspaperWithOnlineCatalog(mContext, options);
        }
    }

    /**
     * Clears OpenNewspaperHelper, disposes both bus subscriptions, then detaches the progress
     * listener. Setting the helper to null makes a second call skip the listener removal.
     */
    public void onDestroy() {
        OpenNewspaperHelper.clear();

        if (mDownloadedObserver != null) {
            mDownloadedObserver.dispose();
        }

        if (mDownloadedObserverUpdate != null) {
            mDownloadedObserverUpdate.dispose();
        }

        if (mDownloadServiceHelper != null) {
            mDownloadServiceHelper.removeOnDownloadProgressListener();
            mDownloadServiceHelper = null;
        }
    }

    /**
     * For an item that is downloading, a pause happens only when mobileDlgAllowed is true. Any
     * other item gets a resume task, and showLargeFileDownloadDialog decides whether and when to
     * run it.
     */
    @Override
    public void pauseChange(final MyLibraryItem item, final boolean mobileDlgAllowed) {
        if (item.isDownloading()) {
            if (mobileDlgAllowed) {
                item.pauseDownloading(false);
            }
        } else {
            Runnable launchDownloadTask = () -> {
                // When network settings call for pausing and the item is not allowed to use mobile
                // data, the item is paused instead of resumed.
                if (NetworkConnectionManager.needPauseItemDueNetworkSettings() && !item.isAllowMobileInternetDownload()) {
                    item.pauseDownloading();
                    return;
                }
                item.resumeDownloading(false);
                DownloadTask.resetToast();
            };

            mContext.showLargeFileDownloadDialog(launchDownloadTask, item);
        }
    }

    /**
     * An item that is missing, unsaved (id 0), virtual, advice or not ready goes through the order
     * flow with setSkipDownload(true). Completion then reaches radioClickNewspaper. A ready local
     * item opens the radio screen directly with its own title, cid and issue date.
     */
    public void radioClick(Newspaper newspaper, Date date, Service service) {
        MyLibraryItem libraryItem = date == null ? null : ServiceLocator.getInstance().getMyLibraryCatalog()
                .findItem(newspaper.getCid(), date);

        if (libraryItem == null || libraryItem.getId() == 0 || libraryItem.isVirtual() || libraryItem.isAdvice() || !libraryItem.isReady()) {
            NewspaperInfo ni = new NewspaperInfo();
            ni.cid = newspaper.getCid();
            ni.date = date;
            ni.serviceName = service == null ? null : service.getName();
            ni.schedule = newspaper.getSchedulePeriod();

            OrderHelperBuilder.Options options = new OrderHelperBuilder.Options(ni)
                    .setFromRadio(true);
            final OrderHelperBuilder builder = ServiceLocator.getInstance().getOrderService(mContext);
            builder.setCid(newspaper.getCid())
                    .applyOptions(options)
                    .setDate(ni.date)
                    .setService(ServiceLocator.getInstance().getServiceManager().getByName(ni.serviceName))
                    .setSkipDownload(true)
                    .setOnOrderCompleteListener(success -> radioClickNewspaper(newspaper, date, service, success));
            builder.orderNewspaper();
        } else {
            openRadio(libraryItem.getTitle(), libraryItem.getCid(), libraryItem.getIssueDate(), service);
        }
    }

    /**
     * The radio screen opens only when the order reports success. The one-time account-info
     * request is handled either way.
     */
    private void radioClickNewspaper(Newspaper newspaper, Date date, Service service, boolean alreadyPurchased) {
        if (alreadyPurchased) {
            openRadio(newspaper.getTitle(), newspaper.getCid(), date, service);
        }

        if (ServiceLocator.getInstance().getUserSettings().isRequestUserInfo()) {
            // The flag is cleared before navigation, even when mContext is not a
            // NavigationActivity. The request is therefore offered at most once.
            ServiceLocator.getInstance().getUserSettings().setRequestUserInfo(false);
            if (mContext instanceof NavigationActivity) {
                RouterFragment routerFragment = NavigationController.getDialogRouter(mContext);
                ServiceLocator.getInstance().getNavigationController().openRequestAccountInfo(routerFragment, null);
            }
        }
    }

    /**
     * Same flow as the Newspaper overload, but the title comes from the caller and no schedule
     * period is set.
     */
    public void radioClick(String cid, Date date, Service service, String title) {
        MyLibraryItem libraryItem = date == null ? null : ServiceLocator.getInstance().getMyLibraryCatalog()
                .findItem(cid, date);

        if (libraryItem == null || libraryItem.getId() == 0 || libraryItem.isVirtual() || libraryItem.isAdvice() || !libraryItem.isReady()) {
            NewspaperInfo ni = new NewspaperInfo();
            ni.cid = cid;
            ni.date = date;
            ni.serviceName = service == null ? null : service.getName();

            OrderHelperBuilder.Options options = new OrderHelperBuilder.Options(ni)
                    .setFromRadio(true);
            final OrderHelperBuilder builder = ServiceLocator.getInstance().getOrderService(mContext);
            builder.setCid(cid)
                    .applyOptions(options)
                    .setDate(ni.date)
                    .setService(ServiceLocator.getInstance().getServiceManager().getByName(ni.serviceName))
                    .setSkipDownload(true)
                    .setOnOrderCompleteListener(success -> radioClickCid(title, cid, date, service, success));
            builder.orderNewspaper();
        } else {
            openRadio(libraryItem.getTitle(), libraryItem.getCid(), libraryItem.getIssueDate(), service);
        }
    }

    /**
     * Mirrors radioClickNewspaper, using the caller-supplied title.
     */
    private void radioClickCid(String title, String cid, Date date, Service service, boolean alreadyPurchased) {
        if (alreadyPurchased) {
            openRadio(title, cid, date, service);
        }

        if (ServiceLocator.getInstance().getUserSettings().isRequestUserInfo()) {
            ServiceLocator.getInstance().getUserSettings().setRequestUserInfo(false);
            if (mContext instanceof NavigationActivity) {
                RouterFragment routerFragment = NavigationController.getDialogRouter(mContext);
                ServiceLocator.getInstance().getNavigationController().openRequestAccountInfo(routerFragment, null);
            }
        }
    }

    /**
     * date must be non-null; service may be null. The date is passed as yyyyMMdd formatted with Locale.US,
     * so the digits stay ASCII on any device locale.
     */
    private void openRadio(String title, String cid, Date date, Service service) {
        RouterFragment routerFragment = NavigationController.getDialogRouter(mContext);
        ServiceLocator.getInstance().getNavigationController()
                .openRadio(routerFragment, title, cid,
                        new SimpleDateFormat("yyyyMMdd", Locale.US).format(date), service == null ? null : service.getName(), false, -1);
    }

    public void setEditMode(boolean editMode) {
        mEditMode = editMode;
    }

    public void startNewspaperView(Intent intent) {
        mContext.startActivity(intent);
    }

    /**
     * Keeps one ItemDownloadState per registered thumbnail view, keyed by the view's hashCode.
     * Every progress callback is passed to all of them.
     */
    public class OnDownloadProgressListener implements DownloadServiceHelper.OnDownloadProgressListener {
        private final SparseArray<ItemDownloadState> mStates = new SparseArray<>();

        private OnDownloadProgressListener() {}

        public void addDownloadState(NewspaperItemViewDownloadInterface newspaperItemViewDownloadInterface) {
            // Adding the same view again replaces its entry under the same key rather than adding
            // a second one.
            mStates.put(newspaperItemViewDownloadInterface.hashCode(), new ItemDownloadState(newspaperItemViewDownloadInterface));
        }

        public class ItemDownloadState {
            /**
             * A weak reference, so a registered view can still be garbage-collected. After that,
             * get() returns null and updates are skipped.
             */
            private final WeakReference<NewspaperItemViewDownloadInterface> mView;

            public ItemDownloadState(NewspaperItemViewDownloadInterface newspaperItemViewDownloadInterface) {
                mView = new WeakReference<>(newspaperItemViewDownloadInterface);
            }

            /**
             * True only while the view is still bound to the item whose id equals the progress
             * event's cacheId. Progress for any other item is ignored.
             */
            private boolean isValid(MyLibraryGroup item, long cacheId) {
                return item != null && item.item != null && item.item.getId() == cacheId;
            }

            private void updateProgressUIProcess(long cacheId) {
                NewspaperItemViewDownloadInterface newspaperItemViewDownloadInterface = mView.get();
                MyLibraryGroup item = newspaperItemViewDownloadInterface != null ? newspaperItemViewDownloadInterface.getMyLibraryGroupItem() : null;
                // Checked again on the handler thread because the view's binding can change
                // between posting and running.
                if (!isValid(item, cacheId)) {
                    return;
                }
                newspaperItemViewDownloadInterface.invalidateProgress();
            }

            /**
             * Filters on the calling thread, then posts the redraw to the shared handler, so
             * invalidateProgress always runs there.
             */
            public void onDownloadProgress(long cacheId) {
                NewspaperItemViewDownloadInterface newspaperItemViewDownloadInterface = mView.get();
                MyLibraryGroup item = newspaperItemViewDownloadInterface != null ? newspaperItemViewDownloadInterface.getMyLibraryGroupItem() : null;
                if (isValid(item, cacheId)) {
                    HandlerHolder.getHandler().post(() -> updateProgressUIProcess(cacheId));
                }
            }
        }

        /**
         * Broadcasts to every registered state. Each state decides for itself whether the cacheId
         * matches its view.
         */
        @Override
        public void onDownloadProgress(long cacheId) {
            for (int i = 0; i < mStates.size(); i++) {
                mStates.valueAt(i).onDownloadProgress(cacheId);
            }
        }
    }
}
