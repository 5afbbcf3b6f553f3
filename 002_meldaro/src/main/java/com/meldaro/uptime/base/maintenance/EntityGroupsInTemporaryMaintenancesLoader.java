/*
 * Loads the set of entity group ids attached, through group_maintenance, to the profile whose id
 * UnscheduledMaintenanceIdLoader returns. load stores the session in a field, resolves that
 * profile id, runs a CascadingLoader filtered on maintenance_id, and collects the group id from
 * each membership row.
 */
package com.meldaro.uptime.base.maintenance;

import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EntityGroupsInTemporaryMaintenancesLoader extends Loader<Set<Long>> {

    private Session session;

    @Override
    public Set<Long> load(Session session) {
        // The helper methods read this field, so it is assigned first.
        this.session = session;
        Long allDayMaintenanceId = getAllDayMaintenanceId();
        return getAllGroupsUnderMaintenanceProfile(allDayMaintenanceId);
    }

    private Set<Long> getAllGroupsUnderMaintenanceProfile(Long maintenanceProfileId) {
        List<EntityGroupMaintenanceMembership> members = getEntityGroupsAttachedTo(maintenanceProfileId);
        // Repeated group ids collapse into one entry. When no group is attached, an empty set is
        // returned.
        Set<Long> groupsInUnscheduledMaintenance = new HashSet<Long>();
        for (EntityGroupMaintenanceMembership member : members) {
            groupsInUnscheduledMaintenance.add(member.getGroupId());
        }
        return groupsInUnscheduledMaintenance;
    }

    private List<EntityGroupMaintenanceMembership> getEntityGroupsAttachedTo(Long maintenanceProfileId) {
        EntityGroupMaintenanceMembershipTable metaData = new EntityGroupMaintenanceMembershipTable();
        CascadingLoader<EntityGroupMaintenanceMembership> loader = new CascadingLoader<EntityGroupMaintenanceMembership>(metaData);
        // Selects only the rows whose maintenance_id column equals the dependent id set on the
        // next line.
        loader.setDependentColumn("maintenance_id");
        loader.setDependentId(maintenanceProfileId);
        return loader.execute(session);
    }

    private Long getAllDayMaintenanceId() {
        UnscheduledMaintenanceIdLoader loader = new UnscheduledMaintenanceIdLoader();
        return loader.load(session);
    }
}
