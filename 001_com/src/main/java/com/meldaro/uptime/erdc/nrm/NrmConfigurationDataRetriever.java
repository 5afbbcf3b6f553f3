/*
 * Collects the system configuration by fetching the health document and then the general
 * information document over HTTP, and passes both to ConfigurationDataPopulator.
 */
package com.meldaro.uptime.erdc.nrm;

import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.configuration.ConfigurationDataRetriever;

import java.io.IOException;

public class NrmConfigurationDataRetriever extends ConfigurationDataRetriever {

    @Override
    public SystemConfiguration retrieve(AgentCommunicatorHolder agentHolder) throws IOException {

        // The holder's parameters must be NrmErdcParameters, otherwise the cast throws
        // ClassCastException.
        NrmErdcParameters parameters = (NrmErdcParameters)agentHolder.getParameters();

        // A new retriever is made on each call, so nothing is cached between collections.
        NrmDataRetriever retriever = new NrmDataRetriever(parameters);

        HealthEntryMap entryMap = retriever.getHealthInformation();

        GeneralInformation info = retriever.getGeneralInformation();

        SystemConfiguration data = populateConfigurationData(entryMap, info);
        return data;
    }

    private SystemConfiguration populateConfigurationData(HealthEntryMap entryMap, GeneralInformation info) {
        ConfigurationDataPopulator populator = new ConfigurationDataPopulator();
        return populator.populate(entryMap, info);
    }

    @Override
    public String getOutput() {
        return "Configuration Collected";
    }

}
