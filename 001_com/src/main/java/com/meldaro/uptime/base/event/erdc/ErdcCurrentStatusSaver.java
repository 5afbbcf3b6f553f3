/*
 * Persists a check's current status, then writes each pending status transition it holds, stamping
 * each one with the status's instance id. Finally it clears the pending list, so the next save of
 * the same status does not write those transitions again. The session must be set before save is
 * called.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatusMetaData;
import com.meldaro.uptime.base.erdc.StatusTransition;
import com.meldaro.uptime.base.erdc.StatusTransitionMetaData;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

public class ErdcCurrentStatusSaver {
    private Session session;

    public void save(ErdcCurrentStatus status) {
        InstanceSaver<ErdcCurrentStatus> statusSaver = new InstanceSaver<ErdcCurrentStatus>(new ErdcCurrentStatusMetaData());
        statusSaver.setConnectorFromSession(session);
        statusSaver.setObjectToSave(status);
        statusSaver.execute();

        InstanceSaver<StatusTransition> saver = new InstanceSaver<StatusTransition>(new StatusTransitionMetaData());
        saver.setConnectorFromSession(session);
        // A single saver is reused, and its object is swapped for each transition.
        for (StatusTransition transition: status.getTransitions()) {
            transition.setInstanceId(status.getInstanceId());
            saver.setObjectToSave(transition);
            saver.execute();
        }
        status.getTransitions().clear();
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
