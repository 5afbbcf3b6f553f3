package com.meldaro.uptime.erdc.helper;

import com.meldaro.uptime.base.util.Parameters;

/**
 * Performance monitor parameters for monitors that log in to the monitored system: adds the
 * "agent-username" and "agent-password" values to the common performance settings.
 */
public class AuthenticatingPerfErdcParameters extends CommonPerfErdcParameters {

	/**
	 * Protected so subclasses can read them directly.
	 */
	protected String username;
	protected String password;

	public AuthenticatingPerfErdcParameters(Parameters configurationFromGUI) {
		super(configurationFromGUI);
	}

	@Override
	public void setParameters(Parameters configurationFromGUI) {
		// Must run first: it creates the parameters wrapper read below.
		super.setParameters(configurationFromGUI);

		// Read on every setParameters call, so a new configuration replaces both values.
		setUsername(parameters.getString("agent-username"));
		setPassword(parameters.getString("agent-password"));
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
