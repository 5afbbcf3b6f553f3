/*
 * Loads the entity groups linked to a maintenance record through the group_maintenance join table.
 * setMaintenanceId must be called before load. Each load builds a fresh CascadingJoinedLoader that
 * matches maintenance_id to the stored id and follows group_id into the entity group table.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupTable;
import com.meldaro.uptime.database.CascadingJoinedLoader;

import java.util.List;

public class GroupsWithMaintenanceListLoader {
    private Long maintenanceId;

    public List<EntityGroup> load() {
        CascadingJoinedLoader<EntityGroup> loader = new CascadingJoinedLoader<EntityGroup>(new EntityGroupTable());
        loader.setJoinTable("group_maintenance");
        loader.setNearColumn("maintenance_id");
        loader.setFarColumn("group_id");
        loader.setNearId(maintenanceId);
        return loader.execute();
    }

    public void setMaintenanceId(Long maintenanceId) {
        this.maintenanceId = maintenanceId;
    }
}
