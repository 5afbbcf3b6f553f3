/*
 * Asks the agent at one address for its version string and records an OS type derived from it on
 * that address's tracker entry. getOsType maps the text by keyword. Any failure to reach the agent
 * yields "ERR", which matches no keyword and so becomes NODE.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.autodiscovery.AutoDiscoveryResult;
import com.meldaro.uptime.autodiscovery.AutoDiscoveryResult.OS;
import com.meldaro.uptime.autodiscovery.AutoDiscoveryResultTracker;
import com.meldaro.uptime.erdc.communication.AgentChannel;

import java.io.IOException;

public class AgentCheckTask extends AutoDiscoveryTask {
	
	public AgentCheckTask(AutoDiscoveryResultTracker trackers, String ip) {
		super(trackers, ip);
	}
	
	@Override
	protected void doCheck(String ip) {
		String version = getAgentVersion(ip);
		OS os = getOsType(version);
		AutoDiscoveryResult systemResult = tracker.getSystemByIp(ip);
		systemResult.setOs(os);
	}
	
	private String getAgentVersion(String ip) {
		AgentChannel agent = new AgentChannel(ip);
		try {
			return agent.sendCommand("ver");
		} catch (IOException e) {
			// This fallback contains none of the OS keywords, so an unreachable agent is classed
			// as NODE.
			return "ERR";
		}
	}

	/**
	 * The checks run in order and the first hit wins, so text holding both "windows" and "linux"
	 * gives WINDOWS.
	 */
	public OS getOsType(String agentVersion) {
		agentVersion = agentVersion.toLowerCase();
		if (agentVersion.contains("windows")) {
			return OS.WINDOWS;
		} else if (agentVersion.contains("linux")) {
			return OS.LINUX;
		} else if (agentVersion.contains("hp-ux")) {
			return OS.HPUX;
		} else if (agentVersion.contains("tru64")) {
			return OS.TRU64;
		} else if (agentVersion.contains("solaris")) {
			return OS.SOLARIS;
		} else if (agentVersion.contains("aix")) {
			return OS.AIX;
		} else if (agentVersion.contains("irix")) {
			return OS.IRIX;
		} else {
			return OS.NODE;
		}
	}
}
