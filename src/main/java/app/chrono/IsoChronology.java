/*
 * Shared ISO chronology singleton with a proleptic leap-year rule.
 */
package app.chrono;

import java.io.Serializable;

public final class IsoChronology extends ChronologyBase implements Serializable {
    public static final IsoChronology INSTANCE = new IsoChronology();

    public IsoChronology() {
        super(0);
    }

    public static boolean isLeapYear(long prolepticYear) {
        // The bit mask tests divisibility by 4, and it also works for negative years: 4 and 400
        // are leap years, 100 is not.
        return (3 & prolepticYear) == 0 && (prolepticYear % 100 != 0 || prolepticYear % 400 == 0);
    }

    private Object readResolve() {
        return INSTANCE;
    }
}
