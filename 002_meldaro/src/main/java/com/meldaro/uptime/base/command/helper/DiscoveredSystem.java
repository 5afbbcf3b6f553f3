package com.meldaro.uptime.base.command.helper;

import com.meldaro.uptime.base.entity.configuration.Configuration;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.util.Parameters;

/**
 * 
 * This value object carries the data required for adding a host System
 * between discovery and addition.
 * <p>
 * It contains all the discovered information of a system
 */
public class DiscoveredSystem {
    private final String erdcBaseName;
    private final Parameters parameters;
    /**
     * Null when the system was built without a configuration, for example when no retriever exists
     * for its ERDC base.
     */
    private final Configuration configuration;

    public DiscoveredSystem(String erdcBaseName, Parameters parameters) {
        this(erdcBaseName, parameters, null);
    }

    public DiscoveredSystem(String erdcBaseName, Parameters parameters, Configuration configuration) {
        this.parameters = parameters;
        this.erdcBaseName = erdcBaseName;
        this.configuration = configuration;
    }

    public String getErdcBaseName() {
        return erdcBaseName;
    }

    public Parameters getParameters() {
        return parameters;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    /**
     * Never returns null. A missing "hostname" parameter gives "". Parameters.getString trims the
     * value.
     */
    public String getHostname() {
        String hostName = parameters.getString("hostname");
        if (hostName != null) {
            return hostName;
        }
        return "";
    }

    /**
     * Returns null when there is no configuration or it is not a SystemConfiguration. SystemAdder
     * takes null to mean there is no VMware duplicate check.
     */
    public String getVmwareUuid() {
        if (configuration instanceof SystemConfiguration) {
            SystemConfiguration sysConfig = (SystemConfiguration) configuration;
            return sysConfig.getVmwareUuid();
        }
        return null;
    }
}
