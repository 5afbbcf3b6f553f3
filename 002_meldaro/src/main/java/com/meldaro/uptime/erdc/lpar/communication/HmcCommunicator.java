package com.meldaro.uptime.erdc.lpar.communication;

import com.meldaro.uptime.base.command.ValidationConditions;
import com.meldaro.uptime.base.util.StackLogger;

import java.net.UnknownHostException;

/**
 * primarily responsible for handling exceptions and making sendCommand easier to use.
 */
public class HmcCommunicator {

	private final SshCommunicator sshCommunicator;
	private final String hmcHostname;
	private static final int defaultTimeoutSeconds = 30;

	/**
	 * @param sshCommunicator
	 *            object responsible for actually communicating to the HMC host.
	 * @param hmcHostname
	 *            the hostname that will be appended to error messages.
	 */
	public HmcCommunicator(SshCommunicator sshCommunicator, String hmcHostname) {
		this.sshCommunicator = sshCommunicator;
		this.hmcHostname = hmcHostname;
	}

	/**
	 * Uses the 30-second default timeout. The other constructor keeps whatever timeout the
	 * supplied communicator already has.
	 */
	public HmcCommunicator(String hostname, String username, String password) {
		hmcHostname = hostname;
		sshCommunicator = new SshCommunicator(hostname, username, password);
		sshCommunicator.setTimeoutInSeconds(defaultTimeoutSeconds);
	}

	public String sendCommand(String command) throws HmcConnectionException {
		// Checked before any SSH attempt, so a blank or null hostname fails at once with an
		// UnknownHostException as cause.
		if (ValidationConditions.isEmptyString(hmcHostname)) {
			throw new HmcConnectionException("Hmc Hostname is Missing or blank", new UnknownHostException());
		}
		try {
			return sshCommunicator.execute(command);
		} catch (Exception sshException) {
			String errorMessage = getErrorMessageFrom(sshException);
			StackLogger.debug(this, sshException, errorMessage);
			throw new HmcConnectionException(errorMessage, sshException);
		}
	}

	private String getErrorMessageFrom(Exception sshException) {
		// Order matters: unknown host is tested first, then the auth text, and anything else gets
		// the generic message.
		if (isUnknownHost(sshException)) {
			return "Unable to connect to HMC host: " + hmcHostname;
		}

		String message = sshException.getMessage();
		if (isAuthFailed(message)) {
			return "Authentication failed with provided HMC username/password";
		}

		return "Couldn't communicate with LPAR HMC system: " + hmcHostname;
	}

	private boolean isUnknownHost(Exception e) {
		// the unknown host may show up either as the cause or only in the message text
		String message = e.getMessage();
		return e.getCause() instanceof UnknownHostException
				|| (message != null && message.contains("java.net.UnknownHostException"));
	}

	private boolean isAuthFailed(String message) {
		// Whole-message matches only. Per the tests, older HMCs say "Authentication failed" and
		// newer ones "Auth fail". A null message matches neither.
		return "java.lang.Exception: Authentication failed".equals(message) || "java.lang.Exception: Auth fail".equals(message);
	}

	public void setTimeoutInSeconds(int seconds) {
		sshCommunicator.setTimeoutInSeconds(seconds);
	}
}
