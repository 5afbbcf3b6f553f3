/*
 * Base for unit scalers. Callers set a sample value, then read a unit label and the divisor that
 * scales values into that unit. The subclasses here read sampleValue and treat null as the base
 * unit.
 */
package com.meldaro.uptime.base.util.magnitude;

public abstract class MagnitudeFinder {
    protected Double sampleValue;

    public abstract String getUnitDescription();

    public abstract String getUnitAbbreviation();

    public abstract double getDivisor();

    public void setSampleValue(Double sampleValue) {
        this.sampleValue = sampleValue;
    }
}
