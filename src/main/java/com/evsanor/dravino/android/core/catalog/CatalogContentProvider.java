/*
 * Serves the app's newspaper catalog to other apps as read-only cursors. query matches the URI
 * against the table built in onCreate and sends it to a helper. Each helper fetches countries,
 * newspapers or languages for the primary service through ServiceLocator and copies them into a
 * MatrixCursor laid out by newspaperColumns, countryColumns or the ISO/NAME pair. getType maps the
 * same match codes to MIME types, delete on the service URI deauthorizes the primary service and
 * broadcasts that, and insert and update always throw. When ServiceLocator has no instance yet,
 * query first starts the SDK on the main thread and waits for it.
 */
package com.evsanor.dravino.android.core.catalog;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.log.AppUtils;

import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.oem.DraviNoOem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

public class CatalogContentProvider extends ContentProvider {

    public CatalogContentProvider() {
    }

    /**
     * Codes returned by mUriMatcher; query, getType and delete switch on them, so each must stay
     * distinct and differ from UriMatcher.NO_MATCH (-1).
     */
    private static final int NEWSPAPERS = 0;
    private static final int NEWSPAPER_CID = 1;
    private static final int NEWSPAPER_COUNTRIES = 2;
    private static final int COUNTRIES = 3;
    private static final int COUNTRY_ISO = 4;
    private static final int COUNTRY_NEWSPAPERS = 5;
    private static final int LANGUAGES = 6;
    private static final int SERVICE = 7;

    public static final String COUNTRY_MIME_TYPE =
            "vnd.android.cursor.item/vnd.evsanor.countries";
    public static final String COUNTRIES_MIME_TYPE =
            "vnd.android.cursor.dir/vnd.evsanor.countries";
    public static final String COUNTRY_NEWSPAPERS_MIME_TYPE =
            "vnd.android.cursor.dir/vnd.evsanor.countries.newspapers";
    public static final String NEWSPAPER_COUNTRIES_MIME_TYPE =
            "vnd.android.cursor.dir/vnd.evsanor.newspapers.countries";
    public static final String NEWSPAPERS_MIME_TYPE =
            "vnd.android.cursor.dir/vnd.evsanor.newspapers";
    public static final String NEWSPAPER_MIME_TYPE =
            "vnd.android.cursor.item/vnd.evsanor.newspapers";
    public static final String LANGUAGES_MIME_TYPE =
            "vnd.android.cursor.dir/vnd.evsanor.languages";
    public static final String SERVICE_MIME_TYPE =
            "vnd.android.cursor.item/vnd.evsanor.service";

    /**
     * Column names for every newspaper cursor; MatrixCursor.addRow pairs values by position, so
     * this order must match the order getNewspaperRow adds them.
     */
    private static final String[] newspaperColumns = new String[]{
            "cid",
            "title",
            "parent_name",
            "date_latest",
            "issue_version",
            "background_color",
            "is_right_to_left",
            "rate",
            "supplement_name",
            "schedule",
            "subscribed",
            "country_iso_code",
            "title_is_free",
            "title_is_favorite",
            "language",
            "parent_cid",
            "language_iso"
    };

    /**
     * Same positional pairing as newspaperColumns: getCountryRow adds the ISO code first, then the
     * name.
     */
    private static final String[] countryColumns = new String[]{
            "iso_code",
            "name"
    };

    /**
     * Built in onCreate, so it is null until the provider has been created.
     */
    private UriMatcher mUriMatcher;

    /**
     * "#" matches only a numeric segment and "*" any single segment, so newspapers/123 gives
     * NEWSPAPER_CID while newspapers/abc gives NO_MATCH and reaches each switch's default; the
     * singular prefixes keep countries/FR (one country) apart from country/newspapers/FR (that
     * country's newspapers).
     */
    private UriMatcher buildUriMatcher(String authority) {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        matcher.addURI(authority, "newspapers", NEWSPAPERS);
        matcher.addURI(authority, "newspapers/#", NEWSPAPER_CID);
        matcher.addURI(authority, "newspaper/countries/#", NEWSPAPER_COUNTRIES);

        matcher.addURI(authority, "countries", COUNTRIES);
        matcher.addURI(authority, "countries/*", COUNTRY_ISO);
        matcher.addURI(authority, "country/newspapers/*", COUNTRY_NEWSPAPERS);

        matcher.addURI(authority, "languages", LANGUAGES);

        matcher.addURI(authority, "service", SERVICE);

        return matcher;
    }

