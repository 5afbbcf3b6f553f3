/*
 * Shared state for one auto-discovery run. Worker stages look up or create a result per IP and set
 * a done flag when their stage finishes, while a writer polls isDone and reads the results. The
 * map is synchronized, and getSystemByIp also locks it around its lookup and insert.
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
    // results keyed by IP address
    private final Map<String, AutoDiscoveryResult> resultMap = Collections.synchronizedMap(new TreeMap<String, AutoDiscoveryResult>());

    public static enum AutoDiscoveryTaskType {PING, AGENT, WMI, SNMP, ADD_SYSTEM};

    private boolean donePing;
    private boolean doneAgent;
    private boolean doneWmi;
    private boolean doneSnmp;
    private boolean doneAddedSystems;

    public boolean doesSystemWithIpExsist(String ip) {
        return resultMap.containsKey(ip);
    }

    public AutoDiscoveryResult getSystemByIp(String ip) {
        // Locking the map makes the get-then-put atomic, so two stages reaching the same IP share
        // one result and neither overwrites the other.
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
        if (resultMap.isEmpty()) {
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

    public Set<String> getAllIps() {
        // Returns the live key view of the synchronized map. Callers that iterate it must hold the
        // map's lock.
        return resultMap.keySet();
    }

    public boolean isDone() {
        // WMI completion is required only when credentials were supplied; otherwise the other four
        // flags decide.
        boolean basicChecks =  donePing && doneAgent
            && doneSnmp && doneAddedSystems;
        if (isProcessWmi()) {
            return basicChecks && doneWmi;
        } else {
            return basicChecks;
        }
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

    private WmiLogin wmiLogin;

    public boolean isProcessWmi() {
        // No login, or a login without credentials, means the WMI stage is not awaited.
        return wmiLogin != null && wmiLogin.hasCredentials();
    }
    
    public void setWmiLogin(WmiLogin wmiLogin) {
        this.wmiLogin = wmiLogin;
    }

    public WmiLogin getWmiLogin() {
        return wmiLogin;
    }
}
