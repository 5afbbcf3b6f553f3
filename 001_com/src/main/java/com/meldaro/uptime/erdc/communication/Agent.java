/*
 * Declares what a remote agent connection offers: a version query, a raw command exchange and a
 * timeout setting.
 */
package com.meldaro.uptime.erdc.communication;

import com.meldaro.uptime.base.util.TimeInterval;

import java.io.IOException;

public interface Agent {
    String getAgentVersion() throws IOException;

    String sendCommand(String command) throws IOException;

    void setTimeout(TimeInterval timeout);
}
