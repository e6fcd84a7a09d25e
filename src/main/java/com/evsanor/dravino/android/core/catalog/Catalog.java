/*
 * Keeps one service's newspaper catalog in the local database current and tells the rest of the
 * app through RxBus events. The constructor, update(boolean) and runUpdateCommand() decide whether
 * a full reload or only a latest-issue refresh is due, using per-service timestamps and a language
 * key stored in shared preferences. A full reload loads the catalog XML, waits for auto-delivery
 * subscriptions, optionally loads a custom catalog, then refreshes latest-issue data, and the
 * result is posted as CatalogReady. The volatile flags mIsUpdating and mIsItemsUpdating stop
 * overlapping runs, and delete() waits for a running update through mIsDeletePending.
 */
package com.evsanor.dravino.android.core.catalog;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.evsanor.dravino.android.core.HandlerHolder;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.autodelivery.model.AutoDeliverySubscription;
import com.evsanor.dravino.android.core.autodelivery.repository.AutoDeliverySubscriptionRepository;
import com.evsanor.dravino.android.core.catalog.bundles.trx.BundleDbAdapter;
import com.evsanor.dravino.android.core.catalog.data.model.RecentlyReadDto;
import com.evsanor.dravino.android.core.catalog.bundles.trx.NewspapersToBundlesDbAdapter;
import com.evsanor.dravino.android.core.catalog.data.db.RecentItemsDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.CategoryDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.CountryDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.LatestDatesDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperGroupDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperSupplementDbAdapter;
import com.evsanor.dravino.android.core.events.CatalogReady;
import com.evsanor.dravino.android.core.events.CatalogUpdated;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.net.CatalogService;
import com.evsanor.dravino.android.core.net.IssueService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.utils.xml.XmlNode;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.text.StringHelpers;
import timber.log.Timber;

public class Catalog {

    private static final String TAG = "Catalog";

    public static final String ALL_ID = "all";
    /**
     * Two minutes (1000 * 60 * 2 = 120000 ms); replaces the configured catalog interval for
     * offline services.
     */
    public static final long CATALOG_UPDATE_INTERVAL_OFFLINE = 1000 * 60 * 2;
    /**
     * One hour (3600000 ms) between latest-issue refreshes when no full catalog reload is due.
     */
    public static final long ITEMS_UPDATE_INTERVAL = 1000 * 60 * 60;

    /**
     * Preference keys are always suffixed with "_" plus the service id, so each service keeps its
     * own timestamps and language.
     */
    private static final String CATALOG_UPDATE_DATE = "CatalogUpdateDate";
    private static final String ITEMS_UPDATE_DATE = "ItemsUpdateDate";
    private static final String ITEMS_UPDATE_DATE_LANGUAGE = "ITEMS_UPDATE_DATE_LANGUAGE";

    private static final int CHECK_NETWORK_CONNECTION_INTERVAL = 1000 * 60;
    private static final int RUN_UPDATE_COMMAND_DELAY = 100;

    private final Service mService;
    /**
     * Tri-state cache: null means unknown, so isEmpty() queries the provider; delete() sets it
     * true and a finished update resets it to null.
     */
    private Boolean mIsEmpty;

    private volatile boolean mIsUpdating;
    /**
     * Set when delete() is called during an update; finishCatalogUpdate() then runs the deletion
     * once the load completes.
     */
    private volatile boolean mIsDeletePending;
    /**
     * Once true, runUpdateCommand() and updateLater() no longer schedule work for this catalog.
     */
    private boolean mIsDeleted;
    private volatile boolean mIsItemsUpdating;
    /**
     * Disposed in delete(); under RxJava rules anything added afterwards is disposed at once.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Construction starts an update straight away; update(boolean) may still skip it when the
     * stored timestamps are recent enough.
     */
    public Catalog(Service service, boolean forceUpdate) {
        mService = service;
        update(forceUpdate);
    }

