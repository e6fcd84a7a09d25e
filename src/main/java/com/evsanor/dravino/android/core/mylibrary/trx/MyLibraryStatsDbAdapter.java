/*
 * Records, per issue, when it was opened and whether that open has been reported, in a small table
 * indexed by issue id. insert adds a row with the flag at 0 only if getItemOpenDate finds no
 * parseable open time for the issue. getUnreportedItems and getReportedItems split the rows by the
 * flag. markReported sets the flag to 1 for every row of an issue, and deleteReported removes only
 * rows already marked. Open times are stored as text at minute precision.
 */
package com.evsanor.dravino.android.core.mylibrary.trx;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.evsanor.dravino.android.core.catalog.trx.BaseDbAdapter;
import com.evsanor.dravino.android.di.ServiceLocator;

import timber.log.Timber;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.text.StringHelpers;

public class MyLibraryStatsDbAdapter extends BaseDbAdapter {
    private static final String TAG = "MyLibraryStatsDbAdapter";

    public static final String TABLE_NAME = "my_library_stats";

    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
            " (" +
            Columns.ISSUE_ID + " TEXT NOT NULL," +
            Columns.OPEN_TIME + " TEXT NOT NULL," +
            Columns.REPORTED + " INTEGER NOT NULL" + ");";

    /**
     * Index on issue id, serving the per-issue lookups, updates and deletes below.
     */
    public static final String[] CREATE_INDEXES = {
        "CREATE INDEX " + TABLE_NAME + "_idx_by_" + Columns.ISSUE_ID + " ON " + TABLE_NAME + "(" + Columns.ISSUE_ID + ");",
    };


    /**
     * Private, so the class is used only through its static methods.
     */
    private MyLibraryStatsDbAdapter() {
    }

    /**
     * Deletes the issue's rows only once they are marked reported, so unreported opens survive.
     * The id is bound as an argument rather than concatenated into the clause, and failures are
     * logged, not thrown.
     */
    public static void deleteReported(String issueId) {
        SQLiteDatabase db = StringHelpers.getDatabase();
        if (db == null) return;
        try {
            db.delete(TABLE_NAME, (Columns.ISSUE_ID + "=?") + " AND " + Columns.REPORTED + "=1", new String[]{issueId});
        } catch (SQLiteException e) {
            Timber.tag(TAG).e(e, "Deleting statistics for issue " + issueId + " from DB failed");
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Returns the open time from the first row for the issue, or null when there is no row, no
     * cursor, or the text cannot be parsed. Any exception is logged and swallowed, and the cursor
     * is closed in finally whenever one was obtained.
     */
    public static Date getItemOpenDate(String issueId) {
        Date result = null;

        String[] projections = {Columns.OPEN_TIME};
        String selection = Columns.ISSUE_ID + "=?";
        Cursor cursor = null;
        try {
            cursor = getEntities(ServiceLocator.getInstance().getDatabaseHelper().getDatabase(), TABLE_NAME, projections, selection, new String[]{issueId}, null);
            if (cursor == null) {
                return null;
            }

            if (cursor.getCount() != 0 && cursor.moveToNext()) {
                String openTime = cursor.getString(0);
                // Must match the pattern insert writes with. Seconds were never stored, so the
                // parsed date falls at the start of its minute.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                result = format.parse(openTime);
            }
        } catch (Exception e) {
            Timber.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public static Cursor getReportedItems() {
        return getEntities(StringHelpers.getDatabase(),  TABLE_NAME, new String[] {Columns.ISSUE_ID, Columns.OPEN_TIME}, Columns.REPORTED + "=1", null, null);
    }

    public static Cursor getUnreportedItems() {
        return getEntities(StringHelpers.getDatabase(), TABLE_NAME, new String[] {Columns.ISSUE_ID, Columns.OPEN_TIME}, Columns.REPORTED + "=0", null, null);
    }

    public static long insert(String issueId, Date openTime) {
        // Existence check: an issue that already has an open time keeps its first one and the call
        // returns -1, so later opens are not recorded.
        if (getItemOpenDate(issueId) != null) return -1;

        ContentValues values = new ContentValues();
        values.put(Columns.ISSUE_ID, issueId);
        values.put(Columns.OPEN_TIME, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(openTime));
        values.put(Columns.REPORTED, 0);
        
        SQLiteDatabase db = ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
        if (db == null) return -1;
        try {
            return db.insert(TABLE_NAME, null, values);
        } catch (SQLiteException e) {
            Timber.tag(TAG).e(e, "Inserting statistics for issue " + issueId + " into DB failed");
        } catch (Exception e) {
            Timber.e(e);
        }
        return -1;
    }

    public static boolean markReported(String issueId) {
        ContentValues values = new ContentValues();
        values.put(Columns.REPORTED, 1);

        SQLiteDatabase db = ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
        if (db == null) return false;
        try {
            // Marks every row of the issue. The result is true whenever the update completes, even
            // if it matched no row.
            return db.update(TABLE_NAME, values, Columns.ISSUE_ID + "=?", new String[]{issueId}) != -1;
        } catch (SQLiteException e) {
            Timber.tag(TAG).e(e, "Updating statistics for issue " + issueId + " in DB failed");
        } catch (Exception e) {
            Timber.e(e);
        }
        return false;
    }

    public static final class Columns {
        public static final String ISSUE_ID = "issue_id";
        public static final String OPEN_TIME = "open_time";
        public static final String REPORTED = "reported";
    }
}
