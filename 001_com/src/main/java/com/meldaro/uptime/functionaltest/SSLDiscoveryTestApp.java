/*
 * Command-line probe that runs agent discovery against one fixed host and port over SSL and prints
 * the returned string; any exception is thrown out of main.
 */
package com.meldaro.uptime.functionaltest;

import com.meldaro.uptime.erdc.discovery.AgentDiscoveryPerformer;
import com.meldaro.uptime.erdc.discovery.DiscoveryPerformer;
import com.meldaro.uptime.erdc.helper.CommonPerfErdcParameters;

public class SSLDiscoveryTestApp {

    public static void main(final String[] args) throws Exception {
        final DiscoveryPerformer modelPerformer = new AgentDiscoveryPerformer();
        final CommonPerfErdcParameters parms = new CommonPerfErdcParameters();
        parms.setHostname("10.1.1.115");
        parms.setPort(9998);
        parms.setUsingSSL(true);
        // The discovery result is printed exactly as returned, with no parsing.
        final String result = modelPerformer.performDiscovery(parms);
        System.out.println(result);
    }

}
