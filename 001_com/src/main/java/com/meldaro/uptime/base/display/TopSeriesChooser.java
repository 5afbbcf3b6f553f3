/*
 * Returns up to the requested number of series with the highest y averages, empty series ranked
 * last, sorting an array copy so the given list's order is untouched.
 */
package com.meldaro.uptime.base.display;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TopSeriesChooser {
	public List<Series> chooseTopSeries(List<Series> originalSeries, int intendedLimit){
		Series[] arr = new Series[0];
		arr = (Series[]) originalSeries.toArray(arr);
		Arrays.sort(arr, new SeriesHigestAverageComparator());
		// A limit of zero or less yields an empty list.
		int shortListLimit = ( intendedLimit < arr.length ) ? intendedLimit : arr.length;

		List<Series> shortendList = new ArrayList<Series>();
		for (int i = 0; i < shortListLimit; i++) {
			shortendList.add(arr[i]);
		}
		return shortendList;
	}

}
