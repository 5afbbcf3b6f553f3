/*
 * Adapts the per-sample check for rules that read one figure from a sample's aggregate, and
 * returns null when the sample has no aggregate instead of passing null down.
 */
package com.meldaro.uptime.erdc.perfcheck;

import com.meldaro.uptime.erdc.performance.statistics.Aggregate;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

public abstract class AggregateRule extends PerformanceCheckRule {

    protected abstract Double getStat(Aggregate aggregate);
    
    @Override
    public Double getStat(DataSample sample) {
        Aggregate aggregate = sample.getAggregate();
        if (aggregate == null) {
            return null;
        }
        return getStat(aggregate);
    }
}
