/*
 * Runs one ERDC event in two database phases. The first session reloads the instance by id,
 * reschedules non-external instances and saves the next check time, and brings the host's
 * maintenance state into line with the topology tree. It then asks the run checker whether to run;
 * a yes marks the instance as running, and the session is committed and closed before the run. The
 * event runner executes without a session, and ErdcRunResultHandler processes the result through
 * SessionTemplate.executeWithRetry with up to MaxAttempts tries. The finally block closes any open
 * session, releases the running mark if it was set and restores the thread name.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.entity.EntityStatus;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.ResultDataSaver;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.queue.EventQueue;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionCallbackWithoutResult;
import com.meldaro.uptime.database.session.SessionHandler;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.database.session.SessionTemplate;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.logging.LogMessageFormatter;
import com.meldaro.uptime.topology.EntityStatusAndErdcProcessor;
import com.meldaro.uptime.topology.TopologyTreeWithEntityStatus;
import com.meldaro.uptime.topology.TopologyTreeWithEntityStatusLoader;

import java.sql.SQLException;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Runs a scheduled ERDC instance and processes its result.
 */

public class ERDCEventProcessor implements SessionHandler {

    private static final Logger logger = Logger.getLogger(ERDCEventProcessor.class);
    /**
     * Attempt limit for the retried result-processing step.
     */
    private static final int MaxAttempts = 3;

    private final ERDCEvent event;
    private ErdcRunChecker runChecker;
    /**
     * Reset and set on each shouldRun call; isRan exposes the latest decision.
     */
    private boolean ran;
    private ErdcEventRunner eventRunner;
    private NotificationStatusProcessor notificationStatusProcessor;
    private ResultDataSaver resultDataSaver;
    private ErdcInstanceWrapper instanceWrapper;
    /**
     * Created only inside the retry callback, so shouldWarnOn works only once result processing
     * has begun.
     */
    private ErdcRunResultHandler processor;
    private ErdcInstanceWrapperLoader wrapperLoader = new ErdcInstanceWrapperLoader();
    /**
     * When set, getSession returns it, and commitSession and closeSession leave it alone.
     */
    private Session externalSession;

    public ERDCEventProcessor(ERDCEvent event) {
        this.event = event;
        runChecker = new ErdcRunChecker();
        eventRunner = new ErdcEventRunner();
        resultDataSaver = new ResultDataSaver();
        notificationStatusProcessor = event.getNotificationStatusProcessor();
    }

    private void initializeFields(ErdcInstanceWrapper wrapper) {
        // Must happen before runChecker.shouldRun, which reads this wrapper and status.
        runChecker.setWrapper(wrapper);
        runChecker.setCurrentStatus(wrapper.getCurrentStatus());
    }

    public void run() {
        String threadName = Thread.currentThread().getName();
        // Renamed for diagnostics; the original name is restored in finally.
        Thread.currentThread().setName("Running instance ID " + event.getErdcInstanceId() + " since " + new Date());

        boolean markedRunningInstance = false;

        Session session = null;
        try {
            session = getSession();
            instanceWrapper = getInstanceWrapper(session);
            // The instance no longer loads, so nothing was marked running and finally only closes
            // the session.
            if (instanceWrapper == null) {
                return;
            }
            // Attaches the freshly loaded wrapper, replacing the one the event was queued with.
            event.setErdcInstance(instanceWrapper);
            // Rescheduling happens before the run decision, so the next run is queued even when
            // this one is skipped.
            if (shouldReschedule()) {
                rescheduleItem(event, session);
            }
            // Loaded once and reused by the maintenance check and the result handler, which is why
            // it is final.
            final TopologyTreeWithEntityStatus topologyTree = getTopologyTree(session);
            processMaintenanceTransition(topologyTree, session);
            if (!shouldRun(session)) {
                // Commits the reschedule and maintenance changes even though the run is skipped.
                commitSession(session);
                return;
            } else {
                // Set as soon as shouldRun has marked the instance as running, so the finally
                // block releases the mark even if the commit below fails.
                markedRunningInstance = true;
                commitSession(session);
                closeSession(session);
                // Nulled so finally skips the close, since closeSession ignores null; the run does
                // not hold the session open.
                session = null;
            }
            logger.debug(LogMessageFormatter.formatErdcRunningMessage(instanceWrapper));

            checkForFirstTransition(instanceWrapper.getCurrentStatus());

            // Runs with no open session.
            final ErdcRunResult result = runEvent(event);
            // Each attempt builds a new handler with the session supplied for that attempt.
            SessionTemplate.executeWithRetry(new SessionCallbackWithoutResult() {
                @Override
                protected void doInSessionWithoutResult(Session session) {
                    processor = new ErdcRunResultHandler(instanceWrapper, event, resultDataSaver);
                    processor.setNotificationProcessor(notificationStatusProcessor);
                    processor.processResult(topologyTree, result, session);
                }
            }, this, MaxAttempts, LogMessageFormatter.formatIdentString(instanceWrapper) + " ");
        } catch (InterruptedException ie) {
            // Logged and not rethrown, so run returns normally after finally.
            logger.error(LogMessageFormatter.formatErdcMessage(instanceWrapper,
                    "Data Processor got interrupted: " + ie.getMessage()));
        } catch (Exception e) {
            StackLogger.error(this, e, LogMessageFormatter.formatErdcMessage(instanceWrapper,
                    "Unknown/Unhandled exception"));
            // Wrapped and rethrown after finally has released the running mark.
            throw new RuntimeException(e);
        } finally {
            try {
                // Close failures are logged so the running mark is still released below.
                closeSession(session);
            } catch (Exception e) {
                StackLogger.error(this, e, LogMessageFormatter.formatErdcMessage(instanceWrapper,
                        "Couldn't close session"));
            }
            if (instanceWrapper != null) {
                // Released only when this run set it, in the success branch of shouldRun.
                if (markedRunningInstance) {
                    runChecker.markErdcInterfaceAsRunCompleted(instanceWrapper.getId());
                }
                logger.debug(LogMessageFormatter.formatErdcFinishedMessage(instanceWrapper));
            }
            Thread.currentThread().setName(threadName);
        }
    }

