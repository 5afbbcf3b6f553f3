/*
 * Loads the set of entity ids attached, through the host_maintenance join table, to the one
 * maintenance profile whose id UnscheduledMaintenanceIdLoader returns. load stores the session in
 * a field, looks up that profile id, and then fetches every membership row whose maintenance_id
 * equals it. It collects the entity id from each row.
 */
package com.meldaro.uptime.base.maintenance;

import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EntitiesInTemporaryMaintenancesLoader extends Loader<Set<Long>> {

    private Session session;

    @Override
    public Set<Long> load(Session session) {
        // Both private helpers read this field, so it must be assigned before either of them is
        // called.
        this.session = session;
        Long allDayMaintenanceId = getAllDayMaintenanceId();
        return getEntitiesInMaintenanceProfile(allDayMaintenanceId);
    }

    private Set<Long> getEntitiesInMaintenanceProfile(Long allDayMaintenanceId) {
        HostMaintenanceMembershipTable instanceMetaData = new HostMaintenanceMembershipTable();
        CascadingLoader<UptimeHostMaintenanceMembership> loader = new CascadingLoader<UptimeHostMaintenanceMembership>(instanceMetaData);
        loader.setDependentColumn("maintenance_id");
        loader.setDependentId(allDayMaintenanceId);
        List<UptimeHostMaintenanceMembership> members = loader.execute(session);
        // A HashSet collapses repeated entity ids. When no rows match, the result is an empty set
        // rather than null.
        HashSet<Long> result = new HashSet<Long>();
        for (UptimeHostMaintenanceMembership member : members) {
            result.add(member.getEntityId());
        }
        return result;
    }

    private Long getAllDayMaintenanceId() {
        UnscheduledMaintenanceIdLoader loader = new UnscheduledMaintenanceIdLoader();
        return loader.load(session);
    }
}
