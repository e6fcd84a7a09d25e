/*
 * Resolves and represents a chronology: from() asks a temporal object for its chronology through
 * the CHRONO query and falls back to the shared IsoChronology instance, while the final compareTo,
 * equals, hashCode and toString fix that behavior for every subclass.
 */
package app.chrono;

import com.bumptech.glide.c_2;

import app.temporal.TemporalAccessor;
import app.temporal.TemporalQueries;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ChronologyBase implements Comparable {
    static {
        new ConcurrentHashMap<>();
        new ConcurrentHashMap<>();
        // Probes whether Locale supports Unicode locale extensions.
        try {
            // Catching Throwable keeps class initialization going when the reflective lookup
            // fails.
            Locale.class.getMethod("getUnicodeLocaleType", String.class);
        } catch (Throwable ignored) {
        }
    }

    public ChronologyBase() {
    }

    public static ChronologyBase from(TemporalAccessor temporal) {
        c_2.L(temporal, "temporal");
        ChronologyBase chronologyBase = (ChronologyBase) temporal.query(TemporalQueries.CHRONO);
        // A temporal that answers the CHRONO query with null gets IsoChronology.INSTANCE instead.
        return chronologyBase != null ? chronologyBase : IsoChronology.INSTANCE;
    }

    @Override
    public final int compareTo(Object other) {
        ((ChronologyBase) other).getClass();
        // The cast throws ClassCastException for a non-ChronologyBase argument and getClass throws
        // NullPointerException for null; otherwise the result is always 0.
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ChronologyBase) {
            ((ChronologyBase) obj).getClass();
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return getClass().hashCode() ^ 72805;
    }

    @Override
    public final String toString() {
        return "ISO";
    }

    public ChronologyBase(int ignored) {
    }
}
