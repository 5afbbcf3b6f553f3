/*
 * Defines the "power"/"power" counter as a Long metric backed by an AddingValueHolder, reported
 * unchanged through SimpleFormatter.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class PowerWattsUsage extends EsxDataMetric<Long> {
    {
        groupName = "power";
        counterName = "power";
    }

    public PowerWattsUsage() {
        super(new AddingValueHolder(), new SimpleFormatter<Long>());
    }

    @Override
    protected EsxDataMetric getCopyInstance() {
        return new PowerWattsUsage();
    }
}
