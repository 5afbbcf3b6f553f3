/*
 * Turns the monitor's configuration parameters into a MonitorHostSystemCheckRules set, reading the
 * Parameters instance and never changing it. The aggregate, memory and advanced memory groups come
 * from walking every constant of the matching CheckType enum and keeping those whose full metric
 * name equals the configured value. The disk I/O, advanced disk I/O and NIC groups each come from
 * one metric parameter and an aggregation-method parameter that picks an individual-device or
 * averaged rule. Every chosen rule then gets critical and warning thresholds read as integers from
 * parameter names derived from its metric parameter's name.
 */
package com.meldaro.uptime.erdc.perfcheck;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.perfcheck.rules.PerformanceRule;
import com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.CheckType;
import com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.HostSystemAverageRule;
import com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.advanceddiskio.AdvancedDiskIoCheckType;
import com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.advanceddiskio.AverageAdvancedDiskIoRule;
import com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.advanceddiskio.IndividualDiskRule;
import com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.advancedmemory.AdvancedMemoryCheckType;
import com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.aggregate.AggregateCheckType;
import com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.diskio.AverageDiskIoRule;
import com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.diskio.HostSystemDiskIoCheckType;
import com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.diskio.IndividualDiskIoRule;
import com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.memory.MemoryCheckType;
import com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.nic.AverageNicRule;
import com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.nic.IndividualNicRule;
import com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.nic.NicCheckType;
import com.meldaro.uptime.vmware.performance.HostSystemAdvancedDiskIo;
import com.meldaro.uptime.vmware.performance.HostSystemDiskIo;
import com.meldaro.uptime.vmware.performance.HostSystemNicPerformance;

import java.util.ArrayList;
import java.util.Collection;

public class MonitorHostSystemCheckRulesParser {

    private final Parameters parameters;

    public MonitorHostSystemCheckRulesParser(Parameters parameters) {
        this.parameters = parameters;
    }

    /**
     * Builds a new rules object on each call; the power-state groups keep their empty defaults,
     * and a group whose parameters select nothing is set to an empty list rather than null.
     */
    public MonitorHostSystemCheckRules getRules() {
        MonitorHostSystemCheckRules rules = new MonitorHostSystemCheckRules();
        rules.setAggregateRules(createRules(AggregateCheckType.values()));
        rules.setMemoryRules(createRules(MemoryCheckType.values()));
        rules.setAdvancedMemoryRules(createRules(AdvancedMemoryCheckType.values()));
        rules.setDiskIoRules(createDiskIoRules());
        rules.setAdvancedDiskIoRules(createAdvancedDiskIoRules());
        rules.setNicsRules(createNicsRules());
        return rules;
    }

    /**
     * Yields zero or one rule: a rule is built only when networkErrorMetric is present and names a
     * NicCheckType metric, so an absent or unrecognised value leaves the list empty.
     */
    private Collection<PerformanceRule<Collection<HostSystemNicPerformance>>> createNicsRules() {
        Collection<PerformanceRule<Collection<HostSystemNicPerformance>>> rules = new ArrayList<>();
        String metricType = "networkErrorMetric";
        String metric = parameters.get(metricType);
        if (metric != null && NicCheckType.containsMetricFor(metric)) {
            PerformanceRule<Collection<HostSystemNicPerformance>> rule = getNicsRule(metricType, metric);
            rules.add(rule);
        }

        return rules;
    }

    private PerformanceRule<Collection<HostSystemNicPerformance>> getNicsRule(
            String metricType, String metric) {
        // For networkErrorMetric the helper gives networkErrorAggregationMethod,
        // networkErrorCritThreshold and networkErrorWarnThreshold.
        ParametersHelper parametersHelper = new ParametersHelper(metricType);
        NicCheckType deviceMetric = NicCheckType.getMetricFor(metric);
        PerformanceRule<Collection<HostSystemNicPerformance>> rule = new IndividualNicRule(deviceMetric);
        String aggregationType = parameters.get(parametersHelper.getAggregationMethodParameterName());
        // The individual rule is the default and is replaced only when the aggregation method
        // begins with "Average across"; aggregationType must be non-null here, since startsWith is
        // called on it.
        if(isAverageAcross(aggregationType)) {
            rule = new AverageNicRule(deviceMetric);
        }
        // Thresholds are set after the rule type is chosen so they land on the rule that is
        // returned; setting them on the first instance would lose them when it is replaced.
        rule.setCritThreshold(parameters.getInteger(parametersHelper.getCritThresholdParameterName()));
        rule.setWarnThreshold(parameters.getInteger(parametersHelper.getWarnThresholdParameterName()));
        return rule;
    }