    private void processMaintenanceTransition(TopologyTreeWithEntityStatus topologyTree, Session session) {
        Long entityId = instanceWrapper.getHostId();
        // With no host id there is no entity status to compare.
        if (entityId == null) {
            // no host entity to check
            return;
        }
        ErdcSavedState currentEntityStatus = getDbEntityState(entityId, topologyTree);
        // Both checks read the same saved state and cannot both hold: for example, a saved
        // MAINTENANCE state with the host no longer in scheduled maintenance takes only the second
        // branch.
        if (isEntityTransitioningIntoScheduledMaintenance(currentEntityStatus, instanceWrapper)) {
            putEntityIntoMaintenance(entityId, topologyTree, session);
        }
        if (isEntityTransitioningOutOfScheduledMaintenance(currentEntityStatus, instanceWrapper)) {
            takeEntityOutOfMaintenance(entityId, topologyTree, session);
        }
    }

    private void takeEntityOutOfMaintenance(Long entityId, TopologyTreeWithEntityStatus topologyTree, Session session) {
        EntityStatusAndErdcProcessor processor = new EntityStatusAndErdcProcessor(topologyTree);
        processor.takeEntityOutOfMaintenance(entityId, session);
    }

    private void putEntityIntoMaintenance(Long entityId, TopologyTreeWithEntityStatus topologyTree, Session session) {
        EntityStatusAndErdcProcessor processor = new EntityStatusAndErdcProcessor(topologyTree);
        processor.putEntityIntoMaintenance(entityId, session);
    }

    protected ErdcSavedState getDbEntityState(Long entityId, TopologyTreeWithEntityStatus topologyTree) {
        // The tree must hold a status for this entity, or getState is called on null.
        EntityStatus currentEntityStatus = topologyTree.getStatusOf(entityId);
        return currentEntityStatus.getState();
    }

    private boolean isEntityTransitioningOutOfScheduledMaintenance(ErdcSavedState dbState, ErdcInstanceWrapper wrapper) {
        return isStateInMaintenance(dbState) && !wrapper.isHostInScheduledMaintenance();
    }

    protected boolean isEntityTransitioningIntoScheduledMaintenance(ErdcSavedState dbState, ErdcInstanceWrapper wrapper) {
        return !isStateInMaintenance(dbState) && wrapper.isHostInScheduledMaintenance();
    }

    private boolean isStateInMaintenance(ErdcSavedState dbState) {
        // Calls equals on the saved state, so a null state throws.
        return dbState.equals(ErdcSavedState.MAINTENANCE);
    }

    private TopologyTreeWithEntityStatus getTopologyTree(Session session) {
        TopologyTreeWithEntityStatusLoader loader = new TopologyTreeWithEntityStatusLoader();
        return loader.load(session);
    }

    private boolean shouldReschedule() {
        // External instances are neither queued again nor given a new next-check time here.
        return !instanceWrapper.isExternal();
    }

