package com.meldaro.uptime.erdc.baseclass;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.communication.Agent;
import com.meldaro.uptime.erdc.communication.AgentChannel;

import java.io.IOException;

/**
 * This is the base class for all Uptime Agent Monitors
 *
 */
public class UptimeAgentMonitor extends MonitorWithMonitorVariables {
	private String command = "";
	private String defaultMessage = "No data";

	/**
	 * A perf ERDC must exist on the entity in order for this monitor to be added.
	 * The port and ssl parameters will be copied from this perf ERDC.
	 */
	@Override
	public void setParameters(Parameters userInput, Long instanceId) {
		// Without a performance ERDC, the error is reported and none of the user input is stored.
		ErdcInstance perfErdc = getPerformanceErdcOfEntity(instanceId);
		if (perfErdc == null) {
			errorForNoPerformanceErdc();
			return;
		} 
		Parameters performanceErdc = perfErdc.getParameters();
		// Port, SSL and global-settings flags always come from the performance ERDC and overwrite
		// any values the user entered.
		userInput.put("use-ssl", performanceErdc.get("use-ssl"));
		userInput.put("port", performanceErdc.get("port"));
		Boolean isUsingGlobalSettings = performanceErdc.getBoolean("use-global-agent-settings");
		userInput.put("use-global-agent-settings", isUsingGlobalSettings.toString());
		commitToMonitorParameters(userInput, instanceId);
	}

	private void commitToMonitorParameters(Parameters params, Long instanceId) {
		super.setParameters(params, instanceId);

	}

	@Override
	protected void monitor() throws IOException {
		String output = sendAgentCommand();
		if (isOkResponse(output)) {
			parseOutput(output);
		} else {
			handleError(output);
		}

	}

	private String sendAgentCommand() throws IOException {
		return sendAgentCommand(getCommand());

	}

	/**
	 * Example: "ERR timeout" becomes " timeout"; a bare "ERR" leaves an empty string, so the
	 * default message is used.
	 */
	private void handleError(String output) {
		String message = output.trim();
		if (message.startsWith("ERR")) {
			message = message.substring(3);
		}
		if ("".equals(message)) {
			message = getDefaultMessage();
		}
		setMessage(message);
		setState(ErdcTransientState.CRIT);

	}

	/**
	 * @return true if output is not blank and does not start with ERR.
	 */
	private boolean isOkResponse(String output) {
		// The output has already been trimmed, so a reply of only whitespace counts as blank.
		return !"".equals(output) && !output.startsWith("ERR");

	}

	/**
	 * A new channel is built from the current parameters on every call, so parameter changes apply
	 * on the next run.
	 */
	private String sendAgentCommand(String command) throws IOException {
		Agent agentChannel = new AgentChannel(parameters);
		String output = agentChannel.sendCommand(command);
		return output.trim();

	}

	public String getCommand() {
		return command;

	}

	public void setCommand(String command) {
		this.command = command;

	}

	public String getDefaultMessage() {
		return defaultMessage;

	}

	public void setDefaultMessage(String defaultMessage) {
		this.defaultMessage = defaultMessage;

	}

	/**
	 * Override this to perform custom parsing of the Uptime Agent's output.
	 */
	public void parseOutput(String output) {
		// By default the whole reply becomes the message, and the state is not touched.
		setMessage(output);

	}

}
