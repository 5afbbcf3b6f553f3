/*
 * Finds the configuration that is current for a host, in two steps.
 * CurrentConfigurationByHostIdLoader maps the host id to a configuration id, then a by-id loader
 * fetches that configuration over the same session. That second loader comes from
 * getSystemConfigLoader, which subclasses override to load more detail.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class SystemConfigurationBasicInfoByHostLoader extends Loader<SystemConfiguration>{
	private Long hostId;
	
	@Override
	public SystemConfiguration load(Session session) {
		// With no host id, it returns an empty configuration without querying. A host that has no
		// current entry returns null instead.
		if(hostId == null) {
			return new SystemConfiguration();
		} else {
			CurrentConfiguration current = getCurrentConfiguration(session, hostId);
			SystemConfiguration result = null;
			if(current != null) {
				Long configurationId = current.getConfigurationId();
				SystemConfigurationBasicInfoByIdLoader systemConfigLoader = getSystemConfigLoader();
				systemConfigLoader.setId(configurationId);
				systemConfigLoader.setConnectorFromSession(session);
				result = systemConfigLoader.execute();
			}
			return result;
		}
	}
	
	/**
	 * This is the hook that subclasses override to use a fuller by-id loader with the same lookup
	 * flow.
	 */
	protected SystemConfigurationBasicInfoByIdLoader getSystemConfigLoader() {
		return new SystemConfigurationBasicInfoByIdLoader();
	}
	
	private CurrentConfiguration getCurrentConfiguration(Session session, Long hostId) {
		CurrentConfigurationByHostIdLoader currentLoader = new CurrentConfigurationByHostIdLoader();
		currentLoader.setConnectorFromSession(session);
		currentLoader.setHostId(hostId);
		return currentLoader.execute();
	}

	public void setHostId(Long hostId) {
		this.hostId = hostId;
	}
}
