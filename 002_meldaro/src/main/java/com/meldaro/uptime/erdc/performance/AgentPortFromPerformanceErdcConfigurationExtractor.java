/*
 * Reads an agent port out of an ERDC configuration. When the use-global-agent-settings parameter
 * is present and its value parses as true, ignoring case, the port comes from the global agent
 * connection; otherwise it comes from the port parameter. Each path yields null when its source is
 * missing.
 */
package com.meldaro.uptime.erdc.performance;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.erdc.communication.AgentSettings;

public class AgentPortFromPerformanceErdcConfigurationExtractor {
    public Integer extractAgentPort(ErdcConfiguration erdcConfig) {
        if (erdcConfig == null)
            return null;
        else
            return getAgentPort(erdcConfig);
    }

    private Integer getAgentPort(ErdcConfiguration erdcConfig) {
        if (isUsingGlobalAgentSettings(erdcConfig))
            return getAgentPortFromGlobalSettings();
        else
            return getAgentPortFromErdcConfig(erdcConfig);
    }

    /**
     * Integer.parseInt throws NumberFormatException when the port parameter's value is not a
     * decimal integer.
     */
    private Integer getAgentPortFromErdcConfig(ErdcConfiguration erdcConfig) {
        ErdcRequestParameter portParameter = erdcConfig.getRequestParameterByName("port");
        if (portParameter == null)
            return null;

        return Integer.parseInt(portParameter.getValue());
    }

    private Integer getAgentPortFromGlobalSettings() {
        AgentSettings agentConnection = Uptime.getGlobalAgentConnection();
        if (hasGlobalAgentSettings(agentConnection))
            return agentConnection.port;

        return null;
    }

    /**
     * Any value other than true, such as yes or 1, keeps the per-configuration port.
     */
    private boolean isUsingGlobalAgentSettings(ErdcConfiguration erdcConfig) {
        ErdcRequestParameter useGlobalAgentSettings = erdcConfig.getRequestParameterByName("use-global-agent-settings");
        return useGlobalAgentSettings != null && Boolean.parseBoolean(useGlobalAgentSettings.getValue());
    }

    private boolean hasGlobalAgentSettings(AgentSettings agentConnection) {
        return agentConnection != null;
    }
}
