/*
 * Stores the countries of each service, keyed by service id and ISO code. getCountry reads
 * matching rows through getEntities. getCountries joins with newspapers_to_countries to count
 * newspapers per country across a set of services. insertCountries writes a collection in bulk
 * with an InsertHelper, and deleteAll clears one service's rows.
 */
package com.evsanor.dravino.android.core.catalog.trx;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.evsanor.dravino.android.core.catalog.Country;

import java.util.Collection;

import app.text.StringHelpers;

public class CountryDbAdapter extends BaseDbAdapter {

    public static final String TABLE_NAME = "countries";

    public static final String[] CREATE_INDEXES = new String[]{
            "CREATE INDEX " + TABLE_NAME + "_idx_by_iso_code ON " + TABLE_NAME + "(" + Columns.ISO_CODE + ");",
    };

    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    Columns.SERVICE_ID + " INTEGER NOT NULL," +
                    Columns.ISO_CODE + " TEXT NOT NULL," +
                    Columns.NAME + " TEXT NOT NULL," +

                    "CONSTRAINT primary_key_constraint PRIMARY KEY (" +
                    Columns.SERVICE_ID + "," + Columns.ISO_CODE +
                    ")" +
                    ");";


    public static void deleteAll(SQLiteDatabase db, long serviceId) {
        db.delete(TABLE_NAME, StringHelpers.concatWithLong(serviceId, Columns.SERVICE_ID + "="), null);
    }

    public static final class Columns {
        public static final String SERVICE_ID = "service_id";
        public static final String ISO_CODE = "iso_code";
        public static final String NAME = "name";

        /**
         * This is the alias for the newspaper count in getCountries, not a stored column.
         */
        public static final String COMPUTED_NEWS_COUNT = "news_count";
    }

    /**
     * With a null serviceId only the ISO code is matched, so the cursor can hold that country once
     * for each service. Returns null if getEntities fails.
     */
    public static Cursor getCountry(Long serviceId, String isoCode) {
        return serviceId == null ? getEntities(StringHelpers.getDatabase(), TABLE_NAME, null,
                Columns.ISO_CODE + "=?",
                new String[]{isoCode}, null)

                : getEntities(StringHelpers.getDatabase(), TABLE_NAME, null,
                Columns.SERVICE_ID + "=? AND " + Columns.ISO_CODE + "=?",
                new String[]{String.valueOf(serviceId), isoCode}, null);
    }

    public static Cursor getCountries(Long[] serviceIds) {
        // The services filter comes back as SQL text on c.service_id and is placed in the join
        // condition, which is why getRaw receives no arguments.
        String servicesSelection = NewspaperDbAdapter.getServicesSelection(serviceIds, "c." + Columns.SERVICE_ID);

        // Counting DISTINCT newspaper_cid counts a newspaper once per country even when several
        // link rows join it. Grouping is by ISO code only, so the same code in several selected
        // services merges into one row.
        String sql = "SELECT c." + Columns.ISO_CODE + ", c." + Columns.NAME + ", count(DISTINCT  newspaper_cid) " + Columns.COMPUTED_NEWS_COUNT
                + " FROM " + TABLE_NAME + " c " + "INNER JOIN newspapers_to_countries news ON  "
                + "c." + Columns.SERVICE_ID + "=news.newspaper_service_id AND c." + Columns.ISO_CODE + "=news.country_iso_code AND " + servicesSelection
                + " GROUP BY c." + Columns.ISO_CODE
                + " ORDER BY c." + Columns.NAME;

        return getRaw(sql, null);

    }

    /**
     * Opens no transaction of its own. A repeated pair of service id and ISO code conflicts with
     * the primary key.
     */
    public static void insertCountries(SQLiteDatabase db, Collection<Country> countries) {
        DatabaseUtils.InsertHelper h = new DatabaseUtils.InsertHelper(db, TABLE_NAME);

        final int iServiceId = h.getColumnIndex(Columns.SERVICE_ID);
        final int iSlug = h.getColumnIndex(Columns.ISO_CODE);
        final int iName = h.getColumnIndex(Columns.NAME);

        try {
            for (Country cat : countries) {
                h.prepareForInsert();

                h.bind(iServiceId, cat.getServiceId());
                h.bind(iSlug, cat.getISOCode());
                h.bind(iName, cat.getName());
                h.execute();
            }
        } finally {
            h.close();
        }
    }
}
