/*
 * Fills a loaded host with related data: its scheduled maintenances, found through membership rows
 * keyed by host_id; its entity group when it has a group id; and, for Application hosts, each
 * member ERDC instance. Each step runs its own loaders on the session inherited from Populator,
 * which the caller sets beforehand. Where that session is null, the maintenance and ERDC loads
 * fall back to the loaders' session-less load().
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.entity.group.EntityGroupLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenanceLoader;
import com.meldaro.uptime.base.maintenance.UptimeHostMaintenanceMembership;
import com.meldaro.uptime.base.maintenance.UptimeHostMaintenanceMembershipMetaData;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Populator;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UptimeHostPopulator extends Populator<UptimeHost> {

	@Override
	public void populate(UptimeHost host) {
		// A null host returns quietly, so callers can pass on a missing result from a loader.
		if(host == null) {
			return;
		}
		
		addInMaintenanceProfiles(host);
		populateEntityGroups(host);
		if(host instanceof Application) {
			addInApplicationMemberErdcs((Application)host);
		}
	}
	
	private void populateEntityGroups(UptimeHost host) {
		Long groupId = host.getEntityGroupId();
		// With no group id nothing is loaded and the host's entity group is left untouched.
		if(groupId != null) {
			EntityGroupLoader loader = new EntityGroupLoader();
			loader.setId(groupId);
			host.setEntityGroup(loader.load(session));
		}
	}
	
	private void addInApplicationMemberErdcs(Application application) {
		
		CascadingLoader<ApplicationMembership> loader =
			new CascadingLoader<ApplicationMembership>(new ApplicationMembershipMetaData());
		loader.setConnectorFromSession(session);
		// Memberships are selected where entity_id equals the application's host id.
		loader.setDependentColumn("entity_id");
		loader.setDependentId(application.getHostId());		
		List<ApplicationMembership> memberships = loader.execute();
		
		ErdcInstanceLoader instanceLoader = new ErdcInstanceLoader();
		// One ErdcInstanceLoader is reused; its id is reset before each load, so each membership
		// gets its own instance.
		for (ApplicationMembership membership : memberships) {
			instanceLoader.setErdcInstanceId(membership.getErdcInstanceId());
			ErdcInstance instance;
			if(session != null) {
				instance = instanceLoader.load(session);
			} else {
				instance = instanceLoader.load();
			}
			membership.setInstance(instance);
		}
		// The list is copied into a HashSet, so memberships that are equal collapse into one
		// entry.
		application.setMemberErdcs(new HashSet<ApplicationMembership>(memberships));
	}
	
	private void addInMaintenanceProfiles(UptimeHost host) {
		CascadingLoader<UptimeHostMaintenanceMembership> loader = 
			new CascadingLoader<UptimeHostMaintenanceMembership>(new UptimeHostMaintenanceMembershipMetaData());
		loader.setConnectorFromSession(session);
		// Membership rows are matched on host_id equal to this host's id.
		loader.setDependentColumn("host_id");
		loader.setDependentId(host.getHostId());
		List<UptimeHostMaintenanceMembership> memberships = loader.execute();
		
		ScheduledMaintenanceLoader maintLoader = new ScheduledMaintenanceLoader();
		
		// A set, so a maintenance reached through several memberships counts once if
		// ScheduledMaintenance equality says so; no memberships gives an empty set, which still
		// replaces the host's maintenances.
		Set<ScheduledMaintenance> toAdd = new HashSet<ScheduledMaintenance>();
		for (UptimeHostMaintenanceMembership membership : memberships) {
			maintLoader.setId(membership.getMaintenanceId());
			if(session != null) {
				toAdd.add(maintLoader.load(session));
			} else {
				toAdd.add(maintLoader.load());
			}
		}
		
		host.setMaintenances(toAdd);
	}
}
