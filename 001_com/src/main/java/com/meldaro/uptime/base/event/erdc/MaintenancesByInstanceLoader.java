/*
 * Loads the scheduled maintenances linked to one ERDC instance through the
 * erdc_instance_maintenance join table, fills in each one's combined time period, and returns them
 * as a HashSet. setInstanceId must be called before load, because the id becomes the join's near
 * id.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenanceMetaData;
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

        CascadingJoinedLoader<ScheduledMaintenance> joinedLoader =
                new CascadingJoinedLoader<ScheduledMaintenance>(new ScheduledMaintenanceMetaData());
        joinedLoader.setConnectorFromSession(session);
        joinedLoader.setJoinTable("erdc_instance_maintenance");
        joinedLoader.setNearColumn("erdc_instance_id");
        joinedLoader.setFarColumn("maintenance_id");
        joinedLoader.setNearId(instanceId);

        List<ScheduledMaintenance> profilesForHost = joinedLoader.execute();

        populateTimePeriods(session, profilesForHost);

        // Time periods are filled while the results are still a list, so repeated entries are each
        // populated before the HashSet collapses them by equals.
        return new HashSet<ScheduledMaintenance>(profilesForHost);
    }



    private void populateTimePeriods(Session session, List<ScheduledMaintenance> result) {
        // The loader is reused across items, and setId re-targets it before each load.
        CombinedTimePeriodLoader loader = new CombinedTimePeriodLoader();
        for (ScheduledMaintenance maintenance : result) {
            loader.setId(maintenance.getTimePeriodId());

            maintenance.setTimePeriod(loader.load(session));


        }
    }


    public void setInstanceId(Long id) {
        this.instanceId = id;
    }
}
