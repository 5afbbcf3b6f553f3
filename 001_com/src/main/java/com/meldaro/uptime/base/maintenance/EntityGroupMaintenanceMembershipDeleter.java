/*
 * Deletes one group_maintenance row for a group and a maintenance profile.
 */
package com.meldaro.uptime.base.maintenance;

import com.meldaro.uptime.database.InstanceDeleter;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class EntityGroupMaintenanceMembershipDeleter extends InstanceDeleter<EntityGroupMaintenanceMembership> {

    private Long maintenanceId;

    public EntityGroupMaintenanceMembershipDeleter() {
        super(new EntityGroupMaintenanceMembershipMetaData());
    }

    @Override
    public String getSql() {
        return "delete from group_maintenance where group_id = ? and maintenance_id = ?";
    }

    @Override
    protected void setParameters(PreparedStatement stmt) throws SQLException {
        // The inherited binding fills the first placeholder, group_id, from the value given
        // through setId; this method adds the second.
        super.setParameters(stmt);
        // A null maintenanceId throws NullPointerException on unboxing.
        stmt.setLong(2, maintenanceId);
    }

    public void setMaintenanceId(Long maintenanceId) {
        this.maintenanceId = maintenanceId;
    }
}
