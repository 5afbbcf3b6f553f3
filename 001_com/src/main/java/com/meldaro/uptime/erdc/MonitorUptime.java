/*
 * Checks for a monitoring agent by sending it the "ver" command and parsing the reply as an agent
 * version. A null or unparseable reply gives CRIT, while a parsed one gives TBD with the major and
 * minor numbers as variables. The platform is recorded only once a "major" variable is present
 * among the monitor's variables.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.baseclass.UptimeAgentMonitor;
import com.meldaro.uptime.erdc.communication.AgentVersion;
import com.meldaro.uptime.erdc.communication.AgentVersionParser;
import com.meldaro.uptime.erdc.custom.MonitorVariable;

public class MonitorUptime extends UptimeAgentMonitor {
	public MonitorUptime() {
		super();
		setCommand("ver");
	}

	@Override
	public void parseOutput(String output) {
		if (output == null) {
			setNoAgentFound("");
			return;
		}

		AgentVersion agentVersion = AgentVersionParser.parse(output);
		if(agentVersion == null) {
			// The "$Id: " marker is removed so the raw reply is shorter in the CRIT message.
			setNoAgentFound(output.replace("$Id: ", ""));
			return;
		}

		setState(ErdcTransientState.TBD);
		addNonNullVariableOnly("major", agentVersion.major);
		addNonNullVariableOnly("minor", agentVersion.minor);
		if (isMajorValueFound()) {
			addVariable("platform", agentVersion.platform);
		}
		setMessage("up.time agent running on " + getHostname() + ", " + output);
	}

	/**
	 * Looks through the variables already added rather than at the parsed version, so it reflects
	 * what addNonNullVariableOnly actually stored.
	 */
	private boolean isMajorValueFound() {
		final String majorValue = getVariableValueByName("major");
		return majorValue != null;
	}

	/**
	 * Returns the value of the first variable with that exact name, or null when none exists.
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
