/*
 * Turns an H:M:S clock string into a Date on the current day in the JVM's default time zone, for
 * tests; a null string gives null.
 */
package com.meldaro.uptime.base.ems.runchecker;

import java.util.Calendar;
import java.util.Date;

public class RunCheckerTestHelper {

    public Date convertToDate(String string) {
        if (string == null) {
            return null;
        }
        // Needs three colon-separated integers. Fewer parts throw ArrayIndexOutOfBoundsException,
        // and non-numbers throw NumberFormatException.
        String[] hms = string.split(":");
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hms[0]));
        cal.set(Calendar.MINUTE, Integer.parseInt(hms[1]));
        cal.set(Calendar.SECOND, Integer.parseInt(hms[2]));
        // Milliseconds are zeroed so two Dates built from the same string compare equal, which the
        // tests' assertEquals calls depend on.
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

}
