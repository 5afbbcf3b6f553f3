/*
 * Loads the settings row of one virtual center by matching its entity_id column, using an
 * InstanceLoader whose where clause is overridden in place.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class VirtualCenterSettingsByEntityIdLoader extends Loader<VirtualCenterSettings> {
	private Long virtualCenterId;

	@Override
	public VirtualCenterSettings load(Session session) {
		InstanceLoader<VirtualCenterSettings> loader = new InstanceLoader<VirtualCenterSettings>((new VirtualCenterSettingsMetaData())) {
			@Override
			protected String getWhereClause() {
				return "WHERE entity_id = ?";
			}
		};
		loader.setConnectorFromSession(session);
		// The virtual center id is handed in as the loader id, but the where clause compares it
		// with entity_id. The lookup therefore finds the settings owned by that entity, not a row
		// with that primary key.
		loader.setId(virtualCenterId);
		return loader.execute();
	}

	public void setVirtualCenterId(Long virtualCenterId) {
		this.virtualCenterId = virtualCenterId;
	}

}
