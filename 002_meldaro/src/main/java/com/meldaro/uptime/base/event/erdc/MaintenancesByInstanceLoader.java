/*
 * Loads the scheduled maintenances linked to a single ERDC instance through the
 * erdc_instance_maintenance join table, attaches each one's combined time period, and returns them
 * as a set. The instance id must be set before load runs.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.maintenance.MaintenanceTable;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.database.CascadingJoinedLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.sla.time.CombinedTimePeriodLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MaintenancesByInstanceLoader extends Loader<Set<ScheduledMaintenance>> {
    private Long instanceId;

    @Override
    public Set<ScheduledMaintenance> load(Session session) {
        // The loader takes its connection from the session in getLoader, so execute() needs no
        // session argument. Time periods are filled in on the list before it is copied into the
        // HashSet.
        CascadingJoinedLoader<ScheduledMaintenance> joinedLoader = getLoader(session);
        List<ScheduledMaintenance> profilesForHost = joinedLoader.execute();
        populateTimePeriods(session, profilesForHost);
        return new HashSet<ScheduledMaintenance>(profilesForHost);
    }

    private CascadingJoinedLoader<ScheduledMaintenance> getLoader(Session session) {
        CascadingJoinedLoader<ScheduledMaintenance> joinedLoader = new CascadingJoinedLoader<ScheduledMaintenance>(new MaintenanceTable());
        joinedLoader.setConnectorFromSession(session);
        joinedLoader.setJoinTable("erdc_instance_maintenance");
        joinedLoader.setNearColumn("erdc_instance_id");
        joinedLoader.setFarColumn("maintenance_id");
        joinedLoader.setNearId(instanceId);
        return joinedLoader;
    }

    /**
     * One loader is reused, with its id changed for each maintenance.
     */
    private void populateTimePeriods(Session session, List<ScheduledMaintenance> result) {
        CombinedTimePeriodLoader loader = new CombinedTimePeriodLoader();
        for (ScheduledMaintenance maintenance : result) {
            loader.setId(maintenance.getTimePeriodId());
            maintenance.setTimePeriod(loader.load(session));
        }
    }

    public void setInstanceId(Long instanceId) {
        this.instanceId = instanceId;
    }
}
