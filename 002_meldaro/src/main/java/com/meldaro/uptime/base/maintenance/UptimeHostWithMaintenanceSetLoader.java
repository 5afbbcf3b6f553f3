/*
 * Collects the hosts that appear in the host maintenance membership table. It reads the membership
 * rows, then loads each host by the row's entity id and adds it to a set.
 */
package com.meldaro.uptime.base.maintenance;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostLoader;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UptimeHostWithMaintenanceSetLoader extends Loader<Set<UptimeHost>> {


    public Set<UptimeHost> load(Session session) {
        // A host listed under several maintenance profiles is added once per row, and the
        // HashSet's equality rules decide whether duplicates collapse.
        Set<UptimeHost> results = new HashSet<UptimeHost>();
        // One UptimeHostLoader is reused, with its id reset for each membership, so one host query
        // runs per membership row.
        UptimeHostLoader hostLoader = new UptimeHostLoader();

        for (UptimeHostMaintenanceMembership membership : getHostsWithMaintenance(session)) {
            hostLoader.setId(membership.getEntityId());
            results.add(hostLoader.load(session));
        }
        return results;
    }

    private List<UptimeHostMaintenanceMembership> getHostsWithMaintenance(Session session) {
        // No filter is set on this list loader, so the result is whatever the membership table's
        // default query returns.
        InstanceListLoader<UptimeHostMaintenanceMembership> loader = new InstanceListLoader<UptimeHostMaintenanceMembership>(new HostMaintenanceMembershipTable());
        loader.setConnectorFromSession(session);
        List<UptimeHostMaintenanceMembership> list = loader.execute();
        return list;
    }
}
