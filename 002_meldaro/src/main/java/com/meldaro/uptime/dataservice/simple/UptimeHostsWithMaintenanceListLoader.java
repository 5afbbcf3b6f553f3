package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.EntityTable;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.database.CascadingJoinedLoader;

import java.util.List;

/**
 * Loads the hosts joined to a maintenance id through the host_maintenance table. setMaintenanceId
 * must be called first.
 */
public class UptimeHostsWithMaintenanceListLoader {

	private Long maintenanceId;

	/**
	 * loads all the hosts under maintenance
	 * 
	 * @return {@code List<UptimeHost>} a list of the hosts that are under a
	 *         specific maintenance
	 */
	public List<UptimeHost> load() {
		CascadingJoinedLoader<UptimeHost> loader = new CascadingJoinedLoader<UptimeHost>(
				new EntityTable());
		loader.setJoinTable("host_maintenance");
		loader.setNearColumn("maintenance_id");
		loader.setFarColumn("host_id");
		loader.setNearId(maintenanceId);
		return loader.execute();
	}

	public void setMaintenanceId(Long maintenanceId) {
		this.maintenanceId = maintenanceId;
	}
}
