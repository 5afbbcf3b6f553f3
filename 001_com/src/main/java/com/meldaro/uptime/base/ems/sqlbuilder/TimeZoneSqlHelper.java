package com.meldaro.uptime.base.ems.sqlbuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * <p>
 * Get the difference in hours between the enterprise manager and data center
 * </p>
 */
public class TimeZoneSqlHelper {

    /**
     * Create a SQL string to adjust a given database throught column to the LDC Database time zone
     * 
     * @param dateTimeColumn
     *            is the name of the database column to generate the SQL for
     */
    public String toLdcTimeZoneAdjustment(final String dateTimeColumn, final String ldcTimeZone) {
        // The offset is concatenated as a Double, so it prints like "-3.0" or "1.5"; dividing by
        // 24 turns hours into the day fraction that date arithmetic in the SQL expects.
        Double tzOffset = getToLdcOffset(ldcTimeZone);
        return dateTimeColumn + " +(" + tzOffset + ")/24";
    }

    /**
     * Subtracts the LDC-minus-EMS offset. For example, with an LDC three hours behind,
     * "r.create_timestamp -(-3.0)/24" adds three hours.
     */
    public String toEmsTimeZone(final String columnName, final String ldcTimeZone) {
        Double tzOffset = getToLdcOffset(ldcTimeZone);
        // getToLdcOffset returns 0.0 rather than null for a null zone, so this default only
        // matters if that changes.
        if (tzOffset == null) {
            tzOffset = 0d;
        }
        return columnName + " -(" + tzOffset + ")/24";
    }

    /**
     * @return a double representing the number of hours between the EMS and the LDC (ldc - ems)
     */
    private Double getToLdcOffset(final String ldcTimeZone) {
        // The EMS zone is the JVM default, so results depend on the host's zone setting.
        final String emsTimeZone = TimeZone.getDefault().getID();
        return getOffset(emsTimeZone, ldcTimeZone);
    }

    /**
     * Parse an rfc822 time zone string into a double represent a number of hours
     */
    public Double parseTimeZoneString(final String rfc822TimeZone) {
        if (rfc822TimeZone == null) {
            return 0.0d;
        }

        // Expects the "Z" pattern form of a sign followed by HHMM, as in "+0445". Input shorter
        // than five characters throws StringIndexOutOfBoundsException, and the catch below does
        // not handle that.
        String sign = rfc822TimeZone.substring(0, 1);
        String hourString = rfc822TimeZone.substring(1, 3);
        String minString = rfc822TimeZone.substring(3, 5);

        Integer hours;
        Integer mins;
        try {
            hours = Integer.parseInt(hourString);
            mins = Integer.parseInt(minString);
        } catch (NumberFormatException e) {
            // A non-numeric body such as "nvali" from "invalid" yields 0.0 instead of failing.
            return 0.0d;
        }

        Double result = 0.0d;
        result += hours;
        // Minutes become a fraction of an hour. For example, "+0445" gives 4 + 45/60 = 4.75.
        result += mins.doubleValue() / 60;

        if ("-".equals(sign)) {
            // The sign applies to minutes as well, so "-0430" gives -4.5, not -3.5.
            result *= -1;
        }
        return result;
    }

    public Double getOffset(final String fromZone, final String toZone) {
        if (toZone == null) {
            return 0.0;
        }
        // Both zones are formatted at the same instant, so daylight saving is taken as of now, not
        // as of the row's timestamp.
        long currentTimeMillis = getCurrentTime();
        SimpleDateFormat tzFormatter = new SimpleDateFormat("Z");

        tzFormatter.setTimeZone(TimeZone.getTimeZone(toZone));
        String z = tzFormatter.format(new Date(currentTimeMillis));

        tzFormatter.setTimeZone(TimeZone.getTimeZone(fromZone));
        String z1 = tzFormatter.format(new Date(currentTimeMillis));

        // The result is to minus from. For example, Vancouver "-0800" minus New York "-0500" gives
        // -3.0.
        return parseTimeZoneString(z) - parseTimeZoneString(z1);
    }

    /**
     * This is overridable so tests can pin the instant used for daylight-saving lookups.
     */
    protected long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
