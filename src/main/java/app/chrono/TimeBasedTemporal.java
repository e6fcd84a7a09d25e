/*
 * Answers temporal queries and epoch-second conversion for date-time values by casting this to
 * LocalDateTime and reading its date and time fields, so any instance that is not a LocalDateTime
 * fails with ClassCastException.
 */
package app.chrono;

import app.temporal.TemporalQueries;
import app.temporal.TemporalQuery;
import app.temporal.TemporalUnit;

import app.time.LocalDate;
import app.time.LocalDateTime;
import app.time.ZoneOffset;

import app.temporalbase.TemporalAccessorBase;

import com.bumptech.glide.c_2;

public abstract class TimeBasedTemporal extends TemporalAccessorBase implements Comparable {
    public TimeBasedTemporal() {
        super(0);
    }

    public final long toEpochSecond(ZoneOffset zoneOffset) {
        c_2.L(zoneOffset, "offset");
        LocalDateTime localDateTime = (LocalDateTime) this;
        // Seconds from the day count plus the second of day, minus the offset: epoch day 1, second
        // 3600 and offset +3600 give 86400 + 3600 - 3600 = 86400.
        return (localDateTime.date.toEpochDay() * 86400L) + localDateTime.time.toSecondOfDay() + (-zoneOffset.totalSeconds);
    }

    @Override
    public Object query(TemporalQuery query) {
        if (query == TemporalQueries.CHRONO) {
            LocalDateTime localDateTime = (LocalDateTime) this;
            // Touching the date first makes a null date throw NullPointerException before ISO is
            // returned.
            localDateTime.date.getClass();
            return IsoChronology.INSTANCE;
        }
        if (query == TemporalQueries.PRECISION) {
            return TemporalUnit.NANOS;
        }
        if (query == TemporalQueries.LOCAL_DATE) {
            return LocalDate.ofEpochDay(((LocalDateTime) this).date.toEpochDay());
        }
        if (query == TemporalQueries.LOCAL_TIME) {
            return ((LocalDateTime) this).time;
        }
        if (query == TemporalQueries.ZONE || query == TemporalQueries.ZONE_ID || query == TemporalQueries.OFFSET) {
            return null;
        }
        return super.query(query);
    }

    public TimeBasedTemporal(int ignored) {
        super(0);
    }
}
