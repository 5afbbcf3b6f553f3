/*
 * Builds a system configuration for one server by fetching its health and general information over
 * HTTP and passing both to a configuration populator. Both retrieve overloads take the same path:
 * they get the parameters, build a fresh retriever, make the health request first and the
 * general-information request second, then populate.
 */
package com.meldaro.uptime.erdc.nrm;

import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.configuration.ConfigurationDataRetriever;

import java.io.IOException;

public class NrmConfigurationDataRetriever extends ConfigurationDataRetriever {

    @Override
    public SystemConfiguration retrieve(final AgentCommunicatorHolder agentHolder) throws IOException {
        // The holder's parameters are cast, so this overload needs an agent set up with
        // NrmErdcParameters, and any other type fails with ClassCastException.
        final NrmErdcParameters parameters = (NrmErdcParameters) agentHolder.getParameters();
        final NrmDataRetriever retriever = new NrmDataRetriever(parameters);
        return getConfiguration(retriever);
    }

    private SystemConfiguration getConfiguration(final NrmDataRetriever retriever) {
        final HealthEntryMap entryMap = retriever.getHealthInformation();
        final GeneralInformation info = retriever.getGeneralInformation();
        SystemConfiguration data = populateConfigurationData(entryMap, info);
        return data;
    }

    @Override
    public SystemConfiguration retrieve(final Parameters settings) {
        // Wraps the generic settings instead of casting them, so this overload accepts any
        // Parameters.
        final NrmErdcParameters nrmSettings = new NrmErdcParameters(settings);
        final NrmDataRetriever retriever = new NrmDataRetriever(nrmSettings);
        return getConfiguration(retriever);
    }

    private SystemConfiguration populateConfigurationData(final HealthEntryMap entryMap, final GeneralInformation info) {
        final ConfigurationDataPopulator populator = new ConfigurationDataPopulator();
        return populator.populate(entryMap, info);
    }

    @Override
    public String getOutput() {
        return "Configuration Collected";
    }

}
