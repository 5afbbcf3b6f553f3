/*
 * Performs the same host lookup, but loads through SystemConfigurationByIdLoader, so the
 * configuration it finds is also passed to SystemConfigurationPopulator.
 */
package com.meldaro.uptime.base.entity.configuration;

public class SystemConfigurationByHostLoader extends SystemConfigurationBasicInfoByHostLoader{
	@Override
	protected SystemConfigurationByIdLoader getSystemConfigLoader() {
		return new SystemConfigurationByIdLoader();
	}
}
