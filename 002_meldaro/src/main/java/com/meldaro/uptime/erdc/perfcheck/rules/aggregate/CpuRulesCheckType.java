/*
 * Names the CPU figures a CPU rule can check. Each constant has a display name used for lookup and
 * maps to one aggregate getter.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.aggregate;

import com.meldaro.uptime.erdc.performance.statistics.Aggregate;

public enum CpuRulesCheckType {
    USER("User"), SYS("System"), WIO("Waiting on IO"), TOTAL("Total"), NONE("None");

    private String cpuRuleName;

    CpuRulesCheckType(String name) {
        cpuRuleName = name;
    }

    /**
     * Looks for a case-sensitive exact match on display names. The receiver is not used, so any
     * constant can perform the lookup. An unknown name, including null, throws
     * IllegalArgumentException.
     */
    public CpuRulesCheckType getCpuRuleTypeFor(String rule) {
        CpuRulesCheckType[] values = CpuRulesCheckType.values();
        for (CpuRulesCheckType type : values) {
            if (type.toDisplayString().equals(rule)) {
                return type;
            }
        }
        throw new IllegalArgumentException(rule + " is not a valid enum.");
    }

    /**
     * The aggregate must not be null; AggregateRule.getStat checks this before it delegates here.
     */
    public Double getStat(Aggregate aggregate) {
        if (this == USER) {
            return aggregate.getCpuUsr();
        } else if (this == SYS) {
            return aggregate.getCpuSys();
        } else if (this == WIO) {
            return aggregate.getCpuWio();
        } else if (this == TOTAL) {
            return aggregate.getCpuTotal();
        }
        // NONE has no statistic
        return null;
    }

    public String toDisplayString() {
        return cpuRuleName;
    }
}