    /**
     * Falls back from the ISO 639-2 code to the two-letter language and then to the full locale
     * string, because getISO3Language() can throw or yield an empty string; the result is compared
     * with the stored language to force a reload after a locale change.
     */
    private String getLocaleKey() {
        String langId = "";
        try {
            langId = Locale.getDefault().getISO3Language();
        } catch (Throwable e) {
            Timber.e(e);
        }
        if (TextUtils.isEmpty(langId)) {
            langId = Locale.getDefault().getLanguage();
        }
        if (TextUtils.isEmpty(langId)) {
            langId = Locale.getDefault().toString();
        }
        return langId;
    }

    /**
     * Removes the catalog rows for this service using the caller's database, without opening a
     * transaction, so the caller controls commit and rollback; bundles, latest dates and recent
     * items are left in place.
     */
    public void clear(SQLiteDatabase db) {
        ServiceLocator.getInstance().getNewspapersToCountriesDbAdapter().deleteAll(db, mService.getId());
        ServiceLocator.getInstance().getNewspapersToCategoriesDbAdapter().deleteAll(db, mService.getId());
        ServiceLocator.getInstance().getNewspaperProvider().deleteAll(db, mService.getId());
        NewspaperGroupDbAdapter.deleteAll(db, mService.getId());
        CountryDbAdapter.deleteAll(db, mService.getId());
        NewspaperSupplementDbAdapter.deleteAll(db, mService.getId());
        CategoryDbAdapter.deleteAll(db, mService.getId());
    }

    /**
     * While an update is running the deletion is only recorded and performed later from
     * finishCatalogUpdate(); otherwise pending streams are disposed and every per-service table is
     * cleared in one transaction.
     */
    public void delete() {
        if (mIsUpdating) {
            mIsDeletePending = true;
            return;
        }
        mCompositeDisposable.dispose();
        mIsDeleted = true;
        mIsDeletePending = false;
        final SQLiteDatabase db = StringHelpers.getDatabase();
        if (db != null) {
            try {
                db.beginTransaction();
                ServiceLocator.getInstance().getNewspaperProvider().deleteAll(db, mService.getId());
                ServiceLocator.getInstance().getNewspapersToCountriesDbAdapter().deleteAll(db, mService.getId());
                CountryDbAdapter.deleteAll(db, mService.getId());
                NewspaperSupplementDbAdapter.deleteAll(db, mService.getId());
                CategoryDbAdapter.deleteAll(db, mService.getId());
                BundleDbAdapter.deleteAll(db, mService.getId());
                NewspapersToBundlesDbAdapter.deleteAll(db, mService.getId());
                NewspaperGroupDbAdapter.deleteAll(db, mService.getId());
                ServiceLocator.getInstance().getNewspapersToCategoriesDbAdapter().deleteAll(db, mService.getId());
                LatestDatesDbAdapter.deleteAll(db, mService.getId());
                RecentItemsDbAdapter.deleteAll(db, mService.getId());
                db.setTransactionSuccessful();
                // Cleanup runs only after setTransactionSuccessful(); if any delete throws, the
                // exception is logged, the transaction rolls back and mIsEmpty keeps its old
                // value.
                ServiceLocator.getInstance().getDatabaseHelper().cleanupDatabase();
                mIsEmpty = true;
            } catch (Exception e) {
                Timber.tag(TAG)
                        .e(e);
            } finally {
                db.endTransaction();
            }
        }
        // Removing the catalog timestamp makes the next update(false) see a zero last-update time
        // and reload.
        ServiceLocator.getInstance().getUserSettings().getCustom().edit()
                .remove(CATALOG_UPDATE_DATE + "_" + mService.getId())
                .apply();
    }

    public Service getService() {
        return mService;
    }

    /**
     * The provider is queried only while the cache is null; later calls return the cached value
     * until an update or deletion changes it.
     */
    public boolean isEmpty() {
        if (mIsEmpty == null) {
            mIsEmpty = ServiceLocator.getInstance().getNewspaperProvider().isEmpty(mService.getId());
        }
        return mIsEmpty;
    }

    public boolean isUpdating() {
        return mIsUpdating;
    }

    /**
     * When an update is in progress a single retry is posted after 100 ms; if the update is still
     * running then, update() returns without doing anything.
     */
    public void runUpdateCommand() {
        if (!mIsDeleted) {
            if (mIsUpdating) {
                HandlerHolder.getHandler().postDelayed(() -> update(), RUN_UPDATE_COMMAND_DELAY);
            } else {
                update();
            }
        }
    }

