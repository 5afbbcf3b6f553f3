/*
 * Runs one scheduled check for a single instance. Inside one load call, run() loads the instance
 * wrapper, wires up the run checker, asks it whether the check should run and marks the instance
 * as running. It then moves a status still at UNKNOWN through its first transition and executes
 * the check. If a result comes back, it derives a notification status and, inside one save call,
 * saves result data, sends notifications and persists the current status. When setSession supplied
 * a session, both the load and save steps use it; otherwise the no-argument load() and save() are
 * called.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.ResultDataSaver;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.notification.Notification;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.erdc.helper.MissingICMPException;
import com.meldaro.uptime.logging.LogMessageFormatter;

import java.util.Date;

import org.apache.log4j.Logger;

public class ERDCEventProcessor {
    private static Logger logger = Logger.getLogger(ERDCEventProcessor.class);

    private ERDCEvent event;
    private ErdcEventRunChecker runChecker;
    /**
     * Set to false once a wrapper is found and to true only after the run check passes, so it
     * stays unchanged when no wrapper loads.
     */
    private boolean ran;
    private ErdcEventRunner eventRunner;
    private NotificationStatusProcessor notificationStatusProcessor;
    private ResultDataSaver saver;
    private ErdcInstanceWrapper instanceWrapper;
    /**
     * Created eagerly so setWrapperLoader can swap it before run(); the other collaborators come
     * from the constructor.
     */
    private ErdcInstanceWrapperLoader wrapperLoader = new ErdcInstanceWrapperLoader();
    private Session session;

    public ERDCEventProcessor(ERDCEvent event) {
        this.event = event;
        this.runChecker = new ErdcEventRunChecker();
        this.eventRunner = new ErdcEventRunner();
        this.saver = new ResultDataSaver();
        // Taken from the event. It must be non-null by the time initializeFields calls setLogger
        // on it, unless setNotificationStatusProcessor replaces it first.
        this.notificationStatusProcessor = event.getNotificationStatusProcessor();
    }

    /**
     * Must run before shouldEventRun, because runCheck depends on the event, wrapper and status
     * set here.
     */
    private void initializeFields(ERDCEvent erdcEvent, ErdcInstanceWrapper wrapper, ErdcCurrentStatus status) {
        this.runChecker.setEvent(erdcEvent);
        this.runChecker.setWrapper(wrapper);
        this.runChecker.setCurrentStatus(status);
        this.runChecker.setLogger(logger);
        this.notificationStatusProcessor.setLogger(logger);
    }

    private NotificationStatus processNotificationStatus(ERDCEvent erdcEvent, ErdcRunResult result,
            ErdcCurrentStatus previousStatus) {
        return this.notificationStatusProcessor.getNotificationStatus(erdcEvent, result, previousStatus);
    }

    /**
     * Synchronized on this processor instance only; the caller still saves the status after this
     * returns, even when it returns early.
     */
    private synchronized void processNotifications(Session session, ErdcInstanceWrapper wrapper,
            NotificationStatus notifyStatus, ErdcCurrentStatus currentStatus) {
        // An acknowledged state suppresses notifications but does not stop the result and status
        // from being saved.
        if (currentStatus.isAcknowledged()) {
            logger.debug(LogMessageFormatter.formatErdcMessage(this.event.getErdcInstance(),
                    "the state has been acknowledged, no need to proceed with notification"));
            return;
        }

        Notification.processNotifications(session, this.instanceWrapper, notifyStatus, currentStatus);
    }

    public void run() {
        String threadName = Thread.currentThread().getName();
        // The original name is kept in threadName and restored in finally, so a pooled thread does
        // not keep the instance label.
        Thread.currentThread().setName("Running instance ID " + this.event.getErdcInstanceId() + " since "
                + new Date());

        boolean markedRunningInstance = false;

        try {
            ErdcRunResult result = null;

            if (!shouldRun())
                return;

            // Set only after shouldRun returned true, so the finally block clears the running mark
            // only for runs that set it.
            markedRunningInstance = true;
            logger.debug(LogMessageFormatter.formatErdcRunningMessage(this.instanceWrapper));

            checkForFirstTransition(this.instanceWrapper.getCurrentStatus());

            // A MissingICMPException leaves result null: nothing is saved or notified, but the
            // running mark is still cleared.
            try {
                result = runEvent(this.event);
            } catch (MissingICMPException e) {
                // ignored; no result is processed
            }

            if (result != null) {
                processResult(this.instanceWrapper.getCurrentStatus(), result);
            }
        } catch (InterruptedException ie) {
            // Logged and not rethrown, so run() returns normally after the finally block.
            logger.error(LogMessageFormatter.formatErdcMessage(this.instanceWrapper,
                    "Data Processor got interrupted: " + ie.getMessage()));
        } catch (Exception e) {
            logger.error(LogMessageFormatter.formatErdcMessage(this.instanceWrapper, "Unknown/Unhandled exception"), e);
            // Any other failure is logged, then rethrown wrapped in RuntimeException after finally
            // has cleared the running mark.
            throw new RuntimeException(e);
        } finally {
            if (markedRunningInstance) {
                this.runChecker.markErdcInterfaceAsRunCompleted(this.instanceWrapper.getId());
            }

            Thread.currentThread().setName(threadName);

            // instanceWrapper is still null when no instance was loaded, so the finished message
            // is skipped.
            if (this.instanceWrapper != null) {
                logger.debug(LogMessageFormatter.formatErdcFinishedMessage(this.instanceWrapper));
            }
        }
    }

    private boolean shouldRun() {
        // Loading, checking and marking as running happen inside one load call, so they share a
        // single session.
        Loader<Boolean> loader = new Loader<Boolean>() {
            @Override
            public Boolean load(Session session) {
                initializeInstanceWrapper(session);

                // When the instance cannot be loaded, the method returns false before ran is
                // touched, so isRan() keeps its previous value.
                if (instanceWrapper == null) {
                    return false;
                }

                ran = false;

                boolean shouldRun = shouldEventRun(session);
                if (!shouldRun) {
                    return false;
                }

                ran = true;

                // The instance is marked running inside the same load that decided to run it;
                // run() clears the mark in finally.
                runChecker.markErdcInstanceAsRunning(instanceWrapper.getId());

                return true;
            }

            private void initializeInstanceWrapper(Session session) {
                instanceWrapper = getInstanceWrapper(session);
                if (instanceWrapper == null) {
                    return;
                }
                initializeFields(event, instanceWrapper, instanceWrapper.getCurrentStatus());
                event.setErdcInstance(instanceWrapper);
                instanceWrapper.setCollector(event.getPerfErdcStatCollector());

                logger.debug(LogMessageFormatter.formatErdcLaunchingMessage(instanceWrapper));
            }

            private ErdcInstanceWrapper getInstanceWrapper(Session session) {
                wrapperLoader.setInstanceId(event.getErdcInstanceId());

                // With no session, the wrapper loader's no-argument load is used and its result is
                // cast.
                if (session == null) {
                    instanceWrapper = (ErdcInstanceWrapper) wrapperLoader.load();
                } else {
                    instanceWrapper = wrapperLoader.load(session);
                }

                return instanceWrapper;
            }

            private boolean shouldEventRun(Session session) {
                boolean shouldRun = false;
                // The checker receives the current session before runCheck, so its lookups use the
                // same session as the wrapper load.
                runChecker.setSession(session);
                if (runChecker.runCheck()) {
                    shouldRun = true;
                }
                return shouldRun;
            }
        };

        boolean shouldRun;

        if (this.session != null) {
            shouldRun = loader.load(this.session).booleanValue();
        } else {
            shouldRun = loader.load().booleanValue();
        }

        return shouldRun;
    }

    private void processResult(ErdcCurrentStatus currentStatus, ErdcRunResult result) {
        String message = result.getMessage();
        logger.debug(LogMessageFormatter.formatErdcStatusMessage(this.instanceWrapper, result.getStatus(), message));

        // The performance flag is copied from the wrapper onto the result before the notification
        // status and the saves see it.
        result.setPerformance(this.instanceWrapper.isPerformance());

        final NotificationStatus notifyStatus = processNotificationStatus(this.event, result, currentStatus);

        // The state to warn about is read after getNotificationStatus has run with this same
        // status object.
        ErdcSavedState newState = currentStatus.getCurrentState();
        if (shouldWarnOn(newState)) {
            logger.warn(LogMessageFormatter.formatErdcStatusMessageFromErdcState(this.instanceWrapper, newState,
                    message));
        }

        // Order inside the save: result data first, then notifications, then the current status.
        Saver saver = new Saver() {
            @Override
            public void save(Session session) {
                saveResultsToDatabase(session, result, currentStatus);
                processNotifications(session, event.getErdcInstance(), notifyStatus, currentStatus);
                saveCurrentStatus(currentStatus, session);
            }
        };

        if (this.session != null) {
            saver.save(this.session);
        } else {
            saver.save();
        }
    }

    /**
     * Null never warns. Any state whose isOK() is false does; the test shows OK_RECOVERY counting
     * as OK and the CRIT and WARN states, retry or not, warning.
     */
    public boolean shouldWarnOn(ErdcSavedState newState) {
        return (newState != null) && (!newState.isOK());
    }

    private void saveCurrentStatus(final ErdcCurrentStatus currentStatus, Session session) {
        ErdcCurrentStatusSaver saver = new ErdcCurrentStatusSaver();
        saver.setSession(session);
        saver.save(currentStatus);
    }

    private void checkForFirstTransition(ErdcCurrentStatus status) {
        ErdcSavedState state = status.getCurrentState();
        // Only UNKNOWN triggers firstStatusTransition; the test expects UNKNOWN_PENDING after one
        // run from a fresh status.
        if (state.equals(ErdcSavedState.UNKNOWN)) {
            status.firstStatusTransition();
        }
    }

    private ErdcRunResult runEvent(final ERDCEvent erdcEvent) throws Exception {
        // The runner receives a null session rather than the processor's session.
        return eventRunner.runEvent(erdcEvent, null);
    }

    private void saveResultsToDatabase(Session session, ErdcRunResult result, ErdcCurrentStatus status) {
        // Retry states skip saving result data, but notifications and the status save still
        // follow.
        if (!status.getCurrentState().isRetry()) {
            logger.debug(LogMessageFormatter.formatErdcMessage(this.event.getErdcInstance(), "Saving data to DB."));
            this.saver.setSession(session);
            this.saver.saveResultData(result, this.instanceWrapper);
        }
    }

    public void setRunChecker(ErdcEventRunChecker runChecker) {
        this.runChecker = runChecker;
    }

    public boolean isRan() {
        return this.ran;
    }

    public void setEventRunner(ErdcEventRunner eventRunner) {
        this.eventRunner = eventRunner;
    }

    public void setNotificationStatusProcessor(NotificationStatusProcessor notificationStatusProcessor) {
        this.notificationStatusProcessor = notificationStatusProcessor;
    }

    /**
     * Delegates to whichever checker is current, so calling setRunChecker afterwards discards
     * these running instances.
     */
    public void setRunningInstances(RunningInstances runningInstances) {
        this.runChecker.setRunningInstances(runningInstances);
    }

    public void setSaver(ResultDataSaver saver) {
        this.saver = saver;
    }

    public void setWrapperLoader(ErdcInstanceWrapperLoader wrapperLoader) {
        this.wrapperLoader = wrapperLoader;
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
