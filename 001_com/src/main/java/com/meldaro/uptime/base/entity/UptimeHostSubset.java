/*
 * Keeps, in input order, only the hosts whose id is in a given collection of visible ids, worked
 * out once in the constructor. Iteration and getHostsAsList both expose the same internal list.
 */
package com.meldaro.uptime.base.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class UptimeHostSubset implements Iterable<UptimeHost> {

    private List<UptimeHost> results = new ArrayList<UptimeHost>();

    public UptimeHostSubset(Collection<Long> visibleHostIds, Iterable<UptimeHost> uptimeHosts) {
        determineIntersection(visibleHostIds, uptimeHosts);
    }

    private void determineIntersection(Collection<Long> visibleHostIds, Iterable<UptimeHost> uptimeHosts) {
        for (UptimeHost uptimeHost : uptimeHosts) {
            Long hostID = uptimeHost.getHostId();
            // A host that appears twice in the input appears twice in the result; an empty id
            // collection yields no hosts.
            if (visibleHostIds.contains(hostID))
                this.results.add(uptimeHost);
        }
    }

    @Override
    public Iterator<UptimeHost> iterator() {
        return results.iterator();
    }

    public List<UptimeHost> getHostsAsList() {
        return this.results;
    }
}
