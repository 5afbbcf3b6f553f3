/*
 * Turns a monitor's Parameters map into the list of performance rules that judge DataSample
 * records. The constructor runs one builder per category in a fixed order: CPU, run queue, used
 * memory, swap, disk, network IO, network errors, retransmits, then process CPU and memory, and
 * that order is the order of getRules. Each builder reads its metric and threshold parameters,
 * picks a rule class and hands the rule to addRule. addRule keeps a rule only when at least one of
 * its thresholds is zero or more. Run queue and used memory rules also receive the
 * SystemConfiguration.
 */
package com.meldaro.uptime.erdc.perfcheck;

import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.perfcheck.rules.PerformanceRule;
import com.meldaro.uptime.erdc.perfcheck.rules.ProcessCpuRule;
import com.meldaro.uptime.erdc.perfcheck.rules.ProcessMemoryCheckType;
import com.meldaro.uptime.erdc.perfcheck.rules.ProcessMemoryRule;
import com.meldaro.uptime.erdc.perfcheck.rules.ProcessRule;
import com.meldaro.uptime.erdc.perfcheck.rules.aggregate.CpuRules;
import com.meldaro.uptime.erdc.perfcheck.rules.aggregate.CpuRulesCheckType;
import com.meldaro.uptime.erdc.perfcheck.rules.aggregate.NetworkRetransmitRules;
import com.meldaro.uptime.erdc.perfcheck.rules.aggregate.RunQueueRule;
import com.meldaro.uptime.erdc.perfcheck.rules.aggregate.UsedMemoryRule;
import com.meldaro.uptime.erdc.perfcheck.rules.aggregate.UsedSwapRules;
import com.meldaro.uptime.erdc.perfcheck.rules.device.disk.AverageDiskRule;
import com.meldaro.uptime.erdc.perfcheck.rules.device.disk.DiskIOCheckType;
import com.meldaro.uptime.erdc.perfcheck.rules.device.disk.IndividualDiskPerformanceRule;
import com.meldaro.uptime.erdc.perfcheck.rules.device.network.AverageNetworkRule;
import com.meldaro.uptime.erdc.perfcheck.rules.device.network.IndividualNetworkErrorRule;
import com.meldaro.uptime.erdc.perfcheck.rules.device.network.IndividualNetworkRule;
import com.meldaro.uptime.erdc.perfcheck.rules.device.network.NetworkCheckType;
import com.meldaro.uptime.erdc.perfcheck.rules.device.network.NetworkErrorCheckType;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.util.ArrayList;
import java.util.Collection;

public class MonitorPerformanceCheckRulesParser {
    /**
     * Filled only by addRule during construction; getRules returns this same collection, not a
     * copy.
     */
    private final Collection<PerformanceRule<DataSample>> rules = new ArrayList<PerformanceRule<DataSample>>();
    
    private final Parameters parameters;
    
    public MonitorPerformanceCheckRulesParser(Parameters params, SystemConfiguration systemConfiguration) {
    	this.parameters = params;
    	
    	createCpuRules();
    	createRunQueueRule(systemConfiguration);
    	createUsedMemoryRule(systemConfiguration);
    	createUsedSwapRules();
    	createDiskRule();
    	createNetworkIoRule();
    	createNetworkErrorRule();
    	createNetworkRetransmitRule();
    	createProcessRules();
    }

	private void createCpuRules() {
		String metric = parameters.get("cpuMetric");
		CpuRulesCheckType cpuMetric=getCpuMetric(metric);
		// A null or empty metric yields NONE and skips the CPU rule entirely.
		if (cpuMetric == CpuRulesCheckType.NONE)
			return;
		
		CpuRules cpuRule = new CpuRules();
		cpuRule.setType(cpuMetric);
		cpuRule.setWarnThreshold(getIntegerForField("cpuWarnThreshold"));
		cpuRule.setCritThreshold(getIntegerForField("cpuCritThreshold"));
		addRule(cpuRule);
	}

   private void createRunQueueRule(SystemConfiguration systemConfiguration) {
    	// Built for every monitor with no metric choice, so whether it survives depends only on
    	// its run-queue thresholds in addRule.
    	RunQueueRule rule = new RunQueueRule(systemConfiguration);
    	rule.setWarnThreshold(getIntegerForField("runQueueWarnThreshold"));
    	rule.setCritThreshold(getIntegerForField("runQueueCritThreshold"));
    	addRule(rule);
    }
    
    private void createUsedMemoryRule(SystemConfiguration systemConfiguration) {
    	UsedMemoryRule rule = new UsedMemoryRule(systemConfiguration);
    	rule.setWarnThreshold(getIntegerForField("usedMemoryWarnThreshold"));
    	rule.setCritThreshold(getIntegerForField("usedMemoryCritThreshold"));
    	addRule(rule);
    }
    
    private void createUsedSwapRules() {
    	UsedSwapRules usedSwapRule = new UsedSwapRules();
    	usedSwapRule.setWarnThreshold(getIntegerForField("usedSwapWarnThreshold"));
    	usedSwapRule.setCritThreshold(getIntegerForField("usedSwapCritThreshold"));
    	addRule(usedSwapRule);
    }

    private void createDiskRule() {
    	String metric = getInputString("diskIoMetric");
    	DiskIOCheckType diskMetric = DiskIOCheckType.getMetricFor(metric);
    	// Disk IO builds nothing when DiskIOCheckType maps the metric to None.
    	if (diskMetric == DiskIOCheckType.None)
    		return;
    	
    	// A per-disk rule by default, replaced by the averaging rule when the aggregation
    	// parameter starts with "Average across", e.g. "Average across all Devices".
    	PerformanceRule diskRule = new IndividualDiskPerformanceRule(diskMetric);
    	if (isOverallAverageAggregation("diskIoAggregationMethod")) {
    		diskRule = new AverageDiskRule(diskMetric);
    	} 

    	diskRule.setWarnThreshold(getIntegerForField("diskIoWarnThreshold"));
    	diskRule.setCritThreshold(getIntegerForField("diskIoCritThreshold"));
    	addRule(diskRule);
    }
    
