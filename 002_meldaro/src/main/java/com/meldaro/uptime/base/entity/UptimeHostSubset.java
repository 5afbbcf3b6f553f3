/*
 * Filters hosts down to those whose id appears in a collection of visible ids, once, at
 * construction. Order follows the input hosts, and a host listed twice is kept twice.
 */
package com.meldaro.uptime.base.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class UptimeHostSubset implements Iterable<UptimeHost> {
    private final List<UptimeHost> results = new ArrayList<UptimeHost>();

    public UptimeHostSubset(Collection<Long> visibleHostIds, Iterable<UptimeHost> uptimeHosts) {
        determineIntersection(visibleHostIds, uptimeHosts);
    }

    private void determineIntersection(Collection<Long> visibleHostIds, Iterable<UptimeHost> uptimeHosts) {
        for (UptimeHost uptimeHost : uptimeHosts) {
            Long hostID = uptimeHost.getHostId();
            // Lookup cost depends on the collection passed; for a list it is linear.
            if (visibleHostIds.contains(hostID)) {
                results.add(uptimeHost);
            }
        }
    }

    @Override
    public Iterator<UptimeHost> iterator() {
        return results.iterator();
    }

    /**
     * Returns the internal list itself, so changes made to it show up in later iteration.
     */
    public List<UptimeHost> getHostsAsList() {
        return results;
    }
}
