/*
 * Keeps the library's list of items in memory and syncs it with each service's message feed. The
 * list is loaded lazily from the item database the first time it is read, and a static read-write
 * lock guards it: lookups run under the read lock, and changes run under the write lock.
 * getMessages sends unreported open statistics to a service and parses each returned message into
 * an item. It then merges new and updated items into the list and the database, and attaches
 * advertisements. Finally it runs the static autoCleanUp passes and posts RxBus events. A static
 * flag drops a new multi-service sync while one is still marked as running.
 */
package com.evsanor.dravino.android.core.mylibrary;

import android.database.Cursor;
import android.sax.Element;
import android.sax.StartElementListener;
import android.text.TextUtils;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.CheckLicenseHelper;
import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.ThreadPool;
import com.evsanor.dravino.android.core.advertisement.AdvertisementPlasticBag;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.graphics.ImageSizeResolver;
import com.evsanor.dravino.android.core.layout.LayoutRect;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem;
import com.evsanor.dravino.android.core.mylibrary.document.MyLibraryDocumentItem;
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryItemDbAdapter;
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryStatsDbAdapter;
import com.evsanor.dravino.android.core.net.AdvertisementService;
import com.evsanor.dravino.android.core.net.HttpRequestHelper;
import com.evsanor.dravino.android.core.net.IssueService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.mylibrary.MessageIdComparator;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.utils.misc.Extensions;

import timber.log.Timber;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.xml.sax.Attributes;

/**
 * The item list is per instance, but the lock and the updating flag are static. All catalogs
 * therefore serialize on the same lock and share a single sync-in-progress flag.
 */
public class MyLibraryCatalog {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000. autoCleanUp multiplies the advice expiration period in
     * days by this value to get milliseconds.
     */
    private static final long MILLISECONDS_IN_DAY = 86400000;
    /**
     * The read lock covers scans and copies of mItemsList, and the write lock covers additions and
     * removals. The object's own monitor is used separately by getItemsList and resetLoaded to
     * serialize the lazy load.
     */
    private static final ReentrantReadWriteLock sItemsListLock = new ReentrantReadWriteLock();
    /**
     * Set when getMessagesAsync or getMessages(boolean, boolean) starts a run over several
     * services, and cleared when that run finishes. While it is true, further calls to either
     * method return at once and do nothing.
     */
    private static volatile boolean sIsUpdatingItemsList = false;
    /**
     * Supplies the full service list when a sync is asked to cover all services rather than only
     * the online ones.
     */
    ServiceManager mServiceManager;
    /**
     * Stays null until getItemsList loads it from the database. resetLoaded sets it back to null
     * to force a reload, and add and remove do nothing to it while it is null.
     */
    private List<MyLibraryItem> mItemsList;
    /**
     * SimpleDateFormat keeps parsing state inside the instance, so findItem(String, Date) formats
     * under a lock on this object.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);

    public MyLibraryCatalog(ServiceManager serviceManager) {
        this.mServiceManager = serviceManager;
    }

    /**
     * Runs on the shared thread pool, so the caller is not blocked by deleting files or rows.
     */
    public void deleteAllDownloadedItems() {
        ThreadPool.getDefault().execute(new ThreadPool.TagedRunnable("MyLibraryCatalog deleteAll") {
            @Override
            public void run() {
                // getItems returns a copy, so the loop can call delete on each item without
                // holding the list lock.
                List<MyLibraryItem> newsPapers = getItems();
                for (MyLibraryItem item : newsPapers) {
                    item.delete();
                }
                // After the deletions, drops reported statistics rows whose issue id is no longer
                // in the list.
                synchronizeStatsList();
            }
        });
    }

    /**
     * Wraps the blocking getMessages(Service, boolean) so it runs on the IO scheduler.
     * onErrorComplete turns any error into completion, so one failing service does not end the
     * merged sync of the other services.
     */
    public static io.reactivex.Completable getMessagesObservable(final Service service, final MyLibraryCatalog catalog, final boolean skipDownload) {
        return Completable.fromAction(() -> catalog.getMessages(service, skipDownload))
                .subscribeOn(Schedulers.io())
                .onErrorComplete();
    }

    public void getMessagesAsync() {
        getMessagesAsync(false);
    }

    /**
     * The all argument selects every registered service instead of only the reachable ones. It is
     * also forwarded as skipDownload, so a run over all services does not start downloading
     * afterwards.
     */
    public void getMessagesAsync(boolean all) {
        // The check and the set below are two separate steps on a volatile field. The flag only
        // drops calls that arrive after a run has marked itself as started.
        if (sIsUpdatingItemsList) {
            return;
        }
        sIsUpdatingItemsList = true;
        List<Service> services;
        if (all) {
            services = mServiceManager.getServices();
        } else {
            services = ServiceLocator.getInstance().getServiceReachability().getOnlineServices(true);
        }

        // With no services, no subscription is made to clear the flag later, so it has to be reset
        // here.
        if (services.isEmpty()) {
            sIsUpdatingItemsList = false;
            return;
        }

        // flatMapCompletable subscribes to every service's completable together. Because each one
        // is subscribed on Schedulers.io, several services can be queried at once, and each call
        // still goes through the synchronized getMessages on this catalog.
        Completable mylibrary_catalog =  Observable.fromIterable(services)
                .flatMapCompletable(service -> getMessagesObservable(service, this, all));

        // The flag is cleared when every service completes, or by handleSyncError if the merged
        // stream fails.
        mylibrary_catalog.subscribe(MyLibraryCatalog::resetUpdatingFlag, MyLibraryCatalog::handleSyncError);
    }

    /**
     * Posted on RxBus whenever the set of items in the library may have changed.
     */
    public static class MyLibraryEvent {
    }

    /**
     * Posted by getMessages only when the response contained newspaper-update messages, and always
     * before the matching MyLibraryEvent.
     */
    public static class MylibraryUpdateEvent {
    }

    /**
     * The list is not loaded here if it is still null, so a removal before the first load only
     * posts the event. Unless silent is true, the event is posted in either case.
     */
    public void remove(MyLibraryItem itemToRemove, boolean silent) {
        sItemsListLock.writeLock().lock();
        try {
            if (mItemsList != null) {
                mItemsList.remove(itemToRemove);
            }
        } finally {
            sItemsListLock.writeLock().unlock();
        }
        // The event is posted after the write lock is released, so listeners that read the catalog
        // do not wait on this thread.
        if (!silent) {
            RxBus.getDefault().postEvent(new MyLibraryEvent());
        }
    }

    /**
     * Items are appended without a duplicate check. Adding the same item twice leaves two entries.
     */
    public void add(MyLibraryItem itemToAdd, boolean silent) {
        sItemsListLock.writeLock().lock();
        try {
            if (mItemsList != null) {
                mItemsList.add(itemToAdd);
            }
        } finally {
            sItemsListLock.writeLock().unlock();
        }
        if (!silent) {
            RxBus.getDefault().postEvent(new MyLibraryEvent());
        }
    }

    /**
     * Returns a fresh copy taken under the read lock, so callers can iterate or change it freely.
     * When the database cursor is null, the load leaves the list null and the caller gets an empty
     * list instead.
     */
    public List<MyLibraryItem> getItems() {
        sItemsListLock.readLock().lock();
        try {
            List<MyLibraryItem> itemsList = getItemsList();
            if (itemsList == null) {
                itemsList = new ArrayList<>(0);
            }
            return new ArrayList<>(itemsList);
        } finally {
            sItemsListLock.readLock().unlock();
        }
    }

    /**
     * When withAdvice is false, purchase advice items are skipped. For example, a list with three
     * items, one of them an advice, gives 2.
     */
    public int getItemsCount(boolean withAdvice) {
        List<MyLibraryItem> itemsList = getItems();
        int count = 0;
        for (MyLibraryItem item : itemsList) {
            if (!withAdvice && item.isAdvice()) {
                continue;
            }
            count++;
        }
        return count;
    }

