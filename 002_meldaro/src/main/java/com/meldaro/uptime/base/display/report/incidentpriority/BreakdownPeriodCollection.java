/*
 * Holds an ordered list of BreakdownPeriods as a Collection and flags whichever period is added
 * first. It flattens the periods into arrays for charts and computes totals and averages across
 * them. Each array getter walks the list in insertion order, so index i of getLabels lines up with
 * index i of getValues, getMaxValues and getAverageValues.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A General Container for a List of BreakDownPeriods
 */
public class BreakdownPeriodCollection extends AbstractCollection<BreakdownPeriod> {
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private String collectionName;
    private final List<BreakdownPeriod> breakdowns = new ArrayList<BreakdownPeriod>();

    @Override
    public boolean add(final BreakdownPeriod e) {
        // Only the element added to an empty list is flagged, so later adds never reset the first
        // marker.
        if (breakdowns.isEmpty()) {
            e.setIsFirst();
        }
        return breakdowns.add(e);
    }

    @Override
    public Iterator<BreakdownPeriod> iterator() {
        return breakdowns.iterator();
    }

    @Override
    public int size() {
        return breakdowns.size();
    }

    private double getTotal() {
        double total = 0d;
        for (BreakdownPeriod breakdown : breakdowns) {
            total += breakdown.getValue();
        }
        return total;
    }

    public double getTotalRounded() {
        // Math.round returns a long, which is widened back to double; for example, 12.5 becomes
        // 13.0.
        return Math.round(getTotal());
    }

    public double getOverallAverage() {
        double count = 0;
        double total = 0d;
        for (BreakdownPeriod breakdown : breakdowns) {
            count += breakdown.getCount();
            total += breakdown.getValue();
        }
        // This divides the summed values by the summed counts, not by the number of periods. For
        // example, values 300 and 100 with counts 2 and 2 give 400/4 = 100. An empty collection
        // gives 0/0 = NaN, which Math.round turns into 0.
        return Math.round(total / count);
    }

    public String[] getLabels() {
        // Sized to the list, so an empty collection gives an empty array.
        String[] labels = new String[breakdowns.size()];
        int counter = 0;
        for (BreakdownPeriod breakdown : breakdowns) {
            labels[counter++] = breakdown.toString();
        }
        return labels;        
    }

    public double[] getValues() {
        double[] data = new double[breakdowns.size()];
        int counter = 0;
        for (BreakdownPeriod breakdown : breakdowns) {
            data[counter++] = breakdown.getValue();
        }
        return data;        
    }

    public double[] getMaxValues() {
        double[] data = new double[breakdowns.size()];
        int counter = 0;
        for (BreakdownPeriod breakdown : breakdowns) {
            data[counter++] = breakdown.getMaxValue();
        }
        return data;        
    }

    public double[] getAverageValues() {
        double[] data = new double[breakdowns.size()];
        int counter = 0;
        for (BreakdownPeriod breakdown : breakdowns) {
            data[counter++] = breakdown.getAverageValue();
        }
        return data;        
    }

    public void setCollectionName(final String collectionName) {
        this.collectionName = collectionName;        
    }

    public String getCollectionName() {
        return collectionName;
    }

}
