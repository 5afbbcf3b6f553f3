/*
 * Keeps health entries in a map sorted by description, so an entry with the same description
 * replaces the earlier one and the CPU lookup walks the keys in string order.
 */
package com.meldaro.uptime.erdc.nrm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class HealthEntryMap {

    private final Map<String, HealthEntry> map = new TreeMap<String, HealthEntry>();

    public HealthEntry getEntry(String description) {
        return map.get(description);
    }

    public HealthEntry setEntry(HealthEntry entry) {
        return map.put(entry.getDescription(), entry);
    }

    public List<HealthEntry> getCpuEntries() {
        List<HealthEntry> result = new ArrayList<HealthEntry>();
        Set<String> keys = map.keySet();
        for (String key : keys) {
            // Keys sort as strings, so "CPU Utilization-10" comes before "CPU Utilization-2" in
            // the result.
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
