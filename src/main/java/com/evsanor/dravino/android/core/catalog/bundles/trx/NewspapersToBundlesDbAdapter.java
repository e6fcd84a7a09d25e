/*
 * Stores which newspapers belong to which bundle, one row per newspaper per bundle, keyed by
 * service id. insert writes a Bundle's newspaper entries into a database the caller supplies.
 * getNewspaperIds and getNewspapers read rows back by service and bundle through getRaw, and
 * deleteAll clears one service's rows. The table has no primary key, so inserting the same bundle
 * twice leaves duplicate rows until deleteAll runs.
 */
package com.evsanor.dravino.android.core.catalog.bundles.trx;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evsanor.dravino.android.core.catalog.bundles.Bundle;
import com.evsanor.dravino.android.core.catalog.bundles.NewspaperBundleInfo;
import com.evsanor.dravino.android.core.catalog.trx.BaseDbAdapter;

import java.util.ArrayList;

import app.text.StringHelpers;

public class NewspapersToBundlesDbAdapter extends BaseDbAdapter {

    public static final String TABLE_NAME = "newspapers_to_bundles";

    /**
     * Both lookups filter on bundle_id and the join matches on cid, which are the columns these
     * two indexes cover.
     */
    public static final String[] CREATE_INDEXES = new String[]{
            "CREATE INDEX " + TABLE_NAME + "_idx_bundle_by_cid ON " + TABLE_NAME + "(" + Columns.CID + ");",
            "CREATE INDEX " + TABLE_NAME + "_idx_by_bundle_id ON " + TABLE_NAME + "(" + Columns.BUNDLE_ID + ");",
    };

    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    Columns.SERVICE_ID + " INTEGER NOT NULL," +
                    Columns.CID + " TEXT NOT NULL," +
                    Columns.BUNDLE_ID + " TEXT NOT NULL," +
                    Columns.PRICE + " INTEGER NOT NULL," +
                    Columns.APPLY_TO_SECTIONS + " INTEGER NOT NULL," +
                    Columns.IS_EXCLUDE + " INTEGER NOT NULL," +
                    Columns.ISSUE_DATE + " TEXT," +
                    Columns.ISSUE_WEEKDAYS + " TEXT NOT NULL" +
                    ");";

    /**
     * concatWithLong builds the WHERE clause from the id and the column prefix, so no bound
     * arguments are passed.
     */
    public static void deleteAll(SQLiteDatabase db, long serviceId) {
        db.delete(TABLE_NAME, StringHelpers.concatWithLong(serviceId, Columns.SERVICE_ID + "="), null);
    }

    public static final class Columns {
        public static final String SERVICE_ID = "service_id";
        public static final String CID = "cid";
        public static final String BUNDLE_ID = "bundle_id";
        public static final String PRICE = "price";
        public static final String APPLY_TO_SECTIONS = "apply_to_sections";
        public static final String IS_EXCLUDE = "is_exclude";
        public static final String ISSUE_DATE = "issue_date";
        public static final String ISSUE_WEEKDAYS = "issue_weekdays";
    }

    /**
     * Returns null when getRaw yields no cursor, which happens when there is no database or the
     * query fails. Returns an empty list when the bundle has no rows. The cursor is closed after
     * reading, even if reading throws.
     */
    public static ArrayList<String> getNewspaperIds(long serviceId, String bundleId) {
        String sql = "SELECT " + Columns.CID + " FROM " + TABLE_NAME + " WHERE " + Columns.SERVICE_ID + "=? AND " + Columns.BUNDLE_ID + "=?";
        ArrayList<String> ids = null;
        Cursor cursor = getRaw(sql, new String[]{String.valueOf(serviceId), bundleId});
        if (null != cursor) {
            try {
                ids = new ArrayList<>();
                int index = cursor.getColumnIndex(Columns.CID);
                while (cursor.moveToNext()) {
                    ids.add(cursor.getString(index));
                }
            } finally {
                cursor.close();
            }
        }
        return ids;
    }

    /**
     * Returns newspaper rows for the bundle, sorted by title. The caller owns the cursor and must
     * close it, and it can be null for the same reasons as in getRaw.
     */
    public static Cursor getNewspapers(long serviceId, String bundleId) {
        String sql = "SELECT n.* FROM " + TABLE_NAME + " ntb" + " INNER JOIN newspapers n ON n.service_id=ntb.service_id AND n.cid=ntb.cid"
                + " WHERE ntb.service_id=? AND ntb.bundle_id=?"
                + " ORDER BY n.title";

        return getRaw(sql, new String[]{String.valueOf(serviceId), bundleId});
    }

    /**
     * Opens no transaction of its own, so the caller decides whether a Bundle's rows commit
     * together.
     */
    public static void insert(SQLiteDatabase db, Bundle bundle) {
        ContentValues values = new ContentValues();

        long serviceId = bundle.getServiceId();
        String bundleId = bundle.getId();

        for (NewspaperBundleInfo info : bundle.getNewspapersBundleInfo()) {
            // A single ContentValues is reused, and clearing it ensures each row is built only
            // from the current entry.
            values.clear();
            values.put(Columns.SERVICE_ID, serviceId);
            values.put(Columns.BUNDLE_ID, bundleId);
            values.put(Columns.CID, info.getCid());
            values.put(Columns.PRICE, info.getPrice());
            // The boolean flags are written into INTEGER columns.
            values.put(Columns.APPLY_TO_SECTIONS, info.isApplyToSections());
            values.put(Columns.IS_EXCLUDE, info.isExclude());
            values.put(Columns.ISSUE_DATE, info.getIssueDate().toString());
            // Weekdays are stored as the enum's ordinal, so reordering that enum's constants would
            // change the meaning of rows already written.
            values.put(Columns.ISSUE_WEEKDAYS, info.getIssueWeekDays().ordinal());
            db.insert(TABLE_NAME, null, values);
        }
    }
}
