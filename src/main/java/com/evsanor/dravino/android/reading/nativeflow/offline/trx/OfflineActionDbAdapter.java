package com.evsanor.dravino.android.reading.nativeflow.offline.trx;

import timber.log.Timber;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import androidx.annotation.NonNull;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.trx.BaseDbAdapter;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.OfflineAction;


import app.text.StringHelpers;

/**
 * Static helpers for the offline_actions table. Every write first gets the database from
 * StringHelpers and returns DEFAULT_ERROR_ID, or does nothing, when that is null. Exceptions are
 * logged, never thrown.
 */
public class OfflineActionDbAdapter extends BaseDbAdapter {

    private static final String TAG = OfflineActionDbAdapter.class.getSimpleName();

    /**
     * Default error id returned if an action can't be inserted, updated or found
     */
    public static final int DEFAULT_ERROR_ID = -1;

    public static final String TABLE_NAME = "offline_actions";

    /**
     * With AUTOINCREMENT, a deleted action_id is never handed out again. action_on_item may be
     * NULL, but "=?" lookups never match a NULL column.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            Columns.SERVICE_ID + " INTEGER NOT NULL," +
            Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            Columns.TYPE + " INTEGER NOT NULL," +
            Columns.ON_ITEM + " TEXT," +
            Columns.DATA + " TEXT NOT NULL" +
            ");";

    public static final class Columns {
        public static final String SERVICE_ID = "service_id";
        public static final String ID = "action_id";
        public static final String TYPE = "action_type";
        public static final String ON_ITEM = "action_on_item";
        public static final String DATA = "action_data";
    }

    /**
     * Creates ContentValues from {@link OfflineAction OfflineAction}
     *
     * @param service service that is used for current operation
     * @param action action to create ContentValues from
     * @return ContentValues that have all necessary information for action
     */
    @NonNull
    public static ContentValues createContentValues(Service service, OfflineAction action) {
        ContentValues cv = new ContentValues();
        // Rows are scoped by service id, so the same action under two services is stored as two
        // separate rows.
        cv.put(Columns.SERVICE_ID, service.getId());
        cv.put(Columns.TYPE, action.getType());
        cv.put(Columns.ON_ITEM, action.onItem());
        cv.put(Columns.DATA, action.getActionData());
        return cv;
    }

    /**
     * Insert data to db
     *
     * @param service service that is used for current operation
     * @param action action to create ContentValues from
     * @return id of row inserted
     */
    public static long insert(Service service, OfflineAction action) {
        SQLiteDatabase database = StringHelpers.getDatabase();
        if (database == null)   return DEFAULT_ERROR_ID;

        ContentValues contentValues = createContentValues(service, action);
        try {
            // SQLiteDatabase.insert itself returns -1 on error, the same as DEFAULT_ERROR_ID, so
            // callers check for one failure value either way.
            return database.insert(TABLE_NAME, null, contentValues);
        } catch (SQLiteException e) {
            String message = "Inserting action for item " + action.onItem() + " into DB failed";
            Timber.tag(TAG).e(e, message);
        } catch (Exception e) {
            Timber.e(e);
        }
        return DEFAULT_ERROR_ID;
    }

    /**
     * Loads actions from db of particular service, with particular type and associated item.
     *
     * @param service service that is used for current operation
     * @param action  action to find.
     * @return SQL cursor with loaded OfflineActions data
     */
    public static Cursor load(Service service, OfflineAction action) {
        // Nothing makes service, type and item unique, so several rows can match. Only one is
        // returned, and the caller owns and closes the cursor.
        String loadSql = "select * from " + TABLE_NAME +
                " where " + Columns.SERVICE_ID + "=?" +
                " and " + Columns.TYPE + "=?" +
                " and " + Columns.ON_ITEM + "=?" +
                " limit 1";
        String[] args = {String.valueOf(service.getId()), String.valueOf(action.getType()), action.onItem()};
        return getRaw(loadSql, args);
    }

