/*
 * Saves or deletes one SLA details row together with its objectives. Each objective is handed to a
 * single reused ServiceLevelObjectiveSaver. setDetails must be called first, because both
 * operations read the details' objective set.
 */
package com.meldaro.uptime.base.entity.sla;

import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

import java.util.Set;

public class SlaDetailsSaver {
    private SlaDetails details;

    public void setDetails(SlaDetails details) {
        this.details = details;
    }

    public void save(Session session) {
        InstanceSaver<SlaDetails> saver = new InstanceSaver<>(new SlaDetailsTable());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(details);
        saver.execute();
        // Objectives are saved after the details row. Each save runs that objective's name check
        // and rewrites its memberships.
        saveObjectives(session);
    }

    private void saveObjectives(Session session) {
        ServiceLevelObjectiveSaver saver = new ServiceLevelObjectiveSaver();
        Set<ServiceLevelObjective> objectives = details.getObjectives();
        Long entityId = details.getEntityId();

        for (ServiceLevelObjective objective : objectives) {
            // Each objective is tied to the details' entity before it is saved, so both the
            // unique-name check and the stored entity_id use that entity.
            objective.setEntityId(entityId);
            saver.setObjective(objective);
            saver.save(session);
        }
    }

    public void delete(Session session) {
        // Objectives and their memberships go first, then the details row. Only objectives held in
        // the details' set are deleted.
        deleteObjectives(session);

        InstanceDeleter<SlaDetails> deleter = new InstanceDeleter<>(session);
        deleter.delete(details);
    }

    private void deleteObjectives(Session session) {
        ServiceLevelObjectiveSaver saver = new ServiceLevelObjectiveSaver();
        Set<ServiceLevelObjective> objectives = details.getObjectives();

        for (ServiceLevelObjective objective : objectives) {
            saver.setObjective(objective);
            saver.delete(session);
        }
    }
}
