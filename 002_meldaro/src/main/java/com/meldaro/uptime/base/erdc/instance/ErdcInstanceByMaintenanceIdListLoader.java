/*
 * Finds the instances linked to one maintenance through the erdc_instance_maintenance join table,
 * then fully populates them. setSession and setMaintenanceId must both be called before load.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.CascadingJoinedLoader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class ErdcInstanceByMaintenanceIdListLoader {
	private Session session;
	private Long maintenanceId;

	public List<ErdcInstance> load() {
		// The near column matches the maintenance id and the far column gives the instance ids to
		// load from erdc_instance.
		CascadingJoinedLoader<ErdcInstance> joinedLoader = new CascadingJoinedLoader<ErdcInstance>(new ErdcInstanceTable());
        joinedLoader.setConnectorFromSession(session);
        joinedLoader.setJoinTable("erdc_instance_maintenance");
        joinedLoader.setNearColumn("maintenance_id");
        joinedLoader.setFarColumn("erdc_instance_id");
        joinedLoader.setNearId(maintenanceId);
        List<ErdcInstance> erdcs = joinedLoader.execute();
		// Population runs over the whole list after the join query, not per row.
		populate(erdcs);
		return erdcs;
	}

	private void populate(List<ErdcInstance> erdcs) {
		ErdcInstancePopulator populator = new ErdcInstancePopulator();
        populator.setSession(session);
        populator.populate(erdcs);
	}
	
	public void setMaintenanceId(Long maintenanceId) {
		this.maintenanceId = maintenanceId;
	}

	public void setSession(Session session) {
		this.session  = session;
	}
}
