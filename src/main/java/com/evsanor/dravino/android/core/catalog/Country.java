/*
 * Represents a catalog country identified only by its lower-cased ISO code, with a display name
 * and a newspaper count. Factories build instances from XML attributes or parsed nodes and from
 * database cursors; the cursor path sorts the results by name. The constructor replaces the given
 * name with a localized one when the code is the international marker or a known ISO country. A
 * static set of valid codes, loaded from the platform's ISO country list, backs that check.
 */
package com.evsanor.dravino.android.core.catalog;

import android.content.Context;
import android.database.Cursor;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.catalog.trx.CountryDbAdapter;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.utils.xml.XmlNode;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import timber.log.Timber;

import org.xml.sax.Attributes;

public class Country extends AbstractEntity implements Cloneable {

    /**
     * Marker code matched case-insensitively; its display name comes from the international string
     * resource.
     */
    public static final String INTERNATIONAL_ISO_CODE = "_i";
    private static final Set<String> sValidIsoCodes = new HashSet<>();

    static {
        loadIsoCountries();
    }

    private final String mISOCode;
    private String mName;
    private int mNewspaperCount;

    public Country(long serviceId, String name, String isoCode) {
        this(isoCode, name, 0);
        setServiceId(serviceId);
    }

    public static int compareByName(Collator c, Country country1, Country country2) {
        return compareCountryNames(c, country1, country2);
    }

    public static Country create(long serviceId, Attributes attr) {
        // The regex strips at most one whitespace character at each end, so "  France " becomes "
        // France". That name is kept only if the ISO code is neither the international marker nor
        // a known country.
        return new Country(serviceId, attr.getValue("name").replaceAll("(^\\s)|(\\s$)", ""), attr.getValue("ISOCode"));
    }

    public static Country create(long serviceId, XmlNode node) {
        return new Country(serviceId, node.getAttribute("name").replaceAll("(^\\s)|(\\s$)", ""), node.getAttribute("ISOCode"));
    }

    /**
     * A null cursor yields an empty list, and the cursor is closed even if reading throws. A
     * missing service_id column gives service id -1. Results are sorted with a SECONDARY-strength
     * collator, so case is ignored but accents still separate names.
     */
    public static List<Country> getCountries(Cursor c) {
        List<Country> list = new ArrayList<>();

        if (c == null) {
            return list;
        }

        try {
            int indexServiceId = c.getColumnIndex("service_id");
            int indexISO = c.getColumnIndex("iso_code");
            int indexName = c.getColumnIndex("name");
            int indexNewsCount = c.getColumnIndex("news_count");

            while (c.moveToNext()) {
                Country country = new Country(
                        indexServiceId >= 0 ? c.getLong(indexServiceId) : -1L,
                        c.getString(indexName),
                        c.getString(indexISO));
                if (indexNewsCount > 0) {
                    country.mNewspaperCount = c.getInt(indexNewsCount);
                }
                list.add(country);
            }

        } finally {
            c.close();
        }

        Collator collator = Collator.getInstance();
        collator.setStrength(Collator.SECONDARY);
        Collections.sort(list, (left, right) -> compareByName(collator, left, right));

        return list;
    }

    public static List<Country> getCountriesByServices(Long[] serviceIds) {
        return getCountries(CountryDbAdapter.getCountries(serviceIds));
    }

    public static Country getCountry(Long serviceId, final String isoCode) {
        List<Country> list = getCountries(CountryDbAdapter.getCountry(serviceId, isoCode));
        // Returns the first matching row, or null when there is none.
        return list != null && !list.isEmpty() ? list.get(0) : null;
    }

    /**
     * Prefers the network country, then the configured locale's country, and returns null if both
     * are empty. The result has service id 0 and keeps the name Unknown only if its code is not a
     * recognised ISO country.
     */
    public static Country getDeviceCountry() {
        final Context context = ServiceLocator.getInstance().getContext();
        String iso = "";
        final TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        if (telephonyManager != null) {
            iso = telephonyManager.getNetworkCountryIso();
        }
        if (TextUtils.isEmpty(iso)) {
            iso = context.getResources().getConfiguration().locale.getCountry();
        }
        if (!TextUtils.isEmpty(iso)) {
            return new Country(0, "Unknown", iso.toLowerCase());
        }
        return null;
    }

    public static boolean isValidIsoCode(String iso) {
        // Reloads the code set if it is empty. Null or empty input gives false, and the lookup is
        // case-insensitive.
        if (sValidIsoCodes.isEmpty()) {
            loadIsoCountries();
        }
        return !TextUtils.isEmpty(iso) && sValidIsoCodes.contains(iso.toLowerCase());
    }

    private static int compareCountryNames(Collator c, Country left, Country right) {
        return c.compare(left.getName(), right.getName());
    }

    private static void loadIsoCountries() {
        for (String iso : Locale.getISOCountries()) {
            if (!TextUtils.isEmpty(iso)) {
                sValidIsoCodes.add(iso.toLowerCase());
            }
        }
    }

    /**
     * Example with default language en: code DE is stored as de and the name becomes Germany. A
     * code outside the ISO list keeps the given name.
     */
    public Country(String iso, String name, int newspaperCount) {
        mName = name;
        mISOCode = iso.toLowerCase();
        mNewspaperCount = newspaperCount;

        if (!TextUtils.isEmpty(mISOCode)) {
            if (INTERNATIONAL_ISO_CODE.equalsIgnoreCase(mISOCode)) {
                mName = ServiceLocator.getInstance().getContext().getResources().getString(R.string.international);
            } else if (isValidIsoCode(iso)) {
                try {
                    mName = new Locale(Locale.getDefault().getLanguage(), mISOCode).getDisplayCountry();
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        }
    }

    @Override
    public Object clone() {
        // Logs and returns null if cloning is refused.
        Object clone = null;
        try {
            clone = super.clone();
        } catch (CloneNotSupportedException e) {
            Timber.e(e);
        }
        return clone;
    }

    /**
     * Equality and hash use only the ISO code; name, count and service id are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Country country = (Country) o;
        return mISOCode.equals(country.mISOCode);
    }

    public String getISOCode() {
        return mISOCode;
    }

    public String getName() {
        return mName;
    }

    public int getNewspapersCount() {
        return mNewspaperCount;
    }

    @Override
    public int hashCode() {
        return mISOCode.hashCode();
    }

    @Override
    public String toString() {
        return mName;
    }
}
