/*
 * Unit tests for the gates of ErdcRunChecker, run without a database. setUp builds a monitored
 * instance with id 1 on a monitored host with id 1, with a one-second interval and a performance
 * base. The checker it builds returns a fresh EntityStatus for every status lookup and discards
 * saves. Each test then breaks one condition and asserts the result of shouldRun and, for
 * maintenance cases, how the current status changed.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.entity.EntityStatus;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.base.timeperiod.TimeBlock;
import com.meldaro.uptime.base.timeperiod.TimePeriod;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.test.NoDatabaseTest;

import java.util.Date;
import java.util.HashSet;

public class ErdcRunCheckerTest extends NoDatabaseTest {

    private ErdcRunChecker runChecker;
    private ERDCEvent event;
    private ErdcInstance instance;
    private UptimeHost host;
    private ErdcCurrentStatus currentStatus;
    private ErdcInstanceWrapper wrapper;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        // The registry is a singleton, so ids added by one test would otherwise make later tests
        // see their instance as already running.
        RunningInstances.getInstance().clear();
        String hostname = "something";
        event = new ERDCEvent();
        instance = new ErdcInstance();
        instance.setId(1L);
        instance.setMonitored(true);
        instance.setUptimeHost(new UptimeHost());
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
        wrapper = new ErdcInstanceWrapper(instance);
        event.setErdcInstance(wrapper);
        // Overriding the lookup removes the need for a session; the checker never gets one in
        // these tests.
        runChecker = new ErdcRunChecker() {
            @Override
            protected EntityStatus getEntityStatus(ErdcInstanceWrapper wrapper) {
                return new EntityStatus();
            }
        };
        runChecker.setWrapper(event.getErdcInstance());
        runChecker.setCurrentStatus(currentStatus);

        // With saves discarded, maintenance transitions still change the in-memory current status,
        // which is what the tests assert.
        runChecker.setCurrentStatusSaver(getTestSaver());
    }

    private ErdcCurrentStatusSaver getTestSaver() {
        return new ErdcCurrentStatusSaver() {

            @Override
            public void save(ErdcCurrentStatus status) {
            }
        };
    }

    /**
     * The second instance has none of the setUp settings and a bare host, so shouldRun is expected
     * to fail at one of its early gates.
     */
    public void testRunCheckIsFalseWithDefaultItem() {
        ErdcInstance anotherErdc = new ErdcInstance();
        anotherErdc.setId(2L);
        UptimeHost host = getDefaultHost();
        anotherErdc.setUptimeHost(host);

        event = new ERDCEvent(new ErdcInstanceWrapper(anotherErdc));
        runChecker.setWrapper(event.getErdcInstance());
        runChecker.setCurrentStatus(currentStatus);

        assertFalse(runChecker.shouldRun());
    }

    private UptimeHost getDefaultHost() {
        UptimeHost host = new UptimeHost();
        host.setMaintenances(new HashSet<ScheduledMaintenance>());
        return host;
    }

    public void testGetCurrentStatusReturnsDefaultIfNotFound() {
        assertNotNull(instance.getCurrentStatus());
    }

    public void testItemAlreadyRunningReturnsFalse() {
        RunningInstances.getInstance().add(event.getErdcInstanceId());
        assertFalse(runChecker.shouldRun());
    }

    public void testItemInMaintenanceReturnsFalse() {
        setupInstanceMaintenance();
        assertFalse(runChecker.shouldRun());
    }

    /**
     * The status read from the instance is the same object handed to the checker in setUp, so both
     * assertions look at the state the transition left behind.
     */
    public void testItemInMaintenanceTransitionsToMaintenance() {
        setupInstanceMaintenance();
        runChecker.shouldRun();

        ErdcCurrentStatus cs = instance.getCurrentStatus();
        assertTrue(cs.getCurrentState().isMaintenance());
        String currentOutput = currentStatus.getCurrentOutput();
        assertEquals("Service is in a scheduled maintenance period.", currentOutput);

    }

    /**
     * The element status "MAINT" makes the element-maintenance gate fire before the CRIT gate, so
     * a CRIT status is expected to end in MAINTENANCE with the element message.
     */
    public void testShouldNotRunWhenEntityInMaintenance() {
        HostBasicInfo info = new HostBasicInfo();
        info.setHostStatus("MAINT");
        info.setHostId(1L);
        info.setHostMonitored(true);
        info.setHostMaintenances(new HashSet<ScheduledMaintenance>());
        wrapper.setHostBasicInfo(info);
        wrapper.setHostAvailable(true);

        instance.setHostCheck(false);


        currentStatus = new ErdcCurrentStatus(ErdcSavedState.CRIT);
        runChecker.setCurrentStatus(currentStatus);

        assertEquals(ErdcSavedState.CRIT, currentStatus.getCurrentState());
        assertFalse(runChecker.shouldRun());
        assertEquals(ErdcSavedState.MAINTENANCE, currentStatus.getCurrentState());
        String currentOutput = currentStatus.getCurrentOutput();
        assertEquals("Element is in maintenance.", currentOutput);
        assertEquals(ErdcSavedState.MAINTENANCE, currentStatus.getCurrentState());
    }

    private void setupInstanceMaintenance() {
        ScheduledMaintenance maintenance = setUpMaintenance();
        instance.getMaintenances().add(maintenance);
    }

    /**
     * Builds a ten-second window whose template date is the moment of the call, so the maintenance
     * is active while the test runs.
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

    /**
     * Host scheduled maintenance only returns false; no transition is expected here.
     */
    public void testHostInMaintenanceReturnsFalse() {
        setupHostMaintenance();
        assertFalse(runChecker.shouldRun());
    }

    private void setupHostMaintenance() {
        ScheduledMaintenance maintenance = setUpMaintenance();
        host.getMaintenances().add(maintenance);
    }

    public void testNonPerformanceInvalidTimeReturnsFalse() {
        instance.getConfiguration().getErdcBase().setPerformance(false);
        // An empty combined time period is expected to fail the time-period gate.
        wrapper.setTimePeriod(new CombinedTimePeriod());

        assertFalse(runChecker.shouldRun());
    }

    public void testNonPerformanceValidTimeReturnsTrue() {
        instance.getConfiguration().getErdcBase().setPerformance(false);
        assertTrue(runChecker.shouldRun());
    }

    public void testNonPerformanceValidTimeWithUnavailableHostReturnsFalse() {
        instance.getConfiguration().getErdcBase().setPerformance(false);
        // Expected to stop at the CRIT gate, which applies because this instance is not a host
        // check.
        wrapper.getHostBasicInfo().setHostStatus("CRIT");
        assertFalse(runChecker.shouldRun());
    }

    public void testHostIsNotMonitored() {
        host.setMonitored(false);
        // The wrapper is rebuilt from the changed instance and handed to the checker before
        // shouldRun.
        wrapper = new ErdcInstanceWrapper(instance);
        runChecker.setWrapper(wrapper);
        assertFalse(runChecker.shouldRun());
    }

    public void testUnassignedHost() {
        // With no host the wrapper has no host id, so the host-id gate returns false.
        instance.setUptimeHost(null);
        wrapper = new ErdcInstanceWrapper(instance);
        runChecker.setWrapper(wrapper);
        assertFalse(runChecker.shouldRun());
    }
}
