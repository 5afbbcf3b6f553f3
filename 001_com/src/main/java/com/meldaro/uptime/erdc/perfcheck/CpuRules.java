/*
 * Checks the CPU figure picked by the configured check type; with the default type NONE, getStat
 * returns null.
 */
package com.meldaro.uptime.erdc.perfcheck;

import com.meldaro.uptime.erdc.performance.statistics.Aggregate;

public class CpuRules extends AggregateRule {
    private CpuRulesCheckType checkType = CpuRulesCheckType.NONE;

    public void setType(CpuRulesCheckType type) {
        checkType = type;
    }

    public CpuRulesCheckType getType(){
        return checkType;
    }

    @Override
    public Double getStat(Aggregate aggregate) {
        return checkType.getStat(aggregate);
    }

    @Override
    protected String getCheckName() {
        // Used as the prefix of check messages, as in "CPU: 60.0% >= 50%".
        return "CPU";
    }
}
