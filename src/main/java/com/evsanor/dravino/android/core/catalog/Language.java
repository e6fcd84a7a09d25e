/*
 * Describes a catalog language keyed by its lower-cased ISO code. Its display name is localized
 * into the default locale's language when the code is in the platform's ISO language list.
 * Equality and hash use only the code.
 */
package com.evsanor.dravino.android.core.catalog;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Locale;

import timber.log.Timber;

public class Language implements Cloneable {

    private final static HashSet<String> sHashISOLanguages = new HashSet<>();

    static {
        for (String lang : Locale.getISOLanguages()) {
            if (!TextUtils.isEmpty(lang)) {
                sHashISOLanguages.add(lang.toLowerCase());
            }
        }
    }

    private String mName;
    private final String mIso;
    private int mNewspaperCount;

    /**
     * For iso FR the code is stored as fr and the name becomes that language's display name in the
     * default locale; an unknown code keeps the given name.
     */
    public Language(String name, String iso) {
        mName = name;
        mIso = iso.toLowerCase();
        if (!TextUtils.isEmpty(iso) && sHashISOLanguages.contains(mIso)) {
            try {
                mName = new Locale(iso).getDisplayLanguage(Locale.getDefault());
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    public Language(String name, String iso, int newspapersCount) {
        this(name,iso);
        mNewspaperCount = newspapersCount;
    }

    public String getIsoName() {
        return mIso;
    }

    public String getName() {
        return mName;
    }

    public int getNewspaperCount() {
        return mNewspaperCount;
    }

    /**
     * Logs and returns null if cloning is refused.
     */
    @Override
    public Object clone() {
        Object clone = null;
        try {
            clone = super.clone();
        } catch (CloneNotSupportedException e) {
            Timber.e(e);
        }
        return clone;
    }

    @Override
    public int hashCode() {
        return mIso.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Language language = (Language) o;
        return mIso.equals(language.mIso);
    }

    @Override
    public String toString() {
        return "Language{" +
                "mIso=" + mIso +
                ", mName=" + mName +
                ", mNewspaperCount=" + mNewspaperCount +
                '}';
    }

    /**
     * Maps Java's legacy Hebrew code iw to he; any other value, including null, is returned
     * unchanged.
     */
    public static String convertIsoJava2Net(String iso) {
        if ("iw".equals(iso)) {
            return "he";
        }
        return iso;
    }
}
