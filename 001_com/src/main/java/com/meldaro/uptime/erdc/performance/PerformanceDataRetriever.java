package com.meldaro.uptime.erdc.performance;

import com.meldaro.uptime.erdc.communication.Agent;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;

import java.io.IOException;

import org.apache.log4j.LogManager;

public class PerformanceDataRetriever {

    /**
     * Every command reply is added here in order, for the whole lifetime of this object; it is
     * never cleared.
     */
    private StringBuffer rawOutput = new StringBuffer();
    private int numProcsToGet;
    private boolean collectVxData;

    private PerformanceDataParser parser;

    public PerformanceDataRetriever() {
        parser = new PerformanceDataParser();
    }

    /**
     * Retrieve performance data using an agent communicator.
     *
     * @param agentHolder holder containing the agent.
     * @return collected performance data.
     * @throws Exception failure.
     */
    public PerformanceData retrieve(AgentCommunicatorHolder agentHolder) throws Exception {
        Agent agent = agentHolder.getAgent();

        PerformanceData performanceData = new PerformanceData();

        SadcCpuData cpuData;
        try {
            // Each command fails on its own: an IOException gives an empty array, 0 or null, and
            // the other commands still run.
            cpuData = getCPUData(agent);
        } catch (IOException e) {
            cpuData = null;
        }

        MPCpuData[] mpData;
        try {
            mpData = getMPCPUData(agent);
        } catch (IOException e) {
            mpData = new MPCpuData[0];
        }

        DiskData[] diskData;
        try {
            diskData = getDiskData(agent);
        } catch (IOException e) {
            diskData = new DiskData[0];
        }

        long tcpData;
        try {
            tcpData = getTCPData(agent);
        } catch (IOException e) {
            tcpData = 0;
        }

        NetData[] networkData;
        try {
            networkData = getNetworkData(agent);
        } catch (IOException e) {
            networkData = new NetData[0];
        }

        FSData[] fsData;
        try {
            fsData = getFSCapData(agent);
        } catch (IOException e) {
            fsData = new FSData[0];
        }

        WhoData[] whoData;
        try {
            whoData = getWhoData(agent);
        } catch (IOException e) {
            whoData = new WhoData[0];
        }

        VxVolData[] vxData;
        try {
            // getVXData returns null, not an empty array, when collection is off or the reply
            // starts with "!ERR".
            vxData = getVXData(agent);
        } catch (IOException e) {
            vxData = new VxVolData[0];
        }

        PsData[] psData;
        try {
            psData = getPSInfo(agent);
        } catch (IOException e) {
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

    /**
     * Retrieves and parses VX volume data from the agent.
     *
     * @param agent object used to retrieve data.
     * @return VX volume data.
     * @throws java.io.IOException failed to retrieve or parse data.
     */
    public VxVolData[] getVXData(Agent agent) throws IOException {
        if (!collectVxData) {
            // Off by default, so vxvolstat is only sent after setCollectVxData(true).
            return null;
        }

        String output = commandAgent(agent, "vxvolstat");
        if (output.startsWith("!ERR")) {
            return null;
        }
        return parser.parseVxVolData(output);
    }

    /**
     * Retrieves and returns CPU data from the agent.
     *
     * @param agent object used to retrieve data.
     * @return CPU data.
     * @throws java.io.IOException failed to retrieve or parse data.
     */
    public SadcCpuData getCPUData(Agent agent) throws IOException {
        String output = commandAgent(agent, "sadc_cpu");
        return parser.parseSadcCpu(output);
    }

    private String commandAgent(Agent agent, String cmd) throws IOException {
        String output = agent.sendCommand(cmd);
        String formattedCmd = formatCommand(cmd);

        rawOutput.append(output);

        if (LogManager.getLogger("com.meldaro.AGENT").isDebugEnabled()) {
            LogManager.getLogger("com.meldaro.AGENT").debug(formattedCmd + output);
        }
        return output;
    }

    private String formatCommand(String cmd) {
        return ">>> " + cmd + "\n";
    }

    /**
     * Unlike the parser, this keeps negative values instead of clamping them to zero.
     */
    protected long getLong(String val) {
        if (val == null) {
            return 0;
        }

        double d;
        try {
            d = Double.parseDouble(val);
            d = Math.floor(d);
        } catch (NumberFormatException e) {
            return 0;
        }

        return (long) d;
    }

    /**
     * Retrieves and returns CPU data from the agent.
     *
     * @param agent object used to retrieve data.
     * @return CPU data.
     * @throws java.io.IOException failed to retrieve or parse data.
     */
    public MPCpuData[] getMPCPUData(Agent agent) throws IOException {
        String output = commandAgent(agent, "mpstat");
        return parser.parseMPCpuData(output);
    }

    /**
     * Retrieves and returns disk data from the agent.
     *
     * @param agent object used to retrieve data.
     * @return disk data.
     * @throws java.io.IOException failed to retrieve or parse data.
     */
    public DiskData[] getDiskData(Agent agent) throws IOException {
        String output = commandAgent(agent, "sadc_disk");
        return parser.parseDiskData(output);
    }

    /**
     * Retrieves and returns network data from the agent.
     *
     * @param agent object used to retrieve data.
     * @return network data.
     * @throws java.io.IOException failed to retrieve or parse data.
     */
    public NetData[] getNetworkData(Agent agent) throws IOException {
        String output = commandAgent(agent, "netstat");
        return parser.parseNetData(output);
    }

    /**
     * Retrieves and returns TCP data from the agent.
     *
     * @param agent object used to retrieve data.
     * @return TCP data.
     * @throws java.io.IOException failed to retrieve or parse data.
     */
    public long getTCPData(Agent agent) throws IOException {
        String output = commandAgent(agent, "tcpinfo");
        return parser.parseTcpData(output);
    }

    /**
     * Retrieves and returns file system data from the agent.
     *
     * @param agent object used to retrieve data.
     * @return file system data.
     * @throws java.io.IOException failed to retrieve or parse data.
     */
    public FSData[] getFSCapData(Agent agent) throws IOException {
        String output = commandAgent(agent, "df-k");
        return parser.parseFSData(output);
    }

    /**
     * Retrieves and returns process data from the agent.
     *
     * @param agent object used to retrieve data.
     * @return process data.
     * @throws java.io.IOException failed to retrieve or parse data.
     */
    public PsData[] getPSInfo(Agent agent) throws IOException {
        // numProcsToGet defaults to 0 until setNumProcsToGet is called, and is sent as "psinfo 0".
        String output = commandAgent(agent, "psinfo " + numProcsToGet);
        return parser.parsePSData(output);
    }

    /**
     * Retrieves and returns who data from the agent.
     *
     * @param agent object used to retrieve data.
     * @return who data.
     * @throws java.io.IOException failed to retrieve or parse data.
     */
    public WhoData[] getWhoData(Agent agent) throws IOException {
        String output = commandAgent(agent, "whoin");
        return parser.parseWhoData(output);
    }

    /**
     * Sets the number of processes that should be retrieved.
     *
     * @param numProcsToGet number of processes.
     */
    public void setNumProcsToGet(int numProcsToGet) {
        this.numProcsToGet = numProcsToGet;
    }

    public void setCollectVxData(boolean collectVxData) {
        this.collectVxData = collectVxData;
    }

    /**
     * Sets a flag indicating whether the device is a windows machine or not.
     *
     * @param isWindows true if the agent is running on a windows machine, false otherwise.
     */
    public void setWindows(boolean isWindows) {
        parser.setWindows(isWindows);
    }

    public String getOutput() {
        String collectedLines = rawOutput.toString();
        // Only the start of the combined text is checked, so this catches an "ERR" reply from the
        // first command only.
        if (collectedLines.startsWith("ERR")) {
            return "ERR error collecting performance data via agent";
        }
        return collectedLines;
    }
}
