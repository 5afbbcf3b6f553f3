/*
 * Fills in the related objects of a loaded host: its scheduled maintenances, its entity group and,
 * for an Application, the ERDC instances it contains. Each part is read through the inherited
 * session field. A membership-table lookup keyed by the host id comes first, then one load for
 * each referenced record.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.entity.application.Application;
import com.meldaro.uptime.base.entity.application.ApplicationErdcMembershipTable;
import com.meldaro.uptime.base.entity.application.ApplicationMembership;
import com.meldaro.uptime.base.entity.group.EntityGroupLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.base.maintenance.HostMaintenanceMembershipTable;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenanceLoader;
import com.meldaro.uptime.base.maintenance.UptimeHostMaintenanceMembership;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Populator;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UptimeHostPopulator extends Populator<UptimeHost> {

	@Override
	public void populate(UptimeHost host) {
		// A null host is ignored rather than raising an error.
		if (host == null) {
			return;
		}
		addInMaintenanceProfiles(host);
		populateEntityGroups(host);

		// Member ERDC rows are fetched only for Application hosts, so other hosts skip that extra
		// query.
		if (host instanceof Application) {
			addInApplicationMemberErdcs((Application) host);
		}
	}

	private void populateEntityGroups(UptimeHost host) {
		// A null group id leaves the entity group as it was, and no loader is created.
		Long groupId = host.getEntityGroupId();
		if (groupId != null) {
			EntityGroupLoader loader = new EntityGroupLoader();
			loader.setId(groupId);
			host.setEntityGroup(loader.load(session));
		}
	}

	private void addInApplicationMemberErdcs(Application application) {
		// Selects the application's rows from the ERDC membership table by matching entity_id to
		// its host id.
		CascadingLoader<ApplicationMembership> loader = new CascadingLoader<ApplicationMembership>(
				new ApplicationErdcMembershipTable());
		loader.setConnectorFromSession(session);
		loader.setDependentColumn("entity_id");
		loader.setDependentId(application.getHostId());

		List<ApplicationMembership> memberships = loader.execute();

		ErdcInstanceLoader instanceLoader = new ErdcInstanceLoader();
		// One loader is reused: its instance id is replaced on each pass before loading, and the
		// loaded instance is attached to that same membership object.
		for (ApplicationMembership membership : memberships) {
			instanceLoader.setErdcInstanceId(membership.getErdcInstanceId());

			ErdcInstance instance;
			// Without a session, the loader's no-argument load is used instead.
			if (session == null) {
				instance = instanceLoader.load();
			} else {
				instance = instanceLoader.load(session);
			}
			membership.setInstance(instance);
		}

		application.setMemberErdcs(new HashSet<ApplicationMembership>(memberships));
	}

	private void addInMaintenanceProfiles(UptimeHost host) {
		// Maintenance memberships are matched on host_id, the same column the saver deletes by.
		CascadingLoader<UptimeHostMaintenanceMembership> loader = new CascadingLoader<UptimeHostMaintenanceMembership>(
				new HostMaintenanceMembershipTable());
		loader.setConnectorFromSession(session);
		loader.setDependentColumn("host_id");
		loader.setDependentId(host.getHostId());

		List<UptimeHostMaintenanceMembership> memberships = loader.execute();

		ScheduledMaintenanceLoader maintLoader = new ScheduledMaintenanceLoader();

		Set<ScheduledMaintenance> toAdd = new HashSet<ScheduledMaintenance>();
		// Each membership costs one extra load. The results go into a set that replaces the host's
		// maintenances, so a host with no memberships gets an empty set.
		for (UptimeHostMaintenanceMembership membership : memberships) {
			maintLoader.setId(membership.getMaintenanceId());

			if (session == null) {
				toAdd.add(maintLoader.load());
			} else {
				toAdd.add(maintLoader.load(session));
			}
		}

		host.setMaintenances(toAdd);
	}

}
