/*
 * Checks TimeZoneSqlHelper in two ways: parsing of "+hhmm" and "-hhmm" strings into fractional
 * hours, and the offset between two zone ids at a fixed instant. The offset tests store the
 * instant and both zone ids in fields. They then build a helper whose clock returns that instant,
 * so daylight-saving rules apply to a known moment and not to the machine's clock.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import junit.framework.TestCase;

public class TimeZoneSqlHelperTest extends TestCase {

    private String ldcTimeZone;
    private String emsTimeZone;
    private Date parsedDate;
    private TimeZoneSqlHelper helper;

    @Override
    protected void setUp() throws Exception {
        helper = new TimeZoneSqlHelper();
    }

    public void testParseTimeZoneStringToDouble() {
        assertDoubleFromTzString(-4.0, "-0400");
        assertDoubleFromTzString(4.0, "+0400");

        // Minutes are added as a fraction before the sign is applied to the whole value, so
        // "-0430" becomes 4 + 30/60 = 4.5 and is then negated to -4.5.
        assertDoubleFromTzString(-4.5, "-0430");
        assertDoubleFromTzString(4.75, "+0445");

        // "invalid" is cut into "nv" and "al", which fail integer parsing, so the catch returns
        // 0.0.
        assertDoubleFromTzString(0.0, "invalid");
        assertDoubleFromTzString(0.0, null);
    }

    public void testCalculateWestCoastLdc() {
        setEmsCurrentTime("Jan 1 00:30 -0500");
        setEmsTimeZone("America/New_York");
        setLdcTimeZone("America/Vancouver");
        // At this instant New York formats as -0500 and Vancouver as -0800, so the result is -8 -
        // (-5) = -3.0.
        assertOffsetFromEms(-3.0);
    }

    public void testCalculateEastCoastLdc() {
        setEmsCurrentTime("Jan 31 23:30 -0500");
        setEmsTimeZone("America/New_York");
        setLdcTimeZone("Canada/Newfoundland");
        // Newfoundland formats as -0330, which is -3.5 hours, and -3.5 - (-5) = 1.5.
        assertOffsetFromEms(1.5);
    }

    public void testDefaultOffsetZeroOnNullLdcTimeZone() {
        setEmsCurrentTime("Jan 31 23:30 -0300");
        setEmsTimeZone("America/New_York");
        setLdcTimeZone(null);
        // getOffset returns 0.0 for a null target zone before it reads the clock.
        assertOffsetFromEms(0.0);
    }

    // PRIVATE

    private void setEmsCurrentTime(final String timeString) {
        SimpleDateFormat format = new SimpleDateFormat("MMM d HH:mm Z");
        try {
            parsedDate = format.parse(timeString);
        } catch (ParseException e) {
        }
    }

    private void assertOffsetFromEms(final Double expected) {
        // This local helper hides the field, and its override of the protected clock hook makes
        // getOffset format both zones at parsedDate.
        TimeZoneSqlHelper helper = new TimeZoneSqlHelper() {
            @Override
            protected long getCurrentTime() {
                return parsedDate.getTime();
            }
        };

        Double calculatedOffset = helper.getOffset(emsTimeZone, ldcTimeZone);
        // Double.equals compares exactly, which works here because 1.5 and -3.0 are exact in
        // binary.
        assertEquals(expected, calculatedOffset);
    }

    private void setLdcTimeZone(final String ldcTimeZone) {
        this.ldcTimeZone = ldcTimeZone;
    }

    private void setEmsTimeZone(final String emsTimeZone) {
        this.emsTimeZone = emsTimeZone;

    }

    private void assertDoubleFromTzString(final double expected, final String tzString) {
        assertEquals(expected, helper.parseTimeZoneString(tzString));
    }

}
