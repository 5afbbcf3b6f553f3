/*
 * Strategy for one discovery method: maps user parameters to a result string.
 */
package com.meldaro.uptime.erdc.discovery;

import com.meldaro.uptime.base.util.Parameters;

import java.io.IOException;

public interface DiscoveryPerformer {
    public String performDiscovery(final Parameters parameters) throws IOException;
}
