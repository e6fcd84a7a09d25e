/*
 * Keeps catalog newspaper rows in a SQLite table keyed by service id and cid, and turns
 * NewspaperFilter objects into SQL whose rows become Newspaper objects. A read builds SQL in
 * filterLoadCursor from optional joins, a select list and the conditions from buildWhereClause.
 * getNewspapers then maps the cursor to objects, and filter reshapes the list: cid narrowing,
 * featured banding, night editions, supplement merging, supplement counts and grouping. The Rx
 * variants run the same pipeline on the computation scheduler and check the emitter for disposal
 * between steps. Writes cover bulk inserts, favorite, featured, preview, order and visibility
 * updates, and batched latest-issue updates. The count queries for languages, countries,
 * categories and types reuse the same WHERE builder, so their counts follow the same filter
 * conditions.
 */
package com.evsanor.dravino.android.core.catalog.trx;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evsanor.dravino.android.core.Optional;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.catalog.Category;
import com.evsanor.dravino.android.core.catalog.Country;
import com.evsanor.dravino.android.core.catalog.Language;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.catalog.NewspaperFilterKt;
import com.evsanor.dravino.android.core.catalog.NewspaperGroup;
import com.evsanor.dravino.android.core.catalog.NightEditionRepository;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.di.ServiceLocator;

import io.reactivex.Single;
import io.reactivex.Completable;
import io.reactivex.SingleEmitter;
import io.reactivex.schedulers.Schedulers;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * getRaw and getEntities are called here without a qualifier and are not declared in this class,
 * so they come from BaseDbAdapter. The four collaborator fields are set once in the constructor
 * and are never reassigned.
 */
public class NewspaperDbAdapter extends BaseDbAdapter {

    /**
     * When a filter's column list holds this exact string, filterLoadCursor writes it without the
     * table prefix. getCount relies on this to turn the full filter query, with the same joins and
     * conditions, into a row count.
     */
    private static final String COLUMN_COUNT = "COUNT(*)";
    /**
     * Alias that the Recently query gives to my_library_recent_orders.issue_date. When it is
     * present and non-zero, getNewspapers uses it for latestIssueDate instead of date_latest.
     */
    private static final String COLUMN_RECENTLY_DATE = "recently_date";
    /**
     * getNewspapers looks for a column with this name first when reading the service id, and falls
     * back to service_id when the cursor has no such column.
     */
    private static final String COLUMN_RECENTLY_SERVICE_ID = "recently_service_id";
    /**
     * Alias for an ordering that depends on context: the category's newspaper_order or the
     * edition's order_num. filterLoadCursor selects it only for Order sorting, and getNewspapers
     * then prefers it over order_num.
     */
    private static final String CONTEXT_ORDER = "context_order";

    /**
     * The composite primary key lets one cid appear once per service. This is why filter merges
     * rows that share a cid, and why most updates match on both cid and service_id.
     * insertNewspapers must bind every NOT NULL column, or the row is rejected.
     */
    public static final String CREATE_TABLE = "CREATE TABLE newspapers ("
        + Columns.SERVICE_ID + " INTEGER NOT NULL,"
        + Columns.CID + " TEXT NOT NULL,"
        + Columns.TITLE + " TEXT NOT NULL,"
        + Columns.PARENT_NAME + " TEXT,"
        + Columns.READING_ALLOWED + " INTEGER NOT NULL,"
        + Columns.PRINTING_ALLOWED + " INTEGER NOT NULL,"
        + Columns.EXPORT_ALLOWED + " INTEGER NOT NULL,"
        + Columns.ENABLE_SMART + " INTEGER NOT NULL,"
        + Columns.BACKGROUND_COLOR + " INTEGER NOT NULL,"
        + Columns.MEDIA + " TEXT NOT NULL,"
        + Columns.IS_RIGHT_TO_LEFT + " INTEGER NOT NULL,"
        + Columns.RATE + " INTEGER NOT NULL,"
        + Columns.SUPPLEMENT_NAME + " TEXT,"
        + Columns.SCHEDULE + " TEXT NOT NULL,"
        + Columns.SUBSCRIBED + " INTEGER NOT NULL,"
        + Columns.COUNTRY_ISO_CODE + " TEXT NOT NULL,"
        + Columns.TITLE_IS_FREE + " INTEGER,"
        + Columns.TITLE_IS_FAVORITE + " INTEGER,"
        + Columns.LANGUAGE + " TEXT NOT NULL,"
        + Columns.PARENT_CID + " TEXT,"
        + Columns.TYPE + " INTEGER,"
        + Columns.ORDER + " INTEGER,"
        + Columns.REGIONAL_PARENT_CID + " TEXT,"
        + Columns.REGIONAL_PARENT_NAME + " TEXT,"
        + Columns.IS_LANGUAGE_SUPPORTED + " INTEGER,"
        + Columns.LANGUAGE_ISO + " TEXT NOT NULL,"
        + Columns.DATE_LATEST + " INTEGER,"
        + Columns.DATE_ACTIVATED + " INTEGER,"
        + Columns.PREVIEW_WIDTH + " INTEGER,"
        + Columns.PREVIEW_HEIGHT + " INTEGER,"
        + Columns.LAYOUT_VERSION + " INTEGER,"
        + Columns.RADIO_DISABLED + " INTEGER,"
        + Columns.EXPUNGE_VERSION + " TEXT,"
        + Columns.ISSUE_VERSION + " INTEGER,"
        + Columns.TITLE_IS_FEATURED + " INTEGER,"
        + Columns.FEATURED_ORDER + " INTEGER,"
        + Columns.ALTERNATIVE_NAME + " TEXT,"
        + Columns.SLUG + " TEXT,"
        + Columns.VISIBILITY + " INTEGER,"
        + "CONSTRAINT primary_key_constraint PRIMARY KEY ("
        + Columns.SERVICE_ID + "," + Columns.CID
        + "));";

    /**
     * Used as the table name and as the column qualifier in joined queries, so renaming it changes
     * both.
     */
    public static final String TABLE_NAME = "newspapers";

    /**
     * Default select list when a filter names no columns. It leaves out reading_allowed,
     * printing_allowed, export_allowed, media, is_right_to_left, subscribed, regional_parent_name
     * and visibility. getNewspapers skips any absent column, so objects loaded with this list do
     * not get those fields from the row.
     */
    public static final String[] LOCALSTORE_COLUMNS = {
        Columns.SERVICE_ID,
        Columns.CID,
        Columns.TITLE,
        Columns.PARENT_NAME,
        Columns.RATE,
        Columns.SUPPLEMENT_NAME,
        Columns.COUNTRY_ISO_CODE,
        Columns.TITLE_IS_FREE,
        Columns.TITLE_IS_FAVORITE,
        Columns.LANGUAGE,
        Columns.PARENT_CID,
        Columns.REGIONAL_PARENT_CID,
        Columns.TYPE,
        Columns.ORDER,
        Columns.LANGUAGE_ISO,
        Columns.DATE_LATEST,
        Columns.DATE_ACTIVATED,
        Columns.PREVIEW_WIDTH,
        Columns.PREVIEW_HEIGHT,
        Columns.LAYOUT_VERSION,
        Columns.ISSUE_VERSION,
        Columns.EXPUNGE_VERSION,
        Columns.RADIO_DISABLED,
        Columns.TITLE_IS_FEATURED,
        Columns.FEATURED_ORDER,
        Columns.IS_LANGUAGE_SUPPORTED,
        Columns.ENABLE_SMART,
        Columns.SCHEDULE,
        Columns.ALTERNATIVE_NAME,
        Columns.SLUG,
        Columns.BACKGROUND_COLOR,
    };

    /**
     * Single-column indexes on columns that the WHERE builder and the count queries filter or
     * group by. They are separate statements, so they run after CREATE_TABLE.
     */
    public static final String[] CREATE_INDEXES = new String[]{
        "CREATE INDEX newspapers_idx_by_language_iso ON newspapers(" + Columns.LANGUAGE + ");",
        "CREATE INDEX newspapers_idx_by_cid ON newspapers(" + Columns.CID + ");",
        "CREATE INDEX newspapers_idx_by_parent_cid ON newspapers(" + Columns.PARENT_CID + ");",
        "CREATE INDEX newspapers_idx_by_country_iso_code ON newspapers(" + Columns.COUNTRY_ISO_CODE + ");",
        "CREATE INDEX newspapers_idx_by_title_is_free ON newspapers(" + Columns.TITLE_IS_FREE + ");",
        "CREATE INDEX newspapers_idx_by_title_is_favorite ON newspapers(" + Columns.TITLE_IS_FAVORITE + ");",
        "CREATE INDEX newspapers_idx_by_rate ON newspapers(" + Columns.RATE + ");",
        "CREATE INDEX newspapers_idx_by_title ON newspapers(" + Columns.TITLE + ");",
        "CREATE INDEX newspapers_idx_by_title_is_featured ON newspapers(" + Columns.TITLE_IS_FEATURED + ");",
        "CREATE INDEX newspapers_idx_by_alternative_name ON newspapers(" + Columns.ALTERNATIVE_NAME + ");",
    };

    /**
     * Resolves the service ids read from rows into Service objects in getServices. Ids the manager
     * does not know are dropped there.
     */
    private final ServiceManager mServiceManager;
    /**
     * Maps a cid to the cid of its night edition. It is read only by replaceWithNightEditions.
     */
    private final NightEditionRepository mNightEditionRepository;
    /**
     * Its app build check decides whether buildWhereClause adds the visibility=1 condition to
     * general listings.
     */
    private final AppConfiguration mAppConfiguration;
    /**
     * Turns newspaper_group cursors into NewspaperGroup lists. It is used both for group-name
     * filtering and for collapsing grouped titles in addAdditionalData.
     */
    private final NewspaperGroupDbAdapter mNewspaperGroupDbAdapter;

    /**
     * Column names shared by the CREATE TABLE text, the inserts, the query builders and the cursor
     * readers. A rename here changes all of them together, but not a table already created from
     * the old text.
     */
    public static final class Columns{
        public static final String SERVICE_ID = "service_id";
        public static final String CID = "cid";
        public static final String TITLE = "title";
        public static final String PARENT_NAME = "parent_name";
        public static final String READING_ALLOWED = "reading_allowed";
        public static final String PRINTING_ALLOWED = "printing_allowed";
        public static final String EXPORT_ALLOWED = "export_allowed";
        public static final String ENABLE_SMART = "enable_smart";
        public static final String BACKGROUND_COLOR = "background_color";
        public static final String MEDIA = "media";
        public static final String IS_RIGHT_TO_LEFT = "is_right_to_left";
        public static final String RATE = "rate";
        public static final String SUPPLEMENT_NAME = "supplement_name";
        public static final String SCHEDULE = "schedule";
        public static final String SUBSCRIBED = "subscribed";
        public static final String COUNTRY_ISO_CODE = "country_iso_code";
        public static final String TITLE_IS_FREE = "title_is_free";
        public static final String TITLE_IS_FAVORITE = "title_is_favorite";
        public static final String LANGUAGE = "language";
        public static final String PARENT_CID = "parent_cid";
        public static final String TYPE = "type";
        public static final String ORDER = "order_num";
        public static final String REGIONAL_PARENT_CID = "regional_parent_cid";
        public static final String REGIONAL_PARENT_NAME = "regional_parent_name";
        public static final String IS_LANGUAGE_SUPPORTED = "is_language_supported";
        public static final String LANGUAGE_ISO = "language_iso";
        public static final String DATE_LATEST = "date_latest";
        public static final String DATE_ACTIVATED = "date_activated";
        public static final String PREVIEW_WIDTH = "preview_width";
        public static final String PREVIEW_HEIGHT = "preview_height";
        public static final String LAYOUT_VERSION = "layout_version";
        public static final String RADIO_DISABLED = "radio_disabled";
        public static final String EXPUNGE_VERSION = "expunge_version";
        public static final String ISSUE_VERSION = "issue_version";
        public static final String TITLE_IS_FEATURED = "title_is_featured";
        public static final String FEATURED_ORDER = "featured_order_num";
        public static final String ALTERNATIVE_NAME = "alternative_name";
        public static final String SLUG = "slug";
        public static final String VISIBILITY = "visibility";

    }

    /**
     * One result of getTypes: a newspaper type and the number of distinct cids of that type that
     * match the filter.
     */
    public static class NewspaperTypeItem {
        public Newspaper.NewspaperType type;
        public int count;
    }

