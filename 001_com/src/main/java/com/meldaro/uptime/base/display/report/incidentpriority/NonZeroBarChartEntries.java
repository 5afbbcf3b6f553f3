/*
 * Collects bar entries and drops those whose value is zero. The entries are kept in a set ordered
 * by ascending value. The labels and values of the highest N are handed out as parallel arrays,
 * smallest first.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import java.util.ArrayList;
import java.util.List;
import java.util.NavigableSet;
import java.util.TreeSet;

import org.apache.commons.lang.ArrayUtils;

public class NonZeroBarChartEntries {

	/**
	 * A TreeSet also uses the comparator for equality, so an entry that it ranks equal to one
	 * already held is not added.
	 */
	private NavigableSet<BarChartEntry> entries = new TreeSet<BarChartEntry>(new BarChartEntityAscendingValueComparator());

	public String[] getTopLabels(int topAmount){
		BarChartEntry[] array = entries.toArray(new BarChartEntry[entries.size()]);
		topAmount = getMaxOfEntriesOrTopAmount(topAmount);
		List<String> resultsList = new ArrayList<String>();
		// Starting at length minus N takes the N largest in ascending order: with 5 entries and N
		// of 3, indices 2 to 4 are taken.
		for(int i = array.length-topAmount; i< array.length; i++){
			BarChartEntry entry = array[i];
			resultsList.add(entry.getLabel());
		}
		return resultsList.toArray(new String[resultsList.size()]);
	}

	public double[] getTopData(int topAmount){
		BarChartEntry[] array = entries.toArray(new BarChartEntry[entries.size()]);
		topAmount = getMaxOfEntriesOrTopAmount(topAmount);
		List<Double> resultsList = new ArrayList<Double>();
		for(int i = array.length-topAmount; i< array.length; i++){
			BarChartEntry entry = array[i];
			resultsList.add(entry.getValue());
		}
		Double[] array2 = resultsList.toArray(new Double[resultsList.size()]);
		return ArrayUtils.toPrimitive(array2);
	}

	/**
	 * Clamps N so that a request above the count, such as 6 for 2 entries, returns every entry.
	 */
	private int getMaxOfEntriesOrTopAmount(int topAmount) {
		if (topAmount > entries.size()){
			return entries.size();
		}
		return topAmount;
	}

	public void add(BarChartEntry barChartEntry) {
		if (barChartEntry.getValue() != 0){
			entries.add(barChartEntry);
		}
	}
}
