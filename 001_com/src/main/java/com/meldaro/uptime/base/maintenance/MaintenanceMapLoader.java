/*
 * Loads every scheduled maintenance and indexes it by id. When two profiles share an id, the later
 * one replaces the earlier.
 */
package com.meldaro.uptime.base.maintenance;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaintenanceMapLoader extends Loader<Map<Long, ScheduledMaintenance>> {

    @Override
    public Map<Long, ScheduledMaintenance> load(Session session) {
        InstanceListLoader<ScheduledMaintenance> loader = new InstanceListLoader<ScheduledMaintenance>(
                new ScheduledMaintenanceMetaData());
        loader.setConnectorFromSession(session);
        List<ScheduledMaintenance> profiles = loader.execute();
        Map<Long, ScheduledMaintenance> map = new HashMap<Long, ScheduledMaintenance>();
        for (ScheduledMaintenance profile : profiles) {
            // HashMap accepts a null key, so a profile without an id is stored under null.
            map.put(profile.getId(), profile);
        }
        return map;
    }
}
