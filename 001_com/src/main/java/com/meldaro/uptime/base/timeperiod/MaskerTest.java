/*
 * Checks that masking a date whose weekday and last-in-month position match gives a calendar equal
 * to one built the same way from the epoch.
 */
package com.meldaro.uptime.base.timeperiod;

import java.util.Calendar;
import java.util.Date;

import junit.framework.TestCase;

public class MaskerTest extends TestCase {

    public void testMaskOrdinal() {
        Masker masker = new Masker(RecurrenceType.LAST_ORDINAL);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(0L));
        // Calendar.TUESDAY is 3.
        calendar.set(Calendar.DAY_OF_WEEK, 3);
        calendar.set(Calendar.DAY_OF_WEEK_IN_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_WEEK_IN_MONTH));

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(new Date());
        calendar2.set(Calendar.DAY_OF_WEEK, 3);
        calendar2.set(Calendar.DAY_OF_WEEK_IN_MONTH, calendar2.getActualMaximum(Calendar.DAY_OF_WEEK_IN_MONTH));
        // Copies only hour, minute and second, which is all maskLastOrdinal keeps; on both sides
        // the milliseconds come from the epoch base.
        masker.copyHourMinutesSeconds(calendar2, calendar);

        assertEquals(calendar, masker.maskCalendar(calendar2));
    }

}
