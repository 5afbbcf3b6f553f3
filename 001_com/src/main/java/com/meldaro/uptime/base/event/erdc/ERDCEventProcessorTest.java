/*
 * Tests ERDCEventProcessor with its collaborators replaced. The wrapper loader wraps an in-memory
 * instance, and a fake run checker returns a configurable answer. An event runner records whether
 * the instance is marked running mid-run and returns an OK result, and a notification status
 * processor records that it was called and returns null. setUp puts SessionManager into test mode
 * and sets a mysql connection definition on the startup config. Each test calls run() and checks a
 * flag, the running mark or the state transition; testLogWarnings calls shouldWarnOn directly.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.test.fakes.FakeErdcEventRunChecker;

import junit.framework.TestCase;

public class ERDCEventProcessorTest extends TestCase {

    private Long instanceId = 1L;
    private ERDCEventProcessor processor;
    private FakeErdcEventRunChecker runChecker;
    private ErdcInstance instance;
    /**
     * Captured inside the fake runner, because after run() the finally block has already cleared
     * the mark.
     */
    private boolean markedRunningWhileRunning;
    private NotificationStatusProcessor notificationStatusProcessor;
    /**
     * Set by the fake notification status processor so a test can see it was consulted.
     */
    protected boolean notificationStatusProcessed;
    private ErdcCurrentStatus currentStatus;

    @Override
    protected void setUp()
            throws Exception {
        SessionManager.setTestMode();

        ERDCEvent event = initializeEvent();
        this.processor = new ERDCEventProcessor(event);

        this.processor.setWrapperLoader(new ErdcInstanceWrapperLoader() {
            @Override
            public ErdcInstanceWrapper load(Session session) {
                // Builds a new wrapper on each call, but always around the same instance, so
                // status changes remain visible through this.instance.
                return new ErdcInstanceWrapper(ERDCEventProcessorTest.this.instance);
            }
        });

        // The fake checker starts out returning true, so every test runs the check unless it sets
        // false.
        initializeFakeRunChecker(event);
        this.markedRunningWhileRunning = false;

        initializeFakeEventRunner();
        initializeFakeNotificationStatusProcessor();

        // Gives the startup config a mysql connection definition.
        ConnectionDefinition connectionDefinition = new ConnectionDefinition();
        connectionDefinition.setDatabaseType("mysql");
        Uptime.getStartupConfig().setConnectionDefinition(connectionDefinition);
    }

    @Override
    protected void tearDown()
            throws Exception {
        SessionManager.setTestMode();
    }

    public void testNotRanIfRunCheckFails() {
        // With the check failing, ran is set back to false after the wrapper loads, so isRan()
        // reports false.
        this.runChecker.setReturnValue(false);
        this.processor.run();
        assertFalse(this.processor.isRan());
    }

    public void testRanIfRunCheckSucceeds() {
        this.processor.run();
        assertTrue(this.processor.isRan());
    }

    public void testIsNotMarkedRunningAfterRun() {
        this.processor.run();
        // The finally block in run() must have cleared the mark once run() returns.
        assertFalse(this.runChecker.isInstanceAlreadyRunning(this.instance.getId()));
    }

    public void testIsMarkedRunningDuringRun() {
        this.processor.run();
        assertTrue(this.markedRunningWhileRunning);
    }

    public void testNotificationStatusIsDetermined() {
        this.processor.run();
        assertTrue(this.notificationStatusProcessed);
    }

    public void testNoPreviousStateGeneratesTransitionToUnknownPending() {
        ErdcCurrentStatus status = this.instance.getCurrentStatus();

        // A freshly constructed ErdcCurrentStatus starts at UNKNOWN, which is the precondition for
        // the first transition.
        assertEquals(ErdcSavedState.UNKNOWN, status.getCurrentState());

        this.processor.run();

        assertEquals(ErdcSavedState.UNKNOWN_PENDING, status.getCurrentState());
    }

    public void testLogWarnings() {
        assertFalse(this.processor.shouldWarnOn(ErdcSavedState.OK));
        assertFalse(this.processor.shouldWarnOn(ErdcSavedState.OK_RECOVERY));
        assertTrue(this.processor.shouldWarnOn(ErdcSavedState.CRIT));
        assertTrue(this.processor.shouldWarnOn(ErdcSavedState.CRIT_RETRY));
        assertTrue(this.processor.shouldWarnOn(ErdcSavedState.WARN));
        assertTrue(this.processor.shouldWarnOn(ErdcSavedState.WARN_RETRY));
        assertFalse(this.processor.shouldWarnOn(null));
    }

    private ERDCEvent initializeEvent() {
        ERDCEvent event = new ERDCEvent();
        this.instance = new ErdcInstance();

        ErdcBase erdcBase = new ErdcBase();
        // Points the configuration at a fake check class by name, with a timeout of 1.
        erdcBase.setClassToRun("com.meldaro.uptime.test.fakes.FakeErdcClass");
        ErdcConfiguration configuration = this.instance.getConfiguration();
        configuration.setErdcBase(erdcBase);
        configuration.setTimeout(1L);

        this.instance.setId(this.instanceId);

        UptimeHost host = new UptimeHost();
        host.setTestMode(true);
        host.setHostname("test host");
        this.instance.setUptimeHost(host);
        this.instance.setHostCheck(true);

        // Kept in a field so the same status object is shared by the instance and its wrapper.
        this.currentStatus = new ErdcCurrentStatus();
        this.instance.setCurrentStatus(this.currentStatus);

        // The event gets its own wrapper here, and shouldRun later replaces it with the one from
        // the wrapper loader.
        event.setErdcInstance(new ErdcInstanceWrapper(this.instance));
        return event;
    }

    private void initializeFakeRunChecker(ERDCEvent event) {
        this.runChecker = new FakeErdcEventRunChecker();
        this.runChecker.setReturnValue(true);
        this.processor.setRunChecker(this.runChecker);
    }

    private void initializeFakeEventRunner() {
        ErdcEventRunner eventRunner = new ErdcEventRunner() {
            @Override
            public ErdcRunResult runEvent(ERDCEvent event, Session session)
                    throws Exception {
                // Reads the running mark while the check executes, between
                // markErdcInstanceAsRunning and the clearing in finally.
                ERDCEventProcessorTest.this.markedRunningWhileRunning = ERDCEventProcessorTest.this.runChecker
                        .isInstanceAlreadyRunning(ERDCEventProcessorTest.this.instance.getId());
                return new ErdcRunResult("OK", "went pretty well...");
            }
        };
        this.processor.setEventRunner(eventRunner);
    }

    private void initializeFakeNotificationStatusProcessor() {
        this.notificationStatusProcessor = new NotificationStatusProcessor() {
            @Override
            public NotificationStatus getNotificationStatus(ERDCEvent erdcEvent, ErdcRunResult result,
                    ErdcCurrentStatus status) {
                ERDCEventProcessorTest.this.notificationStatusProcessed = true;
                // Returns null, so the rest of run() proceeds with no notification status.
                return null;
            }
        };
        this.processor.setNotificationStatusProcessor(this.notificationStatusProcessor);
    }
}