    /**
     * Decides between a full reload, a latest-issue refresh, or nothing, based on the stored
     * catalog and items timestamps for this service.
     */
    public void update(boolean forceUpdate) {
        SharedPreferences sharedPrefs = ServiceLocator.getInstance().getUserSettings().getCustom();
        String catalogKey = CATALOG_UPDATE_DATE + "_" + mService.getId();
        String itemsDateKey = ITEMS_UPDATE_DATE + "_" + mService.getId();
        String itemsLangKey = ITEMS_UPDATE_DATE_LANGUAGE + "_" + mService.getId();

        String languageId = getLocaleKey();

        // A missing or different stored language forces a reload, so catalog text follows the
        // device locale.
        if (!languageId.equals(sharedPrefs.getString(itemsLangKey, ""))) {
            forceUpdate = true;
        }

        if (forceUpdate) {
            // Clearing both timestamps makes the interval checks below fail, so a full reload
            // follows; the new language is stored at once so repeated calls don't force again.
            sharedPrefs.edit()
                    .remove(catalogKey)
                    .remove(itemsDateKey)
                    .remove(itemsLangKey)
                    .apply();

            ServiceLocator.getInstance().getUserSettings().getCustom().edit()
                    .putString(itemsLangKey, languageId)
                    .apply();
        }

        long lastUpdateDate = sharedPrefs.getLong(catalogKey, 0);

        long catalogUpdateInterval = ServiceLocator.getInstance().getAppConfiguration().getCatalogSettings().getUpdateInterval();
        if (mService.isOffline()) {
            catalogUpdateInterval = CATALOG_UPDATE_INTERVAL_OFFLINE;
        }

        boolean isLicenseEnabled = ServiceLocator.getInstance().getAppConfiguration().getAppMode().isSdkMode();
        HotzoneController hotzoneController = ServiceLocator.getInstance().getHotzoneController();
        // In SDK mode an unexpired hotzone status skips the update unless it is forced
        if (!forceUpdate && isLicenseEnabled && hotzoneController.isEnabled()) {
            // The expiration is compared in seconds, so current milliseconds are divided by 1000
            // first.
            if (hotzoneController.getLastStatus().getRadiantExpiration() > System.currentTimeMillis() / 1000) {
                return;
            }
        }

        // Math.abs also triggers a reload when the stored time is ahead of the clock; with no
        // stored value lastUpdateDate is 0 and the difference is far above any interval.
        long timeFromLastUpdateMs = System.currentTimeMillis() - lastUpdateDate;
        if (Math.abs(timeFromLastUpdateMs) >= catalogUpdateInterval
                || (!mService.isOffline() && isEmpty())) {
            update();
        } else {
            long itemsUpdateDate = sharedPrefs.getLong(itemsDateKey, 0);
            // Example: items refreshed 30 minutes ago gives 1800000 ms, below 3600000, so nothing
            // runs; after 61 minutes the latest-issue refresh starts.
            if (Math.abs(System.currentTimeMillis() - itemsUpdateDate) >= ITEMS_UPDATE_INTERVAL) {
                mCompositeDisposable.add(updateDates()
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                result -> updateItemsFinished(result),
                                error -> mIsItemsUpdating = false)
                );
            }
        }
    }

    /**
     * Full reload; returns early when the online catalog feature is on and the primary service is
     * online, when an update is already running, or when there is no network, in which case a
     * retry is scheduled in one minute.
     */
    public void update() {
        if (ServiceLocator.getInstance().getAppConfiguration().getFeatures().isOnlineServicesCatalogEnabled() &&
                !ServiceLocator.getInstance().getServiceManager().getPrimaryService().isOffline()) {
            Log.v(TAG, "Skip Catalog loading");
            // In this skipped case the catalog is treated as loaded and non-empty, and both
            // progress flags are cleared.
            mIsUpdating = false;
            mIsEmpty = false;
            mIsItemsUpdating = false;
            return;
        }

        if (mIsUpdating) {
            return;
        }

        if (!NetworkConnectionManager.isNetworkAvailable()) {
            updateLater();
            return;
        }
        mIsUpdating = true;

        Single<List<Newspaper>> task = new CatalogXmlLoader(this).load();

        Single<List<AutoDeliverySubscription>> autoDeliverys = AutoDeliverySubscriptionRepository.getSubscriptions();

        // The zip waits for both the catalog load and the auto-delivery subscriptions and keeps
        // only the catalog list; an error in either fails the whole reload.
        Single<List<Newspaper>> disposable =
                Single
                        .zip(task, autoDeliverys, (result, autoDelivery) -> result)
                        .flatMap(this::loadAndPostCustomCatalog)
                        .subscribeOn(Schedulers.io());

        if (mService.isOffline()) {
            // Offline services refresh latest-issue info for the newspapers just loaded, through
            // combineWithLatestIssueInfo().
            disposable = disposable
                    .flatMap(this::combineWithLatestIssueInfo);
        } else {
            // Online services run the catalog load and the latest-issue refresh in parallel;
            // updateItemsFinished() is applied before the catalog list is passed on.
            disposable = Single
                    .zip(disposable, updateDates(), (result1, result2) -> {
                        updateItemsFinished(result2);
                        return result1;
                    });
        }

        // Success stores timestamps and posts CatalogReady; failure logs and schedules a retry
        // through logUpdateError().
        Disposable task1 = disposable.subscribe(
                result -> finishCatalogUpdate(result),
                error -> logUpdateError(error)
        );

        mCompositeDisposable.add(task1);
    }

    /**
     * Runs on success; a deletion requested during the update takes priority over storing
     * timestamps and notifying listeners.
     */
    private void finishCatalogUpdate(List<Newspaper> newspapers) {
        mIsUpdating = false;
        if (mIsDeletePending) {
            delete();
        } else {
            // Resetting the cache makes the next isEmpty() read the newly stored rows.
            mIsEmpty = null;
            ServiceLocator.getInstance().getUserSettings().getCustom().edit()
                    .putLong(CATALOG_UPDATE_DATE + "_" + mService.getId(), new Date().getTime())
                    .putString(ITEMS_UPDATE_DATE_LANGUAGE + "_" + mService.getId(), getLocaleKey())
                    .apply();

            notifyCatalogLoaded(newspapers);
        }
    }

    /**
     * Clears both progress flags so the retry posted by updateLater() is not blocked by
     * mIsUpdating.
     */
    private void logUpdateError(Throwable e) {
        Timber.tag(TAG).e(e);
        updateLater();
        mIsUpdating = false;
        mIsItemsUpdating = false;
    }

    /**
     * Posts the custom catalog publications and passes the main newspaper list through unchanged,
     * so the stream keeps its element type.
     */
    private List<Newspaper> postCustomCatalogEvent(List<Newspaper> result1, List<CustomCatalogXmlLoader.Publication> result2) {
        RxBus.getDefault().postEvent(new CustomCatalogXmlLoader.CustomCatalogLoadedEvent(this, result2));
        return result1;
    }

    private void notifyCatalogLoaded(List<Newspaper> newspapers) {
        RxBus.getDefault().postEvent(new CatalogReady(this, newspapers));
    }

    private void notifyDatesLoaded(List<Newspaper> newspapers) {
        RxBus.getDefault().postEvent(new CatalogUpdated(this, newspapers));
    }

    /**
     * An empty list, for example from an overlapping updateDates() call, leaves the items
     * timestamp untouched, so the refresh is tried again on a later check.
     */
    private void updateItemsFinished(List<Newspaper> newspapers) {
        mIsItemsUpdating = false;
        if (!newspapers.isEmpty()) {
            ServiceLocator.getInstance().getUserSettings().getCustom().edit()
                    .putLong(ITEMS_UPDATE_DATE + "_" + mService.getId(), new Date().getTime()).apply();
            ServiceLocator.getInstance().getNewspaperProvider().updateLatestIssueInfo(mService.getId(), newspapers);
            notifyDatesLoaded(newspapers);
        }
    }

    /**
     * Posts a full update one minute later on the shared handler.
     */
    private void updateLater() {
        if (!mIsDeleted) {
            HandlerHolder.getHandler().postDelayed(() -> Catalog.this.update(), CHECK_NETWORK_CONNECTION_INTERVAL);
        }
    }

    /**
     * Reads this service's stored newspapers with only the columns needed to request latest-issue
     * info.
     */
    private List<Newspaper> loadOfflineNewspapers() {
        NewspaperFilter filter = NewspaperFilterKt.createEmptyFilter();
        filter.setService(mService);
        filter.setColumns(new String[]{"cid", "date_activated", "date_latest", "expunge_version", "layout_version",
                "radio_disabled", "issue_version"});
        return ServiceLocator.getInstance().getNewspaperProvider().filter(filter);
    }

    /**
     * Turns each child of the "cids" element into a Newspaper holding latest-issue data and
     * returns only those where some value differed from what the new object held; a null root
     * yields an empty list.
     */
    private static List<Newspaper> parseNewspaperXmlNodes(XmlNode root) throws Exception {
        List<Newspaper> result = new ArrayList<>();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat activationDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

        if (root != null) {
            XmlNode cidsXml = root.getChild("cids");
            for (XmlNode cidXml : cidsXml.getChildren()) {

                Newspaper newspaper = new Newspaper();
                // Cids are lower-cased with Locale.US so the result does not depend on the device
                // locale.
                newspaper.setCid(cidXml.getAttribute("cid").toLowerCase(Locale.US));

                boolean needUpdate = false;
                try {
                    String dateStr = cidXml.getAttribute("date");
                    // Entries without an issue date, or whose date does not match "yyyy-MM-dd",
                    // are skipped entirely.
                    if (TextUtils.isEmpty(dateStr)) {
                        continue;
                    }
                    Date issueDate = dateFormat.parse(dateStr);
                    if (!issueDate.equals(newspaper.latestIssueDate)) {
                        newspaper.latestIssueDate = issueDate;
                        needUpdate = true;
                    }
                } catch (ParseException e) {
                    Timber.e(e);
                    continue;
                }
                Date activationDate;
                try {
                    String dateStr = cidXml.getAttribute("activated");
                    if (TextUtils.isEmpty(dateStr)) {
                        // A missing or unparsable activation time falls back to the current time
                        // rather than dropping the entry.
                        activationDate = new Date();
                    } else {
                        activationDate = activationDateFormat.parse(dateStr);
                    }
                } catch (ParseException e) {
                    activationDate = new Date();
                    Timber.e(e);
                }

                if (!activationDate.equals(newspaper.latestIssueActivationDate)) {
                    newspaper.latestIssueActivationDate = activationDate;
                    needUpdate = true;
                }

                String layoutVersion;
                if (cidXml.getAttribute("layout-version") != null) {
                    layoutVersion = cidXml.getAttribute("layout-version");

                    // Integer.parseInt is not caught here, so a non-numeric value throws
                    // NumberFormatException out of the method and fails the surrounding Single.
                    int ver = Integer.parseInt(layoutVersion);
                    needUpdate |= newspaper.mLayoutVersion != ver;
                    newspaper.mLayoutVersion = ver;
                }

                String radioDisabled;
                if (cidXml.getAttribute("sound-disabled") != null) {
                    radioDisabled = cidXml.getAttribute("sound-disabled");

                    int ver = Integer.parseInt(radioDisabled);
                    needUpdate |= newspaper.mRadioDisabled != ver;
                    newspaper.mRadioDisabled = ver;
                }

                // "expunge-id" is preferred; "expunge-version" is read only when it is absent.
                if (cidXml.getAttribute("expunge-id") != null) {
                    String expungeVersion = cidXml.getAttribute("expunge-id");
                    needUpdate |= !expungeVersion.equals(newspaper.mExpungeVersion);
                    newspaper.mExpungeVersion = expungeVersion;
                } else if (cidXml.getAttribute("expunge-version") != null) {
                    String expungeVersion = cidXml.getAttribute("expunge-version");
                    needUpdate |= !expungeVersion.equals(newspaper.mExpungeVersion);
                    newspaper.mExpungeVersion = expungeVersion;
                }

                String issueVersion;
                if (cidXml.getAttribute("issue-version") != null) {
                    issueVersion = cidXml.getAttribute("issue-version");

                    int ver = Integer.parseInt(issueVersion);
                    needUpdate |= newspaper.mIssueVersion != ver;
                    newspaper.mIssueVersion = ver;
                }

                if (cidXml.getAttribute("width") != null) {
                    int width = Integer.parseInt(cidXml.getAttribute("width"));
                    needUpdate |= newspaper.getPreviewWidth() != width;
                    newspaper.setPreviewWidth(width);
                }

                if (cidXml.getAttribute("height") != null) {
                    int height = Integer.parseInt(cidXml.getAttribute("height"));
                    needUpdate |= newspaper.getPreviewHeight() != height;
                    newspaper.setPreviewHeight(height);
                }

                if (needUpdate) {
                    result.add(newspaper);
                }
            }

            // Clearing the parsed tree after the loop releases the nodes once the results have
            // been copied out.
            root.clear();
        }
        return result;
    }

    /**
     * Returns an empty list while a refresh is already running, which downstream treats as nothing
     * changed; otherwise sets the flag and chooses the offline or online source.
     */
    private Single<List<Newspaper>> updateDates() {
        if (mIsItemsUpdating) {
            return Single.just(new ArrayList<Newspaper>());
        }
        mIsItemsUpdating = true;

        if (mService.isOffline()) {
            return updateLatestIssueInfoOfflineBackwardCompat();
        } else {
            // Online services send an empty newspaper list to the issue request.
            return updateLatestIssueInfo(new ArrayList<Newspaper>());
        }
    }

    /**
     * Runs the latest-issue request and parsing alongside the recently-read fetch, which is stored
     * in the database; both must succeed, and only the parsed newspapers are emitted.
     */
    private Single<List<Newspaper>> updateLatestIssueInfo(List<Newspaper> newspapers) {
        final Single<List<Newspaper>> task1 = IssueService.getLatestIssueInfo(mService, newspapers)
                .subscribeOn(Schedulers.io())
                .flatMap(xml -> Single.fromCallable(() -> parseNewspaperXmlNodes(xml)));

        final Single<Boolean> task2 = CatalogService.getLatestReadIssue(mService)
                .map(this::insertRecentItemsInDb);

        return Single.zip(task1, task2, (result1, result2) -> result1);
    }

    /**
     * The list passed in is both the request input and the value returned; the parsed updates are
     * applied through updateItemsFinished() as a side effect.
     */
    private SingleSource<List<Newspaper>> combineWithLatestIssueInfo(List<Newspaper> xml) {
        Single<List<Newspaper>> loaded = Single.just(xml);
        Single<List<Newspaper>> withLatestIssueInfo = updateLatestIssueInfo(xml);
        return Single.zip(loaded, withLatestIssueInfo, (newspapers, updatedNewspapers) -> {
            updateItemsFinished(updatedNewspapers);
            return newspapers;
        });
    }

    /**
     * Returns true only so the insertion can take part in Single.zip.
     */
    private Boolean insertRecentItemsInDb(List<RecentlyReadDto> newspapers) {
        RecentItemsDbAdapter.insert(newspapers, mService.getId());
        return true;
    }

    private SingleSource<List<Newspaper>> loadAndPostCustomCatalog(List<Newspaper> result) {
        return loadCustomCatalog()
                .map(customCatalog -> postCustomCatalogEvent(result, customCatalog));
    }

    /**
     * The stored newspapers are read on an IO thread and then used as the request body for the
     * latest-issue call.
     */
    private Single<List<Newspaper>> updateLatestIssueInfoOfflineBackwardCompat() {
        return Single.fromCallable(this::loadOfflineNewspapers)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .flatMap(this::updateLatestIssueInfo);
    }

    /**
     * Only the build checked here loads a custom catalog; every other build gets an empty list so
     * the zip in update() still emits.
     */
    private Single<List<CustomCatalogXmlLoader.Publication>> loadCustomCatalog() {
        if (ServiceLocator.getInstance().getAppConfiguration().getAppBuild().isKyoskoymas()) {
            return new CustomCatalogXmlLoader(this).load();
        } else {
            return Single.just(Collections.emptyList());
        }
    }

}
