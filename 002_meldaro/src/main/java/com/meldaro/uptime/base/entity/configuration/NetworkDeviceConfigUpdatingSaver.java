/*
 * Saves a NetworkDeviceConfig after reusing the id of any row already stored for the same entity.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

public class NetworkDeviceConfigUpdatingSaver extends Saver {

	private NetworkDeviceConfig networkDeviceConfig;
	
	@Override
	public void save(Session session) {
		// setNetworkDeviceConfig must be called first; the loaded row's id is copied so the object
		// saved carries it instead of its own, and with no existing row the id is left as it was.
		NetworkDeviceConfig oldConfig = getOldConfig(session);
		if (oldConfig != null) {
			networkDeviceConfig.setId(oldConfig.getId());
		}
		InstanceSaverCollection.save(networkDeviceConfig, session);
	}

	private NetworkDeviceConfig getOldConfig(Session session) {
		NetworkDeviceConfigLoader loader = new NetworkDeviceConfigLoader(session);
		return loader.load(networkDeviceConfig.getEntityId());
	}

	public void setNetworkDeviceConfig(NetworkDeviceConfig networkDeviceConfig) {
		this.networkDeviceConfig = networkDeviceConfig;
	}

}
