/*
 * Loads one maintenance profile by id, then loads its combined time period separately and attaches
 * it.
 */
package com.meldaro.uptime.base.maintenance;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.sla.time.CombinedTimePeriodLoader;

public class ScheduledMaintenanceLoader extends Loader<ScheduledMaintenance> {

    private Long id;

    @Override
    public ScheduledMaintenance load(Session session) {
        InstanceLoader<ScheduledMaintenance> loader = new InstanceLoader<ScheduledMaintenance>(
                new ScheduledMaintenanceMetaData());
        loader.setConnectorFromSession(session);
        loader.setId(id);
        ScheduledMaintenance result = loader.execute();
        // A missing row yields an empty profile with a null id instead of null, and no period
        // lookup is made.
        if (result == null) {
            return new ScheduledMaintenance();
        }
        CombinedTimePeriodLoader timePeriodLoader = new CombinedTimePeriodLoader();
        // getTimePeriodId falls back to the stored column value when no period object is attached
        // yet.
        timePeriodLoader.setId(result.getTimePeriodId());
        result.setTimePeriod(timePeriodLoader.load(session));
        return result;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
