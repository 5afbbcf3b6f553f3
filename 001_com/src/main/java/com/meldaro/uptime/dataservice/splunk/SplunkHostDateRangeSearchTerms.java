/*
 * Turns a host name and a status transition time into search terms: a host filter, plus a start
 * and an end time five minutes either side of the transition. Each part is left out when its input
 * is null, so two nulls give an empty list. The inner helper shifts a copy of the pivot time by
 * whole minutes and formats it with the Splunk format from DateFormatFactory.
 */
package com.meldaro.uptime.dataservice.splunk;

import com.meldaro.uptime.base.display.DateFormatFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

public class SplunkHostDateRangeSearchTerms implements SplunkSearchTerms {

    private final String hostname;
    private final Date transitionTime;
    /**
     * Half-width of the time window in minutes, so the whole window spans ten minutes.
     */
    private final Integer windowLength = 5;

    public SplunkHostDateRangeSearchTerms(final String hostname, final Date transitionTime) {
        this.hostname = hostname;
        this.transitionTime = transitionTime;
    }

    @Override
    public Collection<String> getSearchTerms() {
        Collection<String> searchTerms = new ArrayList<String>();

        if (hostname != null) {
            searchTerms.add("host::" + hostname);
        }

        if (transitionTime != null) {
            // For a transition at 2007-01-27 00:00, the terms run from 2007-01-26 23:55 to 00:05
            // on the 27th.
            TimeWindowDateString timeWindow = new TimeWindowDateString(transitionTime);
            String startString = timeWindow.minutesBeforePivot(windowLength);
            String endString = timeWindow.minutesAfterPivot(windowLength);
            searchTerms.add("starttime::" + startString);
            searchTerms.add("endtime::" + endString);
        }

        return searchTerms;
    }

    private class TimeWindowDateString {
        private final Date pivotTime;

        public TimeWindowDateString(final Date pivotTime) {
            this.pivotTime = pivotTime;
        }

        public String minutesBeforePivot(final Integer minutes) {
            return generateDateString(-minutes);
        }

        public String minutesAfterPivot(final Integer minutes) {
            return generateDateString(minutes);
        }

        private String generateDateString(final Integer minutes) {
            Date date = createIncrementedDate(minutes);
            return format(date);
        }

        private Date createIncrementedDate(final Integer minuteIncrement) {
            // A new calendar on each call leaves the pivot Date untouched, so both window ends are
            // shifted from the same instant, in the default time zone.
            Calendar freshCalendar = Calendar.getInstance();
            freshCalendar.setTimeInMillis(pivotTime.getTime());

            freshCalendar.add(Calendar.MINUTE, minuteIncrement);

            return freshCalendar.getTime();
        }

        private String format(final Date date) {
            SimpleDateFormat splunkFormat = DateFormatFactory.createSplunkFormat();
            return splunkFormat.format(date.getTime());
        }
    }

}
