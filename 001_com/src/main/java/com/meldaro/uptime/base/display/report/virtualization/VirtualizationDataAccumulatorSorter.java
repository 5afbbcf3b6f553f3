/*
 * Groups accumulators into a two-level map keyed first by architecture and then by OS version,
 * with both levels in natural string order because each level is a TreeMap. sort buckets the input
 * by architecture through getAccumulator, then hands each bucket to sortByOs, which regroups it by
 * OS version and orders each innermost list by star value, highest first.
 */
package com.meldaro.uptime.base.display.report.virtualization;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class VirtualizationDataAccumulatorSorter {

	public Map<String, Map<String, List<VirtualizationDataAccumulator>>> sort(List<VirtualizationDataAccumulator> unsortedList) {
		Map<String, Map<String, List<VirtualizationDataAccumulator>>> sorted = new TreeMap<String, Map<String, List<VirtualizationDataAccumulator>>>();
		Map<String, List<VirtualizationDataAccumulator>> acc = new TreeMap<String, List<VirtualizationDataAccumulator>>();
		// A null architecture makes the TreeMap lookup throw, since natural ordering rejects null
		// keys.
		for (VirtualizationDataAccumulator accumulator : unsortedList) {
			List<VirtualizationDataAccumulator> list = getAccumulator(acc, accumulator.getArchitecture());
			list.add(accumulator);
		}
		for (String arch : acc.keySet()) {
			List<VirtualizationDataAccumulator> archList = acc.get(arch);
			Map<String, List<VirtualizationDataAccumulator>> osList = sortByOs(archList);
			sorted.put(arch, osList);
		}
		return sorted;
	}

	private Map<String, List<VirtualizationDataAccumulator>> sortByOs(List<VirtualizationDataAccumulator> archList) {
		Map<String, List<VirtualizationDataAccumulator>> osl = new TreeMap<String, List<VirtualizationDataAccumulator>>();
		for (VirtualizationDataAccumulator accumulator : archList) {
			String value = accumulator.getOsVersion();
			List<VirtualizationDataAccumulator> list = osl.get(value);
			if (list == null) {
				osl.put(value, new ArrayList<VirtualizationDataAccumulator>());
			}
			// Re-reading the list after an insert makes sure the accumulator is added to the
			// bucket that is now stored in the map.
			list = osl.get(value);
			list.add(accumulator);
		}
		for (List<VirtualizationDataAccumulator> list : osl.values()) {
			VirtualizationDataAccumulatorComparator comparator = new VirtualizationDataAccumulatorComparator();
			// Descending order puts the largest star value first, so star values 0, 0.5, 1 and 1
			// come out as 1, 1, 0.5 and 0.
			comparator.setSortDirection("desc");
			Collections.sort(list, comparator);
		}
		return osl;
	}

	/**
	 * Returns the list for the key, creating and storing an empty one on first use so the caller
	 * can append to it straight away.
	 */
	private List<VirtualizationDataAccumulator> getAccumulator(Map<String, List<VirtualizationDataAccumulator>> acc, String value) {
		List<VirtualizationDataAccumulator> list = acc.get(value);
		if (list == null) {
			acc.put(value, new ArrayList<VirtualizationDataAccumulator>());
		}
		list = acc.get(value);
		return list;
	}
}
