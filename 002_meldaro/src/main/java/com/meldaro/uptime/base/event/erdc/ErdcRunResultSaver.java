/*
 * Persists the outcome of one ERDC run and then acts on it. Run data is saved through the injected
 * ResultDataSaver, notifications are processed, and the current status row is written. Host checks
 * then update the entity status in the topology tree and may queue stale parent checks, while
 * other checks may queue a stale check of their own host. The result, result-data saver, topology
 * tree and instance wrapper must be set through the setters before save(Session) runs, alongside
 * the constructor's status, notification status and event.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.entity.StaleEntityStatusDetector;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.ResultDataSaver;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.notification.Notification;
import com.meldaro.uptime.base.queue.EventQueue;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.logging.LogMessageFormatter;
import com.meldaro.uptime.topology.EntityStatusAndErdcProcessor;
import com.meldaro.uptime.topology.TopologyTreeWithEntityStatus;

import java.util.Set;

import org.apache.log4j.Logger;

public class ErdcRunResultSaver extends Saver {
    private final ErdcCurrentStatus currentStatus;
    private final NotificationStatus notifyStatus;
    private final ERDCEvent event;
    private ErdcRunResult result;
    private ResultDataSaver saver;
    private TopologyTreeWithEntityStatus topologyTree;
    private ErdcInstanceWrapper instanceWrapper;

    private final static Logger logger = Logger.getLogger(ErdcRunResultSaver.class);

    public ErdcRunResultSaver(ErdcCurrentStatus currentStatus, NotificationStatus notifyStatus, ERDCEvent event) {
        this.currentStatus = currentStatus;
        this.notifyStatus = notifyStatus;
        this.event = event;
    }

    /**
     * A null session skips all work here and defers to the base class's no-argument save().
     * Otherwise the steps run in order. If the result data fails to save, the notifications,
     * status row and freshness checks are all skipped, so nothing follows up on an unsaved result.
     */
    @Override
    public void save(Session session) {
        if (!isSessionExist(session)) {
            save();
            return;
        }

        if (!saveResultsToDatabase(result, currentStatus, session)) {
            return;
        }
        processNotifications(notifyStatus, currentStatus, session);
        updateCurrentErdcStatus(currentStatus, session);
        // Host checks update the topology tree and look at their parents. Any other check instead
        // looks at whether its own host's check has gone stale.
        if (isHostCheck()) {
            updateTopologyAndCheckParent(currentStatus, session);
        } else {
            checkHostFreshness(currentStatus, session);
        }
    }

    private boolean isSessionExist(Session session) {
        return session != null;
    }

    /**
     * Acknowledged states are only logged. Notifications use the wrapper given to
     * setInstanceWrapper, not the event's own instance.
     */
    private void processNotifications(NotificationStatus notifyStatus, ErdcCurrentStatus currentStatus, Session session) {
        if (currentStatus.isAcknowledged()) {
            logger.debug(LogMessageFormatter.formatErdcMessage(event.getErdcInstance(), "the state has been acknowledged, no need to proceed with notification"));
            return;
        }
        Notification.processNotifications(session, instanceWrapper, notifyStatus, currentStatus);
    }

    /**
     * In a retry state the result data is not written and the method reports success, so the rest
     * of save() still runs. Otherwise the outcome is whatever the ResultDataSaver returns, so that
     * saver must be set beforehand.
     */
    private boolean saveResultsToDatabase(ErdcRunResult result, ErdcCurrentStatus status, Session session) {
        if (status.getCurrentState().isRetry()) {
            return true;
        }
        logger.debug(LogMessageFormatter.formatErdcMessage(event.getErdcInstance(), "Saving data to DB."));
        saver.setSession(session);
        return saver.saveResultData(result);
    }

    private boolean isHostCheck() {
        ErdcInstanceWrapper instance = event.getErdcInstance();
        return instance.isHostCheck();
    }

    /**
     * A host check with no host id touches neither the topology nor its parents. The entity status
     * is updated before stale parents are looked up.
     */
    private void updateTopologyAndCheckParent(ErdcCurrentStatus newStatus, Session session) {
        Long hostId = getCurrentHostId();
        if (hostId == null) {
            return;
        }
        ErdcSavedState newState = newStatus.getCurrentState();
        updateTopology(newState, session);
        checkTopologicalParentsFreshness(newStatus, session);
    }

    /**
     * The detector may return null, in which case nothing is queued.
     */
    private void checkHostFreshness(ErdcCurrentStatus newStatus, Session session) {
        if (shouldCheckFreshness(newStatus)) {
            StaleEntityStatusDetector detector = new StaleEntityStatusDetector();
            ERDCEvent staleHostCheck = detector.getStaleHostCheck(getCurrentHostId(), session);
            if (isStaleHostCheckExist(staleHostCheck)) {
                runHostCheck(staleHostCheck);
            }
        }
    }

    private void updateCurrentErdcStatus(ErdcCurrentStatus currentStatus, Session session) {
        ErdcCurrentStatusSaver saver = new ErdcCurrentStatusSaver();
        saver.setSession(session);
        saver.save(currentStatus);
    }

    /**
     * A host absent from the topology tree has no parents to check. Each non-null stale parent
     * check that is found is queued.
     */
    private void checkTopologicalParentsFreshness(ErdcCurrentStatus newStatus, Session session) {
        Long hostId = getCurrentHostId();
        if (!topologyTree.isMemberInTree(hostId)) {
            return;
        }

        if (shouldCheckFreshness(newStatus)) {
            StaleEntityStatusDetector detector = new StaleEntityStatusDetector();
            Set<ERDCEvent> staleHostChecks = detector.getStaleParents(hostId, topologyTree, session);
            for (ERDCEvent hostCheck : staleHostChecks) {
                if (isStaleHostCheckExist(hostCheck)) {
                    runHostCheck(hostCheck);
                }
            }
        }
    }

    private void updateTopology(ErdcSavedState newState, Session session) {
        EntityStatusAndErdcProcessor processor = new EntityStatusAndErdcProcessor(topologyTree);
        processor.updateEntityStatus(getCurrentHostId(), newState, session);
    }

    private Long getCurrentHostId() {
        ErdcInstanceWrapper instance = event.getErdcInstance();
        return instance.getHostId();
    }

    private boolean isStaleHostCheckExist(ERDCEvent hostCheck) {
        return hostCheck != null;
    }

    /**
     * Stale checks go to the shared EventQueue singleton to run immediately.
     */
    private void runHostCheck(ERDCEvent staleHostCheck) {
        EventQueue eventQueue = EventQueue.getInstance();
        eventQueue.scheduleEventImmediately(staleHostCheck);
    }

    /**
     * True only on the first recheck of a critical state. For example, a CRIT status that is
     * retrying with recheck count 1 triggers a stale lookup. The same status at recheck 2, or one
     * that is not retrying, does not, so later rechecks in the same series queue nothing more.
     */
    private boolean shouldCheckFreshness(ErdcCurrentStatus currentStatus) {
        ErdcSavedState currentState = currentStatus.getCurrentState();
        return currentState.isCrit() &&
                isStartingToRetry(currentStatus);
    }

    private boolean isStartingToRetry(ErdcCurrentStatus currentStatus) {
        return currentStatus.isRetrying() &&
                currentStatus.getCurrentReCheck() == 1;
    }

    /**
     * These setters supply collaborators that save() reads; nothing here checks them for null.
     */
    public void setResult(ErdcRunResult result) {
        this.result = result;
    }

    public void setResultDataSaver(ResultDataSaver saver) {
        this.saver = saver;
    }

    public void setTopologyTree(TopologyTreeWithEntityStatus topologyTree) {
        this.topologyTree = topologyTree;
    }

    public void setInstanceWrapper(ErdcInstanceWrapper instanceWrapper) {
        this.instanceWrapper = instanceWrapper;
    }

}
