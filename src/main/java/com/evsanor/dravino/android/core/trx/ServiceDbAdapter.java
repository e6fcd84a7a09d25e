/*
 * Persists Service records in the SQLite table "services" and reads them back. All methods are
 * static and reach the database through ServiceLocator, except delete, which uses StringHelpers,
 * and getServices, which takes the database as an argument. Every write catches its exception,
 * logs it through Timber and reports failure through its return value instead of throwing.
 */
package com.evsanor.dravino.android.core.trx;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.trx.BaseDbAdapter;
import com.evsanor.dravino.android.di.ServiceLocator;

import timber.log.Timber;

import app.text.StringHelpers;

public final class ServiceDbAdapter extends BaseDbAdapter {
    /**
     * The table is created by two statements separated by a semicolon, and the unique index on
     * name allows at most one row per service name.
     */
    public static final String CREATE_TABLE = "CREATE TABLE services (id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT not null,display_name TEXT,client_name TEXT not null,url TEXT not null,application_url TEXT not null,user_name TEXT not null,activation_number TEXT not null,activation_type INTEGER not null,activation_id TEXT,online_view_url TEXT,logon_name TEXT,full_name TEXT,photo_url TEXT,account_number INTEGER,user_info TEXT);CREATE UNIQUE INDEX idx_by_name ON services(name);";
    public static final String TABLE_NAME = "services";

    /**
     * Column names for the services table; the writes below use these constants for some columns
     * and string literals for the others.
     */
    public static final class Columns {
        public static final String ACCOUNT_NUMBER = "account_number";
        public static final String ACTIVATION_ID = "activation_id";
        public static final String ACTIVATION_NUMBER = "activation_number";
        public static final String ACTIVATION_TYPE = "activation_type";
        public static final String APPLICATION_URL = "application_url";
        public static final String CLIENT_NAME = "client_name";
        public static final String DISPLAY_NAME = "display_name";
        public static final String FULL_NAME = "full_name";
        public static final String ID = "id";
        public static final String LOGON_NAME = "logon_name";
        public static final String NAME = "name";
        public static final String ONLINE_VIEW_URL = "online_view_url";
        public static final String PROFILE_PHOTO_URL = "photo_url";
        public static final String URL = "url";
        public static final String USER_INFO = "user_info";
        public static final String USER_NAME = "user_name";
    }

    /**
     * Matches the row by ROWID, which in SQLite is the same value as the INTEGER PRIMARY KEY
     * column id. If no database is available the call does nothing, and any failure is only
     * logged.
     */
    public static void delete(Service service) {
        SQLiteDatabase database = StringHelpers.getDatabase();
        if (database != null) {
            try {
                database.delete(TABLE_NAME, "ROWID=?", new String[]{String.valueOf(service.getId())});
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    /**
     * Returns every row with no filter and no ordering.
     */
    public static Cursor getServices(SQLiteDatabase sQLiteDatabase) {
        return BaseDbAdapter.getEntities(sQLiteDatabase, TABLE_NAME, null, null, null, null);
    }

    /**
     * Works as an upsert keyed on name and returns the new row id, or -1 when an exception is
     * caught.
     */
    public static long insert(Service service) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", service.getName());
        contentValues.put("display_name", service.getDisplayName());
        contentValues.put("client_name", service.getClientName());
        contentValues.put("url", service.getUrl());
        contentValues.put("application_url", service.getApplicationUrl());
        contentValues.put("user_name", service.getUserName());
        contentValues.put("activation_number", service.getActivationNumber());
        // activation_type stores 1 for a registered user and 0 otherwise.
        contentValues.put("activation_type", Integer.valueOf(service.isRegisteredUser() ? 1 : 0));
        contentValues.put(Columns.ACTIVATION_ID, service.getActivationId());
        contentValues.put(Columns.ONLINE_VIEW_URL, service.getOnlineViewUrl());
        contentValues.put(Columns.LOGON_NAME, service.getLogonName());
        contentValues.put(Columns.FULL_NAME, service.getUserFullName());
        contentValues.put(Columns.PROFILE_PHOTO_URL, service.getProfilePhotoUrl());
        contentValues.put(Columns.ACCOUNT_NUMBER, Long.valueOf(service.getAccountNumber()));
        // With no user info the column is left out, so the new row keeps NULL there.
        if (service.getUserInfo() != null) {
            contentValues.put(Columns.USER_INFO, service.getUserInfo().toJson().toString());
        }
        try {
            // Removing any existing row with the same name first keeps the insert from breaking
            // the unique name index, so a second insert for "x" replaces the first row and the
            // service gets a new id.
            ServiceLocator.getInstance().getDatabaseHelper().getDatabase().delete(TABLE_NAME, "name=?", new String[]{service.getName()});
            return ServiceLocator.getInstance().getDatabaseHelper().getDatabase().insert(TABLE_NAME, null, contentValues);
        } catch (Exception e) {
            Timber.e(e);
            return -1L;
        }
    }

    /**
     * Rewrites the row whose ROWID equals the service id and leaves display_name and user_info
     * unchanged. Returns true only if at least one row changed, and false when no row has that id
     * or the write throws.
     */
    public static boolean update(Service service) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", service.getName());
        contentValues.put("client_name", service.getClientName());
        contentValues.put("url", service.getUrl());
        contentValues.put("application_url", service.getApplicationUrl());
        contentValues.put("user_name", service.getUserName());
        contentValues.put("activation_number", service.getActivationNumber());
        contentValues.put("activation_type", Integer.valueOf(service.isRegisteredUser() ? 1 : 0));
        contentValues.put(Columns.ACTIVATION_ID, service.getActivationId());
        contentValues.put(Columns.ONLINE_VIEW_URL, service.getOnlineViewUrl());
        contentValues.put(Columns.LOGON_NAME, service.getLogonName());
        contentValues.put(Columns.FULL_NAME, service.getUserFullName());
        contentValues.put(Columns.PROFILE_PHOTO_URL, service.getProfilePhotoUrl());
        contentValues.put(Columns.ACCOUNT_NUMBER, Long.valueOf(service.getAccountNumber()));
        try {
            return ServiceLocator.getInstance().getDatabaseHelper().getDatabase().update(TABLE_NAME, contentValues, "ROWID = ?", new String[]{String.valueOf(service.getId())}) > 0;
        } catch (Exception e) {
            Timber.e(e);
            return false;
        }
    }

    /**
     * Replaces only user_info with the JSON text for row j, and returns false when no row matches
     * or an exception is caught.
     */
    public static boolean updateUserProfile(long j, JsonObject jsonObject) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(Columns.USER_INFO, jsonObject.toString());
        try {
            return ServiceLocator.getInstance().getDatabaseHelper().getDatabase().update(TABLE_NAME, contentValues, "ROWID = ?", new String[]{String.valueOf(j)}) > 0;
        } catch (Exception e) {
            Timber.e(e);
            return false;
        }
    }
}
