/*
 * Extends the basic by-id load. After the base class reads the row, the object is passed to a
 * SystemConfigurationPopulator that uses the same session.
 */
package com.meldaro.uptime.base.entity.configuration;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class SystemConfigurationByIdLoader extends SystemConfigurationBasicInfoByIdLoader{
	
	/**
	 * Uses the session stored by setConnectorFromSession. If that method was never called, the
	 * populator receives null.
	 */
	private void populateConfig(SystemConfiguration baseConfig) {
		SystemConfigurationPopulator populator = new SystemConfigurationPopulator();
		populator.setSession(session);
		populator.populate(baseConfig);
	}

	@Override
	public SystemConfiguration loadObject(PreparedStatement stmt)
	throws SQLException {
		SystemConfiguration config = super.loadObject(stmt);
		populateConfig(config);
		return config;
	}
}
