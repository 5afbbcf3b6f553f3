package com.meldaro.uptime.base.display.report.incidentpriority;

/**
 * One bar of a bar chart: its label and its value.
 */
public class BarChartEntry {
    /**
     * Both fields are final, so an entry never changes after construction.
     */
    private final String label;
    private final double value;

    public BarChartEntry(String label, double value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public double getValue() {
        return value;
    }
}
