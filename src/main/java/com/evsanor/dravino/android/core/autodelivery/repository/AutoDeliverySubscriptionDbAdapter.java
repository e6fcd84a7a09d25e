/*
 * Reads and writes the subscriptions SQLite table through the helper's database, with rows
 * identified by id and grouped by service name. Single-row delete and batch insert catch and log
 * their errors, while deleteByService lets them propagate. The read methods return raw Cursors,
 * which the caller must close.
 */
package com.evsanor.dravino.android.core.autodelivery.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evsanor.dravino.android.core.DatabaseHelper;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.autodelivery.model.AutoDeliverySubscription;
import com.evsanor.dravino.android.core.catalog.trx.BaseDbAdapter;

import timber.log.Timber;

import java.util.List;

class AutoDeliverySubscriptionDbAdapter extends BaseDbAdapter {
    private final DatabaseHelper dbh;

    public AutoDeliverySubscriptionDbAdapter(DatabaseHelper databaseHelper) {
        dbh = databaseHelper;
    }

    public void delete(AutoDeliverySubscription subscription) {
        try {
            // The numeric id is joined into the where clause. A failure is only logged, so the
            // caller cannot tell that the delete didn't happen.
            dbh.getDatabase().delete("subscriptions", "id = " + subscription.getId(), null);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public void deleteByService(Service service) {
        dbh.getDatabase().delete("subscriptions", "service_name=?", new String[]{service.getName()});
    }

    public Cursor getByCid(String cid, Service service) {
        // A null service yields null instead of a cursor, so callers must handle both an empty
        // cursor and null.
        if (service == null) {
            return null;
        }
        // The selection spells the column names in a different case from the insert keys. SQLite
        // column names are case-insensitive, so both refer to the same columns.
        return getEntities(dbh.getDatabase(), "subscriptions", null, "CID=? AND SERVICE_NAME=?", new String[]{cid, service.getName()}, null);
    }

    public Cursor getSubscriptions() {
        return getEntities(dbh.getDatabase(), "subscriptions", null, null, null, null);
    }

    public void insert(List<AutoDeliverySubscription> subs) {
        SQLiteDatabase db = dbh.getDatabase();
        try {
            // All rows go in one transaction. db.insert reports a failed row by returning -1
            // rather than throwing, so only a thrown exception skips setTransactionSuccessful and
            // makes endTransaction roll back the whole batch.
            db.beginTransaction();
            ContentValues initialValues = new ContentValues();
            for (AutoDeliverySubscription sub : subs) {
                // One ContentValues is reused for every row. Clearing it first keeps values from
                // the previous row out of the next insert.
                initialValues.clear();
                initialValues.put("id", Long.valueOf(sub.getId()));
                initialValues.put("service_name", sub.getServiceName());
                initialValues.put("cid", sub.getCid());
                initialValues.put("title", sub.getTitle());
                initialValues.put("country", sub.getCountry());
                initialValues.put("language", sub.getLanguage());
                db.insert("subscriptions", null, initialValues);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Timber.e(ex);
        } finally {
            db.endTransaction();
        }
    }
}
