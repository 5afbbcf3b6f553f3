/*
 * Turns one run result into stored status. processResult records the output and check time on the
 * current status and maps the returned state to a saved state, treating a null state as CRIT. The
 * notification processor then decides the notification status. A warning is logged when the
 * resulting state is not OK, and the whole result goes to an ErdcRunResultSaver.
 * setNotificationProcessor must be called before processResult.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.ResultDataSaver;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.logging.LogMessageFormatter;
import com.meldaro.uptime.topology.TopologyTreeWithEntityStatus;

import org.apache.log4j.Logger;

public class ErdcRunResultHandler {

    private final ResultDataSaver saver;
    private final ERDCEvent event;
    private static final Logger logger = Logger.getLogger(ErdcRunResultHandler.class);
    private final ErdcInstanceWrapper instanceWrapper;
    private NotificationStatusProcessor notificationStatusProcessor;

    public ErdcRunResultHandler(ErdcInstanceWrapper instanceWrapper, ERDCEvent event, ResultDataSaver saver) {
        this.instanceWrapper = instanceWrapper;
        this.saver = saver;
        this.event = event;
    }

    public void processResult(TopologyTreeWithEntityStatus topologyTree, ErdcRunResult result, Session session) {
        // A null result leaves the current status untouched and saves nothing.
        if (result == null) {
            return;
        }

        ErdcCurrentStatus currentStatus = instanceWrapper.getCurrentStatus();

        String message = setStatusMessage(currentStatus, result);

        ErdcSavedState rawState = getRawState(result);

        NotificationStatus notifyStatus = processNotificationStatus(event, rawState, currentStatus);

        // Read after the notification step, so the warning reflects the state that step left on
        // the current status, not the raw state.
        ErdcSavedState processedState = currentStatus.getCurrentState();

        if (shouldWarnOn(processedState)) {
            logger.warn(LogMessageFormatter.formatErdcStatusMessageFromErdcState(instanceWrapper, processedState, message));
        }

        ErdcRunResultSaver saver = new ErdcRunResultSaver(currentStatus, notifyStatus, event);
        saver.setInstanceWrapper(instanceWrapper);
        saver.setResult(result);
        saver.setResultDataSaver(this.saver);
        saver.setTopologyTree(topologyTree);
        saver.save(session);
    }

    private ErdcSavedState getRawState(ErdcRunResult result) {
        // Takes the instance from the event rather than from the wrapper field; the two are only
        // used for logging here.
        ErdcInstanceWrapper instance = event.getErdcInstance();
        ErdcTransientState returnedState = getReturnedState(result.getState(), instance);
        return ErdcSavedState.transientToSavedState(returnedState);
    }

    private String setStatusMessage(ErdcCurrentStatus currentStatus, ErdcRunResult result) {
        String message = result.getMessage();
        logger.debug(LogMessageFormatter.formatErdcStatusMessage(instanceWrapper, result.getState(), message));
        // The debug log above sees the raw message; a null message is stored as an empty string.
        if (message == null) {
            message = "";
        }
        currentStatus.setLastCheck(System.currentTimeMillis());
        currentStatus.setCurrentOutput(message);

        return message;
    }

    private ErdcTransientState getReturnedState(ErdcTransientState erdcTransientState, ErdcInstanceWrapper erdcInstance) {
        if (erdcTransientState != null) {
            String message = "returned " + erdcTransientState.toString() + ", analyzing it";
            logger.debug(LogMessageFormatter.formatErdcMessage(erdcInstance, message));
            return erdcTransientState;
        } else {
            logger.error(LogMessageFormatter.formatErdcMessage(erdcInstance, "returned null status; setting to CRIT"));
            return ErdcTransientState.CRIT;
        }
    }

    private NotificationStatus processNotificationStatus(ERDCEvent erdcEvent, ErdcSavedState intermediateState, ErdcCurrentStatus previousStatus) {
        return notificationStatusProcessor.getNotificationStatus(erdcEvent, intermediateState, previousStatus);
    }

    public boolean shouldWarnOn(ErdcSavedState newState) {
        // A null state never warns; for example, an OK state gives false and any other state gives
        // true.
        return newState != null && !newState.isOK();
    }

    public void setNotificationProcessor(NotificationStatusProcessor notificationStatusProcessor) {
        this.notificationStatusProcessor = notificationStatusProcessor;
    }
}
