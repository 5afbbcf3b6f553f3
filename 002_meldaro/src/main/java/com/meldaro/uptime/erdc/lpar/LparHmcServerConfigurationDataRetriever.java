/*
 * Gathers an HMC-managed server's configuration. Partitions come from HmcPartitionRetriever, the
 * HMC version from lshmc -V, and the architecture from the server's type model. There are two
 * entry points. One reuses the communicator and parameters already held by an agent holder. The
 * other builds both from raw settings, applying the configured timeout. Both end in the same
 * private method, which sends five commands in the same order: three for partitions, one for the
 * version and one for the architecture.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.configuration.ConfigurationDataRetriever;
import com.meldaro.uptime.erdc.lpar.communication.HmcCommunicator;
import com.meldaro.uptime.erdc.lpar.communication.HmcConnectionException;
import com.meldaro.uptime.erdc.lpar.parsing.HmcVersionParser;

public class LparHmcServerConfigurationDataRetriever extends ConfigurationDataRetriever {

    @Override
    public SystemConfiguration retrieve(AgentCommunicatorHolder agentHolder) throws HmcConnectionException {
        // The cast expects the holder to carry LparHmcParameters; any other parameter type throws
        // ClassCastException.
        LparHmcParameters parameters = (LparHmcParameters) agentHolder.getParameters();
        HmcCommunicator communicator = agentHolder.getHmcCommunicator();
        return getLparHmcConfiguration(parameters, communicator);
    }

    private SystemConfiguration getLparHmcConfiguration( LparHmcParameters parameters, HmcCommunicator communicator) throws HmcConnectionException {
        HmcPartitionRetriever retriever = new HmcPartitionRetriever();
        // Partitions are retrieved first, and then version and architecture are set on that same
        // object.
        SystemConfiguration sysInfo = retriever.retrieve(communicator, parameters.getManagedServer());

        String versionInfo = getVersionInfo(communicator);
        sysInfo.setOsVersion(versionInfo);
        String architecture = getArchitecture(communicator, parameters.getManagedServer());
        sysInfo.setArchitecture(architecture);
        return sysInfo;
    }

    @Override
    public SystemConfiguration retrieve(Parameters settings) throws HmcConnectionException {
        LparHmcParameters lparParams = new LparHmcParameters(settings);
        HmcCommunicator hmcCommunicator = createHmcCommunicator(lparParams);
        return getLparHmcConfiguration(lparParams, hmcCommunicator);
    }

    private HmcCommunicator createHmcCommunicator(LparHmcParameters lparParams) {
        HmcCommunicator hmcCommunicator = new HmcCommunicator(lparParams.getHmcHostname(),
                lparParams.getHmcUsername(), lparParams.getHmcPassword());
        // The timeout comes from the parent parameters class and is converted to seconds for the
        // communicator.
        hmcCommunicator.setTimeoutInSeconds(lparParams.getTimeout().asSeconds());
        return hmcCommunicator;
    }

    private String getVersionInfo(HmcCommunicator communicator) throws HmcConnectionException {
        // The parser keeps state, so parse must run before getVersionString.
        String fullVersionString = communicator.sendCommand("lshmc -V");
        HmcVersionParser versionParser = new HmcVersionParser();
        versionParser.parse(fullVersionString);
        return versionParser.getVersionString();
    }

    private String getArchitecture(HmcCommunicator communicator, String managedServer) throws HmcConnectionException {
        String architecture = communicator.sendCommand("lssyscfg -r sys -F type_model -m " + quoteArgument(managedServer));
        // Trimming removes surrounding whitespace, such as a trailing line break from the command
        // output.
        return architecture.trim();
    }

    private static String quoteArgument(String value) {
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    /**
     * Returns this fixed text regardless of what was collected.
     */
    @Override
    public String getOutput() {
        return "Configuration Collected";
    }
}
