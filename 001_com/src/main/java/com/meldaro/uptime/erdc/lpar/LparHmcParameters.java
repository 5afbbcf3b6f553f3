/*
 * Extends the authenticating ERDC parameters with four HMC settings, read once at construction
 * from the managed-server, hmc-hostname, hmc-username and hmc-password keys.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.helper.AuthenticatingPerfErdcParameters;

public class LparHmcParameters extends AuthenticatingPerfErdcParameters {
    private String managedServer;
    private String hmcHostname;
    private String hmcUsername;
    private String hmcPassword;

    public LparHmcParameters(Parameters params) {
        super(params);
        managedServer = parameters.getString("managed-server");
        hmcHostname = parameters.getString("hmc-hostname");
        hmcUsername = parameters.getString("hmc-username");
        hmcPassword = parameters.getString("hmc-password");
    }

    public String getManagedServer() {
        return managedServer;
    }

    public String getHmcHostname() {
        return hmcHostname;
    }

    public String getHmcUsername() {
        return hmcUsername;
    }

    public String getHmcPassword() {
        return hmcPassword;
    }

    /**
     * Each call builds a new communicator. Its timeout comes from the inherited parameters,
     * converted to seconds, rather than the fixed 30 seconds LparHmcConnector uses.
     */
    public SshCommunicator getSshCommunicator() {
        SshCommunicator sshCommunicator = new SshCommunicator(getHmcHostname(), getHmcUsername(), getHmcPassword());
        sshCommunicator.setTimeoutInSeconds(getTimeout().asSeconds());
        return sshCommunicator;
    }
}
