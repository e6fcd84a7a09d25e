/*
 * Defines the app's SQLite schema, creates it on first open, migrates older databases forward one
 * version at a time, and offers helpers that delete rows. Callers reach the database through
 * getDatabase, which opens it via SQLiteOpenHelper.getWritableDatabase. That call runs onCreate
 * for a new file or onUpgrade for an older version. onUpgrade is a fall-through switch that starts
 * at the stored version and runs every later step in order. Databases older than version 21 are
 * dropped and rebuilt through onCreate. Most steps log failures through Timber and carry on. The
 * settings and configuration objects are consulted only during creation and a few upgrade steps.
 */
package com.evsanor.dravino.android.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.evsanor.dravino.android.core.analytics.readingmap.trx.ReadingMapDbAdapter;
import com.evsanor.dravino.android.core.catalog.bundles.trx.NewspapersToBundlesDbAdapter;
import com.evsanor.dravino.android.core.catalog.data.db.RecentItemsDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.CategoryDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.CountryDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.LatestDatesDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperGroupDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperSupplementDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.NewspapersToCategoriesDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.NewspapersToCountriesDbAdapter;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.layout.expunges.trx.ExpungeDbAdapter;
import com.evsanor.dravino.android.core.layout.pages.trx.PageDbAdapter;
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryStatsDbAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class for database creation/updating
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Schema version handed to SQLiteOpenHelper. Raising it makes the next open call onUpgrade
     * with the stored version. A new step then needs a case labelled with the previous value,
     * placed after case 96. Its tables must also be added to onCreate so fresh and upgraded
     * databases end up with the same schema.
     */
    private static final int DB_VERSION = 96;

    /**
     * Monitor held while the writable database is opened, so two threads that both see no open
     * handle do not open it at the same moment.
     */
    private final Object mLocker = new Object();

    /**
     * Used only by upgrade step 75, which clears the stored push id.
     */
    private final UserSettings userSettings;
    /**
     * Used by onCreate to initialise the device id, and by upgrade step 75 to save it.
     */
    private final GeneralInfo generalInfo;
    /**
     * Read only by upgrade step 52, which decides whether KyMCatchupDatabase runs.
     */
    private final AppConfiguration appConfig;
    /**
     * Cached handle returned by internalGetDatabase. It is replaced when it is null or has been
     * closed.
     */
    private SQLiteDatabase mDatabase;

    /**
     * Public entry point. It supplies the file name from AppConfiguration.databaseName, the
     * default cursor factory (null) and DB_VERSION. SQLiteOpenHelper does not open the file here;
     * that happens on the first getDatabase call.
     */
    public DatabaseHelper(Context context, UserSettings userSettings,
                          GeneralInfo generalInfo, AppConfiguration appConfig) {
        this(context, AppConfiguration.databaseName, null, DB_VERSION,
                userSettings, generalInfo, appConfig);
    }

    /**
     * Passes name, factory and version to SQLiteOpenHelper and keeps the three collaborators for
     * use during create and upgrade.
     */
    private DatabaseHelper(final Context context, final String name, final SQLiteDatabase.CursorFactory factory, final int version,
                           UserSettings userSettings, GeneralInfo generalInfo, AppConfiguration appConfig) {
        super(context, name, factory, version);
        this.userSettings = userSettings;
        this.generalInfo = generalInfo;
        this.appConfig = appConfig;
    }

    /**
     * Runs one statement and logs a SQLiteException as a warning instead of throwing. An upgrade
     * step built from these calls therefore keeps going when one statement fails, for example an
     * ALTER TABLE for a column that already exists. Each later statement is still attempted.
     */
    private void dbexecSQL(SQLiteDatabase database, String query) {
        try {
            database.execSQL(query);
        }
        catch (SQLiteException e) {
            Timber.tag("DataStorageHelper").w(e);
        }
    }

    /**
     * Re-issues the column additions from upgrade steps 47 to 51 for builds where appConfig
     * reports isKyoskoymas. Every statement goes through dbexecSQL. An ALTER for a column the
     * table already has fails, is logged, and the method moves on to the next statement. This lets
     * it run on a database where some of these columns exist and others do not.
     */
    private void KyMCatchupDatabase(SQLiteDatabase database) {
        dbexecSQL(database, "ALTER TABLE my_library_items ADD COLUMN parent_cid TEXT");
        dbexecSQL(database, "ALTER TABLE my_library_items ADD COLUMN supplement_name TEXT");

        dbexecSQL(database, "ALTER TABLE newspapers ADD COLUMN preview_width INTEGER");
        dbexecSQL(database, "ALTER TABLE newspapers ADD COLUMN preview_height INTEGER");

        dbexecSQL(database, "ALTER TABLE my_library_items ADD COLUMN background_color TEXT");
        dbexecSQL(database, "ALTER TABLE my_library_items ADD COLUMN width INTEGER");
        dbexecSQL(database, "ALTER TABLE my_library_items ADD COLUMN height INTEGER");

        dbexecSQL(database, "ALTER TABLE my_library_items ADD COLUMN background_color TEXT");
        dbexecSQL(database, "ALTER TABLE my_library_items ADD COLUMN parent_cid TEXT");
        dbexecSQL(database, "ALTER TABLE my_library_items ADD COLUMN supplement_name TEXT");
    }

    /**
     * Empties the listed tables but keeps their schema, indexes and the stored version. If no
     * database can be opened, nothing happens. Tables not named here, such as books,
     * my_library_stats, my_library_recent_orders and newspapers_latest_date, keep their rows.
     */
    private void internalClearDatabase() {
        SQLiteDatabase db = internalGetDatabase();
        if (db != null) {
        // All deletes share one try. The first one that throws, for example on a table missing
        // from this file, is logged, and the tables after it are left untouched.
        try {
            db.delete("services", null, null);
            db.delete("my_library_items", null, null);
            db.delete("pages", null, null);
            db.delete("expunges", null, null);
            db.delete("subscriptions", null, null);
            db.delete("newspapers_to_countries", null, null);
            db.delete("newspapers", null, null);
            db.delete("newspapers_to_categories", null, null);
            db.delete("newspapers_to_bundles", null, null);
            db.delete("countries", null, null);
            db.delete("categories", null, null);
            db.delete("bundles", null, null);
            db.delete("newspaper_radio", null, null);
            db.delete("reading_map_sta", null, null);
            db.delete("newspaper_group", null, null);
            db.delete("newspaper_supplement", null, null);
            db.delete("offline_actions", null, null);
            db.delete("newspaper_edition", null, null);
        } catch (Exception e) {
            Timber.e(e);
        }
        }
    }

    /**
     * Public wrapper that removes catalog rows whose service no longer exists in services.
     */
    public void cleanupDatabase() {
        internalCleanupDatabase();
    }

    /**
     * Public accessor for the shared writable handle. It returns null when the database could not
     * be opened, so callers must check for null.
     */
    public SQLiteDatabase getDatabase() {
        return internalGetDatabase();
    }

    /**
     * Removes rows that point at a service id no longer present in services. If services is empty,
     * `x NOT IN (empty set)` is true, so every row of these tables is deleted. Rows whose service
     * id column is NULL survive when services has rows, because `NULL NOT IN (...)` is not true.
     * The newspapers_to_countries and newspapers_to_categories tables use newspaper_service_id
     * rather than service_id.
     */
    public void internalCleanupDatabase() {
        SQLiteDatabase db = internalGetDatabase();
        if (db != null) {
            try {
                // Example: if services holds ids 1 and 2, a categories row with service_id 3 is
                // deleted and one with service_id 2 stays. All statements share one try, so a
                // failure stops the remaining tables from being cleaned.
                db.execSQL("delete from categories where service_id not in (select id from services )");
                db.execSQL("delete from newspapers_to_countries where newspaper_service_id not in (select id from services )");
                db.execSQL("delete from newspapers_to_categories where newspaper_service_id not in (select id from services )");
                db.execSQL("delete from newspapers_to_bundles where service_id not in (select id from services )");
                db.execSQL("delete from newspaper_radio where service_id not in (select id from services )");
                db.execSQL("delete from newspapers where service_id not in (select id from services )");
                db.execSQL("delete from bundles where service_id not in (select id from services )");
                db.execSQL("delete from countries where service_id not in (select id from services )");
                db.execSQL("delete from my_library_recent_orders where service_id not in (select id from services )");
                db.execSQL("delete from newspapers_latest_date where service_id not in (select id from services )");
                db.execSQL("delete from newspaper_group where service_id not in (select id from services )");
                db.execSQL("delete from newspaper_supplement where service_id not in (select id from services )");
                db.execSQL("delete from offline_actions where service_id not in (select id from services )");
                db.execSQL("delete from newspaper_edition where service_id not in (select id from services )");
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    /**
     * Returns the cached handle, or opens a writable one when there is none or it has been closed.
     * The first open in a process may run onCreate or onUpgrade, so this call can be slow and can
     * have side effects on the settings objects.
     */
    public SQLiteDatabase internalGetDatabase() {
        // The check happens before taking the lock, so an open handle is returned without
        // synchronising.
        if (mDatabase == null || !mDatabase.isOpen()) {
            synchronized (mLocker) {
                try {
                    // getWritableDatabase creates the file, or migrates it through onCreate,
                    // onUpgrade or onDowngrade, inside SQLiteOpenHelper's own transaction before
                    // returning the handle.
                    mDatabase = getWritableDatabase();
                }
                catch (SQLiteException e) {
                    Timber.e(e);
                    // A failed open or a failed upgrade surfaces here as a SQLiteException. It is
                    // logged and turned into a null result, while mDatabase keeps its previous
                    // value.
                    return null;
                }
            }
        }
        return mDatabase;
    }

    /**
     * Builds the full current schema on a fresh install. It is also reached from onUpgrade when a
     * database older than version 21 is dropped, so the device-id check and the storage cleanup
     * run on that path too. SQLiteOpenHelper already wraps this method in a transaction, so the
     * one begun here is nested inside it.
     */
    @Override
    public void onCreate(SQLiteDatabase database) throws SQLiteException {
        // Runs before any table exists, so initDeviceId must not rely on this database.
        if (generalInfo.getDeviceIdAlgorithm() == 1) {
            generalInfo.initDeviceId();
        }

        // Groups the table and index statements. A statement that throws still reaches the finally
        // block and then propagates out of onCreate.
        database.beginTransaction();
        try {
            // services is the parent of most catalog tables: internalCleanupDatabase deletes rows
            // whose service_id does not match services.id.
            database.execSQL("CREATE TABLE services (id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT not null,display_name TEXT,client_name TEXT not null,url TEXT not null,application_url TEXT not null,user_name TEXT not null,activation_number TEXT not null,activation_type INTEGER not null,activation_id TEXT,online_view_url TEXT,logon_name TEXT,full_name TEXT,photo_url TEXT,account_number INTEGER,user_info TEXT);");
            // Makes services.name unique, so inserting a second service with the same name fails.
            database.execSQL("CREATE UNIQUE INDEX idx_by_name ON services(name);");
            // my_library_items is declared with every column that later upgrade steps add. A
            // column added in onUpgrade has to be added to this statement as well, or fresh
            // installs will lack it.
            database.execSQL("CREATE TABLE my_library_items (issue_id TEXT NOT NULL,title TEXT NOT NULL,pages_count INTEGER NOT NULL,enable_smart INTEGER NOT NULL,parent_name TEXT,country TEXT NOT NULL,language TEXT NOT NULL,state INTEGER NOT NULL,license_urls TEXT NOT NULL,current_page_number INTEGER NOT NULL,certificate TEXT,advice INTEGER,is_right_to_left INTEGER,message_id INTEGER NOT NULL,download_date TEXT,expiration_date TEXT,prevent_cleanup INTEGER,service_name TEXT NOT NULL,sound_disabled INTEGER,layout_version INTEGER,language_support INTEGER,is_opened INTEGER,is_smartflow_disabled INTEGER,is_bookmarks_restricted INTEGER,is_page_printing_disabled INTEGER,is_article_printing_disabled INTEGER,is_comments_disabled INTEGER,is_article_email_sharing_disabled INTEGER,is_diggit_disabled INTEGER,is_delicious_disabled INTEGER,is_facebook_disabled INTEGER,is_twitter_disabled INTEGER,is_livejournal_disabled INTEGER,is_wordpress_disabled INTEGER,is_evernote_disabled INTEGER,is_instapaper_disabled INTEGER,is_onenote_disabled INTEGER,is_translation_disabled INTEGER,is_translation_disabled_by_publisher INTEGER,is_copy_article_disabled INTEGER,is_vote_disabled INTEGER,enc_type INTEGER NOT NULL,is_tracked INTEGER,parent_cid TEXT,supplement_name TEXT,background_color TEXT,width INTEGER,height INTEGER,message_date INTEGER,expunge_version TEXT,sent_time INTEGER,mylibrary_type INTEGER,base_dir TEXT,schedule TEXT,disable_feature1 INTEGER,additional_raw_data TEXT,is_sample_content INTEGER,renew_error BOOLEAN);");
            database.execSQL("CREATE TABLE pages (my_library_item_id INTEGER NOT NULL,page_number INTEGER NOT NULL,page_name TEXT NOT NULL,section_name TEXT NOT NULL,width INTEGER NOT NULL,height INTEGER NOT NULL,zoom_scales TEXT NOT NULL);");
            database.execSQL("CREATE TABLE expunges (my_library_item_id INTEGER NOT NULL,page_number INTEGER NOT NULL,label TEXT NOT NULL,label_orientation INTEGER NOT NULL,font_name TEXT NOT NULL,font_size INTEGER NOT NULL,font_color INTEGER NOT NULL,border_style TEXT NOT NULL,border_thickness TEXT NOT NULL,border_color INTEGER NOT NULL,fill_color INTEGER NOT NULL,rects TEXT NOT NULL);");
            database.execSQL("CREATE TABLE subscriptions (id INTEGER PRIMARY KEY,service_name TEXT NOT NULL,cid TEXT NOT NULL,title TEXT NOT NULL,country TEXT NOT NULL,language TEXT NOT NULL);");
            // A newspaper is keyed by service_id and cid together, so the same cid may appear
            // under different services.
            database.execSQL("CREATE TABLE newspapers (service_id INTEGER NOT NULL,cid TEXT NOT NULL,title TEXT NOT NULL,parent_name TEXT,reading_allowed INTEGER NOT NULL,printing_allowed INTEGER NOT NULL,export_allowed INTEGER NOT NULL,enable_smart INTEGER NOT NULL,background_color INTEGER NOT NULL,media TEXT NOT NULL,is_right_to_left INTEGER NOT NULL,rate INTEGER NOT NULL,supplement_name TEXT,schedule TEXT NOT NULL,subscribed INTEGER NOT NULL,country_iso_code TEXT NOT NULL,title_is_free INTEGER,title_is_favorite INTEGER,language TEXT NOT NULL,parent_cid TEXT,type INTEGER,order_num INTEGER,regional_parent_cid TEXT,regional_parent_name TEXT,is_language_supported INTEGER,language_iso TEXT NOT NULL,date_latest INTEGER,date_activated INTEGER,preview_width INTEGER,preview_height INTEGER,layout_version INTEGER,radio_disabled INTEGER,expunge_version TEXT,issue_version INTEGER,title_is_featured INTEGER,featured_order_num INTEGER,alternative_name TEXT,slug TEXT,visibility INTEGER,CONSTRAINT primary_key_constraint PRIMARY KEY (service_id,cid));");
            database.execSQL("CREATE TABLE bundles (service_id INTEGER NOT NULL,product_id TEXT NOT NULL,product_name TEXT NOT NULL,product_type INTEGER NOT NULL,issue_date_from TEXT NOT NULL,issue_date_to TEXT NOT NULL,is_flexible INTEGER NOT NULL,is_renewable INTEGER NOT NULL,is_renewable_in_appstore INTEGER NOT NULL,is_subscription INTEGER NOT NULL,bundle_start_date TEXT,issues_limit INTEGER NOT NULL,prepaid_issues_expired_after TEXT NOT NULL,itunes_product_id TEXT, currency TEXT, bundle_price TEXT, order_num INTEGER, CONSTRAINT primary_key_constraint PRIMARY KEY (service_id,product_id));");
            database.execSQL("CREATE TABLE countries (service_id INTEGER NOT NULL,iso_code TEXT NOT NULL,name TEXT NOT NULL,CONSTRAINT primary_key_constraint PRIMARY KEY (service_id,iso_code));");
            database.execSQL("CREATE TABLE categories (service_id INTEGER NOT NULL,id TEXT NULL,name TEXT NOT NULL,display_name TEXT NOT NULL,slug TEXT NOT NULL,parent_name TEXT,category_order INTEGER,CONSTRAINT primary_key_constraint PRIMARY KEY (service_id,name));");
            database.execSQL("CREATE TABLE newspapers_to_countries (newspaper_service_id INTEGER NOT NULL,newspaper_cid TEXT NOT NULL,country_iso_code TEXT NOT NULL);");
            database.execSQL("CREATE TABLE newspapers_to_categories (newspaper_service_id INTEGER NOT NULL,newspaper_cid TEXT NOT NULL,category_name TEXT NOT NULL,newspaper_order INTEGER);");
            database.execSQL("CREATE TABLE newspapers_to_bundles (service_id INTEGER NOT NULL,cid TEXT NOT NULL,bundle_id TEXT NOT NULL,price INTEGER NOT NULL,apply_to_sections INTEGER NOT NULL,is_exclude INTEGER NOT NULL,issue_date TEXT,issue_weekdays TEXT NOT NULL);");
            database.execSQL("CREATE TABLE my_library_stats (issue_id TEXT NOT NULL,open_time TEXT NOT NULL,reported INTEGER NOT NULL);");
            // Column name CID is upper case here. SQLite matches column names without regard to
            // case, so queries may write cid.
            database.execSQL("CREATE TABLE my_library_recent_orders (issue_date INT NOT NULL,CID TEXT NOT NULL,service_id INT NOT NULL,width INT,height INT);");
            database.execSQL("CREATE TABLE newspapers_latest_date (service_id INT NOT NULL,CID TEXT NOT NULL,issue_date INT NOT NULL,layout_version INTEGER,expunge_version TEXT,issue_version INTEGER,width INT,height INT);");
            database.execSQL("CREATE TABLE newspaper_radio (service_id INT NOT NULL,issue_id TEXT NOT NULL,current_article TEXT NOT NULL,current_section TEXT NOT NULL,opened_articles TEXT);");
            database.execSQL("CREATE TABLE reading_map_sta (type INTEGER NOT NULL,message TEXT NOT NULL);");
            database.execSQL("CREATE TABLE newspaper_group (service_id INTEGER, name TEXT, min_items INTEGER, cids TEXT)");
            // The key includes parent_cid, so one cid can be recorded under several parents for
            // the same service. The newspaper_edition table below uses the same key shape.
            database.execSQL("CREATE TABLE newspaper_supplement (service_id INTEGER NOT NULL,cid TEXT NOT NULL,parent_cid TEXT,CONSTRAINT primary_key_constraint PRIMARY KEY (service_id,cid, parent_cid ));");
            // action_id is assigned by SQLite. AUTOINCREMENT keeps ids from being reused after
            // rows are deleted.
            database.execSQL("CREATE TABLE offline_actions (service_id INTEGER NOT NULL,action_id INTEGER PRIMARY KEY AUTOINCREMENT,action_type INTEGER NOT NULL,action_on_item TEXT,action_data TEXT NOT NULL);");
            database.execSQL("CREATE TABLE newspaper_edition (service_id INTEGER NOT NULL,cid TEXT NOT NULL,parent_cid TEXT,order_num INTEGER, CONSTRAINT primary_key_constraint PRIMARY KEY (service_id,cid, parent_cid ));");
            database.execSQL("CREATE TABLE custom_analytics_offline (key TEXT NOT NULL, payload TEXT NOT NULL);");
            database.execSQL("CREATE TABLE articles (article_id TEXT NOT NULL, collection_id TEXT NOT NULL,article_json TEXT);");
            database.execSQL("CREATE TABLE issue_articles (article_id TEXT NOT NULL, cid TEXT NOT NULL,article_json TEXT);");
            // cid is unique, and upgrade step 94 relies on this when it rewrites bookmarks and
            // highlights with `cid=?`, touching at most one row per book.
            database.execSQL("CREATE TABLE books (cid TEXT NOT NULL UNIQUE, location TEXT,bookmarks TEXT,highlights TEXT);");

            // The books catalog tables are created here with the same statements that upgrade step
            // 92 runs through dbexecSQL.
            database.execSQL("CREATE TABLE books_catalog (id INTEGER PRIMARY KEY, filter_path TEXT NOT NULL, continuation_token_param TEXT, limit_param INTEGER NOT NULL, next_token_param TEXT, meta_data TEXT);");
            database.execSQL("CREATE TABLE books_catalog_cross_references (id INTEGER PRIMARY KEY, catalog_id INTEGER NOT NULL, book_entity_id INTEGER NOT NULL);");
            database.execSQL("CREATE TABLE book_entity (id INTEGER PRIMARY KEY, book_id INTEGER NOT NULL, title TEXT, lang TEXT, subtitle TEXT, description TEXT, page_count INTEGER, publication_date INTEGER, full_content_id TEXT, sample_content_id TEXT, cover_image_id TEXT, cover_content_type TEXT, is_free INTEGER, is_sponsored INTEGER, publisher_id INTEGER);");
            database.execSQL("CREATE TABLE book_series (id INTEGER PRIMARY KEY, book_id INTEGER NOT NULL, series_id INTEGER NOT NULL, series_title TEXT, series_subtitle TEXT, series_number TEXT);");
            database.execSQL("CREATE INDEX book_series_idx_by_book_id ON book_series(book_id);");
            database.execSQL("CREATE TABLE book_entity_category (id INTEGER PRIMARY KEY, book_id INTEGER NOT NULL, category_id INTEGER NOT NULL, category_name TEXT,category_slug TEXT);");
            database.execSQL("CREATE INDEX book_entity_category_idx_by_book_id ON book_entity_category(book_id);");
            database.execSQL("CREATE TABLE book_entity_contributor (id INTEGER PRIMARY KEY, book_id INTEGER NOT NULL, reference_id INTEGER, reference_name TEXT, reference_type TEXT);");
            database.execSQL("CREATE INDEX book_entity_contributor_idx_by_book_id ON book_entity_contributor(book_id);");
            database.execSQL("CREATE TABLE book_entity_content (id INTEGER PRIMARY KEY, content_id TEXT NOT NULL, content_type TEXT, content_size INTEGER);");
            database.execSQL("CREATE INDEX book_entity_contributor_idx_by_id ON book_entity_contributor(id);");
            database.execSQL("CREATE TABLE book_entity_reference (id INTEGER PRIMARY KEY,reference_id INTEGER, reference_name TEXT);");
            database.execSQL("CREATE INDEX book_entity_reference_idx_by_id ON book_entity(id);");
            database.execSQL("CREATE TABLE book_publisher (id INTEGER PRIMARY KEY, publisher_id INTEGER, publisher_name TEXT, publisher_description TEXT);");
            database.execSQL("CREATE INDEX book_publisher_idx_by_id ON book_entity(id)");
        }
        finally {
            database.setTransactionSuccessful();
            database.endTransaction();
        }
        // create indexes
        recreateAllIndexes(database);
        // Runs after the tables and the transaction are finished, so a failure in the storage
        // cleanup cannot roll back the schema.
        DataStorageHelper.cleanupOldStorageDir(10000L);
    }

    /**
     * Gathers CREATE INDEX statements from the adapter classes' CREATE_INDEXES arrays, plus the
     * unique articles index, and runs them one at a time. It is called by onCreate and by upgrade
     * step 57. On step 57 some indexes may already exist; those statements fail, are logged, and
     * the rest still run.
     */
    private void recreateAllIndexes( SQLiteDatabase database ){

        ArrayList<String> liJustCreated = new ArrayList<>();
        Collections.addAll( liJustCreated, NewspaperDbAdapter.CREATE_INDEXES );
        Collections.addAll( liJustCreated, ReadingMapDbAdapter.CREATE_INDEXES );
        Collections.addAll( liJustCreated, NewspapersToBundlesDbAdapter.CREATE_INDEXES );
        Collections.addAll( liJustCreated, NewspapersToCategoriesDbAdapter.CREATE_INDEXES );
        Collections.addAll( liJustCreated, NewspapersToCountriesDbAdapter.CREATE_INDEXES );
        Collections.addAll(liJustCreated, PageDbAdapter.CREATE_INDEXES );
        Collections.addAll( liJustCreated, ExpungeDbAdapter.CREATE_INDEXES );
        Collections.addAll( liJustCreated, MyLibraryStatsDbAdapter.CREATE_INDEXES );
        Collections.addAll( liJustCreated, CategoryDbAdapter.CREATE_INDEXES );
        Collections.addAll( liJustCreated, CountryDbAdapter.CREATE_INDEXES );
        Collections.addAll( liJustCreated, RecentItemsDbAdapter.CREATE_INDEXES );
        Collections.addAll( liJustCreated, LatestDatesDbAdapter.CREATE_INDEXES );
        Collections.addAll( liJustCreated, NewspaperGroupDbAdapter.CREATE_INDEXES );
        Collections.addAll( liJustCreated, NewspaperSupplementDbAdapter.CREATE_INDEXES );
        // The unique index on (article_id, collection_id) stops the articles table from holding
        // two rows for the same article in the same collection. Upgrade step 91 creates the same
        // index by name, so on that path this statement fails and is logged.
        Collections.addAll( liJustCreated,
                new String[]{"CREATE UNIQUE INDEX articles_idx_by_article_id_and_collection_id ON articles(article_id, collection_id);"});

        // Nested inside SQLiteOpenHelper's transaction, like the one in onCreate. Failures are
        // caught per statement, so this block normally finishes.
        database.beginTransaction();
        try {
            for ( String strIndex : liJustCreated ) {
                // Catching per statement keeps one bad or duplicate index from blocking the
                // indexes listed after it.
                try{
                    database.execSQL(strIndex);
                }catch (SQLiteException e ){
                    Timber.e(e);
                }
            }
        }
        finally {
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    /**
     * Overrides the default behaviour, which throws when the stored version is higher than
     * DB_VERSION. This version only logs and changes no schema, so the open continues with
     * whatever tables the newer version left.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Timber.tag("DataStorageHelper").e("onDowngrade invoked.  OldVersion=" + oldVersion
                + " newVersion=" + newVersion);
    }

    /**
     * Migrates from oldVersion to DB_VERSION. The case labels name the version being upgraded
     * from. Entering at version N runs case N and falls through every later case, because no case
     * has a break. Example: a database at 93 runs the renew_error column, then the books JSON
     * conversion, then the book_entity columns, then the issue_articles table. SQLiteOpenHelper
     * runs this inside a transaction and records the new version only if the method returns
     * normally.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) throws SQLiteException {

        Timber.tag(DataStorageHelper.class.getName()).i("Updating database from version " + oldVersion
                + " to " + newVersion);

        // oldVersion is raised as steps run and is read only by the check after the switch, which
        // decides whether to drop and rebuild everything.
        switch (oldVersion) {
            // Steps 21 through 30 call execSQL without a catch. If one of them throws, onUpgrade
            // aborts, the whole upgrade is rolled back, and internalGetDatabase returns null.
            case 21:
                database.execSQL("CREATE TABLE my_library_stats (issue_id TEXT NOT NULL,open_time TEXT NOT NULL,reported INTEGER NOT NULL);");
                oldVersion++;

            // No try here. For example, if advice already exists in my_library_items, the
            // exception ends the upgrade.
            case 22:
                database.execSQL("ALTER TABLE my_library_items ADD COLUMN advice INTEGER");
                oldVersion++;

            case 23:
                database.execSQL("ALTER TABLE newspapers ADD COLUMN supplement_name TEXT");
                database.execSQL("ALTER TABLE newspapers ADD COLUMN title_is_free INTEGER");
                oldVersion++;

            case 24:
                database.execSQL("ALTER TABLE newspapers ADD COLUMN title_is_favorite INTEGER");
                oldVersion++;

            case 25:
                database.execSQL("ALTER TABLE newspapers ADD COLUMN parent_cid TEXT");
                oldVersion++;

            case 26:
                database.execSQL("CREATE TABLE my_library_recent_orders (issue_date INT NOT NULL,CID TEXT NOT NULL,service_id INT NOT NULL,width INT,height INT);");
                oldVersion++;

            // Versions 27 and 28 need no schema change. These cases only move the counter and fall
            // through.
            case 27:
                oldVersion++;
            case 28:
                oldVersion++;

            case 29:
                database.execSQL("ALTER TABLE services ADD COLUMN activation_id TEXT;");
                oldVersion++;
            case 30:
                database.execSQL("ALTER TABLE my_library_items ADD COLUMN is_right_to_left INTEGER");
                oldVersion++;

            // Both ALTERs share one try. If type already exists, the first statement throws and
            // order_num is not added by this step.
            case 31:
                try {
                    database.execSQL("ALTER TABLE newspapers ADD COLUMN type INTEGER");
                    database.execSQL("ALTER TABLE newspapers ADD COLUMN order_num INTEGER");
                } catch (SQLiteException ex) {
                    Timber.e(ex);
                }
                oldVersion++;

            case 32:
                try {
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN message_id INTEGER");
                } catch (SQLException ex) {
                    Timber.e(ex);
                }
                oldVersion++;

            case 33:
                try {
                    database.execSQL("CREATE TABLE newspaper_radio (service_id INT NOT NULL,issue_id TEXT NOT NULL,current_article TEXT NOT NULL,current_section TEXT NOT NULL,opened_articles TEXT);");
                } catch (SQLException ex) {
                    Timber.e(ex);
                }
                oldVersion++;

            case 34:
                database.execSQL("ALTER TABLE my_library_items ADD COLUMN download_date TEXT");
                oldVersion++;

            case 35:
                try {
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN prevent_cleanup INTEGER");
                } catch (SQLException ex) {
                    Timber.e(ex);
                }
                oldVersion++;

            case 36:
                try {
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN service_name TEXT");
                } catch (SQLException ex) {
                    Timber.e(ex);
                }
                oldVersion++;

            case 37:
                try {
                    database.execSQL("ALTER TABLE newspapers ADD COLUMN is_language_supported INTEGER");
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN language_support INTEGER");
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN layout_version INTEGER");
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN sound_disabled INTEGER");
                } catch (SQLException ex) {
                    Timber.e(ex);
                }
                oldVersion++;

            case 38:
                try {
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN is_opened INTEGER");
                } catch (SQLException ex) {
                    Timber.e(ex);
                }
                oldVersion++;

            case 39:
                try {
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN expiration_date TEXT");
                } catch (SQLException ex) {
                    Timber.e(ex);
                }
                oldVersion++;

            // Drops newspapers and recreates it with the full current column list, discarding its
            // rows. Later steps that add newspapers columns already present in this definition,
            // such as date_latest or preview_width, then fail. That is why those steps catch and
            // log their exceptions.
            case 40:
                try {
                    database.execSQL("DROP TABLE IF EXISTS newspapers");
                    database.execSQL("CREATE TABLE newspapers (service_id INTEGER NOT NULL,cid TEXT NOT NULL,title TEXT NOT NULL,parent_name TEXT,reading_allowed INTEGER NOT NULL,printing_allowed INTEGER NOT NULL,export_allowed INTEGER NOT NULL,enable_smart INTEGER NOT NULL,background_color INTEGER NOT NULL,media TEXT NOT NULL,is_right_to_left INTEGER NOT NULL,rate INTEGER NOT NULL,supplement_name TEXT,schedule TEXT NOT NULL,subscribed INTEGER NOT NULL,country_iso_code TEXT NOT NULL,title_is_free INTEGER,title_is_favorite INTEGER,language TEXT NOT NULL,parent_cid TEXT,type INTEGER,order_num INTEGER,regional_parent_cid TEXT,regional_parent_name TEXT,is_language_supported INTEGER,language_iso TEXT NOT NULL,date_latest INTEGER,date_activated INTEGER,preview_width INTEGER,preview_height INTEGER,layout_version INTEGER,radio_disabled INTEGER,expunge_version TEXT,issue_version INTEGER,title_is_featured INTEGER,featured_order_num INTEGER,alternative_name TEXT,slug TEXT,visibility INTEGER,CONSTRAINT primary_key_constraint PRIMARY KEY (service_id,cid));");
                } catch (SQLException ex) {
                    Timber.e(ex);
                }
                oldVersion++;

            case 41:
                try {
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN is_smartflow_disabled INTEGER");
                } catch (SQLiteException e) {
                    Timber.e(e);
                }
                oldVersion++;

            // All sixteen ALTERs share one try. The first that fails skips the others in this
            // block, and the exception is logged.
            case 42:
                try {
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN is_bookmarks_restricted INTEGER");

                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN is_page_printing_disabled INTEGER");
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN is_article_printing_disabled INTEGER");

                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN is_comments_disabled INTEGER");
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN is_article_email_sharing_disabled INTEGER");
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN is_diggit_disabled INTEGER");
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN is_delicious_disabled INTEGER");
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN is_facebook_disabled INTEGER");
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN is_twitter_disabled INTEGER");
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN is_livejournal_disabled INTEGER");
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN is_wordpress_disabled INTEGER");
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN is_evernote_disabled INTEGER");
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN is_instapaper_disabled INTEGER");
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN is_translation_disabled INTEGER");
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN is_copy_article_disabled INTEGER");

                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN is_vote_disabled INTEGER");
                } catch (SQLException ex) {
                    Timber.e(ex);
                }
                oldVersion++;
            case 43:
                oldVersion++;
            case 44:
                try {
                    database.execSQL("CREATE TABLE reading_map_sta (type INTEGER NOT NULL,message TEXT NOT NULL);");
                } catch (SQLException ex) {
                    Timber.e(ex);
                }
                oldVersion++;

            // Version 44 jumps straight to creating the reading map table. The try catches the
            // "table exists" error when it was already made.
            case 45:
                try {
                    // DEFAULT 2 gives every existing row enc_type 2. The onCreate definition
                    // declares enc_type NOT NULL without a default, so inserts on fresh installs
                    // must set it.
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN enc_type INTEGER DEFAULT 2");
                } catch (SQLiteException e) {
                    Timber.e(e);
                }
                oldVersion++;

            case 46:
                try {
                    database.execSQL("ALTER TABLE newspapers ADD COLUMN date_latest INTEGER");
                    database.execSQL("ALTER TABLE newspapers ADD COLUMN date_activated INTEGER");
                } catch (SQLiteException e) {
                    Timber.e(e);
                }
                oldVersion++;

            // Steps 47 to 51 add columns to my_library_items and newspapers. Step 51 repeats
            // several of the earlier additions; where a column exists, the ALTER throws, and the
            // shared try logs it and skips the statements after it.
            case 47:
                try {
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN parent_cid TEXT");
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN supplement_name TEXT");
                } catch (SQLiteException e) {
                    Timber.e(e);
                }
                oldVersion++;

            case 48:
                try {
                    database.execSQL("ALTER TABLE newspapers ADD COLUMN preview_width INTEGER");
                    database.execSQL("ALTER TABLE newspapers ADD COLUMN preview_height INTEGER");
                } catch (SQLiteException e) {
                    Timber.e(e);
                }
                oldVersion++;

            case 49:
                try {
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN background_color TEXT");
                } catch (SQLiteException e) {
                    Timber.e(e);
                }
                oldVersion++;

            case 50:
                try {
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN width INTEGER");
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN height INTEGER");
                } catch (SQLiteException e) {
                    Timber.e(e);
                }
                oldVersion++;

            case 51:
                try {
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN background_color TEXT");
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN parent_cid TEXT");
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN supplement_name TEXT");
                    database.execSQL("ALTER TABLE newspapers ADD COLUMN preview_width INTEGER");
                    database.execSQL("ALTER TABLE newspapers ADD COLUMN preview_height INTEGER");
                } catch (SQLiteException e) {
                    Timber.e(e);
                }
            // The appConfig check is made at upgrade time, so the catch-up column additions run
            // only on builds where isKyoskoymas is true.
            case 52:
                if (appConfig.getAppBuild().isKyoskoymas())
                    KyMCatchupDatabase(database); //KYM fields addition catchup
                oldVersion++;

            // Drops and recreates my_library_recent_orders, discarding stored recent orders.
            case 53:
                try {
                    database.execSQL("DROP TABLE IF EXISTS my_library_recent_orders");
                    database.execSQL("CREATE TABLE my_library_recent_orders (issue_date INT NOT NULL,CID TEXT NOT NULL,service_id INT NOT NULL,width INT,height INT);");

                } catch (SQLiteException e) {
                    Timber.e(e);
                }
                oldVersion++;

            // Rebuilds categories and newspapers_to_categories from scratch, discarding their
            // rows. The new categories definition already contains id, slug and category_order, so
            // the ALTERs for those columns in steps 83 to 85 fail and are logged on databases that
            // ran this step.
            case 54:

                try {
                    database.execSQL("DROP TABLE IF EXISTS categories");
                    database.execSQL("CREATE TABLE categories (service_id INTEGER NOT NULL,id TEXT NULL,name TEXT NOT NULL,display_name TEXT NOT NULL,slug TEXT NOT NULL,parent_name TEXT,category_order INTEGER,CONSTRAINT primary_key_constraint PRIMARY KEY (service_id,name));");

                    database.execSQL("DROP TABLE IF EXISTS newspapers_to_categories");
                    database.execSQL("CREATE TABLE newspapers_to_categories (newspaper_service_id INTEGER NOT NULL,newspaper_cid TEXT NOT NULL,category_name TEXT NOT NULL,newspaper_order INTEGER);");
                } catch (SQLiteException e) {
                    Timber.e(e);
                }
                oldVersion++;

            // No catch. A failure here, such as message_date already existing, aborts and rolls
            // back the whole upgrade.
            case 55:
                database.execSQL("ALTER TABLE my_library_items ADD COLUMN message_date INTEGER");
                oldVersion++;
            // Rebuilds newspapers_to_countries, discarding its rows.
            case 56:
                try {
                    database.execSQL("DROP TABLE IF EXISTS newspapers_to_countries");
                    database.execSQL("CREATE TABLE newspapers_to_countries (newspaper_service_id INTEGER NOT NULL,newspaper_cid TEXT NOT NULL,country_iso_code TEXT NOT NULL);");
                } catch (SQLiteException e) {
                    Timber.e(e);
                }
                oldVersion++;
            // Applies every index statement the adapters declare, so databases whose tables were
            // recreated in the steps above get their indexes back.
            case 57:
                recreateAllIndexes( database );
                oldVersion++;
            case 58:
                try {
                    database.execSQL("ALTER TABLE services ADD COLUMN online_view_url TEXT");
                } catch (SQLiteException e) {
                    Timber.e(e);
                }
                oldVersion++;
            case 59:
                try {
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN expunge_version TEXT");
                } catch (SQLiteException e) {
                    Timber.e(e);
                }
                oldVersion++;
            // Each statement goes through dbexecSQL, so the four newspapers columns are tried
            // independently. A duplicate column blocks only its own statement, not the others.
            case 60:
                dbexecSQL(database, "ALTER TABLE newspapers ADD COLUMN expunge_version TEXT");
                dbexecSQL(database, "ALTER TABLE newspapers ADD COLUMN layout_version INTEGER");
                dbexecSQL(database, "ALTER TABLE newspapers ADD COLUMN radio_disabled INTEGER");
                dbexecSQL(database, "ALTER TABLE newspapers ADD COLUMN issue_version INTEGER");
                oldVersion++;
            case 61:
                dbexecSQL(database, "ALTER TABLE services ADD COLUMN logon_name TEXT");
                dbexecSQL(database, "ALTER TABLE services ADD COLUMN full_name TEXT");
                oldVersion++;
            case 62:
                try {
                    database.execSQL("ALTER TABLE services ADD COLUMN photo_url TEXT");
                } catch (SQLiteException e) {
                    Timber.e(e);
                }
                oldVersion++;
            // The index is created right after its column, in the same try. If the column already
            // exists, the index statement is skipped as well.
            case 63:
                try {
                    database.execSQL("ALTER TABLE newspapers ADD COLUMN title_is_featured INTEGER");
                    database.execSQL("CREATE INDEX newspapers_idx_by_title_is_featured ON newspapers(title_is_featured)");
                } catch (SQLiteException e) {
                    Timber.e(e);
                }
                oldVersion++;
            // Creates expunges and only the first entry of ExpungeDbAdapter.CREATE_INDEXES. The
            // remaining entries, if any, come from recreateAllIndexes.
            case 64:
                try {
                    database.execSQL("CREATE TABLE expunges (my_library_item_id INTEGER NOT NULL,page_number INTEGER NOT NULL,label TEXT NOT NULL,label_orientation INTEGER NOT NULL,font_name TEXT NOT NULL,font_size INTEGER NOT NULL,font_color INTEGER NOT NULL,border_style TEXT NOT NULL,border_thickness TEXT NOT NULL,border_color INTEGER NOT NULL,fill_color INTEGER NOT NULL,rects TEXT NOT NULL);");
                    database.execSQL(ExpungeDbAdapter.CREATE_INDEXES[0]);
                } catch (SQLiteException e) {
                    Timber.e(e);
                }
                oldVersion++;
            case 65:
                try {
                    database.execSQL("ALTER TABLE newspapers ADD COLUMN featured_order_num INTEGER");
                } catch (SQLiteException e) {
                    Timber.e(e);
                }
                oldVersion++;
            case 66:
                try {
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN is_onenote_disabled INTEGER");
                } catch (SQLiteException e) {
                    Timber.e(e);
                }
                oldVersion++;

            // Two separate try blocks. A failure on the recent-items index does not prevent
            // creating newspapers_latest_date and its first index.
            case 67:
                try {
                    database.execSQL(RecentItemsDbAdapter.CREATE_INDEXES[0]);
                } catch (SQLiteException e) {
                    Timber.e(e);
                }

                try {
                    database.execSQL("CREATE TABLE newspapers_latest_date (service_id INT NOT NULL,CID TEXT NOT NULL,issue_date INT NOT NULL,layout_version INTEGER,expunge_version TEXT,issue_version INTEGER,width INT,height INT);");
                    database.execSQL(LatestDatesDbAdapter.CREATE_INDEXES[0]);
                } catch (SQLiteException e) {
                    Timber.e(e);
                }
                oldVersion++;
            // DEFAULT '' gives existing bundles and newspapers rows an empty string instead of
            // NULL for the new text columns. order_num and is_tracked default to NULL.
            case 68:
                dbexecSQL(database,"ALTER TABLE bundles ADD COLUMN currency TEXT DEFAULT ''");
                dbexecSQL(database,"ALTER TABLE bundles ADD COLUMN bundle_price TEXT DEFAULT ''");
                dbexecSQL(database,"ALTER TABLE bundles ADD COLUMN order_num INTEGER");

                dbexecSQL(database,"ALTER TABLE my_library_items ADD COLUMN is_tracked INTEGER");

                dbexecSQL(database,"ALTER TABLE newspapers ADD COLUMN regional_parent_cid TEXT DEFAULT ''");
                dbexecSQL(database,"ALTER TABLE newspapers ADD COLUMN regional_parent_name TEXT DEFAULT ''");
                oldVersion++;

            case 69:
                try {
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN sent_time INTEGER");
                } catch (SQLiteException e) {
                    Timber.e(e);
                }
                oldVersion++;

            case 70:
                try {
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN mylibrary_type INTEGER");
                } catch (SQLiteException e) {
                    Timber.e(e);
                }
                oldVersion++;

            case 71:
                try {
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN base_dir TEXT");
                } catch (SQLiteException e) {
                    Timber.e(e);
                }
                oldVersion++;
            case 72:
                try {
                    database.execSQL("CREATE TABLE newspaper_group (service_id INTEGER, name TEXT, min_items INTEGER, cids TEXT)");
                } catch (SQLException ex) {
                    Timber.e(ex);
                }
                oldVersion++;
            // Drops and recreates reading_map_sta without a catch, discarding any queued rows. A
            // failure here aborts the upgrade.
            case 73:
                database.execSQL("DROP TABLE IF EXISTS reading_map_sta");
                database.execSQL("CREATE TABLE reading_map_sta (type INTEGER NOT NULL,message TEXT NOT NULL);");
                oldVersion++;


            case 74:
                try {
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN schedule TEXT");
                } catch (SQLiteException e) {
                    Timber.e(e);
                }
                oldVersion++;
            // No schema change: clears the stored push id and saves the device id once, when an
            // upgrade passes version 75.
            case 75:
                userSettings.setPushId(null);
                generalInfo.saveDeviceId();
                oldVersion++;
            // The column addition is wrapped in a helper because step 78 calls the same helper
            // again.
            case 76:
                addAlterServiceAddDisplayName(database);
                oldVersion++;

            case 77:
                insertAlternativeName(database);
                oldVersion++;

            // Creates newspaper_supplement, its indexes, and copies existing supplement relations
            // from newspapers. All three share one try, so a failed table creation also skips the
            // index creation and the copy.
            case 78:
                try {
                    database.execSQL("CREATE TABLE newspaper_supplement (service_id INTEGER NOT NULL,cid TEXT NOT NULL,parent_cid TEXT,CONSTRAINT primary_key_constraint PRIMARY KEY (service_id,cid, parent_cid ));");

                    for (String sIdx : NewspaperSupplementDbAdapter.CREATE_INDEXES) {
                        database.execSQL(sIdx);
                    }

                    // Runs after the table and indexes exist, because it inserts into
                    // newspaper_supplement. It opens a nested transaction. If that nested
                    // transaction ends without being marked successful, the enclosing upgrade
                    // transaction is rolled back as well.
                    copySupplements(database);

                } catch (SQLiteException e) {
                    Timber.e(e);
                }
                // Repeats steps 76 and 77. On databases that already ran them, the ALTERs fail
                // inside the helpers and are only logged, so the repeat is harmless.
                addAlterServiceAddDisplayName(database);
                insertAlternativeName(database);
                oldVersion++;
            case 79:
                try {
                    database.execSQL("ALTER TABLE services ADD COLUMN account_number INTEGER");
                } catch (SQLiteException e) {
                    Timber.e(e);
                }
                oldVersion++;
            // Version 80 needs no schema change.
            case 80:
                oldVersion++;
            case 81:
                try {
                    database.execSQL("ALTER TABLE services ADD COLUMN user_info TEXT");
                } catch (SQLiteException e) {
                    Timber.e(e);
                }
                oldVersion++;

            case 82:
                try {
                    database.execSQL("CREATE TABLE offline_actions (service_id INTEGER NOT NULL,action_id INTEGER PRIMARY KEY AUTOINCREMENT,action_type INTEGER NOT NULL,action_on_item TEXT,action_data TEXT NOT NULL);");
                } catch (SQLiteException e) {
                    Timber.e(e);
                }
                oldVersion++;

            // categories already has id when it was rebuilt in step 54, so this ALTER usually
            // fails and is logged.
            case 83:
                try {
                    database.execSQL("ALTER TABLE categories ADD COLUMN id TEXT");
                } catch (SQLiteException e) {
                    Timber.e(e);
                }
                oldVersion++;

            // dbexecSQL runs the two slug additions independently, so one failing does not stop
            // the other.
            case 84:
                dbexecSQL(database, "ALTER TABLE categories ADD COLUMN slug TEXT");
                dbexecSQL(database, "ALTER TABLE newspapers ADD COLUMN slug TEXT");
                oldVersion++;

            case 85:
                dbexecSQL(database, "ALTER TABLE newspapers_to_categories ADD COLUMN newspaper_order INTEGER");
                dbexecSQL(database, "ALTER TABLE categories ADD COLUMN category_order INTEGER");
                oldVersion++;

            case 86:
                try {
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN disable_feature1 INTEGER ");
                } catch (SQLiteException e) {
                    Timber.e(e);
                }
                oldVersion++;

            // disable_feature1 is attempted again after additional_raw_data in its own try. On
            // databases that ran step 86, that second attempt fails and is logged without
            // affecting additional_raw_data.
            case 87:
                try {
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN additional_raw_data TEXT ");
                } catch (SQLiteException e) {
                    Timber.e(e);
                }

                try {
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN disable_feature1 INTEGER ");
                } catch (SQLiteException e) {
                    Timber.e(e);
                }
                oldVersion++;

            case 88:
                try {
                    database.execSQL("CREATE TABLE newspaper_edition (service_id INTEGER NOT NULL,cid TEXT NOT NULL,parent_cid TEXT,order_num INTEGER, CONSTRAINT primary_key_constraint PRIMARY KEY (service_id,cid, parent_cid ));");
                } catch (SQLiteException e) {
                    Timber.e(e);
                }
                oldVersion++;

            case 89:
                dbexecSQL(database, "ALTER TABLE newspapers ADD COLUMN visibility INTEGER ");
                oldVersion++;

            // Creates the offline analytics table and an index on key, each through dbexecSQL.
            case 90:
                dbexecSQL(database, "CREATE TABLE custom_analytics_offline (key TEXT NOT NULL, payload TEXT NOT NULL);");
                dbexecSQL(database, "CREATE INDEX custom_analytics_offline_idx_by_key ON custom_analytics_offline(key);");
                oldVersion++;

            // Creates articles and its unique index through dbexecSQL, then falls through into the
            // books tables.
            case 91:
                dbexecSQL(database, "CREATE TABLE articles (article_id TEXT NOT NULL, collection_id TEXT NOT NULL,article_json TEXT);");
                dbexecSQL(database, "CREATE UNIQUE INDEX articles_idx_by_article_id_and_collection_id ON articles(article_id, collection_id);");

            // Creates the books and catalog tables through dbexecSQL, one statement at a time. A
            // table or index that already exists is logged and the next statement still runs.
            case 92:
                dbexecSQL(database, "CREATE TABLE books (cid TEXT NOT NULL UNIQUE, location TEXT,bookmarks TEXT,highlights TEXT);");
                dbexecSQL(database, "CREATE TABLE books_catalog (id INTEGER PRIMARY KEY, filter_path TEXT NOT NULL, continuation_token_param TEXT, limit_param INTEGER NOT NULL, next_token_param TEXT, meta_data TEXT);");
                dbexecSQL(database, "CREATE TABLE books_catalog_cross_references (id INTEGER PRIMARY KEY, catalog_id INTEGER NOT NULL, book_entity_id INTEGER NOT NULL);");
                dbexecSQL(database, "CREATE TABLE book_entity (id INTEGER PRIMARY KEY, book_id INTEGER NOT NULL, title TEXT, lang TEXT, subtitle TEXT, description TEXT, page_count INTEGER, publication_date INTEGER, full_content_id TEXT, sample_content_id TEXT, cover_image_id TEXT, cover_content_type TEXT, is_free INTEGER, is_sponsored INTEGER, publisher_id INTEGER);");
                dbexecSQL(database, "CREATE TABLE book_series (id INTEGER PRIMARY KEY, book_id INTEGER NOT NULL, series_id INTEGER NOT NULL, series_title TEXT, series_subtitle TEXT, series_number TEXT);");
                dbexecSQL(database, "CREATE INDEX book_series_idx_by_book_id ON book_series(book_id);");
                dbexecSQL(database, "CREATE TABLE book_entity_category (id INTEGER PRIMARY KEY, book_id INTEGER NOT NULL, category_id INTEGER NOT NULL, category_name TEXT,category_slug TEXT);");
                dbexecSQL(database, "CREATE INDEX book_entity_category_idx_by_book_id ON book_entity_category(book_id);");
                dbexecSQL(database, "CREATE TABLE book_entity_contributor (id INTEGER PRIMARY KEY, book_id INTEGER NOT NULL, reference_id INTEGER, reference_name TEXT, reference_type TEXT);");
                dbexecSQL(database, "CREATE INDEX book_entity_contributor_idx_by_book_id ON book_entity_contributor(book_id);");
                dbexecSQL(database, "CREATE TABLE book_entity_content (id INTEGER PRIMARY KEY, content_id TEXT NOT NULL, content_type TEXT, content_size INTEGER);");
                dbexecSQL(database, "CREATE INDEX book_entity_contributor_idx_by_id ON book_entity_contributor(id);");
                dbexecSQL(database, "CREATE TABLE book_entity_reference (id INTEGER PRIMARY KEY,reference_id INTEGER, reference_name TEXT);");
                dbexecSQL(database, "CREATE INDEX book_entity_reference_idx_by_id ON book_entity(id);");
                // A my_library_items column is added among the book tables; it is independent of
                // them.
                dbexecSQL(database, "ALTER TABLE my_library_items ADD COLUMN is_sample_content INTEGER");
                dbexecSQL(database, "CREATE TABLE book_publisher (id INTEGER PRIMARY KEY, publisher_id INTEGER, publisher_name TEXT, publisher_description TEXT);");
                dbexecSQL(database, "CREATE INDEX book_publisher_idx_by_id ON book_entity(id)");

                // field is_translation_disabled_by_publisher
                try {
                    database.execSQL("ALTER TABLE my_library_items ADD COLUMN is_translation_disabled_by_publisher INTEGER");
                } catch (SQLiteException e) {
                    Timber.e(e);
                }
                oldVersion++;

            // dbexecSQL already catches SQLiteException. The outer try only covers other
            // SQLException types.
            case 93:
                try {
                    dbexecSQL(database, "ALTER TABLE my_library_items ADD COLUMN renew_error BOOLEAN");
                } catch (SQLException ex) {
                    Timber.e(ex);
                }
                oldVersion++;

            // Rewrites stored bookmarks and highlights in books into a new JSON layout. It reads
            // every row, converts the two JSON columns separately into per-cid maps, closes the
            // cursor, and then writes the converted JSON back by cid. The braces scope these
            // locals to this case.
            case 94: {
                // Reads the whole books table at once; the three column indexes are looked up by
                // name on each row.
                Cursor bookCursor = database.rawQuery("SELECT * FROM books", null);
                Map<String, String> cidWithBookmarksMap = new HashMap<>();
                Map<String, String> cidWithHighlightsMap = new HashMap<>();

                // Select all stored bookmarks and highlights into maps
                if (bookCursor != null) {
                    while (bookCursor.moveToNext()) {
                        int cidColumnIndex = bookCursor.getColumnIndex("cid");
                        int bookmarksColumnIndex = bookCursor.getColumnIndex("bookmarks");
                        int highlightsColumnIndex = bookCursor.getColumnIndex("highlights");

                        String cid = bookCursor.getString(cidColumnIndex);
                        String bookmarks = bookCursor.getString(bookmarksColumnIndex);
                        String highlights = bookCursor.getString(highlightsColumnIndex);

                        // Rows with a NULL cid, or a NULL value in a column, are left out of that
                        // column's map, so their stored JSON is not touched.
                        if (cid != null && bookmarks != null) {
                            cidWithBookmarksMap.put(cid, bookmarks);
                        }

                        if (cid != null && highlights != null) {
                            cidWithHighlightsMap.put(cid, highlights);
                        }
                    }
                }

                // Holds the converted highlight roots keyed by cid. Only books converted without a
                // JSON error end up here.
                Map<String, JSONObject> cidWithNewHighlightsMap = new HashMap<>();

                JSONArray newHighlightsArray;

                // Convert stored highlights to new format highlights
                try {
                    // Used for both createdAt and timestamp, which record the time the migration
                    // runs.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());

                    for (Map.Entry<String, String> cidWithHighlights : cidWithHighlightsMap.entrySet()) {
                        // Each stored value must be an object with a highlights array.
                        // getJSONArray, getString, getJSONObject and getInt throw JSONException
                        // when a key is missing or has the wrong type.
                        JSONObject highlightRoot = new JSONObject(cidWithHighlights.getValue());
                        JSONArray highlightsJsonArray = highlightRoot.getJSONArray("highlights");

                        newHighlightsArray = new JSONArray();

                        for (int i = 0; i < highlightsJsonArray.length(); i++) {
                            JSONObject highlightItem = highlightsJsonArray.getJSONObject(i);
                            String id = highlightItem.getString("id");
                            String text = highlightItem.getString("text");
                            String colorHex = highlightItem.getJSONObject("color").getString("hexColorCode");

                            JSONObject startLocation = highlightItem.getJSONObject("start");
                            String startHref = startLocation.getString("href");
                            String startType = startLocation.getString("type");

                            // partialCfi defaults to an empty string when it is missing
                            String startPartialCfi = "";
                            // locations is required; only partialCfi inside it is optional. For
                            // example, `{"position":3,"relativePosition":0}` gives startPartialCfi
                            // "".
                            JSONObject startLocations = startLocation.getJSONObject("locations");

                            if (startLocations.has("partialCfi")) {
                                startPartialCfi = startLocations.getString("partialCfi");
                            }

                            // position and relativePosition are required integers; a missing one
                            // throws and ends the highlight conversion.
                            int startPosition = startLocations.getInt("position");
                            int startRelativePosition = startLocations.getInt("relativePosition");

                            JSONObject endLocation = highlightItem.getJSONObject("end");
                            String endHref = endLocation.getString("href");
                            String endType = endLocation.getString("type");

                            String endPartialCfi = "";
                            JSONObject endLocations = endLocation.getJSONObject("locations");

                            if (endLocations.has("partialCfi")) {
                                endPartialCfi = endLocations.getString("partialCfi");
                            }

                            int endPosition = endLocations.getInt("position");
                            int endRelativePosition = endLocations.getInt("relativePosition");

                            // The new item flattens the color object to its hex string, adds empty
                            // title and pageLabel, and keeps the stored id and text.
                            JSONObject newHighlightItem = new JSONObject();
                            newHighlightItem.put("id", id);
                            newHighlightItem.put("color", colorHex);
                            newHighlightItem.put("title", "");
                            newHighlightItem.put("text", text);
                            newHighlightItem.put("pageLabel", "");
                            // createdAt is set to the current time rather than copied from the
                            // stored highlight.
                            newHighlightItem.put("createdAt", sdf.format(new Date()));

                            // Add highlight start location json node
                            JSONObject highlightStartJson = new JSONObject();
                            highlightStartJson.put("href", startHref);
                            highlightStartJson.put("partialCfi", startPartialCfi);
                            highlightStartJson.put("position", startPosition);
                            highlightStartJson.put("relativePosition", startRelativePosition);
                            highlightStartJson.put("type", startType);
                            // Each location records the current device model from Build.MODEL.
                            highlightStartJson.put("deviceName", Build.MODEL);

                            newHighlightItem.put("start", highlightStartJson);

                            // Add highlight end location json node
                            JSONObject highlightEndJson = new JSONObject();
                            highlightEndJson.put("href", endHref);
                            highlightEndJson.put("partialCfi", endPartialCfi != null ? endPartialCfi : "");
                            highlightEndJson.put("position", endPosition);
                            highlightEndJson.put("relativePosition", endRelativePosition);
                            highlightEndJson.put("type", endType);
                            highlightEndJson.put("deviceName", Build.MODEL);

                            newHighlightItem.put("end", highlightEndJson);

                            newHighlightsArray.put(newHighlightItem);
                        }

                        // New root: bookId holds the cid, timestamp holds the migration time, and
                        // highlights holds the converted array.
                        JSONObject newHighlightsRoot = new JSONObject();
                        newHighlightsRoot.put("bookId", cidWithHighlights.getKey());
                        newHighlightsRoot.put("timestamp", sdf.format(new Date()));
                        newHighlightsRoot.put("highlights", newHighlightsArray);

                        cidWithNewHighlightsMap.put(cidWithHighlights.getKey(), newHighlightsRoot);
                    }
                } catch (JSONException e) {
                    // One try covers the loop over all books. A JSONException in any book stops
                    // the loop. Books converted earlier stay in the map and are written. The
                    // failing book, and any not yet reached, keep their old JSON. HashMap
                    // iteration order is unspecified, so which books were done first is not
                    // predictable.
                    Timber.e(e);
                }

                Map<String, JSONObject> cidWithNewBookmarkMap = new HashMap<>();

                // Convert stored readium bookmarks into new format bookmarks
                JSONArray bookmarksJsonArray;
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());

                    // Each stored bookmarks value must be an object with a bookmarks array. Its
                    // items are rebuilt into the new layout.
                    for (Map.Entry<String, String> cidWithBook : cidWithBookmarksMap.entrySet()) {
                        JSONObject bookmarkRoot = new JSONObject(cidWithBook.getValue());

                        // Get the stored bookmarks array
                        bookmarksJsonArray = bookmarkRoot.getJSONArray("bookmarks");

                        JSONArray newBookmarksJsonArray = new JSONArray();

                        for (int i = 0; i < bookmarksJsonArray.length(); i++) {
                            // Get stored bookmark item
                            JSONObject existingBookmarkJsonObject = bookmarksJsonArray.getJSONObject(i);

                            String bookmarkTitle = existingBookmarkJsonObject.getString("title");
                            String bookmarkText = existingBookmarkJsonObject.getString("text");
                            // location must be an array of at least two objects: index 0 is read
                            // as the start and index 1 as the end. A shorter array throws
                            // JSONException.
                            JSONArray bookmarkLocations = existingBookmarkJsonObject.getJSONArray("location");

                            JSONObject startLocation = bookmarkLocations.getJSONObject(0);
                            String startHref = startLocation.getString("href");
                            String startType = startLocation.getString("type");
                            JSONObject startLocations = startLocation.getJSONObject("locations");
                            // Unlike highlights, partialCfi is required here, so a bookmark
                            // without it throws and stops the bookmark conversion.
                            String startPartialCfi = startLocations.getString("partialCfi");
                            int startPosition = startLocations.getInt("position");
                            int startRelativePosition = startLocations.getInt("relativePosition");

                            JSONObject endLocation = bookmarkLocations.getJSONObject(1);
                            String endHref = endLocation.getString("href");
                            String endType = endLocation.getString("type");
                            JSONObject endLocations = endLocation.getJSONObject("locations");
                            String endPartialCfi = endLocations.getString("partialCfi");
                            int endPosition = endLocations.getInt("position");
                            int endRelativePosition = endLocations.getInt("relativePosition");

                            // Compose new bookmark json object
                            JSONObject newBookmarkJsonObject = new JSONObject();
                            // Bookmarks get no id field. title and text are copied, pageLabel is
                            // empty and createdAt is the migration time.
                            newBookmarkJsonObject.put("title", bookmarkTitle);
                            newBookmarkJsonObject.put("text", bookmarkText);
                            newBookmarkJsonObject.put("pageLabel", "");
                            newBookmarkJsonObject.put("createdAt", sdf.format(new Date()));

                            // Add bookmark start location json node
                            JSONObject bookmarkStartJson = new JSONObject();
                            bookmarkStartJson.put("href", startHref);
                            bookmarkStartJson.put("partialCfi", startPartialCfi);
                            bookmarkStartJson.put("position", startPosition);
                            bookmarkStartJson.put("relativePosition", startRelativePosition);
                            bookmarkStartJson.put("type", startType);
                            bookmarkStartJson.put("deviceName", Build.MODEL);

                            // Bookmark locations are stored under startLocation and endLocation,
                            // whereas highlights use start and end.
                            newBookmarkJsonObject.put("startLocation", bookmarkStartJson);

                            // Add bookmark end location json node
                            JSONObject bookmarkEndJson = new JSONObject();
                            bookmarkEndJson.put("href", endHref);
                            bookmarkEndJson.put("partialCfi", endPartialCfi);
                            bookmarkEndJson.put("position", endPosition);
                            bookmarkEndJson.put("relativePosition", endRelativePosition);
                            bookmarkEndJson.put("type", endType);
                            bookmarkEndJson.put("deviceName", Build.MODEL);

                            newBookmarkJsonObject.put("endLocation", bookmarkEndJson);

                            newBookmarksJsonArray.put(newBookmarkJsonObject);
                        }

                        // Same root shape as highlights, with the converted array under bookmarks.
                        JSONObject readmiumRootJson = new JSONObject();
                        readmiumRootJson.put("bookId", cidWithBook.getKey());
                        readmiumRootJson.put("timestamp", sdf.format(new Date()));
                        readmiumRootJson.put("bookmarks", newBookmarksJsonArray);

                        cidWithNewBookmarkMap.put(cidWithBook.getKey(), readmiumRootJson);
                    }
                } catch (JSONException e) {
                    // Same failure rule as for highlights: books already converted are written,
                    // and the rest keep their old bookmark JSON.
                    Timber.e(e);
                }

                // The cursor is closed only after both maps are built, because the conversion
                // works from the copies held in the maps.
                bookCursor.close();

                // Writes each converted bookmark root back as a string, matching the row by cid. A
                // book with both bookmarks and highlights receives two separate updates, each
                // changing one column.
                try {
                    for (Map.Entry<String, JSONObject> cidWithStringJsonBookmark : cidWithNewBookmarkMap.entrySet()) {
                        ContentValues values = new ContentValues();
                        values.put("bookmarks", cidWithStringJsonBookmark.getValue().toString());
                        database.update("books",
                                values,
                                "cid=?",
                                new String[]{cidWithStringJsonBookmark.getKey()});
                    }

                    // Highlights are written in a second pass over their own map. A SQLException
                    // in either loop stops the remaining updates and is logged.
                    for (Map.Entry<String, JSONObject> cidWithStringJsonHighlight : cidWithNewHighlightsMap.entrySet()) {
                        ContentValues values = new ContentValues();
                        values.put("highlights", cidWithStringJsonHighlight.getValue().toString());
                        database.update("books",
                                values,
                                "cid=?",
                                new String[]{cidWithStringJsonHighlight.getKey()});
                    }
                } catch (SQLException ex) {
                    Timber.e(ex);
                }
                oldVersion++;
            }

            // Both columns are already part of the book_entity definition from step 92, so on
            // those databases these calls fail inside dbexecSQL and are logged.
            case 95:
                try {
                    dbexecSQL(database, "ALTER TABLE book_entity ADD COLUMN is_free INTEGER");
                    dbexecSQL(database, "ALTER TABLE book_entity ADD COLUMN is_sponsored INTEGER");
                } catch (SQLException ex) {
                    Timber.e(ex);
                }
                oldVersion++;

            // Last step; it falls out of the switch into the version check below.
            case 96:
                dbexecSQL(database, "CREATE TABLE issue_articles (article_id TEXT NOT NULL, cid TEXT NOT NULL,article_json TEXT);");
        }

        // Trace: a database at 20 matches no case, so the counter stays 20 and the tables are
        // rebuilt. One at 21 enters case 21, leaves the switch above 21, and returns here.
        if (oldVersion > 21)
            return;
        // Versions up to 21 cannot be migrated, so drop and recreate all tables.
        Timber.tag(DataStorageHelper.class.getName()).w("Updating database from version " + oldVersion
                + " to " + newVersion + " which will destroy all old data");
        // Drops the listed tables with their data so that onCreate can recreate them.
        database.execSQL("DROP TABLE IF EXISTS services");
        database.execSQL("DROP TABLE IF EXISTS my_library_items");
        database.execSQL("DROP TABLE IF EXISTS pages");
        database.execSQL("DROP TABLE IF EXISTS expunges");
        database.execSQL("DROP TABLE IF EXISTS subscriptions");
        database.execSQL("DROP TABLE IF EXISTS newspapers_to_countries");
        database.execSQL("DROP TABLE IF EXISTS newspapers_to_categories");
        database.execSQL("DROP TABLE IF EXISTS newspapers_to_bundles");
        database.execSQL("DROP TABLE IF EXISTS countries");
        database.execSQL("DROP TABLE IF EXISTS categories");
        database.execSQL("DROP TABLE IF EXISTS bundles");
        database.execSQL("DROP TABLE IF EXISTS newspapers");
        database.execSQL("DROP TABLE IF EXISTS newspaper_radio");
        database.execSQL("DROP TABLE IF EXISTS reading_map_sta");
        database.execSQL("DROP TABLE IF EXISTS newspaper_supplement");
        database.execSQL("DROP TABLE IF EXISTS offline_actions");
        // Rebuilds the schema and indexes, and also repeats onCreate's device-id check and storage
        // cleanup.
        onCreate(database);
    }

    /**
     * Copies every newspapers row whose parent_cid differs from its cid into newspaper_supplement,
     * one row per (service_id, cid, parent_cid). It marks its transaction successful only after
     * all inserts finish, so a thrown exception leaves it unsuccessful.
     */
    private static void copySupplements(SQLiteDatabase database) {
        database.beginTransaction();
        try {

            // A row with a NULL parent_cid makes `parent_cid != cid` NULL rather than true, so
            // such rows are not copied. Rows whose parent_cid equals their own cid are skipped
            // too.
            try (Cursor cursor = database.rawQuery(
                    "SELECT cid, parent_cid, service_id FROM newspapers WHERE parent_cid != cid", null)) {

                if (cursor != null) {
                    // InsertHelper binds values by the target table's column indexes, which are
                    // looked up once before the loop.
                    DatabaseUtils.InsertHelper insertHelper = new DatabaseUtils.InsertHelper(database, "newspaper_supplement");
                    int idxAccount = insertHelper.getColumnIndex("service_id");
                    int idxParent = insertHelper.getColumnIndex("parent_cid");
                    int idxCID = insertHelper.getColumnIndex("cid");

                    try {
                        while (cursor.moveToNext()) {
                            // prepareForInsert starts a new row before binding, so values from the
                            // previous row are not reused.
                            insertHelper.prepareForInsert();
                            insertHelper.bind(idxCID, cursor.getString(0));
                            insertHelper.bind(idxParent, cursor.getString(1));
                            // Cursor columns follow the SELECT order: 0 is cid, 1 is parent_cid,
                            // and 2 is service_id, read as a long.
                            insertHelper.bind(idxAccount, cursor.getLong(2));
                            insertHelper.execute();
                        }
                    } finally {
                        insertHelper.close();
                    }
                }
            }

            // Reached only when the query and every insert returned without throwing.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Adds alternative_name to newspapers and indexes it, in one try. When the column already
     * exists, as on the second call from step 78, the ALTER throws and the index statement is
     * skipped.
     */
    private void insertAlternativeName(SQLiteDatabase database) {
        try {
            database.execSQL("ALTER TABLE newspapers ADD COLUMN alternative_name TEXT");
            database.execSQL("CREATE INDEX newspapers_idx_by_alternative_name ON newspapers(alternative_name);");
        } catch (SQLiteException e) {
            Timber.e(e);
        }
    }

    /**
     * Adds display_name to services. If the column already exists, as on the repeat call from step
     * 78, the error is logged and the upgrade continues.
     */
    private void addAlterServiceAddDisplayName(SQLiteDatabase database) {
        try {
            database.execSQL("ALTER TABLE services ADD COLUMN display_name TEXT");
        } catch (SQLiteException e) {
            Timber.e(e);
        }
    }
}
