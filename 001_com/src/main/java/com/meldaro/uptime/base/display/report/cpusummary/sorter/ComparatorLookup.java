/*
 * Maps each comparator's getName string to a single instance built once per lookup, and falls back
 * to an average-CPU comparator for a null or unknown name. Callers get the same stored instance
 * every time, so setting its direction changes it for later callers of this lookup too.
 */
package com.meldaro.uptime.base.display.report.cpusummary.sorter;

import java.util.Map;
import java.util.TreeMap;

public class ComparatorLookup {

    private Map<String, EntityCPUUtilizationInfoComparator> map = new TreeMap<String, EntityCPUUtilizationInfoComparator>();
    /**
     * This is a separate instance from the "averageCpu" entry in the map, so the fallback and the
     * named lookup do not share a direction flag.
     */
    private AverageCpuComparator defaultComparator = new AverageCpuComparator();

	public ComparatorLookup() {
		addComparator(new AverageCpuComparator());
		addComparator(new MaximumCpuComparator());
		addComparator(new MinimumCpuComparator());
		addComparator(new AverageMemoryComparator());
		addComparator(new MaximumMemoryComparator());
		addComparator(new MinimumMemoryComparator());
		addComparator(new AveragePageScanComparator());
		addComparator(new MaximumPageScanComparator());
		addComparator(new MinimumPageScanComparator());
		addComparator(new HostnameComparator());
		addComparator(new CpuCountComparator());
		addComparator(new MegaHertzComparator());
    }

    private void addComparator(EntityCPUUtilizationInfoComparator comparator) {
        map.put(comparator.getName(), comparator);
    }

	public EntityCPUUtilizationInfoComparator getComparator(String name) {
	    if(name == null) {
	        return defaultComparator;
	    }
		EntityCPUUtilizationInfoComparator result = map.get(name);
        if(result == null) {
            return defaultComparator;
        }
        return result;
    }
}
