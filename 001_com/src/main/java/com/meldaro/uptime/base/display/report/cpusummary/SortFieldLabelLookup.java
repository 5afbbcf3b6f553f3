/*
 * Maps the sort-field keys used in report options to the labels shown to users. It covers host
 * name, CPU count and speed, and the average, maximum and minimum of CPU, memory and page scans.
 */
package com.meldaro.uptime.base.display.report.cpusummary;

import java.util.Map;
import java.util.TreeMap;

public class SortFieldLabelLookup {

    private Map<String, String> map = new TreeMap<String, String>();

    public SortFieldLabelLookup() {
        map.put("hostname", "Host name");
        map.put("cpuCount", "# of CPUs");
        map.put("megaHertz", "CPU Speed");

        map.put("averageCpu", "Average CPU");
        map.put("maximumCpu", "Maximum CPU");
        map.put("minimumCpu", "Minimum CPU");

        map.put("averageMemory", "Average Memory");
        map.put("maximumMemory", "Maximum Memory");
        map.put("minimumMemory", "Minimum Memory");

        map.put("averagePageScan", "Average Page Scans");
        map.put("maximumPageScan", "Maximum Page Scans");
        map.put("minimumPageScan", "Minimum Page Scans");
    }

    /**
     * Returns null for a key that is not listed. A null key makes the TreeMap throw
     * NullPointerException.
     */
    public String getLabel(String sortField) {
        return map.get(sortField);
    }
}
