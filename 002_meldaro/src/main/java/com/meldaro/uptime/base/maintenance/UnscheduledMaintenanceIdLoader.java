/*
 * Looks up the maintenance profile named by ScheduledMaintenance.uptimeTemporaryMaintenance and
 * returns its id, or null when no profile has that name.
 */
package com.meldaro.uptime.base.maintenance;

import com.meldaro.uptime.database.ByNameLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class UnscheduledMaintenanceIdLoader extends Loader<Long> {


    public Long load(Session session) {
        ByNameLoader<ScheduledMaintenance> loader = new ByNameLoader<ScheduledMaintenance>(new MaintenanceTable());
        loader.setName(ScheduledMaintenance.uptimeTemporaryMaintenance);

        ScheduledMaintenance profile = loader.load(session);
        if (profile == null) return null;
        return profile.getId();
    }
}
