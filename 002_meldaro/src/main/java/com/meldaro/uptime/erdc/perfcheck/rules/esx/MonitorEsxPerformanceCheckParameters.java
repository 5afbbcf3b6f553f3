/*
 * Builds the six ESX performance rules from user Parameters and hands them out one at a time or as
 * a list. The constructor calls each create method, which makes a fresh rule, reads its warn and
 * crit thresholds from a pair of keys, and stores the rule in its field before returning it.
 * getAllRules then gathers those fields, so it holds built rules only when the object was made
 * with non-null Parameters.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.esx;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.perfcheck.rules.PerformanceRule;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.util.ArrayList;
import java.util.List;

public class MonitorEsxPerformanceCheckParameters {
    private EsxCpuRules cpuRules;
    private EsxNetworkRules networkRules;
    private EsxDiskRules diskRules;
    private EsxMemoryRules memoryRules;
    private PercentReadyRules percentReadyRules;
    private PercentUsedRules percentUsedRules;


    private final Parameters params;

    public MonitorEsxPerformanceCheckParameters(Parameters params) {
        this.params = params;
        // With null Parameters no rule is built and every field stays null; the create methods
        // would also fail then, since getIntegerValue dereferences params.
        if (params != null) {
            cpuRules = createEsxCpuRules();
            networkRules = createEsxNetworkRules();
            diskRules = createEsxDiskRules();
            memoryRules = createEsxMemoryRules();
            percentReadyRules = createPercentReadyRules();
            percentUsedRules = createPercentUsedRules();
        }
    }

    /**
     * Each create method also overwrites its field, so calling it again replaces the rule that
     * getAllRules and the getter return.
     */
    public EsxCpuRules createEsxCpuRules() {
        cpuRules = new EsxCpuRules();
        populateThresholds(cpuRules, "cpuwarn", "cpucrit");
        return cpuRules;
    }

    public EsxNetworkRules createEsxNetworkRules() {
        networkRules = new EsxNetworkRules();
        populateThresholds(networkRules, "networkwarn", "networkcrit");
        return networkRules;
    }

    public EsxDiskRules createEsxDiskRules() {
        diskRules = new EsxDiskRules();
        populateThresholds(diskRules, "diskwarn", "diskcrit");
        return diskRules;
    }

    public EsxMemoryRules createEsxMemoryRules() {
        memoryRules = new EsxMemoryRules();
        populateThresholds(memoryRules, "memorywarn", "memorycrit");
        return memoryRules;
    }

    public PercentReadyRules createPercentReadyRules() {
        percentReadyRules = new PercentReadyRules();
        populateThresholds(percentReadyRules, "percentreadywarn", "percentreadycrit");
        return percentReadyRules;
    }

    public PercentUsedRules createPercentUsedRules() {
        percentUsedRules = new PercentUsedRules();
        populateThresholds(percentUsedRules, "percentusedwarn", "percentusedcrit");
        return percentUsedRules;
    }


    /**
     * Each threshold is stored as whatever Integer its key yields; the blank-values test expects
     * null when a key is absent.
     */
    private void populateThresholds(EsxPerformanceCheckRule perfRule, String warnField, String critField) {
        perfRule.setWarnThreshold(getIntegerValue(warnField));
        perfRule.setCritThreshold(getIntegerValue(critField));
    }

    private Integer getIntegerValue(String key) {
        return params.getInteger(key);
    }

    /**
     * Returns a new list each call, in the order CPU, network, disk, memory, percent ready,
     * percent used; entries are null if the constructor skipped building.
     */
    public List<PerformanceRule<DataSample>> getAllRules() {
        List<PerformanceRule<DataSample>> allRules
                = new ArrayList<PerformanceRule<DataSample>>();
        allRules.add(cpuRules);
        allRules.add(networkRules);
        allRules.add(diskRules);
        allRules.add(memoryRules);
        allRules.add(percentReadyRules);
        allRules.add(percentUsedRules);
        return allRules;
    }

    public EsxCpuRules getCpuRules() {
        return cpuRules;
    }

    public EsxNetworkRules getNetworkRules() {
        return networkRules;
    }

    public EsxDiskRules getDiskRules() {
        return diskRules;
    }

    public EsxMemoryRules getMemoryRules() {
        return memoryRules;
    }

    public PercentReadyRules getPercentReadyRules() {
        return percentReadyRules;
    }

    public PercentUsedRules getPercentUsedRules() {
        return percentUsedRules;
    }
}
