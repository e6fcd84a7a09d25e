/*
 * Small conversion and comparison helpers for strings, XML attribute values and RxJava streams.
 * Most parsing helpers handle bad input by logging through Timber and returning a default the
 * caller supplies; the date and float parsers fall back to the current time and to 0. The equality
 * helpers and several attribute helpers treat null and empty strings alike.
 */
package com.evsanor.dravino.android.utils.misc;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.evsanor.dravino.android.utils.xml.XmlNode;

import timber.log.Timber;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.xml.sax.Attributes;

public class Extensions {
    public static final int MILLISECONDS_IN_SECOND = 1000;
    
    private static final SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.US);
    
    /**
     * null and "" count as equal to each other; otherwise both strings must be non-empty and
     * match, so areEqual("a", null) is false.
     */
    public static boolean areEqual(String str, String str2) {
        if (TextUtils.isEmpty(str) && TextUtils.isEmpty(str2))
            return true;
        return !TextUtils.isEmpty(str) && str.equals(str2);
    }

    public static boolean areEqualIgnoreCase(String str, String str2) {
        if (TextUtils.isEmpty(str) && TextUtils.isEmpty(str2))
            return true;
        return !TextUtils.isEmpty(str) && str.equalsIgnoreCase(str2);
    }

    /**
     * subscribeOn moves only the subscription work onto RxJava's io pool; without an observeOn
     * further down, results are delivered on that io thread.
     */
    public static <T> Observable<T> asyncIo(Observable<T> task) {
        return task.subscribeOn(Schedulers.io());
    }

    public static Completable asyncIo(Completable task) {
        return task.subscribeOn(Schedulers.io());
    }

    public static <T> Single<T> asyncIo(Single<T> task) {
        return task.subscribeOn(Schedulers.io());
    }

    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /**
     * Only "1" counts as true; "true", "0" and null all give false.
     */
    public static boolean getBoolAttrValue(String value) {
        return !TextUtils.isEmpty(value) && value.equalsIgnoreCase("1");
    }

    public static Date getDateAttrValue(String value) {
        Date date;
        try {
            // Parses yyyyMMdd text with the shared formatter. Null input throws
            // NullPointerException inside parse, which is caught like a format error, and both
            // cases fall back to the current time.
            date = formatter.parse(value);
        } catch (ParseException | NullPointerException e) {
            date = new Date();
        }
        return date;
    }

    public static float getFloatAttrValue(String value, float defValue) {
        if (TextUtils.isEmpty(value))
            return defValue;
        try {
            // parseFloat already catches bad numbers and returns 0, so malformed text such as
            // "abc" yields 0, not defValue; defValue is returned only for empty input.
            return Extensions.parseFloat(value);
        } catch (Exception e) {
            Timber.e(e);
            return defValue;
        }
    }

    public static int getIntAttrValue(String value, int radix, int defValue) {
        if (TextUtils.isEmpty(value))
            return defValue;
        try {
            // With radix 16, "ff" parses to 255; a digit outside the radix throws, and the method
            // returns defValue.
            return Integer.parseInt(value, radix);
        } catch (Exception e) {
            Timber.e(e);
            return defValue;
        }
    }

    @Deprecated
    public static int getResourceId(Context context, String resourceType, String resourceName) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when no resource matches the name and type in this app's
        // package.
        int resourceId = resources.getIdentifier(resourceName, resourceType, context.getPackageName());

        return resourceId;
    }

    public static boolean isNullOrEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static <T> boolean objOneOf(T a, T... members) {
        if (members == null)
            return false;

        for (T b : members) {
            // equals is called on each member, so a null member throws NullPointerException, while
            // a null a simply matches nothing.
            if (b.equals(a))
                return true;
        }

        return false;
    }

    public static boolean oneOf(int a, int... members) {
        if (members == null)
            return false;

        for (int b : members) {
            if (b == a)
                return true;
        }

        return false;
    }

    public static String optGetValue(Attributes attrs, String name, String defValue) {
        try {
            // An absent attribute returns getValue's null, not defValue; defValue is returned only
            // when attrs itself is null.
            return attrs.getValue(name);
        } catch (NullPointerException e) {
            Timber.e(e);
        }
        return defValue;
    }

    public static String optGetValue(XmlNode childElement, String attrName, String defValue) {
        try {
            // defValue covers both a missing attribute and a null childElement.
            if (childElement.hasAttribute(attrName)) {
                return childElement.getAttribute(attrName);
            }
        } catch (NullPointerException e) {
            Timber.e(e);
        }
        return defValue;
    }

    public static float parseFloat(String value) {
        float floatValue = 0f;
        if (!TextUtils.isEmpty(value)) {
            try {
                // Commas become dots first, so "3,5" parses as 3.5; null, empty or unparsable text
                // gives 0.
                floatValue = Float.parseFloat(value.replace(',', '.'));
            } catch (NumberFormatException e) {
                Timber.e(e);
            }
        }
        return floatValue;
    }

    public static int tryParse(String value, int defValue) {
        try {
            // Integer.parseInt throws NumberFormatException for null as well, so null input also
            // returns defValue.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            Timber.e(e);
            return defValue;
        }
    }

    public static long tryParse(String value, long defValue) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            Timber.e(e);
            return defValue;
        }
    }

    public static double tryParse(String value, double defValue) {
        try {
            // Unlike the int and long parsers, Double.parseDouble throws NullPointerException for
            // null, which is why there is a second catch.
            return Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            Timber.e(e);
            return defValue;
        }
    }

    public static boolean tryParse(String value, boolean defValue) {
        if (TextUtils.isEmpty(value))
            return defValue;
        // Any non-empty text other than "true" in any case, such as "yes" or "1", gives false;
        // defValue is used only for null or empty input.
        return Boolean.parseBoolean(value);
    }
}
