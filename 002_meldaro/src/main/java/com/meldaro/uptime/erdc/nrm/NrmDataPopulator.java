/*
 * Helpers shared by the populators that read numbers out of a health map.
 */
package com.meldaro.uptime.erdc.nrm;

public class NrmDataPopulator {
    /**
     * Gives 0 when the map or the entry is missing, but an entry whose value parsed as null
     * returns null.
     */
    protected Long getCurrentValue(final HealthEntryMap map, final String description) {
        if (map == null) {
            return 0L;
        }

        final HealthEntry entry = map.getEntry(description);
        if (entry == null) {
            return 0L;
        }
        return entry.getCurrentValue();
    }

    protected Long getCpuId(final HealthEntry cpu) {
        final String description = cpu.getDescription();
        // Takes the text after the first hyphen, so "CPU Utilization-3" gives 3.
        final String idStr = description.substring(description.indexOf('-') + 1);
        final Long id = new Long(idStr);
        return id;
    }
}