    /**
     * Matches on the database row id over a snapshot and returns the first match, or null.
     */
    public MyLibraryItem findItemById(long id) {
        List<MyLibraryItem> itemsList = getItems();
        for (MyLibraryItem item : itemsList) {
            if (item != null && item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns the first item whose issue id equals idToMatch, ignoring case. A null idToMatch
     * matches nothing, because equalsIgnoreCase(null) is false.
     */
    public MyLibraryItem findItem(String idToMatch) {
        sItemsListLock.readLock().lock();
        try {
            List<MyLibraryItem> itemsList = getItemsList();
            if (itemsList == null) {
                return null;
            }
            for (MyLibraryItem item : itemsList) {
                if (item.getIssueId().equalsIgnoreCase(idToMatch)) {
                    return item;
                }
            }
            return null;
        } finally {
            sItemsListLock.readLock().unlock();
        }
    }

    /**
     * Finds an item whose issue id starts with the cid followed by the date (yyyyMMdd).
     */
    public MyLibraryItem findItem(String cid, Date localDate1) {
        // An empty cid or a null date returns null without touching the lock or loading the list.
        if (TextUtils.isEmpty(cid) || localDate1 == null)
            return null;
        sItemsListLock.readLock().lock();
        try {
            String key;
            // The key is the cid followed by eight digits in yyyyMMdd form. Any issue id that
            // begins with that key matches, whatever follows it.
            synchronized (format) {
                key = cid + format.format(localDate1);
            }
            // Both the key and each issue id are lowercased, so the prefix match ignores case.
            key = key.toLowerCase();
            List<MyLibraryItem> purchasedList = getItemsList();

            if (purchasedList == null) {
                return null;
            }

            for (MyLibraryItem item : purchasedList) {
                String issueId = item.getIssueId().toLowerCase();
                if (issueId.startsWith(key)) {
                    return item;
                }
            }
            return null;
        } finally {
            sItemsListLock.readLock().unlock();
        }
    }

    /**
     * Collects advice items, but excludes virtual ones, in list order.
     */
    public List<MyLibraryItem> getPurchaseAdvices() {
        sItemsListLock.readLock().lock();
        try {
            List<MyLibraryItem> advices = new ArrayList<>();
            List<MyLibraryItem> itemsList = getItemsList();
            if (itemsList != null) {
                for (MyLibraryItem item : itemsList) {
                    if (!item.isVirtual() && item.isAdvice()) {
                        advices.add(item);
                    }
                }
            }
            return advices;
        } finally {
            sItemsListLock.readLock().unlock();
        }
    }

    /**
     * Unlike findItem, the cid comparison here is exact and case-sensitive. All matching items are
     * returned, not just the first.
     */
    public List<MyLibraryItem> findItemsByCid(String cid) {
        List<MyLibraryItem> items = new ArrayList<>();
        if (TextUtils.isEmpty(cid)) {
            return items;
        }
        sItemsListLock.readLock().lock();

        try {
            List<MyLibraryItem> libraryItems = getItemsList();
            if (libraryItems == null) {
                return items;
            }
            for (MyLibraryItem item : libraryItems) {
                if (item.getCid().equals(cid)) {
                    items.add(item);
                }
            }
            return items;
        } finally {
            sItemsListLock.readLock().unlock();
        }
    }

    /**
     * Matches the server message id, not the row id, and returns the first match or null.
     */
    public MyLibraryItem findItemByMessageId(long id) {
        sItemsListLock.readLock().lock();

        try {
            List<MyLibraryItem> itemsList = getItemsList();
            if (itemsList == null) {
                return null;
            }
            for (MyLibraryItem item : itemsList) {
                if (item.getMessageId() == id) {
                    return item;
                }
            }
            return null;
        } finally {
            sItemsListLock.readLock().unlock();
        }
    }

    /**
     * Synchronizes on the same monitor as the lazy load in getItemsList, so a reset cannot
     * interleave with the double-checked load there. The next read reloads everything from the
     * database.
     */
    public void resetLoaded() {
        synchronized (sItemsListLock) {
            mItemsList = null;
        }
    }

    /**
     * Loads lazily with double-checked locking on the lock object's monitor. Callers in this class
     * call it while holding the read or write lock.
     */
    private List<MyLibraryItem> getItemsList() {
        if (mItemsList == null) {
            synchronized (sItemsListLock) {
                if (mItemsList == null) {
                    loadItemsList();
                    // Schedules the background cleanup pass right after the first load. That pass
                    // reads the list again through this method, which by then returns the loaded
                    // list.
                    autoCleanUp();
                }
            }
        }
        // Can still return null when the database cursor was null. The next call then tries the
        // load again.
        return mItemsList;
    }

    /**
     * Advice items are not counted, so a library holding only advices counts as empty.
     */
    public boolean isMyLibraryCatalogEmpty() {
        int itemsCount = getItemsCount(false);
        return itemsCount == 0;
    }

    /**
     * Real items are those that are neither virtual nor advices. These are the same items
     * autoCleanUp uses to decide which advices are redundant and which items count toward the
     * per-cid limit.
     */
    public List<MyLibraryItem> getRealItems() {
        sItemsListLock.readLock().lock();
        try {
            ArrayList<MyLibraryItem> realItems = new ArrayList<>();
            List<MyLibraryItem> itemsList = getItemsList();
            if (itemsList != null) {
                for (MyLibraryItem item : itemsList) {
                    if (!item.isVirtual() && !item.isAdvice()) {
                        realItems.add(item);
                    }
                }
            }
            return realItems;
        } finally {
            sItemsListLock.readLock().unlock();
        }
    }

    /**
     * Uses fresh result lists, so every message type is collected and downloading is not skipped.
     */
    public synchronized boolean getMessages(Service service) {
        return getMessages(service, false);
    }

    public synchronized boolean getMessages(Service service, boolean skipDownload) {
        return getMessages(service, new ArrayList<MyLibraryItem>(), new ArrayList<MyLibraryItem>(), skipDownload);
    }

    /**
     * Synchronized on the catalog, so only one message exchange per catalog runs at a time. It
     * returns true when the request went out and the response was handled without throwing,
     * whether or not anything changed. A null newspapers or updatedNewspapers list makes the
     * parser ignore that kind of message, and those message ids are then not queued for deletion.
     */
    public synchronized boolean getMessages(final Service service, List<MyLibraryItem> newspapers, List<MyLibraryItem> updatedNewspapers, boolean skipDownload) {
        // A mutable holder, so the listener lambdas can share the item currently being parsed. A
        // null value means the current message is ignored, and every child listener then does
        // nothing.
        final NDWrapper<MyLibraryItem> newItem = new NDWrapper<MyLibraryItem>();
        // Collects the ids of all handled messages. Once the response is read, they are sent back
        // to the service for deletion.
        final ArrayList<Long> messageIds = new ArrayList<Long>();
        // Maps each report's random GUID to its issue id, so handleOpenReport can match the
        // acknowledgements in the response back to issues.
        HashMap<UUID, String> uuidMap = new HashMap<UUID, String>();
        final HttpRequestHelper helper = new HttpRequestHelper("get-messages");
        StringBuilder sb = new StringBuilder();
        // Unreported open statistics are written as one print-reports block with an open element
        // per row. Two rows give print-reports containing two open entries, each with a fresh
        // GUID. With no rows, no block is written.
        Cursor statItems = MyLibraryStatsDbAdapter.getUnreportedItems();
        if (statItems != null) {
            try {
                if (statItems.getCount() > 0) {
                    sb.append("<print-reports>");
                    int issueColumnIndex = statItems.getColumnIndex("issue_id");
                    int openTimeColumnIndex = statItems.getColumnIndex("open_time");
                    while (statItems.moveToNext()) {
                        String openIssueId = statItems.getString(issueColumnIndex);
                        String openTime = statItems.getString(openTimeColumnIndex);
                        UUID reportGuid = UUID.randomUUID();
                        uuidMap.put(reportGuid, openIssueId);
                        sb.append("<open guid=\"" + reportGuid + "\" issueid=\"" + openIssueId + "\" datetime=\"" + openTime + "\" />");
                    }
                    sb.append("</print-reports>");
                }
            } finally {
                statItems.close();
            }
        }
        // The thumbnail width element is appended in every case, so the body is never empty, even
        // when there are no reports.
        helper.setRequestBody(sb.append("<thumbnail-width>768</thumbnail-width>").toString());
        // Each open element inside open-reports-result is passed to handleOpenReport together with
        // the GUID map built above.
        helper.getResponseElement().getChild("open-reports-result").getChild("open").setStartElementListener(attributes -> handleOpenReport(this, uuidMap, attributes));
        // Starts at the current time and is raised by 1 ms for each message element. If a response
        // with three messages arrives at time T, they get T+1, T+2 and T+3 as mMessageDate, which
        // keeps them distinct and in document order.
        final NDWrapper<Long> sentTime = new NDWrapper<Long>();
        sentTime.value = System.currentTimeMillis();
        // A fresh local format is used, so no other thread shares it during parsing.
        final SimpleDateFormat sentTimeFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
        Element messageElement = helper.getResponseElement().getChild("message");
        messageElement.setStartElementListener(new StartElementListener() {

            @Override
            public void start(Attributes attributes) {
                // The counter advances for ignored message types too, so dates follow each
                // message's position in the whole response.
                sentTime.value = sentTime.value + 1;
                String newspaperType = attributes.getValue("type");
                long messageId = Long.parseLong(attributes.getValue("id"));
                // Plain newspapers and purchase advices both go to the newspapers list. Only the
                // advise type sets mIsAdvice.
                if (newspaperType.equalsIgnoreCase("newspaper") || newspaperType.equalsIgnoreCase("newspaper-purchase-advise")) {
                    if (newspapers == null) {
                        newItem.value = null;
                    } else {
                        newItem.value = new MyLibraryItem();
                        newItem.value.mIsAdvice = newspaperType.equalsIgnoreCase("newspaper-purchase-advise");
                        newspapers.add(newItem.value);
                        messageIds.add(messageId);
                    }
                } else if (newspaperType.equalsIgnoreCase("newspaper-update")) {
                    if (updatedNewspapers == null) {
                        newItem.value = null;
                    } else {
                        newItem.value = new MyLibraryItem();
                        updatedNewspapers.add(newItem.value);
                        messageIds.add(messageId);
                    }
                } else {
                    newItem.value = null;
                    messageIds.add(messageId);
                }

                if (newItem.value != null) {
                    newItem.value.mMessageId = messageId;

                    // If sent-time fails to parse, the error is logged and mSentTime keeps its
                    // default value.
                    try {
                        newItem.value.mSentTime = sentTimeFormat.parse(attributes.getValue("sent-time")).getTime();
                    } catch (ParseException e1) {
                        Timber.e(e1);
                    }

                    // The service name is stored on the item. mMessageDate takes the per-message
                    // counter value, not the parsed sent-time.
                    newItem.value.mServiceName = service.getName();
                    newItem.value.mMessageDate = sentTime.value;
                }
            }
        });
        // Each child listener fires at the end of its element's text. By then the message's start
        // listener has already set or cleared newItem.value, so values land on the right item.
        messageElement.getChild("title").setEndTextElementListener(body -> setTitle(newItem, body));
        // Each get-license-url3 element appends one URL, so one message can give an item several
        // license URLs.
        messageElement.getChild("get-license-url3").setEndTextElementListener(body -> addLicenseUrl(newItem, service, body));
        messageElement.getChild("pages").setEndTextElementListener(body -> setPagesCount(newItem, body));
        messageElement.getChild("enable-smart").setEndTextElementListener(body -> setEnableSmart(newItem, body));
        messageElement.getChild("parent-name").setEndTextElementListener(body -> setParentName(newItem, body));
        messageElement.getChild("supplement-name").setEndTextElementListener(body -> setSupplementName(newItem, body));
        messageElement.getChild("parent-cid").setEndTextElementListener(body -> setParentCid(newItem, body));
        messageElement.getChild("country").setEndTextElementListener(body -> setCountry(newItem, body));
        messageElement.getChild("language").setEndTextElementListener(body -> setLanguage(newItem, body));
        messageElement.getChild("sound-disabled").setEndTextElementListener(body -> setSoundDisabled(newItem, body));
        messageElement.getChild("smartflow-disabled").setEndTextElementListener(body -> setSmartFlowDisabled(newItem, body));
        messageElement.getChild("bookmarks-restricted").setEndTextElementListener(body -> setBookmarksRestricted(newItem, body));
        messageElement.getChild("page-printing-disabled").setEndTextElementListener(body -> setPagePrintingDisabled(newItem, body));
        messageElement.getChild("article-printing-disabled").setEndTextElementListener(body -> setArticlePrintingDisabled(newItem, body));
        messageElement.getChild("comments-disabled").setEndTextElementListener(body -> setCommentsDisabled(newItem, body));
        messageElement.getChild("article-email-sharing-disabled").setEndTextElementListener(body -> setArticleEmailSharingDisabled(newItem, body));
        messageElement.getChild("diggit-disabled").setEndTextElementListener(body -> setDiggitDisabled(newItem, body));
        messageElement.getChild("delicious-disabled").setEndTextElementListener(body -> setDeliciousDisabled(newItem, body));
        messageElement.getChild("facebook-disabled").setEndTextElementListener(body -> setFacebookDisabled(newItem, body));
        messageElement.getChild("twitter-disabled").setEndTextElementListener(body -> setTwitterDisabled(newItem, body));
        messageElement.getChild("livejournal-disabled").setEndTextElementListener(body -> setLivejournalDisabled(newItem, body));
        messageElement.getChild("wordpress-disabled").setEndTextElementListener(body -> setWordpressDisabled(newItem, body));
        messageElement.getChild("evernote-disabled").setEndTextElementListener(body -> setEvernoteDisabled(newItem, body));
        messageElement.getChild("instapaper-disabled").setEndTextElementListener(body -> setInstapaperDisabled(newItem, body));
        messageElement.getChild("onenote-disabled").setEndTextElementListener(body -> setOneNoteSharingDisabled(newItem, body));
        messageElement.getChild("translation-disabled").setEndTextElementListener(body -> setTranslationDisabled(newItem, body));
        messageElement.getChild("translation-disabled-by-publisher").setEndTextElementListener(body -> setTranslationDisabledByPublisher(newItem, body));
        messageElement.getChild("copy-article-disabled").setEndTextElementListener(body -> setCopyArticleDisabled(newItem, body));
        messageElement.getChild("issue-id").setEndTextElementListener(body -> setIssueId(newItem, body));
        messageElement.getChild("vote").setEndTextElementListener(body -> setVoteDisabled(newItem, body));
        messageElement.getChild("expiration-date").setEndTextElementListener(body -> setExpirationDate(newItem, body));

        // Stays false if sending or parsing throws. Any throwable from the exchange is logged and
        // not rethrown, and the merge below still runs on whatever was parsed.
        boolean success = false;
        try {
            // The listeners registered above are expected to fire during this call, because
            // messageIds and the result lists are read right after it.
            helper.sendRequest(service);
            if (!messageIds.isEmpty()) {
                // A copy is taken because messageIds is cleared below while the background
                // deletion may still be running.
                final List<Long> deletedMessageIds = new ArrayList<Long>(messageIds);
                // Deletion runs on the thread pool, and failures are only logged. The merge below
                // does not wait for it.
                ThreadPool.getDefault().execute(new ThreadPool.TagedRunnable("Delete messages") {
                    @Override
                    public void run() {
                        try {
                            IssueService.deleteMessages(service, deletedMessageIds);
                        } catch (Throwable e) {
                            Timber.e(e);
                        }
                    }
                });
            }
            success = true;
        } catch (Throwable e1) {
            Timber.e(e1);
        }

        messageIds.clear();
        boolean hasChanges = false;
        // A non-empty newspapers list always sets hasChanges, even if every item in it turns out
        // to be ignored.
        if (newspapers != null && !newspapers.isEmpty()) {
            Collections.sort(newspapers, new MessageIdComparator());
            for (int j = 0; j < newspapers.size(); j++) {
                MyLibraryItem item = newspapers.get(j);
                // When the provider knows the title, its type, schedule, language support and
                // background color are copied onto the new item.
                Newspaper newspaper = ServiceLocator.getInstance().getNewspaperProvider().getNewspaper(service, item.getCid());
                if (newspaper != null) {
                    item.setType(newspaper.getType());
                    item.setSchedule(newspaper.getSchedule());
                    item.mIsLanguageSupported = newspaper.isLanguageSupported() ? 1 : 0;
                    // Colors of zero or less are stored as 0, as in forceSyncItemState.
                    item.mBackgroundColor = newspaper.getBackgroundColor() > 0 ? newspaper.getBackgroundColor() : 0;
                }

                // Items whose issue ids share the first 12 characters are treated as the same
                // issue. This requires every parsed item to have an issue id at least 12
                // characters long.
                String cidDate = item.mIssueId.substring(0, 12);
                MyLibraryItem dbItem = findItemByKey(cidDate);
                // An unknown issue gets a base directory, a database row (whose id becomes mId)
                // and a storage cleanup, and is then added to the live list under the write lock.
                if (dbItem == null) {
                    item.setCurrentBaseDir();
                    item.mId = MyLibraryItemDbAdapter.insert(item);
                    item.cleanUpStorage();
                    // Appending to the list being walked by index makes the loop reach this item
                    // again. findItemByKey then returns the item itself, so it is not inserted a
                    // second time.
                    newspapers.add(item);
                    sItemsListLock.writeLock().lock();
                    getItemsList().add(item);
                    sItemsListLock.writeLock().unlock();
                } else if (dbItem.isAdvice()) {
                    item.mId = dbItem.mId;
                    item.mMessageId = dbItem.mMessageId;
                    if (dbItem.mMessageDate > 0)
                        item.mMessageDate = dbItem.mMessageDate;
                    if (dbItem.mSentTime > 0)
                        item.mSentTime = dbItem.mSentTime;

                    MyLibraryItemDbAdapter.update(item);
                    item.cleanUpStorage();
                    sItemsListLock.writeLock().lock();
                    getItemsList().remove(dbItem);
                    getItemsList().add(item);
                    sItemsListLock.writeLock().unlock();
                }
            }
            hasChanges = true;

        }

        // Updates only apply to issues already in the list. An update with no matching
        // 12-character key is dropped and does not set hasChanges.
        if (updatedNewspapers != null && !updatedNewspapers.isEmpty()) {
            Collections.sort(updatedNewspapers, new MessageIdComparator());
            for (int i = 0; i < updatedNewspapers.size(); i++) {
                MyLibraryItem item = updatedNewspapers.get(i);
                String cidDate = item.mIssueId.substring(0, 12);
                MyLibraryItem dbItem = findItemByKey(cidDate);
                if (dbItem != null) {
                    // The same full issue id means the existing item only refreshes its license. A
                    // different id under the same key replaces the item with a new database row.
                    if (dbItem.getIssueId().equals(item.getIssueId())) {
                        dbItem.licenseUpdate();
                    } else {
                        if (dbItem.mMessageDate > 0)
                            item.mMessageDate = dbItem.mMessageDate;
                        if (dbItem.mSentTime > 0)
                            item.mSentTime = dbItem.mSentTime;
                        // Deleting the old item and adding the replacement both happen inside a
                        // single write-lock section.
                        sItemsListLock.writeLock().lock();
                        dbItem.delete();
                        item.mId = MyLibraryItemDbAdapter.insert(item);
                        getItemsList().add(item);
                        sItemsListLock.writeLock().unlock();
                    }
                    hasChanges = true;
                }
            }
        }

        // When advertising is enabled, plastic bags are fetched for the primary service and the
        // whole list, then attached to each item under the write lock. Errors are logged and the
        // lock is still released.
        boolean isAdvertisementEnabled = ServiceLocator.getInstance().getAppConfiguration().getAdvertisementSettings().isAdvertisementDisplayEnabled();

        if (isAdvertisementEnabled) {
            sItemsListLock.writeLock().lock();
            try {
                Service primaryService = ServiceLocator.getInstance().getServiceManager().getPrimaryService();
                List<AdvertisementPlasticBag> ads = AdvertisementService.getAdvertisementPlasticBags(primaryService, getItemsList());
                for (MyLibraryItem myLibraryItem : getItemsList()) {
                    AdvertisementPlasticBag.setAdvertisementPlasticBag(ads, myLibraryItem);
                }
            } catch (Exception e) {
                Timber.e(e);
            }
            sItemsListLock.writeLock().unlock();
        }

        if (hasChanges) {
            // The static cleanup works on a copy, so its items.remove calls change only that copy.
            // Each removed item has delete called on it.
            autoCleanUp(new ArrayList<>(getItemsList()));

            // Listeners get the update event first, then the general list event.
            if (updatedNewspapers != null && !updatedNewspapers.isEmpty())
                RxBus.getDefault().postEvent(new MylibraryUpdateEvent());

            RxBus.getDefault().postEvent(new MyLibraryEvent());
            // Downloading starts only when something changed and the caller did not ask to skip
            // it.
            if (!skipDownload) {
                ServiceLocator.getInstance().getDownloadServiceHelper().startDownloading(-1L);
            }
        }

        // The return value reports only whether the request succeeded, not whether any item was
        // added.
        return success;
    }

    /**
     * Builds every item from the item table and publishes the list only after the cursor is fully
     * read. A null cursor leaves mItemsList untouched, which is null on first use.
     */
    private void loadItemsList() {
        Cursor cursor = MyLibraryItemDbAdapter.getItems();
        if (cursor == null) {
            return;
        }
        ArrayList<MyLibraryItem> items = new ArrayList<>();
        try {
            int rowIdIndex = cursor.getColumnIndex("rowid");
            int issueIdIndex = cursor.getColumnIndex("issue_id");
            int titleIndex = cursor.getColumnIndex("title");
            int pagesCountIndex = cursor.getColumnIndex("pages_count");
            int enableSmartIndex = cursor.getColumnIndex("enable_smart");
            int parentNameIndex = cursor.getColumnIndex("parent_name");
            int countryIndex = cursor.getColumnIndex("country");
            int languageIndex = cursor.getColumnIndex("language");
            int stateIndex = cursor.getColumnIndex("state");
            int licenseUrlsIndex = cursor.getColumnIndex("license_urls");
            int currentPageNumberIndex = cursor.getColumnIndex("current_page_number");
            int certificateIndex = cursor.getColumnIndex("certificate");
            int adviceIndex = cursor.getColumnIndex("advice");
            int rightToLeftIndex = cursor.getColumnIndex("is_right_to_left");
            int messageIdIndex = cursor.getColumnIndex("message_id");
            int downloadDateIndex = cursor.getColumnIndex("download_date");
            int expirationDateIndex = cursor.getColumnIndex("expiration_date");
            int preventCleanupIndex = cursor.getColumnIndex("prevent_cleanup");
            int serviceNameIndex = cursor.getColumnIndex("service_name");
            int layoutVersionIndex = cursor.getColumnIndex("layout_version");
            int languageSupportIndex = cursor.getColumnIndex("language_support");
            int soundDisabledIndex = cursor.getColumnIndex("sound_disabled");
            int isOpenedIndex = cursor.getColumnIndex("is_opened");
            int smartFlowDisabledIndex = cursor.getColumnIndex("is_smartflow_disabled");
            int bookmarksRestrictedIndex = cursor.getColumnIndex("is_bookmarks_restricted");
            int pagePrintingDisabledIndex = cursor.getColumnIndex("is_page_printing_disabled");
            int articlePrintingDisabledIndex = cursor.getColumnIndex("is_article_printing_disabled");
            int commentsDisabledIndex = cursor.getColumnIndex("is_comments_disabled");
            int articleEmailSharingDisabledIndex = cursor.getColumnIndex("is_article_email_sharing_disabled");
            int diggitDisabledIndex = cursor.getColumnIndex("is_diggit_disabled");
            int deliciousDisabledIndex = cursor.getColumnIndex("is_delicious_disabled");
            int facebookDisabledIndex = cursor.getColumnIndex("is_facebook_disabled");
            int twitterDisabledIndex = cursor.getColumnIndex("is_twitter_disabled");
            int livejournalDisabledIndex = cursor.getColumnIndex("is_livejournal_disabled");
            int wordpressDisabledIndex = cursor.getColumnIndex("is_wordpress_disabled");
            int evernoteDisabledIndex = cursor.getColumnIndex("is_evernote_disabled");
            int instapaperDisabledIndex = cursor.getColumnIndex("is_instapaper_disabled");
            int oneNoteDisabledIndex = cursor.getColumnIndex("is_onenote_disabled");
            int translationDisabledIndex = cursor.getColumnIndex("is_translation_disabled");
            int translationDisabledByPublisherIndex = cursor.getColumnIndex("is_translation_disabled_by_publisher");
            int copyArticleDisabledIndex = cursor.getColumnIndex("is_copy_article_disabled");
            int voteDisabledIndex = cursor.getColumnIndex("is_vote_disabled");
            int encTypeIndex = cursor.getColumnIndex("enc_type");
            int supplementNameIndex = cursor.getColumnIndex("supplement_name");
            int parentCidIndex = cursor.getColumnIndex("parent_cid");
            int backgroundColorIndex = cursor.getColumnIndex("background_color");
            int widthIndex = cursor.getColumnIndex("width");
            int heightIndex = cursor.getColumnIndex("height");
            int messageDateIndex = cursor.getColumnIndex("message_date");
            int expungeVersionIndex = cursor.getColumnIndex("expunge_version");
            int sentTimeIndex = cursor.getColumnIndex("sent_time");
            int typeIndex = cursor.getColumnIndex("mylibrary_type");
            int baseDirIndex = cursor.getColumnIndex("base_dir");
            int scheduleIndex = cursor.getColumnIndex("schedule");
            int disableFeatureIndex = cursor.getColumnIndex("disable_feature1");
            int additionalRawDataIndex = cursor.getColumnIndex("additional_raw_data");
            int sampleContentIndex = cursor.getColumnIndex("is_sample_content");
            int renewErrorIndex = cursor.getColumnIndex("renew_error");
            while (cursor.moveToNext()) {
                // The stored type ordinal picks the class. Document and Book items are built from
                // the additional raw data column, and anything else is a plain MyLibraryItem.
                Newspaper.NewspaperType type = Newspaper.NewspaperType.values()[cursor.getInt(typeIndex)];
                MyLibraryItem item;
                if (type == Newspaper.NewspaperType.Document) {
                    item = new MyLibraryDocumentItem(cursor.getString(additionalRawDataIndex));
                } else if (type == Newspaper.NewspaperType.Book) {
                    item = new MyLibraryBookItem(cursor.getString(additionalRawDataIndex));
                } else {
                    item = new MyLibraryItem();
                }
                item.mId = cursor.getLong(rowIdIndex);
                item.mIssueId = cursor.getString(issueIdIndex);
                item.mTitle = cursor.getString(titleIndex);
                item.mPagesCount = cursor.getInt(pagesCountIndex);
                item.mEnableSmart = cursor.getInt(enableSmartIndex) == 1;
                item.mParentName = cursor.getString(parentNameIndex);
                item.mCountry = cursor.getString(countryIndex);
                item.mLanguage = cursor.getString(languageIndex);
                // The state column becomes a fresh AtomicInteger for each item.
                item.mState = new AtomicInteger(cursor.getInt(stateIndex));
                // License URLs are stored newline-separated. Empty segments are skipped, so
                // "a\n\nb" gives two URLs.
                String licenseUrls = cursor.getString(licenseUrlsIndex);
                if (!TextUtils.isEmpty(licenseUrls)) {
                    for (String licenseUrl : licenseUrls.split("\n")) {
                        if (!TextUtils.isEmpty(licenseUrl)) {
                            item.mLicenseUrls.add(licenseUrl);
                        }
                    }
                }
                item.mCurrentPageNumber = cursor.getInt(currentPageNumberIndex);
                item.mCertificateString = cursor.getString(certificateIndex);
                // The open date comes from the statistics table, not the item table.
                item.mIssueOpenDate = MyLibraryStatsDbAdapter.getItemOpenDate(item.mIssueId);
                item.mIsAdvice = cursor.getInt(adviceIndex) == 1;
                item.mIsRightToLeft = cursor.getInt(rightToLeftIndex) == 1;
                item.mMessageId = cursor.getLong(messageIdIndex);
                item.mSentTime = cursor.getLong(sentTimeIndex);
                // Date columns that fail to parse are logged, and the field is left unset. One bad
                // row value does not stop the load.
                try {
                    String downloadDate = cursor.getString(downloadDateIndex);
                    if (!TextUtils.isEmpty(downloadDate)) {
                        item.mDownloadDate = MyLibraryItemDbAdapter.sFormat.get().parse(downloadDate);
                    }
                } catch (Exception e) {
                    Timber.e(e);
                }
                try {
                    String expirationDate = cursor.getString(expirationDateIndex);
                    if (!TextUtils.isEmpty(expirationDate)) {
                        synchronized (MyLibraryItemDbAdapter.sDateTimeFormat) {
                            item.mExpirationDate = MyLibraryItemDbAdapter.sDateTimeFormat.parse(expirationDate);
                        }
                    }
                } catch (Exception e) {
                    Timber.e(e);
                }
                item.mPreventCleanUp = cursor.getInt(preventCleanupIndex) == 1;
                item.mServiceName = cursor.getString(serviceNameIndex);
                // These numeric columns are read as text and parsed. Unparsable text is logged,
                // and the field keeps its default value.
                try {
                    item.mSoundDisabled = Integer.parseInt(cursor.getString(soundDisabledIndex));
                } catch (NumberFormatException e) {
                    Timber.e(e);
                }
                try {
                    item.mIsLanguageSupported = Integer.parseInt(cursor.getString(languageSupportIndex));
                } catch (NumberFormatException e) {
                    Timber.e(e);
                }
                try {
                    item.mBackgroundColor = Integer.parseInt(cursor.getString(backgroundColorIndex));
                } catch (NumberFormatException e) {
                    Timber.e(e);
                }
                try {
                    item.mLayoutVersion = Integer.parseInt(cursor.getString(layoutVersionIndex));
                } catch (NumberFormatException e) {
                    Timber.e(e);
                    // Smart-enabled items with an unparsable layout version fall back to version
                    // 1. Other items keep the default.
                    if (item.mEnableSmart) {
                        item.mLayoutVersion = 1;
                    }
                }
                item.mExpungeVersion = cursor.getString(expungeVersionIndex);
                // An empty expunge version is normalized to "0".
                if (TextUtils.isEmpty(item.mExpungeVersion)) {
                    item.mExpungeVersion = "0";
                }
                item.mIsOpened = cursor.getInt(isOpenedIndex) == 1;
                item.mSmartFlowDisabled = cursor.getInt(smartFlowDisabledIndex) == 1;
                item.mBookmarksRestricted = cursor.getInt(bookmarksRestrictedIndex) == 1;
                item.mPagePrintingDisabled = cursor.getInt(pagePrintingDisabledIndex) == 1;
                item.mArticlePrintingDisabled = cursor.getInt(articlePrintingDisabledIndex) == 1;
                item.mCommentsDisabled = cursor.getInt(commentsDisabledIndex) == 1;
                item.mArticleEmailSharingDisabled = cursor.getInt(articleEmailSharingDisabledIndex) == 1;
                item.mDiggitDisabled = cursor.getInt(diggitDisabledIndex) == 1;
                item.mDeliciousDisabled = cursor.getInt(deliciousDisabledIndex) == 1;
                item.mFacebookDisabled = cursor.getInt(facebookDisabledIndex) == 1;
                item.mTwitterDisabled = cursor.getInt(twitterDisabledIndex) == 1;
                item.mLivejournalDisabled = cursor.getInt(livejournalDisabledIndex) == 1;
                item.mWordpressDisabled = cursor.getInt(wordpressDisabledIndex) == 1;
                item.mEvernoteDisabled = cursor.getInt(evernoteDisabledIndex) == 1;
                item.mInstapaperDisabled = cursor.getInt(instapaperDisabledIndex) == 1;
                item.mOneNoteSharingDisabled = cursor.getInt(oneNoteDisabledIndex) == 1;
                item.mTranslationDisabled = cursor.getInt(translationDisabledIndex) == 1;
                item.mTranslationDisabledByPublisher = cursor.getInt(translationDisabledByPublisherIndex) == 1;
                item.mCopyArticleDisabled = cursor.getInt(copyArticleDisabledIndex) == 1;
                item.mVoteDisabled = cursor.getInt(voteDisabledIndex) == 1;
                item.EncryptionType = cursor.getInt(encTypeIndex);
                item.mSupplementName = cursor.getString(supplementNameIndex);
                item.mParentCid = cursor.getString(parentCidIndex);
                item.mDisableScreenshot = cursor.getInt(disableFeatureIndex);
                item.mAdditionalRawData = cursor.getString(additionalRawDataIndex);
                // The width and height columns may be missing, in which case getColumnIndex
                // returns -1. They are only read when present.
                if (widthIndex >= 0) {
                    item.setWidth(cursor.getInt(widthIndex));
                }
                if (heightIndex >= 0) {
                    item.setHeight(cursor.getInt(heightIndex));
                }
                item.mMessageDate = cursor.getLong(messageDateIndex);
                // A stored type wins. Otherwise the type comes from the newspaper provider by cid,
                // and a NullPointerException during that lookup falls back to the Newspaper type.
                if (typeIndex >= 0 && !cursor.isNull(typeIndex)) {
                    item.setType(Newspaper.NewspaperType.values()[cursor.getInt(typeIndex)]);
                } else {
                    try {
                        Newspaper newspaper = ServiceLocator.getInstance().getNewspaperProvider().getNewspaper(item.getCid());
                        if (newspaper != null) {
                            item.setType(newspaper.getType());
                        }
                    } catch (NullPointerException e) {
                        Timber.e(e);
                        item.setType(Newspaper.NewspaperType.Newspaper);
                    }
                }
                // An empty base dir becomes null rather than a File for the empty path.
                String baseDir = cursor.getString(baseDirIndex);
                item.setBaseDir(TextUtils.isEmpty(baseDir) ? null : new File(baseDir));
                item.updateDownloadProgress(0, false);
                item.setSchedule(cursor.getString(scheduleIndex));
                // restore the page size from the first page layout when it was not stored
                if (item.getWidth() <= 0 || item.getHeight() <= 0) {
                    LayoutRect firstPageRect = Page.getFirstPageRect(item);
                    if (firstPageRect != null) {
                        item.setWidth(firstPageRect.width);
                        item.setHeight(firstPageRect.height);
                        // The recovered size is written back, so later loads take the stored
                        // values and skip this lookup.
                        MyLibraryItemDbAdapter.updateSize(item);
                    }
                }
                item.setSample(cursor.getInt(sampleContentIndex) == 1);
                item.setRenewError(cursor.getInt(renewErrorIndex) == 1);
                items.add(item);
            }
        } finally {
            cursor.close();
        }
        // The list is published before forceSyncItemState runs, which may update rows for items
        // whose language support or background color is -1.
        mItemsList = items;
        for (MyLibraryItem item : items) {
            forceSyncItemState(item);
        }
    }

    /**
     * Runs on the thread pool. It reads the list without holding the read lock and cleans a copy,
     * then prunes the statistics rows.
     */
    public void autoCleanUp() {

        ThreadPool.getDefault().execute(new ThreadPool.TagedRunnable("MyLibraryCatalog getItemsList") {
            @Override
            public void run() {

                List<MyLibraryItem> itemsList = getItemsList();
                if (itemsList != null) {
                    autoCleanUp(new ArrayList<MyLibraryItem>(itemsList));
                    synchronizeStatsList();
                }
            }
        });
    }

    /**
     * Runs these passes in order on the given list: expired advices, expired limited publications,
     * advices whose cid already has a real item, then the per-cid count limit. Deleted items are
     * removed from the list as it goes, so later passes only see survivors. A MyLibraryEvent is
     * posted only if something was deleted.
     */
    private static void autoCleanUp(List<MyLibraryItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // The advice period in days is read from a string resource. Extensions.tryParse is given
        // 14 as the fallback.
        int purchaseAdviceExpirationPeriod = Extensions.tryParse(ServiceLocator.getInstance().getContext().getString(R.string.purchase_advice_expiration_period), 14);
        boolean downloaded = false;

        // When this OEM setting is on, the advice-expiry and limited-publication passes are both
        // skipped.
        boolean checkLicense = ServiceLocator.getInstance().getAppConfiguration().getOemParams().getCheckDownloadLicense();
        // clean up advices whose expiration date or expiration period has passed
        for (MyLibraryItem item : new ArrayList<MyLibraryItem>(items)) {
            // Items flagged to prevent cleanup are never removed by the advice passes or the count
            // limit.
            if (!item.isPreventCleanup() && item.isAdvice()) {
                if (!checkLicense) {
                    boolean needRemove = false;
                    if (item.getExpirationDate() != null) {
                        needRemove = item.getExpirationDate().getTime() < currentTimeMillis;
                    }

                    // remove downloaded advices older than the expiration period (14 days by default)
                    if (!needRemove && item.getDownloadDate() != null) {
                        // The int period times the long constant is computed in long, so there is
                        // no int overflow. With 14 days the advice survives 1,209,600,000 ms past
                        // its issue date.
                        needRemove = currentTimeMillis > item.getIssueDate().getTime() + purchaseAdviceExpirationPeriod * MILLISECONDS_IN_DAY;
                    }

                    if (needRemove) {
                        item.delete();
                        items.remove(item);
                        downloaded = true;
                    }
                }
            }
        }

        for (MyLibraryItem item : new ArrayList<MyLibraryItem>(items)) {
            // The check assumes every limited publication has an expiration date, because
            // getExpirationDate() is dereferenced directly.
            if (item.isLimitedPublication() && !checkLicense) {
                boolean isClockCompromised = CheckLicenseHelper.isClockCompromised(ServiceLocator.getInstance().getContext());
                // An item goes when the device clock is judged compromised or its expiration time
                // is already past.
                boolean isExpired = item.getExpirationDate().getTime() < currentTimeMillis;
                if (isClockCompromised || isExpired) {
                    String message = "Deleting item because of clock: " + isClockCompromised  + " expiration: " + isExpired;
                    Timber.tag("MyLibraryCatalog").e(message);
                    item.delete();
                    items.remove(item);
                    downloaded = true;
                }
            }
        }

        // clean up advices for titles which already have a real item
        HashSet<String> cids = new HashSet<String>();
        // Collects the cids that have at least one real item, meaning one that is neither an
        // advice nor virtual.
        for (MyLibraryItem item : new ArrayList<MyLibraryItem>(items)) {
            if (!item.isAdvice() && !item.isVirtual()) {
                cids.add(item.getCid());
            }
        }
        // Any advice not protected from cleanup is deleted if its cid is in that set.
        for (MyLibraryItem item : new ArrayList<MyLibraryItem>(items)) {
            if (!item.isPreventCleanup() && item.isAdvice()) {
                if (cids.contains(item.getCid())) {
                    item.delete();
                    items.remove(item);
                    downloaded = true;
                }
            }
        }

        if (!items.isEmpty()) {
            // A user setting of zero or less turns the per-cid limit off.
            int maxCid2Items = ServiceLocator.getInstance().getUserSettings().getAutoCleanUp();
            if (maxCid2Items > 0) {
                Hashtable<String, ArrayList<MyLibraryItem>> cid2Items = new Hashtable<String, ArrayList<MyLibraryItem>>();

                // Items are sorted with MessageIdComparator, and the first maxCid2Items real,
                // unprotected items per cid in that order are kept. With a limit of 2 and sorted
                // items A, B and C of one cid, only C is deleted.
                ArrayList<MyLibraryItem> sorted = new ArrayList<MyLibraryItem>(items);
                Collections.sort(sorted, new MessageIdComparator());
                for (MyLibraryItem item : sorted) {
                    if (!item.isPreventCleanup() && !item.isAdvice() && !item.isVirtual()) {
                        ArrayList<MyLibraryItem> arr = cid2Items.get(item.getCid());
                        if (arr == null) {
                            arr = new ArrayList<MyLibraryItem>();
                            cid2Items.put(item.getCid(), arr);
                        }
                        if (arr.size() < maxCid2Items) {
                            arr.add(item);
                        } else {
                            item.delete();
                            items.remove(item);
                            downloaded = true;
                        }
                    }
                }
            }
        }

        // The flag is set by every deletion in every pass, whatever its name suggests.
        if (downloaded) {
            RxBus.getDefault().postEvent(new MyLibraryEvent());
        }
    }

    /**
     * Collects the issue ids still in the library, then deletes reported statistics rows for any
     * other issue. Unreported rows are kept, so they still go out with the next getMessages.
     */
    private void synchronizeStatsList() {
        final HashSet<String> itemIds = new HashSet<String>();
        for (MyLibraryItem item : getItems()) {
            itemIds.add(item.getIssueId());
        }

        final ArrayList<String> toRemove = new ArrayList<String>();
        // A read error is logged. Ids collected before it are still processed.
        Cursor reportedItems = MyLibraryStatsDbAdapter.getReportedItems();
        if (reportedItems != null) {
            try {
                int issueIndex = reportedItems.getColumnIndex("issue_id");
                while (reportedItems.moveToNext()) {
                    String issueId = reportedItems.getString(issueIndex);
                    toRemove.add(issueId);
                }
            } catch (Exception e1) {
                Timber.e(e1);
            } finally {
                reportedItems.close();
            }

            for (String item : toRemove) {
                if (!itemIds.contains(item)) {
                    MyLibraryStatsDbAdapter.deleteReported(item);
                }
            }
        }
    }

    /**
     * The synchronous counterpart of getMessagesAsync. It queries each service in turn on the
     * calling thread and clears the flag at the end. Unlike the async version, skipDownload is
     * passed through separately from all.
     */
    public void getMessages(boolean all, boolean skipDownload) {
        if (sIsUpdatingItemsList) {
            return;
        }
        sIsUpdatingItemsList = true;
        List<Service> services;
        if (all) {
            services = mServiceManager.getServices();
        } else {
            services = ServiceLocator.getInstance().getServiceReachability().getOnlineServices(true);
        }
        if (!services.isEmpty()) {
            for (Service service : services) {
                getMessages(service, new ArrayList<MyLibraryItem>(), new ArrayList<MyLibraryItem>(), skipDownload);
            }
        }
        sIsUpdatingItemsList = false;
    }


    /**
     * Returns the first item whose issue id starts with the given key, comparing case-sensitively.
     * getMessages uses it with the first 12 characters of an issue id.
     */
    private MyLibraryItem findItemByKey(String cidDate) {
        sItemsListLock.readLock().lock();
        try {
            List<MyLibraryItem> itemsList = getItemsList();
            if (itemsList == null) {
                return null;
            }

            for (MyLibraryItem myLibraryItem : itemsList) {
                if (myLibraryItem.getIssueId().startsWith(cidDate)) {
                    return myLibraryItem;
                }
            }

            return null;
        } finally {
            sItemsListLock.readLock().unlock();
        }
    }


    /**
     * A value of -1 in either field means it is not known yet. Both fields are filled from the
     * newspaper provider and the row is updated, but only when the provider knows the cid.
     */
    private void forceSyncItemState(MyLibraryItem item) {
        if (item.mIsLanguageSupported == -1 || item.mBackgroundColor == -1) {
            Newspaper newspaper =  ServiceLocator.getInstance().getNewspaperProvider().getNewspaper(item.getCid());
            if (newspaper != null) {
                item.mIsLanguageSupported = newspaper.isLanguageSupported() ? 1 : 0;
                // A provider color of zero or below is stored as 0. For example, -5 becomes 0.
                item.mBackgroundColor = newspaper.getBackgroundColor() > 0 ? newspaper.getBackgroundColor() : 0;
                MyLibraryItemDbAdapter.update(item);
            }
        }
    }

    /**
     * Like the other flag setters, only the exact text "1" gives true. "true", " 1" or an empty
     * body all give false.
     */
    private static void setPagePrintingDisabled(NDWrapper<MyLibraryItem> newspaper, String value) {
        if (newspaper.value != null) {
            newspaper.value.mPagePrintingDisabled = "1".equals(value);
        }
    }

    private static void setArticlePrintingDisabled(NDWrapper<MyLibraryItem> newspaper, String value) {
        if (newspaper.value != null) {
            newspaper.value.mArticlePrintingDisabled = "1".equals(value);
        }
    }

    private static void setCommentsDisabled(NDWrapper<MyLibraryItem> newspaper, String value) {
        if (newspaper.value != null) {
            newspaper.value.mCommentsDisabled = "1".equals(value);
        }
    }

    private static void setArticleEmailSharingDisabled(NDWrapper<MyLibraryItem> newspaper, String value) {
        if (newspaper.value != null) {
            newspaper.value.mArticleEmailSharingDisabled = "1".equals(value);
        }
    }

    private static void setDiggitDisabled(NDWrapper<MyLibraryItem> newspaper, String value) {
        if (newspaper.value != null) {
            newspaper.value.mDiggitDisabled = "1".equals(value);
        }
    }

    private static void setDeliciousDisabled(NDWrapper<MyLibraryItem> newspaper, String value) {
        if (newspaper.value != null) {
            newspaper.value.mDeliciousDisabled = "1".equals(value);
        }
    }

    private static void setFacebookDisabled(NDWrapper<MyLibraryItem> newspaper, String value) {
        if (newspaper.value != null) {
            newspaper.value.mFacebookDisabled = "1".equals(value);
        }
    }

    private static void setTwitterDisabled(NDWrapper<MyLibraryItem> newspaper, String value) {
        if (newspaper.value != null) {
            newspaper.value.mTwitterDisabled = "1".equals(value);
        }
    }

    private static void setLivejournalDisabled(NDWrapper<MyLibraryItem> newspaper, String value) {
        if (newspaper.value != null) {
            newspaper.value.mLivejournalDisabled = "1".equals(value);
        }
    }

    private static void setWordpressDisabled(NDWrapper<MyLibraryItem> newspaper, String value) {
        if (newspaper.value != null) {
            newspaper.value.mWordpressDisabled = "1".equals(value);
        }
    }

    private static void setEvernoteDisabled(NDWrapper<MyLibraryItem> newspaper, String value) {
        if (newspaper.value != null) {
            newspaper.value.mEvernoteDisabled = "1".equals(value);
        }
    }

    private static void setInstapaperDisabled(NDWrapper<MyLibraryItem> newspaper, String value) {
        if (newspaper.value != null) {
            newspaper.value.mInstapaperDisabled = "1".equals(value);
        }
    }

    private static void setOneNoteSharingDisabled(NDWrapper<MyLibraryItem> newspaper, String value) {
        if (newspaper.value != null) {
            newspaper.value.mOneNoteSharingDisabled = "1".equals(value);
        }
    }

    private static void setTranslationDisabled(NDWrapper<MyLibraryItem> newspaper, String value) {
        if (newspaper.value != null) {
            newspaper.value.mTranslationDisabled = "1".equals(value);
        }
    }

    private static void setTranslationDisabledByPublisher(NDWrapper<MyLibraryItem> newspaper, String value) {
        if (newspaper.value != null) {
            newspaper.value.mTranslationDisabledByPublisher = "1".equals(value);
        }
    }

    private static void setCopyArticleDisabled(NDWrapper<MyLibraryItem> newspaper, String value) {
        if (newspaper.value != null) {
            newspaper.value.mCopyArticleDisabled = "1".equals(value);
        }
    }

    private static void setSoundDisabled(NDWrapper<MyLibraryItem> newspaper, String value) {
        if (newspaper.value != null) {
            // Whitespace is removed before Integer.parseInt, so " 2\n" gives 2. Non-numeric text
            // throws NumberFormatException.
            newspaper.value.mSoundDisabled = Integer.parseInt(value.replaceAll("\\s", ""));
        }
    }

    private static void setSmartFlowDisabled(NDWrapper<MyLibraryItem> newspaper, String value) {
        if (newspaper.value != null) {
            newspaper.value.mSmartFlowDisabled = "1".equals(value);
        }
    }

    private static void setBookmarksRestricted(NDWrapper<MyLibraryItem> newspaper, String value) {
        if (newspaper.value != null) {
            newspaper.value.mBookmarksRestricted = "1".equals(value);
        }
    }

    private static void setTitle(NDWrapper<MyLibraryItem> newspaper, String value) {
        if (newspaper.value != null) {
            newspaper.value.mTitle = value;
        }
    }

    private static void setParentName(NDWrapper<MyLibraryItem> newspaper, String value) {
        if (newspaper.value != null) {
            newspaper.value.mParentName = value;
        }
    }

    private static void setSupplementName(NDWrapper<MyLibraryItem> newspaper, String value) {
        if (newspaper.value != null) {
            newspaper.value.mSupplementName = value;
        }
    }

    /**
     * The text is parsed without trimming, so padded or empty text throws NumberFormatException.
     */
    private static void setPagesCount(NDWrapper<MyLibraryItem> newspaper, String value) {
        if (newspaper.value != null) {
            newspaper.value.mPagesCount = Integer.parseInt(value);
        }
    }

    /**
     * Unlike the "1"-based flags, this uses Boolean.parseBoolean. Only "true" in any letter case
     * gives true, so "1" gives false.
     */
    private static void setEnableSmart(NDWrapper<MyLibraryItem> newspaper, String value) {
        if (newspaper.value != null) {
            newspaper.value.mEnableSmart = Boolean.parseBoolean(value);
        }
    }

    private static void setParentCid(NDWrapper<MyLibraryItem> newspaper, String value) {
        if (newspaper.value != null) {
            newspaper.value.mParentCid = value;
        }
    }

    /**
     * All whitespace is removed, so " US \n" is stored as "US". setLanguage handles its value the
     * same way.
     */
    private static void setCountry(NDWrapper<MyLibraryItem> newspaper, String value) {
        if (newspaper.value != null) {
            newspaper.value.mCountry = value.replaceAll("\\s", "");
        }
    }

    private static void setLanguage(NDWrapper<MyLibraryItem> newspaper, String value) {
        if (newspaper.value != null) {
            newspaper.value.mLanguage = value.replaceAll("\\s", "");
        }
    }

    private static void setVoteDisabled(NDWrapper<MyLibraryItem> newspaper, String value) {
        if (newspaper.value != null) {
            newspaper.value.mVoteDisabled = "1".equals(value);
        }
    }

    /**
     * The completion callback of getMessagesAsync. It lets the next sync start.
     */
    private static void resetUpdatingFlag() {
        sIsUpdatingItemsList = false;
    }

    /**
     * Appends client version, activation number, client number, a fixed client address, thumbnail
     * options and an empty statistics parameter to the URL from the message. The result is stored
     * as one more license URL on the current item.
     */
    private static void addLicenseUrl(NDWrapper<MyLibraryItem> newspaper, Service service, String value) {
        if (newspaper.value != null) {
            // The thumbnail size passed to ImageSizeResolver is the slider image height in pixels
            // divided by GlobalConfiguration.DPI, truncated to int. For example, 300 px with a DPI
            // value of 2 gives 150.
            String licenseUrl = value + "&clientVer=" + ServiceLocator.getInstance().getGeneralInfo().getAppVersion()
                    + "&activationNumber=" + service.getActivationNumber()
                    + "&ClientNumber=" + ServiceLocator.getInstance().getGeneralInfo().getClientNumber()
                    + "&ClientAddress=00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00&thumbnailWidth=768&optionalParameters=true||"
                    + (ImageSizeResolver.findNearestByHeight((int) (ServiceLocator.getInstance().getContext().getResources().getDimensionPixelOffset(R.dimen.slider_item_image_height) / GlobalConfiguration.DPI)))
                    + "|1&statistics=";
            newspaper.value.mLicenseUrls.add(licenseUrl);
        }
    }

    /**
     * Clears the flag before logging, so a failed sync does not block later ones.
     */
    private static void handleSyncError(Throwable e) {
        resetUpdatingFlag();
        Timber.e(e);
    }

    private static void setIssueId(NDWrapper<MyLibraryItem> newspaper, String value) {
        if (newspaper.value != null) {
            newspaper.value.mIssueId = value;
            // Also looks up any recorded open date, so a new item shows an open time already
            // stored in the statistics table.
            newspaper.value.mIssueOpenDate = MyLibraryStatsDbAdapter.getItemOpenDate(value);
        }
    }

    private static void setExpirationDate(NDWrapper<MyLibraryItem> newspaper, String value) {
        if (newspaper.value == null) {
            return;
        }
        try {
            // The expiration date is expected as yyyy-MM-dd. A parse failure is logged and leaves
            // the field unset.
            newspaper.value.mExpirationDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(value);
        } catch (ParseException e) {
            Timber.e(e);
        }
    }

    /**
     * Handles one acknowledgement from the response. It acts only when status is "1" and the GUID
     * matches a report sent in this request.
     */
    private static void handleOpenReport(MyLibraryCatalog catalog, HashMap<UUID, String> uuidMap, Attributes attributes) {
        String status = attributes.getValue("status");
        String uuidString = attributes.getValue("guid");
        UUID uuid = uuidString != null ? UUID.fromString(uuidString) : null;
        if (status != null && uuid != null && status.equals("1")) {
            String issueId = uuidMap.get(uuid);
            if (issueId != null) {
                MyLibraryStatsDbAdapter.markReported(issueId);
                // After the issue is marked reported, the item's open date is refreshed from the
                // statistics table, if the item is in the library.
                MyLibraryItem item = catalog.findItem(issueId);
                if (item != null) {
                    item.mIssueOpenDate = MyLibraryStatsDbAdapter.getItemOpenDate(issueId);
                }
            }
        }
    }

}
