/*
 * Decides whether an agent answers on a host by asking it for its version over a channel built
 * from the stored port and SSL settings.
 */
package com.meldaro.uptime.erdc.communication;

import com.meldaro.uptime.base.util.Seconds;

import java.io.IOException;

public class AgentConnectionValidator implements ConnectionValidator {
	private final AgentSettings agentSettings;
	
	public AgentConnectionValidator(AgentSettings agentSettings)
	{
		this.agentSettings = agentSettings;
	}
	
	@Override
	public boolean canConnect(String hostname) {
		AgentChannel agentChannel = createAgentChannel(hostname);
		try
		{
			String version = agentChannel.getAgentVersion();
			// An ERR reply and an IOException both count as unable to connect.
			return !version.startsWith("ERR");
		}
		catch(IOException e)
		{
			return false;
		}
	}

	private AgentChannel createAgentChannel(String hostname) {
		Integer port = agentSettings.port;
		boolean ssl = agentSettings.useSsl;
		// The timeout is fixed at 15 seconds for every check, regardless of the settings.
		Seconds timeout = new Seconds(15);
		return new AgentChannel(hostname, port, timeout, ssl);
	}
}
