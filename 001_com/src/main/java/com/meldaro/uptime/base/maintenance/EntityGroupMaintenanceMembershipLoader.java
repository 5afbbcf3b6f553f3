/*
 * Loads at most one group_maintenance row matching both a group id and a maintenance id.
 */
package com.meldaro.uptime.base.maintenance;

import com.meldaro.uptime.database.InstanceLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class EntityGroupMaintenanceMembershipLoader
        extends InstanceLoader<EntityGroupMaintenanceMembership> {

    private Long maintenanceId;

    public EntityGroupMaintenanceMembershipLoader() {
        super(new EntityGroupMaintenanceMembershipMetaData());
    }

    @Override
    protected String getWhereClause() {
        // Parameter order here, group then maintenance, must match the bindings in setParameters.
        return "where group_id = ? and maintenance_id = ?";
    }

    @Override
    protected void setParameters(PreparedStatement stmt) throws SQLException {
        super.setParameters(stmt);
        // The maintenance id must be set before execution; a null value fails on unboxing.
        stmt.setLong(2, maintenanceId);
    }

    public void setMaintenanceId(Long maintenanceId) {
        this.maintenanceId = maintenanceId;
    }
}