    private Collection<PerformanceRule<Collection<HostSystemDiskIo>>> createDiskIoRules() {
        Collection<PerformanceRule<Collection<HostSystemDiskIo>>> rules = new ArrayList<>();
        String metricType = "diskDeviceIoMetric";
        String metric = parameters.get(metricType);
        // The same diskDeviceIoMetric value is also tested by createAdvancedDiskIoRules against
        // AdvancedDiskIoCheckType, so this one parameter can produce a rule here, in the advanced
        // group, in both or in neither, depending on which enum recognises it.
        if (metric != null && HostSystemDiskIoCheckType.containsMetricFor(metric)) {
            PerformanceRule<Collection<HostSystemDiskIo>> rule = getDiskIoRule(metricType, metric);
            rules.add(rule);
        }

        return rules;
    }

    private PerformanceRule<Collection<HostSystemDiskIo>> getDiskIoRule(
            String metricType, String metric) {
        // Here the derived names are diskDeviceIoAggregationMethod, diskDeviceIoCritThreshold and
        // diskDeviceIoWarnThreshold.
        ParametersHelper parametersHelper = new ParametersHelper(metricType);
        HostSystemDiskIoCheckType deviceMetric = HostSystemDiskIoCheckType.getMetricFor(metric);
        PerformanceRule<Collection<HostSystemDiskIo>> rule = new IndividualDiskIoRule(deviceMetric);
        String aggregationType = parameters.get(parametersHelper.getAggregationMethodParameterName());
        if(isAverageAcross(aggregationType)) {
            rule = new AverageDiskIoRule(deviceMetric);
        }
        rule.setCritThreshold(parameters.getInteger(parametersHelper.getCritThresholdParameterName()));
        rule.setWarnThreshold(parameters.getInteger(parametersHelper.getWarnThresholdParameterName()));

        return rule;
    }

    /**
     * Yields zero, one or two rules, one per metric parameter read below, each carrying a display
     * name that tells the I/O check from the errors check.
     */
    private Collection<PerformanceRule<Collection<HostSystemAdvancedDiskIo>>> createAdvancedDiskIoRules() {
        Collection<PerformanceRule<Collection<HostSystemAdvancedDiskIo>>> rules = new ArrayList<>();

        String metricType = "diskDeviceIoMetric";
        String checkName = "Disk Device I/O Check";
        String metric = parameters.get(metricType);
        if (metric != null && AdvancedDiskIoCheckType.containsMetricFor(metric)) {
            PerformanceRule<Collection<HostSystemAdvancedDiskIo>> rule = getAdvancedDiskIoRule(
                    metricType,
                    metric,
                    checkName);
            rules.add(rule);
        }

        // The second pass reuses the locals to read diskDeviceErrorsMetric, whose aggregation
        // method and thresholds come from diskDeviceErrors-prefixed parameters.
        metricType = "diskDeviceErrorsMetric";
        checkName = "Disk Device Errors Check";
        metric = parameters.get(metricType);
        if (metric != null && AdvancedDiskIoCheckType.containsMetricFor(metric)) {
            PerformanceRule<Collection<HostSystemAdvancedDiskIo>> rule = getAdvancedDiskIoRule(
                    metricType,
                    metric,
                    checkName);
            rules.add(rule);
        }

        return rules;
    }

