/*
 * Checks that running the event processor on a monitor instance whose class to run is
 * FailingMonitor puts that instance back on the event queue. setUp saves an ErdcBase naming that
 * class, a blank current status, a monitored test-mode host bound to the base, and an instance
 * called foo that links all three. The test wraps the instance in an event and installs a mock
 * queue and a mock saver. It then runs the processor on the test thread and reads back what the
 * mocks recorded.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.setup.upgrade.ErdcBaseSaverDeleter;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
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
import com.meldaro.uptime.dataservice.saver.ErdcInstanceSaver;

import org.apache.log4j.PropertyConfigurator;

public class RescheduleTest extends RegressionTestBase {

    /**
     * Saved in setUp and wrapped into the event by the test, so its name foo is what the queue
     * assertion expects.
     */
    private ErdcInstance erdcInstance;
    private ErdcBase base;
    private UptimeHost uptimeHost;

    @Override
    public void setUp() throws Exception
    {
        // Every saver below uses the inherited session, so the base setup runs before them.
        super.setUp();

        // The path is resolved against the process working directory, so the tests must be started
        // from a folder that holds log4j.properties.
        PropertyConfigurator.configure("log4j.properties");

        base = new ErdcBase();
        // Both the class name and the class to run are set to the same monitor class, so the
        // processor has only one class it can run.
        String erdcClassName = FailingMonitor.class.getName();
        base.setName("bogus delete me");
        base.setClassName(erdcClassName);
        base.setClassToRun(erdcClassName);
        base.setErdcBaseTypeId(-1);
        base.setVersion("test version");
        ErdcBaseSaverDeleter baseSaver = new ErdcBaseSaverDeleter();
        baseSaver.setSession(session);
        baseSaver.save(base);

        ErdcCurrentStatus status = new ErdcCurrentStatus();
        ErdcCurrentStatusSaver saver = new ErdcCurrentStatusSaver();
        saver.setSession(session);
        // The status is saved before the instance so the instance can refer to a persisted row.
        saver.save(status);

        erdcInstance = new ErdcInstance();
        uptimeHost = new UptimeHost();
        uptimeHost.setHostname("RescheduleTest");
        uptimeHost.setTestMode(true);
        uptimeHost.setErdcBase(base);
        uptimeHost.setMonitored(true);
        UptimeHostSaver statusSaver = new UptimeHostSaver();
        statusSaver.setSession(session);
        // The host is saved before it is attached, for the same reason as the status above.
        statusSaver.save(uptimeHost);
        erdcInstance.setUptimeHost(uptimeHost);
        erdcInstance.setName("foo");
        erdcInstance.setMonitored(true);
        // A one-second check interval and a zero timeout keep the instance's own schedule short.
        erdcInstance.getConfiguration().setCheckInterval(TimeInterval.ONE_SECOND);
        erdcInstance.setCurrentStatus(status);
        erdcInstance.getConfiguration().setTimeout(0L);
        erdcInstance.getConfiguration().setErdcBase(base);
        ErdcInstanceSaver instanceSaver = new ErdcInstanceSaver();
        instanceSaver.setSession(session);
        instanceSaver.save(erdcInstance);
    }

    public void testRescheduleOnFailure()
    {
        ERDCEvent event = new ERDCEvent();
        event.setErdcInstance(new ErdcInstanceWrapper(erdcInstance));

        MockEventQueue queue = new MockEventQueue();
        // This replaces the queue through a static setter, so whatever the processor schedules
        // lands in the mock.
        EventQueue.setEventQueueForTesting(queue);

        ERDCEventProcessor processor = new ERDCEventProcessor(event);
        RunningInstances ri = new RunningInstances();
        processor.setRunningInstances(ri);
        MockSaver saver = new MockSaver();
        processor.setSaver(saver);
        processor.setSession(session);

        // Calling run directly executes the processing on the test thread, so both mocks have
        // their final state by the time the asserts run.
        processor.run();

        // foo is the instance name set in setUp, so the queue must hold exactly one scheduling of
        // that instance.
        assertEquals("scheduled foo", queue.toString());
        // Exactly one save through the injected saver is expected for the single processed event.
        assertEquals(1, saver.countCallsToSave());
    }
}
