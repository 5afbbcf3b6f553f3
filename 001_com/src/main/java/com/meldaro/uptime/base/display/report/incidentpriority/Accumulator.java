/*
 * Spreads values from a set of items across report breakdown periods. Every item is offered to
 * every period, and each period that accepts it adds the subclass's value to its running total, so
 * one item can count in several periods.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

public abstract class Accumulator<T> {
    private BreakdownPeriodCollection breakdownCollection;

    public void setBreakdownPeriods(BreakdownPeriodCollection breakdownCollection) {
        this.breakdownCollection = breakdownCollection;
    }

    /**
     * setBreakdownPeriods must come first, because the for-each over a null collection throws
     * NullPointerException. objects is walked once per period, so it must be iterable more than
     * once, and repeated calls keep adding to the same totals.
     */
    public void accumulate(Iterable<T> objects) {
        for (BreakdownPeriod breakdown : breakdownCollection) {
            for (T object : objects) {
                if (!accept(breakdown, object)) {
                    continue;
                }

                breakdown.addValue(getValue(breakdown, object));
            }
        }
    }

    protected abstract boolean accept(BreakdownPeriod breakdown, T object);

    protected abstract double getValue(BreakdownPeriod breakdown, T object);
};
