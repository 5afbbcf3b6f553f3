/*
 * Handles an on-demand request that puts a host or an entity group into the unscheduled
 * maintenance window, or takes it out. execute reads the id and action parameters and loads the
 * unscheduled maintenance id into a field that the helpers use for membership rows. It then
 * dispatches on the action, and the two host actions first map the id through getEntityId. Putting
 * something in maintenance saves a membership row and then sets entity status through
 * EntityStatusAndErdcProcessor, and the group actions apply the status change to each descendant
 * entity. The session is committed in a finally block, so it is committed even when a step throws.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.entity.group.EntityGroupCalculator;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculatorLoader;
import com.meldaro.uptime.base.maintenance.EntityGroupMaintenanceMembership;
import com.meldaro.uptime.base.maintenance.EntityGroupMaintenanceMembershipDeleter;
import com.meldaro.uptime.base.maintenance.EntityGroupMaintenanceMembershipLoader;
import com.meldaro.uptime.base.maintenance.EntityGroupMaintenanceMembershipTable;
import com.meldaro.uptime.base.maintenance.UnscheduledMaintenanceIdLoader;
import com.meldaro.uptime.base.maintenance.UptimeHostMaintenanceMembership;
import com.meldaro.uptime.base.maintenance.UptimeHostMaintenanceMembershipLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.topology.EntityStatusAndErdcProcessor;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;

import java.io.IOException;
import java.util.Collection;

public class MaintenanceOnDemandCommand extends BaseCommand {

	/**
	 * Id of the unscheduled maintenance, reloaded at the start of each execute call; the
	 * membership helpers read it, so it must be set before any of them runs.
	 */
	private Long unscheduledMaintenanceId;

	@Override
	public void execute() throws IOException {
		Session session = getSession();
		try {
			Parameters parameters = getParameters();
			Long id = parameters.getLong("id");
			String action = parameters.getString("action");
			// Loaded before dispatch because the lookups, saves and deletes below all key on it.
			// An action matching none of the four strings changes nothing, yet the session is
			// still committed.
			unscheduledMaintenanceId = getUnscheduledMaintenance(session);
			if ("hostOutOfMaintenance".equals(action)) {
                Long entityId = getEntityId(id);
                removeEntityFromMaintenance(entityId, unscheduledMaintenanceId, session);
			} else if ("hostInMaintenance".equals(action)) {
                Long entityId = getEntityId(id);
                putEntityInMaintenance(entityId, session);
            } else if ("groupInMaintenance".equals(action)) {
				putGroupInMaintenance(id, session);
			} else if ("groupOutOfMaintenance".equals(action)) {
				removeGroupFromMaintenance(id, session);
			}
		} finally {
			commitSession();
		}
	}

    /**
     * An id with no VMware object, or whose object is not a compute resource, comes back
     * unchanged. For a compute resource, the entity id of the first host system in the descendant
     * collection's iteration order is returned; with no host systems the original id comes back.
     */
    private Long getEntityId(Long entityId) {
        VmwareObject matchingVmwareObject = VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(entityId);
        if (matchingVmwareObject == null) {
            return entityId;
        }
        // A compute resource stands for its first host system
        if (matchingVmwareObject.is(ManagedObjectType.ComputeResource)) {
            Collection<HostSystem> descendantsOfType = matchingVmwareObject.getDescendantsOfType(HostSystem.class);
            for(HostSystem hostSystem : descendantsOfType){
                return hostSystem.getEntityId();
            }
        }
        return entityId;
    }

    /**
     * The membership row is deleted before the status step, and the descendants are computed from
     * the calculator loaded at that moment.
     */
    private void removeGroupFromMaintenance(Long groupId, Session session) {
		EntityGroupMaintenanceMembershipDeleter deleter = new EntityGroupMaintenanceMembershipDeleter(session);
		deleter.setMaintenanceId(unscheduledMaintenanceId);
		deleter.delete(groupId, new EntityGroupMaintenanceMembershipTable());
		takeUnderlyingEntitiesOutOfMaintenance(groupId, session);
	}

	private void putGroupInMaintenance(Long groupId, Session session) {
		// The membership row is saved only when absent, but the status step below runs on every
		// call, so repeating the action applies maintenance status to all descendants again.
		if (!groupAlreadyInMaintenance(groupId, session)) {
			EntityGroupMaintenanceMembership membership = new EntityGroupMaintenanceMembership();
			membership.setGroupId(groupId);
			membership.setMaintenanceId(unscheduledMaintenanceId);
			membership.setRecursive(true);
			InstanceSaverCollection.save(membership, session);
		}
		putUnderlyingEntitiesIntoMaintenance(groupId, session);
	}

	private void putUnderlyingEntitiesIntoMaintenance(Long groupId, Session session) {
		Iterable<Long> entitiesInGroup = getEntitiesIdInGroup(groupId, session);
		for (Long entityId : entitiesInGroup) {
			setEntityStatusToMaintenance(entityId, session);
		}
	}

	private void takeUnderlyingEntitiesOutOfMaintenance(Long groupId, Session session) {
		Iterable<Long> entitiesInGroup = getEntitiesIdInGroup(groupId, session);
		for (Long entityId : entitiesInGroup) {
			takeEntityStatusOutOfMaintenance(entityId, session);
		}
	}

	/**
	 * Loads a new group calculator from the session on each call rather than reusing one.
	 */
	private Collection<Long> getEntitiesIdInGroup(Long groupId, Session session) {
		EntityGroupCalculatorLoader calcLoader = new EntityGroupCalculatorLoader();
		EntityGroupCalculator calc = calcLoader.load(session);
		return calc.getDescendantEntityIdsByGroup(groupId);
	}

	private void putEntityInMaintenance(Long entityId, Session session) {
		// Unlike the group path, an entity that already has a membership row returns here without
		// touching its status, so a repeated request changes nothing.
		if (entityAlreadyInMaintenance(entityId, session)) {
			return;
		}
		putEntityInMaintenanceSchedule(entityId, session);
		setEntityStatusToMaintenance(entityId, session);
	}

	private void takeEntityStatusOutOfMaintenance(Long entityId, Session session) {
		EntityStatusAndErdcProcessor processor = new EntityStatusAndErdcProcessor();
		processor.takeEntityOutOfMaintenance(entityId, session);
	}

	private void setEntityStatusToMaintenance(Long entityId, Session session) {
		EntityStatusAndErdcProcessor processor = new EntityStatusAndErdcProcessor();
		processor.putEntityIntoMaintenance(entityId, session);
	}

	private void putEntityInMaintenanceSchedule(Long entityId, Session session) {
		UptimeHostMaintenanceMembership membership = new UptimeHostMaintenanceMembership();
		membership.setEntityId(entityId);
		membership.setMaintenanceId(unscheduledMaintenanceId);
		InstanceSaverCollection.save(membership, session);
	}

	private boolean entityAlreadyInMaintenance(Long entityId, Session session) {
		UptimeHostMaintenanceMembershipLoader loader = new UptimeHostMaintenanceMembershipLoader();
		loader.setId(entityId);
		loader.setMaintenanceId(unscheduledMaintenanceId);
		return loader.execute(session) != null;
	}

	private boolean groupAlreadyInMaintenance(Long groupId, Session session) {
		EntityGroupMaintenanceMembershipLoader loader = new EntityGroupMaintenanceMembershipLoader();
		loader.setId(groupId);
		loader.setMaintenanceId(unscheduledMaintenanceId);
		return loader.execute(session) != null;
	}

	/**
	 * Takes the maintenance id as an argument and goes through HostMaintenanceProfileRemover
	 * instead of deleting a membership row directly as the group path does.
	 */
	private void removeEntityFromMaintenance(Long entityId, Long maintenanceId, Session session) {
		HostMaintenanceProfileRemover remover = new HostMaintenanceProfileRemover(entityId);
		remover.removeMaintenanceProfile(maintenanceId, session);
	}

	private Long getUnscheduledMaintenance(Session session) {
		UnscheduledMaintenanceIdLoader unscheduledMaintenanceIdLoader = new UnscheduledMaintenanceIdLoader();
		return unscheduledMaintenanceIdLoader.load(session);
	}
}
