/*
 * Checks how WmiQueryingTimeSegment steps its windows, using a 15-minute window and a lower limit
 * of 07:00. Each batch of FetchedMsLogRecords is built from one shared list of events, whose
 * generated times are parsed with the standard formatter. Each test gets windows either by seeding
 * one with getTimeWindowStartingAt or from a batch that reports more records, then checks the
 * start, end and length in minutes of each window returned.
 */
package com.meldaro.uptime.erdc.mslog;

import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

public class WmiQueryingTimeSegmentTest extends TestCase {

    private WmiQueryingTimeSegment timeSegment;
    private TimeInterval windowLength;
    private List<MsLogRecord> events;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        timeSegment = new WmiQueryingTimeSegment();
        windowLength = TimeInterval.minutes(15);
        timeSegment.setMaxWindowLength(windowLength);

        timeSegment.setLatestTimeToFetch(createDate("2011-04-20 07:00:00"));
        events = new ArrayList<MsLogRecord>();
    }

    public void testFirstTimeWindowEnclosedByLatestLimit() {
        Date initialStart = createDate("2011-04-20 07:05:00");
        // 07:05 minus 15 minutes is 06:50, which is before the 07:00 limit, so the window is
        // clamped to 07:00 to 07:05.
        TimeLine firstTimeWindow = timeSegment.getTimeWindowStartingAt(initialStart);
        assertDuration(5, firstTimeWindow);
        assertTimeWindow("2011-04-20 07:00:00", "2011-04-20 07:05:00", firstTimeWindow);
    }

    public void testNextSegmentIsAFullWindowAway() {
        Date strt = createDate("2011-04-20 08:00:00");
        TimeLine firstTimeWindow = timeSegment.getTimeWindowStartingAt(strt);
        assertDuration(15, firstTimeWindow);
        assertTimeWindow("2011-04-20 07:45:00", "2011-04-20 08:00:00", firstTimeWindow);

        addEvent("2011-04-20 08:00:00");
        addEvent("2011-04-20 07:50:00");

        // The batch does not report more records, so the test expects the events to be ignored and
        // the window to end at the previous start, 07:45.
        TimeLine nextTimeWindow = timeSegment.getNextTimeWindow(fetchRecords());
        assertDuration(15, nextTimeWindow);
        assertTimeWindow("2011-04-20 07:30:00", "2011-04-20 07:45:00", nextTimeWindow);

        nextTimeWindow = timeSegment.getNextTimeWindow(fetchRecords());
        assertDuration(15, nextTimeWindow);
        assertTimeWindow("2011-04-20 07:15:00", "2011-04-20 07:30:00", nextTimeWindow);
    }

    /**
     * No window is seeded here: because more records are reported, the end comes from the events
     * and previousStart is never read. The oldest of 08:00, 07:50 and 07:52 is 07:50, which gives
     * 07:35 to 07:50 and shows that insertion order does not matter.
     */
    public void testRemainingRecordsCausesNextSegmentStartsWithLatestFetchedRecord() {
        addEvent("2011-04-20 08:00:00");
        addEvent("2011-04-20 07:50:00");
        addEvent("2011-04-20 07:52:00");

        FetchedMsLogRecords fetchRecords = fetchRecords();
        fetchRecords.setHasMoreRecords(true);
        TimeLine nextTimeWindow = timeSegment.getNextTimeWindow(fetchRecords);
        assertDuration(15, nextTimeWindow);
        assertTimeWindow("2011-04-20 07:35:00", "2011-04-20 07:50:00", nextTimeWindow);
    }

    public void testLastTimeWindowWontPassSetLimit() {
        Date start = createDate("2011-04-20 07:20:00");
        TimeLine firstTimeWindow = timeSegment.getTimeWindowStartingAt(start);
        assertDuration(15, firstTimeWindow);
        assertTimeWindow("2011-04-20 07:05:00", "2011-04-20 07:20:00", firstTimeWindow);

        // The window ends at the previous start, 07:05, and its start of 06:50 is clamped to the
        // 07:00 limit, which gives a 5-minute window.
        TimeLine nextTimeWindow = timeSegment.getNextTimeWindow(fetchRecords());
        assertDuration(5, nextTimeWindow);
        assertTimeWindow("2011-04-20 07:00:00", "2011-04-20 07:05:00", nextTimeWindow);
    }

    private void assertTimeWindow(String startString, String endString, TimeLine nextTimeWindow) {
        Long startMs = getMilliseconds(startString);
        assertEquals(startMs, nextTimeWindow.getStart());
        Long endMs = getMilliseconds(endString);
        assertEquals(endMs, nextTimeWindow.getEnd());
    }

    private Long getMilliseconds(String dateString) {
        Date date = createDate(dateString);
        long end = date.getTime();
        return end;
    }

    private void assertDuration(int expectedDuration, TimeLine nextTimeWindow) {
        assertEquals(expectedDuration, nextTimeWindow.getDuration().asMinutes());
    }

    /**
     * Each call wraps the same shared events list, so every later batch sees the events added
     * earlier; hasMoreRecords is left at its default.
     */
    private FetchedMsLogRecords fetchRecords() {
        FetchedMsLogRecords fetchedMsLogRecords = new FetchedMsLogRecords();
        fetchedMsLogRecords.setEvents(events);
        return fetchedMsLogRecords;
    }

    private void addEvent(String dateString) {
        Date createDate = createDate(dateString);
        MsLogRecord msLogRecord = new MsLogRecord();
        msLogRecord.setGeneratedTime(createDate);
        events.add(msLogRecord);
    }

    private Date createDate(String dateString) {
        SimpleDateFormat formatter = DateFormatFactory.createStandardFormatter();
        try {
            // An unparseable string yields null here instead of failing, so the error shows up
            // where the date is first used.
            return formatter.parse(dateString);
        } catch (ParseException e) {
            return null;
        }
    }

}
