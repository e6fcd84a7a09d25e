/*
 * Keeps a per-service list of recently read items, each with a cid, a read date from getTime and
 * an optional preview size. insert replaces a service's whole list in one transaction: it deletes
 * the old rows through deleteAll, then writes the new ones with an InsertHelper. Any exception
 * rolls back both steps and is only logged.
 */
package com.evsanor.dravino.android.core.catalog.data.db;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.evsanor.dravino.android.core.catalog.data.model.RecentlyReadDto;

import timber.log.Timber;

import java.util.List;

import app.text.StringHelpers;

public class RecentItemsDbAdapter {

    public static final String TABLE_NAME = "my_library_recent_orders";

    /**
     * SQLite column names ignore case, so this index on cid covers the column declared as CID.
     */
    public static final String[] CREATE_INDEXES = new String[]{
            "CREATE INDEX " + TABLE_NAME + "_idx_by_cid ON " + TABLE_NAME + "(cid);",
    };

    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    Columns.DATE + " INT NOT NULL," +
                    Columns.CID + " TEXT NOT NULL," +
                    Columns.SERVICE_ID + " INT NOT NULL," +
                    Columns.WIDTH + " INT," +
                    Columns.HEIGHT + " INT" +
                    ");";

    private RecentItemsDbAdapter() {
    }

    /**
     * Errors are logged and swallowed, so a caller inside a transaction carries on after a failed
     * delete.
     */
    public static void deleteAll(SQLiteDatabase db, long serviceId) {
        try {
            db.delete(TABLE_NAME, Columns.SERVICE_ID + "=?", new String[]{String.valueOf(serviceId)});

        } catch (Exception e) {
            Timber.e(e);
        }
    }


    /**
     * An empty list still deletes the old rows and commits, which leaves the service with no
     * entries. A null list throws inside the try; the exception is logged and the old rows stay.
     */
    public static void insert(List<RecentlyReadDto> recent, long serviceId) {
        SQLiteDatabase db = StringHelpers.getDatabase();

        try {
            db.beginTransaction();
            deleteAll(db, serviceId);

            DatabaseUtils.InsertHelper inserter = new DatabaseUtils.InsertHelper(db, TABLE_NAME);
            try {
                // Column indexes are looked up once before the loop and reused for every row.
                final int iServiceId = inserter.getColumnIndex(Columns.SERVICE_ID);
                final int iCid = inserter.getColumnIndex(Columns.CID);
                final int iDate = inserter.getColumnIndex(Columns.DATE);
                final int iWidth = inserter.getColumnIndex(Columns.WIDTH);
                final int iHeight = inserter.getColumnIndex(Columns.HEIGHT);

                for (RecentlyReadDto dto : recent) {
                    // The date column is NOT NULL, so an item without a date is not stored.
                    if (dto.getDate() == null) {
                        continue;
                    }
                    inserter.prepareForInsert();

                    inserter.bind(iServiceId, serviceId);
                    inserter.bind(iCid, dto.getCid());
                    // The date is stored as the millisecond value returned by getTime.
                    inserter.bind(iDate, dto.getDate().getTime());
                    // A null width or height is stored as NULL.
                    if (dto.getWidth() != null) {
                        inserter.bind(iWidth, dto.getWidth().intValue());
                    } else {
                        inserter.bindNull(iWidth);
                    }
                    if (dto.getHeight() != null) {
                        inserter.bind(iHeight, dto.getHeight().intValue());
                    } else {
                        inserter.bindNull(iHeight);
                    }
                    inserter.execute();
                }
            } finally {
                // Closing the helper in finally releases it even when a row fails.
                inserter.close();
            }

            // This line is reached only after every row was written. Without it, endTransaction
            // rolls back the delete as well as the inserts.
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
        public static final String WIDTH = "width";
        public static final String HEIGHT = "height";
    }
}
