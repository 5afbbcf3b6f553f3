/*
 * Checks the agent_port user input and returns true when it is missing or outside 1 to 65535.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.util.Parameters;

public class PortValidator extends Validator {

	public PortValidator(Parameters userInput) {
		super(userInput);
	}

	@Override
	public boolean validate() {
		Integer agentPort = userInput.getInteger("agent_port");
		// For example, null, 0 or 70000 return true, and 8080 returns false.
		return isPortEmpty(agentPort) || !isPortInRange(agentPort);
	}

	private boolean isPortEmpty(Integer agentPort) {
		return agentPort == null;
	}

	private boolean isPortInRange(Integer agentPort) {
		return agentPort > 0 && agentPort < 65536;
	}
}
