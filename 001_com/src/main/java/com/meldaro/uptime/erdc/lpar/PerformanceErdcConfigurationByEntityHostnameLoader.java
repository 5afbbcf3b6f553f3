/*
 * Finds the configuration of the performance collector registered for an entity hostname. The
 * hostname, set through setAgentHostname before load is called, is first resolved to a collector
 * instance id. That instance is then loaded and its configuration returned, with null at either
 * step giving null overall.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.perfcheck.PerformanceErdcInstanceIdByEntityNameLoader;

public class PerformanceErdcConfigurationByEntityHostnameLoader extends Loader<ErdcConfiguration> {
	private String agentHostname;
	
	
	/* (non-Javadoc)
	 * @see com.meldaro.uptime.database.Loader#load(com.meldaro.uptime.database.Session)
	 */
	@Override
	public ErdcConfiguration load(Session session) {
		Long perfId = getPerformanceGatherId(agentHostname);
		// A null id means no collector is registered under that entity name, so no instance lookup
		// is attempted.
		if (perfId == null) {
			return null;
		}
		ErdcConfiguration erdcConfig = null;
		ErdcInstanceLoader loader = new ErdcInstanceLoader();
		loader.setErdcInstanceId(perfId);
		ErdcInstance instance = loader.load();
		// An id with no matching instance also yields null rather than an exception.
		if (instance != null) {
			erdcConfig = instance.getConfiguration();
		}
		return erdcConfig;
	}

	private Long getPerformanceGatherId(String agentHostname) {
		// The hostname is used as the entity name, so the entity must be registered under its
		// hostname for the lookup to succeed.
		PerformanceErdcInstanceIdByEntityNameLoader perfIdLoader = new PerformanceErdcInstanceIdByEntityNameLoader();
		perfIdLoader.setEntityName(agentHostname);
		return perfIdLoader.execute();
	}
	
	public void setAgentHostname(String agentHostname) {
		this.agentHostname = agentHostname;
	}

}
