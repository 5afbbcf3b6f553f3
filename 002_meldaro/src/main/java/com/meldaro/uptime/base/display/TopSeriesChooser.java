/*
 * Ranks series with SeriesHigestAverageComparator and splits the ranking at a limit:
 * chooseTopSeries returns the first limit entries and chooseNotTopSeries the rest. For the same
 * list and a non-negative limit, the two results together hold every input series. Each call sorts
 * its own array, so the caller's list order is untouched, and the stable object sort keeps tied
 * series in input order in both methods.
 */
package com.meldaro.uptime.base.display;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TopSeriesChooser {
    public List<Series> chooseTopSeries(List<Series> originalSeries, int intendedLimit) {
        if (null == originalSeries) {
            return Collections.emptyList();
        }
        Series[] arr = new Series[originalSeries.size()];
        arr = originalSeries.toArray(arr);
        Arrays.sort(arr, new SeriesHigestAverageComparator());
        // Clamps the limit to the list size, so a limit of 5 with 3 series returns all 3.
        int shortListLimit = intendedLimit < arr.length ? intendedLimit : arr.length;
        List<Series> shortendList = new ArrayList<Series>(shortListLimit);
        for (int i = 0; i < shortListLimit; i++) {
            shortendList.add(arr[i]);
        }

        return shortendList;
    }

    // return series not in top chart.
    public List<Series> chooseNotTopSeries(List<Series> originalSeries, int intendedLimit) {
        // A limit above the list size means every series is in the top set, so nothing is left
        // over; a limit equal to the size also yields an empty list through the loop below.
        if (null == originalSeries || intendedLimit > originalSeries.size()) {
            return Collections.emptyList();
        }
        Series[] arr = new Series[originalSeries.size()];
        arr = originalSeries.toArray(arr);
        Arrays.sort(arr, new SeriesHigestAverageComparator());
        List<Series> shortendList = new ArrayList<Series>(arr.length - intendedLimit);
        // Starts exactly where chooseTopSeries stops, at index intendedLimit.
        for (int i = intendedLimit; i < arr.length; i++) {
            shortendList.add(arr[i]);
        }

        return shortendList;
    }
}
