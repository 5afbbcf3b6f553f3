/*
 * Persists or deletes one service level objective together with its slo_membership rows. Saving
 * first checks that the name is unique within the objective's entity. It then removes the old
 * memberships (only when the objective already has an id), writes the objective row, and writes
 * every member again pointing at the objective's id. Deleting removes the memberships before the
 * objective row. setObjective must be called before save or delete.
 */
package com.meldaro.uptime.base.entity.sla;

import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

public class ServiceLevelObjectiveSaver {
	private ServiceLevelObjective objective;
	
	public void setObjective(ServiceLevelObjective objective) {
		this.objective = objective;		
	}
	
	public void delete(Session session) {
		InstanceDeleter<ServiceLevelObjective> deleter = 
			new InstanceDeleter<ServiceLevelObjective>(new ServiceLevelObjectiveMetaData());
		deleter.setConnectorFromSession(session);
		// Dependent membership rows go first, so none are left pointing at a removed objective.
		deleteMemberships(session, objective.getId());
		deleter.setId(objective.getId());
		deleter.execute();
	}
	
	public void save(Session session) throws NameNotUniqueException {
		ensureUniqueName(session);
		
		InstanceSaver<ServiceLevelObjective> saver = 
			new InstanceSaver<ServiceLevelObjective>(new ServiceLevelObjectiveMetaData());
		saver.setConnectorFromSession(session);

		// A new objective with a null id has nothing to remove yet, and memberships are always
		// rewritten in full rather than compared.
		deleteStaleMemberships(session, objective.getId());
		saver.setObjectToSave(objective);
		saver.execute();
		
		InstanceSaver<SloMembership> membershipSaver =
			new InstanceSaver<SloMembership>(new SloMembershipMetaData());
		membershipSaver.setConnectorFromSession(session);
		for (SloMembership membership : objective.getMemberErdcs()) {
			ensureSave(membership);
			membership.setObjectiveId(objective.getId());
			membershipSaver.setObjectToSave(membership);
			membershipSaver.execute();
		}
	}

	private void ensureUniqueName(Session session) throws NameNotUniqueException {
		SloUniqueNameCheckLoader loader = new SloUniqueNameCheckLoader();
		loader.setConnectorFromSession(session);
		loader.setSloId(objective.getId());
		loader.setSlaId(objective.getEntityId());
		loader.setName(objective.getName());
		
		boolean isUnique = loader.execute();
		if (!isUnique)
			throw new NameNotUniqueException(objective.getName());
	}
	
	private void ensureSave(SloMembership membership) {
		// Nulling the id goes with the earlier removal of all of this objective's membership rows,
		// so every member is written again without its old id.
		membership.setId(null);
	}

	private void deleteStaleMemberships(Session session, Long objectiveId) {
		if (objectiveId != null)
			deleteMemberships(session, objectiveId);
	}
	
	private void deleteMemberships(Session session, Long objectiveId) {
		CascadingDeleter deleter = new CascadingDeleter();
		deleter.setConnectorFromSession(session);
		deleter.setDependentTable("slo_membership");
		deleter.setDependentColumn("objective_id");
		deleter.setDependentId(objectiveId);
		deleter.execute();
	}	

}
