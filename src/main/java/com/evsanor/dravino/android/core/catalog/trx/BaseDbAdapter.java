/*
 * Provides shared static query helpers for the catalog table adapters. getRaw runs raw SQL on the
 * database from StringHelpers.getDatabase, getEntities runs a structured query on a database
 * passed in, and getCount builds a COUNT query on top of getRaw. Instead of throwing, they return
 * null (0 for getCount) when there is no database or the query fails. getEntities and getRaw also
 * log a warning tagged "SQL QUERY" when the call takes more than MAX_EXECUTE_TIME milliseconds.
 */
package com.evsanor.dravino.android.core.catalog.trx;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.Arrays;

import timber.log.Timber;
import app.text.StringHelpers;

public abstract class BaseDbAdapter {

    private static final long MAX_EXECUTE_TIME = 100;

    /**
     * For table "categories", selection "service_id=?" and args {"3"}, the SQL is "SELECT COUNT(1)
     * FROM categories WHERE service_id=?". A null or empty selection drops the WHERE clause. The
     * cursor is closed on every path.
     */
    public static int getCount(String tableName, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            StringBuilder builder = new StringBuilder()
                    .append("SELECT COUNT(1) FROM ")
                    .append(tableName);

            if (!TextUtils.isEmpty(selection)) {
                builder.append(" WHERE ").append(selection);
            }

            cursor = getRaw(builder.toString(), selectionArgs);

            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }

        } catch (Exception e) {
            Timber.e(e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        // Reached when there was no cursor, no row or an exception, so a result of 0 can also mean
        // the count failed.
        return 0;
    }

    public static Cursor getEntities(SQLiteDatabase db, String tableName, String[] columns, String selection, String[] selectionArgs, String sortOrder) {
        if (db == null) {
            return null;
        }
        // The timing covers only the call that returns the cursor, not the later reading of its
        // rows.
        final long executeTime = System.currentTimeMillis();

        try {
            return db.query(tableName, columns, selection, selectionArgs, null, null, sortOrder);
        } catch (Exception e) {
            Timber.e(e);
        } finally {
            final long took = System.currentTimeMillis() - executeTime;
            if (took > MAX_EXECUTE_TIME) {
                StringBuilder builder = new StringBuilder()
                        .append("Took: ")
                        .append(took).append("ms\n")
                        .append(" from ").append(tableName);
                builder.append(" where ").append(selection).append("\nParams: ");
                Timber
                        .tag("SQL QUERY")
                        .w(builder.append(Arrays.toString(selectionArgs)).toString());
            }
        }

        return null;
    }

    /**
     * A null database returns before the try, so that path is neither timed nor logged. The caller
     * must close any cursor returned.
     */
    public static Cursor getRaw(String sql, String[] args) {
        final long executeTime = System.currentTimeMillis();
        SQLiteDatabase db = StringHelpers.getDatabase();

        if (db == null) {
            return null;
        }

        try {

            return db.rawQuery(sql, args);
        } catch (Exception e) {
            Timber.e(e);
        } finally {
            final long took = System.currentTimeMillis() - executeTime;
            if (took > MAX_EXECUTE_TIME) {
                Timber
                        .tag("SQL QUERY")
                        .w(new StringBuilder()
                                .append("Took: ").append(took).append("ms\n")
                                .append(sql).append("\n")
                                .append("Params: ").append(Arrays.toString(args))
                                .toString()
                        );
            }
        }
        return null;

    }
}
