/*
 * Exercises the gates of ErdcEventRunChecker with an in-memory instance, host and status. The
 * topology loader is replaced with one that always reports no failure, and the status saver with
 * one that writes nothing. setUp clears the singleton RunningInstances and EventQueue because both
 * persist across tests. Each test changes one input, such as a maintenance window, the host status
 * or the host availability, then asserts on runCheck's result, on the queue size or on the state
 * left in the ErdcCurrentStatus.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.base.queue.EventQueue;
import com.meldaro.uptime.base.timeperiod.TimeBlock;
import com.meldaro.uptime.base.timeperiod.TimePeriod;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.topology.FasterTopologicalFailureCheckLoader;

import java.util.Date;
import java.util.HashSet;

import junit.framework.TestCase;

import org.apache.log4j.Logger;

public class ErdcEventRunCheckerTest extends TestCase {
    private ErdcEventRunChecker runChecker;
    private ERDCEvent event;
    private ErdcInstance instance;
    private UptimeHost host;
    private ErdcCurrentStatus currentStatus;
    private ErdcInstanceWrapper wrapper;

    @Override
    protected void setUp() throws Exception {
        // Both singletons outlive a single test, so a leftover running id or queued event would
        // change the next test's result.
        RunningInstances.getInstance().clear();
        SessionManager.setTestMode();
        String hostname = "something";

        event = new ERDCEvent();
        instance = new ErdcInstance();
        instance.setId(1L);
        instance.setMonitored(true);
        instance.setUptimeHost(new UptimeHost());
        // A one-second interval gets the item past the zero-interval gate.
        instance.getConfiguration().setCheckInterval(TimeInterval.ONE_SECOND);
        currentStatus = new ErdcCurrentStatus();
        instance.setCurrentStatus(currentStatus);
        host = new UptimeHost();
        host.setHostname(hostname);
        host.setHostId(1L);
        host.setMonitored(true);
        host.setTestMode(true);
        instance.setUptimeHost(host);
        ErdcBase erdcBase = new ErdcBase();
        erdcBase.setPerformance(true);
        instance.getConfiguration().setErdcBase(erdcBase);
        EventQueue.getEventQueue().clear();

        wrapper = new ErdcInstanceWrapper(instance);
        event.setErdcInstance(wrapper);
        // An empty anonymous subclass, which behaves exactly like ErdcEventRunChecker.
        runChecker = new ErdcEventRunChecker() {};

        runChecker.setEvent(event);
        runChecker.setWrapper(event.getErdcInstance());
        runChecker.setCurrentStatus(currentStatus);
        // In test mode the host availability gate reads the wrapper's flag, which several tests
        // set directly.
        runChecker.setInTestMode(true);
        runChecker.setLogger(Logger.getLogger(ErdcEventRunChecker.class));
        // Always reporting no failure keeps the topology gate away from the database.
        runChecker.setTopologicalCheckLoader(new FasterTopologicalFailureCheckLoader() {
            @Override
            public boolean load() {
                return false;
            }
        });

        // The no-op saver lets maintenance transitions run without a database.
        runChecker.setCurrentStatusSaver(getTestSaver());
    }

    private ErdcCurrentStatusSaver getTestSaver() {
        return new ErdcCurrentStatusSaver() {
            @Override
            public void save(ErdcCurrentStatus status) {
                // do nothing
            }
        };
    }

    /**
     * Uses a fresh checker with default dependencies and an instance that has only an id set; one
     * of the gates is expected to refuse it.
     */
    public void testRunCheckIsFalseWithDefaultItem() {
        ErdcInstance anotherErdc = new ErdcInstance();
        anotherErdc.setId(2L);
        event = new ERDCEvent(new ErdcInstanceWrapper(anotherErdc));
        runChecker = new ErdcEventRunChecker();
        runChecker.setEvent(event);
        runChecker.setWrapper(event.getErdcInstance());
        runChecker.setCurrentStatus(currentStatus);
        runChecker.setLogger(Logger.getLogger(ErdcEventRunChecker.class));
        assertFalse(runChecker.runCheck());
    }

    public void testGetCurrentStatusReturnsDefaultIfNotFound() {
        assertNotNull(instance.getCurrentStatus());
    }

    /**
     * Rescheduling happens before any gate, so exactly one event is queued whatever runCheck
     * returns.
     */
    public void testRegularRunItemIsRescheduled() {
        assertTrue(!instance.getConfiguration().getErdcBase().isExternal());
        runChecker.runCheck();
        EventQueue q = EventQueue.getEventQueue();
        assertEquals(1, q.size());
    }

    /**
     * The registered id matches the event's instance id, so the already-running gate returns
     * false.
     */
    public void testItemAlreadyRunningReturnsFalse() {
        RunningInstances.getInstance().add(event.getErdcInstanceId());
        assertFalse(runChecker.runCheck());
    }

    public void testItemInMaintenanceReturnsFalse() {
        setupInstanceMaintenance();
        assertFalse(runChecker.runCheck());
    }

    /**
     * Checks both the MAINTENANCE state and the exact output text built from the item label.
     */
    public void testItemInMaintenanceTransitionsToMaintenance() {
        setupInstanceMaintenance();
        runChecker.runCheck();
        ErdcCurrentStatus cs = instance.getCurrentStatus();
        assertTrue(cs.getCurrentState().isMaintenance());
        String currentOutput = currentStatus.getCurrentOutput();
        assertEquals("Serivice is in a scheduled maintenance period.", currentOutput);
    }


    /**
     * Host status is MAINT on a non-host check: the status starts at CRIT, runCheck refuses to run
     * and moves it to MAINTENANCE with the "Host check" label, which overrides the other labels.
     */
    public void testShouldNotRunWhenErdcsHostCheckInMaintence() {
        HostBasicInfo info;
        info = new HostBasicInfo();
        info.setHostStatus("MAINT");
        info.setHostId(1L);
        info.setHostMonitored(true);
        info.setHostMaintenances(new HashSet<>());
        wrapper.setHostBasicInfo(info);
        wrapper.setHostAvailable(true);
        instance.setHostCheck(false);
        currentStatus = new ErdcCurrentStatus(ErdcSavedState.CRIT);
        runChecker.setCurrentStatus(currentStatus);
        assertEquals(ErdcSavedState.CRIT, currentStatus.getCurrentState());
        assertFalse(runChecker.runCheck());
        assertEquals(ErdcSavedState.MAINTENANCE, currentStatus.getCurrentState());
        String currentOutput = currentStatus.getCurrentOutput();
        assertEquals("Host check is in a scheduled maintenance period.", currentOutput);
        assertEquals(ErdcSavedState.MAINTENANCE, currentStatus.getCurrentState());
    }

    public void testErdcGoesIntoMaintenanceWhenHostCheckInMaintence() {
        HostBasicInfo info;
        info = new HostBasicInfo();
        info.setHostStatus("MAINT");
        info.setHostMaintenances(new HashSet<>());
        wrapper.setHostBasicInfo(info);
        instance.setHostCheck(false);
        instance.setCurrentStatus(new ErdcCurrentStatus(ErdcSavedState.CRIT));
        assertTrue(runChecker.shouldGoIntoMaintenance(wrapper));
        assertTrue(runChecker.isHostCheckInMaintenance(wrapper));
    }

    /**
     * With no item maintenance, setting the host-check flag to true turns both answers to false
     * even though the host status is still MAINT.
     */
    public void testIsHostCheckInMaintenanceOnlyForNonHostChecks() {
        HostBasicInfo info;
        info = new HostBasicInfo();
        info.setHostStatus("MAINT");
        info.setHostMaintenances(new HashSet<>());
        wrapper.setHostBasicInfo(info);
        wrapper.setHostCheck(false);
        assertTrue(runChecker.shouldGoIntoMaintenance(wrapper));
        assertTrue(runChecker.isHostCheckInMaintenance(wrapper));
        wrapper.setHostCheck(true);
        assertFalse(runChecker.shouldGoIntoMaintenance(wrapper));
        assertFalse(runChecker.isHostCheckInMaintenance(wrapper));
    }

    private void setupInstanceMaintenance() {
        ScheduledMaintenance maintenance = setUpMaintenance();
        instance.getMaintenances().add(maintenance);
    }

    /**
     * Builds a single time block dated now with a ten-second duration; the maintenance tests rely
     * on it being active when runCheck runs right afterwards.
     */
    private ScheduledMaintenance setUpMaintenance() {
        ScheduledMaintenance maintenance = new ScheduledMaintenance();
        TimePeriod period = new TimePeriod();
        Date date = new Date();
        TimeBlock timeBlock = new TimeBlock();
        timeBlock.setTemplateDate(date);
        timeBlock.setDuration(new Seconds(10));
        period.addTimeBlock(timeBlock);
        CombinedTimePeriod combinedPeriod = new CombinedTimePeriod();
        combinedPeriod.add(period);
        maintenance.setTimePeriod(combinedPeriod);
        return maintenance;
    }

    public void testHostInMaintenanceReturnsFalse() {
        setupHostMaintenance();
        assertFalse(runChecker.runCheck());
    }

    private void setupHostMaintenance() {
        ScheduledMaintenance maintenance = setUpMaintenance();
        host.getMaintenances().add(maintenance);
    }

    public void testHostInMaintenanceTransitionsToMaintenance() {
        setupHostMaintenance();
        runChecker.runCheck();
        ErdcCurrentStatus cs = instance.getCurrentStatus();
        assertTrue(cs.getCurrentState().isMaintenance());
    }

    /**
     * Differs from the next test only in leaving the wrapper's host availability flag unset, and
     * that flag is what test mode reads in the host gate.
     */
    public void testNonPerformanceInvalidTimeReturnsFalse() {
        instance.getConfiguration().getErdcBase().setPerformance(false);
        assertFalse(runChecker.runCheck());
    }

    public void testNonPerformanceValidTimeReturnsTrue() {
        instance.getConfiguration().getErdcBase().setPerformance(false);
        wrapper.setHostAvailable(true);
        assertTrue(runChecker.runCheck());
    }

    /**
     * With test mode on, an unavailable flag makes the host gate refuse the run.
     */
    public void testNonPerformanceValidTimeWithUnavailableHostReturnsFalse() {
        instance.getConfiguration().getErdcBase().setPerformance(false);
        wrapper.setHostAvailable(false);
        assertFalse(runChecker.runCheck());
    }

    /**
     * Turning host monitoring off is expected to stop runCheck at the host-monitored gate.
     */
    public void testHostIsNotMonitored() {
        host.setMonitored(false);
        assertFalse(runChecker.runCheck());
    }

    /**
     * Removing the host is expected to stop runCheck at one of the host gates.
     */
    public void testUnassignedHost() {
        instance.setUptimeHost(null);
        assertFalse(runChecker.runCheck());
    }

    @Override
    protected void tearDown() throws Exception {
        SessionManager.setTestMode();
    }
}
