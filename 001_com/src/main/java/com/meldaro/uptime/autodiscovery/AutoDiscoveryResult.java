/*
 * Mutable record of what auto-discovery learned about one IP address: names, vendor, SNMP
 * description, partition details, detected OS and WMI outcome. Two setters also update derived
 * flags: setOs can mark an agent OS as found, and setWmiDiscovered records the attempt and may
 * switch the OS to WMI.
 */
package com.meldaro.uptime.autodiscovery;

public class AutoDiscoveryResult {
	/**
	 * NONE is the starting value; NONE and NODE are the only values that setOs does not treat as a
	 * found agent OS.
	 */
	public enum OS {NONE, NODE, WINDOWS, LINUX, HPUX, TRU64, SOLARIS, AIX, IRIX, ESX, WMI };
	private String ip;
	private String hostname;
	private String vendor;
	private String snmpSystemDescription;
	private boolean added;
	private String paritionName;
	private String paritionHostname;
	private Long paritionId;
	private OS os = OS.NONE;
	private boolean wmiAttempted = false;
	private boolean wmiDiscovered = false;
	private boolean agentOsFound = false;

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
		// The flag is only raised here and never cleared, so a later setOs(NONE) leaves it true.
		if (os != OS.NONE && os != OS.NODE) {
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

	public boolean isWmiAttempted() {
		return wmiAttempted;
	}

	public boolean isWmiDiscovered() {
		return wmiDiscovered;
	}

	/**
	 * Writes os directly rather than through setOs, so a WMI discovery does not raise
	 * agentOsFound; wmiAttempted becomes true whether or not discovery succeeded, and a false
	 * argument leaves os unchanged.
	 */
	public void setWmiDiscovered(boolean wmiDiscovered) {
		this.wmiDiscovered = wmiDiscovered;
		if (wmiDiscovered) {
			os = OS.WMI;
		}
		wmiAttempted = true;
	}
}
