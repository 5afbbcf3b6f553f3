/*
 * Loads the hosts linked to one maintenance record through the host_maintenance join table. It
 * matches maintenance_id to the set id and follows host_id to the host rows described by the host
 * metadata; setMaintenanceId must be called before load.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostMetaData;
import com.meldaro.uptime.database.CascadingJoinedLoader;

import java.util.List;

public class UptimeHostsWithMaintenanceListLoader {
    private Long maintenanceId;

    public List<UptimeHost> load() {
        CascadingJoinedLoader<UptimeHost> loader = new CascadingJoinedLoader<UptimeHost>(new UptimeHostMetaData());
        loader.setJoinTable("host_maintenance");
        loader.setNearColumn("maintenance_id");
        loader.setFarColumn("host_id");
        loader.setNearId(maintenanceId);
        return loader.execute();
    }

    public void setMaintenanceId(Long maintenanceId) {
        this.maintenanceId = maintenanceId;
    }
}
