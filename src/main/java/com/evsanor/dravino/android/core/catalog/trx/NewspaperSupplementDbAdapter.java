/*
 * Stores which parent cids each cid belongs to, per service, in the newspaper_supplement table.
 * CREATE_TABLE and CREATE_INDEXES hold the schema, which must exist before any insert. deleteAll
 * clears one service's rows, and insertItems or insertItem write links.
 */
package com.evsanor.dravino.android.core.catalog.trx;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.Collection;

import timber.log.Timber;
import app.text.StringHelpers;

public class NewspaperSupplementDbAdapter {

    public static final String TABLE_NAME = "newspaper_supplement";

    /**
     * parent_cid may be NULL and is part of the key, so one cid can link to many parents within a
     * service.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    Columns.SERVICE_ID + " INTEGER NOT NULL," +
                    Columns.CID + " TEXT NOT NULL," +
                    Columns.PARENT_CID + " TEXT," +
                    "CONSTRAINT primary_key_constraint PRIMARY KEY (" + Columns.SERVICE_ID + "," + Columns.CID + ", " + Columns.PARENT_CID + " ));";

    public static final String[] CREATE_INDEXES = new String[]{
            "CREATE INDEX " + TABLE_NAME + "_idx_by_service_id ON " + TABLE_NAME + "(" + Columns.SERVICE_ID + ");",
            "CREATE INDEX " + TABLE_NAME + "_idx_by_cid ON " + TABLE_NAME + "(" + Columns.CID + ");",
            "CREATE INDEX " + TABLE_NAME + "_idx_by_parent_cid ON " + TABLE_NAME + "(" + Columns.PARENT_CID + ");",
    };

    public static void deleteAll(SQLiteDatabase db, long serviceId) {
        // Removes every row whose service_id matches. The where clause is built from the column
        // and the id, with no bound arguments.
        db.delete(TABLE_NAME, StringHelpers.concatWithLong(serviceId, Columns.SERVICE_ID + "="), null);
    }

    public static void insertItems(SQLiteDatabase db, String cid, long serviceId, Collection<String> parentCids) {
        // One InsertHelper serves all rows. The finally block closes it even if an insert throws.
        DatabaseUtils.InsertHelper helper = new DatabaseUtils.InsertHelper(db, TABLE_NAME);
        int serviceIdColumnIndex = helper.getColumnIndex(Columns.SERVICE_ID);
        int parentCidColumnIndex = helper.getColumnIndex(Columns.PARENT_CID);
        int cidColumnIndex = helper.getColumnIndex(Columns.CID);
        try {
            // Writes one row per parent cid, all with the same cid and service id. An empty
            // collection writes nothing.
            for (String parentCid : parentCids) {
                helper.prepareForInsert();
                helper.bind(serviceIdColumnIndex, serviceId);
                helper.bind(parentCidColumnIndex, parentCid);
                helper.bind(cidColumnIndex, cid);
                helper.execute();
            }
        } finally {
            helper.close();
        }
    }

    public static void insertItem(SQLiteDatabase db, long serviceId, String parentCid, String cid) {
        ContentValues values = new ContentValues();
        values.put(Columns.CID, cid);
        values.put(Columns.PARENT_CID, parentCid);
        values.put(Columns.SERVICE_ID, serviceId);
        // A failed insert, such as a duplicate key, does not reach the caller.
        // SQLiteDatabase.insert returns -1, which is ignored here, and a thrown exception is only
        // logged.
        try {
            db.insert(TABLE_NAME, null, values);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public static final class Columns {
        public static final String SERVICE_ID = "service_id";
        public static final String CID = "cid";
        public static final String PARENT_CID = "parent_cid";

    }

}
