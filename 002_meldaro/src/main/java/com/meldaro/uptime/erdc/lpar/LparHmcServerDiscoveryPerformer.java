/*
 * Runs discovery for an HMC server by building a connector from the parsed parameters and checking
 * that the HMC manages the named server. Success returns an empty string. Failure returns ERR
 * followed directly by the connector's message, with no space in between.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.discovery.DiscoveryPerformer;

import java.io.IOException;

public class LparHmcServerDiscoveryPerformer implements DiscoveryPerformer{

    @Override
    public String performDiscovery(Parameters parameters) throws IOException {
        LparHmcParameters lparHmcParameters = new LparHmcParameters(parameters);
        String hostname = lparHmcParameters.getHmcHostname();
        String username = lparHmcParameters.getHmcUsername();
        String password = lparHmcParameters.getHmcPassword();
        String managedServer = lparHmcParameters.getManagedServer();
        LparHmcConnector connector = new LparHmcConnector(hostname, managedServer, username, password);
        if(connector.connect()) {
            return "";
        }  else {
            return "ERR" + connector.getErrorMessage();
        }
    }
}
