/*
 * Lists the CPU figures a check can read, each with the display text used in parameters, and maps
 * between that text and the constant in both directions.
 */
package com.meldaro.uptime.erdc.perfcheck;

import com.meldaro.uptime.erdc.performance.statistics.Aggregate;

public enum CpuRulesCheckType {
    USER("User"),
    SYS("System"),
    WIO("Waiting on IO"),
    TOTAL("Total"),
    NONE("None");

    private String cpuRuleName;

    private CpuRulesCheckType(String name) {
        cpuRuleName = name;
    }

    /**
     * An instance method, so callers invoke it on any constant (often NONE). Matching is exact and
     * case-sensitive, and a null or unknown name throws.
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
        // NONE falls through to here, so the rule has no value to compare.
        return null;
    }

    public String toDisplayString() {
        return cpuRuleName;
    }
}
