/*
 * Reads an ESX check's settings from a Parameters map: a time interval in minutes, plus warning
 * and critical thresholds for six rules (CPU, network, disk, memory, percent ready, percent used).
 * The constructor builds each rule through its public create method. That method reads a key pair
 * such as cpuwarn and cpucrit, stores the new rule in its field and returns it. getAllRules then
 * hands the six rules on in a fixed order, and the getters expose each one.
 */
package com.meldaro.uptime.erdc.perfcheck.esx3;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.perfcheck.CommonPerformanceCheckParameters;

import java.util.ArrayList;
import java.util.List;

public class MonitorEsx3PerformanceCheckParameters extends CommonPerformanceCheckParameters {

    /**
     * Stays 0 when the parameters are null or the time_interval value does not parse.
     */
    private Integer timeIntervalInMins = new Integer(0);

    private Esx3CpuRules cpuRules;

    private Esx3NetworkRules networkRules;

    private Esx3DiskRules diskRules;

    private Esx3MemoryRules memoryRules;

    private PercentReadyRules percentReadyRules;

    private PercentUsedRules percentUsedRules;

    public MonitorEsx3PerformanceCheckParameters(Parameters params) {
        super(params);
        // With null parameters every rule field stays null and the interval stays 0, so
        // getAllRules returns six nulls.
        if (params != null) {
            populateTimeInterval(params);
            cpuRules = createEsx3CpuRules(params);
            networkRules = createEsx3NetworkRules(params);
            diskRules = createEsx3DiskRules(params);
            memoryRules = createEsx3MemoryRules(params);
            percentReadyRules = createPercentReadyRules(params);
            percentUsedRules = createPercentUsedRules(params);
        }
    }

    /**
     * Each create method makes a new rule and also overwrites its field, so calling one after
     * construction replaces the rule that the getters and getAllRules return.
     */
    public Esx3CpuRules createEsx3CpuRules(Parameters params) {
        String warn = params.get("cpuwarn");
        String crit = params.get("cpucrit");
        cpuRules = new Esx3CpuRules();
        populateThresholds(cpuRules, warn, crit);
        return cpuRules;
    }

    public Esx3NetworkRules createEsx3NetworkRules(Parameters params) {
        String warn = params.get("networkwarn");
        String crit = params.get("networkcrit");
        networkRules = new Esx3NetworkRules();
        populateThresholds(networkRules, warn, crit);
        return networkRules;
    }

    public Esx3DiskRules createEsx3DiskRules(Parameters params) {
        String warn = params.get("diskwarn");
        String crit = params.get("diskcrit");
        diskRules = new Esx3DiskRules();
        populateThresholds(diskRules, warn, crit);
        return diskRules;
    }

    public Esx3MemoryRules createEsx3MemoryRules(Parameters params) {
        String warn = params.get("memorywarn");
        String crit = params.get("memorycrit");
        memoryRules = new Esx3MemoryRules();
        populateThresholds(memoryRules, warn, crit);
        return memoryRules;
    }

    public PercentReadyRules createPercentReadyRules(Parameters params) {
        String warn = params.get("percentreadywarn");
        String crit = params.get("percentreadycrit");
        percentReadyRules = new PercentReadyRules();
        populateThresholds(percentReadyRules, warn, crit);
        return percentReadyRules;
    }

    public PercentUsedRules createPercentUsedRules(Parameters params) {
        String warn = params.get("percentusedwarn");
        String crit = params.get("percentusedcrit");
        percentUsedRules = new PercentUsedRules();
        populateThresholds(percentUsedRules, warn, crit);
        return percentUsedRules;
    }

    /**
     * getIntegerValue, which is inherited, turns each string into the threshold; the blank-values
     * test expects null for an absent key.
     */
    private void populateThresholds(Esx3PerformanceCheckRule perfRule, String warn, String crit) {
        perfRule.setWarning(getIntegerValue(warn));
        perfRule.setCritical(getIntegerValue(crit));
    }

    private void populateTimeInterval(Parameters params) {
        Integer interval = new Integer(0);
        try {
            String intervalString = params.get("time_interval");
            // Integer.parseInt throws NumberFormatException on null or on text such as 5m, so
            // either case keeps the 0 set above.
            interval = Integer.parseInt(intervalString);
        } catch (NumberFormatException e) {
            // just use the default
        }

        timeIntervalInMins = interval;
    }

    /**
     * Builds a new list on each call, in the order CPU, network, disk, memory, percent ready,
     * percent used; the entries are null if the constructor got null parameters.
     */
    public List<Esx3PerformanceCheckRule> getAllRules() {
        List<Esx3PerformanceCheckRule> allRules = new ArrayList<Esx3PerformanceCheckRule>();
        allRules.add(cpuRules);
        allRules.add(networkRules);
        allRules.add(diskRules);
        allRules.add(memoryRules);
        allRules.add(percentReadyRules);
        allRules.add(percentUsedRules);
        return allRules;

    }

    public Integer getTimeIntervalInMins() {
        return timeIntervalInMins;
    }

    public Esx3CpuRules getCpuRules() {
        return cpuRules;
    }

    public Esx3NetworkRules getNetworkRules() {
        return networkRules;
    }

    public Esx3DiskRules getDiskRules() {
        return diskRules;
    }

    public Esx3MemoryRules getMemoryRules() {
        return memoryRules;
    }

    public PercentReadyRules getPercentReadyRules() {
        return percentReadyRules;
    }

    public PercentUsedRules getPercentUsedRules() {
        return percentUsedRules;
    }
}
