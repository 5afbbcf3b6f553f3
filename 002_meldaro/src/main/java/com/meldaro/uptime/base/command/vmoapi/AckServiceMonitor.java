/*
 * Acknowledges a service monitor through the API. canAcknowledge loads the host, then the monitor
 * on that host, then checks the monitor's status, and stores the monitor in a field. doWork then
 * passes that stored monitor to AckSaverAndNotifier together with the requesting user's id and the
 * "ackComment" parameter, and saves inside the given session. Every refusal is logged at debug
 * level and reported as a failure.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.simple.AckSaverAndNotifier;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class AckServiceMonitor extends VmoApiBase {
    private static final Logger logger = LogManager.getLogger(AckServiceMonitor.class);
    /**
     * Set only by canAcknowledge, so doWork must call that first before it reads this field.
     */
    private ErdcInstance erdcInstance;

    @Override
    protected Number doWork(Session session) {
        if (!canAcknowledge()) {
            logger.debug("no applicable service to acknowledge");
            return report.failure();
        }
        AckSaverAndNotifier acknowledgementSaver = new AckSaverAndNotifier();
        acknowledgementSaver.setErdcInstance(erdcInstance);
        acknowledgementSaver.setUserId(getUserId());
        acknowledgementSaver.setComment(params.getString("ackComment"));

        String outputMessage = "The monitor status has been acknowledged via API. ";
        acknowledgementSaver.setOutputMessage(outputMessage);
        
        acknowledgementSaver.save(session);
        return report.success();
    }

    private Long getUserId() {
        User user = loader.getUser();
        return user.getId();
    }

    /**
     * Acknowledging is allowed only when the monitor exists, is not already acknowledged, and its
     * current state is a committed bad state.
     */
    private boolean canAcknowledge() {
        UptimeHost host = loader.loadHost();
        if (host == null) { 
            logger.debug("no element found");
            return false;
        }

        erdcInstance = loader.loadMonitor(host);
        if (erdcInstance == null) {
            logger.debug(params.getString("serviceName") + " not found on host");
            return false;
        }

        ErdcCurrentStatus currentStatus = erdcInstance.getCurrentStatus();
        boolean acknowledged = currentStatus.isAcknowledged();
        if (acknowledged) {
            logger.debug("service already acknowledged");
            return false;
        } 

        ErdcSavedState currentState = currentStatus.getCurrentState();
        // The negated flag is always true at this point, because the acknowledged case has already
        // returned false.
        return currentState.isCommittedBadState() && !acknowledged;
    }
}
