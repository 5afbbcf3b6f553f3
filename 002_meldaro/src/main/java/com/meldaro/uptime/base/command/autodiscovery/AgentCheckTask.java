/*
 * Asks the monitoring agent at one address for its version string and records the operating system
 * derived from that string on the tracker's discovery result for that address. The inherited run
 * calls doCheck. doCheck chains getAgentVersion and getOsType, then writes the OS onto the result
 * the tracker holds for the address.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.autodiscovery.AutoDiscoveryResult;
import com.meldaro.uptime.autodiscovery.AutoDiscoveryResultTracker;
import com.meldaro.uptime.erdc.communication.AgentChannel;
import com.meldaro.uptime.myinfrastructure.OS;

import java.io.IOException;

public class AgentCheckTask extends AutoDiscoveryTask {

    public AgentCheckTask(AutoDiscoveryResultTracker tracker, String ip) {
        super(tracker, ip);
    }

    @Override
    protected void doCheck(String ip) {
        // If the "ver" request throws IOException, the version is "ERR", which contains none of
        // the keywords, so an unreachable agent is recorded as OS.NODE.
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
            return "ERR";
        }
    }

    /**
     * Matching is on lowercase substrings tested in a fixed order, so the first keyword found
     * wins; for example "up.time agent 3.7 HP-UX" becomes "up.time agent 3.7 hp-ux" and returns
     * HPUX. A string with no keyword falls through to NODE, and a null argument throws at
     * toLowerCase.
     */
    public OS getOsType(String agentVer) {
        String agentVersion = agentVer.toLowerCase();
        if (agentVersion.contains("windows")) {
            return OS.WINDOWS;
        }
        if (agentVersion.contains("linux")) {
            return OS.LINUX;
        }
        if (agentVersion.contains("hp-ux")) {
            return OS.HPUX;
        }
        if (agentVersion.contains("tru64")) {
            return OS.TRU64;
        }
        if (agentVersion.contains("solaris")) {
            return OS.SOLARIS;
        }
        if (agentVersion.contains("aix")) {
            return OS.AIX;
        }
        if (agentVersion.contains("irix")) {
            return OS.IRIX;
        }
        return OS.NODE;
    }
}
