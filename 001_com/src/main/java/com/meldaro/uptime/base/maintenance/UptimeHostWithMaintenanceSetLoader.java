/*
 * Collects the hosts that have at least one maintenance membership. It first lists
 * host_maintenance rows through an InstanceListLoader with no filter set here. It then loads each
 * host by the row's entity id and gathers the hosts in a set.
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
        Set<UptimeHost> results = new HashSet<UptimeHost>();
        UptimeHostLoader hostLoader = new UptimeHostLoader();
        // One UptimeHostLoader is reused, and its id is reset before each load. A host linked to
        // several maintenance windows yields several rows, and the HashSet merges them only as far
        // as UptimeHost's equals and hashCode allow.
        for (UptimeHostMaintenanceMembership membership : getHostsWithMaintenance(session)) {
            hostLoader.setId(membership.getEntityId());
            results.add(hostLoader.load(session));
        }
        return results;
    }

    private List<UptimeHostMaintenanceMembership> getHostsWithMaintenance(Session session) {
        InstanceListLoader<UptimeHostMaintenanceMembership> loader =
                new InstanceListLoader<UptimeHostMaintenanceMembership>(new UptimeHostMaintenanceMembershipMetaData());
        loader.setConnectorFromSession(session);
        List<UptimeHostMaintenanceMembership> list = loader.execute();
        return list;
    }

}
