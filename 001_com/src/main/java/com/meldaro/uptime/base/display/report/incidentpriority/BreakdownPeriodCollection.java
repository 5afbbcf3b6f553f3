/*
 * Ordered list of breakdown periods with helpers that turn it into chart inputs: labels and
 * per-period totals, maxima and averages. Each is an array in insertion order, so index i refers
 * to the same period in all of them. The class also sums values across all periods and flags the
 * first period added.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BreakdownPeriodCollection extends AbstractCollection<BreakdownPeriod> {
    private String collectionName;
    private List<BreakdownPeriod> breakdowns = new ArrayList<BreakdownPeriod>();

    @Override
    public boolean add(BreakdownPeriod e) {
        // The first period added is marked first, and addAll inherited from AbstractCollection
        // goes through this add as well.
        if (breakdowns.size() == 0) {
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
        double total = 0;
        for (BreakdownPeriod breakdown : breakdowns) {
            total += breakdown.getValue();
        }
        return total;
    }

    public double getTotalRounded() {
        // Math.round gives a long, which is widened back to double.
        return Math.round(getTotal());
    }

    public double getOverallAverage() {
        double count = 0;
        double total = 0;
        for (BreakdownPeriod breakdown : breakdowns) {
            count += breakdown.getCount();
            total += breakdown.getValue();
        }
        // The result is weighted by count rather than averaging the periods' own averages: values
        // 10 and 15 with counts 2 and 3 give 25 over 5, which is 5. With no periods, 0.0/0.0 is
        // NaN and Math.round returns 0.
        return Math.round(total / count);
    }

    public String[] getLabels() {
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

    public void setCollectionName(String collectionName) {
        this.collectionName = collectionName;
    }

    public String getCollectionName() {
        return collectionName;
    }
}
