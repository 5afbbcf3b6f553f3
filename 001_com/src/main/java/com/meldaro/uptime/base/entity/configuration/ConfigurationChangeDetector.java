/*
 * Compares two system configurations and produces a readable change log. The caller sets the from
 * and to configurations, then calls getChangeLog. That call checks a fixed list of attributes and
 * new network interfaces, and joins the messages with commas. Null and empty strings count as the
 * same value throughout. A separate check reports whether the agent version moved between a
 * Windows agent and a non-Windows source.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.base.util.Imploder;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationChangeDetector {

    private SystemConfiguration fromConfig;
    private SystemConfiguration toConfig;
    /**
     * Holds the messages for the current getChangeLog call only, because each call replaces it.
     */
    private List<String> changes = new ArrayList<String>();

    public void setFromConfiguration(SystemConfiguration fromConfig) {
        this.fromConfig = fromConfig;
    }

    public void setToConfiguration(SystemConfiguration toConfig) {
        this.toConfig = toConfig;
    }

    /**
     * Attributes are checked in a fixed order, so the log lists them in that order. Returns an
     * empty string when nothing changed.
     */
    public String getChangeLog() {
        if (fromConfig == null)
            return "";

        // A fresh list on each call keeps repeated calls from repeating old messages.
        changes = new ArrayList<String>();

        logChange("Agent Version", fromConfig.getAgentVersion(), toConfig.getAgentVersion());
        logChange("Architecture", fromConfig.getArchitecture(), toConfig.getArchitecture());
        logChange("OS version", fromConfig.getOsVersion(), toConfig.getOsVersion());
        logChange("Number of CPUs", fromConfig.getCpuCount(), toConfig.getCpuCount());
        // The units are appended with no space, so a memory change from 3 to 4 reads as "3kB to
        // 4kB".
        logChange("Memory size", fromConfig.getMemSize(), toConfig.getMemSize(), "kB");
        logChange("Swap size", fromConfig.getSwapSize(), toConfig.getSwapSize(), "kB");
        logChange("Host ID", fromConfig.getHostId(), toConfig.getHostId());
        logChange("System has volume manager", fromConfig.isLvm(), toConfig.isLvm());

        // Only added interfaces are reported. An interface that appears in from but not in to
        // produces no message.
        logNetworkInterfaceChanges(fromConfig.getInterfaces(), toConfig.getInterfaces());

        Imploder imploder = new Imploder();
        String changeLine = imploder.implode(", ", changes);

        return changeLine;
    }

    /**
     * True when exactly one of the two agent versions contains "windows", ignoring case. For
     * example, "x Windows 5" to "" gives true, but "x Windows 5" to "x windows 6" gives false.
     * Expects both configurations to be set.
     */
    public boolean isChangingWindowsBase() {

        String fromVersion = fromConfig.getAgentVersion();
        String toVersion = toConfig.getAgentVersion();

        if (isWindowsAgentToWmi(fromVersion, toVersion))
            return true;

        if (isWmiToWindowsAgent(fromVersion, toVersion))
            return true;

        return false;
    }

    private boolean isWmiToWindowsAgent(String fromVersion, String toVersion) {
        return !isWindowsAgent(fromVersion) && isWindowsAgent(toVersion);
    }

    private boolean isWindowsAgentToWmi(String fromVersion, String toVersion) {
        return isWindowsAgent(fromVersion) && !isWindowsAgent(toVersion);
    }

    /**
     * Null or empty versions count as not Windows.
     */
    private boolean isWindowsAgent(String agentVersion) {
        if (isBlank(agentVersion))
            return false;
        return agentVersion.toLowerCase().contains("windows");
    }

    private void logChange(String attributeName, Object from, Object to) {
        logChange(attributeName, from, to, "");
    }

    private void logChange(String attributeName, Object from, Object to, String units) {
        if (detectChange(from, to))
            changes.add(buildChangeLog(attributeName, from, to, units));
    }

    /**
     * A blank value is shown as '' so an empty string can be seen in the log. For example, "a" to
     * "" gives "Agent Version changed from a to ''".
     */
    private String buildChangeLog(String attributeName, Object from, Object to, String units) {
        if (isBlank(to))
            to = "''";     // Quoted so it is obvious there is an empty string and not just missing text.
        if (isBlank(from))
            from = "''";
        return attributeName + " changed from " + from + units + " to " + to + units;
    }

    /**
     * Treats null and "" as equal, so null to "" is not a change, while "a" to null is. Otherwise
     * it uses to.equals(from).
     */
    public boolean detectChange(Object from, Object to) {
        if (isBlank(to))
            return !isBlank(from);
        else
            return !to.equals(from);
    }

    private boolean isBlank(Object to) {
        return to == null || "".equals(to);
    }

    /**
     * Interfaces are matched by name only, so an interface that keeps its name but changes its IP
     * is not logged.
     */
    private void logNetworkInterfaceChanges(List<InterfaceConfiguration> from, List<InterfaceConfiguration> to) {
        for (InterfaceConfiguration iface : to) {
            if (isInterfaceNotInOld(from, iface)) {
                changes.add("New network interface {" + iface.getInterfaceName() + "} w/ IP {" + iface.getIp4address() + "}");
            }
        }
    }

    /**
     * A linear scan of the old list, run once for each new interface.
     */
    private boolean isInterfaceNotInOld(List<InterfaceConfiguration> from, InterfaceConfiguration newIFace) {
        for (InterfaceConfiguration iface : from) {
            if (iface.getInterfaceName().equals(newIFace.getInterfaceName())) {
                return false;
            }
        }
        return true;
    }

}
