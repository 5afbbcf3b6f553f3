/*
 * Checks that FrontEndDateFormatter returns a non-null string for the current time and the exact
 * text for a fixed date.
 */
package com.meldaro.uptime.base.util;

import java.util.Calendar;
import java.util.Date;

import junit.framework.TestCase;

public class FrontEndDateFormatterTest extends TestCase {
    public void testFormatDateNotNull(){
        Date d = new Date();
        String formatted = FrontEndDateFormatter.formatDisplayDate(d);
        assertNotNull(formatted);
    }

    public void testFormatDate(){
        Calendar cal = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January; the expected "Jan" also assumes an
        // English default locale.
        cal.set(2005, 0, 5, 14, 15, 0);
        Date d = cal.getTime();

        String formatted = FrontEndDateFormatter.formatDisplayDate(d);
        assertNotNull(formatted);
        assertEquals("Jan 5, 2005 14:15", formatted);
    }
}