    @Override
    public boolean onCreate() {
        // Callers' URIs resolve to this provider only when their authority is the package name
        // plus ".catalogprovider", as registered here.
        mUriMatcher = buildUriMatcher(getContext().getPackageName() + ".catalogprovider");
        return true;
    }

    /*
     * An empty filter bound to the primary service
     */
    private NewspaperFilter createFilter() {
        // Callers narrow the filter afterwards: getNewspaper sets a cid, while getNewspapers
        // passes it on unnarrowed.
        NewspaperFilter filter = NewspaperFilterKt.createEmptyFilter();
        filter.setService(ServiceLocator.getInstance().getServiceManager().getPrimaryService());
        return filter;
    }

    /**
     * Uses the ids from getServices, which is an empty array when there is no primary service; the
     * cursor gets one row per country returned.
     */
    private Cursor getCountries() {
        List<Country> countries = Country.getCountriesByServices(getServices());
        MatrixCursor cursor = new MatrixCursor(countryColumns);
        for (Country country : countries) {
            cursor.addRow(getCountryRow(country));
        }
        return cursor;
    }

    /**
     * An unknown code yields a null country and so an empty cursor rather than null, so callers
     * see zero rows.
     */
    private Cursor getCountry(String countryCode) {
        Country country = Country.getCountry(ServiceLocator.getInstance().getServiceManager().getPrimaryService().getId(), countryCode);
        MatrixCursor cursor = new MatrixCursor(countryColumns);
        if (country != null) {
            cursor.addRow(getCountryRow(country));
        }
        return cursor;
    }

    /**
     * Two steps: the adapter returns a cursor of newspaper ids for the country across getServices,
     * then the newspaper provider turns those ids into Newspaper objects, which become rows in
     * newspaperColumns order.
     */
    private Cursor getCountryNewspapers(String countryCode) {

        Cursor cids = ServiceLocator.getInstance().getNewspapersToCountriesDbAdapter().getNewspapers(
                getServices(), countryCode, null, false, null, null);

        List<Newspaper> newspapers = ServiceLocator.getInstance().getNewspaperProvider().getNewspapers(
                cids, null);
        MatrixCursor cursor = new MatrixCursor(newspaperColumns);
        for (Newspaper newspaper : newspapers) {
            cursor.addRow(getNewspaperRow(newspaper));
        }
        return cursor;
    }

    /**
     * Values in countryColumns order: ISO code, then name.
     */
    private List<Object> getCountryRow(Country country) {
        ArrayList<Object> row = new ArrayList<>();
        row.add(country.getISOCode());
        row.add(country.getName());

        return row;
    }

    /**
     * Reads column 0 as the ISO code and column 1 as the name, the layout getLanguages writes; the
     * Language constructor takes the name first, hence the swapped reads.
     */
    public static Language getLanguageFromRow(Cursor c) {
        String name = c.getString(1);
        String iso = c.getString(0);
        return new Language(name, iso);
    }

    @NonNull
    private List<Object> getLanguageRow(Language language) {
        ArrayList<Object> row = new ArrayList<>();
        row.add(language.getIsoName());
        row.add(language.getName());
        return row;
    }

    /**
     * Synchronized on the provider instance, so concurrent language queries run one at a time; the
     * other helpers are not synchronized.
     */
    private synchronized Cursor getLanguages() {
        List<Language> languages = ServiceLocator.getInstance().getNewspaperProvider().getLanguages(getServices());
        MatrixCursor cursor = new MatrixCursor(new String[]{"ISO", "NAME"});
        for (Language language : languages) {
            cursor.addRow(getLanguageRow(language));
        }
        return cursor;
    }

