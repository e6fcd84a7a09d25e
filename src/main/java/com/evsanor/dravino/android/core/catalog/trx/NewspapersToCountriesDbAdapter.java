/*
 * Records which countries each newspaper belongs to, per service, in newspapers_to_countries, and
 * queries that link in both directions. insert writes the links and deleteAll clears one service's
 * rows. getCountries joins to the countries table for one newspaper, and getNewspapers joins to
 * the newspapers table for one country with optional filters. Both queries run through getRaw from
 * BaseDbAdapter.
 */
package com.evsanor.dravino.android.core.catalog.trx;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evsanor.dravino.android.core.catalog.Country;
import com.evsanor.dravino.android.core.catalog.Newspaper;

import java.util.ArrayList;
import java.util.List;

import app.text.StringHelpers;
import app.log.AppUtils;

public class NewspapersToCountriesDbAdapter extends BaseDbAdapter {

    public final static String TABLE_NAME = "newspapers_to_countries";

    public final static String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME +
                    " (" +
                    Columns.SERVICE_ID + " INTEGER NOT NULL," +
                    Columns.CID + " TEXT NOT NULL," +
                    Columns.COUNTRY_ISO_CODE + " TEXT NOT NULL" +
                    ");";

    public final static String[] CREATE_INDEXES = new String[]{
            "CREATE INDEX " + TABLE_NAME + "_idx_by_" + Columns.CID + " ON " + TABLE_NAME + "(" + Columns.CID + ");",
            "CREATE INDEX " + TABLE_NAME + "_idx_by_" + Columns.COUNTRY_ISO_CODE + " ON " + TABLE_NAME + "(" + Columns.COUNTRY_ISO_CODE + ");",
    };

    /**
     * Removes every link of one service. The where clause is built from the column and the id,
     * without bound arguments.
     */
    public void deleteAll(SQLiteDatabase db, long serviceId) {
        db.delete(TABLE_NAME, StringHelpers.concatWithLong(serviceId, Columns.SERVICE_ID + "="), null);
    }

    public Cursor getCountries(long serviceId, String newspaperId) {
        // Countries are matched on both service id and iso code, then filtered by service id and
        // newspaper cid, bound in that order, and sorted by country name.
        String query = StringHelpers.concatStrings("SELECT c.* FROM " + TABLE_NAME + " ntc " +
                        "INNER JOIN countries c ON " +
                        "c.service_id=ntc." + Columns.SERVICE_ID + " " +
                        "AND c.iso_code=ntc." + Columns.COUNTRY_ISO_CODE + " " +
                        "WHERE ntc." + Columns.SERVICE_ID + "=?",
                " AND " + "ntc." + Columns.CID + "=? " +
                        "ORDER BY " + "c.name");
        return getRaw(query, new String[]{String.valueOf(serviceId), newspaperId});
    }

    public Cursor getNewspapers(Long[] serviceIds, String counryIsoCode, String languageCode, boolean onlyMainNewspapers, String searchQuery, Newspaper.NewspaperType type) {
        // The services selection is not bound. Because the argument list starts with the country
        // code, that selection must contain no ? placeholders.
        String whereClause = StringHelpers.concatStrings(NewspaperDbAdapter.getServicesSelection(serviceIds, "ntc." + Columns.SERVICE_ID),
                " AND ntc." + Columns.COUNTRY_ISO_CODE + "=?");

        if (onlyMainNewspapers) {
            // Keeps only top-level newspapers: those whose parent cid equals their own cid, is
            // empty, or is NULL.
            whereClause = StringHelpers.concatStrings(whereClause, " AND ( n.parent_cid = n.cid  OR n.parent_cid = '' OR n.parent_cid IS NULL)");

        }
        // Arguments are added in the same order as their placeholders are appended: country,
        // language, search twice, then type.
        List<String> selectionArgs = new ArrayList<>();
        selectionArgs.add(counryIsoCode);
        if (!TextUtils.isEmpty(languageCode)) {
            whereClause += " AND n.language_iso=?";
            selectionArgs.add(languageCode);
        }
        if (!TextUtils.isEmpty(searchQuery)) {
            // The search text is lowercased and wrapped in %, so "Times" becomes "%times%" and
            // matches anywhere in the title or alternative name. The parentheses keep the OR
            // inside the AND chain.
            whereClause = StringHelpers.concatStrings(whereClause, " AND (n.title LIKE ?");
            selectionArgs.add("%" + searchQuery.toLowerCase() + "%");
            whereClause += " OR n.alternative_name LIKE ?)";
            selectionArgs.add("%" + searchQuery.toLowerCase() + "%");
        }
        if (type != null) {
            whereClause = StringHelpers.concatStrings(whereClause, " AND n.type=?");
            // Type is compared by enum ordinal, so reordering the enum constants changes which
            // stored rows match.
            selectionArgs.add(String.valueOf(type.ordinal()));
        }
        String query = AppUtils.concatThree("SELECT n.* FROM " + NewspapersToCountriesDbAdapter.TABLE_NAME + " ntc " +
                        "INNER JOIN newspapers n ON n.service_id=ntc." + Columns.SERVICE_ID + " AND n.cid=ntc." + Columns.CID +
                        " WHERE ",
                whereClause,
                " ORDER BY n.title");
        return getRaw(query, selectionArgs.toArray(new String[selectionArgs.size()]));
    }

    public void insert(SQLiteDatabase db, List<Newspaper> newspapers) {
        // A null or empty list returns before any helper is created.
        if (newspapers == null || newspapers.isEmpty()) {
            return;
        }
        // The finally block closes the helper even if an insert throws.
        DatabaseUtils.InsertHelper statement = new DatabaseUtils.InsertHelper(db, TABLE_NAME);
        try {
            int serviceIdColumnIndex = statement.getColumnIndex(Columns.SERVICE_ID);
            int newspaperCidColumnIndex = statement.getColumnIndex(Columns.CID);
            int countryISOCodeColumnIndex = statement.getColumnIndex(Columns.COUNTRY_ISO_CODE);
            for (Newspaper np : newspapers) {
                // A newspaper with no country list gets one row with its own country code.
                // Otherwise it gets one row per listed country, so three countries give three
                // rows.
                if (np.countries == null || np.countries.size() == 0) {
                    statement.prepareForInsert();
                    statement.bind(serviceIdColumnIndex, np.getServiceId());
                    statement.bind(newspaperCidColumnIndex, np.getCid());
                    statement.bind(countryISOCodeColumnIndex, np.getCountryISOCode());
                    statement.execute();
                } else {
                    for (Country country : np.countries) {
                        statement.prepareForInsert();
                        statement.bind(serviceIdColumnIndex, np.getServiceId());
                        statement.bind(newspaperCidColumnIndex, np.getCid());
                        statement.bind(countryISOCodeColumnIndex, country.getISOCode());
                        statement.execute();
                    }
                }
            }
        } finally {
            statement.close();
        }
    }

    public final static class Columns {
        public final static String SERVICE_ID = "newspaper_service_id";
        public final static String CID = "newspaper_cid";
        public final static String COUNTRY_ISO_CODE = "country_iso_code";
    }
}
