/*
 * Discovery succeeds when LparHmcConnector confirms that the HMC manages the configured server.
 * Success is signalled by an empty string, and failure by the connector's error message prefixed
 * with ERR.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.erdc.discovery.DiscoveryPerformer;
import com.meldaro.uptime.erdc.helper.CommonPerfErdcParameters;

import java.io.IOException;

public class LparHmcServerDiscoveryPerformer implements DiscoveryPerformer {

    @Override
    public String performDiscovery(CommonPerfErdcParameters parameters) throws IOException {
        // The cast relies on LparHmcServerErdc supplying LparHmcParameters.
        LparHmcParameters parms = (LparHmcParameters) parameters;
        String hostname = parms.getHmcHostname();
        String username = parms.getHmcUsername();
        String password = parms.getHmcPassword();
        String managedServer = parms.getManagedServer();

        LparHmcConnector connector = new LparHmcConnector(hostname, managedServer, username, password);

        if (connector.connect()) {
            return "";
        }

        return "ERR" + connector.getErrorMessage();
    }
}
