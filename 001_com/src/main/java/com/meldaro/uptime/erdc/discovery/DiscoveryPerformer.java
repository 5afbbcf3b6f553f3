/*
 * Contract for probing a host described by its parameters and returning a result string.
 */
package com.meldaro.uptime.erdc.discovery;

import com.meldaro.uptime.erdc.helper.CommonPerfErdcParameters;

import java.io.IOException;

public interface DiscoveryPerformer {
    public String performDiscovery(CommonPerfErdcParameters parameters) throws IOException;
}