    private void rescheduleItem(ERDCEvent event, Session session) {
        ErdcInstanceWrapper erdcInstance = event.getErdcInstance();
        // A recheck is not queued again, but its current scheduled time is still saved as the next
        // check.
        if (!event.isRecheck()) {
            logger.debug(LogMessageFormatter.formatErdcMessage(erdcInstance, "rescheduling"));
            EventQueue eventQueue = getEventQueue();
            eventQueue.scheduleEvent(event);
        }
        // Save the new schedule
        ErdcCurrentStatus currentStatus = instanceWrapper.getCurrentStatus();
        currentStatus.setNextCheck(event.getScheduledFor());
        saveCurrentErdcStatus(erdcInstance.getCurrentStatus(), session);
    }

    protected EventQueue getEventQueue() {
        // Overridable hook that returns the shared queue.
        return EventQueue.getInstance();
    }

    private ErdcInstanceWrapper getInstanceWrapper(Session session) {
        wrapperLoader.setInstanceId(event.getErdcInstanceId());
        // May return null when the instance no longer exists; run handles that.
        ErdcInstanceWrapper wrapper = wrapperLoader.load(session);
        return wrapper;
    }

    private boolean shouldRun(Session session) {
        Loader<Boolean> loader = new Loader<Boolean>() {
            @Override
            public Boolean load(Session session) {
                initialize();
                ran = false;
                if (!shouldEventRun(session)) {
                    return false;
                }
                ran = true;
                // Set only on a yes decision; it pairs with markErdcInterfaceAsRunCompleted in
                // run's finally.
                runChecker.markErdcInstanceAsRunning(instanceWrapper.getId());
                return true;
            }

            private void initialize() {
                initializeFields(instanceWrapper);
                instanceWrapper.setCollector(event.getPerfErdcStatCollector());
                logger.debug(LogMessageFormatter.formatErdcLaunchingMessage(instanceWrapper));
            }

            private boolean shouldEventRun(Session session) {
                runChecker.setSession(session);
                return runChecker.shouldRun();
            }
        };

        return loader.load(session);
    }

    public boolean shouldWarnOn(ErdcSavedState newState) {
        return processor.shouldWarnOn(newState);
    }

    private void saveCurrentErdcStatus(ErdcCurrentStatus currentStatus, Session session) {
        ErdcCurrentStatusSaver saver = new ErdcCurrentStatusSaver();
        saver.setSession(session);
        saver.save(currentStatus);
    }

    private void checkForFirstTransition(ErdcCurrentStatus status) {
        ErdcSavedState state = status.getCurrentState();
        // Only an UNKNOWN state triggers firstStatusTransition, before the run starts.
        if (state.equals(ErdcSavedState.UNKNOWN)) {
            status.firstStatusTransition();
        }
    }

    private ErdcRunResult runEvent(ERDCEvent erdcEvent) throws Exception {
        return eventRunner.runEvent(erdcEvent, null);
    }

    public void setRunChecker(ErdcRunChecker runChecker) {
        this.runChecker = runChecker;
    }

    public boolean isRan() {
        return ran;
    }

    public void setEventRunner(ErdcEventRunner eventRunner) {
        this.eventRunner = eventRunner;
    }

    public void setNotificationStatusProcessor(NotificationStatusProcessor notificationStatusProcessor) {
        this.notificationStatusProcessor = notificationStatusProcessor;
    }

    public void setRunningInstances(RunningInstances runningInstances) {
        // Forwards to the current checker, so call it after any setRunChecker.
        runChecker.setRunningInstances(runningInstances);
    }

    public void setResultDataSaver(ResultDataSaver saver) {
        this.resultDataSaver = saver;
    }

    public void setWrapperLoader(ErdcInstanceWrapperLoader wrapperLoader) {
        this.wrapperLoader = wrapperLoader;
    }

    @Override
    public void commitSession(Session session) throws SQLException {
        // An external session belongs to the caller, so it is never committed here.
        if (useExternal() || session == null) {
            return;
        }
        session.commit();
    }

    @Override
    public void closeSession(Session session) {
        if (useExternal() || session == null) {
            return;
        }
        session.close();
    }

    private boolean useExternal() {
        return externalSession != null;
    }

    @Override
    public Session getSession() {
        // An external session takes priority over a new one from SessionManager.
        if (useExternal()) {
            return externalSession;
        }
        return SessionManager.getSession();
    }

    public void setExternalSession(Session session) {
        this.externalSession = session;
    }

}
