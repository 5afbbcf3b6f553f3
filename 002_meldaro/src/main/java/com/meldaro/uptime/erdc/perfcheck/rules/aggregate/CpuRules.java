/*
 * Rates a sample by the CPU figure its check type selects and labels messages "CPU Check" with
 * percent units. The type starts as NONE, whose statistic is null, until setType is called.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.aggregate;

import com.meldaro.uptime.erdc.performance.statistics.Aggregate;

public class CpuRules extends AggregateRule {
    private CpuRulesCheckType checkType = CpuRulesCheckType.NONE;

    public void setType(CpuRulesCheckType type) {
        checkType = type;
    }

    public CpuRulesCheckType getType() {
        return checkType;
    }

    public Double getStat(Aggregate aggregate) {
        return checkType.getStat(aggregate);
    }

    protected String getCheckName() {
        return "CPU Check";
    }

    protected String getUnits() {
        return "%";
    }
}
