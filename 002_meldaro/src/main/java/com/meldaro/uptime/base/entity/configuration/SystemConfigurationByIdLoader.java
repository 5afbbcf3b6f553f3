/*
 * Extends the basic by-id load so that each configuration built from a result row is then filled
 * with its child lists by SystemConfigurationPopulator, using the session the parent loader kept.
 */
package com.meldaro.uptime.base.entity.configuration;

import java.sql.ResultSet;
import java.sql.SQLException;

public class SystemConfigurationByIdLoader extends
		SystemConfigurationBasicInfoByIdLoader {

	private void populateConfig(SystemConfiguration baseConfig) {
		SystemConfigurationPopulator populator = new SystemConfigurationPopulator();
		populator.setSession(session);
		populator.populate(baseConfig);
	}
	
	@Override
	public SystemConfiguration buildResult(ResultSet rs) throws SQLException {
		SystemConfiguration config = super.buildResult(rs);
		populateConfig(config);
		return config;
	}
}
