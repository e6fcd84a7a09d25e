/*
 * Holds a language and country code pair as a list item whose title is the country's display name
 * and subtitle the language's display name. It can be built from JSON, from the two codes, or from
 * a "language-country" tag, and getFullLanguage rebuilds that tag.
 */
package com.evsanor.dravino.android.reading.nativeflow.navigationmenu.model;

import android.content.Context;

import com.google.gson.JsonObject;
import com.evsanor.dravino.android.utils.json.JsonHelper;

public class Locale implements CommonSeeAllListItem {

    private String mCountryCode;
    private String mLanguageCode;

    public Locale(JsonObject entry) {
        this.mCountryCode = JsonHelper.getAsString(entry, "country");
        this.mLanguageCode = JsonHelper.getAsString(entry, "language");
    }

    public Locale(String countryCode, String languageCode) {
        this.mCountryCode = countryCode;
        this.mLanguageCode = languageCode;
    }

    /**
     * Expects language first, so "en-US" gives language "en" and country "US"; a tag without a
     * hyphen throws ArrayIndexOutOfBoundsException.
     */
    public Locale(String locale) {
        String[] code = locale.split("-");
        this.mCountryCode = code[1];
        this.mLanguageCode = code[0];
    }

    /**
     * Display names come from java.util.Locale in the device's default locale, so they change with
     * the device language.
     */
    public String getCountry() {
        return new java.util.Locale(mLanguageCode, mCountryCode).getDisplayCountry();
    }

    public String getFullLanguage() {
        return mLanguageCode + "-" + mCountryCode;
    }

    public String getLanguage() {
        return new java.util.Locale(mLanguageCode).getDisplayLanguage();
    }

    @Override
    public String getSubTitle(Context context) {
        return getLanguage();
    }

    @Override
    public String getTitle() {
        return getCountry();
    }

    /**
     * Equal only when both country and language codes match exactly.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (obj == null || !(obj instanceof Locale))
            return false;

        Locale locale = (Locale) obj;
        if (mCountryCode.equals(locale.mCountryCode) && mLanguageCode.equals(locale.mLanguageCode))
            return true;
        return false;
    }
}
