/*
 * Helpers for the populators: a current value defaults to 0 when the map or the entry is missing,
 * and CPU ids are read from descriptions.
 */
package com.meldaro.uptime.erdc.nrm;

public class NrmDataPopulator {

    protected Long getCurrentValue(HealthEntryMap map, String description) {
        if (map == null) {
            return 0L;
        }
        HealthEntry entry = map.getEntry(description);
        if (entry == null) {
            return 0L;
        }
        return entry.getCurrentValue();
    }

    protected Long getCpuId(HealthEntry cpu) {
        String description = cpu.getDescription();
        // Takes the text after the first hyphen, so "CPU Utilization-3" gives 3. With no hyphen
        // the whole description is parsed, and a non-numeric one throws NumberFormatException.
        String idStr = description.substring(description.indexOf("-") + 1);
        Long id = new Long(idStr);
        return id;
    }

}
