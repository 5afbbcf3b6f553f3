package com.meldaro.uptime.base.display.report.incidentpriority;

import java.util.Comparator;

/**
 * Sorts bar chart entries by ascending value. Ties fall back to the label, descending and ignoring
 * case, so that of equal values the alphabetically first label comes last, among the top entries.
 */
public class BarChartEntityAscendingValueComparator implements Comparator<BarChartEntry> {

    @Override
    public int compare(BarChartEntry entry1, BarChartEntry entry2) {
        // Double.compare puts NaN above every number and -0.0 below 0.0.
        int value = Double.compare(entry1.getValue(), entry2.getValue());
        if (value != 0) {
            return value;
        }
        // The arguments are swapped to reverse the label order: of equal values, "b" sorts before
        // "a". A null label throws NullPointerException.
        return entry2.getLabel().compareToIgnoreCase(entry1.getLabel());
    }
}
