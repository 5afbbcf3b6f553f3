/*
 * Sends the ver command to an up.time agent and turns the reply into major, minor and platform
 * variables. A null reply, or one AgentVersionParser cannot parse, sets CRIT and reports the
 * received text. Otherwise the message names the host and repeats the raw reply.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.baseclass.UptimeAgentMonitor;
import com.meldaro.uptime.erdc.communication.AgentVersion;
import com.meldaro.uptime.erdc.communication.AgentVersionParser;
import com.meldaro.uptime.erdc.custom.MonitorVariable;

public class MonitorUptime extends UptimeAgentMonitor {

	public MonitorUptime() {
		setCommand("ver");
	}

	@Override
	public void parseOutput(String output) {
		if (output == null) {
			setNoAgentFound("");
			return;
		}
		AgentVersion agentVersion = AgentVersionParser.parse(output);
		if (agentVersion == null) {
			// The "$Id: " prefix is stripped from the reply before it is shown in the CRIT
			// message.
			setNoAgentFound(output.replace("$Id: ", ""));
			return;
		}
		addNonNullVariableOnly("major", agentVersion.major);
		addNonNullVariableOnly("minor", agentVersion.minor);
		// Platform is recorded only when a major variable was added, which the check finds by
		// scanning the variables for the name major.
		if (isMajorValueFound()) {
			addVariable("platform", agentVersion.platform);
		}
		setMessage("up.time agent running on " + getHostname() + ", " + output);
	}

	private boolean isMajorValueFound() {
		String majorValue = getVariableValueByName("major");
		return majorValue != null;
	}

	/**
	 * Returns the value of the first variable with the given name, or null when none matches.
	 */
	private String getVariableValueByName(String variableName) {
		for (MonitorVariable variable : getVariables()) {
			if (variable.getName().equals(variableName)) {
				return variable.getValue();
			}
		}
		return null;
	}

	private void addNonNullVariableOnly(String key, Integer value) {
		if (value != null) {
			addVariable(key, value);
		}
	}

	private void setNoAgentFound(String formattedOutput) {
		setState(ErdcTransientState.CRIT);
		setMessage("No agent found, received: " + formattedOutput);
	}
}
