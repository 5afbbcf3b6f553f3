/*
 * Tests ERDCEventProcessor.run with its collaborators replaced by fakes. The saved state read for
 * any entity is always OK, and the commit throws when commitFails is set. The wrapper loader hands
 * back the test's own instance, and the fake run checker, event runner and notification processor
 * record what happened. setUp must build the event before the anonymous processor, which takes it
 * in its constructor, and must create the processor before the helpers that call its setters. The
 * fields hold the state those fakes write and the tests then assert on.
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
import com.meldaro.uptime.base.queue.EventQueue;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.test.NoDatabaseTest;
import com.meldaro.uptime.test.fakes.FakeErdcRunChecker;
import com.meldaro.uptime.topology.TopologyTreeWithEntityStatus;

import java.sql.SQLException;

public class ERDCEventProcessorTest extends NoDatabaseTest {

    /**
     * Id given to the instance in initializeEvent and used to ask the run checker whether that
     * instance is marked running.
     */
    private final Long instanceId = 1L;
    private ERDCEventProcessor processor;
    private FakeErdcRunChecker runChecker;
    private ErdcInstance instance;
    /**
     * Written by the fake event runner from inside the run; reset to false in each setUp before
     * that runner is installed.
     */
    private boolean markedRunningWhileRunning;
    private NotificationStatusProcessor notificationStatusProcessor;
    /**
     * Set by the fake notification processor when the processor asks it for a notification status.
     */
    protected boolean notificationStatusProcessed;
    private ErdcCurrentStatus currentStatus;
    /**
     * When true, the overridden commitSession throws an SQLException instead of committing.
     */
    private boolean commitFails;

    @Override
    protected void tearDown() throws Exception {
        // Takes the next event due by the latest possible time off the shared singleton queue,
        // where a run reschedules its event, so it does not carry into the next test.
        EventQueue.getInstance().getNext(Long.MAX_VALUE);
        // The file's connection definition replaces the one setUp put in, so a later test reaches
        // the database.
        Uptime.reloadStartupConfig();
        super.tearDown();
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();

        ERDCEvent event = initializeEvent();

        processor = new ERDCEventProcessor(event) {
            // Reports the stored state as OK for any entity, so no database lookup is made.
            @Override
            protected ErdcSavedState getDbEntityState(Long entityId, TopologyTreeWithEntityStatus topologyTree) {
                return ErdcSavedState.OK;
            }

            @Override
            public void commitSession(Session session) throws SQLException {
                if (commitFails) {
                    throw new SQLException("commit failed");
                }
                super.commitSession(session);
            }
        };

        // Returns a wrapper around the same instance the event holds, so the tests read the status
        // the run changed.
        processor.setWrapperLoader(new ErdcInstanceWrapperLoader() {
            @Override
            public ErdcInstanceWrapper load(Session session) {
                return new ErdcInstanceWrapper(instance);
            }
        });

        initializeFakeRunChecker();

        markedRunningWhileRunning = false;
        initializeFakeEventRunner();
        initializeFakeNotificationStatusProcessor();

        // Puts a connection definition of type mysql into the startup config for the runs below.
        ConnectionDefinition connectionDefinition = new ConnectionDefinition();
        connectionDefinition.setDatabaseType("mysql");
        Uptime.getStartupConfig().setConnectionDefinition(connectionDefinition);
    }

    public void testRegularRunItemIsRescheduled() {
        // Only a non-external check is rescheduled by run, so after one run the queue holds
        // exactly that one event.
        assertTrue(!instance.getConfiguration().getErdcBase().isExternal());
        processor.run();
        EventQueue q = EventQueue.getInstance();
        assertEquals(1, q.peekAllEvents().size());
    }

    public void testNotRanIfRunCheckFails() {
        runChecker.setReturnValue(false);
        processor.run();
        assertFalse(processor.isRan());
    }

    public void testRanIfRunCheckSucceeds() {
        processor.run();
        assertTrue(processor.isRan());
    }

    public void testIsNotMarkedRunningAfterRun() {
        processor.run();
        assertFalse(runChecker.isInstanceAlreadyRunning(instance.getId()));
    }

    /**
     * The run check has marked the instance running when the commit after it fails; the mark
     * is still released.
     */
    public void testIsNotMarkedRunningAfterFailedCommit() {
        // The overridden commitSession now throws SQLException, which the test expects run to
        // surface as a RuntimeException.
        commitFails = true;
        try {
            processor.run();
            fail("Expected the commit failure");
        } catch (RuntimeException e) {
            // expected
        }
        assertFalse(runChecker.isInstanceAlreadyRunning(instance.getId()));
    }

    public void testIsMarkedRunningDuringRun() {
        processor.run();
        assertTrue(markedRunningWhileRunning);
    }

    public void testNotificationStatusIsDetermined() {
        processor.run();
        assertTrue(notificationStatusProcessed);
    }

    public void testNoPreviousStateGeneratesTransitionToUnknownPending() {
        ErdcCurrentStatus status = instance.getCurrentStatus();
        // A new ErdcCurrentStatus starts UNKNOWN; one run with a stored state of OK and an OK
        // result moves it to UNKNOWN_PENDING.
        assertEquals(ErdcSavedState.UNKNOWN, status.getCurrentState());

        processor.run();
        assertEquals(ErdcSavedState.UNKNOWN_PENDING, status.getCurrentState());
    }

    public void testLogWarnings() {
        processor.run();
        // OK states are not warned on, CRIT and WARN are in both plain and retry form, and a null
        // state is not.
        assertFalse(processor.shouldWarnOn(ErdcSavedState.OK));
        assertFalse(processor.shouldWarnOn(ErdcSavedState.OK_RECOVERY));

        assertTrue(processor.shouldWarnOn(ErdcSavedState.CRIT));
        assertTrue(processor.shouldWarnOn(ErdcSavedState.CRIT_RETRY));

        assertTrue(processor.shouldWarnOn(ErdcSavedState.WARN));
        assertTrue(processor.shouldWarnOn(ErdcSavedState.WARN_RETRY));

        assertFalse(processor.shouldWarnOn(null));
    }

    /**
     * Builds one instance with id 1, a timeout of 1, a base whose class to run is the fake ERDC
     * class, a test-mode host with host checking on and a fresh current status, and wraps it in
     * the event the processor is built with.
     */
    private ERDCEvent initializeEvent() {
        ERDCEvent event = new ERDCEvent();

        instance = new ErdcInstance();

        ErdcBase erdcBase = new ErdcBase();
        erdcBase.setClassToRun("com.meldaro.uptime.test.fakes.FakeErdcClass");

        ErdcConfiguration configuration = instance.getConfiguration();
        configuration.setErdcBase(erdcBase);
        configuration.setTimeout(1L);

        instance.setId(instanceId);

        UptimeHost host = new UptimeHost();
        host.setTestMode(true);
        host.setHostname("test host");

        instance.setUptimeHost(host);

        instance.setHostCheck(true);

        currentStatus = new ErdcCurrentStatus();
        instance.setCurrentStatus(currentStatus);

        event.setErdcInstance(new ErdcInstanceWrapper(instance));
        return event;
    }

    private void initializeFakeRunChecker() {
        runChecker = new FakeErdcRunChecker();
        runChecker.setReturnValue(true);
        processor.setRunChecker(runChecker);
    }

    private void initializeFakeEventRunner() {
        ErdcEventRunner eventRunner = new ErdcEventRunner() {
            @Override
            public ErdcRunResult runEvent(ERDCEvent event, Session session) throws Exception {
                // Read from inside the run, so it shows the run checker's mark is set between the
                // run check and its release.
                markedRunningWhileRunning = runChecker.isInstanceAlreadyRunning(instance.getId());
                return new ErdcRunResult(ErdcTransientState.OK, "went pretty well...");
            }
        };
        processor.setEventRunner(eventRunner);
    }

    private void initializeFakeNotificationStatusProcessor() {
        notificationStatusProcessor = new NotificationStatusProcessor() {
            @Override
            public NotificationStatus getNotificationStatus(ERDCEvent event, ErdcSavedState currentState,
                    ErdcCurrentStatus status) {
                notificationStatusProcessed = true;
                // Returns null, because the tests only check that run asked for a status.
                return null;
            }
        };
        processor.setNotificationStatusProcessor(notificationStatusProcessor);
    }
}
