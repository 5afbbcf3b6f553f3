/*
 * Reads the four HMC connection settings from a parameter set once, at construction. These come on
 * top of the settings that the authenticating parent class handles.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.helper.AuthenticatingPerfErdcParameters;

public class LparHmcParameters extends AuthenticatingPerfErdcParameters {
    private final String managedServer;
    private final String hmcHostname;
    private final String hmcUsername;
    private final String hmcPassword;

    public LparHmcParameters(Parameters params) {
        super(params);
        // parameters is inherited from the parent class and is read only after super(params) has
        // run. The keys read are managed-server, hmc-hostname, hmc-username and hmc-password.
        this.managedServer = parameters.getString("managed-server");
        this.hmcHostname = parameters.getString("hmc-hostname");
        this.hmcUsername = parameters.getString("hmc-username");
        this.hmcPassword = parameters.getString("hmc-password");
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
}
