/*
 * Removes one maintenance profile from a single entity and takes the entity out of maintenance
 * state when nothing else keeps it there. The schedule link is deleted first, and then the
 * entity's stored status is read. Only if that status is maintenance are its remaining schedules
 * loaded and checked with MaintenanceChecker. All database work runs on the session passed in.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.entity.EntityStatus;
import com.meldaro.uptime.base.entity.EntityStatusTable;
import com.meldaro.uptime.base.event.erdc.MaintenancesByHostLoader;
import com.meldaro.uptime.base.maintenance.HostMaintenanceDeleter;
import com.meldaro.uptime.base.maintenance.MaintenanceChecker;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.topology.EntityStatusAndErdcProcessor;

import java.util.Set;

/**
 * 
 * This class should encapsulate removing a maintenance profile from a host.
 *
 */
public class HostMaintenanceProfileRemover 
{
	private final Long entityId;

	public HostMaintenanceProfileRemover(Long entityId) {
		this.entityId = entityId;
	}

	public void removeMaintenanceProfile(Long maintenanceProfileId, Session session) 
	{
		// Deleting first matters. The schedules loaded below must no longer include this profile,
		// or the profile just removed could keep the entity in maintenance.
		removeEntityFromMaintenanceSchedule(maintenanceProfileId, session);
		
		// The && short-circuit skips loading the schedules when the stored status is not
		// maintenance.
		if (entityStatusIsMaintenance(session) && entityNoLongerInMaintenance(session)) 
		{
			EntityStatusAndErdcProcessor processor = new EntityStatusAndErdcProcessor();
			processor.takeEntityOutOfMaintenance(entityId, session);
		}
	}

	private boolean entityStatusIsMaintenance(Session session) 
	{
		InstanceLoader<EntityStatus> loader = new InstanceLoader<EntityStatus>(new EntityStatusTable());
		loader.setId(entityId);
		EntityStatus entityStatus = loader.execute(session);
		
		return entityStatus.getState().isMaintenance();
	}
	
	private void removeEntityFromMaintenanceSchedule(Long maintenanceProfileId, Session session)
	{
        HostMaintenanceDeleter deleter = new HostMaintenanceDeleter();
        deleter.setEntityId(entityId);
        deleter.setMaintenanceId(maintenanceProfileId);
        deleter.execute(session);
    }
	
	/**
	 * True when MaintenanceChecker finds that the entity's remaining schedules do not put it in
	 * maintenance.
	 */
	private boolean entityNoLongerInMaintenance(Session session)
	{
		Set<ScheduledMaintenance> maintenanceSchedules = getMaintenanceSchedules(session);
		return !MaintenanceChecker.isInMaintenance(maintenanceSchedules);
	}
	
	private Set<ScheduledMaintenance> getMaintenanceSchedules(Session session)
	{
		MaintenancesByHostLoader maintenancesByHostLoader = new MaintenancesByHostLoader();
		maintenancesByHostLoader.setHostId(entityId);
		return maintenancesByHostLoader.load(session);
	}
}
