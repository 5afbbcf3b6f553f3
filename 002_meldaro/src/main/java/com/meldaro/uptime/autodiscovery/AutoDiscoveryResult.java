/*
 * Holds what auto-discovery learned about one IP address: names, vendor, SNMP description,
 * partition details, detected OS and WMI state, plus progress and the scanned range. Enum fields
 * also have string accessor pairs, osString and wmiDiscoveredString, so a column mapper can store
 * them by constant name and restore them. setOs also raises agentOsFound, which has no setter and
 * is never cleared.
 */
package com.meldaro.uptime.autodiscovery;

import com.meldaro.uptime.myinfrastructure.OS;

public class AutoDiscoveryResult {
    private Long id;

    private String ip;
    private String hostname;
    private String vendor;
    private String snmpSystemDescription;
    private boolean added;
    private String paritionName;
    private String paritionHostname;
    private Long paritionId;

    /**
     * These defaults keep getOsString and getWmiDiscoveredString from calling name() on null for a
     * fresh object.
     */
    private OS os = OS.NONE;
    private WmiDiscoveryState wmiDiscovered = WmiDiscoveryState.UNKNOWN;

    /**
     * Only setOs sets this to true, and nothing resets it, so a later setOs(OS.NONE) leaves it
     * true.
     */
    private boolean agentOsFound = false;

    private String currentProgress;
    private String ipGroup;

    public String getWmiDiscoveredString() {
        return wmiDiscovered.name();
    }

    public void setWmiDiscoveredString(String wmiDiscoveredString) {
        // Enum.valueOf throws IllegalArgumentException for an unknown name and
        // NullPointerException for null.
        wmiDiscovered = WmiDiscoveryState.valueOf(wmiDiscoveredString);
    }

    /**
     * Exposed as the scannedIpRange property although the field is ipGroup. The table maps this
     * property to the ip_group column.
     */
    public String getScannedIpRange() {
        return ipGroup;
    }

    public void setScannedIpRange(String ipGroup) {
        this.ipGroup = ipGroup;
    }

    public String getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(String state) {
        currentProgress = state;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOsString() {
        return os.name();
    }

    public void setOsString(String osName) {
        // Null or empty names fall back to NONE. Any other name that matches no constant makes
        // valueOf throw.
        if ("".equals(osName) || null == osName) {
            setOs(OS.NONE);
        } else {
            setOs(OS.valueOf(osName));
        }
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public OS getOs() {
        return os;
    }

    public void setOs(OS os) {
        this.os = os;
        // NONE, NODE and WMI do not count as an agent OS. For example, setOs(OS.WMI) leaves the
        // flag as it is, while any other value, null included, sets it.
        if ((os != OS.NONE) && (os != OS.NODE) && (os != OS.WMI)) {
            agentOsFound = true;
        }
    }

    public String getSnmpSystemDescription() {
        return snmpSystemDescription;
    }

    public void setSnmpSystemDescription(String snmpSystemDescription) {
        this.snmpSystemDescription = snmpSystemDescription;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public String getParitionHostname() {
        return paritionHostname;
    }

    public void setParitionHostname(String paritionHostname) {
        this.paritionHostname = paritionHostname;
    }

    public String getParitionName() {
        return paritionName;
    }

    public void setParitionName(String paritionName) {
        this.paritionName = paritionName;
    }

    public Long getParitionId() {
        return paritionId;
    }

    public void setParitionId(Long paritionId) {
        this.paritionId = paritionId;
    }

    public boolean isAgentOsFound() {
        return agentOsFound;
    }

    public WmiDiscoveryState getWmiDiscovered() {
        return wmiDiscovered;
    }

    public void setWmiDiscovered(boolean isDiscovered) {
        // A boolean can only give DISCOVERED or NOT_FOUND. UNKNOWN is reachable only through the
        // default value or setWmiDiscoveredString.
        wmiDiscovered = WmiDiscoveryState.NOT_FOUND;
        if (isDiscovered) {
            wmiDiscovered = WmiDiscoveryState.DISCOVERED;
        }
    }

}
