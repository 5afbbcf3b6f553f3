package com.meldaro.uptime.erdc;

import com.meldaro.webappmonitor.UserCheckpoint;

import java.util.List;

/**
 * Validates the playerscript. Mostly just checks if a playerscript was
 * provided.
 */
public class WebAppMonitorPlayerValidator {
	private String errorMessage;
	private List<UserCheckpoint> userCheckpoints;

	/**
	 * Validate the playerscript.
	 *
	 * @return When returns <code>true</code> the given playerscript is valid,
	 *         when <code>false</code> playerscript is not valid.
	 */
	public boolean isValid() {
		// Null and empty give different messages: null means no script was given, empty means the
		// script had no usable requests.
		if (this.userCheckpoints == null) {
			this.errorMessage = "Specify a script.";
			return false;
		} else if (this.userCheckpoints.isEmpty()) {
			this.errorMessage = "Script doesn't contain any valid requests.";
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Stays null until isValid() returns false. A later successful check does not clear an earlier
	 * message.
	 */
	public String getError() {
		return this.errorMessage;
	}

	/**
	 * Set the userCheckpoints to be used for validation.
	 *
	 * @param userCheckpoints to validate.
	 */
	public void setUserCheckpoints(List<UserCheckpoint> userCheckpoints) {
		this.userCheckpoints = userCheckpoints;
	}
}
