/*
 * Holds the agent port and SSL flag as public final fields.
 */
package com.meldaro.uptime.erdc.communication;

public class AgentSettings {
    public final Integer port;
    public final boolean useSsl;

    public AgentSettings(Integer port, boolean useSsl) {
        this.port = port;
        this.useSsl = useSsl;
    }
}
