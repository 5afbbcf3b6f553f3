/*
 * Polls a monitoring agent for one entity and answers with a single text report. execute looks up
 * the entity's performance instance, builds connection parameters from it and gets an Agent for
 * them. It then sends a fixed series of commands, appending each command and its output to the
 * shared buffer. The replies to "ver" and "sysinfo" decide which platform-specific commands
 * follow. Every command goes through bufferOutputForCommandWithResult, so agent must be set first,
 * by execute or by setAgent.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.PerformanceErdcInstanceByEntityLoader;
import com.meldaro.uptime.base.event.erdc.HostBasicInfo;
import com.meldaro.uptime.base.event.erdc.UptimeHostBasicInfoLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.communication.Agent;
import com.meldaro.uptime.erdc.communication.AgentChannel;
import com.meldaro.uptime.erdc.helper.CommonPerfErdcParameters;

import java.io.IOException;

public class PollAgentCommand extends BaseCommand {

	private Agent	agent;
	/**
	 * The initial instance lets bufferOutputForCommandWithResult be called before execute, as the
	 * tests do.
	 */
	private StringBuffer buffer = new StringBuffer();

	@SuppressWarnings("deprecation")
	@Override
	public void execute() throws IOException {
		Answerer communicator = getCommunicator();
		String entityIdInput = params.get("entity_id");

		// Without entity_id the command answers with an error text and sends no agent commands; a
		// non-numeric value throws NumberFormatException from the Long constructor below.
		if (entityIdInput == null) {
			communicator.answer("Missing required parameter.");
			return;
		}
		Long entityId = new Long(entityIdInput);
		ErdcInstance performanceInstance = getPerformanceErdc(entityId);
		String entityDisplayName = getEntityDisplayName(performanceInstance);
		CommonPerfErdcParameters erdcParameters = getPerfErdcParameters(performanceInstance);

		agent = getAgent(erdcParameters);
		// Starts a fresh report on each run, so output from an earlier execute is not repeated.
		buffer = new StringBuffer();
		ouputHeader(erdcParameters, entityDisplayName);

		// ver and arch feed the platform checks below; a failed call yields "", so every check is
		// false and the non-Windows commands whoin and lastuser run.
		String ver = bufferOutputForCommandWithResult("ver");
		String arch = bufferOutputForCommandWithResult("sysinfo");
		bufferOutputForCommand("sadc_cpu");
		bufferOutputForCommand("mpstat");
		bufferOutputForCommand("bsdsysv");
		bufferOutputForCommand("sadc_disk");
		bufferOutputForCommand("df-k");
		bufferOutputForCommand("netstat");
		bufferOutputForCommand("tcpinfo");

		// Appends the host's configured process count, e.g. a count of 20 sends "psinfo 20".
		bufferOutputForCommand("psinfo " + this.getProcessesToRetrieve(entityId));

		// The checks are independent, case-sensitive substring tests: a ver of "Windows Server"
		// adds only exchange, iis and sqlserver.
		if (checkForWindows(ver)) {
			bufferOutputForCommand("exchange");
			bufferOutputForCommand("iis");
			bufferOutputForCommand("sqlserver");
		} else {
			bufferOutputForCommand("whoin");
			bufferOutputForCommand("lastuser");
		}

		if (checkForSolaris(ver)) {
			bufferOutputForCommand("prtmem");
			bufferOutputForCommand("vxvolstat");
			bufferOutputForCommand("vxprint");
			bufferOutputForCommand("metastat");
		}

		if (checkForVmware(ver)) {
			bufferOutputForCommand("vminstances");
			bufferOutputForCommand("vmworkload");
		}

		if (checkForLparServer(ver)) {
			bufferOutputForCommand("lpars");
		}

		// Uses the sysinfo reply rather than ver; "ppc64" or "AIX" in it adds workload.
		if (checkForLpar(arch)) {
			bufferOutputForCommand("workload");
		}
		// The report is sent once, after all commands, even when some of them failed.
		communicator.answer(buffer.toString());
	}

	private CommonPerfErdcParameters getPerfErdcParameters(ErdcInstance performanceInstance) {
		Parameters parameters = performanceInstance.getParameters();
		CommonPerfErdcParameters erdcParameters = new CommonPerfErdcParameters(parameters);
		return erdcParameters;
	}

	private int getProcessesToRetrieve(Long entityId) {
		UptimeHostBasicInfoLoader hostInfoLoader = new UptimeHostBasicInfoLoader();
		hostInfoLoader.setId(entityId);
		HostBasicInfo hostInfo = hostInfoLoader.execute();
		return hostInfo.getHostNumProcsToGet();
	}

	private boolean checkForLpar(String arch) {
		return arch.contains("ppc64") || arch.contains("AIX");
	}

	private boolean checkForLparServer(String ver) {
		return ver.contains("VIO");
	}

	private boolean checkForVmware(String ver) {
		return ver.contains("vmware");
	}

	private boolean checkForSolaris(String ver) {
		return ver.contains("solaris");
	}

	private boolean checkForWindows(String ver) {
		return ver.contains("Windows");
	}

	private void ouputHeader(CommonPerfErdcParameters params, String displayName) {
		String explanation = "<b>The output below is a test polling of your up.time agent. Forward this output to support@vendor.example if you believe there are problems with the data being returned from this agent.</b><br/><br/>";
		buffer.append(explanation);
		buffer.append("Host: " + displayName + "\n");
		buffer.append("Network Host Name: " + params.getHostname() + "\n");
		buffer.append("Agent Port: " + params.getPort() + "\n");
		buffer.append("Using SSL?: " + params.isUsingSSL() + "\n");
		buffer.append("\n\n");
	}

	private Agent getAgent(CommonPerfErdcParameters params) {
		return AgentChannel.getAgent(params);
	}

	private ErdcInstance getPerformanceErdc(Long entityId) {
		PerformanceErdcInstanceByEntityLoader loader = new PerformanceErdcInstanceByEntityLoader();
		loader.setEntityId(entityId);
		ErdcInstance instance = loader.load();
		return instance;
	}

	/**
	 * Returns "" when the instance or its host is null, through the caught NullPointerException.
	 */
	public String getEntityDisplayName(ErdcInstance instance) {
		try {
			return instance.getUptimeHost().getDisplayName();
		} catch (NullPointerException e) {
			return "";
		}
	}

	private void bufferOutputForCommand(String command) {
		bufferOutputForCommandWithResult(command);
	}

	/**
	 * Writes ">>> command", then the output and a blank line. On IOException the error text goes
	 * into the report instead and "" is returned, so this path never hands null to the contains
	 * checks.
	 */
	public String bufferOutputForCommandWithResult(String command) {
		buffer.append(">>> " + command + "\n");
		try {
			String output = agent.sendCommand(command);
			buffer.append(output + "\n\n");
			return output;
		} catch (IOException e) {
			buffer.append("Error contacting agent: " + e.getMessage() + "\n\n");
			return "";
		}
	}

	public void setAgent(Agent agent) {
		this.agent = agent;
	}

}
