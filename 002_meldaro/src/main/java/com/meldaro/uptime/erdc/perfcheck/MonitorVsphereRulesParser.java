/*
 * Builds a MonitorHostSystemCheckRules for a vSphere entity from user Parameters. getRules walks
 * the values of three check-type enums, aggregate, host power state and VM power state, and for
 * each check type createRule derives parameter keys from its metric prefix through
 * ParameterNameUtils. A rule is made only when a crit or warn comparison key is present; it is a
 * VsphereAverageRule carrying both comparisons, the entity name and integer thresholds. Check
 * types without such keys give null, which addRuleIfExists drops, so each group lists only
 * configured checks.
 */
package com.meldaro.uptime.erdc.perfcheck;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.perfcheck.rules.PerformanceRule;
import com.meldaro.uptime.erdc.perfcheck.rules.vsphere.VsphereAverageRule;
import com.meldaro.uptime.erdc.perfcheck.rules.vsphere.VsphereCheckType;
import com.meldaro.uptime.erdc.perfcheck.rules.vsphere.aggregate.VsphereAggregateCheckType;
import com.meldaro.uptime.erdc.perfcheck.rules.vsphere.powerstate.VsphereHostPowerStateCheckType;
import com.meldaro.uptime.erdc.perfcheck.rules.vsphere.powerstate.VsphereVMPowerStateCheckType;

import java.util.ArrayList;
import java.util.Collection;

public class MonitorVsphereRulesParser {
    private final Parameters parameters;
    private final String entityName;

    public MonitorVsphereRulesParser(Parameters parameters, String entityName) {
        this.parameters = parameters;
        this.entityName = entityName;
    }

    public MonitorHostSystemCheckRules getRules() {
        MonitorHostSystemCheckRules rules = new MonitorHostSystemCheckRules();
        rules.setAggregateRules(createRules(VsphereAggregateCheckType.values()));
        rules.setHostPowerStateRules(createRules(VsphereHostPowerStateCheckType.values()));
        rules.setVmPowerStateRules(createRules(VsphereVMPowerStateCheckType.values()));
        return rules;
    }

    private <T> Collection<PerformanceRule<T>> createRules(VsphereCheckType<T>[] checkTypeValues) {
        Collection<PerformanceRule<T>> rules = new ArrayList<PerformanceRule<T>>();
        for (VsphereCheckType<T> checkType : checkTypeValues) {
            addRuleIfExists(rules, createRule(checkType));
        }
        return rules;
    }

    private <T> PerformanceRule<T> createRule(VsphereCheckType<T> checkType) {
        // For prefix cpu the keys read are cpuCritComparison, cpuWarnComparison, cpuCritThreshold
        // and cpuWarnThreshold.
        if (canCreateRule(checkType.getMetricPrefix())) {
            String metrixPrefix = checkType.getMetricPrefix();
            NumericComparison warnComparison = getComparison(getWarnComparisonParamName(metrixPrefix));
            NumericComparison critComparison = getComparison(getCritComparisonParamName(metrixPrefix));
            VsphereAverageRule<T> rule = new VsphereAverageRule<T>(checkType, warnComparison, critComparison, entityName);
            // Thresholds are read once the rule exists; only the comparison keys decide whether it
            // is created at all.
            rule.setCritThreshold(parameters.getInteger(getCritThresholdParamName(metrixPrefix)));
            rule.setWarnThreshold(parameters.getInteger(getWarnThresholdParamName(metrixPrefix)));
            return rule;
        } else {
            return null;
        }
    }

    /**
     * True when either comparison key is present, so a crit-only or warn-only setup still yields a
     * rule.
     */
    private boolean canCreateRule(String metricPrefix) {
        return parameters.containsKey(getCritComparisonParamName(metricPrefix))
                || parameters.containsKey(getWarnComparisonParamName(metricPrefix));
    }

    /**
     * Maps stored display text such as is greater than back to the enum constant; text that
     * matches no display name gives null from NumericComparison.createFor.
     */
    private NumericComparison getComparison(String comparisonName) {
        String comparisonDisplayName = parameters.get(comparisonName);
        return NumericComparison.createFor(comparisonDisplayName);
    }

    private String getCritThresholdParamName(String metricPrefix) {
        return ParameterNameUtils.getCritThresholdName(metricPrefix);
    }

    private String getWarnThresholdParamName(String metricPrefix) {
        return ParameterNameUtils.getWarnThresholdName(metricPrefix);
    }

    private String getCritComparisonParamName(String metricPrefix) {
        return ParameterNameUtils.getCritComparisonName(metricPrefix);
    }

    private String getWarnComparisonParamName(String metricPrefix) {
        return ParameterNameUtils.getWarnComparisonName(metricPrefix);
    }

    /**
     * Null marks a check type that was not configured, and it is skipped.
     */
    private <T> void addRuleIfExists(Collection<PerformanceRule<T>> rules, PerformanceRule<T> rule) {
        if (rule == null) {
            return;
        }
        rules.add(rule);
    }
}