    /**
     * The cid is the numeric last path segment; the cursor holds as many rows as the filter
     * returns, possibly none.
     */
    private Cursor getNewspaper(String cid) {
        NewspaperFilter filter = createFilter();
        filter.setCid(cid);
        List<Newspaper> newspapers = ServiceLocator.getInstance().getNewspaperProvider().filter(filter);
        MatrixCursor cursor = new MatrixCursor(newspaperColumns);
        for (Newspaper newspaper : newspapers) {
            cursor.addRow(getNewspaperRow(newspaper));
        }
        return cursor;
    }

    /**
     * Limited to the primary service id rather than getServices; the adapter's cursor is turned
     * into Country objects by Country.getCountries before being copied out.
     */
    private Cursor getNewspaperCountries(String cid) {

        Long primaryServiceId = ServiceLocator.getInstance().getServiceManager()
                .getPrimaryService().getId();
        Cursor cids = ServiceLocator.getInstance().getNewspapersToCountriesDbAdapter()
                .getCountries(primaryServiceId, cid);
        List<Country> countries = Country.getCountries(cids);
        MatrixCursor cursor = new MatrixCursor(countryColumns);
        for (Country country : countries) {
            cursor.addRow(getCountryRow(country));
        }

        return cursor;
    }

    /**
     * Values go in newspaperColumns order; booleans are stored as 1 or 0 because cursors have no
     * boolean type, date_latest holds the issue date's getTime() value, and language holds the
     * language's name while language_iso holds its code.
     */
    private List<Object> getNewspaperRow(Newspaper newspaper) {
        ArrayList<Object> row = new ArrayList<>();
        row.add(newspaper.getCid());
        row.add(newspaper.getTitle());
        row.add(newspaper.getParentName());
        row.add(newspaper.getIssueDate().getTime());
        row.add(newspaper.getIssueVersion());
        row.add(newspaper.getBackgroundColor());
        row.add(newspaper.isRightToLeft() ? 1 : 0);
        row.add(newspaper.getRate());
        row.add(newspaper.getSupplementName());
        row.add(newspaper.getSchedule());
        row.add(newspaper.getSubscribed() ? 1 : 0);
        row.add(newspaper.getCountryISOCode());
        row.add(newspaper.isFree() ? 1 : 0);
        row.add(newspaper.isFavorite() ? 1 : 0);
        row.add(newspaper.getLanguage().getName());
        row.add(newspaper.getParentCid());
        row.add(newspaper.getLanguageIso());

        return row;
    }

    private Cursor getNewspapers() {
        List<Newspaper> newspapers = ServiceLocator.getInstance().getNewspaperProvider().filter(createFilter());

        MatrixCursor cursor = new MatrixCursor(newspaperColumns);
        for (Newspaper newspaper : newspapers) {
            cursor.addRow(getNewspaperRow(newspaper));
        }

        return cursor;
    }

    /**
     * A one-element array with the primary service id, or an empty array when there is none; e.g.
     * a primary service with id 7 gives {7}.
     */
    private Long[] getServices() {
        return ServiceLocator.getInstance().getServiceManager().getPrimaryService() != null ?
                new Long[]{
                        ServiceLocator.getInstance().getServiceManager().getPrimaryService().getId()
                }
                : new Long[0];
    }

