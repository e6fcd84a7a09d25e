/*
 * Supplies ordering, field access and query answers for zoned date-times by casting this to
 * ZonedDateTime and reading its local dateTime, offset and zone. The instant comes from
 * toEpochSecond, which subtracts the offset from the local seconds. compareTo orders first on that
 * instant and then breaks ties on finer parts. get and query route offset and zone questions to
 * the stored offset and zone, and everything else to the local dateTime.
 */
package app.chrono;

import app.temporal.ChronoField;
import app.temporal.TemporalField;
import app.temporal.TemporalQueries;
import app.temporal.TemporalQuery;
import app.temporal.TemporalUnit;

import org.threeten.bp.temporal.UnsupportedTemporalTypeException;

import app.time.LocalDate;
import app.time.LocalDateTime;
import app.time.ZonedDateTime;

import app.temporalbase.TemporalAccessorBase;

import app.text.TextUtils;

import com.bumptech.glide.c_2;

public abstract class ZonedDateTimeBase extends TemporalAccessorBase implements Comparable {
    public ZonedDateTimeBase() {
        super(0);
    }

    public final long toEpochSecond() {
        ZonedDateTime zonedDateTime = (ZonedDateTime) this;
        LocalDateTime localDateTime = zonedDateTime.dateTime;
        // Example: epoch day 0, second of day 7200 and offset +3600 give 0 + 7200 - 3600 = 3600.
        return (localDateTime.date.toEpochDay() * 86400L) + localDateTime.time.toSecondOfDay() + (-zonedDateTime.offset.totalSeconds);
    }

    @Override
    public final int compareTo(Object other) {
        ZonedDateTimeBase zonedDateTimeBase = (ZonedDateTimeBase) other;
        // Instant seconds decide first, so equal instants in different zones fall through to the
        // next keys.
        int compareLongs = c_2.c(toEpochSecond(), zonedDateTimeBase.toEpochSecond());
        if (compareLongs != 0) {
            return compareLongs;
        }
        int i = ((ZonedDateTime) this).dateTime.time.nano;
        ZonedDateTime zonedDateTime = (ZonedDateTime) zonedDateTimeBase;
        // Within the same second, the sign of the nano difference orders the two values.
        int i2 = i - zonedDateTime.dateTime.time.nano;
        if (i2 != 0) {
            return i2;
        }
        // If they are still tied, the local date-time breaks the tie, and after that the zone id
        // text.
        int compareTo = ((ZonedDateTime) this).dateTime.compareDateTime(zonedDateTime.dateTime);
        if (compareTo != 0) {
            return compareTo;
        }
        int compareTo2 = ((ZonedDateTime) this).zone.getId().compareTo(zonedDateTime.zone.getId());
        if (compareTo2 != 0) {
            return compareTo2;
        }
        ((ZonedDateTime) this).dateTime.date.getClass();
        IsoChronology isoChronology = IsoChronology.INSTANCE;
        zonedDateTime.dateTime.date.getClass();
        return 0;
    }

    @Override
    public int get(TemporalField field) {
        if (!(field instanceof ChronoField)) {
            return super.get(field);
        }
        switch ((ChronoField) field) {
            case INSTANT_SECONDS:
                // Instant seconds are a long-valued count, so this int accessor throws instead of
                // returning them.
                throw new UnsupportedTemporalTypeException(TextUtils.concat("Field too large for an int: ", field));
            case OFFSET_SECONDS:
                return ((ZonedDateTime) this).offset.totalSeconds;
            default:
                // All other ChronoFields are answered by the local dateTime.
                return ((ZonedDateTime) this).dateTime.get(field);
        }
    }

    @Override
    public Object query(TemporalQuery query) {
        // Both zone queries return the same stored zone object.
        if (query == TemporalQueries.ZONE_ID || query == TemporalQueries.ZONE) {
            return ((ZonedDateTime) this).zone;
        }
        if (query == TemporalQueries.CHRONO) {
            ((ZonedDateTime) this).dateTime.date.getClass();
            return IsoChronology.INSTANCE;
        }
        if (query == TemporalQueries.PRECISION) {
            return TemporalUnit.NANOS;
        }
        if (query == TemporalQueries.OFFSET) {
            return ((ZonedDateTime) this).offset;
        }
        if (query == TemporalQueries.LOCAL_DATE) {
            return LocalDate.ofEpochDay(((ZonedDateTime) this).dateTime.date.toEpochDay());
        }
        if (query == TemporalQueries.LOCAL_TIME) {
            return ((ZonedDateTime) this).dateTime.time;
        }
        return super.query(query);
    }

    public ZonedDateTimeBase(int ignored) {
        super(0);
    }
}
