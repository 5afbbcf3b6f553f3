/*
 * Maps a sort-field name to an Integer from one EntityCPUUtilizationInfo, so rows can be compared
 * by that field. The suffix of the name picks a statistics set. If no set is chosen, the name is
 * checked against the basic fields cpuCount and megaHertz.
 */
package com.meldaro.uptime.base.display.report.cpusummary;

public class EntityCPUUtilizationInfoValueGetter {

    private EntityCPUUtilizationInfo info;

    public EntityCPUUtilizationInfoValueGetter(EntityCPUUtilizationInfo info) {
        this.info = info;
    }

    /*
     * Fetches a value based on the sort field (examples: maximumCpu,
     * maximumMemory, maximumPageScan)
     */
    public Integer getValue(String sortField) {
        // A null field has no value, so sorting by nothing returns null straight away.
        if (sortField == null) {
            return null;
        }

        // Example: "maximumMemory" ends in "Memory", so the memory stats are chosen; it then
        // starts with "maximum", so getMaximum is returned.
        StatisticPoints stats = getStats(sortField);
        Integer value = null;

        if (stats != null) {
            value = getValueFromStats(sortField, stats);
        } else {
            // This branch is also taken when the suffix matched but that stats object is null. For
            // a name like "averageCpu" that falls through, getBasicValue then returns null because
            // it only knows "cpuCount" and "megaHertz".
            value = getBasicValue(sortField);
        }

        if (value == null) {
            return null;
        }

        return value;
    }

    private Integer getBasicValue(String sortField) {
        Integer value = null;
        if (sortField.equals("cpuCount")) {
            value = info.getCpuCount();
        } else if (sortField.equals("megaHertz")) {
            value = info.getMegaHertz();
        }
        return value;
    }

    private StatisticPoints getStats(String sortField) {
        StatisticPoints result = null;

        // The suffix checks run in order and the first match wins. A name with none of the three
        // suffixes returns null.
        if (sortField.endsWith("Cpu")) {
            result = info.getCpuData();
        } else if (sortField.endsWith("Memory")) {
            result = info.getMemoryData();
        } else if (sortField.endsWith("PageScan")) {
            result = info.getPageScanData();
        }

        return result;
    }

    private Integer getValueFromStats(String sortField, StatisticPoints stats) {
        Integer value = null;
        // A prefix other than average, maximum or minimum gives null even when the stats exist.
        if (sortField.startsWith("average")) {
            value = stats.getAverage();
        } else if (sortField.startsWith("maximum")) {
            value = stats.getMaximum();
        } else if (sortField.startsWith("minimum")) {
            value = stats.getMinimum();
        }
        return value;
    }

}
