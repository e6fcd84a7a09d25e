/*
 * Links newspapers to category and region names, per service, in newspapers_to_categories. insert
 * walks each newspaper's categories and regions through one shared InsertHelper. For each of them
 * it writes a row, plus one row for each ancestor reached through getParent. insertCustomSection
 * adds a single row outside that flow, and deleteAll clears one service's rows. The table has no
 * key, so repeated links are stored as separate rows.
 */
package com.evsanor.dravino.android.core.catalog.trx;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.evsanor.dravino.android.core.catalog.Category;
import com.evsanor.dravino.android.core.catalog.Newspaper;

import java.util.List;

import timber.log.Timber;
import app.text.StringHelpers;

public class NewspapersToCategoriesDbAdapter extends BaseDbAdapter {

    public final static String TABLE_NAME = "newspapers_to_categories";

    /**
     * Only the order column may be NULL.
     */
    public final static String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME +
                    " (" +
                    Columns.SERVICE_ID + " INTEGER NOT NULL," +
                    Columns.CID + " TEXT NOT NULL," +
                    Columns.CATEGORY_NAME + " TEXT NOT NULL," +
                    Columns.CATEGORY_ORDER + " INTEGER" +
                    ");";

    public final static String[] CREATE_INDEXES = new String[]{
            "CREATE INDEX " + TABLE_NAME + "_idx_catalog_by_" + Columns.CID + " ON " + TABLE_NAME + "(" + Columns.CID + ");",
            "CREATE INDEX " + TABLE_NAME + "_idx_by_" + Columns.CATEGORY_NAME + " ON " + TABLE_NAME + "(" + Columns.CATEGORY_NAME + ");",
    };

    /**
     * Deletes all links for one service. The where clause is built from the column and the id,
     * without bound arguments.
     */
    public void deleteAll(SQLiteDatabase db, long serviceId) {
        db.delete(TABLE_NAME, StringHelpers.concatWithLong(serviceId, Columns.SERVICE_ID + "="), null);
    }

    public void insert(SQLiteDatabase db, List<Newspaper> newspapers) {
        // A null list writes nothing. An empty list opens and closes the helper without writing.
        if (newspapers == null) {
            return;
        }
        DatabaseUtils.InsertHelper statement = new DatabaseUtils.InsertHelper(db, TABLE_NAME);
        // The finally block closes the helper even when an insert throws partway through.
        try {
            int serviceIdColumnIndex = statement.getColumnIndex(Columns.SERVICE_ID);
            int newspaperCidColumnIndex = statement.getColumnIndex(Columns.CID);
            int categoryNameColumnIndex = statement.getColumnIndex(Columns.CATEGORY_NAME);
            int orderColumnIndex = statement.getColumnIndex(Columns.CATEGORY_ORDER);
            for (Newspaper newspaper : newspapers) {
                // Categories and regions go into the same columns, so a region row looks the same
                // as a category row.
                List<Category> categories = newspaper.categories;
                if (categories != null) {
                    for (Category category : categories) {
                        insertNewspaperToCategory(statement, serviceIdColumnIndex, newspaperCidColumnIndex, categoryNameColumnIndex,
                                orderColumnIndex, newspaper, category);
                    }
                }
                List<Category> regions = newspaper.regions;
                if (regions != null) {
                    for (Category region : regions) {
                        insertNewspaperToCategory(statement, serviceIdColumnIndex, newspaperCidColumnIndex, categoryNameColumnIndex,
                                orderColumnIndex, newspaper, region);
                    }
                }
            }
        } finally {
            statement.close();
        }
    }

    /**
     * Values go through ContentValues, so a null categoryOrder is stored as NULL. A null serviceId
     * or cid breaks a NOT NULL column and the insert fails. SQLiteDatabase.insert reports that by
     * returning -1, which is ignored here.
     */
    public void insertCustomSection(SQLiteDatabase db, Long serviceId,
                                    String categoryName, Integer categoryOrder, String cid) {
        ContentValues values = new ContentValues();
        values.put(Columns.CID, cid);
        values.put(Columns.CATEGORY_NAME, categoryName);
        values.put(Columns.CATEGORY_ORDER, categoryOrder);
        values.put(Columns.SERVICE_ID, serviceId);
        try {
            db.insert(TABLE_NAME, null, values);
        } catch (Exception e) {
            Timber.e(e);
        }
    }



    // Also links the newspaper to every parent of the category
    private void insertNewspaperToCategory(DatabaseUtils.InsertHelper statement, int serviceIdColumnIndex, int newspaperCidColumnIndex,
                                           int categoryNameColumnIndex, int orderColumnIndex, Newspaper newspaper, Category category) {
        // Every recursion level reuses the caller's helper and column indexes, so the helper must
        // stay open until the whole chain is written.
        statement.prepareForInsert();
        statement.bind(serviceIdColumnIndex, newspaper.getServiceId());
        statement.bind(newspaperCidColumnIndex, newspaper.getCid());
        statement.bind(categoryNameColumnIndex, category.getName());
        statement.bind(orderColumnIndex, category.getOrder());
        statement.execute();
        // Recursion stops at a category with no parent. For "Sports" under "News", the row for
        // Sports is written first and then the row for News, each with its own order. A parent
        // shared by two categories is written twice.
        if (category.getParent() != null) {
            insertNewspaperToCategory(statement, serviceIdColumnIndex, newspaperCidColumnIndex, categoryNameColumnIndex,
                    orderColumnIndex, newspaper, category.getParent());
        }
    }

    /**
     * The stored column names differ from the constant names; for example, the order is stored as
     * newspaper_order.
     */
    public final static class Columns {
        public final static String SERVICE_ID = "newspaper_service_id";
        public final static String CID = "newspaper_cid";
        public final static String CATEGORY_NAME = "category_name";
        public final static String CATEGORY_ORDER = "newspaper_order";

    }
}
