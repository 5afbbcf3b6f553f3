/*
 * Decides a monitor outcome from a list of log records. Invalid criteria give CRIT. Otherwise the
 * first record that passes an MsLogFilter built from the criteria and was generated at or after
 * fetchTime gives CRIT, with its time formatted by the EventFormatter. When no record qualifies,
 * the result is OK and names the fetch time in GUI format.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.erdc.mslog.EventFormatter;
import com.meldaro.uptime.erdc.mslog.MsLogFilter;
import com.meldaro.uptime.erdc.mslog.MsLogRecord;
import com.meldaro.uptime.erdc.mslog.SearchCriteria;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MsLogEvaluator {
    private final SearchCriteria criteria;
    private final Date fetchTime;
    private final EventFormatter formmater;

    public MsLogEvaluator(SearchCriteria criteria, Date fetchTime, EventFormatter formmater) {
        this.criteria = criteria;
        this.fetchTime = fetchTime;
        this.formmater = formmater;
    }

    public ErdcRunResult evaluate(List<MsLogRecord> records) {
        if (!criteria.isValid()) {
            String critMessage = "You need to set at least one search parameter";
            return getCritResult(critMessage);
        }
        // The first qualifying record in list order decides the result, and later matches are not
        // examined.
        MsLogRecord foundRecord = getMatchingRecord(records);
        if (foundRecord == null) {
            String fetchTimeString = formatForFrontEnd(fetchTime);
            return getNoMatchesResult(fetchTimeString);
        }
        String eventTime = getFormattedDateString(foundRecord);
        // A matching event is what raises the alert, so finding one gives CRIT rather than OK.
        return getCritResult("Found event at time " + eventTime);
    }

    private ErdcRunResult getNoMatchesResult(String lastRunString) {
        String message = "No events matched your search criteria since " + lastRunString;
        return new ErdcRunResult(ErdcTransientState.OK, message);
    }

    private ErdcRunResult getCritResult(String critMessage) {
        return new ErdcRunResult(ErdcTransientState.CRIT, critMessage);
    }

    private String getFormattedDateString(MsLogRecord foundRecord) {
        return formmater.format(foundRecord);
    }

    private String formatForFrontEnd(Date fetchTime) {
        // The formatter is created on each call and shows the date and time to the second.
        SimpleDateFormat formatter = DateFormatFactory.createGuiFormatWithSeconds();
        return formatter.format(fetchTime);
    }

    private MsLogRecord getMatchingRecord(List<MsLogRecord> records) {
        MsLogFilter msLogFilter = getMsLogFilter();
        for (MsLogRecord record : records) {
            // The filter is checked before the time window for each record.
            if (msLogFilter.accept(record) && isWithinTimeWindow(record)) {
                return record;
            }
        }
        return null;
    }

    private boolean isWithinTimeWindow(MsLogRecord record) {
        // A record without a generated time never matches. The window includes fetchTime itself,
        // so a record stamped exactly at fetchTime counts.
        return record.getGeneratedTime() != null
                && (record.getGeneratedTime().after(fetchTime) || record.getGeneratedTime().equals(fetchTime));
    }

    private MsLogFilter getMsLogFilter() {
        return new MsLogFilter(criteria);
    }
}
