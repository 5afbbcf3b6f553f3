/*
 * Holds mail-server connection settings. getType is fixed to "sending", which
 * MailExceptionFormatter inserts into its "Error on sending email: " prefix. The port is a
 * nullable Integer, and the formatter gives host-and-port messages only when a port has been set.
 */
package com.meldaro.uptime.erdc;

public class MailParameters {

	private String hostname;
	private Integer port;
	private String username;
	private String password;
	private String sender;
	private String heloString;
	/**
	 * A primitive, so it defaults to false until setUseSsl is called.
	 */
	private boolean useSsl;

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String smtpHostname) {
		this.hostname = smtpHostname;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String smtpPassword) {
		this.password = smtpPassword;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer smtpPort) {
		this.port = smtpPort;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String smtpUsername) {
		this.username = smtpUsername;
	}

	public boolean isUseSsl() {
		return useSsl;
	}

	public void setUseSsl(boolean smtpUsesSsl) {
		this.useSsl = smtpUsesSsl;
	}

	/**
	 * The returned word is inserted verbatim between "Error on " and " email: " in formatter
	 * messages.
	 */
	public String getType() {
		return "sending";
	}

	public void setHeloString(String heloString) {
		this.heloString = heloString;
	}

	public String getHeloString() {
		return heloString;
	}

}
