/*
 * Tests how ERDCEvent.schedule sets the next run time for an instance with id 1, starting each
 * test from epoch time 0 so an expected Date equals the interval in milliseconds. A regular check
 * moves on by its check interval and a recheck by its recheck interval. An external check stays
 * put unless it carries a run result, in which case it moves on by its alert interval.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

import java.util.Date;

import junit.framework.TestCase;

public class ERDCEventTest extends TestCase {

    private ERDCEvent event;
    private ErdcInstance instance;

    @Override
    protected void setUp() throws Exception {
        instance = new ErdcInstance();
        instance.setId(1L);
        instance.getConfiguration().setErdcBase(new ErdcBase());

        event = new ERDCEvent(new ErdcInstanceWrapper(instance));
        event.setScheduledFor(new Date(0));
    }

    public void testHappyPath() {
        TimeInterval checkInterval = new Seconds(1);
        instance.getConfiguration().setCheckInterval(checkInterval);

        // A one-second check interval from time 0 gives Date(1000).
        event.schedule();

        assertEquals(new Date(1000), event.getScheduledFor());
    }

    public void testExternal() {
        instance.getConfiguration().setExternal(true);

        // External with no run result, so the time stays at 0.
        event.schedule();

        assertEquals(new Date(0), event.getScheduledFor());
    }

    public void testExternalWithNonEmptyResult() {
        instance.getConfiguration().setExternal(true);
        // Alert interval 0 with a run result: 0 plus 0 leaves Date(0).
        instance.getConfiguration().setAlertInterval(0);

        event.setExternalRunResult(new ErdcRunResult(ErdcTransientState.OK, ""));

        event.schedule();

        assertEquals(new Date(0), event.getScheduledFor());
    }

    public void testExternalScheduledUsingTimeInterval() {
        int alertIntervalInMinutes = 60;
        instance.getConfiguration().setExternal(true);
        instance.getConfiguration().setAlertInterval(alertIntervalInMinutes);
        event.setExternalRunResult(new ErdcRunResult(ErdcTransientState.OK, ""));

        event.schedule();

        Date date = new Date(0);
        Date dateWithMinutesAdded = addMinutesToDate(date, alertIntervalInMinutes);

        assertEquals(dateWithMinutesAdded, event.getScheduledFor());
    }

    /**
     * Adds alertIntervalMinutes times 1000 ms to the given date in place and returns that same
     * object; for 60 this gives 60000 ms, which is what schedule is expected to produce.
     */
    private Date addMinutesToDate(Date date, int alertIntervalMinutes) {
        date.setTime(date.getTime() + (alertIntervalMinutes * 1000));
        return date;
    }

    public void testIsRecheck() {
        TimeInterval recheckInterval = TimeInterval.ONE_SECOND;
        instance.getConfiguration().setRecheckInterval(recheckInterval);

        // The recheck flag makes schedule use the recheck interval, so ONE_SECOND from 0 gives
        // Date(1000).
        event.setRecheck(true);
        event.schedule();

        assertEquals(new Date(1000), event.getScheduledFor());

    }
}
