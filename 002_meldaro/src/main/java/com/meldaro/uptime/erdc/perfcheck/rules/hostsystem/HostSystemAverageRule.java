/*
 * Adapts a CheckType to AverageRule, taking the check name, units and per-sample statistic from
 * the check type.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.hostsystem;

import com.meldaro.uptime.erdc.perfcheck.rules.AverageRule;

/**
 * Simple class to evaluate average stat against rules
 */
public class HostSystemAverageRule<T> extends AverageRule<T> {

    private final CheckType<T> checkType;

    public HostSystemAverageRule(final CheckType<T> checkType) {
        this.checkType = checkType;
    }

    @Override
    protected String getCheckName() {
        return checkType.getDisplayName();
    }

    @Override
    protected Double getStat(T sample) {
        Long stat = checkType.getStat(sample);
        // Widens the Long to Double for the base rule while keeping null as null, so a missing
        // value is not counted as 0.
        return (stat != null) ? (double) stat : null;
    }

    @Override
    protected String getUnits() {
        return checkType.getUnits();
    }
}
