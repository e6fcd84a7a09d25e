/*
 * Keeps the auto-delivery subscription list in step across the server, the local table and an
 * app-wide BehaviorSubject that observers read. A refresh or change runs off the main thread and
 * marks the subject Loading. It then reloads server rows per service into the table, reads the
 * table back, updates the user's auto-delivery setting from the old and new lists, and publishes a
 * Loaded resource. Subject updates are posted to the HandlerHolder handler, so observers get them
 * in post order on that handler's thread. The static collaborators come from ServiceLocator when
 * the class loads, so the locator must be ready before first use.
 */
package com.evsanor.dravino.android.core.autodelivery.repository;

import android.database.Cursor;
import android.os.AsyncTask;

import com.evsanor.dravino.android.core.HandlerHolder;
import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.autodelivery.model.AutoDeliverySubscription;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.net.exception.ResponseException;
import com.evsanor.dravino.android.di.ServiceLocator;

import timber.log.Timber;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

public class AutoDeliverySubscriptionRepository {
    private static AutoDeliverySubscriptionDbAdapter dbStorage = new AutoDeliverySubscriptionDbAdapter(ServiceLocator.getInstance().getDatabaseHelper());
    private static AutoDeliveryService apiService = new AutoDeliveryService();
    private static ServiceManager serviceManager = ServiceLocator.getInstance().getServiceManager();
    private static UserSettings mUserSettings = ServiceLocator.getInstance().getUserSettings();
    /**
     * Starts as Uninitialized. Each later value is either derived from the current one through
     * toLoading or replaced outright by a Loaded resource.
     */
    public static BehaviorSubject autoDeliverySubscriptions = BehaviorSubject.createDefault(new Resource.Uninitialized<>());

    public static List<AutoDeliverySubscription> refreshSubscriptions() {
        setAutoDeliverySubscriptionsToLoading();
        // A snapshot taken before any server change. syncAutoDelivery compares it with the final
        // list to detect the move from no subscriptions to some.
        List<AutoDeliverySubscription> oldSubList = loadSubscriptionsFromDb();
        List<Service> services = serviceManager.getServices();
        for (Service service : services) {
            // The try is per service. A service that fails keeps its old rows, and the remaining
            // services still load.
            try {
                List<AutoDeliverySubscription> subs = new ArrayList<>();
                // The server fetch happens before the local delete, so a network failure throws
                // before that service's rows are removed.
                apiService.loadSubscriptionFromServer(service, subs);
                // Delete and insert don't share a transaction. If the insert batch rolls back,
                // that service is left with no rows until the next refresh.
                dbStorage.deleteByService(service);
                dbStorage.insert(subs);
            } catch (Exception e) {
                Timber.tag("AutoDelivery").e(e);
            }
        }
        List<AutoDeliverySubscription> subs = loadSubscriptionsFromDb();
        syncAutoDelivery(oldSubList, subs);
        setAutoDeliverySubscriptionsToLoaded(subs);
        return subs;
    }

    public static void startLoadingSubscriptions() {
        // Unlike the posted variant, this calls onNext directly on the caller's thread.
        updateSubscriptionsToLoading();
    }

    public static boolean delete(AutoDeliverySubscription subscription, boolean includeSupplements, boolean keepParent) {
        try {
            apiService.delete(serviceManager.getByName(subscription.getServiceName()), subscription.getId(), subscription.getCid(), includeSupplements, keepParent);
            dbStorage.delete(subscription);
            // With supplements, a full refresh rebuilds the table and republishes the subject.
            // Without them, only the local row is removed and observers are not notified.
            if (includeSupplements) {
                refreshSubscriptions();
            }
            return true;
        } catch (Exception e) {
            Timber.e(e);
            return false;
        }
    }

    public static void deleteByService(Service service) {
        dbStorage.deleteByService(service);
    }

    public static AutoDeliverySubscription getByCid(String cid, Service service) {
        Cursor dbCursor = dbStorage.getByCid(cid, service);
        List<AutoDeliverySubscription> subscriptions = loadCursor(dbCursor);
        // Null means a null service or no match. If several rows match, the first one in cursor
        // order is returned.
        if (subscriptions != null && !subscriptions.isEmpty()) {
            return subscriptions.get(0);
        }
        return null;
    }

    public static Single<List<AutoDeliverySubscription>> getSubscriptions() {
        // The refresh runs on the io scheduler. AutoDeliveryService.create waits on this with
        // blockingGet, so a successful create returns only after a full refresh.
        return Single.fromCallable(AutoDeliverySubscriptionRepository::refreshSubscriptions).subscribeOn(Schedulers.io());
    }

    private static UserSettings getUserSettings() {
        return mUserSettings;
    }

