/*
 * Holds bar entries in the order set by the comparator, skipping any whose value is 0.0.
 * getTopLabels and getTopData return the labels and values of the last topAmount entries in that
 * order, as parallel arrays. Both use the same start index, so they stay aligned.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import java.util.ArrayList;
import java.util.List;
import java.util.NavigableSet;
import java.util.TreeSet;

import org.apache.commons.lang.ArrayUtils;

public class NonZeroBarChartEntries {

    /**
     * A TreeSet keeps only one of any entries the comparator judges equal, so such an entry added
     * later is ignored.
     */
    private final NavigableSet<BarChartEntry> entries = new TreeSet<BarChartEntry>(new BarChartEntityAscendingValueComparator());

    public String[] getTopLabels(int topAmount) {
        BarChartEntry[] array = entries.toArray(new BarChartEntry[entries.size()]);
        int maxAmount = getMaxOfEntriesOrTopAmount(topAmount);

        List<String> resultsList = new ArrayList<String>();
        // Reads the tail of the ordered array. With 5 entries and topAmount 3 it reads indices 2
        // to 4; with topAmount 10 it reads all 5.
        for (int i = array.length - maxAmount; i < array.length; i++) {
            BarChartEntry entry = array[i];
            resultsList.add(entry.getLabel());
        }

        return resultsList.toArray(new String[resultsList.size()]);
    }

    public double[] getTopData(int topAmount) {
        BarChartEntry[] array = entries.toArray(new BarChartEntry[entries.size()]);
        int maxAmount = getMaxOfEntriesOrTopAmount(topAmount);

        List<Double> resultsList = new ArrayList<Double>();
        for (int i = array.length - maxAmount; i < array.length; i++) {
            BarChartEntry entry = array[i];
            resultsList.add(entry.getValue());
        }

        Double[] array2 = resultsList.toArray(new Double[resultsList.size()]);
        return ArrayUtils.toPrimitive(array2);
    }

    /**
     * Caps the count at the number of stored entries so the start index never goes below zero.
     */
    private int getMaxOfEntriesOrTopAmount(int topAmount) {
        if (topAmount > entries.size()) {
            return entries.size();
        }

        return topAmount;
    }

    public void add(BarChartEntry barChartEntry) {
        if (barChartEntry.getValue() != 0.0) {
            entries.add(barChartEntry);
        }
    }

}
