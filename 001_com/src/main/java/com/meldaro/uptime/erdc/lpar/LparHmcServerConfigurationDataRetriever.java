/*
 * Collects configuration for an HMC-managed server. Partitions come from HmcPartitionRetriever
 * over the holder's SSH communicator, and the HMC version reported by lshmc -V is stored as the
 * configuration's architecture. The hostname is kept in the inherited message field, which
 * getOutput returns.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.configuration.ConfigurationDataRetriever;
import com.meldaro.uptime.erdc.lpar.parsing.HmcVersionParser;

public class LparHmcServerConfigurationDataRetriever extends ConfigurationDataRetriever {

    @Override
    public SystemConfiguration retrieve(AgentCommunicatorHolder agentHolder) throws Exception {
        // The cast relies on the holder having been built by LparHmcServerErdc.getAgentHolder,
        // which stores LparHmcParameters.
        LparHmcParameters parameters = (LparHmcParameters) agentHolder.getParameters();
        message = parameters.getHostname();
        SshCommunicator communicator = agentHolder.getSshCommunicator();
        HmcPartitionRetriever retriever = new HmcPartitionRetriever();
        SystemConfiguration sysInfo = retriever.retrieve(communicator, parameters.getManagedServer());

        String versionInfo = getVersionInfo(communicator);
        sysInfo.setArchitecture(versionInfo);
        return sysInfo;
    }

    private String getVersionInfo(SshCommunicator communicator) throws Exception {
        String fullVersionString = communicator.execute("lshmc -V");
        HmcVersionParser versionParser = new HmcVersionParser();
        versionParser.parse(fullVersionString);
        return versionParser.getVersionString();
    }

    @Override
    public String getOutput() {
        return getMessage();
    }
}
