/*
 * Looks up the agent port configured for one hostname. It asks a hostname-keyed performance
 * configuration loader for that host's configuration, then reads its "port" request parameter as
 * an integer. The result is null when no configuration is found or the value does not parse as a
 * number.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class AgentPortLoader extends Loader<Integer> {
	private String agentHostname;

	@Override
	public Integer load(Session session) {
		ErdcConfiguration erdcConfig = getPlatformGathererConfig(session);
		if (erdcConfig == null) {
			return null;
		}

		ErdcRequestParameter portParameter = erdcConfig.getRequestParameterByName("port");
		try {
			return Integer.parseInt(portParameter.getValue());
		} catch (NumberFormatException e) {
		}

		return null;
	}

	/**
	 * A fresh loader is built on every call from the current hostname, so setAgentHostname must
	 * run before load.
	 */
	private ErdcConfiguration getPlatformGathererConfig(Session session) {
		PerformanceErdcConfigurationByEntityHostnameLoader perfErdcLoader = new PerformanceErdcConfigurationByEntityHostnameLoader();
		perfErdcLoader.setAgentHostname(agentHostname);
		return perfErdcLoader.load(session);
	}

	public void setAgentHostname(String agentHostname) {
		this.agentHostname = agentHostname;
	}
}
