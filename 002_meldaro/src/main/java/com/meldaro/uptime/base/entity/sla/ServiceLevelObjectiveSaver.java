/*
 * Writes or removes one service level objective together with its membership rows, all through the
 * caller's session. setObjective must be called first, since both operations read the objective's
 * id. Saving checks the name, clears the old memberships, saves the objective row, then writes
 * each current membership. Deleting removes the memberships before the objective row.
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

    /**
     * Memberships are removed first, so no membership row is left holding the id of the objective
     * deleted next.
     */
    public void delete(Session session) {
        deleteMemberships(session, objective.getId());

        InstanceDeleter<ServiceLevelObjective> deleter = new InstanceDeleter<>(session);
        deleter.delete(objective.getId(), new ServiceLevelObjectiveTable());
    }


    /**
     * The name check runs before any write, so a NameNotUniqueException leaves the stored
     * objective and its memberships untouched.
     */
    public void save(Session session) throws NameNotUniqueException {
        ensureUniqueName(session);

        InstanceSaver<ServiceLevelObjective> saver = new InstanceSaver<>(new ServiceLevelObjectiveTable());
        saver.setConnectorFromSession(session);

        // Existing memberships are dropped here and the objective's current set is written again
        // in the loop below, so memberships removed from the set disappear from the table.
        deleteStaleMemberships(session, objective.getId());

        saver.setObjectToSave(objective);
        saver.execute();

        InstanceSaver<SloMembership> membershipSaver = new InstanceSaver<>(new SloMembershipTable());
        membershipSaver.setConnectorFromSession(session);

        // The loop runs after the objective row is saved and reads objective.getId() at that point
        // for each membership's objective id.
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
        if (!isUnique) {
            throw new NameNotUniqueException(objective.getName());
        }
    }

    /**
     * Clears the membership's id so it carries no id from the rows deleted earlier in save.
     */
    private void ensureSave(SloMembership membership) {
        membership.setId(null);
    }

    /**
     * A null id means the objective has not been saved yet, so there are no membership rows to
     * clear.
     */
    private void deleteStaleMemberships(Session session, Long objectiveId) {
        if (objectiveId != null) {
            deleteMemberships(session, objectiveId);
        }
    }

    /**
     * Removes every slo_membership row whose objective_id equals the given id.
     */
    private void deleteMemberships(Session session, Long objectiveId){
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(session);
        deleter.setDependentTable(SloMembershipTable.name);
        deleter.setDependentColumn("objective_id");
        deleter.setDependentId(objectiveId);
        deleter.execute();
    }
}
