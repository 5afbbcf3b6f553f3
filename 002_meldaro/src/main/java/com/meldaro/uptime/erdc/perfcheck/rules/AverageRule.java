/*
 * Averages one statistic over the samples and reports it against the inherited thresholds.
 * Subclasses supply the statistic for each sample, where null marks an unusable sample, plus the
 * check name and units used in messages. evaluate first warns when no sample has a usable value.
 * It then checks crit before warn, so at most one message is added per run.
 */
package com.meldaro.uptime.erdc.perfcheck.rules;

import com.meldaro.uptime.erdc.perfcheck.PerformanceCheckFormat;
import com.meldaro.uptime.erdc.perfcheck.PerformanceCheckStatus;

import java.util.Collection;

public abstract class AverageRule<S> extends PerformanceRule<S>
{
    protected abstract String getCheckName();

    protected abstract Double getStat(S sample);
    
    protected abstract String getUnits();

    @Override
    public void evaluate(Collection<S> samples, PerformanceCheckStatus status)
    {
        if (allSamplesInvalid(samples))
        {
            status.addWarn(getCheckName() + ": No recent valid samples");
            return;
        }
        // Only non-null stats count, so stats of 10, null and 30 average to 20, not 13.3.
        double value = average(samples);
        if (isCritThesholdExceeded(value))
        {
            String message = getFormattedMessage(critThreshold, value);
            status.addCrit(message);
        }
        else if (isWarnThesholdExceeded(value))
        {
            String message = getFormattedMessage(warnThreshold, value);
            status.addWarn(message);
        }
    }
    
    private boolean allSamplesInvalid(Collection<S> samples)
    {
        for (S sample : samples)
        {
            Double stat = getStat(sample);
            if (stat != null)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Renders the value rounded to one decimal: name "disk", units "%", value 70.04 and threshold
     * 60 give "disk: 70.0% >= 60%".
     */
    protected String getFormattedMessage(int threshold, double value)
    {
        double formattedValue = PerformanceCheckFormat.format(value);
        return getCheckName() + ": " + formattedValue + getUnits() + " >= " + threshold + getUnits();
    }

    private double average(Collection<S> samples)
    {
        double total = 0;
        int count = 0;
        for (S sample : samples)
        {
            Double stat = getStat(sample);
            if (stat != null)
            {
                total += stat;
                count += 1;
            }
        }
        if (count == 0)
        {
            return 0;
        }
        return total / count;
    }
}