    private PerformanceRule<Collection<HostSystemAdvancedDiskIo>> getAdvancedDiskIoRule(
            String metricType,
            String metric,
            String ruleName) {
        ParametersHelper parametersHelper = new ParametersHelper(metricType);
        AdvancedDiskIoCheckType deviceMetric = AdvancedDiskIoCheckType.getMetricFor(metric);
        // Same individual-or-average choice as for NICs and disk I/O, with the rule name passed to
        // whichever rule is kept.
        PerformanceRule<Collection<HostSystemAdvancedDiskIo>> rule = new IndividualDiskRule(deviceMetric, ruleName);
        String aggregationType = parameters.get(parametersHelper.getAggregationMethodParameterName());
        if(isAverageAcross(aggregationType)) {
            rule = new AverageAdvancedDiskIoRule(deviceMetric, ruleName);
        }
        rule.setCritThreshold(parameters.getInteger(parametersHelper.getCritThresholdParameterName()));
        rule.setWarnThreshold(parameters.getInteger(parametersHelper.getWarnThresholdParameterName()));

        return rule;
    }

    /**
     * Returns the rules that createRule accepts, in the order of the given array; constants
     * yielding null are dropped by addRuleIfExists, so the result may be empty but holds no null.
     */
    private <T> Collection<PerformanceRule<T>> createRules(CheckType<T>[] checkTypeValues) {
        Collection<PerformanceRule<T>> rules = new ArrayList<>();
        for (CheckType<T> checkType : checkTypeValues) {
            addRuleIfExists(rules, createRule(checkType));
        }

        return rules;
    }

    private <T> PerformanceRule<T> createRule(CheckType<T> checkType) {
        String metricTypeName = checkType.getMetricTypeName();
        // A rule is made only when the constant's metric-type parameter is present and its value
        // equals the constant's full metric name exactly; a missing parameter or a value naming
        // another constant returns null.
        if (parameters.containsKey(metricTypeName)) {
            String metric = parameters.get(metricTypeName);
            if (checkType.getFullMetricName().equals(metric)) {
                HostSystemAverageRule<T> rule = new HostSystemAverageRule<>(checkType);
                // Threshold names here come from ParameterNameUtils using a prefix of the
                // metric-type name, not from ParametersHelper.
                String metricPrefix = ParameterNameUtils.getMetricTypeNamePrefix(metricTypeName);
                rule.setCritThreshold(parameters.getInteger(getCritThresholdParamName(metricPrefix)));
                rule.setWarnThreshold(parameters.getInteger(getWarnThresholdParamName(metricPrefix)));

                return rule;
            }
        }
        return null;
    }

    private <T> void addRuleIfExists(Collection<PerformanceRule<T>> rules, PerformanceRule<T> rule) {
        if (rule == null) {
            return;
        }
        rules.add(rule);
    }

    private String getCritThresholdParamName(String metricPrefix) {
        return ParameterNameUtils.getCritThresholdName(metricPrefix);
    }

    private String getWarnThresholdParamName(String metricPrefix) {
        return ParameterNameUtils.getWarnThresholdName(metricPrefix);
    }

    private boolean isAverageAcross(String aggregationType) {
        return aggregationType.startsWith("Average across");
    }

    /**
     * Derives per-metric parameter names by cutting the trailing six characters that "Metric"
     * occupies from the metric parameter name and appending a suffix; the cut is made without
     * checking that the name really ends in Metric.
     */
    private static class ParametersHelper {
        private final String metricTypePrefix;

        public ParametersHelper(String metricType) {
            this.metricTypePrefix = getMetricTypePrefix(metricType);
        }

        private String getMetricTypePrefix(String metricType) {
            // For diskDeviceErrorsMetric, 22 characters, the first 16 are kept, giving
            // diskDeviceErrors; a name shorter than six characters makes substring throw
            // StringIndexOutOfBoundsException.
            return metricType.substring(0, metricType.length() - "Metric".length());
        }

        private String getAggregationMethodParameterName() {
            return metricTypePrefix + "AggregationMethod";
        }

        private String getCritThresholdParameterName() {
            return metricTypePrefix + "CritThreshold";
        }

        private String getWarnThresholdParameterName() {
            return metricTypePrefix + "WarnThreshold";
        }
    }
}
