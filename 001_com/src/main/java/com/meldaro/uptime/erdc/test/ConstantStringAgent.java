/*
 * Agent stub that answers every command with the one string given at construction, reports a null
 * version and ignores timeouts; tests subclass it to override sendCommand.
 */
package com.meldaro.uptime.erdc.test;

import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.communication.Agent;

import java.io.IOException;

public class ConstantStringAgent implements Agent {

    private final String response;

    public ConstantStringAgent(final String response) {
        this.response = response;
    }

    public String getAgentVersion() throws IOException {
        return null; 
    }

    public String sendCommand(final String command) throws IOException {
        return response; 
    }

    public void setTimeout(final TimeInterval seconds) {
    }

}
