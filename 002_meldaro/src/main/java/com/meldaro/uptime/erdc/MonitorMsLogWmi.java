/*
 * Checks a Windows event log over WMI by fetching events in time windows of at most 15 minutes and
 * evaluating each window against the search criteria. Fetching stops at a critical match, at an
 * empty window or when the event budget is used up. The stored last check date sets how far back
 * to fetch, limited to 30 days before the run started. setMonitorErdcParameters must run before
 * doWork, which uses the log name, event limit and instance id it stores. Within doWork,
 * monitorStartTime has to be set before the fetch limit is computed, because
 * getLatestFetchTimeAllowed reads it.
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

    private CommonMonitorParameters parameters;

    private String logFileName;
    /**
     * This is the event budget for one run, taken from the "lines" parameter and counted down as
     * windows return events.
     */
    private Integer maxEventsToFetch;
    private Date monitorStartTime;

    /**
     * These limits are static, so every instance shares the 15-minute window length and the 30-day
     * look-back.
     */
    private static TimeInterval timeWindowLength = new Minutes(15);
    private static TimeInterval maximumFetchDistance = TimeInterval.days(30);

    public MonitorMsLogWmi(ErdcInstance perfErdc) {
        super(perfErdc);
    }

    @Override
    protected void doWork() {
        Date lastCheck = getLastCheckDate();
        // The epoch as last check date means there was no earlier run, so there is no start point
        // and the result is UNKNOWN.
        if (isFirstRun(lastCheck)) {
            setStateAndMessage(ErdcTransientState.UNKNOWN, "This is the first run. Nothing to do.");
            return;
        }

        monitorStartTime = new Date();

        Date lastEventTimeToQuery = getLastEventTimeToQuery(lastCheck);

        SearchCriteria criteria = SearchCriteria.createFrom(parameters);

        Integer remainingEvents = maxEventsToFetch;

        WmiMsLogRetriever retriever = new WmiMsLogRetriever();
        retriever.setCommunicator(comm);
        retriever.setLogFile(logFileName);

        String lastRunString = format(lastEventTimeToQuery);

        // This pass message stands if no window is fetched, and each evaluated window replaces it.
        setSoftPass("No events found since " + lastRunString);
        WmiQueryingTimeSegment queryingTimeSegment = getQueryingTimeSegment(lastEventTimeToQuery);
        TimeLine timeWindow = queryingTimeSegment.getTimeWindowStartingAt(monitorStartTime);

        WmiEventTimeFormatter formatter = getEventFormatter();

        // Example: with a budget of 100, windows returning 60 and then 50 events leave 40 and then
        // -10, so the loop stops after the second window.
        while (shouldFetchNextSegment(timeWindow, remainingEvents)) {
            Date segmentStart = timeWindow.getStartDate();
            Date segmentEnd = timeWindow.getEndDate();
            FetchedMsLogRecords fetchedRecords = retriever.retrieve(segmentStart, segmentEnd, remainingEvents);
            List<MsLogRecord> events = fetchedRecords.getEvents();

            MsLogEvaluator evaluator = new MsLogEvaluator(criteria, segmentStart, formatter);
            ErdcRunResult result = evaluator.evaluate(events);

            String message = result.getMessage();

            // A critical window ends the run at once, so later windows are not fetched and the
            // budget note below is not added.
            if (result.isCrit()) {
                setHardFail(message);
                return;
            } else {
                setSoftPass(message);
            }

            remainingEvents -= events.size();
            timeWindow = queryingTimeSegment.getNextTimeWindow(fetchedRecords);
        }

        // Reaching the budget keeps a pass but prefixes the last window's message, giving for
        // example "More than 100 events were returned: ...".
        if (eventsToRetrieveExceeded(remainingEvents)) {
            String message = getMessage();
            setSoftPass("More than " + maxEventsToFetch + " events were returned: " + message);
        }

    }

    private WmiEventTimeFormatter getEventFormatter() {
        // Event times are formatted with the JVM's default time zone and the date at which this
        // formatter is built.
        TimeZone coreTimeZone = TimeZone.getDefault();
        return new WmiEventTimeFormatter(coreTimeZone, new Date());
    }

    private WmiQueryingTimeSegment getQueryingTimeSegment(Date lastEventTimeToQuery) {
        WmiQueryingTimeSegment queryingTimeSegment = new WmiQueryingTimeSegment();
        queryingTimeSegment.setLatestTimeToFetch(lastEventTimeToQuery);
        queryingTimeSegment.setMaxWindowLength(timeWindowLength);
        return queryingTimeSegment;
    }

    private boolean shouldFetchNextSegment(TimeLine timeWindow, Integer remainingEvents) {
        
    	// A window with an empty duration means the querying segment has no more time left to
    	// cover.
    	boolean timeWindowIsOpen = !timeWindow.getDuration().isEmpty();
        return timeWindowIsOpen && !eventsToRetrieveExceeded(remainingEvents);
    }

    private boolean eventsToRetrieveExceeded(Integer remainingEvents) {
        return remainingEvents <= 0;
    }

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
     * Returns the later of the two dates. With a last check 45 days ago and the limit at 30 days
     * ago, fetching starts 30 days ago.
     */
    private Date getEarliest(Date calculatedStart, Date earliestDateToFetch) {
        return (calculatedStart.after(earliestDateToFetch)) ? calculatedStart : earliestDateToFetch;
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
        // The limit is the run start minus 30 days, converted to milliseconds.
        long sessionWindowLength = maximumFetchDistance.asMillisecondsAsLong();
        return new Date(now.getTime() - sessionWindowLength);
    }

    @Override
    public void setMonitorErdcParameters(CommonMonitorParameters parameters) {
        this.parameters = parameters;
        logFileName = parameters.getStringParameter("log");
        if ("Other".equals(logFileName)) {
            logFileName = parameters.getStringParameter("otherLog");
        }
        maxEventsToFetch = parameters.getIntegerParameter("lines");
    }

}
