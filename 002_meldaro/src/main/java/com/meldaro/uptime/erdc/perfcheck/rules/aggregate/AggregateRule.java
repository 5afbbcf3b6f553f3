/*
 * Base for rules that read their statistic from a sample's aggregate. A sample with no aggregate
 * yields null; otherwise the subclass picks the figure from the aggregate.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.aggregate;

import com.meldaro.uptime.erdc.perfcheck.rules.AverageRule;
import com.meldaro.uptime.erdc.performance.statistics.Aggregate;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

public abstract class AggregateRule extends AverageRule<DataSample> {

    protected abstract Double getStat(Aggregate aggregate);

    public Double getStat(DataSample sample) {
        Aggregate aggregate = sample.getAggregate();
        if (aggregate == null)
            return null;
        return getStat(aggregate);
    }
}
