/*
 * Compares an earlier and a later system configuration snapshot and builds a readable list of
 * differences. Callers set both snapshots, call detectChanges, then read getChangeLog or
 * isConfigurationChanged. The changes list is the state shared between those calls, and it is
 * rebuilt on each detectChanges run. Scalar attributes go through detectChange, which treats null
 * and the empty string as the same blank value. Collections are matched item by item on a key:
 * items in both snapshots are checked for field changes, items only in the later one are reported
 * as added, and leftovers from the earlier one as removed. isChangingWindowsBase separately tells
 * whether the agent version moved between a Windows agent and a non-Windows or blank one.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.google.common.base.Functions;
import com.google.common.collect.Maps;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.util.Tuples;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class ConfigurationChangeDetector {
    /**
     * Earlier snapshot. When it is null, the system is treated as new and detectChanges compares
     * nothing.
     */
    private SystemConfiguration fromConfig;
    /**
     * Later snapshot. It must be set whenever fromConfig is, because both detectChanges and
     * isChangingWindowsBase read it once fromConfig is non-null.
     */
    private SystemConfiguration toConfig;
    /**
     * Messages in detection order. The list starts empty, so getChangeLog and
     * isConfigurationChanged give an empty or false result before detection, or when the earlier
     * snapshot is null.
     */
    private List<String> changes = new ArrayList<String>();

    public void setFromConfiguration(SystemConfiguration fromConfig) {
        this.fromConfig = fromConfig;
    }

    public void setToConfiguration(SystemConfiguration toConfig) {
        this.toConfig = toConfig;
    }

    /**
     * With no earlier snapshot it returns before touching changes. Otherwise it starts a fresh
     * list so repeated calls do not pile up duplicates. It then checks attributes in a fixed
     * order, and that order is also the order of the messages: an architecture change is always
     * listed before an OS version change.
     */
    public void detectChanges() {
        if (isConfigurationNew()) return;
        changes = new ArrayList<String>();
        logChange("Agent Version", fromConfig.getAgentVersion(), toConfig.getAgentVersion());
        logChange("Architecture", fromConfig.getArchitecture(), toConfig.getArchitecture());
        logChange("OS version", fromConfig.getOsVersion(), toConfig.getOsVersion());
        logChange("Number of CPUs", fromConfig.getCpuCount(), toConfig.getCpuCount());
        logChange("Memory size", fromConfig.getMemSize(), toConfig.getMemSize(), "kB");
        logChange("Swap size", fromConfig.getSwapSize(), toConfig.getSwapSize(), "kB");
        logChange("Host ID", fromConfig.getHostId(), toConfig.getHostId());
        logChange("System has volume manager", fromConfig.isLvm(), toConfig.isLvm());
        logNetworkInterfaceChanges(fromConfig.getInterfaces(), toConfig.getInterfaces());
        logDiskChanges(fromConfig.getDisks(), toConfig.getDisks());
        logFileSystemChanges(fromConfig.getFileSystems(), toConfig.getFileSystems());
        logVolumeChanges(fromConfig.getVolumes(), toConfig.getVolumes());
        logLparChanges(fromConfig.getLparInstances(), toConfig.getLparInstances());
        logVmwareChanges(fromConfig.getVmwareInstances(), toConfig.getVmwareInstances());
    }

    /**
     * Joins the messages with ", ". With no messages, the tests expect an empty string.
     */
    public String getChangeLog() {
        return Imploder.implode(", ", changes);
    }

    /**
     * Tells whether the system is switching between the Windows agent and WMI
     * (a blank or non-Windows agent version).
     * @return are we just changing from one agent to another
     */
    public boolean isChangingWindowsBase() {
        // No earlier snapshot means no switch can be detected, so a new system answers false.
        if (fromConfig == null)
            return false;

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
     * Null and empty versions count as non-Windows. Otherwise a case-insensitive search for
     * "windows" decides, so "up.time agent 3.95 linux" is not a Windows agent.
     */
    private boolean isWindowsAgent(String agentVersion) {
        if (isBlank(agentVersion))
            return false;
        return agentVersion.toLowerCase().contains("windows");
    }

    private void logChange(String attributeName, Object from, Object to) {
        logChange(attributeName, from, to, "");
    }

    /**
     * Adds a message only when detectChange reports a difference, so unchanged attributes leave no
     * trace in the log.
     */
    private void logChange(String attributeName, Object from, Object to, String units) {
        if (detectChange(from, to))
            changes.add(buildChangeLog(attributeName, from, to, units));
    }

    /**
     * Blank values are printed as two single quotes so an emptied value stays visible: "abc" to
     * null gives "... changed from abc to ''". The units string follows each value, giving "Memory
     * size changed from 3kB to 4kB".
     */
    private String buildChangeLog(String attributeName, Object from, Object to, String units) {
        if (isBlank(to)) to = "''";
        if (isBlank(from)) from = "''";
        return attributeName + " changed from " + from + units + " to " + to + units;
    }

    /**
     * Null and "" are the same blank value, so null to "" is no change, while blank to "b" or "a"
     * to blank is a change. For a non-blank later value, equality uses its equals, so boxed
     * numbers and booleans compare by value.
     */
    public boolean detectChange(Object from, Object to) {
        if (isBlank(to))
            return !isBlank(from);
        return !to.equals(from);
    }

    /**
     * Only null and the empty string are blank; a string of spaces is not.
     */
    private boolean isBlank(Object to) {
        return (to == null || "".equals(to));
    }

    /**
     * Interfaces are keyed by the name the converter yields. Guava's uniqueIndex returns an
     * immutable map and throws IllegalArgumentException on duplicate keys. The copy into a HashMap
     * is what allows matched entries to be removed.
     */
    private void logNetworkInterfaceChanges(List<InterfaceConfiguration> from, List<InterfaceConfiguration> to) {
        Map<String, InterfaceConfiguration> fromMap = new HashMap<String, InterfaceConfiguration>(
                Maps.uniqueIndex(from, InterfaceConfiguration.ConvertToInterfaceName));
        for (InterfaceConfiguration toIface : to) {
            String interfaceName = toIface.getInterfaceName();
            if (fromMap.containsKey(interfaceName)) {
                InterfaceConfiguration fromIface = fromMap.get(interfaceName);
                // Only the IPv4 address is compared for a matched name. StringUtils.equals treats
                // two nulls as equal.
                if (!StringUtils.equals(fromIface.getIp4address(), toIface.getIp4address())) {
                    changes.add("Network interface {" + interfaceName + "} changed IP from {"
                            + fromIface.getIp4address() + "} to {" + toIface.getIp4address() + "}");
                }
                // Removing each matched entry leaves only the unmatched earlier interfaces for the
                // removal loop below.
                fromMap.remove(interfaceName);
            } else {
                changes.add("Added network interface {" + toIface.getInterfaceName()
                        + "} IP {" + toIface.getIp4address() + "}");
            }

        }
        // Removals are reported after all additions and changes, in HashMap iteration order rather
        // than list order.
        for (InterfaceConfiguration iface : fromMap.values()) {
            changes.add("Removed network interface {" + iface.getInterfaceName()
                    + "} IP {" + iface.getIp4address() + "}");
        }
    }

    /**
     * Disks are keyed on themselves, so matching relies on DiskConfiguration's equals and
     * hashCode. The tests expect two disks with the same names but different Windows volumes to
     * match and be reported as a volume change.
     */
    private void logDiskChanges(List<DiskConfiguration> from, List<DiskConfiguration> to) {
        Map<DiskConfiguration, DiskConfiguration> fromMap =
                new HashMap<DiskConfiguration, DiskConfiguration>(Maps.uniqueIndex(from, Functions.<DiskConfiguration>identity()));
        for (DiskConfiguration toDisk : to) {
            if (fromMap.containsKey(toDisk)) {
                DiskConfiguration fromDisk = fromMap.get(toDisk);
                if (!StringUtils.equals(fromDisk.getWindowsVolumes(), toDisk.getWindowsVolumes())) {
                    changes.add("Disk BSD {" + toDisk.getBsdName() + "} SysV {" + toDisk.getSysVName()
                            + "} changed Volumes from {" + fromDisk.getWindowsVolumes()
                            + "} to {" + toDisk.getWindowsVolumes() + "}");
                }
                fromMap.remove(toDisk);
            } else {
                changes.add("Added disk BSD {" + toDisk.getBsdName() + "} SysV {" + toDisk.getSysVName()
                        + "} Volumes {" + toDisk.getWindowsVolumes() + "}");
            }

        }
        for (DiskConfiguration fromDisk : fromMap.values()) {
            changes.add("Removed disk BSD {" + fromDisk.getBsdName() + "} SysV {" + fromDisk.getSysVName()
                    + "} Volumes {" + fromDisk.getWindowsVolumes() + "}");
        }
    }

    /**
     * File systems are matched by whole-object equality and have no change message. An entry that
     * differs in any compared field therefore shows up as one removal plus one addition.
     */
    private void logFileSystemChanges(List<FileSystemConfiguration> from, List<FileSystemConfiguration> to) {
        Set<FileSystemConfiguration> fromSet = new HashSet<FileSystemConfiguration>(from);
        for (FileSystemConfiguration toFS : to) {
            if (fromSet.contains(toFS)) {
                fromSet.remove(toFS);
            } else {
                changes.add("Added file system Device {" + toFS.getDevice() + "} Mount {" + toFS.getMount() + "}");
            }
        }
        for (FileSystemConfiguration fromFS : fromSet) {
            changes.add("Removed file system Device {" + fromFS.getDevice() + "} Mount {" + fromFS.getMount() + "}");
        }
    }

    /**
     * Same add/remove-only pattern as file systems. A set is enough here, since no field
     * comparison follows a match.
     */
    private void logVolumeChanges(List<VolumeConfiguration> from, List<VolumeConfiguration> to) {
        Set<VolumeConfiguration> fromSet = new HashSet<VolumeConfiguration>(from);
        for (VolumeConfiguration toVolume : to) {
            if (fromSet.contains(toVolume)) {
                fromSet.remove(toVolume);
            } else {
                changes.add("Added volume DiskGroup {" + toVolume.getDiskGroup() + "} DiskName {" + toVolume.getDiskName()
                        + "} Mount {" + toVolume.getMount() + "} Volume {" + toVolume.getVolume() + "}");
            }
        }
        for (VolumeConfiguration fromVolume : fromSet) {
            changes.add("Removed volume DiskGroup {" + fromVolume.getDiskGroup() + "} DiskName {" + fromVolume.getDiskName()
                    + "} Mount {" + fromVolume.getMount() + "} Volume {" + fromVolume.getVolume() + "}");
        }
    }

    /**
     * LPARs are keyed by the three-part tuple from the LparInstance converter and have no change
     * message. In the tests, an LPAR with only a different id is reported as added.
     */
    private void logLparChanges(List<LparInstance> from, List<LparInstance> to) {
        Map<Tuples.Tuple3<String, String, Long>, LparInstance> fromMap = new HashMap<Tuples.Tuple3<String, String, Long>, LparInstance>(
                Maps.uniqueIndex(from, LparInstance.ConvertToHostnameInstanceNameLparId));
        for (LparInstance lpar : to) {
            // Uses the same converter as the index, so keys from both snapshots are built alike
            // and can match.
            Tuples.Tuple3<String, String, Long> uniqueId = LparInstance.ConvertToHostnameInstanceNameLparId.apply(lpar);
            if (fromMap.containsKey(uniqueId)) {
                fromMap.remove(uniqueId);
            } else {
                changes.add("Added Lpar Hostname {" + lpar.getHostname() + "} InstanceName {"
                        + lpar.getInstanceName() + "} LparId {" + lpar.getLparId() + "}");
            }
        }
        for (LparInstance lpar : fromMap.values()) {
            changes.add("Removed Lpar Hostname {" + lpar.getHostname() + "} InstanceName {"
                    + lpar.getInstanceName() + "} LparId {" + lpar.getLparId() + "}");
        }
    }

    /**
     * VMs are keyed by UUID. A matched VM whose IP, display name or guest OS differs gets one
     * message listing all three fields before and after.
     */
    private void logVmwareChanges(List<EsxInstance> from, List<EsxInstance> to) {
        Map<String, EsxInstance> fromMap = new HashMap<String, EsxInstance>(
                Maps.uniqueIndex(from, EsxInstance.ConvertToUuid));
        for (EsxInstance toVm : to) {
            String uuid = toVm.getUuid();
            if (fromMap.containsKey(uuid)) {
                EsxInstance fromVm = fromMap.get(uuid);
                if (isChanged(fromVm, toVm)) {
                    changes.add("VM Uuid {" + toVm.getUuid() + "} changed from IP {" + fromVm.getIp() + "} DisplayName {"
                            + fromVm.getDisplayName() + "} GuestOS {" + fromVm.getGuestOs() + "} to IP {"
                            + toVm.getIp() + "} DisplayName {" + toVm.getDisplayName() + "} GuestOS {"
                            + toVm.getGuestOs() + "}");
                }
                fromMap.remove(uuid);
            } else {
                changes.add("Added VM Uuid {" + toVm.getUuid() + "} IP {" + toVm.getIp() + "} DisplayName {"
                        + toVm.getDisplayName() + "} GuestOS {" + toVm.getGuestOs() + "}");
            }
        }
        for (EsxInstance fromVm : fromMap.values()) {
            changes.add("Removed VM Uuid {" + fromVm.getUuid() + "} IP {" + fromVm.getIp() + "} DisplayName {"
                    + fromVm.getDisplayName() + "} GuestOS {" + fromVm.getGuestOs() + "}");
        }
    }

    /**
     * True when any of the three string fields differs, using null-safe comparison.
     */
    private boolean isChanged(EsxInstance fromVm, EsxInstance toVm) {
        return !StringUtils.equals(fromVm.getIp(), toVm.getIp()) ||
                !StringUtils.equals(fromVm.getDisplayName(), toVm.getDisplayName()) ||
                !StringUtils.equals(fromVm.getGuestOs(), toVm.getGuestOs());
    }

    /**
     * Reflects only the last detectChanges run. Before any run, or when fromConfig was null, it is
     * false.
     */
    public boolean isConfigurationChanged() {
        return !changes.isEmpty();
    }

    /**
     * A null earlier snapshot marks the system as seen for the first time.
     */
    public boolean isConfigurationNew() {
        return fromConfig == null;
    }
}
