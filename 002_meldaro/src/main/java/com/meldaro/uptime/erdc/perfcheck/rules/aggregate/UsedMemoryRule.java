/*
 * Computes the used-memory percentage for one aggregate sample by handing its free memory and the
 * configured total memory to UsedPercentCalculator, and labels findings "Memory Check" in percent.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.aggregate;

import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.erdc.perfcheck.rules.UsedPercentCalculator;
import com.meldaro.uptime.erdc.performance.statistics.Aggregate;

public class UsedMemoryRule extends AggregateRule {
    private final Long memSize;

    public UsedMemoryRule(SystemConfiguration systemConfiguration) {
        // The total size is read once here, so later changes to the configuration do not reach
        // this rule.
        memSize = systemConfiguration.getMemSize();
    }

    protected String getCheckName() {
        return "Memory Check";
    }

    protected Double getStat(Aggregate aggregate) {
        Double freeMemory = aggregate.getFreeMem();
        UsedPercentCalculator calculator = new UsedPercentCalculator(freeMemory, memSize);
        return calculator.getUsedPercent();
    }

    @Override
    protected String getUnits() {
        return "%";
    }
}
