/*
 * Collects one round of performance data by sending a fixed series of text commands to an agent,
 * handing each reply to a shared PerformanceDataParser and packing the results into a
 * PerformanceData. retrieve calls the getters in this order: sadc_cpu, mpstat, sadc_disk, tcpinfo,
 * netstat, df-k, whoin, vxvolstat, psinfo. Each reply is also appended to rawOutput, which
 * getOutput returns. setNumProcsToGet, setCollectVxData and setWindows set the psinfo count,
 * whether vxvolstat is sent and the parser's Windows mode, so they must be called before retrieve
 * to take effect.
 */
package com.meldaro.uptime.erdc.performance;

import com.meldaro.uptime.erdc.communication.Agent;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;

import java.io.IOException;

import org.apache.log4j.LogManager;

public class PerformanceDataRetriever {
	/**
	 * Grows with every command sent for the life of this object; nothing in the class clears it.
	 */
	private final StringBuilder rawOutput = new StringBuilder();
	private int numProcsToGet;
	private boolean collectVxData;
	private final PerformanceDataParser parser = new PerformanceDataParser();
	
	/**
	 * An IOException from one command does not stop the rest: arrays fall back to empty, the CPU
	 * record stays null and the TCP value stays 0. Other exceptions propagate. Parsers can also
	 * return null without an exception (blank mpstat output, df-k with only headings, vx
	 * collection off), and those nulls reach the setters unchanged.
	 */
	public PerformanceData retrieve(AgentCommunicatorHolder agentHolder) throws Exception { 
		Agent agent = agentHolder.getAgent();
		PerformanceData performanceData = new PerformanceData();
		
		SadcCpuData cpuData = null;
		try {
			cpuData = getCPUData(agent);
		} catch (IOException e1) {}
		MPCpuData[] mpData = null;
		try {
			mpData = getMPCPUData(agent);
		} catch (IOException e1) {
			mpData = new MPCpuData[0];
		}
		DiskData diskData[] = null;
		try {
			diskData = getDiskData(agent);
		} catch (IOException e1) {
			diskData = new DiskData[0];
		}
		long tcpData = 0;
		try {
			tcpData = getTCPData(agent);
		} catch (IOException e1) {}
		NetData networkData[] = null;
		try {
			networkData = getNetworkData(agent);
		} catch (IOException e1) {
			networkData = new NetData[0];
		}
		FSData fsData[] = null;
		try {
			fsData = getFSCapData(agent);
		} catch (IOException e1) {
			fsData = new FSData[0];
		}
		WhoData whoData[] = null;
		try {
			whoData = getWhoData(agent);
		} catch (IOException e1) {
			whoData = new WhoData[0];
		}
		VxVolData vxData[] = null;
		try {
			vxData = getVXData(agent);
		} catch (IOException e1) {
			vxData = new VxVolData[0];
		}
		PsData psData[] = null;
		try {
			psData = getPSInfo(agent);
		} catch (IOException e1) {
			psData = new PsData[0];
		}
		
		performanceData.setSadcCpu(cpuData);
		performanceData.setMpCpu(mpData);
		performanceData.setDiskData(diskData);
		performanceData.setNetData(networkData);
		performanceData.setTcpRetrans(tcpData);
		performanceData.setFsData(fsData);
		performanceData.setWhoData(whoData);
		performanceData.setVxvolData(vxData);
		performanceData.setPsData(psData);
		return performanceData;
	}		

	public VxVolData[] getVXData(Agent agent) throws IOException {
		// Returns null without contacting the agent when vx collection is off, and also returns
		// null when the reply begins with "!ERR".
		if (!collectVxData) {
			return null;
		}
		String output = commandAgent(agent, "vxvolstat");
		if (output.startsWith("!ERR")) {
			return null;
		}
		return parser.parseVxVolData(output);
	}


	public SadcCpuData getCPUData(Agent agent) throws IOException {
		String output = commandAgent(agent, "sadc_cpu");
		return parser.parseSadcCpu(output);
	}

	/**
	 * Every command passes through here, so rawOutput holds the replies in the order they were
	 * sent. The debug check skips the log concatenation when debug is off.
	 */
	private String commandAgent(Agent agent, String cmd) throws IOException {
		String output = agent.sendCommand(cmd);
		String outputForLog = formatCommand(cmd);
		rawOutput.append(output);
		if (LogManager.getLogger("com.meldaro.AGENT").isDebugEnabled()) {
			LogManager.getLogger("com.meldaro.AGENT").debug(outputForLog + output);
		}
		return output;
	}

	private String formatCommand(String cmd) {
		return ">>> " + cmd + "\n";
	}

	/**
	 * Floors rather than rounds and does not clamp negatives, so "3.9" gives 3 and "-1.5" gives
	 * -2; null or unparsable text gives 0.
	 */
	protected long getLong(String output) {
		long result = 0;
		if (output == null) {
			return result;
		}	    	
		try {
			result = (long)Math.floor(Double.parseDouble(output));
		} catch (NumberFormatException e) {}
		return result;
	}

	public MPCpuData[] getMPCPUData(Agent agent) throws IOException {
		String output = commandAgent(agent, "mpstat");
		return parser.parseMPCpuData(output);
	}

	public DiskData[] getDiskData(Agent agent) throws IOException {
		String output = commandAgent(agent, "sadc_disk");
		return parser.parseDiskData(output);
	}

	public NetData[] getNetworkData(Agent agent) throws IOException {
		String output = commandAgent(agent, "netstat");
		return parser.parseNetData(output);
	}

	public long getTCPData(Agent agent) throws IOException {
		String output = commandAgent(agent, "tcpinfo");
		return parser.parseTcpData(output);
	}

	public FSData[] getFSCapData(Agent agent) throws IOException {
		String output = commandAgent(agent, "df-k");
		return parser.parseFSData(output);
	}

	public PsData[] getPSInfo(Agent agent) throws IOException {
		// numProcsToGet is appended as-is, so the command is "psinfo 0" unless setNumProcsToGet
		// ran first.
		String output = commandAgent(agent, "psinfo " + numProcsToGet);
		return parser.parsePSData(output);	    	
	}

	public WhoData[] getWhoData(Agent agent) throws IOException {
		String output = commandAgent(agent, "whoin");
		return parser.parseWhoData(output);
	}
	
	 public void setNumProcsToGet(int numProcsToGet) {
			this.numProcsToGet = numProcsToGet;
		}
	 
	 public void setCollectVxData(boolean collectVxData) {
		this.collectVxData = collectVxData;
	}

	 /**
	  * Delegates to the single parser that every getter shares.
	  */
	 public void setWindows(boolean windows) {
		parser.setWindows(windows);
	}

	public String getOutput() {
		String collectedLines = rawOutput.toString();
		// Only the start of the combined text is checked, so this reacts to an ERR at the front of
		// the earliest non-empty reply; later replies are not inspected.
		if (collectedLines.startsWith("ERR")) {
			return "ERR error collecting performance data via agent";
		}
		return collectedLines;
	}
}