    /**
     * Find action from db of particular service, with particular type and associated item.
     *
     * @param service service that is used for current operation
     * @param action  action to find.
     * @return if action found - returns its {@link Columns#ID},
     *          else returns {@link OfflineActionDbAdapter#DEFAULT_ERROR_ID}
     */
    public static long find(Service service, OfflineAction action) {
        // Returns only the row id, for example to decide between insert and update.
        String loadSql = "select " + OfflineActionDbAdapter.Columns.ID + " from " + TABLE_NAME +
                " where " + Columns.SERVICE_ID + "=?" +
                " and " + Columns.TYPE + "=?" +
                " and " + Columns.ON_ITEM + "=?" +
                " limit 1";
        String[] args = {String.valueOf(service.getId()), String.valueOf(action.getType()), action.onItem()};
        Cursor cursor = getRaw(loadSql, args);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int id = cursor.getColumnIndex(OfflineActionDbAdapter.Columns.ID);
                    // getColumnIndex returns -1 when the column is absent, so this is guarded
                    // rather than letting getLong fail.
                    if (id >= 0) {
                        return cursor.getLong(id);
                    }
                }
            } finally {
                // Runs on the early return as well, so the cursor is always closed.
                cursor.close();
            }
        }
        return DEFAULT_ERROR_ID;
    }

    /**
     * Loads actions from db of particular service and of particular type.
     *
     * @param service service that is used for current operation
     * @param type    type of actions to load.
     * @return SQL cursor with loaded OfflineActions data
     */
    public static Cursor load(Service service, int type) {
        // Returns all matching rows, possibly none. The caller closes the cursor.
        String loadSql = "select * from " + TABLE_NAME +
                " where " + Columns.SERVICE_ID + "=?" +
                " and " + Columns.TYPE + "=?";
        String[] args = {String.valueOf(service.getId()), String.valueOf(type)};
        return getRaw(loadSql, args);
    }

    /**
     * Loads actions from db of particular service and of particular type and associated with particular item.
     *
     * @param service service that is used for current operation
     * @param type    type of actions to load.
     * @param onItem  item action associated with.
     * @return SQL cursor with loaded OfflineActions data
     */
    public static Cursor load(Service service, int type, String onItem) {
        // Unlike load(Service, OfflineAction), this has no limit and returns every matching row.
        String loadSql = "select * from " + TABLE_NAME +
                " where " + Columns.SERVICE_ID + "=?" +
                " and " + Columns.TYPE + "=?" +
                " and " + Columns.ON_ITEM + "=?";
        String[] args = {String.valueOf(service.getId()), String.valueOf(type), onItem};
        return getRaw(loadSql, args);
    }

    /**
     * Updates action in db using new {@link OfflineAction OfflineAction}
     *
     * @param service service that is used for current operation
     * @param action action to use for update
     * @param id row id
     * @return number of updated rows
     */
    public static long update(Service service, OfflineAction action, long id) {
        // Returns the number of rows changed: 0 when no row has this id, and -1 when the database
        // is missing or the update throws.
        SQLiteDatabase database = StringHelpers.getDatabase();
        if (database == null) return DEFAULT_ERROR_ID;
        ContentValues contentValues = createContentValues(service, action);
        try {
            // Every column is rewritten, including service id and type, so the row takes on the
            // new action's service and type. id is a long, so the concatenated clause holds only
            // digits and a sign.
            return database.update(TABLE_NAME, contentValues,  Columns.ID + "=" + id, null);
        } catch (SQLiteException e) {
            String message = "Updating action for item " + action.onItem() + " into DB failed";
            Timber.tag(TAG).e(e, message);
        } catch (Exception e) {
            Timber.e(e);
        }
        return DEFAULT_ERROR_ID;
    }

    /**
     * Updates payload of {@link OfflineAction OfflineAction}
     *
     * @param action action to use for update
     * @param id row id
     * @return number of updated rows
     */
    public static long updateData(OfflineAction action, long id) {
        // Only the payload is replaced. Service, type and item of the row stay as they were.
        SQLiteDatabase database = StringHelpers.getDatabase();
        if (database == null) return DEFAULT_ERROR_ID;
        ContentValues contentValues = new ContentValues();
        contentValues.put(Columns.DATA, action.getActionData());
        try {
            return database.update(TABLE_NAME, contentValues,  Columns.ID + "=" + id, null);
        } catch (SQLiteException e) {
            String message = "Updating action for item " + action.onItem() + " into DB failed";
            Timber.tag(TAG).e(e, message);
        } catch (Exception e) {
            Timber.e(e);
        }
        return DEFAULT_ERROR_ID;
    }

    /**
     * Deletes action from db of particular service and of particular type
     *
     * @param service service that is used for current operation
     * @param type    type of actions to delete.
     */
    public static void delete(Service service, int type) {
        SQLiteDatabase database = StringHelpers.getDatabase();
        if (database == null)
            return;
        try {
            // Removes every action of this type for the service, not just one.
            database.delete(TABLE_NAME, Columns.TYPE + "=? and " + Columns.SERVICE_ID + "=?", new String[] {String.valueOf(type),
                    String.valueOf(service.getId())});
        } catch (SQLiteException e) {
            String message = "Deleting offline actions of type " + type + " from DB failed";
            Timber.tag(TAG).e(e, message);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Deletes action from db by id of particular service
     *
     * @param service service that is used for current operation
     * @param id column id of particular action to delete
     */
    public static void delete(Service service, long id) {
        SQLiteDatabase database = StringHelpers.getDatabase();
        if (database == null)
            return;
        try {
            // Both id and service must match, so an id that belongs to another service is left
            // alone.
            database.delete(TABLE_NAME, Columns.ID + "=? and " + Columns.SERVICE_ID + "=?", new String[] {String.valueOf(id),
                    String.valueOf(service.getId())});
        } catch (SQLiteException e) {
            String message = "Deleting action with id = " + id + " from DB failed";
            Timber.tag(TAG).e(e, message);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

}
