/*
 * Tests ERDCEvent.schedule(). Each test starts with the event queue cleared and an event for
 * instance 1 scheduled at epoch 0, then checks the new scheduled time. A 1-second check interval
 * moves it to 1000 ms. An external configuration leaves it at 0, with or without an external run
 * result, and a recheck with recheck interval 1 also lands at 1000 ms.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.queue.EventQueue;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

import java.util.Date;

import junit.framework.TestCase;

public class ERDCEventTest extends TestCase {
    private ERDCEvent event;
    private ErdcInstance instance;

    @Override
    protected void setUp() throws Exception {
        // The shared queue is cleared so no events from earlier tests remain.
        EventQueue.getEventQueue().clear();
        this.instance = new ErdcInstance();
        this.instance.setId(1L);
        this.instance.getConfiguration().setErdcBase(new ErdcBase());
        this.event = new ERDCEvent(new ErdcInstanceWrapper(this.instance));
        // An epoch-0 start makes each expected time equal to the added interval in milliseconds,
        // for example 0 + 1 s = 1000.
        this.event.setScheduledFor(new Date(0L));
    }

    public void testHappyPath() {
        TimeInterval checkInterval = new Seconds(1);
        this.instance.getConfiguration().setCheckInterval(checkInterval);

        this.event.schedule();

        assertEquals(new Date(1000), this.event.getScheduledFor());
    }

    public void testExternal() {
        this.instance.getConfiguration().setExternal(true);

        this.event.schedule();

        assertEquals(new Date(0), this.event.getScheduledFor());
    }

    public void testExternalWithNonEmptyResult() {
        this.instance.getConfiguration().setExternal(true);

        // An external run result does not change the outcome: the event still stays at epoch 0.
        this.event.setExternalRunResult(new ErdcRunResult("OK", ""));
        this.event.schedule();

        assertEquals(new Date(0), this.event.getScheduledFor());
    }

    public void testIsRecheck() {
        // An int, unlike the TimeInterval check interval; the assertion expects a recheck interval
        // of 1 to add 1000 ms.
        int recheckInterval = 1;
        this.instance.getConfiguration().setRecheckInterval(recheckInterval);

        this.event.setRecheck(true);

        this.event.schedule();

        assertEquals(new Date(1000), this.event.getScheduledFor());
    }
}
