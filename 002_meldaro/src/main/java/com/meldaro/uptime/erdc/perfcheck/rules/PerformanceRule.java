/*
 * Base for rules that evaluate samples and record results in a shared status. Warn and crit
 * thresholds are optional, and a null threshold disables that level. A threshold that is set is
 * met inclusively, so a value equal to it counts as exceeded.
 */
package com.meldaro.uptime.erdc.perfcheck.rules;

import com.meldaro.uptime.erdc.perfcheck.PerformanceCheckStatus;

import java.util.Collection;

public abstract class PerformanceRule<S>
{
    protected Integer critThreshold;
    protected Integer warnThreshold;

    public abstract void evaluate(final Collection<S> samples, PerformanceCheckStatus status);

    protected boolean isWarnThesholdExceeded(Double value)
    {
        return warnThreshold != null && value >= warnThreshold;
    }

    protected boolean isCritThesholdExceeded(Double value)
    {
        return critThreshold != null && value >= critThreshold;
    }

    public void setWarnThreshold(Integer warn)
    {
        warnThreshold = warn;
    }

    public void setCritThreshold(Integer crit)
    {
        critThreshold = crit;
    }

    public Integer getCritThreshold()
    {
        return critThreshold;
    }

    public Integer getWarnThreshold()
    {
        return warnThreshold;
    }
}
