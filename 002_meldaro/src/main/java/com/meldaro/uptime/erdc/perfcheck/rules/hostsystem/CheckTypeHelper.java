/*
 * Holds the four naming strings of a check and builds the derived names from them: a metric type
 * name made by suffixing the prefix, and a full name with the units in brackets.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.hostsystem;

public class CheckTypeHelper {

    private final String displayName;
    private final String metricPrefix;
    private final String metricName;
    private final String units;

    public CheckTypeHelper(final String displayName, final String metricPrefix, final String metricName, final String units) {

        this.displayName = displayName;
        this.metricPrefix = metricPrefix;
        this.metricName = metricName;
        this.units = units;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUnits() {
        return units;
    }

    public String getMetricTypeName() {
        return metricPrefix + "Metric";
    }

    public String getMetricName() {
        return metricName;
    }

    /**
     * For metricName "cpu.usage" and units "MHz" this gives "cpu.usage (MHz)"; a null units field
     * appears as the text null through string concatenation.
     */
    public String getFullMetricName() {
        return metricName + " (" + units + ")";
    }
}
