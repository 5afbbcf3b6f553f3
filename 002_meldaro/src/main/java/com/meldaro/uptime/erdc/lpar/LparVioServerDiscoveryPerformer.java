/*
 * Runs the inherited agent discovery and accepts only the exact result AIX-VIO.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.discovery.AgentDiscoveryPerformer;

import java.io.IOException;

public class LparVioServerDiscoveryPerformer extends AgentDiscoveryPerformer {

    @Override
    public String performDiscovery(Parameters parameters) throws IOException {
        String result = super.performDiscovery(parameters);

        // Any other result, including null, yields an ERR-prefixed message naming the hostname
        // parameter.
        if (!"AIX-VIO".equals(result)) {
            return "ERRThis system does not appear to be an AIX LPAR VIO server: " + parameters.getString("hostname");
        }
        return result;
    }
}
