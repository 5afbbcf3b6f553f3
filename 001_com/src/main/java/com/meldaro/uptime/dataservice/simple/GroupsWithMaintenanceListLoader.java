/*
 * Loads the entity groups attached to one maintenance record. It joins through the
 * group_maintenance table, matching maintenance_id to the id that was set and returning the groups
 * named by group_id.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupMetaData;
import com.meldaro.uptime.database.CascadingJoinedLoader;

import java.util.List;

public class GroupsWithMaintenanceListLoader {

    private Long maintenanceId;

    /**
     * Call setMaintenanceId first; otherwise the near id handed to the joined loader is null.
     */
    public List<EntityGroup> load() {
        CascadingJoinedLoader<EntityGroup> loader = new CascadingJoinedLoader<EntityGroup>(new EntityGroupMetaData());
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
