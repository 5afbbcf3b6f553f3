/*
 * Holds the per-IP discovery results shared by the discovery tasks and records which of the ping,
 * agent, SNMP, WMI and add-system stages have finished. A result is created on first lookup by IP
 * and read back in numeric address order. Overall completion waits on WMI only when a WMI login
 * with credentials has been set.
 */
package com.meldaro.uptime.autodiscovery;

import com.meldaro.uptime.wmi.WmiLogin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class AutoDiscoveryResultTracker {
	public static enum AutoDiscoveryTaskType {PING, AGENT, WMI, SNMP, ADD_SYSTEM};
	private Map<String, AutoDiscoveryResult> resultMap  = Collections.synchronizedMap(new TreeMap<String, AutoDiscoveryResult>());
	private boolean donePing;
	private boolean doneAgent;
	private boolean doneWmi;
	private boolean doneSnmp;
	private boolean doneAddedSystems;
	private WmiLogin wmiLogin;

	public boolean doesSystemWithIpExsist(String ip) {
		return resultMap.containsKey(ip);
	}

	public AutoDiscoveryResult getSystemByIp(String ip) {
		// Lookup and insert run under the map's lock, so two callers asking for the same new IP
		// share one result object.
		synchronized (resultMap) {
			AutoDiscoveryResult result = resultMap.get(ip);
			if (result == null) {
				result = new AutoDiscoveryResult();
				result.setIp(ip);
				resultMap.put(ip, result);
			}
			return result;
		}
	}

	public List<AutoDiscoveryResult> getOrderedResults() {
		if(resultMap.isEmpty()) {
			return new ArrayList<AutoDiscoveryResult>();
		}
		Set<String> ips = resultMap.keySet();
		String[] ipArray = ips.toArray(new String[ips.size()]);
		Arrays.sort(ipArray, new IPComparator());
		List<AutoDiscoveryResult> list = new ArrayList<AutoDiscoveryResult>();
		for (String ip : ipArray) {
			list.add(resultMap.get(ip));
		}
		return list;
	}

	/**
	 * Returns the map's live key view; as with any synchronizedMap view, iterating it while other
	 * threads add entries requires synchronizing on the map.
	 */
	public Set<String> getAllIps() {
		return resultMap.keySet();
	}

	/**
	 * Example: with ping, agent, SNMP and add-system done and no login, this is true; after a
	 * login with credentials is set, it stays false until setDoneWmi(true).
	 */
	public boolean isDone() {
		boolean basicChecks = (donePing && doneAgent && 
				doneSnmp && doneAddedSystems);
		if (isProcessWmi()) {
			return basicChecks && doneWmi;
		}
		return basicChecks;
	}

	public void setDoneAddedSystems(boolean doneAddedSystems) {
		this.doneAddedSystems = doneAddedSystems;
	}

	public void setDoneAgent(boolean doneAgent) {
		this.doneAgent = doneAgent;
	}

	public void setDonePing(boolean donePing) {
		this.donePing = donePing;
	}

	public void setDoneSnmp(boolean doneSnmp) {
		this.doneSnmp = doneSnmp;
	}

	public boolean isDoneAddedSystems() {
		return doneAddedSystems;
	}

	public boolean isDoneAgent() {
		return doneAgent;
	}

	public boolean isDonePing() {
		return donePing;
	}

	public boolean isDoneSnmp() {
		return doneSnmp;
	}

	public boolean isDoneWmi() {
		return doneWmi;
	}

	public void setDoneWmi(boolean doneWmi) {
		this.doneWmi = doneWmi;
	}

	public boolean isProcessWmi() {
		return wmiLogin != null && wmiLogin.hasCredentials();
	}

	public void setWmiLogin(WmiLogin wmiLogin) {
		this.wmiLogin = wmiLogin;
	}

	public WmiLogin getWmiLogin() {
		return wmiLogin;
	}
}
