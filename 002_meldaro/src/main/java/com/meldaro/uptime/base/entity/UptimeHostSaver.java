/*
 * Writes a host and its maintenance links through one shared session, then refreshes user-group
 * visibility. save runs three steps in order: the entity row, a delete-and-reinsert of the host's
 * maintenance memberships, and the visibility update. setSession must be called first, since every
 * step reads that field.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.maintenance.HostMaintenanceMembershipTable;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.base.maintenance.UptimeHostMaintenanceMembership;
import com.meldaro.uptime.base.users.group.UserGroupVisibilityUpdater;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

import java.util.Set;

public class UptimeHostSaver {

	private Session session;

	public void save(UptimeHost host) {
		saveUptimeHost(host);
		saveMaintenanceMemberships(host);
		updateVisiblityTable();
	}

	private void saveUptimeHost(UptimeHost host) {
		InstanceSaver<UptimeHost> saver = new InstanceSaver<UptimeHost>(new EntityTable());
		saver.setConnectorFromSession(session);
		saver.setObjectToSave(host);
		saver.execute();
	}

	private void updateVisiblityTable() {
		UserGroupVisibilityUpdater.update(session);
	}

	private void saveMaintenanceMemberships(UptimeHost host) {
		// Old links are removed first so that the saved set replaces them wholesale; an empty
		// maintenance set leaves the host with no links.
		deleteExistingMemberships(host);

		InstanceSaver<UptimeHostMaintenanceMembership> saver = new InstanceSaver<UptimeHostMaintenanceMembership>(new HostMaintenanceMembershipTable());
		saver.setConnectorFromSession(session);

		// A null set here throws NullPointerException when the loop starts.
		Set<ScheduledMaintenance> maintenances = host.getMaintenances();
		// One saver is reused, with a fresh membership object for each maintenance that pairs this
		// host id with the maintenance id.
		for (ScheduledMaintenance maint : maintenances) {

			UptimeHostMaintenanceMembership membership = new UptimeHostMaintenanceMembership();
			membership.setEntityId(host.getHostId());
			membership.setMaintenanceId(maint.getId());

			saver.setObjectToSave(membership);
			saver.execute();
		}
	}

	private void deleteExistingMemberships(UptimeHost host) {
		CascadingDeleter deleter = new CascadingDeleter();
		deleter.setConnectorFromSession(session);
		// Rows are removed from host_maintenance wherever host_id equals this host's id.
		deleter.setDependentTable("host_maintenance");
		deleter.setDependentColumn("host_id");
		deleter.setDependentId(host.getHostId());

		deleter.execute();
	}

	public void setSession(Session session) {
		this.session = session;
	}

}
