/*
 * Answers standard temporal queries for date-only values: the chronology is ISO, precision is
 * days, the local date is rebuilt from the subclass's toEpochDay, and time, zone and offset
 * queries return null; any other query goes to TemporalAccessorBase.
 */
package app.chrono;

import app.temporal.TemporalQueries;
import app.temporal.TemporalQuery;
import app.temporal.TemporalUnit;

import app.time.LocalDate;

import app.temporalbase.TemporalAccessorBase;

public abstract class DateBasedTemporal extends TemporalAccessorBase implements Comparable {
    public DateBasedTemporal() {
        super(0);
    }

    @Override
    public Object query(TemporalQuery query) {
        if (query == TemporalQueries.CHRONO) {
            return IsoChronology.INSTANCE;
        }
        if (query == TemporalQueries.PRECISION) {
            return TemporalUnit.DAYS;
        }
        if (query == TemporalQueries.LOCAL_DATE) {
            return LocalDate.ofEpochDay(toEpochDay());
        }
        if (query == TemporalQueries.LOCAL_TIME || query == TemporalQueries.ZONE || query == TemporalQueries.ZONE_ID || query == TemporalQueries.OFFSET) {
            return null;
        }
        return super.query(query);
    }

    /**
     * The only subclass hook here; the LOCAL_DATE answer depends entirely on it.
     */
    public abstract long toEpochDay();

    public DateBasedTemporal(int ignored) {
        super(0);
    }
}
