/*
 * Keeps, for each newspaper, the latest issue date as getTime milliseconds, its layout, expunge
 * and issue versions, and its preview size. insert replaces a service's rows in one transaction:
 * it deletes them through deleteAll, then writes the given newspapers with an InsertHelper. Any
 * exception rolls back both steps and is only logged.
 */
package com.evsanor.dravino.android.core.catalog.trx;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.evsanor.dravino.android.core.catalog.Newspaper;

import java.util.List;

import timber.log.Timber;
import app.text.StringHelpers;

public class LatestDatesDbAdapter extends BaseDbAdapter {

    public static final String TABLE_NAME = "newspapers_latest_date";

    /**
     * SQLite column names are case-insensitive, so this index on cid serves the column declared as
     * CID.
     */
    public static final String[] CREATE_INDEXES = new String[]{
            "CREATE INDEX " + TABLE_NAME + "_idx_by_cid ON " + TABLE_NAME + "(cid);",
    };

    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    Columns.SERVICE_ID + " INT NOT NULL," +
                    Columns.CID + " TEXT NOT NULL," +
                    Columns.DATE + " INT NOT NULL," +
                    Columns.LAYOUT_VERSION + " INTEGER," +
                    Columns.EXPUNGE_VERSION + " TEXT," +
                    Columns.ISSUE_VERSION + " INTEGER," +
                    Columns.WIDTH + " INT," +
                    Columns.HEIGHT + " INT" +
                    ");";

    private LatestDatesDbAdapter() {
    }

    /**
     * Errors are logged and swallowed, so insert's transaction continues after a failed delete.
     */
    public static void deleteAll(SQLiteDatabase db, long serviceId) {
        try {
            db.delete(TABLE_NAME, Columns.SERVICE_ID + "=?", new String[]{String.valueOf(serviceId)});

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * A null or empty list returns before anything is deleted, so the previous rows stay. An empty
     * list therefore never clears the table.
     */
    public static void insert(List<Newspaper> newspapers, long serviceId) {
        if (newspapers == null || newspapers.isEmpty()) {
            return;
        }

        SQLiteDatabase db = StringHelpers.getDatabase();

        try {
            db.beginTransaction();
            // Because the delete runs inside the transaction, a failure while inserting rolls it
            // back and keeps the old rows.
            deleteAll(db, serviceId);

            DatabaseUtils.InsertHelper inserter = new DatabaseUtils.InsertHelper(db, TABLE_NAME);
            try {
                final int iServiceId = inserter.getColumnIndex(Columns.SERVICE_ID);
                final int iCid = inserter.getColumnIndex(Columns.CID);
                final int iDate = inserter.getColumnIndex(Columns.DATE);
                final int iLayoutVersion = inserter.getColumnIndex(Columns.LAYOUT_VERSION);
                final int iExpungeVersion = inserter.getColumnIndex(Columns.EXPUNGE_VERSION);
                final int iIssueVersion = inserter.getColumnIndex(Columns.ISSUE_VERSION);
                final int iWidth = inserter.getColumnIndex(Columns.WIDTH);
                final int iHeight = inserter.getColumnIndex(Columns.HEIGHT);

                for (Newspaper item : newspapers) {
                    inserter.prepareForInsert();

                    // Each row takes its service id from the newspaper, not from the serviceId
                    // argument, which only selects the rows to delete. If the two differ, older
                    // rows for the newspaper's own service are not removed.
                    inserter.bind(iServiceId, item.getServiceId());
                    inserter.bind(iCid, item.getCid());
                    // The maximum issue date is stored as milliseconds from getTime, which fills
                    // the INT NOT NULL date column.
                    inserter.bind(iDate, item.getMaxIssueDate().getTime());
                    // The version values are read directly from the newspaper's fields.
                    inserter.bind(iLayoutVersion, item.mLayoutVersion);
                    inserter.bind(iExpungeVersion, item.mExpungeVersion);
                    inserter.bind(iIssueVersion, item.mIssueVersion);
                    inserter.bind(iWidth, item.getPreviewWidth());
                    inserter.bind(iHeight, item.getPreviewHeight());
                    inserter.execute();
                }
            } finally {
                inserter.close();
            }

            // This line is reached only after every row was written. Otherwise endTransaction also
            // discards the delete.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Timber.e(e);
        } finally {
            db.endTransaction();
        }
    }

    public static final class Columns {
        public static final String SERVICE_ID = "service_id";
        public static final String CID = "CID";
        public static final String DATE = "issue_date";
        public static final String LAYOUT_VERSION = "layout_version";
        public static final String EXPUNGE_VERSION = "expunge_version";
        public static final String ISSUE_VERSION = "issue_version";
        public static final String WIDTH = "width";
        public static final String HEIGHT = "height";
    }
}