    private void createNetworkIoRule() {
    	String metric = getInputString("networkIoMetric");
    	NetworkCheckType networkMetric = NetworkCheckType.getMetricFor(metric);
    	// There is no metric check before this, so a network IO rule is always built and is then
    	// kept or dropped by its thresholds alone.
    	PerformanceRule networkRule = new IndividualNetworkRule(networkMetric);
    	if (isOverallAverageAggregation("networkIoAggregationMethod")) {
    		networkRule = new AverageNetworkRule(networkMetric);
    	}
    	
    	networkRule.setWarnThreshold(getIntegerForField("networkIoWarnThreshold"));
    	networkRule.setCritThreshold(getIntegerForField("networkIoCritThreshold"));
    	
    	addRule(networkRule);
    }

    private void createNetworkErrorRule() {
    	String metric = getInputString("networkErrorMetric");
    	NetworkErrorCheckType errorMetric = NetworkErrorCheckType.getMetricFor(metric);
    	if (errorMetric == NetworkErrorCheckType.None)
    		return;

    	PerformanceRule networkRule = new IndividualNetworkErrorRule(errorMetric);
    	if (isOverallAverageAggregation("networkErrorAggregationMethod")) {
    		// Averaging reuses AverageNetworkRule with the error metric, so error averages and IO
    		// averages share one rule class.
    		networkRule = new AverageNetworkRule(errorMetric);
    	}
    	
    	networkRule.setWarnThreshold(getIntegerForField("networkErrorWarnThreshold"));
    	networkRule.setCritThreshold(getIntegerForField("networkErrorCritThreshold"));
    	
    	addRule(networkRule);
    }
    
    private void createNetworkRetransmitRule() {
    	NetworkRetransmitRules retransmitRules = new NetworkRetransmitRules();
    	// Reads the same parameter keys as the network error rule, but copies thresholds only when
    	// the metric is exactly "Retransmits".
    	String metric = getInputString("networkErrorMetric");
		
    	if ("Retransmits".equals(metric)) {
    		Integer warn = getIntegerForField("networkErrorWarnThreshold");
    		Integer crit = getIntegerForField("networkErrorCritThreshold");
    		retransmitRules.setWarnThreshold(warn);
    		retransmitRules.setCritThreshold(crit);
    	}
    	   	
    	// Added in every case; when the metric is anything else the rule keeps its initial
    	// thresholds and addRule judges it by those.
    	addRule(retransmitRules);
    }

    private void createProcessRules() {
    	// Process CPU is added before process memory, so it comes first in getRules.
    	createProcessCpuRule();
    	createProcessMemoryRule();
    }

    private void createProcessMemoryRule() {
    	String metric = getInputString("processMemoryMetric");
    	ProcessMemoryCheckType memoryType = ProcessMemoryCheckType.getMetricFor(metric);
    	ProcessMemoryRule rule = new ProcessMemoryRule(memoryType);
    	rule.setProcessName(getInputString("processMemoryName"));
    	rule.setWarnThreshold(getIntegerForField("processMemoryWarnThreshold"));
    	rule.setCritThreshold(getIntegerForField("processMemoryCritThreshold"));
    	addRule(rule);
    }

    private void createProcessCpuRule() {
    	ProcessRule processRule = new ProcessCpuRule();
    	processRule.setProcessName(getInputString("processCpuName"));
    	processRule.setWarnThreshold(getIntegerForField("processCpuWarnThreshold"));
    	processRule.setCritThreshold(getIntegerForField("processCpuCritThreshold"));
    	addRule(processRule);
    }
    
    private CpuRulesCheckType getCpuMetric(String input) {
    	CpuRulesCheckType type = CpuRulesCheckType.NONE;
    	// The type lookup runs only for non-empty input, so null and "" stay NONE.
    	if (!isEmpty(input))
    		type = type.getCpuRuleTypeFor(input);
    	return type;
    }
    
    private boolean isEmpty(String value) {
    	return (value == null || "".equals(value));
    }
    
    private Integer getIntegerForField(String field) {
    	return parameters.getInteger(field);
    }
    
    private String getInputString(String field) {
    	return parameters.getString(field);
    }
    
    /**
     * True only when the value begins with "Average across"; any other text selects the per-device
     * rule.
     */
    private boolean isOverallAverageAggregation(String field) {
    	String value = getInputString(field);
    	return value.startsWith("Average across");
    }

	public Collection<PerformanceRule<DataSample>> getRules() {
		return this.rules;
	}
	
    /**
     * Rules with neither threshold set are dropped without notice, which is how an unconfigured
     * category leaves no rule behind.
     */
    private void addRule(PerformanceRule rule) {
    	if (hasValidThreshold(rule))
    		rules.add(rule);
    }
    
    /**
     * Either threshold is enough: warn null with crit 0 keeps the rule, while warn -1 with crit
     * null drops it.
     */
    private boolean hasValidThreshold(PerformanceRule rule) {
    	return isThresholdSet(rule.getWarnThreshold()) || isThresholdSet(rule.getCritThreshold());
    	
    }
    
    /**
     * Zero counts as set; only null and negative values mean unset.
     */
    private boolean isThresholdSet(Integer threshold) {
    	return threshold != null && threshold >= 0;
    }
}