    /**
     * Only stores its collaborators and does no database work. Queries begin on the first call.
     */
    public NewspaperDbAdapter(
        ServiceManager serviceManager,
        NightEditionRepository nightEditionRepository,
        AppConfiguration appConfiguration,
        NewspaperGroupDbAdapter newspaperGroupDbAdapter) {
        this.mServiceManager = serviceManager;
        this.mNightEditionRepository = nightEditionRepository;
        this.mAppConfiguration = appConfiguration;
        this.mNewspaperGroupDbAdapter = newspaperGroupDbAdapter;
    }

    /**
     * Uses String.compareTo on the simplified titles, so the order is by UTF-16 code unit: it is
     * case-sensitive and ignores locale. Use a Collator, as the list methods below do, if locale
     * order is needed.
     */
    public static class ComparatorTitle implements Comparator<Newspaper> {
        @Override
        public int compare(Newspaper o1, Newspaper o2) {
            return o1.getTitleSimplified().compareTo(o2.getTitleSimplified());
        }
    }

    /**
     * The arguments are swapped, so the newest activation date comes first. Date.compareTo needs
     * both dates to be non-null, and getNewspapers leaves this field unset when the stored value
     * is zero.
     */
    public static class ComparatorActivationDate implements Comparator<Newspaper> {
        @Override
        public int compare(Newspaper o1, Newspaper o2) {
            return o2.latestIssueActivationDate.compareTo(o1.latestIssueActivationDate);
        }
    }

    /**
     * Sorts by three keys. Filter-compliant items come first, then the higher group rate, then the
     * later group latest-issue date, with a missing date counted as the epoch. addAdditionalData
     * uses it to choose which item becomes a group's head.
     */
    public static class ComparatorRate implements Comparator<Newspaper> {
        @Override
        public int compare(Newspaper o1, Newspaper o2) {
            // mFilterCompliant is set in filter only when a parent item is given; otherwise all
            // items share the same value and this key has no effect.
            if (o1.mFilterCompliant != o2.mFilterCompliant) {
                return o1.mFilterCompliant ? -1 : 1;
            }

            // Comparing o2 to o1 gives descending order. For example, rates 5 and 3 give a
            // negative result, so the rate-5 item sorts first.
            int result = Integer.valueOf(o2.getGroupRate()).compareTo(o1.getGroupRate());

            if (result == 0) {
                Date date1 = o1.getGroupLatestIssueDate();
                if (date1 == null) {
                    date1 = new Date(0);
                }
                Date date2 = o2.getGroupLatestIssueDate();
                if (date2 == null) {
                    date2 = new Date(0);
                }
                result = date2.compareTo(date1);
            }

            return result;
        }
    }

    /**
     * Same compliance key as ComparatorRate, but the date comes before the rate. With equal dates,
     * a rate of 7 sorts ahead of a rate of 2.
     */
    public static class ComparatorDate implements Comparator<Newspaper> {
        @Override
        public int compare(Newspaper o1, Newspaper o2) {
            if (o1.mFilterCompliant != o2.mFilterCompliant) {
                return o1.mFilterCompliant ? -1 : 1;
            }
            // A null group date becomes Date(0), so undated items fall behind every dated item in
            // this newest-first order.
            Date date1 = o1.getGroupLatestIssueDate();
            if (date1 == null) {
                date1 = new Date(0);
            }
            Date date2 = o2.getGroupLatestIssueDate();
            if (date2 == null) {
                date2 = new Date(0);
            }

            int result = date2.compareTo(date1);

            if (result == 0) {
                result = Integer.valueOf(o2.getGroupRate()).compareTo(o1.getGroupRate());
            }

            return result;
        }
    }

    /**
     * Ascending by getOrder. getNewspapers fills that value from the context order column when the
     * query selected one, and from order_num otherwise. Long.compare avoids the overflow a
     * subtraction could cause.
     */
    public static class ComparatorServerSorting implements Comparator<Newspaper> {
        @Override
        public int compare(Newspaper o1, Newspaper o2) {

            return Long.compare(o1.getOrder(), o2.getOrder());
        }
    }

    /**
     * A row gets nightEdition only when the mapped cid differs, loads as a title and has a
     * strictly later latest issue date, or the row has none. Each candidate costs one
     * getNewspaper query, which runs the whole filter pipeline.
     */
    private void replaceWithNightEditions(List<Newspaper> list) {
        // When the repository is empty, no per-item lookup or extra query is made.
        if (!mNightEditionRepository.hasItems()) {
            return;
        }

        for (Newspaper item : list) {
            String nightCid = mNightEditionRepository.get(item.getCid());
            // Skips titles with no mapping, and titles mapped to themselves, which would only
            // reload the same row.
            if (TextUtils.isEmpty(nightCid) || nightCid.equals(item.getCid())) {
                continue;
            }

            // The lookup runs through filter again, so the night edition's own row also passes
            // through this method before it is returned.
            Newspaper nightEdition = getNewspaper(nightCid);
            if (nightEdition == null || nightEdition.latestIssueDate == null) {
                continue;
            }

            // A row with no latest issue date takes any dated night edition. For example, item day
            // 10 and night edition day 11 attach it; equal days do not, because after is strict.
            if (item.latestIssueDate == null || nightEdition.latestIssueDate.after(item.latestIssueDate)) {
                item.nightEdition = nightEdition;
            }
        }
    }

    /**
     * Reads the comma-separated privileged cid list from configuration when each instance is
     * created. A listed cid sorts before an unlisted one, and among listed cids the larger index
     * comes first. For the list "a,b,c" the order is c, b, a, then the unlisted cids.
     */
    public static class PrivilegeTitleSort implements Comparator<Newspaper> {
        String cid = ServiceLocator.getInstance().getAppConfiguration().getCatalogSettings().getCidPrivilege();
        /**
         * Parts are not trimmed, so "a, b" yields " b", which matches no cid exactly.
         */
        List<String> privCIDs = Arrays.asList(cid.split(","));
        @Override
        public int compare(Newspaper o1, Newspaper o2) {
            if (privCIDs.size() == 0)
                return 0;
            int p1 = privCIDs.indexOf(o1.getCid());
            int p2 = privCIDs.indexOf(o2.getCid());

            if (p1 == p2)
                return 0;
            if (p1 == -1)
                return 1;
            if (p2 == -1)
                return -1;
            // p1 < p2 returns 1, which places o1 after o2; this is what puts later list positions
            // first.
            if (p1 < p2)
                return 1;
            else
                return -1;

        }
    }

    /**
     * The service id is a long written straight into the SQL, so no bind argument is used. Only
     * this table is cleared; the country and category link tables written by insertNewspapers are
     * not touched here.
     */
    public void deleteAll(SQLiteDatabase db, long serviceId) {
        db.delete(TABLE_NAME, Columns.SERVICE_ID + "=" + serviceId, null);
    }

    /**
     * Synchronous and passes no emitter, so the disposal checks never stop the work. It runs on
     * the caller's thread and does the database reads there.
     */
    public List<Newspaper> filter(NewspaperFilter filter) {
        return filter(filter, null);
    }

    public Single<List<Newspaper>> filterObs(NewspaperFilter filter) {
        // emits the filter result asynchronously
        return Single.create((SingleEmitter<List<Newspaper>> emitter) -> filterUnchecked(NewspaperDbAdapter.this, filter, emitter))
                .subscribeOn(Schedulers.computation());
    }

    /**
     * A static helper, so the create lambda can call loadFilter, which declares checked
     * exceptions. rethrow lets them escape unwrapped, and RxJava's create operator routes a
     * throwable from the subscribe lambda to onError.
     */
    private static void filterUnchecked(NewspaperDbAdapter adapter, NewspaperFilter filter, SingleEmitter emitter) {
        try {
            adapter.loadFilter(filter, emitter);
        } catch (Throwable tr) {
            throw rethrow(tr);
        }
    }

    /**
     * onSuccess is called even when filter stopped early after disposal. In that case the list is
     * empty and the disposed emitter ignores it.
     */
    private void loadFilter(NewspaperFilter filter, SingleEmitter emitter) throws Exception {
        List<Newspaper> result = filter(filter, emitter);
        emitter.onSuccess(result);
    }

    /**
     * No service is set on the filter. If the empty filter carries no service ids,
     * getServicesSelection yields 1=1 and rows from any service can match.
     */
    public Newspaper getNewspaper(String cid) {
        return getNewspaper(null, cid);
    }

    public Single<Optional<Newspaper>> getNewspaperObs(String cid) {
        // emits the found newspaper asynchronously
        return Single.create((SingleEmitter<Optional<Newspaper>> emitter) -> getNewspaperUnchecked(NewspaperDbAdapter.this, cid, emitter))
                .subscribeOn(Schedulers.computation());
    }

    private static void getNewspaperUnchecked(NewspaperDbAdapter adapter, String cid, SingleEmitter emitter) {
        try {
            adapter.loadNewspaper(cid, emitter);
        } catch (Throwable tr) {
            throw rethrow(tr);
        }
    }

    /**
     * Unlike getNewspaper(Service, String), the cid is passed as given. buildWhereClause still
     * lowercases it for the cid condition.
     */
    private void loadNewspaper(String cid, SingleEmitter emitter) throws Exception {
        NewspaperFilter filter = NewspaperFilterKt.createEmptyFilter();
        filter.setCid(cid);
        filter.setAddSupplementCount(true);
        List<Newspaper> filterResult = filter(filter, emitter);
        // filter merges rows that share a cid into one object, so for a plain cid lookup the first
        // element stands for that cid. Rows from other services sit in its merged items.
        Newspaper result = filterResult.isEmpty() ? null : filterResult.get(0);

        emitter.onSuccess(Optional.of(result));
    }

    // rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Works on a clone, so the caller's filter keeps its own column list. The count comes from the
     * SQL alone, before merging, so it counts joined rows, not distinct cids. A cid present in two
     * services counts 2, while filter returns one merged object for it.
     */
    public int getCount(NewspaperFilter filter) {
        NewspaperFilter newFilter = filter.clone();
        newFilter.setColumns(new String[]{COLUMN_COUNT});

        Cursor cursor = null;
        try {
            cursor = filterLoadCursor(newFilter, null);
            // With no emitter, filterLoadCursor does not return early, so a null cursor here can
            // only come from getRaw. A missing row gives a count of 0.
            if (cursor != null && cursor.moveToNext()) {
                return cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return 0;
    }

    /**
     * Runs the query, then cid narrowing, featured banding, night editions and mode-specific
     * shaping. Every disposal check returns an empty list. Any throwable is passed to timber.log.Timber.f and
     * also yields an empty list, so callers cannot tell a failure from no match.
     */
    private List<Newspaper> filter(NewspaperFilter filter, SingleEmitter emitter) {
        // This query sits outside the try below, so an exception from building or running it goes
        // to the caller instead of becoming an empty list. getNewspapers closes the cursor, and
        // returns an empty list when the cursor is null after disposal.
        List<Newspaper> result = getNewspapers(filterLoadCursor(filter, emitter), emitter);

        List<Newspaper> fromFilter = new ArrayList<>();

        try {
            // Narrows only when both a single cid and a cid list are set, and keeps rows that
            // match either one. It matters mainly with a keyword, because then buildWhereClause
            // uses LIKE and drops the cid condition. For example, cid "x", list ["y"] and keyword
            // "news" keep only x and y.
            if (filter.getCid() != null && !filter.getCidList().isEmpty()) {
                for (Newspaper newspaper : result) {
                    if (filter.getCidList().contains(newspaper.getCid()) || newspaper.getCid().equals(filter.getCid())) {
                        fromFilter.add(newspaper);
                    }
                }
                result = fromFilter;
            }

            if (isUnsubscribed(emitter)) {
                return new ArrayList<>();
            }

            // Only changes the list in Featured mode with services set. It then replaces the
            // contents with one object per cid, in HashMap order.
            addFeaturedAdditionalItems(result, filter, emitter);

            // Runs before the mode-specific steps, so items returned by the Recently and
            // TodayEditions paths can also carry a night edition.
            replaceWithNightEditions(result);

            if (isUnsubscribed(emitter)) {
                return new ArrayList<>();
            }

            // Besides saving work, this guard is needed by the TodayEditions branch, which reads
            // the last element of the list.
            if (result.isEmpty()) {
                return result;
            }

            // Recently results skip the supplement merge and the supplement counting below.
            // filterRecently does its own merge by cid and issue date.
            if (NewspaperFilter.Mode.Recently.equals(filter.getMode())) {
                return addAdditionalData(filterRecently(result), filter, emitter);
            }

            if (NewspaperFilter.Mode.TodayEditions.equals(filter.getMode())) {
                // Sorts ascending by issue date, so the last element has the latest date. Then
                // every item sharing that date is kept: dates d1, d2, d2 keep both d2 items.
                // comparing needs a non-null issue date on each item.
                result.sort(Comparator.comparing(Newspaper::getIssueDate));
                Date lastIssueDate = result.get(result.size() - 1).getIssueDate();

                // equals on Date compares the exact milliseconds, so two editions on the same day
                // but with different times do not both survive.
                List<Newspaper> todayEditions = result.stream().filter(n -> n.getIssueDate().equals(lastIssueDate)).collect(Collectors.toList());
                return addAdditionalData(todayEditions, filter, emitter);
            }

            // When this is on, supplements are kept apart from the main map and dropped if their
            // parent is present.
            boolean supplementsEnabled = filter.getSkipSupplements() && filter.supportsSupplements();
            Map<String, Newspaper> filteredResult = new HashMap<>(result.size());
            Map<String, Newspaper> extra = new HashMap<>();

            for (Newspaper newspaper: result) {
                if (isUnsubscribed(emitter)) {
                    return new ArrayList<>();
                }

                // The outcome depends on row order. With rows [P, S], where S is a supplement of
                // P, S is dropped at once. With [S, P], S waits in extra and the second loop drops
                // it. With [S] alone, S is kept. Duplicate cids fold into the first object's
                // merged items.
                if (supplementsEnabled && newspaper.isSupplement()) {
                    if (!filteredResult.containsKey(newspaper.getParentCid())) {
                        if (extra.containsKey(newspaper.getCid())) {
                            extra.get(newspaper.getCid()).getMergedItems().add(newspaper);
                        } else {
                            extra.put(newspaper.getCid(), newspaper);
                        }
                    }
                } else if (filteredResult.containsKey(newspaper.getCid())) {
                    filteredResult.get(newspaper.getCid()).getMergedItems().add(newspaper);
                } else {
                    filteredResult.put(newspaper.getCid(), newspaper);
                }
            }

            // Second pass for supplements seen before their parent. They are kept only if the
            // parent never entered filteredResult.
            for (Newspaper newspaper : extra.values()){
                if (isUnsubscribed(emitter)) {
                    return new ArrayList<>();
                }
                // For a supplement whose parent is absent from the results, the supplement itself
                // stands in the list.
                if (!filteredResult.containsKey(newspaper.getParentCid())) {
                    filteredResult.put(newspaper.getCid(), newspaper);
                }
            }

            // With a parent item, each result item is flagged as compliant when it also passes the
            // full filter as a supplement. The Rate and Date comparators use this flag to sort
            // compliant items first.
            if (filter.getParentItem() != null) {
                NewspaperFilter filterCopy = filter.clone();
                // With filterSupplements set, buildWhereClause does not return right after the
                // supplement IN clause. It goes on to add the keyword, language, type, country,
                // region, category and mode conditions, so compliant means a supplement that meets
                // all of them.
                filterCopy.setFilterSupplements(true);

                Set<String> supplements = new HashSet<>();
                if (isUnsubscribed(emitter)) {
                    return new ArrayList<>();
                }

                // This second query runs in the same way as the first, and honours disposal
                // through the emitter in the same way.
                List<Newspaper> supplementsFromFilter = getNewspapers(filterLoadCursor(filterCopy, emitter), emitter);

                for (Newspaper item: supplementsFromFilter) {
                    supplements.add(item.getCid());
                    if (isUnsubscribed(emitter)) {
                        return new ArrayList<>();
                    }
                }

                for (Newspaper item: result) {
                    if (isUnsubscribed(emitter)) {
                        return new ArrayList<>();
                    }

                    // Marks every object in result, including those merged into another object, so
                    // merged items carry the flag too.
                    item.mFilterCompliant = supplements.contains(item.getCid());
                }
            }

            // HashMap values come back in no defined order, so callers that need an order must
            // sort this list, for example with the comparators above.
            List<Newspaper> newspapersByParent = new ArrayList<>(filteredResult.values());

            if (isUnsubscribed(emitter)) {
                return new ArrayList<>();
            }

            //count and attach supplement
            if (!newspapersByParent.isEmpty() && filter.getAddSupplementCount()) {
                // Index parents by cid so each grouped row from newspaper_supplement can find its
                // parent in constant time.
                Map<String, Newspaper> parentMap = new HashMap<>(newspapersByParent.size());
                for (Newspaper newspaper : newspapersByParent) {
                    if (isUnsubscribed(emitter)) {
                        return new ArrayList<>();
                    }
                    parentMap.put(newspaper.getCid(), newspaper);
                }
                // Uses the unqualified service_id, which refers to newspaper_supplement here. The
                // counts come from that table alone, and the other filter conditions do not narrow
                // them.
                String selection = getServicesSelection(filter.getServicesIds());
                String[] whereArgs = null;
                // For a single parent the query is limited to its supplements. With several
                // parents it counts every parent in the selected services and ignores those not in
                // parentMap.
                if (newspapersByParent.size() == 1) {
                    selection += " AND " + Columns.PARENT_CID + "=?";
                    whereArgs = new String[]{newspapersByParent.get(0).getCid()};
                }
                // COUNT(DISTINCT cid) counts a supplement once even if several rows link it to the
                // same parent. Parents with no rows keep whatever supplement count they already
                // had.
                Cursor cursor = getRaw("SELECT  parent_cid, COUNT(DISTINCT cid)"
                    + " FROM newspaper_supplement"
                    + " WHERE " + selection
                    + " GROUP BY parent_cid", whereArgs);

                try {
                    while (cursor.moveToNext()) {
                        if (isUnsubscribed(emitter)) {
                            return new ArrayList<>();
                        }

                        String parentCid = cursor.getString(0);
                        // Rows with an empty or null parent_cid cannot be matched to a parent, so
                        // they are skipped.
                        if (TextUtils.isEmpty(parentCid)) {
                            continue;
                        }
                        Newspaper parent = parentMap.get(parentCid);
                        if (parent != null) {
                            parent.setSupplementsCount(cursor.getInt(1));
                        }
                    }
                } finally {
                    cursor.close();
                }

            }

            // Country filling and grouping run last, on the merged list. Grouping may remove items
            // from this list, which is returned as the result.
            return addAdditionalData(newspapersByParent, filter, emitter);
        } catch (Throwable tr) {
            timber.log.Timber.e(tr);
            return new ArrayList<>();
        }
    }

    /**
     * InsertHelper resolves the column indexes once. prepareForInsert then clears the bindings
     * before each row, so a column not bound for that row is stored as NULL. The columns set
     * conditionally below therefore become NULL when the value is empty, zero or missing.
     */
    public void insertNewspapers(SQLiteDatabase db, List<Newspaper> list) {
        DatabaseUtils.InsertHelper inserter = new DatabaseUtils.InsertHelper(db, TABLE_NAME);
        try {
            int serviceIdColumn = inserter.getColumnIndex(Columns.SERVICE_ID);
            int cidColumn = inserter.getColumnIndex(Columns.CID);
            int titleColumn = inserter.getColumnIndex(Columns.TITLE);
            int parentNameColumn = inserter.getColumnIndex(Columns.PARENT_NAME);
            int readingAllowedColumn = inserter.getColumnIndex(Columns.READING_ALLOWED);
            int printingAllowedColumn = inserter.getColumnIndex(Columns.PRINTING_ALLOWED);
            int exportAllowedColumn = inserter.getColumnIndex(Columns.EXPORT_ALLOWED);
            int enableSmartColumn = inserter.getColumnIndex(Columns.ENABLE_SMART);
            int backgroundColorColumn = inserter.getColumnIndex(Columns.BACKGROUND_COLOR);
            int mediaColumn = inserter.getColumnIndex(Columns.MEDIA);
            int rightToLeftColumn = inserter.getColumnIndex(Columns.IS_RIGHT_TO_LEFT);
            int rateColumn = inserter.getColumnIndex(Columns.RATE);
            int supplementNameColumn = inserter.getColumnIndex(Columns.SUPPLEMENT_NAME);
            int scheduleColumn = inserter.getColumnIndex(Columns.SCHEDULE);
            int subscribedColumn = inserter.getColumnIndex(Columns.SUBSCRIBED);
            int countryIsoCodeColumn = inserter.getColumnIndex(Columns.COUNTRY_ISO_CODE);
            int titleIsFreeColumn = inserter.getColumnIndex(Columns.TITLE_IS_FREE);
            int titleIsFavoriteColumn = inserter.getColumnIndex(Columns.TITLE_IS_FAVORITE);
            int titleIsFeaturedColumn = inserter.getColumnIndex(Columns.TITLE_IS_FEATURED);
            int languageColumn = inserter.getColumnIndex(Columns.LANGUAGE);
            int parentCidColumn = inserter.getColumnIndex(Columns.PARENT_CID);
            int regionalParentCidColumn = inserter.getColumnIndex(Columns.REGIONAL_PARENT_CID);
            int regionalParentNameColumn = inserter.getColumnIndex(Columns.REGIONAL_PARENT_NAME);
            int isLanguageSupportedColumn = inserter.getColumnIndex(Columns.IS_LANGUAGE_SUPPORTED);
            int languageIsoColumn = inserter.getColumnIndex(Columns.LANGUAGE_ISO);
            int previewWidthColumn = inserter.getColumnIndex(Columns.PREVIEW_WIDTH);
            int previewHeightColumn = inserter.getColumnIndex(Columns.PREVIEW_HEIGHT);
            int dateLatestColumn = inserter.getColumnIndex(Columns.DATE_LATEST);
            int dateActivatedColumn = inserter.getColumnIndex(Columns.DATE_ACTIVATED);
            int typeColumn = inserter.getColumnIndex(Columns.TYPE);
            int expungeVersionColumn = inserter.getColumnIndex(Columns.EXPUNGE_VERSION);
            int layoutVersionColumn = inserter.getColumnIndex(Columns.LAYOUT_VERSION);
            int radioDisabledColumn = inserter.getColumnIndex(Columns.RADIO_DISABLED);
            int issueVersionColumn = inserter.getColumnIndex(Columns.ISSUE_VERSION);
            int featuredOrderColumn = inserter.getColumnIndex(Columns.FEATURED_ORDER);
            int alternativeNameColumn = inserter.getColumnIndex(Columns.ALTERNATIVE_NAME);
            int slugColumn = inserter.getColumnIndex(Columns.SLUG);
            int orderColumn = inserter.getColumnIndex(Columns.ORDER);

            for (Newspaper newspaper : list) {
                // Needed before each row. Without it, values bound for the previous row would
                // carry over into any column that this row leaves unbound.
                inserter.prepareForInsert();
                inserter.bind(serviceIdColumn, newspaper.getServiceId());
                inserter.bind(cidColumn, newspaper.getCid());
                inserter.bind(titleColumn, newspaper.getTitle());
                inserter.bind(alternativeNameColumn, newspaper.getAlternativeNames());
                inserter.bind(slugColumn, newspaper.getSlug());
                inserter.bind(orderColumn, newspaper.getOrder());

                // parent_name, supplement_name and parent_cid allow NULL, so empty strings are
                // stored as NULL rather than as "".
                if (!TextUtils.isEmpty(newspaper.getParentName())) {
                    inserter.bind(parentNameColumn, newspaper.getParentName());
                }
                inserter.bind(readingAllowedColumn, newspaper.getReadingAllowed());
                inserter.bind(printingAllowedColumn, newspaper.getPrintingAllowed());
                inserter.bind(exportAllowedColumn, newspaper.getExportAllowed());
                inserter.bind(enableSmartColumn, newspaper.getEnableSmart());
                inserter.bind(backgroundColorColumn, newspaper.getBackgroundColor());
                inserter.bind(mediaColumn, newspaper.getMedia());
                inserter.bind(rightToLeftColumn, newspaper.isRightToLeft());
                inserter.bind(rateColumn, newspaper.getRate());
                if (!TextUtils.isEmpty(newspaper.getSupplementName())) {
                    inserter.bind(supplementNameColumn, newspaper.getSupplementName());
                }

                inserter.bind(scheduleColumn, newspaper.getSchedule());
                inserter.bind(subscribedColumn, newspaper.getSubscribed());
                // country_iso_code is NOT NULL, so a missing code is stored as "". getNewspapers
                // treats an empty code as no country when reading it back.
                inserter.bind(
                    countryIsoCodeColumn, newspaper.getCountryISOCode() == null ? "" : newspaper.getCountryISOCode());
                inserter.bind(titleIsFreeColumn, newspaper.isFree());
                inserter.bind(titleIsFavoriteColumn, newspaper.isFavorite());
                inserter.bind(titleIsFeaturedColumn, newspaper.isFeatured());
                inserter.bind(regionalParentCidColumn, newspaper.getRegionalParentCid());
                inserter.bind(regionalParentNameColumn, newspaper.getRegionalParentName());
                // The language name fills the NOT NULL language column. A Newspaper without a
                // language cannot be inserted here.
                inserter.bind(languageColumn, newspaper.getLanguage().getName());
                if (!TextUtils.isEmpty(newspaper.getParentCid())) {
                    inserter.bind(parentCidColumn, newspaper.getParentCid());
                }
                inserter.bind(isLanguageSupportedColumn, newspaper.isLanguageSupported());
                inserter.bind(languageIsoColumn, newspaper.getLanguageIso());

                // Sizes of zero or less are treated as unknown and stored as NULL.
                // updateLatestIssueInfo and updatePreviewSize, by contrast, write the value as it
                // is.
                if (newspaper.getPreviewWidth() > 0) {
                    inserter.bind(previewWidthColumn, newspaper.getPreviewWidth());
                }
                if (newspaper.getPreviewHeight() > 0) {
                    inserter.bind(previewHeightColumn, newspaper.getPreviewHeight());
                }
                // Dates are stored as epoch milliseconds. getNewspapers and readDates treat a
                // stored 0 as no date.
                if (newspaper.latestIssueDate != null) {
                    inserter.bind(dateLatestColumn, newspaper.latestIssueDate.getTime());
                }
                if (newspaper.latestIssueActivationDate != null) {
                    inserter.bind(dateActivatedColumn, newspaper.latestIssueActivationDate.getTime());
                }

                // The type is stored as the enum ordinal. getNewspapers and getTypes read it back
                // with values()[ordinal], so reordering NewspaperType constants changes the
                // meaning of rows already stored.
                inserter.bind(typeColumn, newspaper.getType().ordinal());
                inserter.bind(expungeVersionColumn, newspaper.mExpungeVersion);
                inserter.bind(layoutVersionColumn, newspaper.mLayoutVersion);
                inserter.bind(radioDisabledColumn, newspaper.mRadioDisabled);
                inserter.bind(issueVersionColumn, newspaper.mIssueVersion);
                if (newspaper.getFeaturedOrder() != null) {
                    inserter.bind(featuredOrderColumn, newspaper.getFeaturedOrder().intValue());
                }
                inserter.execute();
            }
        } finally {
            inserter.close();
        }

        // The link rows for countries and categories are written with the same db handle after the
        // main rows. If the caller opened a transaction, they are part of it.
        ServiceLocator.getInstance().getNewspapersToCountriesDbAdapter().insert(db, list);
        ServiceLocator.getInstance().getNewspapersToCategoriesDbAdapter().insert(db, list);
    }

    /**
     * A null serviceId is skipped by getServicesSelection, which then returns 1=1, so
     * isEmpty(null) checks the whole table.
     */
    public boolean isEmpty(Long serviceId){
        String selection = getServicesSelection(new Long[]{serviceId});
        // EXISTS yields 1 when at least one row matches and 0 otherwise. The LIMIT lets SQLite
        // stop at the first match.
        String sql = "SELECT EXISTS(SELECT 1 FROM " + TABLE_NAME + " WHERE " + selection+" LIMIT 1)";

        Cursor c = getRaw(sql, null);
        if (c != null){
            try {
                if (c.moveToNext()) {
                    return c.getLong(0) != 1;
                }
            } finally {
                c.close();
            }
        }

        // A null cursor or no result row counts as not empty.
        return false;
    }

    /**
     * Copies the stored dates and version fields onto objects already in memory. Dates only move
     * forward: stored day 7 replaces day 5 in memory, while stored day 3 leaves day 5 unchanged.
     * The version fields are overwritten unconditionally.
     */
    public void readDates(long serviceId, List<Newspaper> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        // Keyed by cid, so if the list holds the same cid twice, only the last of those objects
        // receives the stored values. Hashtable also rejects a null cid with an exception.
        Hashtable<String, Newspaper> h = new Hashtable<>();
        for (Newspaper newspaper : list) {
            h.put(newspaper.getCid(), newspaper);
        }

        Cursor c = getEntities(
            ServiceLocator.getInstance().getDatabaseHelper().getDatabase(), TABLE_NAME,
            new String[]{ 
                Columns.CID, 
                Columns.DATE_LATEST, 
                Columns.DATE_ACTIVATED, 
                Columns.ISSUE_VERSION, 
                Columns.EXPUNGE_VERSION, 
                Columns.RADIO_DISABLED,
                Columns.LAYOUT_VERSION
            },
            getServicesSelection(
                new Long[]{ serviceId }), null, null);

        if (c != null) {
            try {
                while (c.moveToNext()) {
                    String cid = c.getString(0);
                    long dateLatestMillis = c.getLong(1);
                    long dateActivatedMillis = c.getLong(2);
                    int issueVersion = c.getInt(3);
                    String expungeVersion = c.getString(4);
                    int radioDisabled = c.getInt(5);
                    int layoutVersion = c.getInt(6);

                    Newspaper newspaper = h.get(cid);
                    if (newspaper != null) {
                        // A stored value of 0 means no date, so it never replaces a date held in
                        // memory.
                        if (dateLatestMillis > 0L && (newspaper.latestIssueDate == null || newspaper.latestIssueDate.getTime() < dateLatestMillis)) {
                            newspaper.latestIssueDate = new Date(dateLatestMillis);
                        }
                        if (dateActivatedMillis > 0 && (newspaper.latestIssueActivationDate == null
                            || newspaper.latestIssueActivationDate.getTime() < dateActivatedMillis)) {

                            newspaper.latestIssueActivationDate = new Date(dateActivatedMillis);
                        }
                        // Unlike the dates, these fields take the stored value even when it is 0
                        // or null, replacing whatever the object held.
                        newspaper.mIssueVersion = issueVersion;
                        newspaper.mExpungeVersion = expungeVersion;
                        newspaper.mRadioDisabled = radioDisabled;
                        newspaper.mLayoutVersion = layoutVersion;
                    }
                }
            } finally {
                c.close();
            }
        }
    }

    /**
     * Returns true only when at least one row changed. A missing database, no matching cid and
     * service, and any exception (logged) all return false.
     */
    public boolean updateFavorite(String cid, Service service, boolean isFavorite) {
        ContentValues args = new ContentValues();
        args.put(Columns.TITLE_IS_FAVORITE, isFavorite ? 1 : 0);

        SQLiteDatabase db = ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
        if (db == null) {
            return false;
        }

        try {
            // Binds cid and service id as arguments, so only that service's copy of the title
            // changes.
            return db.update(TABLE_NAME, args, Columns.CID + "=?" + " and " + Columns.SERVICE_ID + "=?", new String[]{cid, String.valueOf(service.getId())}) > 0;
        } catch (Exception e) {
            timber.log.Timber.e(e);
            return false;
        }
    }

    /**
     * In one transaction, clears the featured flag and order for the service's rows, then sets the
     * flag and orders 1, 2, 3 by list position. ["a", "b"] gives a order 1 and b order 2. A null
     * list only clears. Cids not in the table change nothing, and the method still returns true.
     */
    public boolean updateFeatured(List<String> canIds, Service service) {
        SQLiteDatabase db = ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
        if (db == null) {
            return false;
        }

        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(Columns.TITLE_IS_FEATURED, 0);
            contentValues.put(Columns.FEATURED_ORDER, 0);
            // The clear and the new ranking are committed together, so readers never see the
            // service with no featured titles between the two steps.
            db.beginTransaction();

            db.update(TABLE_NAME, contentValues, Columns.SERVICE_ID + "=?", new String[]{String.valueOf(service.getId())});

            if(canIds != null) {
                int orderNum = 1;
                // The ContentValues object is reused: the flag stays 1 while each iteration
                // replaces only the order. A cid listed twice keeps the later position.
                contentValues.put(Columns.TITLE_IS_FEATURED, 1);
                for(String cid : canIds) {
                    contentValues.put(Columns.FEATURED_ORDER, orderNum);
                    db.update(TABLE_NAME, contentValues, Columns.CID + "=?" + " AND " + Columns.SERVICE_ID + "=?", new String[]{cid, String.valueOf(service.getId())});
                    orderNum++;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            timber.log.Timber.e(e);
            return false;
        } finally {
            db.endTransaction();
        }

    }

    /**
     * Fire-and-forget: the subscription is not kept, so it cannot be cancelled. Errors are logged
     * at debug level and not passed back to the caller.
     */
    public void updatePreviewSizeAsync(Newspaper item) {
        Completable.fromAction(() -> updatePreviewSizeUnchecked(this, item))
        .subscribeOn(Schedulers.computation())
        .subscribe(NewspaperDbAdapter::runEmptyTask, NewspaperDbAdapter::logUpdatePreviewError);
    }

    private static void updatePreviewSizeUnchecked(NewspaperDbAdapter adapter, Newspaper item) {
        adapter.updatePreviewSize(item);
    }

    private static void logUpdatePreviewError(Throwable tr) {
        timber.log.Timber.d(tr);
    }

    private static void runEmptyTask() {}

    /**
     * Matches on cid alone, so the size is written to that cid's rows in every service. Exceptions
     * are logged and swallowed, and the transaction ends without commit.
     */
    public void updatePreviewSize(Newspaper item) {
        SQLiteDatabase db = ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
        if (db == null) { return; }

        try {
            db.beginTransaction();
            ContentValues contentValues = new ContentValues();
            contentValues.put(Columns.PREVIEW_WIDTH, item.getPreviewWidth());
            contentValues.put(Columns.PREVIEW_HEIGHT, item.getPreviewHeight());

            db.update(TABLE_NAME, contentValues, Columns.CID + "=?", new String[]{item.getCid()});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            timber.log.Timber.e(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Skips items without both dates. The ContentValues object is reused, but every key is
     * overwritten for each item, so no values leak from one item to the next.
     */
    public void updateLatestIssueInfo(
        Long serviceId,
        Collection<Newspaper> newspapers
    ) {
        if (newspapers.isEmpty()) {
            return;
        }

        SQLiteDatabase db = ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
        if (db == null) {
            return;
        }

        try {
            db.beginTransaction();
            ContentValues args = new ContentValues();

            // Counts updates performed, not items seen. With 1200 dated items, commits happen
            // after 500 and 1000, and the last 200 are committed by setTransactionSuccessful below
            // the loop.
            int i = 0;

            for (Newspaper e : newspapers) {
                if (e.latestIssueDate == null || e.latestIssueActivationDate == null) {
                    continue;
                }

                args.put(Columns.DATE_LATEST, e.latestIssueDate.getTime());
                args.put(Columns.DATE_ACTIVATED, e.latestIssueActivationDate.getTime());
                args.put(Columns.EXPUNGE_VERSION, e.mExpungeVersion);
                args.put(Columns.LAYOUT_VERSION, e.mLayoutVersion);
                args.put(Columns.RADIO_DISABLED, e.mRadioDisabled);
                args.put(Columns.ISSUE_VERSION, e.mIssueVersion);
                args.put(Columns.PREVIEW_WIDTH, e.getPreviewWidth());
                args.put(Columns.PREVIEW_HEIGHT, e.getPreviewHeight());

                db.update(
                    TABLE_NAME,
                    args,
                    Columns.CID + "=?" + " AND " + Columns.SERVICE_ID + "=?",
                    new String[]{e.getCid(), String.valueOf(serviceId)});

                // commit in batches so the database is not locked for too long
                if (++i >= 500) {
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    Thread.sleep(100);
                    db.beginTransaction();
                    i = 0;
                }
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            timber.log.Timber.e(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Uses the caller's database handle and opens no transaction, so it joins whatever transaction
     * the caller holds. Failures are logged under the table tag and swallowed.
     */
    public void updateOrder(SQLiteDatabase db, Long serviceId, String cid, int order) {
        ContentValues args = new ContentValues();
        args.put(Columns.ORDER, order);
        try {
            db.update(TABLE_NAME, args, Columns.CID + "=?" + " and " + Columns.SERVICE_ID + "=?", new String[]{cid, String.valueOf(serviceId)});
        } catch (Exception e) {
            timber.log.Timber.tag(TABLE_NAME).e(e);
        }
    }

    /**
     * Visibility is stored as 1 or 0. buildWhereClause filters on visibility=1 for one app build,
     * so rows never set here stay NULL and do not match that condition.
     */
    public void updateVisibilityOrder(SQLiteDatabase db, Long serviceId, String cid, boolean isVisible, int order) {
        ContentValues args = new ContentValues();
        args.put(Columns.VISIBILITY, isVisible ? 1 : 0);
        args.put(Columns.ORDER, order);
        try {
            db.update(TABLE_NAME, args, Columns.CID + "=?" + " and " + Columns.SERVICE_ID + "=?", new String[]{cid, String.valueOf(serviceId)});
        } catch (Exception e) {
            timber.log.Timber.tag(TABLE_NAME).e(e);
        }
    }

    /**
     * A null emitter never counts as disposed, so synchronous callers run the whole pipeline.
     */
    private boolean isUnsubscribed(SingleEmitter emitter) {
        return emitter != null && emitter.isDisposed();
    }

    /**
     * Adds at most one join, checked in this order: Recently, then a category with Order sorting,
     * then a parent for editions. The recent and edition joins are INNER and drop rows without a
     * match. The category join is LEFT, with the category name in ON, so it keeps rows and only
     * adds their order.
     */
    private Cursor filterLoadCursor(NewspaperFilter filter, SingleEmitter emitter) {
        StringBuilder joins = new StringBuilder();
        // The service condition is qualified with the table name because joined tables such as
        // my_library_recent_orders and newspaper_edition have their own service_id columns.
        StringBuilder whereBuilder = new StringBuilder(getServicesSelection(filter.getServicesIds(), TABLE_NAME + "." + Columns.SERVICE_ID));
        List<String> whereArgs = new ArrayList<>();
        if (NewspaperFilter.Mode.Recently.equals(filter.getMode())) {
            joins.append(" INNER JOIN my_library_recent_orders")
                .append(" ON ").append(TABLE_NAME).append(".").append(Columns.CID)
                .append("=my_library_recent_orders.CID");
        } else if (filter.getCategory() != null && filter.getSort().equals(NewspaperFilter.SortType.Order)) {
            // The category name is bound inside ON, which keeps the join from repeating a
            // newspaper once for each of its categories.
            joins.append(" LEFT JOIN newspapers_to_categories ON ")
                .append(TABLE_NAME).append(".").append(Columns.CID).append("=newspapers_to_categories.newspaper_cid")
                .append(" AND ").append(TABLE_NAME).append(".").append(Columns.SERVICE_ID).append("=newspapers_to_categories.newspaper_service_id")
                .append(" AND newspapers_to_categories.category_name=?");
            // The ? placeholders of the join come before those of the WHERE clause in the final
            // SQL. Their arguments must therefore be added before buildWhereClause appends its
            // own, or the values bind to the wrong placeholders.
            whereArgs.add(filter.getCategory().getName());
        } else if (filter.getParentForEditions() != null) {
            // The editions join is added even when the sort is not Order; the edition order column
            // is selected below only for Order sorting.
            joins.append(" INNER JOIN newspaper_edition ON ")
                .append(TABLE_NAME).append(".").append(Columns.CID).append("=newspaper_edition.cid")
                .append(" AND ").append(TABLE_NAME).append(".").append(Columns.SERVICE_ID).append("=newspaper_edition.service_id")
                .append(" AND newspaper_edition.parent_cid=?");
            whereArgs.add(filter.getParentForEditions().getCid());
        }

        buildWhereClause(filter, whereBuilder, whereArgs);

        StringBuilder sql = new StringBuilder();
        // An empty column list falls back to LOCALSTORE_COLUMNS. getCount sets a single COUNT(*)
        // column to reuse the same query.
        List<String> columns = filter.getColumns();
        if (columns.size() == 0) {
            columns = Arrays.asList(LOCALSTORE_COLUMNS);
        }
        for (String column : columns) {
            if (sql.length() != 0) {
                sql.append(", ");
            }
            // COUNT(*) is written unqualified, because newspapers.COUNT(*) is not valid SQL.
            if (COLUMN_COUNT.equals(column)) {
                sql.append(column);
            } else {
                sql.append(TABLE_NAME).append(".").append(column);
            }
        }
        // These alias columns come after the regular ones, so their index is never 0.
        // getNewspapers relies on this with its contextOrderColumn > 0 check.
        if (NewspaperFilter.Mode.Recently.equals(filter.getMode())) {
            sql.append(", my_library_recent_orders.issue_date AS ").append(COLUMN_RECENTLY_DATE);
        } else if (filter.getCategory() != null && filter.getSort().equals(NewspaperFilter.SortType.Order)) {
            sql.append(", newspapers_to_categories.newspaper_order AS ").append(CONTEXT_ORDER);
        } else if (filter.getParentForEditions() != null && filter.getSort().equals(NewspaperFilter.SortType.Order)) {
            sql.append(", newspaper_edition.order_num AS ").append(CONTEXT_ORDER);
        }
        // The SELECT keyword is inserted at the front only after the column list is built, because
        // the comma logic tests whether the builder is still empty.
        sql.insert(0, " SELECT ");
        sql.append(" FROM ").append(TABLE_NAME);
        sql.append(joins);
        sql.append(" WHERE ").append(whereBuilder);

        // Also limits the joined recent-order rows to the same services, so a recent order from
        // another service cannot attach to this row. Each matching recent order still yields its
        // own row.
        if (NewspaperFilter.Mode.Recently.equals(filter.getMode())) {
            sql.append(" AND ").append(getServicesSelection(filter.getServicesIds(), "my_library_recent_orders.service_id"));
        }

        // Checked last, just before the query runs. The null it returns is turned into an empty
        // list by getNewspapers.
        if (isUnsubscribed(emitter)) {
            return null;
        }

        return getRaw(sql.toString(), whereArgs.toArray(new String[whereArgs.size()]));
    }

    /**
     * Merges recent-order rows with the same cid and issue date into the first object, and creates
     * the merged list if needed. The key uses Date.toString, which has second precision; a null
     * date becomes the text "null". For example, (x, day 5), (x, day 5), (x, day 6) give two
     * items. The output is in HashMap order.
     */
    private List<Newspaper> filterRecently(List<Newspaper> newspapers) {
        Map<String, Newspaper> latest = new HashMap<>();
        for (Newspaper e : newspapers) {
            String key = e.getCid() + " " + e.latestIssueDate;
            Newspaper item = latest.get(key);
            if (item != null) {
                if (item.getMergedItems() == null) {
                    item.setMergedItems(new ArrayList<>());
                }
                item.getMergedItems().add(e);
            } else {
                latest.put(key, e);
            }
        }

        return new ArrayList<>(latest.values());
    }

    private void buildWhereClause(NewspaperFilter filter, StringBuilder builder, List<String> whereArgs) {
        buildWhereClause(filter, builder, whereArgs, TABLE_NAME);
    }

    /**
     * Appends " AND ..." conditions, with their arguments added in the same order as the
     * placeholders. A single cid without keyword, or a cid list without keyword, ends the clause
     * after the group condition. Language, type, country, category, mode and visibility then do
     * not apply.
     */
    private void buildWhereClause(NewspaperFilter filter, StringBuilder builder, List<String> whereArgs, String alias) {
        // Guarantees that the " AND ..." appends that follow have a left operand when the caller
        // passes an empty builder.
        if (builder.length() == 0) { builder.append(" 1=1 "); }

        // Groups are matched by name within the selected services. When several services have a
        // group of that name, the cids of all of them are allowed.
        if (!TextUtils.isEmpty(filter.getGroup())) {
            List<NewspaperGroup> groups = mNewspaperGroupDbAdapter.load(getRaw("SELECT * FROM newspaper_group WHERE name=? AND " + getServicesSelection(filter.getServicesIds(), "newspaper_group.service_id"), new String[]{filter.getGroup()}));

            // An unknown group name appends a condition that is always false and returns at once.
            // The query then matches nothing, and no later conditions or arguments are added.
            if (groups.isEmpty()) {
                builder.append(" AND 1!=1 ");
                return;
            }
            // One placeholder per cid, so [a, b] in one group and [c] in another give "cid in
            // (?,?,?)" with arguments a, b, c.
            List<String> cids = new ArrayList<>();
            for (NewspaperGroup group : groups) {
                for (int i = 0; i < group.cids.size(); i++) {
                    cids.add("?");
                }
                whereArgs.addAll(group.cids);
            }
            builder.append(" AND ").append(alias).append(".").append(Columns.CID).append(" in (")
                .append(TextUtils.join(",", cids)).append(") ");
        }

        // The cid is lowercased, and SQLite's = comparison is case-sensitive under the default
        // BINARY collation, so only rows stored with a lowercase cid match.
        if (!TextUtils.isEmpty(filter.getCid()) && TextUtils.isEmpty(filter.getFilterKeyword())) {
            whereArgs.add(filter.getCid().toLowerCase());
            builder.append(" AND ").append(alias).append(".").append(Columns.CID).append("=?");
        } else if (!filter.getCidList().isEmpty() && TextUtils.isEmpty(filter.getFilterKeyword())) {
            // The listed cids are bound as given, without lowercasing, unlike the single cid
            // above.
            builder.append(" AND ").append(alias).append(".").append(Columns.CID);
            appendInClause(builder, filter.getCidList(), whereArgs);
        } else {
            // The visibility condition applies only for this build and only to general listings:
            // no cid, no parent for editions and no parent item. NULL visibility does not satisfy
            // =1, so such rows are hidden there.
            if (mAppConfiguration.getAppBuild().isKyoskoymas() &&
                filter.getCid() == null &&
                filter.getParentForEditions() == null &&
                filter.getParentItem() == null) {
                builder.append(" AND ").append(alias).append(".").append(Columns.VISIBILITY).append("=1");
            }
            // Limits the result to the hot-spot cid list, and still lets the conditions below
            // apply.
            if (!filter.getFeaturedByHotSpotCidList().isEmpty()) {
                builder.append(" AND ").append(alias).append(".").append(Columns.CID);
                appendInClause(builder, filter.getFeaturedByHotSpotCidList(), whereArgs);
            }
            // Limits the rows to the supplements of a non-group parent, plus the parent itself
            // when searching by keyword. If the supplement query returns a null cursor, no
            // restriction is added.
            if (filter.getParentItem() != null && !filter.getParentItem().isGroup()) {
                Cursor cursor = getRaw("SELECT cid "
                    + " FROM newspaper_supplement"
                    + " WHERE parent_cid=?", new String[]{filter.getParentItem().getCid()});

                if (cursor != null) {
                    Set<String> cids = new HashSet<>();
                    // Adding the parent's own cid lets a keyword search match the parent title as
                    // well as its supplements.
                    if (!TextUtils.isEmpty(filter.getFilterKeyword())) {
                        cids.add(filter.getParentItem().getCid());
                    }
                    try {
                        while (cursor.moveToNext()) {
                            cids.add(cursor.getString(0));
                        }
                    } finally {
                        cursor.close();
                    }

                    builder.append(" AND ").append(alias).append(".").append(Columns.CID);
                    appendInClause(builder, cids, whereArgs);
                }
                // Without filterSupplements or a keyword, the supplement restriction is the whole
                // condition, and the language, type, country, region, category and mode conditions
                // are skipped. filter sets filterSupplements on its copy to apply them.
                if (!filter.getFilterSupplements() && TextUtils.isEmpty(filter.getFilterKeyword())) {
                    return;
                }
            }

            // The same pattern is bound three times, once for title, once for alternative name and
            // once for cid. A % or _ typed by the user is not escaped, so it acts as a LIKE
            // wildcard.
            if (!TextUtils.isEmpty(filter.getFilterKeyword())) {
                // SQLite's LIKE ignores case for ASCII letters only, so lowercasing the keyword
                // does not help match non-ASCII letters stored in another case.
                String filterKeyword = "%" + filter.getFilterKeyword().toLowerCase() + "%";
                builder.append(" AND (").append(alias).append(".").append(Columns.TITLE).append(" LIKE ?");
                whereArgs.add(filterKeyword);
                builder.append(" OR ").append(alias).append(".").append(Columns.ALTERNATIVE_NAME).append(" LIKE ?");
                whereArgs.add(filterKeyword);
                builder.append(" OR ").append(alias).append(".").append(Columns.CID).append(" LIKE ?)");
                whereArgs.add(filterKeyword);
            } else if (filter.getSkipSupplementsSelection()) {
                // Keeps rows whose cid equals their own parent_cid. A row with NULL parent_cid
                // fails this equality and is excluded.
                builder.append(" AND ").append(alias).append(".").append(Columns.CID)
                    .append("=").append(alias).append(".").append(Columns.PARENT_CID);
            }

            if (filter.getLanguage() != null && !TextUtils.isEmpty(filter.getLanguage().getIsoName())) {
                builder.append(" AND ").append(alias).append(".").append(Columns.LANGUAGE_ISO).append("=?");
                whereArgs.add(filter.getLanguage().getIsoName().toLowerCase());
            }
            if (filter.getType() != null) {
                builder.append(" AND ").append(alias).append(".").append(Columns.TYPE).append("=?");
                whereArgs.add(String.valueOf(filter.getType().ordinal()));
            }
            // Country membership is checked through the link table by cid alone, without matching
            // the service.
            if (filter.getCountry() != null) {
                builder.append(" AND ").append(alias).append(".").append(Columns.CID).append(" in (SELECT ");
                builder.append("newspaper_cid").append(" FROM ").append("newspapers_to_countries");
                builder.append(" WHERE ").append("country_iso_code").append("=?)");
                whereArgs.add(filter.getCountry().getISOCode().toLowerCase());
            }
            if (filter.getRegion() != null) {
                builder.append(" AND ").append(alias).append(".").append(Columns.CID).append(" in (SELECT ");
                builder.append("newspaper_cid").append(" FROM ").append("newspapers_to_categories");
                builder.append(" WHERE ").append("category_name").append("=?)");
                whereArgs.add(filter.getRegion().getName());
            }
            // Without a section, the subquery keeps cids linked to the category. With a section it
            // becomes category OR section, grouped by cid with a count of 2, which keeps cids
            // linked to both. A cid in "Sports" and "Football" is kept; one only in "Sports" is
            // dropped.
            if (filter.getCategory() != null) {
                builder.append(" AND ").append(alias).append(".").append(Columns.CID).append(" in (SELECT ");
                builder.append("newspaper_cid").append(" FROM ").append("newspapers_to_categories");
                builder.append(" WHERE ").append("category_name").append("=? ");
                whereArgs.add(filter.getCategory().getName());
                // The section placeholder comes after the category one, matching the order in
                // which the arguments are added.
                if (filter.getSection() != null) {
                    builder.append(" OR ").append("category_name").append("=? ").append(" GROUP BY ")
                        .append("newspaper_cid").append(" HAVING COUNT(")
                        .append("newspaper_cid").append(") = 2");
                    whereArgs.add(filter.getSection().getName());
                }
                builder.append(")");
            }
            // The mode adds one more restriction. Recently limits rows to cids with a recent order
            // in the selected services; the inner service_id refers to my_library_recent_orders.
            // The other modes test stored 1/0 flags.
            switch (filter.getMode()) {
                case Recently:
                    builder.append(" AND ").append(alias).append(".").append(Columns.CID).append(" in (SELECT ");
                    builder.append("CID").append(" FROM ").append("my_library_recent_orders");
                    builder.append(" WHERE ").append(getServicesSelection(filter.getServicesIds(), Columns.SERVICE_ID)).append(" )");
                    break;
                case Favorites:
                    builder.append(" AND ").append(alias).append(".").append(Columns.TITLE_IS_FAVORITE).append("=1");
                    break;
                case Free:
                    builder.append(" AND ").append(alias).append(".").append(Columns.TITLE_IS_FREE).append("=1");
                    break;
                case Featured:
                    builder.append(" AND ").append(alias).append(".").append(Columns.TITLE_IS_FEATURED).append("=1");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Appends every value as an argument and writes one placeholder per value, counted from the
     * growth of the argument list. [a, b, c] gives " IN (?,?,?) " and appends a, b, c. Any
     * Iterable works, including a HashSet.
     */
    private static void appendInClause(StringBuilder builder, Iterable<String> values, List<String> whereArgs) {
        int start = whereArgs.size();
        for (String value : values) {
            whereArgs.add(value);
        }
        // An empty input produces "IN ()", which SQLite accepts and treats as matching nothing.
        builder.append(" IN (")
            .append(TextUtils.join(",", Collections.nCopies(whereArgs.size() - start, "?"))).append(") ");
    }

    public static String getServicesSelection(Long[] serviceIds) {
        return getServicesSelection(serviceIds, Columns.SERVICE_ID);
    }

    /**
     * ORs one equality per non-null id and wraps the result in parentheses, so it combines safely
     * with AND. [1, null, 3] gives " ( service_id=1  OR service_id=3  ) ". A null array, an empty
     * array or all-null ids give 1=1, which matches every service. The ids are longs, so they are
     * written straight into the SQL.
     */
    public static String getServicesSelection(Long[] serviceIds, String columnName) {
        if (serviceIds != null && serviceIds.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (Long i : serviceIds) {
                if (i == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(" OR ");
                }
                sb.append(columnName);
                sb.append("=");
                sb.append(i);
                sb.append(" ");
            }
            if (sb.length() > 0) {
                return " ( " + sb.toString() + " ) ";
            }
        }
        return "1=1 ";
    }

    /**
     * One language per ISO code among the selected services. For a non-aggregated column, SQLite
     * takes its value from some row of the group, so the name comes from one of the rows sharing
     * that code. The order is by name in SQL binary order.
     */
    public List<Language> getLanguages(Long[] serviceIds) {
        List<Language> result = new ArrayList<>();

        Cursor c = getRaw("SELECT "
                + Columns.LANGUAGE + ", "
                + Columns.LANGUAGE_ISO
                + " FROM " + TABLE_NAME
                + " WHERE " + getServicesSelection(serviceIds)
                + " GROUP BY " + Columns.LANGUAGE_ISO
                + " ORDER BY " + Columns.LANGUAGE, null);
        if (c == null) {
            return result;
        }
        try {
            int languageColumn = c.getColumnIndex(Columns.LANGUAGE);
            int languageIsoColumn = c.getColumnIndex(Columns.LANGUAGE_ISO);
            while (c.moveToNext()) {
                result.add(new Language(c.getString(languageColumn), c.getString(languageIsoColumn)));
            }
        } finally {
            c.close();
        }
        return result;
    }

    /**
     * Uses the filter's conditions but no joins, so the counts are distinct cids per ISO code
     * under the same WHERE. Unlike the other overload, the result is sorted by collator rather
     * than in SQL.
     */
    public List<Language> getLanguages(NewspaperFilter filter) {
        List<Language> result = new ArrayList<>();

        StringBuilder builder = new StringBuilder(getServicesSelection(filter.getServicesIds()));
        List<String> whereArgs = new ArrayList<>();
        // buildWhereClause refers only to this table and to subqueries, which is why it works here
        // without the joins that filterLoadCursor adds.
        buildWhereClause(filter, builder, whereArgs);
        try {
            Cursor c = getRaw(" SELECT "
                    + Columns.LANGUAGE + ", "
                    + Columns.LANGUAGE_ISO + ", "
                    + "count(distinct " + Columns.CID + ") counter"
                    + " FROM " + TABLE_NAME
                    + " WHERE " + builder
                    + " GROUP BY " + Columns.LANGUAGE_ISO,
                whereArgs.toArray(new String[whereArgs.size()]));
            if (c != null) {
                try {
                    int languageColumn = c.getColumnIndex(Columns.LANGUAGE);
                    int languageIsoColumn = c.getColumnIndex(Columns.LANGUAGE_ISO);
                    int countColumn = c.getColumnIndex("counter");
                    while (c.moveToNext()) {
                        result.add(new Language(c.getString(languageColumn), c.getString(languageIsoColumn),
                            c.getInt(countColumn)));
                    }
                } catch (Exception e) {
                    timber.log.Timber.e(e);
                } finally {
                    c.close();
                }

                // SECONDARY strength ignores case differences but keeps accent differences. For
                // example, "english" and "English" compare equal, while "e" and "é" do not.
                Collator collator = Collator.getInstance();
                collator.setStrength(Collator.SECONDARY);
                Collections.sort(result, (language1, language2) -> collator.compare(language1.getName(), language2.getName()));
            }
        } catch (Throwable e) {
            // any failure is ignored and the languages read so far are returned
        }
        return result;
    }

    public List<Newspaper> getNewspapers(Cursor c, SingleEmitter emitter) {
        return getNewspapers(c, 0, emitter);
    }

    /**
     * Each column index is looked up once. A missing column (-1) is skipped, so the same reader
     * serves full rows, the default column list and partial selects. A positive limit stops after
     * that many rows. The cursor is closed on every exit, including the early return on disposal.
     */
    public List<Newspaper> getNewspapers(Cursor cursor, int limit, SingleEmitter emitter) {
        if (cursor == null) {
            return new ArrayList<>();
        }

        // With limit 0 the initial capacity is 0 and the list grows as needed; this sets capacity
        // only and does not cap the result.
        List<Newspaper> result = new ArrayList<>(Math.min(limit, cursor.getCount()));

        // Caches per call. Each item gets its own clone of a country, but items with the same
        // language name and code share one Language instance.
        final Map<String, Country> countriesMap = new HashMap<>();
        final Map<String, Language> languageMap = new HashMap<>();

        try {
            int serviceIdColumn = cursor.getColumnIndex(COLUMN_RECENTLY_SERVICE_ID);
            if (serviceIdColumn < 0) {
                serviceIdColumn = cursor.getColumnIndex(Columns.SERVICE_ID);
            }
            int cidColumn = cursor.getColumnIndex(Columns.CID);
            int titleColumn = cursor.getColumnIndex(Columns.TITLE);
            int parentNameColumn = cursor.getColumnIndex(Columns.PARENT_NAME);
            int readingAllowedColumn = cursor.getColumnIndex(Columns.READING_ALLOWED);
            int printingAllowedColumn = cursor.getColumnIndex(Columns.PRINTING_ALLOWED);
            int exportAllowedColumn = cursor.getColumnIndex(Columns.EXPORT_ALLOWED);
            int enableSmartColumn = cursor.getColumnIndex(Columns.ENABLE_SMART);
            int backgroundColorColumn = cursor.getColumnIndex(Columns.BACKGROUND_COLOR);
            int mediaColumn = cursor.getColumnIndex(Columns.MEDIA);
            int rightToLeftColumn = cursor.getColumnIndex(Columns.IS_RIGHT_TO_LEFT);
            int rateColumn = cursor.getColumnIndex(Columns.RATE);
            int supplementNameColumn = cursor.getColumnIndex(Columns.SUPPLEMENT_NAME);
            int scheduleColumn = cursor.getColumnIndex(Columns.SCHEDULE);
            int subscribedColumn = cursor.getColumnIndex(Columns.SUBSCRIBED);
            int countryIsoCodeColumn = cursor.getColumnIndex(Columns.COUNTRY_ISO_CODE);
            int titleIsFavoriteColumn = cursor.getColumnIndex(Columns.TITLE_IS_FAVORITE);
            int titleIsFeaturedColumn = cursor.getColumnIndex(Columns.TITLE_IS_FEATURED);
            int languageColumn = cursor.getColumnIndex(Columns.LANGUAGE);
            int parentCidColumn = cursor.getColumnIndex(Columns.PARENT_CID);
            int titleIsFreeColumn = cursor.getColumnIndex(Columns.TITLE_IS_FREE);
            int isLanguageSupportedColumn = cursor.getColumnIndex(Columns.IS_LANGUAGE_SUPPORTED);
            int languageIsoColumn = cursor.getColumnIndex(Columns.LANGUAGE_ISO);
            int dateLatestColumn = cursor.getColumnIndex(Columns.DATE_LATEST);
            int dateRecentlyColumn = cursor.getColumnIndex(COLUMN_RECENTLY_DATE);
            int dateActivatedColumn = cursor.getColumnIndex(Columns.DATE_ACTIVATED);
            int previewWidthColumn = cursor.getColumnIndex(Columns.PREVIEW_WIDTH);
            int previewHeightColumn = cursor.getColumnIndex(Columns.PREVIEW_HEIGHT);
            int layoutVersionColumn = cursor.getColumnIndex(Columns.LAYOUT_VERSION);
            int expungeVersionColumn = cursor.getColumnIndex(Columns.EXPUNGE_VERSION);
            int radioDisabledColumn = cursor.getColumnIndex(Columns.RADIO_DISABLED);
            int issueVersionColumn = cursor.getColumnIndex(Columns.ISSUE_VERSION);
            int typeColumn = cursor.getColumnIndex(Columns.TYPE);
            int orderColumn = cursor.getColumnIndex(Columns.ORDER);
            int contextOrderColumn = cursor.getColumnIndex(CONTEXT_ORDER);
            int featuredOrderColumn = cursor.getColumnIndex(Columns.FEATURED_ORDER);
            int regionalParentCidColumn = cursor.getColumnIndex(Columns.REGIONAL_PARENT_CID);
            int regionalParentNameColumn = cursor.getColumnIndex(Columns.REGIONAL_PARENT_NAME);
            int slugColumn = cursor.getColumnIndex(Columns.SLUG);

            while (cursor.moveToNext()) {

                if (isUnsubscribed(emitter)) {
                    return new ArrayList<>();
                }

                Newspaper item = new Newspaper();
                if (serviceIdColumn >= 0) {
                    item.setServiceId(cursor.getLong(serviceIdColumn));
                }
                if (cidColumn >= 0) {
                    item.setCid(cursor.getString(cidColumn));
                }
                if (titleColumn >= 0) {
                    item.setTitle(cursor.getString(titleColumn));
                }
                if (parentNameColumn >= 0) {
                    item.setParentName(cursor.getString(parentNameColumn));
                }
                if (readingAllowedColumn >= 0) {
                    item.setReadingAllowed(cursor.getInt(readingAllowedColumn) != 0);
                }
                if (printingAllowedColumn >= 0) {
                    item.setPrintingAllowed(cursor.getInt(printingAllowedColumn) != 0);
                }
                if (exportAllowedColumn >= 0) {
                    item.setExportAllowed(cursor.getInt(exportAllowedColumn) != 0);
                }
                if (enableSmartColumn >= 0) {
                    item.setEnableSmart(cursor.getInt(enableSmartColumn) != 0);
                }
                if (backgroundColorColumn >= 0) {
                    item.setBackgroundColor(cursor.getInt(backgroundColorColumn));
                }
                if (mediaColumn >= 0) {
                    item.setMedia(cursor.getString(mediaColumn));
                }
                if (rightToLeftColumn >= 0) {
                    item.setIsRightToLeft(cursor.getInt(rightToLeftColumn) != 0);
                }
                if (rateColumn >= 0) {
                    item.setRate(cursor.getInt(rateColumn));
                }
                if (supplementNameColumn >= 0) {
                    item.setSupplementName(cursor.getString(supplementNameColumn));
                }
                if (scheduleColumn >= 0) {
                    item.setSchedule(cursor.getString(scheduleColumn));
                }
                if (subscribedColumn >= 0) {
                    item.setSubscribed(cursor.getInt(subscribedColumn) != 0);
                }
                if (countryIsoCodeColumn >= 0) {
                    // A null or empty code leaves both the country and its code unset on the item.
                    String countryCode = cursor.getString(countryIsoCodeColumn);
                    if (!TextUtils.isEmpty(countryCode)) {
                        Country country = countriesMap.get(countryCode);
                        if (country == null) {
                            country = new Country(cursor.getString(countryIsoCodeColumn), "", 0);
                            countriesMap.put(countryCode, country);
                        }
                        // The clone keeps a change to one item's country from reaching other items
                        // with the same code.
                        item.setCountry((Country) country.clone());
                        item.setCountryISOCode(cursor.getString(countryIsoCodeColumn));
                    }
                }
                if (titleIsFavoriteColumn >= 0) {
                    item.setIsFavorite(cursor.getInt(titleIsFavoriteColumn) != 0);
                }
                if (titleIsFeaturedColumn >= 0) {
                    item.setIsFeatured(cursor.getInt(titleIsFeaturedColumn) != 0);
                }
                if (languageColumn >= 0 && languageIsoColumn >= 0) {
                    String key = cursor.getString(languageColumn) + "_" + cursor.getString(languageIsoColumn);
                    Language language = languageMap.get(key);
                    if (language == null) {
                        language = new Language(cursor.getString(languageColumn), cursor.getString(languageIsoColumn));
                        languageMap.put(key, language);
                    }

                    item.setLanguage(language);
                }
                if (parentCidColumn >= 0) {
                    item.setParentCid(cursor.getString(parentCidColumn));
                }
                if (titleIsFreeColumn >= 0) {
                    item.setIsFree(cursor.getInt(titleIsFreeColumn) != 0);
                }
                if (isLanguageSupportedColumn >= 0) {
                    item.setIsLanguageSupported(cursor.getInt(isLanguageSupportedColumn) != 0);
                }
                if (languageIsoColumn >= 0) {
                    item.setLanguageIso(cursor.getString(languageIsoColumn));
                }
                // A non-zero recent-order date takes priority over date_latest, which is why
                // Recently items show the date of the recent order.
                if (dateRecentlyColumn >= 0 && cursor.getLong(dateRecentlyColumn) != 0) {
                    item.latestIssueDate = new Date(cursor.getLong(dateRecentlyColumn));
                } else if (dateLatestColumn >= 0 && cursor.getLong(dateLatestColumn) != 0) {
                    item.latestIssueDate = new Date(cursor.getLong(dateLatestColumn));
                }
                if (dateActivatedColumn >= 0 && cursor.getLong(dateActivatedColumn) != 0) {
                    item.latestIssueActivationDate = new Date(cursor.getLong(dateActivatedColumn));
                }
                if (previewWidthColumn >= 0) {
                    item.setPreviewWidth(cursor.getInt(previewWidthColumn));
                }
                if (previewHeightColumn >= 0) {
                    item.setPreviewHeight(cursor.getInt(previewHeightColumn));
                }
                if (regionalParentCidColumn >= 0) {
                    item.setRegionalParentCid(cursor.getString(regionalParentCidColumn));
                }
                if (regionalParentNameColumn >= 0) {
                    item.setRegionalParentName(cursor.getString(regionalParentNameColumn));
                }
                // The stored ordinal indexes the enum directly. A value outside its range throws,
                // and this loop does not catch it.
                if (typeColumn >= 0) {
                    int typeItem = cursor.getInt(typeColumn);
                    item.setType(Newspaper.NewspaperType.values()[typeItem]);
                }
                // The test is > 0 rather than >= 0, which is enough because the context order
                // column is appended after the selected columns.
                if (contextOrderColumn > 0) {
                    item.setOrder(cursor.getLong(contextOrderColumn));
                } else if (orderColumn >= 0) {
                    item.setOrder(cursor.getLong(orderColumn));
                }

                if (expungeVersionColumn >= 0) {
                    item.mExpungeVersion = cursor.getString(expungeVersionColumn);
                }
                if (layoutVersionColumn >= 0) {
                    // A failing read is logged and the field keeps its default, but the row is
                    // still added.
                    try {
                        item.mLayoutVersion = cursor.getInt(layoutVersionColumn);
                    } catch (Exception e) {
                        timber.log.Timber.e(e);
                    }
                }
                if (radioDisabledColumn >= 0) {
                    try {
                        item.mRadioDisabled = cursor.getInt(radioDisabledColumn);
                    } catch (Exception e) {
                        timber.log.Timber.e(e);
                    }
                }
                if (issueVersionColumn >= 0) {
                    try {
                        item.mIssueVersion = cursor.getInt(issueVersionColumn);
                    } catch (Exception e) {
                        timber.log.Timber.e(e);
                    }
                }
                if (featuredOrderColumn >= 0) {
                    item.setFeaturedOrder(cursor.getInt(featuredOrderColumn));
                }
                if (slugColumn >= 0) {
                    item.setSlug(cursor.getString(slugColumn));
                }

                result.add(item);

                // Checked after adding, so a limit of 3 returns exactly 3 items when the cursor
                // has more rows.
                if (limit > 0 && result.size() >= limit) {
                    break;
                }
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Mutates the list it receives and returns that same list. Filling countries runs one
     * getCountries query per item, on a clone of the filter narrowed to the item's cid. Grouping
     * runs only when the filter asks for group data and is not itself a group filter.
     */
    private List<Newspaper> addAdditionalData(List<Newspaper> newspapers, NewspaperFilter filter, SingleEmitter emitter) {
        if (filter.getFillCountries()) {
            for (Newspaper newspaper : newspapers) {
                NewspaperFilter countryFilter = filter.clone();
                countryFilter.setCid(newspaper.getCid());
                newspaper.countries = getCountries(countryFilter);
            }
        }

        // Loads every group of the selected services. Each group is collapsed separately against
        // the current list, so an item already moved into an earlier group is no longer in the
        // list for later groups.
        if (filter.getGroupData() && TextUtils.isEmpty(filter.getGroup())) {
            if (isUnsubscribed(emitter)) {
                return new ArrayList<>();
            }
            List<NewspaperGroup> groups = mNewspaperGroupDbAdapter.load(getRaw("SELECT * FROM newspaper_group WHERE " + getServicesSelection(filter.getServicesIds(), "newspaper_group.service_id"), null));
            for (NewspaperGroup newspaperGroup : groups) {
                if (isUnsubscribed(emitter)) {
                    return new ArrayList<>();
                }
                Set<String> groupCids = new HashSet<>(newspaperGroup.cids);
                List<Newspaper> groupItems = new ArrayList<>();
                for (Newspaper newspaper : newspapers) {
                    if (isUnsubscribed(emitter)) {
                        return new ArrayList<>();
                    }
                    if (groupCids.contains(newspaper.getCid())) {
                        groupItems.add(newspaper);
                    }
                }
                if (isUnsubscribed(emitter)) {
                    return new ArrayList<>();
                }

                // Needs at least two items and at least minItems. With minItems 3 and two matching
                // items, no group is made.
                boolean groupShouldBeCreated = groupItems.size() > 1 && groupItems.size() >= newspaperGroup.minItems;
                if (groupShouldBeCreated && !groupItems.isEmpty()) {
                    // After sorting, the head is the compliant item with the highest rate. Its
                    // title is replaced by the group name, and the others move into its group
                    // items and leave the list. For example, a (rate 3) and b (rate 5) make b the
                    // head, and a is removed.
                    Collections.sort(groupItems, new ComparatorRate());
                    groupItems.get(0).setTitle(newspaperGroup.name);
                    groupItems.get(0).setGroup(true);
                    for (int i = 1; i < groupItems.size(); i++) {
                        groupItems.get(0).getGroupItems().add(groupItems.get(i));
                        newspapers.remove(groupItems.get(i));
                    }
                }

            }
        }
        return newspapers;
    }

    /**
     * Gives each service a band and adds band × 100 to each item's featured order. Primary
     * services use (number of services + 1); secondary services use 1, 2, 3 in list order. For
     * services [S1, P, S3] with P primary, the bands are 100, 400 and 200. The lowest resulting
     * order per cid wins, and items of services not in the list are dropped.
     */
    private void addFeaturedAdditionalItems(List<Newspaper> result, NewspaperFilter filter, SingleEmitter emitter) {
        if (NewspaperFilter.Mode.Featured.equals(filter.getMode())
            && filter.getServices() != null && !filter.getServices().isEmpty()) {

            HashMap<String, Newspaper> mFilteredNewspapers = new HashMap<>(result.size() + 5);

            // Puts primary services after every secondary band. The bands stay separate only while
            // stored featured orders are below 100.
            int primaryOrderNum = filter.getServices().size() + 1;
            int secondaryOrderNum = 1;
            for (Service service : filter.getServices()) {
                if (service.isPrimary()) {
                    for (Newspaper item : result) {
                        if (isUnsubscribed(emitter)) {
                            return;
                        }
                        // The new featured order is written onto the item itself, so the banded
                        // value stays on the object after this call.
                        if (item.getServiceId() == service.getId()) {
                            item.setFeaturedOrder(primaryOrderNum * 100 + item.getFeaturedOrder());
                            item.setTitle(item.getTitle());

                            Newspaper oldItem = mFilteredNewspapers.get(item.getCid());
                            // A cid present in several services keeps the item with the smallest
                            // banded order.
                            if (oldItem == null || oldItem.getFeaturedOrder() > item.getFeaturedOrder()) {
                                mFilteredNewspapers.put(item.getCid(), item);
                            }
                        }
                    }

                } else {
                    for (Newspaper item : result) {
                        if (isUnsubscribed(emitter)) {
                            return;
                        }

                        if (item.getServiceId() == service.getId()) {

                            if (isUnsubscribed(emitter)) {
                                return;
                            }

                            item.setFeaturedOrder(secondaryOrderNum * 100 + item.getFeaturedOrder());
                            item.setTitle(item.getTitle());

                            Newspaper oldItem = mFilteredNewspapers.get(item.getCid());
                            if (oldItem == null || oldItem.getFeaturedOrder() > item.getFeaturedOrder()) {
                                mFilteredNewspapers.put(item.getCid(), item);
                            }
                        }
                    }
                    secondaryOrderNum++;
                }
            }

            // The list now holds one item per cid, in HashMap order. Callers that need the
            // featured order must sort by it.
            result.clear();
            result.addAll(mFilteredNewspapers.values());
        }
    }

    /**
     * Counts distinct cids among rows that are their own parent, so supplements are not counted.
     */
    public int getNewspapersCount(List<Service> services) {
        NewspaperFilter filter = NewspaperFilterKt.createEmptyFilter();
        filter.setServices(services);
        filter.setSkipSupplementsSelection(true);
        return getNewspapersCount(filter);
    }

    /**
     * Counts distinct cids with the filter's conditions but without joins. A null filter counts
     * every cid in the table.
     */
    public int getNewspapersCount(NewspaperFilter filter) {
        StringBuilder selection = new StringBuilder();
        List<String> whereArgs = new ArrayList<>();

        if (filter != null) {
            selection.append(getServicesSelection(filter.getServicesIds()));
            buildWhereClause(filter, selection, whereArgs);
        } else {
            selection.append("1=1");
        }
        // COUNT(DISTINCT cid) counts a title once even when several services have it.
        Cursor cursor = getRaw("SELECT COUNT(DISTINCT " + Columns.CID + ") FROM " + TABLE_NAME + " WHERE " + selection.toString(), whereArgs.toArray(new String[whereArgs.size()]));
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Counts the filter's distinct cids per country through the link table, so a title linked to
     * two countries is counted under both. Errors are logged and give the countries read so far.
     * The result is sorted by name with the fixed entry first.
     */
    public List<Country> getCountries(NewspaperFilter filter) {
        List<Country> result = new ArrayList<>();

        StringBuilder selection = new StringBuilder(getServicesSelection(filter.getServicesIds(),
            TABLE_NAME + "." + Columns.SERVICE_ID));

        List<String> whereArgs = new ArrayList<>();
        buildWhereClause(filter, selection, whereArgs);
        try {
            // The link table is joined on cid only, so a link row matches this cid in every
            // service that has it. The DISTINCT count keeps such a title from being counted twice.
            Cursor c = getRaw(" SELECT iso_code, name, "
                    + "count(distinct " + TABLE_NAME + "." + Columns.CID + ") counter "
                    + " FROM countries"
                    + " C INNER JOIN newspapers_to_countries"
                    + " NC ON C.iso_code=NC.country_iso_code"
                    + " INNER JOIN " + TABLE_NAME
                    + " ON " + TABLE_NAME + "." + Columns.CID + "=NC.newspaper_cid"
                    + " WHERE " + selection
                    + " GROUP BY iso_code",
                whereArgs.toArray(new String[whereArgs.size()]));
            if (c == null) {
                return result;
            }
            try {
                int isoCodeColumn = c.getColumnIndex("iso_code");
                int nameColumn = c.getColumnIndex("name");
                int counterColumn = c.getColumnIndex("counter");
                while (c.moveToNext()) {
                    result.add(new Country(c.getString(isoCodeColumn), c.getString(nameColumn), c.getInt(counterColumn)));
                }
            } finally {
                c.close();
            }
            Collator collator = Collator.getInstance();
            collator.setStrength(Collator.SECONDARY);
            // the "_i" entry always goes first
            Collections.sort(result, (country1, country2) -> {
                if ("_i".equals(country1.getISOCode())) {
                    return -1;
                }
                if ("_i".equals(country2.getISOCode())) {
                    return 1;
                }
                return collator.compare(country1.getName(), country2.getName());
            });

        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
        return result;
    }

    /**
     * Counts by the country_iso_code stored on each newspaper row rather than by the link table.
     * Each row therefore counts under exactly one country.
     */
    public List<Country> getPublicationCountryList(NewspaperFilter filter) {
        List<Country> result = new ArrayList<>();

        StringBuilder selection = new StringBuilder(getServicesSelection(filter.getServicesIds(),
            TABLE_NAME + "." + Columns.SERVICE_ID));

        List<String> whereArgs = new ArrayList<>();
        buildWhereClause(filter, selection, whereArgs);
        try {
            // Rows stored with country code "" find no country row, so the INNER JOIN leaves them
            // out.
            Cursor c = getRaw(" SELECT iso_code, name, "
                    + "count(distinct " + TABLE_NAME + "." + Columns.CID + ") counter "
                    + " FROM countries"
                    + " C " + " INNER JOIN " + TABLE_NAME
                    + " ON " + TABLE_NAME + "." + Columns.COUNTRY_ISO_CODE + "=C.iso_code"
                    + " WHERE " + selection
                    + " GROUP BY iso_code",
                whereArgs.toArray(new String[whereArgs.size()]));
            if (c == null) {
                return result;
            }
            try {
                int isoCodeColumn = c.getColumnIndex("iso_code");
                int nameColumn = c.getColumnIndex("name");
                int counterColumn = c.getColumnIndex("counter");
                while (c.moveToNext()) {
                    result.add(new Country(c.getString(isoCodeColumn), c.getString(nameColumn), c.getInt(counterColumn)));
                }
            } finally {
                c.close();
            }
            Collator collator = Collator.getInstance();
            collator.setStrength(Collator.SECONDARY);
            // the "_i" entry always goes first
            Collections.sort(result, (country1, country2) -> {
                if ("_i".equals(country1.getISOCode())) {
                    return -1;
                }
                if ("_i".equals(country2.getISOCode())) {
                    return 1;
                }
                return collator.compare(country1.getName(), country2.getName());
            });

        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
        return result;
    }

    /**
     * Returns one Service for each row holding this cid that the manager can resolve. The
     * LinkedList keeps the cursor's row order. A null cid becomes the text "null" and matches no
     * normal cid.
     */
    public List<Service> getServices(String cid) {
        List<Service> result = new LinkedList<>();
        Cursor c = getEntities(ServiceLocator.getInstance().getDatabaseHelper().getDatabase(), TABLE_NAME, null,
            Columns.CID + "=?", new String[]{String.valueOf(cid)}, null);
        if (c == null) {
            return result;
        }
        try {
            int serviceIdColumn = c.getColumnIndex(Columns.SERVICE_ID);
            while (c.moveToNext()) {
                // Ids the manager does not know yield null and are skipped.
                Service service = mServiceManager.getById(c.getLong(serviceIdColumn));
                if (service != null) {
                    result.add(service);
                }
            }
        } finally {
            c.close();
        }
        return result;
    }

    public List<Category> getCategories(NewspaperFilter filter) {
        return getCategories(filter, false);
    }

    public List<Category> getCategories(NewspaperFilter filter, boolean needRegion) {
        return getCategories(filter, needRegion, false);
    }

    /**
     * The parent_name test chooses the level returned. With needRegionOrCountry and a region or
     * country, it returns children of that region name or that country's ISO code. With
     * getAllCategories, every subcategory. With a category, its children. Otherwise, top-level
     * categories. The filter's own category condition also applies, so the children are counted
     * only over titles in that category.
     */
    public List<Category> getCategories(NewspaperFilter filter, boolean needRegionOrCountry, boolean getAllCategories) {
        List<Category> result = new ArrayList<>();

        StringBuilder selection = new StringBuilder(getServicesSelection(filter.getServicesIds(),
            TABLE_NAME + "." + Columns.SERVICE_ID));

        List<String> whereArgs = new ArrayList<>();
        buildWhereClause(filter, selection, whereArgs);

        // The region wins over the country when both are set.
        if (needRegionOrCountry && (filter.getRegion() != null || filter.getCountry() != null)) {
            selection.append(" AND ").append("C").append(".").append("parent_name").append("=?");
            whereArgs.add(filter.getRegion() != null ? filter.getRegion().getName() : filter.getCountry().getISOCode());
        } else if (getAllCategories) {
            selection.append(" AND ").append("C").append(".").append("parent_name").append(" IS NOT NULL");
        } else if (filter.getCategory() != null) {
            selection.append(" AND ").append("C").append(".").append("parent_name").append("=?");
            whereArgs.add(filter.getCategory().getName());
        } else {
            selection.append(" AND ").append("C").append(".").append("parent_name").append(" is null");
        }

        // The counts are distinct cids per category name. The link table is joined by cid only, as
        // in getCountries.
        Cursor c = getRaw(" SELECT id, name, display_name, C.slug, C.category_order, "
                + "count(distinct " + TABLE_NAME + "." + Columns.CID + ") counter "
                + " FROM categories"
                + " C INNER JOIN newspapers_to_categories"
                + " NC ON C.name=NC.category_name"
                + " INNER JOIN " + TABLE_NAME
                + " ON " + TABLE_NAME + "." + Columns.CID + "=NC.newspaper_cid"
                + " WHERE " + selection
                + " GROUP BY name",
            whereArgs.toArray(new String[whereArgs.size()]));
        if (c == null) {
            return result;
        }
        try {
            int nameColumn = c.getColumnIndex("name");
            int displayNameColumn = c.getColumnIndex("display_name");
            int counterColumn = c.getColumnIndex("counter");
            int idColumn = c.getColumnIndex("id");
            int slugColumn = c.getColumnIndex("slug");
            int orderColumn = c.getColumnIndex("category_order");

            while (c.moveToNext()) {
                result.add(new Category(
                        c.getString(idColumn),
                        c.getString(nameColumn),
                        c.getString(displayNameColumn),
                        c.getString(slugColumn),
                        c.getInt(orderColumn),
                        c.getInt(counterColumn)
                ));
            }
        } catch (Exception e) {
            timber.log.Timber.e(e);
        } finally {
            c.close();
        }
        // Sorted by display name, not name. The sort runs even after a reading error, over the
        // rows read before it.
        Collator collator = Collator.getInstance();
        collator.setStrength(Collator.SECONDARY);
        Collections.sort(result, (category1, category2) -> collator.compare(category1.getDisplayName(), category2.getDisplayName()));
        return result;
    }

    /**
     * Counts distinct cids for each stored type ordinal under the filter, then sorts the types by
     * their localized names.
     */
    public List<NewspaperTypeItem> getTypes(NewspaperFilter filter) {
        List<NewspaperTypeItem> result = new ArrayList<>();

        StringBuilder selection = new StringBuilder(getServicesSelection(filter.getServicesIds(), TABLE_NAME + "." + Columns.SERVICE_ID));
        List<String> whereArgs = new ArrayList<>();
        buildWhereClause(filter, selection, whereArgs);

        Cursor c = getRaw("SELECT "
            + TABLE_NAME + "." + Columns.TYPE + ", "
            + "count(DISTINCT " + TABLE_NAME + "." + Columns.CID + ") FROM "
            + TABLE_NAME + " WHERE " + selection
            + " GROUP BY " + TABLE_NAME + "." + Columns.TYPE, whereArgs.toArray(new String[whereArgs.size()])
        );
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    try {
                        NewspaperTypeItem item = new NewspaperTypeItem();
                        // A stored ordinal outside the enum's range is logged and that type is
                        // skipped; the remaining rows are still read.
                        item.type = Newspaper.NewspaperType.values()[c.getInt(0)];
                        item.count = c.getInt(1);
                        result.add(item);
                    } catch (Exception e) {
                        timber.log.Timber.e(e);
                    }
                }
            } finally {
                c.close();
            }
        }

        Collator collator = Collator.getInstance();
        collator.setStrength(Collator.SECONDARY);
        Collections.sort(result, (item1, item2) -> collator.compare(item1.type.getLocalizedName(), item2.type.getLocalizedName()));
        return result;
    }

    /**
     * Lowercases the cid and asks for supplement counts. A non-null service limits the lookup to
     * that service. Without a service, rows of every matching service merge into one object.
     */
    public Newspaper getNewspaper(Service service, String cid) {
        NewspaperFilter filter = NewspaperFilterKt.createEmptyFilter();
        filter.setCid(cid.toLowerCase());
        filter.setAddSupplementCount(true);
        if (service != null) {
            filter.setService(service);
        }
        // The first element is the cid's merged object, headed by whichever row the query returned
        // first. The SQL has no ORDER BY, so which service that is depends on SQLite.
        List<Newspaper> result = filter(filter);
        return result.isEmpty() ? null : result.get(0);
    }
}
