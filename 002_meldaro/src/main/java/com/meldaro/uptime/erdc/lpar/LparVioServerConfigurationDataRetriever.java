/*
 * Builds the system configuration of a VIO server and adds its LPAR instances. Both retrieve
 * variants first take the base configuration from the superclass and then query an agent. The
 * holder variant reuses the holder's agent, while the Parameters variant opens a new AgentChannel
 * from CommonPerfErdcParameters built on the same settings.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.base.entity.configuration.LparInstance;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.communication.Agent;
import com.meldaro.uptime.erdc.communication.AgentChannel;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.configuration.ConfigurationDataRetriever;
import com.meldaro.uptime.erdc.helper.CommonPerfErdcParameters;

import java.util.List;

public class LparVioServerConfigurationDataRetriever extends ConfigurationDataRetriever {

    @Override
    public SystemConfiguration retrieve(AgentCommunicatorHolder agentHolder) throws Exception {
        SystemConfiguration systemConfiguration = super.retrieve(agentHolder);
        Agent agent = agentHolder.getAgent();
        return getLparConfiguration(systemConfiguration, agent);
    }

    @Override
    public SystemConfiguration retrieve(Parameters settings) throws Exception {
        SystemConfiguration systemConfiguration = super.retrieve(settings);
        Agent agent = new AgentChannel(new CommonPerfErdcParameters(settings));
        return getLparConfiguration(systemConfiguration, agent);
    }

    /**
     * Sets the instances on the configuration object it was given and returns that same object.
     */
    private SystemConfiguration getLparConfiguration(SystemConfiguration systemConfiguration, Agent agent) throws Exception {
        systemConfiguration.setLparInstances(retrieveInstances(agent));
        return systemConfiguration;
    }

    private List<LparInstance> retrieveInstances(Agent agent) throws Exception {
        LparDataRetriever retriever = new LparDataRetriever();
        // Instances are read first and their workloads fetched, but only the instances from the
        // resulting LparData are returned.
        LparData data = retriever.retrieveWorkloads(retriever.retrieveInstances(agent));
        return data.getInstances();
    }

}
