/*
 * Runs a diagnostic poll of a monitored host's agent and answers with one text report. execute
 * finds the entity's performance instance from the entity_id parameter, builds connection
 * parameters and an AgentChannel from it, and writes a header. It then sends a fixed list of agent
 * commands, followed by platform-specific ones chosen from the replies to "ver" and "sysinfo".
 * Each command and its reply or error goes into the shared output buffer, which is sent in a
 * single answer at the end.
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
		
	/**
	 * Must be non-null before bufferOutputForCommandWithResult runs; execute assigns it from the
	 * entity's parameters before the first command is sent.
	 */
	private Agent agent;
	/**
	 * Report text built up during one execute call; the header and every command transcript are
	 * appended here and sent together.
	 */
	private StringBuilder output = new StringBuilder();
	
	@Override
	public void execute() throws IOException {
		Answerer communicator = getCommunicator();
		
		String entityIdInput = params.get("entity_id");
		// Without an entity there is nothing to poll, so the caller gets a short message instead
		// of a report.
		if (entityIdInput == null) {
			communicator.answer("Missing required parameter.");
			return;
		}
		// A value that is not a decimal number makes the Long constructor throw
		// NumberFormatException, which propagates out of execute before anything is answered.
		Long entityId = new Long(entityIdInput);
		
		ErdcInstance performanceInstance = getPerformanceErdc(entityId);
		String entityDisplayName = getEntityDisplayName(performanceInstance);
		CommonPerfErdcParameters erdcParameters = getPerfErdcParameters(performanceInstance);
		agent = getAgent(erdcParameters);
		
		// Starts a fresh buffer so a second execute on the same object does not resend the
		// previous report.
		output = new StringBuilder();
		
		ouputHeader(erdcParameters, entityDisplayName);
				
		// query some dirt
		String ver = bufferOutputForCommandWithResult("ver");
		// The ver and sysinfo replies are kept because the platform checks below read them; a
		// failed command yields "", so every check is false and only the common commands run.
		String arch = bufferOutputForCommandWithResult("sysinfo");
		bufferOutputForCommand("sadc_cpu");
		bufferOutputForCommand("mpstat");
		bufferOutputForCommand("bsdsysv");
		bufferOutputForCommand("sadc_disk");
		bufferOutputForCommand("df-k");
		bufferOutputForCommand("netstat");
		bufferOutputForCommand("tcpinfo");
		// The process count comes from the host's stored settings, e.g. a host set to 20 sends
		// "psinfo 20".
		bufferOutputForCommand("psinfo " + getProcessesToRetrieve(entityId));
		
		
		// Each check is a case-sensitive substring test. Apart from the Windows/else pair they are
		// independent, so a reply containing both "solaris" and "vmware" adds both groups, and
		// every non-Windows host gets whoin and lastuser.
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
		
		// LPAR detection reads the sysinfo reply rather than ver, matching "ppc64" or "AIX".
		if (checkForLpar(arch)) {
			bufferOutputForCommand("workload");
		}
		
		// Answered once, after all commands; errors from individual commands appear inline in the
		// report instead of stopping it.
		communicator.answer(output.toString());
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
		String explanation = "<b>The output below is a test polling of your up.time agent. Forward this output to " +
				"support@vendor.example if you believe there are problems with the data being returned " +
				"from this agent.</b><br/><br/>";
		
		output.append(explanation);
		output.append("Host: " + displayName + "\n");
		output.append("Network Host Name: " + params.getHostname() + "\n");
		output.append("Agent Port: " + params.getPort() + "\n");
		output.append("Using SSL?: " + params.isUsingSSL() + "\n");
		output.append("\n\n");
	}
	
	private Agent getAgent(CommonPerfErdcParameters params) {
		return new AgentChannel(params);
	}

	private ErdcInstance getPerformanceErdc(Long entityId) {
		PerformanceErdcInstanceByEntityLoader loader = new PerformanceErdcInstanceByEntityLoader();
		loader.setEntityId(entityId);
		ErdcInstance instance = loader.load();
		return instance;
	}

	/**
	 * Returns "" when the instance or its host is null, so the header still prints with an empty
	 * host name.
	 */
	public String getEntityDisplayName(ErdcInstance instance) {
		try {
			return instance.getUptimeHost().getDisplayName();
		} catch (NullPointerException e) { // This should actually never happen. But it could!
			return "";
		}
	}

	/**
	 * For commands whose reply only matters for the report, not for later decisions.
	 */
	private void bufferOutputForCommand(String command) {
		bufferOutputForCommandWithResult(command);
	}
	
	/**
	 * Echoes the command with a ">>> " prefix, then its reply and a blank line. An IOException
	 * from the agent is written into the report instead and becomes "", so the caller can go on
	 * with the next command.
	 */
	public String bufferOutputForCommandWithResult(String command) {
		output.append(">>> " + command + "\n");
		
		try {
			String result = agent.sendCommand(command);
			output.append(result + "\n\n");
			return result;
		} catch (IOException e) {
			output.append("Error contacting agent: " + e.getMessage() + "\n\n");
			return "";
		}
	}
	
	public void setAgent(Agent agent) {
		this.agent = agent;
	}
}
