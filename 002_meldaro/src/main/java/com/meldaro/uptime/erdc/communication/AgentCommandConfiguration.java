package com.meldaro.uptime.erdc.communication;

import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.base.util.TimeInterval;

/**
 * What agentcmd was asked to do: the agent's hostname, the command to send, and the port, SSL
 * setting and timeout to use. Defaults are port 9998, no SSL and 15 seconds; a port or SSL setting
 * given on the command line is marked as overriding the one configured in the database.
 */
public class AgentCommandConfiguration {
	private String hostname;
	private String command;
	private int port = 9998;
	private boolean useSsl = false;
	private TimeInterval timeout = new Seconds(15);
	private boolean overridePort = false;
	private boolean overrideSsl = false;

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public int getPort() {
		return port;
	}

	/**
	 * Any call marks the port as overriding, even one that passes the default 9998.
	 */
	public void setPort(int port) {
		this.port = port;
		this.overridePort = true;
	}

	public boolean isUseSsl() {
		return useSsl;
	}

	/**
	 * Like setPort, any call marks the SSL setting as overriding, whatever the value.
	 */
	public void setUseSsl(boolean useSsl) {
		this.useSsl = useSsl;
		this.overrideSsl = true;
	}

	public TimeInterval getTimeout() {
		return timeout;
	}

	/**
	 * Unlike port and SSL, a timeout keeps no override flag.
	 */
	public void setTimeout(TimeInterval timeout) {
		this.timeout = timeout;
	}

	public boolean isOverridePort() {
		return overridePort;
	}

	public boolean isOverrideSsl() {
		return overrideSsl;
	}
}
