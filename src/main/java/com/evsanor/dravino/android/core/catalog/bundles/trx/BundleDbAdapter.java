package com.evsanor.dravino.android.core.catalog.bundles.trx;

import android.database.sqlite.SQLiteDatabase;

import com.evsanor.dravino.android.core.catalog.trx.BaseDbAdapter;

/**
 * The "bundles" table (one row per bundle product of a service, created by DatabaseHelper),
 * cleared with the rest of a service's catalog when the catalog is reloaded.
 */
public class BundleDbAdapter extends BaseDbAdapter {

    public static final String TABLE_NAME = "bundles";

    public static void deleteAll(SQLiteDatabase db, long serviceId) {
        db.delete(TABLE_NAME, "service_id=?", new String[]{String.valueOf(serviceId)});
    }
}
