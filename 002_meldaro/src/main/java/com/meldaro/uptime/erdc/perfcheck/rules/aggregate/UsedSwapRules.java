/*
 * Reports used swap as a percentage taken straight from each aggregate's stored value, under the
 * name "Swap Check".
 */
package com.meldaro.uptime.erdc.perfcheck.rules.aggregate;

import com.meldaro.uptime.erdc.performance.statistics.Aggregate;

public class UsedSwapRules extends AggregateRule {
    @Override
    public Double getStat(Aggregate aggregate) {
        Long usedSwapPercent = aggregate.getUsedSwapPercent();
        // An aggregate with no stored percentage gives null instead of a number.
        if (usedSwapPercent == null) {
            return null;
        }
        return new Double(usedSwapPercent);
    }

    @Override
    protected String getCheckName() {
        return "Swap Check";
    }

    @Override
    protected String getUnits() {
        return "%";
    }
}
