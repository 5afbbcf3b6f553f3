/*
 * Parses a date string by trying it as given, then with ":00", ":00:00" and " 00:00:00" appended,
 * so inputs missing trailing time fields can still match the format. It returns the first success,
 * or null if all four attempts fail.
 */
package com.meldaro.uptime.base.ems.datacenter.replicationgroup;

import com.meldaro.uptime.base.reportform.TolerantDateParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ReplicationGroupDateParser extends TolerantDateParser {
    @Override
    protected Date parse(String rawDate, SimpleDateFormat dateFormat) {
        Date date;
        try {
            // SimpleDateFormat needs only a leading match, so this first try also accepts strings
            // with extra trailing text.
            date = dateFormat.parse(rawDate);
            return date;
        } catch (ParseException e) {}

        try {
            date = dateFormat.parse(rawDate + ":00");
            return date;
        } catch (ParseException e) {}

        try {
            date = dateFormat.parse(rawDate + ":00:00");
            return date;
        } catch (ParseException e) {}

        try {
            date = dateFormat.parse(rawDate + " 00:00:00");
            return date;
        } catch (ParseException e) {}

        return null;
    }
}
