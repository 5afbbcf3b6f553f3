/*
 * Loads the port config rows for one entity by running a CascadingLoader over the
 * net_device_port_config table filtered on entity_id.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.Collection;

public class NetworkDevicePortsByEntityIdLoader extends Loader<Collection<NetworkDevicePortConfig>> {

	private Long entityId;
	/**
	 * One static table definition is shared by every loader instance.
	 */
	private static final NetworkDevicePortConfigTable tableDefinition = new NetworkDevicePortConfigTable(); 
	
	@Override
	public Collection<NetworkDevicePortConfig> load(Session session) {
		CascadingLoader<NetworkDevicePortConfig> loader = new CascadingLoader<NetworkDevicePortConfig>(tableDefinition);
		loader.setDependentColumn("entity_id");
		// setEntityId must be called before load, since the id is read here.
		loader.setDependentId(entityId);
		return loader.execute(session);
	}

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}

}
