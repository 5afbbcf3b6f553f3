/*
 * Saves a host in three steps on one session: it writes the entity row, replaces the host's
 * maintenance memberships, then refreshes user group visibility. setSession must be called first,
 * since every step reads that field.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.base.maintenance.UptimeHostMaintenanceMembership;
import com.meldaro.uptime.base.maintenance.UptimeHostMaintenanceMembershipMetaData;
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
		// Visibility is refreshed last, after both the host row and its memberships are written.
		updateVisiblityTable();
		
	}
	
	private void saveUptimeHost(UptimeHost host) {
		InstanceSaver<UptimeHost> saver = new InstanceSaver<UptimeHost>(new UptimeHostMetaData());
		saver.setConnectorFromSession(session);
		saver.setObjectToSave(host);
		saver.execute();
	}

	
	private void updateVisiblityTable() {
		UserGroupVisibilityUpdater.update(session);
	}

	private void saveMaintenanceMemberships(UptimeHost host) {
		// All existing memberships are deleted first, so the rows written afterwards match the
		// host's current maintenance set exactly; an empty set leaves the host with none.
		deleteExistingMemberships(host);
		InstanceSaver<UptimeHostMaintenanceMembership> saver = 
			new InstanceSaver<UptimeHostMaintenanceMembership>(new UptimeHostMaintenanceMembershipMetaData());
		saver.setConnectorFromSession(session);
		
		Set<ScheduledMaintenance> maintenances = host.getMaintenances();
		// One saver is reused, with its object reset each pass; each maintenance yields one row
		// pairing the host id with the maintenance id.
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
		// Removes every host_maintenance row whose host_id equals this host's id.
		deleter.setDependentTable("host_maintenance");
		deleter.setDependentColumn("host_id");
		deleter.setDependentId(host.getHostId());
		deleter.execute();
	}

	public void setSession(Session session) {
		this.session = session;
	}
}
