/*
 * Writes or removes an SLA details row together with its objectives. Save writes the details row
 * first, then saves each objective after stamping it with the details' entityId. Delete removes
 * each objective and its memberships before the details row. setDetails must be called first.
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
		InstanceSaver<SlaDetails> saver = new InstanceSaver<SlaDetails>(new SlaDetailsMetaData());
		saver.setConnectorFromSession(session);

		saver.setObjectToSave(details);
		saver.execute();
		
		saveObjectives(session);
	}
	
	private void saveObjectives(Session session) {
		ServiceLevelObjectiveSaver saver = new ServiceLevelObjectiveSaver();
		Set<ServiceLevelObjective> objectives = details.getObjectives();
		Long entityId = details.getEntityId();
		for (ServiceLevelObjective objective : objectives) {
			// Each objective is tied to the details' entity before saving, so both the unique-name
			// check and the stored entity_id use that entity, and a name clash throws
			// NameNotUniqueException.
			objective.setEntityId(entityId);
			saver.setObjective(objective);
			saver.save(session);
		}
	}
	
	public void delete(Session session) {
		deleteObjectives(session);
		InstanceDeleter<SlaDetails> deleter = new InstanceDeleter<SlaDetails>(new SlaDetailsMetaData());
		deleter.setConnectorFromSession(session);
		deleter.setId(details.getId());
		deleter.execute();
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
