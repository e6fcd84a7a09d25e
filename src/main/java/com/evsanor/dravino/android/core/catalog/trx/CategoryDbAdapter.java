/*
 * Holds each service's category tree, with every category linked to its parent by name.
 * insertCategory writes a single category at a position the caller chooses and discards any insert
 * error. insertCategories writes a whole collection through one InsertHelper and takes each
 * position from the category itself. deleteAll clears one service's rows, which lets the catalog
 * be refreshed by deleting and then inserting.
 */
package com.evsanor.dravino.android.core.catalog.trx;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.evsanor.dravino.android.core.catalog.Category;

import java.util.Collection;

import timber.log.Timber;

public class CategoryDbAdapter extends BaseDbAdapter {

    public static final String TABLE_NAME = "categories";

    public static final String[] CREATE_INDEXES = new String[]{
            "CREATE INDEX " + TABLE_NAME + "_idx_by_name ON " + TABLE_NAME + "(" + Columns.NAME + ");",
    };

    /**
     * The key on service id and name makes each name unique within a service, and parent_name
     * refers to that name. The id column may be null.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    Columns.SERVICE_ID + " INTEGER NOT NULL," +
                    Columns.ID + " TEXT NULL," +
                    Columns.NAME + " TEXT NOT NULL," +
                    Columns.DISPLAY_NAME + " TEXT NOT NULL," +
                    Columns.SLUG + " TEXT NOT NULL," +
                    Columns.PARENT_NAME + " TEXT," +
                    Columns.ORDER + " INTEGER," +

                    "CONSTRAINT primary_key_constraint PRIMARY KEY (" +
                    Columns.SERVICE_ID + "," + Columns.NAME +
                    ")" +
                    ");";


    public static void deleteAll(SQLiteDatabase db, long serviceId) {
        db.delete(TABLE_NAME, Columns.SERVICE_ID + "=?", new String[]{String.valueOf(serviceId)});
    }

    public static final class Columns {
        public static final String SERVICE_ID = "service_id";
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String DISPLAY_NAME = "display_name";
        public static final String SLUG = "slug";
        public static final String PARENT_NAME = "parent_name";
        public static final String ORDER = "category_order";

        /**
         * This name is not part of CREATE_TABLE, so it can only label a computed column in a
         * query.
         */
        public static final String COMPUTED_NEWS_COUNT = "news_count";
    }

    /**
     * The order argument is stored as given, so the caller sets the category's position, for
     * example its index in a list.
     */
    public static void insertCategory(SQLiteDatabase db, Category cat, int order) {
        ContentValues values = new ContentValues();

        values.put(CategoryDbAdapter.Columns.SERVICE_ID, cat.getServiceId());
        values.put(CategoryDbAdapter.Columns.ID, cat.getId());
        values.put(CategoryDbAdapter.Columns.NAME, cat.getName());
        values.put(CategoryDbAdapter.Columns.DISPLAY_NAME, cat.getDisplayName());
        values.put(CategoryDbAdapter.Columns.SLUG, cat.getSlug());

        // A category without a parent stores NULL in parent_name.
        values.put(CategoryDbAdapter.Columns.PARENT_NAME, cat.getParent() != null ? cat.getParent().getName() : null);
        values.put(CategoryDbAdapter.Columns.ORDER, order);

        // The insert result and any exception are discarded, so the caller cannot tell whether the
        // row was written.
        try {
            db.insert(TABLE_NAME, null, values);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Opens no transaction and catches nothing, so an exception from a getter propagates after the
     * helper is closed. Unlike insertCategory, this method takes the order from each Category's
     * getOrder.
     */
    public static void insertCategories(SQLiteDatabase db, Collection<Category> categories) {
        DatabaseUtils.InsertHelper h = new DatabaseUtils.InsertHelper(db, TABLE_NAME);

        // Column indexes are resolved once before the loop, so each row only binds values.
        final int iServiceId = h.getColumnIndex(Columns.SERVICE_ID);
        final int iId = h.getColumnIndex(Columns.ID);
        final int iName = h.getColumnIndex(Columns.NAME);
        final int iDisplayName = h.getColumnIndex(Columns.DISPLAY_NAME);
        final int iSlug = h.getColumnIndex(Columns.SLUG);
        final int iParentName = h.getColumnIndex(Columns.PARENT_NAME);
        final int iOrder = h.getColumnIndex(Columns.ORDER);

        try {
            for (Category cat : categories) {
                h.prepareForInsert();

                h.bind(iServiceId, cat.getServiceId());
                h.bind(iId, cat.getId());
                h.bind(iName, cat.getName());
                h.bind(iDisplayName, cat.getDisplayName());
                h.bind(iSlug, cat.getSlug());
                h.bind(iParentName, cat.getParent() != null ? cat.getParent().getName() : null);
                h.bind(iOrder, cat.getOrder());

                h.execute();
            }
        } finally {
            h.close();
        }
    }
}
