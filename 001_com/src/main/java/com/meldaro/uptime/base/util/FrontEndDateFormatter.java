/*
 * Formats a date as abbreviated month, day, year and 24-hour time, such as "Jan 5, 2005 14:15".
 */
package com.meldaro.uptime.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FrontEndDateFormatter {
    public static String formatDisplayDate(Date d){
        SimpleDateFormat formatter = new SimpleDateFormat("MMM d, yyyy HH:mm");
        return formatter.format(d);
    }
}