    private static void updateSubscriptionsToLoading() {
        autoDeliverySubscriptions.onNext(((Resource) autoDeliverySubscriptions.getValue()).toLoading());
    }

    /**
     * Closes the cursor in every case, including when reading throws, so callers must not reuse it
     * afterwards.
     */
    private static List<AutoDeliverySubscription> loadCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        try {
            int idIndex = cursor.getColumnIndex("id");
            int serviceIndex = cursor.getColumnIndex("service_name");
            int cidIndex = cursor.getColumnIndex("cid");
            int titleIndex = cursor.getColumnIndex("title");
            int countryIndex = cursor.getColumnIndex("country");
            int langIndex = cursor.getColumnIndex("language");
            List<AutoDeliverySubscription> subscriptions = new ArrayList<>();
            // The cursor starts before the first row, so an empty table yields an empty list, not
            // null.
            while (cursor.moveToNext()) {
                subscriptions.add(new AutoDeliverySubscription(
                    cursor.getLong(idIndex),
                    cursor.getString(serviceIndex),
                    cursor.getString(cidIndex),
                    cursor.getString(titleIndex),
                    cursor.getString(countryIndex),
                    cursor.getString(langIndex)));
            }
            return subscriptions;
        } finally {
            cursor.close();
        }
    }

    public static List<AutoDeliverySubscription> loadSubscriptionsFromDb() {
        final Cursor dbCursor = dbStorage.getSubscriptions();
        return loadCursor(dbCursor);
    }

    public static void manageSubscriptions(final String cid, final boolean includeOldSupplements, final boolean updateOldSubscription, final boolean includeSupplements, final Service service, final OnSubscriptionProcessedListener listener) {
        // doInBackground runs on the shared thread pool. onPostExecute then gets null on success
        // or the error message, and routes it to the matching listener method.
        new AsyncTask<Void, Void, String>() {
            @Override
            public String doInBackground(Void... voids) {
                setAutoDeliverySubscriptionsToLoading();
                List<AutoDeliverySubscription> oldSubList = loadSubscriptionsFromDb();
                // Looked up after the snapshot was taken, so oldSubList still contains this
                // subscription.
                AutoDeliverySubscription oldSub = getByCid(cid, service);
                if (oldSub != null) {
                    // delete's boolean result is ignored, so a new order is still created even if
                    // removing the old one failed.
                    delete(oldSub, includeOldSupplements, false);
                }
                // When this is false, the task only removes the existing subscription and
                // republishes the list.
                if (updateOldSubscription) {
                    try {
                        apiService.create(cid, includeSupplements, service);
                    } catch (ResponseException re) {
                        Timber.e(re);
                        // The list is still reloaded and marked Loaded before returning. The
                        // listener receives the exception message through onError.
                        List<AutoDeliverySubscription> currentSubs = loadSubscriptionsFromDb();
                        syncAutoDelivery(oldSubList, currentSubs);
                        setAutoDeliverySubscriptionsToLoaded(currentSubs);
                        return re.getMessage();
                    }
                }
                List<AutoDeliverySubscription> subs = loadSubscriptionsFromDb();
                syncAutoDelivery(oldSubList, subs);
                setAutoDeliverySubscriptionsToLoaded(subs);
                return null;
            }

            @Override
            public void onPostExecute(String message) {
                if (message == null) {
                    listener.onSubscriptionProcessed();
                    return;
                }
                listener.onError(message);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    private static void setAutoDeliverySubscriptionsToLoaded(final List<AutoDeliverySubscription> subscriptions) {
        HandlerHolder.getHandler().post(new Runnable() {
            @Override
            public void run() {
                autoDeliverySubscriptions.onNext(new Resource.Loaded<>(subscriptions, false));
            }
        });
    }

    private static void setAutoDeliverySubscriptionsToLoading() {
        HandlerHolder.getHandler().post(new Runnable() {
            @Override
            public void run() {
                autoDeliverySubscriptions.onNext(((Resource) autoDeliverySubscriptions.getValue()).toLoading());
            }
        });
    }

    /**
     * An empty new list turns auto-delivery off, and a change from empty to non-empty turns it on.
     * Any other change between non-empty lists leaves the setting alone. For example, old empty
     * and new [A] gives setAutoDelivery(true, false), while old [A] and new empty gives
     * setAutoDelivery(false, false).
     */
    public static void syncAutoDelivery(List<AutoDeliverySubscription> oldSubs, List<AutoDeliverySubscription> newSubs) {
        if (newSubs.isEmpty()) {
            getUserSettings().setAutoDelivery(false, false);
        } else if (oldSubs.isEmpty() && !newSubs.isEmpty()) {
            getUserSettings().setAutoDelivery(true, false);
        }
    }

    public interface OnSubscriptionProcessedListener {
        void onError(String message);

        void onSubscriptionProcessed();
    }
}
