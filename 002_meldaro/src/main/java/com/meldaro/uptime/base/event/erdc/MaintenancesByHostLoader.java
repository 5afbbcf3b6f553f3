/*
 * Gathers the scheduled maintenances that apply to one host: those joined directly to the host,
 * plus those attached to entity groups the host belongs to. It then fills in each maintenance's
 * time period. A recursive group membership applies when its group is among the host's affected
 * groups, while a non-recursive one applies only to the host's own group. The host id must be set
 * before load runs.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.entity.group.EntityGroupCalculator;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculatorLoader;
import com.meldaro.uptime.base.maintenance.EntityGroupMaintenanceMembership;
import com.meldaro.uptime.base.maintenance.EntityGroupMaintenanceMembershipTable;
import com.meldaro.uptime.base.maintenance.MaintenanceTable;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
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
    private Long hostId;

    /**
     * Group maintenances are merged into the host set before time periods are loaded, so both
     * kinds get their period. Duplicates collapse according to ScheduledMaintenance's equals and
     * hashCode.
     */
    @Override
    public Set<ScheduledMaintenance> load(Session session) {
        Set<ScheduledMaintenance> maintenances = getHostMaintenances(session, hostId);
        maintenances.addAll(getGroupMaintenances(session));
        populateTimePeriods(session, maintenances);
        return maintenances;
    }

    /**
     * When there are no group memberships, the calculator and the maintenance loader are never
     * built. For example, a recursive membership for group 5 applies if 5 is among the affected
     * group ids, while a non-recursive one for group 5 applies only when the host's own group is
     * 5.
     */
    private Collection<ScheduledMaintenance> getGroupMaintenances(Session session) {
        Collection<ScheduledMaintenance> maintenances = new ArrayList<ScheduledMaintenance>();
        List<EntityGroupMaintenanceMembership> groupMaintenances = loadGroupMaintenances(session);
        if (groupMaintenances.isEmpty()) {
            return maintenances;
        }

        EntityGroupCalculator calculator = calculator(session);
        Collection<Long> groupIds = calculator.getAffectedGroupIdsForEntityId(hostId);
        Long groupId = calculator.getGroupId(hostId);
        InstanceLoader<ScheduledMaintenance> maintLoader = getMaintenanceLoader(session);
        // One maintenance loader is reused, with its id reset for each matching membership.
        for (EntityGroupMaintenanceMembership membership : groupMaintenances) {
            if (membership.isRecursive() && groupIds.contains(membership.getGroupId())) {
                maintLoader.setId(membership.getMaintenanceId());
                maintenances.add(maintLoader.execute());
            } else if (!membership.isRecursive() && membership.getGroupId().equals(groupId)) {
                maintLoader.setId(membership.getMaintenanceId());
                maintenances.add(maintLoader.execute());
            }
        }
        return maintenances;
    }

    private InstanceLoader<ScheduledMaintenance> getMaintenanceLoader(Session session) {
        InstanceLoader<ScheduledMaintenance> maintLoader =
                new InstanceLoader<ScheduledMaintenance>(new MaintenanceTable());
        maintLoader.setConnectorFromSession(session);
        return maintLoader;
    }

    private List<EntityGroupMaintenanceMembership> loadGroupMaintenances(Session session) {
        InstanceListLoader<EntityGroupMaintenanceMembership> loader =
                new InstanceListLoader<EntityGroupMaintenanceMembership>(new EntityGroupMaintenanceMembershipTable());
        return loader.execute(session);
    }

    private EntityGroupCalculator calculator(Session session) {
        EntityGroupCalculatorLoader loader = new EntityGroupCalculatorLoader();
        return loader.load(session);
    }

    /**
     * Reads maintenances through the host_maintenance join table, matching host_id and following
     * maintenance_id. The result is returned as a HashSet so that group results can be added to
     * it.
     */
    private Set<ScheduledMaintenance> getHostMaintenances(Session session, Long hostId) {
        CascadingJoinedLoader<ScheduledMaintenance> joinedLoader = new CascadingJoinedLoader<ScheduledMaintenance>(new MaintenanceTable());
        joinedLoader.setJoinTable("host_maintenance");
        joinedLoader.setNearColumn("host_id");
        joinedLoader.setFarColumn("maintenance_id");
        joinedLoader.setNearId(hostId);
        List<ScheduledMaintenance> list = joinedLoader.execute(session);
        return new HashSet<ScheduledMaintenance>(list);
    }

    /**
     * One time-period loader is reused with a new id for each maintenance, and each maintenance
     * object is updated in place.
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
