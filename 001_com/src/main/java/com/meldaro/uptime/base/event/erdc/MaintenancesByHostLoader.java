/*
 * Gathers the scheduled maintenances that apply to one host. These are the ones linked directly
 * through the host_maintenance join table, plus those attached to entity groups that match the
 * host, and each one then gets its time period filled in. setHostId must be called before load,
 * because hostId drives both the direct join and the group matching. A recursive group membership
 * matches any group in the host's affected-group ids after the transitive closure, while a
 * non-recursive one matches only the host's own group id.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.entity.group.EntityGroupCalculator;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculatorLoader;
import com.meldaro.uptime.base.maintenance.EntityGroupMaintenanceMembership;
import com.meldaro.uptime.base.maintenance.EntityGroupMaintenanceMembershipMetaData;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenanceMetaData;
import com.meldaro.uptime.database.CascadingJoinedLoader;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.sla.time.CombinedTimePeriodLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MaintenancesByHostLoader extends Loader<Set<ScheduledMaintenance>> {

    /**
     * This stays null until setHostId is called. It is used as the near id of the join and as the
     * entity id for both group lookups.
     */
    private Long hostId;

    @Override
    public Set<ScheduledMaintenance> load(Session session) {

        // The direct results come back as a HashSet, so adding the group results merges any
        // duplicates according to ScheduledMaintenance's equals and hashCode.
        Set<ScheduledMaintenance> maintenances = getHostMaintenances(session);
        maintenances.addAll(getGroupMaintenances(session));
        // Time periods are loaded after merging, so each maintenance left in the final set is
        // filled exactly once.
        populateTimePeriods(session,maintenances);
        return maintenances;

    }

    private Collection<ScheduledMaintenance> getGroupMaintenances(Session session) {
        Collection<ScheduledMaintenance> maintenances = new ArrayList<ScheduledMaintenance>();
        // This loads every maintenance membership of every group, not just the groups of this
        // host.
        List<EntityGroupMaintenanceMembership> groupMaintenances = loadGroupMaintenances(session);
        if (groupMaintenances.isEmpty()) {
            //no data, no memberships.  quick exit
            return maintenances;

        }
        // The group calculator is loaded and closed only when at least one membership exists.
        EntityGroupCalculator calculator = calculator(session);
        Collection<Long> groupIds = calculator.getAffectedGroupIdsForEntityId(hostId);
        // For example, a recursive membership on group 2 matches when groupIds contains 2. A
        // non-recursive membership on group 2 matches only when getGroupId returns 2.
        Long groupId = calculator.getGroupId(hostId);

        // A single loader is reused, and setId re-targets it before each execute.
        InstanceLoader<ScheduledMaintenance> maintLoader = getMaintenanceLoader(session);
        for (EntityGroupMaintenanceMembership membership: groupMaintenances) {
            if (membership.isRecursive() && groupIds.contains(membership.getGroupId()) ) {
                maintLoader.setId(membership.getMaintenanceId());
                // The same maintenance can be added here more than once from different
                // memberships. The HashSet in load collapses such repeats.
                maintenances.add(maintLoader.execute());
            } else if (!membership.isRecursive() && membership.getGroupId().equals(groupId)) {
                maintLoader.setId(membership.getMaintenanceId());
                maintenances.add(maintLoader.execute());
            }
        }
        return maintenances;
    }

    private InstanceLoader<ScheduledMaintenance> getMaintenanceLoader(Session session) {
        InstanceLoader<ScheduledMaintenance> maintLoader = new InstanceLoader<ScheduledMaintenance>(new ScheduledMaintenanceMetaData());
        maintLoader.setConnectorFromSession(session);
        return maintLoader;
    }

    private List<EntityGroupMaintenanceMembership> loadGroupMaintenances(Session session) {
        //load all maintenance group memberships
        InstanceListLoader<EntityGroupMaintenanceMembership> loader = new InstanceListLoader<EntityGroupMaintenanceMembership>(
                new EntityGroupMaintenanceMembershipMetaData());
        loader.setConnectorFromSession(session);
        List<EntityGroupMaintenanceMembership> groupMaintenances = loader.execute();
        return groupMaintenances;
    }

    private EntityGroupCalculator calculator(Session session) {
        EntityGroupCalculatorLoader loader = new EntityGroupCalculatorLoader();
        EntityGroupCalculator calculator = loader.load(session);
        // The closure must be computed before getAffectedGroupIdsForEntityId is queried, so the
        // recursive matches can see nested groups.
        calculator.calculateTransitiveClosure();
        return calculator;
    }


    /**
     * Selects the maintenances whose host_maintenance rows carry this host_id. The list is copied
     * into a mutable HashSet so that load can add the group results to it.
     */
    private Set<ScheduledMaintenance> getHostMaintenances(Session session) {
        CascadingJoinedLoader<ScheduledMaintenance> joinedLoader =
                new CascadingJoinedLoader<ScheduledMaintenance>(new ScheduledMaintenanceMetaData());
        joinedLoader.setConnectorFromSession(session);
        joinedLoader.setJoinTable("host_maintenance");
        joinedLoader.setNearColumn("host_id");
        joinedLoader.setFarColumn("maintenance_id");
        joinedLoader.setNearId(hostId);

        List<ScheduledMaintenance> list = joinedLoader.execute();
        Set<ScheduledMaintenance> maintenances = new HashSet<ScheduledMaintenance>(list);
        return maintenances;
    }









    /**
     * One CombinedTimePeriodLoader is reused, with setId set before each load. Each maintenance in
     * the given set is changed in place.
     */
    private void populateTimePeriods(Session session, Set<ScheduledMaintenance> maintenances) {
        CombinedTimePeriodLoader loader = new CombinedTimePeriodLoader();
        for (ScheduledMaintenance maintenance : maintenances) {
            loader.setId(maintenance.getTimePeriodId());

            maintenance.setTimePeriod(loader.load(session));
        }
    }

    public void setHostId(Long hostId) {
        this.hostId = hostId;
    }
}
