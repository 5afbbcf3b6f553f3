/*
 * Adds LPAR instances to the configuration gathered for an LPAR VIO server. The parent retriever
 * builds the SystemConfiguration first, then the instances reported by the same agent are attached
 * to that object.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.base.entity.configuration.LparInstance;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.erdc.communication.Agent;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.configuration.ConfigurationDataRetriever;

import java.util.List;

public class LparVioServerConfigurationDataRetriever extends ConfigurationDataRetriever {

	@Override
	public SystemConfiguration retrieve(AgentCommunicatorHolder agentHolder) throws Exception {
		SystemConfiguration systemConfiguration = super.retrieve(agentHolder);
		Agent agent = agentHolder.getAgent();
		// The list is stored on the object the parent returned, so everything the parent filled in
		// is kept.
		systemConfiguration.setLparInstances(retrieveInstances(agent));
		return systemConfiguration;
	}

	private List<LparInstance> retrieveInstances(Agent agent) throws Exception {
		LparDataRetriever retriever = new LparDataRetriever();
		// Instances must be fetched before retrieveWorkloads can use them. Of the combined result,
		// only the instance list is kept here.
		LparData data = retriever.retrieveWorkloads(retriever.retrieveInstances(agent));
		return data.getInstances();
	}
}
