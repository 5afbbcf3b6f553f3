/*
 * Checks a Windows event log over WMI by walking time windows of at most 15 minutes, never
 * reaching back more than 30 days, and evaluating each window's events against the search
 * criteria. A critical result in any window ends the run as a hard failure. Otherwise the latest
 * soft-pass message stands, and fetching stops once a window has no duration or the event budget
 * from "lines" is spent. setMonitorErdcParameters must run before doWork.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatusByInstanceIdLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.Minutes;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.helper.CommonMonitorParameters;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.erdc.mslog.FetchedMsLogRecords;
import com.meldaro.uptime.erdc.mslog.MsLogRecord;
import com.meldaro.uptime.erdc.mslog.SearchCriteria;
import com.meldaro.uptime.erdc.mslog.WmiEventTimeFormatter;
import com.meldaro.uptime.erdc.mslog.WmiQueryingTimeSegment;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class MonitorMsLogWmi extends WmiMonitor {

    private String logFileName;
    private Integer maxEventsToFetch;
    private CommonMonitorParameters parameters;
    private Date monitorStartTime;
    /**
     * Caps the length of each queried window; it is static, so all instances share it.
     */
    private static TimeInterval timeWindowLength = new Minutes(15);
    private static TimeInterval maximumFetchDistance = TimeInterval.days(30);

    public MonitorMsLogWmi(ErdcInstance perfErdc) {
        super(perfErdc);
    }

    protected void doWork() {
        Date lastCheck = getLastCheckDate();
        if (isFirstRun(lastCheck)) {
            setStateAndMessage(ErdcTransientState.UNKNOWN, "This is the first run. Nothing to do.");
            return;
        }
        // Captured once per run so that the first window and the 30-day limit share the same
        // reference instant.
        monitorStartTime = new Date();
        Date lastEventTimeToQuery = getLastEventTimeToQuery(lastCheck);
        SearchCriteria criteria = SearchCriteria.createFrom(parameters);
        // Budget that shrinks by every fetched batch; "lines" is both the per-fetch cap handed to
        // the retriever and the total for the whole run.
        Integer remainingEvents = maxEventsToFetch;

        WmiMsLogRetriever retriever = new WmiMsLogRetriever();
        retriever.setCommunicator(comm);
        retriever.setLogFile(logFileName);

        String lastRunString = format(lastEventTimeToQuery);
        // Default outcome that stands when no window produces a message, for example when the loop
        // never fetches.
        setSoftPass("No events found since " + lastRunString);

        WmiQueryingTimeSegment queryingTimeSegment = getQueryingTimeSegment(lastEventTimeToQuery);
        // The first window starts from the run start, and getNextTimeWindow derives each following
        // window from the records just fetched.
        TimeLine timeWindow = queryingTimeSegment.getTimeWindowStartingAt(monitorStartTime);

        WmiEventTimeFormatter formatter = getEventFormatter();

        while (shouldFetchNextSegment(timeWindow, remainingEvents)) {
            Date segmentStart = timeWindow.getStartDate();
            Date segmentEnd = timeWindow.getEndDate();
            FetchedMsLogRecords fetchedRecords = retriever.retrieve(segmentStart, segmentEnd, remainingEvents);
            List<MsLogRecord> events = fetchedRecords.getEvents();

            // Each window gets a fresh evaluator whose reference time is that window's start.
            MsLogEvaluator evaluator = new MsLogEvaluator(criteria, segmentStart, formatter);
            ErdcRunResult result = evaluator.evaluate(events);

            String message = result.getMessage();
            if (result.isCrit()) {
                setHardFail(message);
                return;
            } else {
                setSoftPass(message);
            }

            // With a budget of 100 and fetches of 60 and 40 events, the budget reaches 0 after the
            // second window and the loop ends.
            remainingEvents = remainingEvents - events.size();
            timeWindow = queryingTimeSegment.getNextTimeWindow(fetchedRecords);
        }

        // An exhausted budget keeps the last evaluator message but prefixes it, for example "More
        // than 100 events were returned: " followed by that message.
        if (eventsToRetrieveExceeded(remainingEvents)) {
            String message = getMessage();
            setSoftPass("More than " + maxEventsToFetch + " events were returned: " + message);
            return;
        }

    }

    /**
     * Passes the standard UTC offset and DST saving, in milliseconds, of the JVM's default time
     * zone.
     */
    private WmiEventTimeFormatter getEventFormatter() {
        TimeZone coreTimeZone = TimeZone.getDefault();
        int rawOffset = coreTimeZone.getRawOffset();
        int dstSavings = coreTimeZone.getDSTSavings();
        return new WmiEventTimeFormatter(rawOffset, dstSavings);
    }

    private WmiQueryingTimeSegment getQueryingTimeSegment(Date lastEventTimeToQuery) {
        WmiQueryingTimeSegment queryingTimeSegment = new WmiQueryingTimeSegment();
        queryingTimeSegment.setLatestTimeToFetch(lastEventTimeToQuery);
        queryingTimeSegment.setMaxWindowLength(timeWindowLength);
        return queryingTimeSegment;
    }

    private boolean shouldFetchNextSegment(TimeLine timeWindow, Integer remainingEvents) {
        boolean timeWindowIsOpen = !timeWindow.getDuration().isEmpty();
        return timeWindowIsOpen && !eventsToRetrieveExceeded(remainingEvents);
    }

    private boolean eventsToRetrieveExceeded(Integer remainingEvents) {
        return remainingEvents <= 0;
    }

    /**
     * Uses the later of the last check and the run start minus 30 days. A check 40 days back is
     * clamped to 30 days back; a check 10 minutes back is used as is.
     */
    private Date getLastEventTimeToQuery(Date lastCheck) {
        Date latestFetchTime = getLatestFetchTimeAllowed();
        return getEarliest(latestFetchTime, lastCheck);
    }

    private boolean isFirstRun(Date lastCheck) {
        Date timeZero = new Date(0);
        return lastCheck.equals(timeZero);
    }

    private String format(Date date) {
        SimpleDateFormat formatter = DateFormatFactory.createStandardFormatter();
        return formatter.format(date);
    }

    /**
     * Returns the later of the two dates; on a tie, the second argument is returned.
     */
    private Date getEarliest(Date calculatedStart, Date earliestDateToFetch) {
        if (calculatedStart.after(earliestDateToFetch)) {
            return calculatedStart;
        }
        return earliestDateToFetch;
    }

    private Date getLastCheckDate() {
        Long instanceId = parameters.getInstanceId();
        ErdcCurrentStatusByInstanceIdLoader loader = new ErdcCurrentStatusByInstanceIdLoader();
        loader.setErdcInstanceId(instanceId);
        ErdcCurrentStatus currentStatus = loader.load();
        Date lastCheckDate = currentStatus.getLastCheckDate();
        return lastCheckDate;
    }

    private Date getLatestFetchTimeAllowed() {
        Date now = monitorStartTime;
        long sessionWindowLength = maximumFetchDistance.asMillisecondsAsLong();
        return new Date(now.getTime() - sessionWindowLength);
    }

    public void setMonitorErdcParameters(CommonMonitorParameters parameters) {
        this.parameters = parameters;
        logFileName = parameters.getStringParameter("log");
        if (logFileName.equals("Other")) {
            logFileName = parameters.getStringParameter("otherLog");
        }
        maxEventsToFetch = parameters.getIntegerParameter("lines");
    }

}
