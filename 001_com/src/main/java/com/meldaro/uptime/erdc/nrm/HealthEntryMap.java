/*
 * Holds health entries keyed by description, one entry per description, and picks out the CPU
 * entries by their key prefix.
 */
package com.meldaro.uptime.erdc.nrm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class HealthEntryMap {
    private Map<String, HealthEntry> map = new TreeMap<String, HealthEntry>();

    public HealthEntry getEntry(String description) {
        return map.get(description);
    }

    public HealthEntry setEntry(HealthEntry entry) {
        // A later entry with the same description replaces the earlier one, and the earlier one is
        // returned.
        return map.put(entry.getDescription(), entry);
    }

    public List<HealthEntry> getCpuEntries() {
        List<HealthEntry> result = new ArrayList<HealthEntry>();
        Set<String> keys = map.keySet();
        for (String key : keys) {
            // Keys are visited in sorted string order, so "CPU Utilization-10" comes before "CPU
            // Utilization-2".
            if (key.startsWith("CPU Utilization-")) {
                result.add(map.get(key));
            }
        }
        return result;
    }

    public boolean hasEntries() {
        return !map.isEmpty();
    }

}