    /**
     * Only the SERVICE URI is accepted, and selection arguments are ignored; it returns 1 as the
     * count of affected rows, and any exception from deauthorizing or broadcasting surfaces as an
     * IllegalStateException with a fixed message.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        switch (mUriMatcher.match(uri)) {
            case SERVICE:
                try {
                    ServiceLocator
                            .getInstance()
                            .getDeviceAuthorizationManager()
                            .deauthorize(ServiceLocator.getInstance().getServiceManager().getPrimaryService());

                    // Sent after deauthorize returns, so receivers hear of it only when that call
                    // did not throw.
                    getContext().sendBroadcast(new Intent("com.evsanor.dravino.android.USER_ACCOUNT_DEAUTHORIZED"));

                    return 1;
                } catch (Exception e) {
                    throw new IllegalStateException("IOException occurred while deauthorizing user account");
                }
            default:
                throw new IllegalStateException(AppUtils.concatUri(uri, "Unknown Delete URL: "));
        }
    }

    @Override
    public String getType(Uri uri) {
        // SERVICE has a type here even though query has no SERVICE case, so querying that URI
        // still throws.
        switch (mUriMatcher.match(uri)) {
            case NEWSPAPERS:
                return NEWSPAPERS_MIME_TYPE;
            case NEWSPAPER_CID:
                return NEWSPAPER_MIME_TYPE;
            case COUNTRIES:
                return COUNTRIES_MIME_TYPE;
            case COUNTRY_ISO:
                return COUNTRY_MIME_TYPE;
            case LANGUAGES:
                return LANGUAGES_MIME_TYPE;
            case COUNTRY_NEWSPAPERS:
                return COUNTRY_NEWSPAPERS_MIME_TYPE;
            case NEWSPAPER_COUNTRIES:
                return NEWSPAPER_COUNTRIES_MIME_TYPE;
            case SERVICE:
                return SERVICE_MIME_TYPE;
            default:
                throw new IllegalArgumentException(AppUtils.concatUri(uri, "Unknown URL: "));
        }

    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Invalid method: insert(Uri, ContentValues)");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        // Another app's query may be the first thing this process does: the SDK is then started
        // here as the app starts it, on the main thread, and its catalog loads from there on
        if (ServiceLocator.getInstance() == null) {
            startSdk();
        }
        // Serves as the cid for NEWSPAPER_CID and NEWSPAPER_COUNTRIES and as the ISO code for
        // COUNTRY_ISO and COUNTRY_NEWSPAPERS; the list URIs ignore it.
        String encodedLastPathSegment = uri.getLastPathSegment();
        Cursor cursor;

        switch (mUriMatcher.match(uri)) {
            case NEWSPAPERS:
                cursor = getNewspapers();
                break;
            case NEWSPAPER_CID:
                cursor = getNewspaper(encodedLastPathSegment);
                break;

            case NEWSPAPER_COUNTRIES:
                cursor = getNewspaperCountries(encodedLastPathSegment);
                break;

            case COUNTRIES:
                cursor = getCountries();
                break;

            case COUNTRY_NEWSPAPERS:
                cursor = getCountryNewspapers(encodedLastPathSegment);
                break;

            case COUNTRY_ISO:
                cursor = getCountry(encodedLastPathSegment);
                break;

            case LANGUAGES:
                cursor = getLanguages();
                break;

            // Reached by the SERVICE URI too, since it is only handled by delete and getType.
            default:
                throw new IllegalStateException(AppUtils.concatUri(uri, "Unknown URL: "));
        }

        if (cursor != null) {
            // Ties the cursor to the queried URI, so observers of the cursor are told when a
            // notifyChange is issued for that URI.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    /**
     * DraviNoOem.init is wrapped in a FutureTask so it always runs on the main thread: inline when
     * the caller is already there, otherwise posted to the main looper while the calling thread
     * blocks in get() until init finishes. Any failure, including interruption, is rethrown as an
     * IllegalStateException carrying the cause.
     */
    private void startSdk() {
        FutureTask<DraviNoOem> start = new FutureTask<>(() -> DraviNoOem.init((Application) getContext().getApplicationContext()));
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            new Handler(Looper.getMainLooper()).post(start);
        }
        try {
            start.get();
        } catch (Exception e) {
            throw new IllegalStateException("The reader SDK did not start", e);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Invalid method: update(Uri, ContentValues, String, String[])");
    }

    /**
     * Iterates with moveToNext from the cursor's current position, so a fresh cursor (position -1)
     * yields every row while one already moved skips earlier rows; the cursor is left open.
     */
    public static List<Language> getLanguages(Cursor cursor) {
        ArrayList<Language> languages = new ArrayList<>();
        while(cursor.moveToNext()){
            languages.add(CatalogContentProvider.getLanguageFromRow(cursor));
        }
        return languages;
    }
}
