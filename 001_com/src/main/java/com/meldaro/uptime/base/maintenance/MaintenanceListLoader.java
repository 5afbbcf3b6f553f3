/*
 * Loads every scheduled maintenance row through the generic list loader for
 * ScheduledMaintenanceMetaData.
 */
package com.meldaro.uptime.base.maintenance;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class MaintenanceListLoader extends Loader<List<ScheduledMaintenance>> {

    @Override
    public List<ScheduledMaintenance> load(Session session) {
        InstanceListLoader<ScheduledMaintenance> loader = new InstanceListLoader<ScheduledMaintenance>(
                new ScheduledMaintenanceMetaData());
        loader.setConnectorFromSession(session);
        return loader.execute();
    }

}
