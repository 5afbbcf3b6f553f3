/*
 * Checks that formattedDateTime renders a fixed local time in the GUI format, with seconds dropped
 * and a 12-hour clock.
 */
package com.meldaro.uptime.dataservice.simple;

import java.util.Calendar;
import java.util.Date;

import junit.framework.TestCase;

public class GetSlaCurrentSummaryTest extends TestCase {
    public void testDateTimeFormat() {
        GetSlaCurrentSummary summary = new GetSlaCurrentSummary();
        assertEquals("Thu Mar 27 2:05 PM", summary.formattedDateTime(testDate()));
    }

    private Date testDate() {
        Calendar cal = Calendar.getInstance();
        // Calendar months are zero-based, so 2 is the third month; the 17 seconds do not appear in
        // the expected text.
        cal.set(2008, 2, 27, 14, 5, 17);
        Date date = cal.getTime();
        return date;
    }
}
