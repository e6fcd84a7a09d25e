/*
 * Bound service that drives library downloads and reports progress to bound clients over
 * Messenger. Clients register a reply Messenger, then send start or stop messages carrying an item
 * id. Those are handled off the main thread on the default ThreadPool and go either to
 * DownloadManager or to the catalog items themselves. Network changes, storage changes and catalog
 * events all trigger start or stop passes over every item. Each progress callback updates
 * notifications and is fanned out to every registered client.
 */
package com.evsanor.dravino.android.core.downloading;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.NonNull;

import com.evsanor.dravino.android.core.DataStorageHelper;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.ThreadPool;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.mylibrary.MessageIdComparator;
import com.evsanor.dravino.android.rx.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadService extends Service {
    /**
     * The MSG_ codes form the protocol shared with DownloadServiceHelper; both sides must agree on
     * these values.
     */
    public static final int NOTIFICATIONS_GROUP_ISSUE = 1;
    public static final int NOTIFICATIONS_GROUP_DOWNLOADING = 2;
    public static final int NOTIFICATION_DOWNLOADING_ID = 101;
    public static final int NOTIFICATION_NEW_ISSUE_ID = 102;
    public static final int MSG_REGISTER_CLIENT = 1;
    public static final int MSG_UNREGISTER_CLIENT = 2;
    public static final int MSG_START_DOWNLOADING = 3;
    public static final int MSG_STOP_DOWNLOADING = 4;
    public static final int MSG_DOWNLOAD_PROGRESS = 5;
    public static final int NOTIFICATION_DOWNLOADED_ID = 100;

    /**
     * Reply Messengers of registered clients; every access holds this list's lock, because
     * progress callbacks and the handler can run on different threads.
     */
    private final ArrayList<Messenger> mClients = new ArrayList<>();
    /**
     * The handler is created while the service is constructed, so incoming messages run on that
     * thread's Looper.
     */
    private final Messenger mMessenger = new Messenger(new IncomingHandler());
    private DownloadServiceNotificationHelper notificationHelper = new DownloadServiceNotificationHelper();
    private DownloadManager mDownloadManager;
    private CompositeDisposable mDisposable;
    private DataStorageHelper.OnExternalStorageStateChangedListener mExternalStorageListener;


    /**
     * True unless the user chose Wi-Fi only and Wi-Fi is unavailable. For example, Wi-Fi-only on
     * and no Wi-Fi gives false, and Wi-Fi-only off gives true whatever the network.
     */
    private static boolean isDownloadAllowed() {
        return !ServiceLocator.getInstance().getUserSettings().isWifiOnly() || NetworkConnectionManager.isWifiAvailable();
    }


    /**
     * Any catalog event reruns a non-forced pass over all items; onItemProgress posts such an
     * event when an item becomes ready.
     */
    private void onCatalogChanged(MyLibraryCatalog.MyLibraryEvent event) {
        startDownloading(DownloadId.All(), false);
    }

    private void onPauseAutoDownload(PauseAutoDownloadEvent event) {
        notificationHelper.showAutoPauseNotification(getBaseContext(), event.getItem());
    }

    private static void logCreateError(Throwable e) {
        timber.log.Timber.tag("DownloadService").e(e);
    }

    private static void logEventError(Throwable e) {
        timber.log.Timber.tag("DownloadService").e(e);
    }

    /**
     * True only for an item that is downloading and not ready while the network is down or
     * downloads are disallowed. For example, a downloading, unfinished item with Wi-Fi-only on and
     * no Wi-Fi gives true.
     */
    private boolean itemNeedToBeDownloaded(MyLibraryItem item) {
        return ((!NetworkConnectionManager.isNetworkAvailable() || !isDownloadAllowed()) && !item.isReady()) && item.isDownloading();
    }


    /**
     * Called from the item's progress listener, which startItemDownloading sets. It refreshes
     * notifications, announces completion once the item is ready and forwards progress to clients.
     */
    private void onItemProgress(MyLibraryItem item, int progress) {
        Log.v("DownloadService", "progress : " + progress);
        notificationHelper.updateDownloadNotification(getBaseContext());
        if (item.hasThumbnail()) {
            notificationHelper.showRichNotification(getBaseContext(), item);
        }

        if (item.isReady()) {
            MyLibraryCatalog.MyLibraryEvent event = new MyLibraryCatalog.MyLibraryEvent();
            RxBus.getDefault().postEvent(event);
            ServiceLocator.getInstance().getAnalyticsTracker().PR_DownloadCompleted(item);

        }
        synchronized (mClients) {
            // Clients that can no longer be reached are dropped from the list
            for (int i = 0; i < mClients.size(); ) {
                final Messenger messenger = mClients.get(i);
                try {
                    // The item id is cast to int to fit arg1, so ids beyond the int range arrive
                    // truncated.
                    messenger.send(Message.obtain(null, MSG_DOWNLOAD_PROGRESS, (int) item.getId(), progress));
                    // The index advances only on success, because a removal shifts the next client
                    // into slot i.
                    ++i;
                } catch (RemoteException e) {
                    timber.log.Timber.e(e);
                    mClients.remove(i);
                }
            }
        }
    }

    /**
     * Work runs on the default ThreadPool. The all-items pass acts on each item directly in
     * message-id order and skips ready items and books with no license. The single-id pass goes
     * through startItemDownloading and DownloadManager.
     */
    private void startDownloading(final DownloadId downloadId, final boolean force) {
        ThreadPool.getDefault().execute(new ThreadPool.TagedRunnable("Download service start downloading") {
            @Override
            public void run() {

                String logString = "startDownloading ";
                logString += downloadId.isAllDownloads() ? "All items" : downloadId.getId();
                timber.log.Timber.tag("DownloadService").d(logString);
                if (downloadId.isAllDownloads()) {
                    List<MyLibraryItem> items = ServiceLocator.getInstance().getMyLibraryCatalog().getItems();
                    Collections.sort(items, new MessageIdComparator());

                    for (MyLibraryItem item : items) {
                        boolean isBookFromShop = item instanceof MyLibraryBookItem && ((MyLibraryBookItem) item).getLicense() == null;
                        if (item != null && !item.isReady() && !isBookFromShop) {
                            // An item may download on mobile data when it allows it, even if the
                            // global rule forbids it; otherwise it is paused.
                            if (isDownloadAllowed() || item.isAllowMobileInternetDownload()) {
                                if (item.isAutoPaused()) {
                                    item.resumeDownloading();
                                } else {
                                    item.download(force);
                                }
                            } else {
                                item.pauseDownloading();
                            }
                        }
                    }
                } else {
                    // The single-item path looks up by id, while stopDownloading looks up by
                    // message id.
                    MyLibraryItem item = ServiceLocator.getInstance().getMyLibraryCatalog().findItemById(downloadId.getId());
                    if (item != null && (isDownloadAllowed() || item.isAllowMobileInternetDownload())) {
                        startItemDownloading(item);
                    }
                }
            }
        });
    }

    private void startItemDownloading(@NonNull MyLibraryItem item) {
        // The listener is attached before starting, so progress from the first chunk reaches
        // onItemProgress.
        item.setOnDownloadProgressListener(progress -> onItemProgress(item, progress));
        // If the item has a base directory but its data directory is gone, the item is stopped and
        // paused instead of started.
        if (item.getBaseDir() != null && !item.getDataDir(true).exists()) {
            Log.v("DownloadService", "No data dir found");
            stopDownloading(DownloadId.Id(item.getMessageId()));
            item.pauseDownloading();
        } else {
            mDownloadManager.start(item);
        }
    }

    /**
     * Reevaluates start or stop from the current network state; used at creation and on every
     * external storage change.
     */
    private void startStop() {
        onNetworkStateChanged(NetworkConnectionManager.isNetworkAvailable());
    }

    /**
     * The all-items pass pauses items that still need downloading, unless mobile data is allowed
     * for them, and stops every other item. The single-id pass stops the item, then stops its
     * DownloadManager task by cid for books or by id otherwise. A null item takes the id path.
     * Both passes refresh the download notification afterwards.
     */
    private void stopDownloading(final DownloadId downloadId) {
        ThreadPool.getDefault().execute(new ThreadPool.TagedRunnable("Download service start downloading") {
            @Override
            public void run() {
                if (downloadId.isAllDownloads()) {
                    List<MyLibraryItem> items = ServiceLocator.getInstance().getMyLibraryCatalog().getItems();
                    for (MyLibraryItem item : items) {
                        if (itemNeedToBeDownloaded(item)) {
                            if (!item.isAllowMobileInternetDownload()) {
                                item.pauseDownloading();
                            }
                        } else {
                            item.stopDownloading();
                        }
                    }
                } else {
                    MyLibraryCatalog myLibraryCatalog = ServiceLocator.getInstance().getMyLibraryCatalog();
                    MyLibraryItem item = myLibraryCatalog.findItemByMessageId(downloadId.getId());
                    if (item != null && itemNeedToBeDownloaded(item)) {
                        item.stopDownloading();
                    }

                    if (item instanceof MyLibraryBookItem) {
                        mDownloadManager.stop(item.getCid());
                    } else {
                        mDownloadManager.stop(downloadId.getId());
                    }
                }
                notificationHelper.updateDownloadNotification(getBaseContext());
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Clients reach the service only through messages sent to this Messenger.
        return mMessenger.getBinder();
    }

    @Override
    public void onCreate() {
        timber.log.Timber.tag("DownloadService").d("onCreate");
        mDownloadManager = new DownloadManager();
        mDisposable = new CompositeDisposable();
        // Catalog and pause events are delivered on the main thread, and errors are only logged.
        mDisposable.add(RxBus.getDefault().observerFor(MyLibraryCatalog.MyLibraryEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCatalogChanged, DownloadService::logCreateError));

        mDisposable.add(RxBus.getDefault().observerFor(PauseAutoDownloadEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPauseAutoDownload, DownloadService::logEventError));

        mDisposable.add(NetworkConnectionManager.subscribe(this::onNetworkStateChanged));

        mExternalStorageListener = DataStorageHelper.addOnExternalStorageStateChangedListener(this::startStop);

        // Runs an initial start or stop pass, because no network callback may arrive until the
        // state changes.
        startStop();
    }


    @Override
    public void onDestroy() {
        // The stop pass is queued on the default pool and not awaited before subscriptions are
        // cleared.
        stopDownloading(DownloadId.All());
        mDisposable.clear();
        DataStorageHelper.removeOnExternalStorageStateChangedListener(mExternalStorageListener);
        super.onDestroy();
    }

    private void onNetworkStateChanged(boolean isNetworkAvailable) {
        // Starting needs a network plus usable storage, meaning either the internal-storage
        // setting is on or external storage is mounted and writable; the pass is forced.
        if (isNetworkAvailable && (
                (ServiceLocator.getInstance().getUserSettings().isInternalStorageAvailable()) ||
                        (DataStorageHelper.isExternalStorageAvailable() && DataStorageHelper.isExternalStorageWriteable()))) {
            startDownloading(DownloadId.All(), true);
        } else {
            stopDownloading(DownloadId.All());
        }
    }

    /**
     * Identifies either one item or all items. All() stores Integer.MIN_VALUE as its id, so
     * callers check isAllDownloads before using getId.
     */
    public static class DownloadId {
        private final long mId;
        private final boolean mIsAllDownloads;

        private DownloadId(long id, boolean isAllDownloads) {
            mId = id;
            mIsAllDownloads = isAllDownloads;
        }

        public static DownloadId All() {
            return new DownloadId(Integer.MIN_VALUE, true);
        }

        public static DownloadId Id(long id) {
            return new DownloadId(id, false);
        }

        public long getId() {
            return mId;
        }

        public boolean isAllDownloads() {
            return mIsAllDownloads;
        }
    }

    public class IncomingHandler extends Handler {
        private IncomingHandler() {}

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REGISTER_CLIENT:
                    synchronized (mClients) {
                        mClients.add(msg.replyTo);
                    }
                    break;
                case MSG_UNREGISTER_CLIENT:
                    synchronized (mClients) {
                        mClients.remove(msg.replyTo);
                    }
                    break;
                case MSG_START_DOWNLOADING:
                    startDownloading(DownloadId.Id(msg.arg1), false);
                    break;
                case MSG_STOP_DOWNLOADING:
                    stopDownloading(DownloadId.Id(msg.arg1));
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

}
