/*
 * Writes a current status and then its pending transitions on the session given by setSession.
 * Each transition is stamped with the status's instance id before saving, and the list is cleared
 * afterwards so a later save does not write the same transitions again.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.StatusTransition;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

public class ErdcCurrentStatusSaver {

    private Session session;

    public void save(ErdcCurrentStatus status) {
        InstanceSaverCollection.save(status, session);
        saveTransitions(status);
    }

    private void saveTransitions(ErdcCurrentStatus status) {
        InstanceSaver<StatusTransition> saver = InstanceSaverCollection.getInstanceSaver(StatusTransition.class);

        for (StatusTransition transition : status.getTransitions()) {
            transition.setInstanceId(status.getInstanceId());
            saver.save(transition, session);
        }
        // Reached only when every save succeeded; if one throws, all transitions stay in the list.
        status.getTransitions().clear();
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
