/*
 * Runs a monitor of class FailingMonitor through the ERDC event processor and checks that the
 * instance is rescheduled and its result saved exactly once. setUp saves an ErdcBase for that
 * class, an empty current status, a monitored test-mode host, and a monitored instance named "foo"
 * with a one-second interval and zero timeout, then inserts an OK entity status for the host. The
 * test swaps in a queue that logs scheduling and a saver that only counts calls, so both outcomes
 * can be asserted as plain values.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.setup.upgrade.ErdcBaseSaverDeleter;
import com.meldaro.uptime.base.entity.EntityStatus;
import com.meldaro.uptime.base.entity.EntityStatusTable;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.ResultDataSaver;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.event.erdc.ERDCEventProcessor;
import com.meldaro.uptime.base.event.erdc.ErdcCurrentStatusSaver;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.event.erdc.FailingMonitor;
import com.meldaro.uptime.base.event.erdc.RunningInstances;
import com.meldaro.uptime.base.queue.EventQueue;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.database.InsertOnlySaver;
import com.meldaro.uptime.dataservice.saver.ErdcInstanceSaver;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

import java.util.concurrent.atomic.AtomicInteger;

public class RescheduleTest extends RegressionTestBase {

    private ErdcInstance erdcInstance;
    private ErdcBase base;
    private UptimeHost uptimeHost;

    @Override
    public void setUp() throws Exception {
        super.setUp();
        base = new ErdcBase();
        String erdcClassName = FailingMonitor.class.getName();
        base.setName("bogus delete me");
        base.setClassToRun(erdcClassName);
        base.setErdcBaseTypeId(-1);
        base.setVersion("test version");
        ErdcBaseSaverDeleter saver = new ErdcBaseSaverDeleter();
        saver.setSession(session);
        // The base is saved before the host and instance that refer to it, and the status before
        // the instance that uses it.
        saver.save(base);

        ErdcCurrentStatus status = new ErdcCurrentStatus();
        ErdcCurrentStatusSaver currentStatusSaver = new ErdcCurrentStatusSaver();
        currentStatusSaver.setSession(session);
        currentStatusSaver.save(status);

        erdcInstance = new ErdcInstance();
        uptimeHost = new UptimeHost();
        uptimeHost.setHostname("RescheduleTest");
        uptimeHost.setTestMode(true);
        uptimeHost.setErdcBase(base);
        uptimeHost.setMonitored(true);

        UptimeHostSaver hostSaver = new UptimeHostSaver();
        hostSaver.setSession(session);
        hostSaver.save(uptimeHost);

        erdcInstance.setUptimeHost(uptimeHost);
        erdcInstance.setName("foo");
        erdcInstance.setMonitored(true);
        erdcInstance.getConfiguration().setCheckInterval(TimeInterval.ONE_SECOND);
        erdcInstance.setCurrentStatus(status);
        erdcInstance.getConfiguration().setTimeout(0L);
        erdcInstance.getConfiguration().setErdcBase(base);
        ErdcInstanceSaver instanceSaver = new ErdcInstanceSaver();
        instanceSaver.setSession(session);
        instanceSaver.save(erdcInstance);
        insertNewEntityStatus();
    }

    /**
     * Reads the host id, so it must run after the host has been saved. InsertOnlySaver adds a new
     * row rather than updating one.
     */
    private void insertNewEntityStatus() {
        EntityStatus newStatus = new EntityStatus(uptimeHost.getHostId(), ErdcSavedState.OK);
        InsertOnlySaver<EntityStatus> entityStatusSaver =
                new InsertOnlySaver<EntityStatus>(new EntityStatusTable());
        entityStatusSaver.save(newStatus, session);
    }

    /**
     * A failing check is still rescheduled and its result saved once.
     */
    public void testRescheduleOnFailure() {
        ERDCEvent event = new ERDCEvent();
        event.setErdcInstance(new ErdcInstanceWrapper(erdcInstance));
        MockEventQueue queue = new MockEventQueue();
        EventProcessorWithMockQueue processor = new EventProcessorWithMockQueue(event);
        // The processor gets its queue only through the overridden getEventQueue, so the queue has
        // to be set before run.
        processor.setQueue(queue);

        RunningInstances ri = new RunningInstances();
        processor.setRunningInstances(ri);
        MockSaver saver = new MockSaver();
        processor.setResultDataSaver(saver);
        // Passes in the test's own session, the one holding the uncommitted rows setUp wrote.
        processor.setExternalSession(session);
        processor.run();

        // The log has no separators, so one scheduleEvent call for "foo" gives exactly "scheduled
        // foo"; a second call would give "scheduled fooscheduled foo" and fail this check.
        assertEquals("scheduled foo", queue.toString());
        assertEquals(1, saver.countCallsToSave());
    }

    /**
     * Stands in for the real saver: each saveResultData call is counted and reports success, but
     * nothing is written.
     */
    private static class MockSaver extends ResultDataSaver {
        private final AtomicInteger callsToSave = new AtomicInteger();

        @Override
        public boolean saveResultData(ErdcRunResult result) {
            callsToSave.incrementAndGet();
            return true;
        }

        public int countCallsToSave() {
            return callsToSave.get();
        }

    }

    /**
     * Overrides getEventQueue to return whatever setQueue stored, which is null if setQueue was
     * never called.
     */
    private static class EventProcessorWithMockQueue extends ERDCEventProcessor {
        private EventQueue queue;

        public EventProcessorWithMockQueue(ERDCEvent event) {
            super(event);
        }

        public void setQueue(EventQueue queue) {
            this.queue = queue;
        }

        @Override
        protected EventQueue getEventQueue() {
            return queue;
        }
    }

    /**
     * Records each scheduleEvent call as text, and toString returns the accumulated log.
     */
    private static class MockEventQueue extends EventQueue {
        private final StringBuilder log = new StringBuilder();

        @Override
        public void scheduleEvent(ERDCEvent event) {
            log.append("scheduled " + event.getErdcInstance().getName());
        }

        @Override
        public String toString() {
            return log.toString();
        }
    }
}
