/*
 * Returns a fixed set of seven entity subtype ids. Each call builds a new HashSet, so a caller may
 * modify the result without affecting later calls.
 */
package com.meldaro.uptime.base.entity;

import java.util.Collection;
import java.util.HashSet;

public class UnmonitorableSubtypeIds {

    public static Collection<Long> getSubtypeIds() {
        Collection<Long> subtypeIds = new HashSet<Long>();

        // entity subtype ids that cannot be monitored
        subtypeIds.add(13L);
        subtypeIds.add(14L);
        subtypeIds.add(21L);
        subtypeIds.add(16L);
        subtypeIds.add(17L);
        subtypeIds.add(19L);
        subtypeIds.add(20L);

        return subtypeIds;
    }

}
