/*
 * Stores named groups of newspapers for each service, each group with a minimum item count and its
 * cids kept as one JSON array in a text column. Unlike the other adapters here, this one is an
 * instance and writes through the DatabaseHelper it is built with. insert serializes a group with
 * Gson, and load turns cursor rows back into groups. deleteAll stays static and takes the database
 * from the caller.
 */
package com.evsanor.dravino.android.core.catalog.trx;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.evsanor.dravino.android.core.DatabaseHelper;
import com.evsanor.dravino.android.core.catalog.NewspaperGroup;

import java.util.ArrayList;
import java.util.List;

import app.text.StringHelpers;

public class NewspaperGroupDbAdapter extends BaseDbAdapter {

    public static final String TABLE_NAME = "newspaper_group";

    public static final String[] CREATE_INDEXES = new String[]{
            "CREATE INDEX " + TABLE_NAME + "_idx_by_service_id ON " + TABLE_NAME + "(" + Columns.SERVICE_ID + ");",
            "CREATE INDEX " + TABLE_NAME + "_idx_by_name ON " + TABLE_NAME + "(" + Columns.NAME + ");",
    };

    /**
     * The table has no key or NOT NULL constraints, so a repeated group is stored as a separate
     * row.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    Columns.SERVICE_ID + " INTEGER, " +
                    Columns.NAME + " TEXT, " +
                    Columns.MIN_ITEMS + " INTEGER, " +
                    Columns.CIDS + " TEXT)";


    public static void deleteAll(SQLiteDatabase db, long serviceId) {
        db.delete(TABLE_NAME, StringHelpers.concatWithLong(serviceId, Columns.SERVICE_ID + "="), null);
    }

    public static final class Columns {
        public static final String SERVICE_ID = "service_id";
        public static final String NAME = "name";
        public static final String MIN_ITEMS = "min_items";
        public static final String CIDS = "cids";
    }


    private final DatabaseHelper mDatabaseHelper;

    public NewspaperGroupDbAdapter(DatabaseHelper databaseHelper) {
        mDatabaseHelper = databaseHelper;
    }

    public void insert(NewspaperGroup group) {
        ContentValues values = new ContentValues();
        values.put(Columns.SERVICE_ID, group.serviceId);
        values.put(Columns.MIN_ITEMS, group.minItems);
        values.put(Columns.NAME, group.name);

        Gson gson = new Gson();

        // The cid list becomes JSON text, for example ["a","b"]. A null list is written as the
        // text null.
        values.put(Columns.CIDS, gson.toJson(group.cids));

        mDatabaseHelper.getDatabase().insert(TABLE_NAME, null, values);
    }

    /**
     * Consumes and closes the given cursor, so the caller must not use it afterwards. A null
     * cursor gives an empty list.
     */
    public List<NewspaperGroup> load(Cursor cursor) {
        List<NewspaperGroup> result = new ArrayList<>();
        if (cursor != null) {
            try {
                int iServiceId = cursor.getColumnIndex(Columns.SERVICE_ID);
                int iMinItems = cursor.getColumnIndex(Columns.MIN_ITEMS);
                int iName = cursor.getColumnIndex(Columns.NAME);
                int iCids = cursor.getColumnIndex(Columns.CIDS);

                while (cursor.moveToNext()) {
                    NewspaperGroup item = new NewspaperGroup();

                    item.serviceId = cursor.getLong(iServiceId);
                    item.minItems = cursor.getInt(iMinItems);
                    item.name = cursor.getString(iName);

                    String json = cursor.getString(iCids);
                    if (!TextUtils.isEmpty(json)) {
                        Gson gson = new Gson();
                        // With List.class, Gson chooses the element types itself: JSON strings
                        // stay String, and numbers come back as Double.
                        item.cids = gson.fromJson(json, List.class);

                        // Groups whose cids are empty, missing or null are left out, so such rows
                        // never reach the result.
                        if (item.cids != null && !item.cids.isEmpty()) {
                            result.add(item);
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }

        return result;
    }
}
