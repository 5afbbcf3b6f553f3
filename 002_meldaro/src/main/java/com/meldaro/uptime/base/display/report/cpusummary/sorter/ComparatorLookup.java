/*
 * Maps comparator names to a single registered instance of each of twelve comparators. A null or
 * unknown name falls back to an average CPU comparator.
 */
package com.meldaro.uptime.base.display.report.cpusummary.sorter;

import java.util.Map;
import java.util.TreeMap;

public class ComparatorLookup {

    private final Map<String, EntityCPUUtilizationInfoComparator> map = new TreeMap<>();
    /**
     * This is a separate instance from the one registered under its name, so its direction setting
     * is independent of that one.
     */
    private final AverageCpuComparator defaultComparator = new AverageCpuComparator();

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
        // Keys come from each comparator's own getName; a repeated name would replace the earlier
        // entry.
        map.put(comparator.getName(), comparator);
    }

    public EntityCPUUtilizationInfoComparator getComparator(String name) {
        // TreeMap.get rejects a null key under natural ordering, so null is handled before the
        // lookup.
        if (name == null) { return defaultComparator; }
        EntityCPUUtilizationInfoComparator result = map.get(name);
        if (result == null) { return defaultComparator; }
        return result;
    }
}
