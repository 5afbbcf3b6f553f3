/*
 * Starts or stops a Windows service by sending a text command to a remote agent over an
 * AgentChannel. The constructor reads its arguments before opening the channel, because the
 * channel needs host, port and SSL. Both public methods send the service name read at
 * construction, not their argument. They return false on an I/O error or an ERR reply.
 */
package com.meldaro.uptime.plugins;

import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.communication.Agent;
import com.meldaro.uptime.erdc.communication.AgentChannel;

import java.io.IOException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class WindowsServiceActionAgent implements WindowsServiceAction {

	private Logger logger = LogManager.getLogger(WindowsServiceActionAgent.class);

	private String hostname;
	private String serviceName;
	private String password;
	private boolean useSSL;
	/**
	 * Default agent port, kept unless Agent Port: is given.
	 */
	private int port = 9998;
	private AgentChannel agent;

	private static final String START = "svc_start", STOP = "svc_stop";

	public WindowsServiceActionAgent(ActionParameters params) {
		setArguments(params);
		agent = new AgentChannel(hostname, port, TimeInterval.ONE_MINUTE, useSSL);
	}

	public boolean startService(String serviceName) {
		return sendCommand(agent, START);
	}

	public boolean stopService(String serviceName) {
		return sendCommand(agent, STOP);
	}

	private boolean sendCommand(Agent agent, String command) {
		String response;
		try {
			response = agent.sendCommand(buildCommandString(command));
		} catch (IOException e) {
			logger.debug("Couldn't communicate with agent.");
			return false;
		}
		if (response.startsWith("ERR")) {
			String errorMessage = "Error sending " + command + " to agent.";
			if (response.length() > 4)
				errorMessage = response.substring(4);
			logger.debug(errorMessage);
			return false;
		}
		return true;
	}

	private String buildCommandString(String command) {
		// For service Spooler and password pw this yields svc_start "Spooler"  "pw", with two
		// spaces between the quoted values.
		command = command + " \"" + serviceName + "\" " + " \"" + password + "\"";
		return command;
	}

	private void setArguments(ActionParameters params) {
		hostname = params.get("Windows Host:");
		if (params.isDynamicHostname(hostname))
			hostname = params.getHostname();
		logger.debug("argument[hostname=" + hostname + "]");

		String portString = params.get("Agent Port:");
		if (portString != null)
			port = Integer.parseInt(portString);
		logger.debug("argument[port=" + port + "]");

		String sslString = params.get("use-ssl");
		useSSL = false;
		// Only the exact strings true or 1 enable SSL.
		if (sslString != null && (sslString.equals("true") || sslString.equals("1")))
			useSSL = true;
		logger.debug("argument[use-ssl=" + useSSL + "]");

		serviceName = params.get("Windows Service:");
		logger.debug("argument[service=" + serviceName + "]");

		password = params.get("up.time Agent Password:");
		// Only whether a password is set is logged, never its value.
		logger.debug("argument[password=" + (password == null ? null : "********") + "]");
	}
}
