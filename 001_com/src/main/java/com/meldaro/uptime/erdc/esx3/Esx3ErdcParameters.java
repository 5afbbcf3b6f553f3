/*
 * Holds the settings needed to reach an ESX host: protocol, username and password, plus the
 * hostname kept by the base class. One constructor takes the values directly and fixes the
 * protocol to https. The other reads them from Parameters, where each credential comes from its
 * main key and falls back to an "agent-" key when the main one is null.
 */
package com.meldaro.uptime.erdc.esx3;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.helper.CommonPerfErdcParameters;
import com.meldaro.uptime.erdc.snmp.ParametersWrapper;

public class Esx3ErdcParameters extends CommonPerfErdcParameters {
    private String protocol;
    private String username;
    private String password;

    public Esx3ErdcParameters(String hostname, String username, String password) {
        // Sets the fields directly instead of passing Parameters to the superclass, so the base
        // class gets only the hostname.
        protocol = "https";
        setHostname(hostname);
        this.username = username;
        this.password = password;
    }

    public Esx3ErdcParameters(Parameters params) {
        super(params);
        // These read the inherited parameters field, so they must run after super(params).
        initProtocol(parameters);
        initUsername(parameters);
        initPassword(parameters);
    }

    private void initPassword(ParametersWrapper parameters) {
        // "password" wins; "agent-password" is used only when it is null. If both are missing, the
        // password stays null.
        password = parameters.getString("password");
        if (password == null)
            password = parameters.getString("agent-password");
    }

    private void initUsername(ParametersWrapper parameters) {
        username = parameters.getString("username");
        if (username == null)
            username = parameters.getString("agent-username");
    }

    private void initProtocol(ParametersWrapper parameters) {
        // Defaults to https only when the key is absent, matching the direct constructor.
        protocol = parameters.getString("protocol");
        if (protocol == null)
            protocol = "https";
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
