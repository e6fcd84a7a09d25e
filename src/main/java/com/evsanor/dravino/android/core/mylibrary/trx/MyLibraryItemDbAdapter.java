/*
 * Persists library items as rows of one SQLite table, addressed by the implicit rowid because the
 * schema declares no key column. Full writes go through createInsertUpdateValues, which flattens a
 * MyLibraryItem into column values: booleans become 1/0, dates become formatted text, the type
 * becomes an enum ordinal and the base directory becomes an absolute path. Both insert and update
 * use it, so update rewrites every column. The narrow updaters change one or two columns of the
 * row whose rowid matches item.getId() or an id argument. getItems returns a cursor whose first
 * column is that rowid.
 */
package com.evsanor.dravino.android.core.mylibrary.trx;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.evsanor.dravino.android.core.catalog.trx.BaseDbAdapter;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.di.ServiceLocator;

import timber.log.Timber;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.text.StringHelpers;

/**
 * Holds only static members; it extends BaseDbAdapter for the shared getEntities query helper that
 * getItems calls.
 */
public class MyLibraryItemDbAdapter extends BaseDbAdapter {
    public static final String TABLE_NAME = "my_library_items";

    /**
     * Schema for the item table. No key column is declared, so each row is addressed by SQLite's
     * rowid, which is why delete and the update methods match on ROWID. NOT NULL columns must get
     * a non-null value from createInsertUpdateValues, or the insert fails and insert returns -1.
     * RENEW_ERROR is declared BOOLEAN, which SQLite treats as numeric, and it is written as 1 or 0
     * like the other flags.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
            " (" +
            Columns.ISSUE_ID + " TEXT NOT NULL," +
            Columns.TITLE + " TEXT NOT NULL," +
            Columns.PAGES_COUNT + " INTEGER NOT NULL," +
            Columns.ENABLE_SMART + " INTEGER NOT NULL," +
            Columns.PARENT_NAME + " TEXT," +
            Columns.COUNTRY + " TEXT NOT NULL," +
            Columns.LANGUAGE + " TEXT NOT NULL," +
            Columns.STATE + " INTEGER NOT NULL," +
            Columns.LICENSE_URLS + " TEXT NOT NULL," +
            Columns.CURRENT_PAGE_NUMBER + " INTEGER NOT NULL," +
            Columns.CERTIFICATE + " TEXT," +
            Columns.ADVICE + " INTEGER," +
            Columns.IS_RIGHT_TO_LEFT + " INTEGER," +
            Columns.MESSAGE_ID + " INTEGER NOT NULL," +
            Columns.DOWNLOAD_DATE + " TEXT," +
            Columns.EXPIRATION_DATE + " TEXT," +
            Columns.PREVENT_CLEANUP + " INTEGER," +
            Columns.SERVICE_NAME + " TEXT NOT NULL," +
            Columns.SOUND_DISABLED + " INTEGER," +
            Columns.LAYOUT_VERSION + " INTEGER," +
            Columns.IS_LANGUAGE_SUPPORTED + " INTEGER," +
            Columns.IS_OPENED + " INTEGER," +
            Columns.IS_SMARTFLOW_DISABLED + " INTEGER," +
            Columns.IS_BOOKMARKS_RESTRICTED + " INTEGER," +
            Columns.IS_PAGE_PRINTING_DISABLED + " INTEGER," +
            Columns.IS_ARTICLE_PRINTING_DISABLED + " INTEGER," +
            Columns.IS_COMMENTS_DISABLED + " INTEGER," +
            Columns.IS_ARTICLE_EMAIL_SHARING_DISABLED + " INTEGER," +
            Columns.IS_DIGGIT_DISABLED + " INTEGER," +
            Columns.IS_DELICIOUS_DISABLED + " INTEGER," +
            Columns.IS_FACEBOOK_DISABLED + " INTEGER," +
            Columns.IS_TWITTER_DISABLED + " INTEGER," +
            Columns.IS_LIVEJOURNAL_DISABLED + " INTEGER," +
            Columns.IS_WORDPRESS_DISABLED + " INTEGER," +
            Columns.IS_EVERNOTE_DISABLED + " INTEGER," +
            Columns.IS_INSTAPAPER_DISABLED + " INTEGER," +
            Columns.IS_ONENOTE_DISABLED + " INTEGER," +
            Columns.IS_TRANSLATION_DISABLED + " INTEGER," +
            Columns.IS_TRANSLATION_DISABLED_BY_PUBLISHER + " INTEGER," +
            Columns.IS_COPY_ARTICLE_DISABLED + " INTEGER," +
            Columns.IS_VOTE_DISABLED + " INTEGER," +
            Columns.ENCRYPTION_TYPE + " INTEGER NOT NULL," +
            Columns.IS_TRACKED + " INTEGER," +
            Columns.PARENT_CID + " TEXT," +
            Columns.SUPPLEMENT_NAME + " TEXT," +
            Columns.BACKGROUND_COLOR + " TEXT," +
            Columns.WIDTH + " INTEGER," +
            Columns.HEIGHT + " INTEGER," +
            Columns.MESSAGE_DATE + " INTEGER," +
            Columns.EXPUNGE_VERSION + " TEXT," +
            Columns.SENT_TIME + " INTEGER," +
            Columns.TYPE + " INTEGER," +
            Columns.BASE_DIR + " TEXT," +
            Columns.SCHEDULE + " TEXT," +
            Columns.DISABLE_SCREENSHOT + " INTEGER," +
            Columns.ADDITIONAL_RAW_DATA + " TEXT," +
            Columns.IS_SAMPLE + " INTEGER," +
            Columns.RENEW_ERROR + " BOOLEAN" +
            ");";

    private static final String TAG = "MyLibraryItemDbAdapter";

    /**
     * Date-only pattern for DOWNLOAD_DATE, so the time of day is dropped. SimpleDateFormat keeps
     * mutable state while formatting, so the ThreadLocal gives each thread its own instance
     * instead of one shared object.
     */
    public static final ThreadLocal<SimpleDateFormat> sFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        }
    };

    /**
     * Timestamp pattern for EXPIRATION_DATE with millisecond precision. The trailing Z is quoted,
     * so it is a literal character and the value is formatted in the formatter's default time
     * zone. This single instance is shared by all threads, so every use must synchronize on it, as
     * createInsertUpdateValues does.
     */
    public static final SimpleDateFormat sDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

    /**
     * Builds the full column set for one item, shared by insert and update. Any column added to
     * CREATE_TABLE must also be put here, or it stays NULL on insert and unchanged on update.
     * ROWID is never put, so SQLite assigns it on insert.
     */
    private static ContentValues createInsertUpdateValues(MyLibraryItem item) {
        ContentValues values = new ContentValues();
        values.put(Columns.ISSUE_ID, item.getIssueId());
        values.put(Columns.TITLE, item.getTitle());
        values.put(Columns.PAGES_COUNT, item.getPagesCount());
        values.put(Columns.ENABLE_SMART, item.getEnableSmart());
        values.put(Columns.PARENT_NAME, item.getParentName());
        values.put(Columns.COUNTRY, item.getCountry());
        values.put(Columns.LANGUAGE, item.getLanguage());
        values.put(Columns.STATE, item.getState());
        values.put(Columns.LICENSE_URLS, item.getLicenseUrlsString());
        values.put(Columns.CURRENT_PAGE_NUMBER, item.getCurrentPageNumber());
        values.put(Columns.CERTIFICATE, item.getCertificateString());
        // Boolean getters are stored as 1 or 0 in INTEGER columns, so readers compare against 1
        // rather than expect a boolean value.
        values.put(Columns.ADVICE, item.isAdvice() ? 1 : 0);
        values.put(Columns.IS_RIGHT_TO_LEFT, item.isRightToLeft() ? 1 : 0);
        values.put(Columns.MESSAGE_ID, item.getMessageId());

        // A missing download date is replaced by the current moment, so each full write of an item
        // whose date is still null stamps DOWNLOAD_DATE with that day.
        Date downloadDate = item.getDownloadDate() == null ? new Date() : item.getDownloadDate();
        values.put(Columns.DOWNLOAD_DATE, sFormat.get().format(downloadDate));

        // A missing expiration date becomes farFutureDate, so the column is not left empty after a
        // full write.
        Date expirationDate = item.getExpirationDate() == null ? farFutureDate() : item.getExpirationDate();
        // Synchronized because sDateTimeFormat is one shared instance and SimpleDateFormat is not
        // safe for concurrent use.
        synchronized (sDateTimeFormat) {
            values.put(Columns.EXPIRATION_DATE, sDateTimeFormat.format(expirationDate));
        }

        values.put(Columns.PREVENT_CLEANUP, item.isPreventCleanup() ? 1 : 0);
        values.put(Columns.SERVICE_NAME, item.getServiceName());
        values.put(Columns.SOUND_DISABLED, item.getSoundDisabled());
        values.put(Columns.LAYOUT_VERSION, item.getLayoutVersion());
        values.put(Columns.IS_LANGUAGE_SUPPORTED, item.getIsLanguageSupported());
        values.put(Columns.IS_OPENED, item.isOpened() ? 1 : 0);
        values.put(Columns.IS_SMARTFLOW_DISABLED, item.isSmartFlowDisabled() ? 1 : 0);
        values.put(Columns.IS_BOOKMARKS_RESTRICTED, item.isBookmarksRestricted() ? 1 : 0);
        values.put(Columns.IS_PAGE_PRINTING_DISABLED, item.isPagePrintingDisabled() ? 1 : 0);
        values.put(Columns.IS_ARTICLE_PRINTING_DISABLED, item.isArticlePrintingDisabled() ? 1 : 0);
        values.put(Columns.IS_COMMENTS_DISABLED, item.isCommentsDisabled() ? 1 : 0);
        values.put(Columns.IS_ARTICLE_EMAIL_SHARING_DISABLED, item.isArticleEmailSharingDisabled() ? 1 : 0);
        values.put(Columns.IS_DIGGIT_DISABLED, item.isDiggitDisabled() ? 1 : 0);
        values.put(Columns.IS_DELICIOUS_DISABLED, item.isDeliciousDisabled() ? 1 : 0);
        values.put(Columns.IS_FACEBOOK_DISABLED, item.isFacebookDisabled() ? 1 : 0);
        values.put(Columns.IS_TWITTER_DISABLED, item.isTwitterDisabled() ? 1 : 0);
        values.put(Columns.IS_LIVEJOURNAL_DISABLED, item.isLivejournalDisabled() ? 1 : 0);
        values.put(Columns.IS_WORDPRESS_DISABLED, item.isWordpressDisabled() ? 1 : 0);
        values.put(Columns.IS_EVERNOTE_DISABLED, item.isEvernoteDisabled() ? 1 : 0);
        values.put(Columns.IS_INSTAPAPER_DISABLED, item.isInstapaperDisabled() ? 1 : 0);
        values.put(Columns.IS_ONENOTE_DISABLED, item.isOneNoteDisabled() ? 1 : 0);
        values.put(Columns.IS_TRANSLATION_DISABLED, item.isTranslationDisabled() ? 1 : 0);
        values.put(Columns.IS_TRANSLATION_DISABLED_BY_PUBLISHER, item.isTranslationDisabledByPublisher() ? 1 : 0);
        values.put(Columns.IS_COPY_ARTICLE_DISABLED, item.isCopyArticleDisabled() ? 1 : 0);
        values.put(Columns.IS_VOTE_DISABLED, item.isVoteDisabled() ? 1 : 0);
        // Read straight from the public field; the column is NOT NULL.
        values.put(Columns.ENCRYPTION_TYPE, item.EncryptionType);
        values.put(Columns.IS_TRACKED, item.isTracked() ? 1 : 0);
        values.put(Columns.PARENT_CID, item.getParentCid());
        values.put(Columns.SUPPLEMENT_NAME, item.getSupplementName());
        values.put(Columns.BACKGROUND_COLOR, item.getBackgroundColor());
        values.put(Columns.WIDTH, item.getWidth());
        values.put(Columns.HEIGHT, item.getHeight());
        values.put(Columns.MESSAGE_DATE, item.getMessageDate());
        values.put(Columns.EXPUNGE_VERSION, item.getExpungeVersion());
        values.put(Columns.SENT_TIME, item.getSentTime());
        // Stores the enum's ordinal position, or NULL when the item has no type. Reordering or
        // inserting constants in that enum would change what numbers already stored mean.
        values.put(Columns.TYPE, item.getType() == null ? null : item.getType().ordinal());
        values.put(Columns.SCHEDULE, item.getSchedule());
        values.put(Columns.DISABLE_SCREENSHOT, item.getDisableScreenshot());
        values.put(Columns.ADDITIONAL_RAW_DATA, item.getAdditionalRawData());
        values.put(Columns.IS_SAMPLE, item.isSample() ? 1 : 0);
        values.put(Columns.RENEW_ERROR, item.renewError() ? 1 : 0);

        // Stored as an absolute path string, or NULL when the item has no base directory.
        File baseDir = item.getBaseDir();
        values.put(Columns.BASE_DIR, baseDir != null ? baseDir.getAbsolutePath() : null);

        return values;
    }

    /**
     * Removes the row whose rowid equals item.getId(). It does nothing when no database is
     * available, and it logs rather than rethrows any failure, so callers get no sign that the
     * delete failed.
     */
    public static void delete(MyLibraryItem item) {
        SQLiteDatabase db = StringHelpers.getDatabase();
        if (db == null) return;
        try {
            db.delete(TABLE_NAME, "ROWID = " + item.getId(), null);
        } catch (SQLiteException e) {
            Timber.tag(TAG).e("Deleting my library item with id = " + item.getId() + " from DB failed - " + e.getMessage());
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Only the year, month and day are set, so the hour, minute, second and millisecond keep the
     * values from when Calendar.getInstance() ran, and results differ slightly between calls.
     */
    private static Date farFutureDate() {
        Calendar c = Calendar.getInstance();
        c.set(2100, Calendar.JANUARY, 1);
        return c.getTime();
    }

    /**
     * Requests the rowid as the first column, ahead of all table columns, so a reader can recover
     * the id that the ROWID-based delete and update methods expect. The caller gets the open
     * cursor and must close it.
     */
    public static Cursor getItems() {
        return BaseDbAdapter.getEntities(StringHelpers.getDatabase(), TABLE_NAME, new String[] {"ROWID", "*"}, null, null, null);
    }

    /**
     * Returns the new row's rowid, or -1 when no database is available or the insert fails.
     * SQLiteDatabase.insert also reports its own errors, such as a NOT NULL violation, as -1.
     */
    public static long insert(MyLibraryItem item) {
        ContentValues values = createInsertUpdateValues(item);
        SQLiteDatabase db = StringHelpers.getDatabase();
        if (db == null) return -1;
        try {
            return db.insert(TABLE_NAME, null, values);
        } catch (SQLiteException e) {
            Timber.tag(TAG).e("Inserting my library item into DB failed - %s", e.getMessage());
            return -1;
        } catch (Exception e) {
            Timber.e(e);
            return -1;
        }
    }

    /**
     * Overwrites every column of the row with rowid item.getId(). SQLiteDatabase.update returns
     * the number of changed rows, so a count of 0 for an id with no row still gives true. False
     * means only that no database was available or the call threw.
     */
    public static boolean update(MyLibraryItem item) {
        ContentValues values = createInsertUpdateValues(item);
        SQLiteDatabase db = StringHelpers.getDatabase();
        if (db == null) return false;
        try {
            return db.update(TABLE_NAME, values, "ROWID = " + item.getId(), null) != -1;
        } catch (SQLiteException e) {
            Timber.tag(TAG).e("Updating my library item with id = " + item.getId() + " in DB failed - " + e.getMessage());
        } catch (Exception e) {
            Timber.e(e);
        }
        return false;
    }

    /**
     * Changes only the page column and leaves the rest of the row as it is. It returns under the
     * same rule as update: true unless the database is missing or the call throws.
     */
    public static boolean updateCurrentPage(long itemId, int page) {
        ContentValues values = new ContentValues();
        values.put(Columns.CURRENT_PAGE_NUMBER, page);

        SQLiteDatabase db = ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
        if (db == null) return false;
        try {
            return db.update(TABLE_NAME, values, "ROWID = " + itemId, null) != -1;
        } catch (SQLiteException e) {
            Timber.tag(TAG).e("Updating my library item with id = " + itemId + " in DB failed - " + e.getMessage());
        } catch (Exception e) {
            Timber.e(e);
        }
        return false;
    }

    /**
     * Writes only DOWNLOAD_DATE, formatted as yyyy-MM-dd by the calling thread's sFormat instance.
     * The outcome is not reported to the caller.
     */
    public static void updateDownloadDate(MyLibraryItem item) {
        ContentValues values = new ContentValues();
        values.put(Columns.DOWNLOAD_DATE, sFormat.get().format(item.getDownloadDate()));
        SQLiteDatabase db = ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
        if (db == null) return;
        try {
            db.update(TABLE_NAME, values, "ROWID = " + item.getId(), null);
        } catch (SQLiteException e) {
            Timber.tag(TAG).e("Updating my library item with id = " + item.getId() + " in DB failed - " + e.getMessage());
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Writes each item's prevent-cleanup flag inside one transaction, so either all updates commit
     * or, if any throws, endTransaction rolls them all back and the exception reaches the caller.
     * An empty list returns before the database is touched.
     */
    public static void updatePreventCleanup(List<MyLibraryItem> myLibraryItems) {
        if (myLibraryItems.isEmpty()) return;
        SQLiteDatabase db = ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
        db.beginTransaction();
        // One ContentValues is reused for all items. Each put replaces the single key, so each
        // update carries only the current item's flag.
        ContentValues values = new ContentValues();
        try {
            for (MyLibraryItem item : myLibraryItems) {
                values.put(Columns.PREVENT_CLEANUP, item.isPreventCleanup() ? 1 : 0);
                ServiceLocator.getInstance().getDatabaseHelper().getDatabase().update(TABLE_NAME, values, "ROWID = " + item.getId(), null);
            }
            // The transaction commits only if it is marked successful before endTransaction;
            // without this call, endTransaction would roll back every update.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes only width and height, with no explicit database check. A null database makes the
     * update throw, and the Throwable catch turns that into false, as it does for any other error.
     */
    public static boolean updateSize(MyLibraryItem item) {
        ContentValues values = new ContentValues();
        values.put(Columns.WIDTH, item.getWidth());
        values.put(Columns.HEIGHT, item.getHeight());
        try {
            return ServiceLocator.getInstance().getDatabaseHelper().getDatabase().update(TABLE_NAME, values, "ROWID = " + item.getId(), null) != -1;
        } catch (Throwable th) {
            Timber.e(th);
        }
        return false;
    }

    /**
     * Sets only the state column of the row with the given rowid, with the same return rule as
     * update.
     */
    public static boolean updateState(long itemId, int state) {
        ContentValues values = new ContentValues();
        values.put(Columns.STATE, state);

        SQLiteDatabase db = ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
        if (db == null) return false;
        try {
            return db.update(TABLE_NAME, values, "ROWID = " + itemId, null) != -1;
        } catch (SQLiteException e) {
            Timber.tag(TAG).e("Updating my library item with id = " + itemId + " in DB failed - " + e.getMessage());
        } catch (Exception e) {
            Timber.e(e);
        }
        return false;
    }

    /**
     * Column names as stored in the table. Several stored names differ from their constants, such
     * as enc_type, mylibrary_type, language_support, disable_feature1 and is_sample_content.
     * CREATE_TABLE and every read and write use these strings, so changing one would no longer
     * match a table that was already created.
     */
    public static final class Columns {
        public static final String ISSUE_ID = "issue_id";
        public static final String TITLE = "title";
        public static final String PAGES_COUNT = "pages_count";
        public static final String ENABLE_SMART = "enable_smart";
        public static final String PARENT_NAME = "parent_name";
        public static final String COUNTRY = "country";
        public static final String LANGUAGE = "language";
        public static final String STATE = "state";
        public static final String LICENSE_URLS = "license_urls";
        public static final String CURRENT_PAGE_NUMBER = "current_page_number";
        public static final String CERTIFICATE = "certificate";
        public static final String ADVICE = "advice";
        public static final String IS_RIGHT_TO_LEFT = "is_right_to_left";
        public static final String MESSAGE_ID = "message_id";
        public static final String DOWNLOAD_DATE = "download_date";
        public static final String EXPIRATION_DATE = "expiration_date";
        public static final String PREVENT_CLEANUP = "prevent_cleanup";
        public static final String SERVICE_NAME = "service_name";
        public static final String SOUND_DISABLED = "sound_disabled";
        public static final String LAYOUT_VERSION = "layout_version";
        public static final String IS_LANGUAGE_SUPPORTED = "language_support";
        public static final String IS_OPENED = "is_opened";
        public static final String IS_SMARTFLOW_DISABLED = "is_smartflow_disabled";
        public static final String IS_BOOKMARKS_RESTRICTED = "is_bookmarks_restricted";
        public static final String IS_PAGE_PRINTING_DISABLED = "is_page_printing_disabled";
        public static final String IS_ARTICLE_PRINTING_DISABLED = "is_article_printing_disabled";
        public static final String IS_COMMENTS_DISABLED = "is_comments_disabled";
        public static final String IS_ARTICLE_EMAIL_SHARING_DISABLED = "is_article_email_sharing_disabled";
        public static final String IS_DIGGIT_DISABLED = "is_diggit_disabled";
        public static final String IS_DELICIOUS_DISABLED = "is_delicious_disabled";
        public static final String IS_FACEBOOK_DISABLED = "is_facebook_disabled";
        public static final String IS_TWITTER_DISABLED = "is_twitter_disabled";
        public static final String IS_LIVEJOURNAL_DISABLED = "is_livejournal_disabled";
        public static final String IS_WORDPRESS_DISABLED = "is_wordpress_disabled";
        public static final String IS_EVERNOTE_DISABLED = "is_evernote_disabled";
        public static final String IS_INSTAPAPER_DISABLED = "is_instapaper_disabled";
        public static final String IS_ONENOTE_DISABLED = "is_onenote_disabled";
        public static final String IS_TRANSLATION_DISABLED = "is_translation_disabled";
        public static final String IS_TRANSLATION_DISABLED_BY_PUBLISHER = "is_translation_disabled_by_publisher";
        public static final String IS_COPY_ARTICLE_DISABLED = "is_copy_article_disabled";
        public static final String IS_VOTE_DISABLED = "is_vote_disabled";
        public static final String ENCRYPTION_TYPE = "enc_type";
        public static final String IS_TRACKED = "is_tracked";
        public static final String PARENT_CID = "parent_cid";
        public static final String SUPPLEMENT_NAME = "supplement_name";
        public static final String BACKGROUND_COLOR = "background_color";
        public static final String WIDTH = "width";
        public static final String HEIGHT = "height";
        public static final String MESSAGE_DATE = "message_date";
        public static final String EXPUNGE_VERSION = "expunge_version";
        public static final String SENT_TIME = "sent_time";
        public static final String TYPE = "mylibrary_type";
        public static final String BASE_DIR = "base_dir";
        public static final String SCHEDULE = "schedule";
        public static final String DISABLE_SCREENSHOT = "disable_feature1";
        public static final String ADDITIONAL_RAW_DATA = "additional_raw_data";
        public static final String IS_SAMPLE = "is_sample_content";
        public static final String RENEW_ERROR = "renew_error";
    }
}
