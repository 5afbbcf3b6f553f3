/*
 * Loads the group_maintenance row for one group id and one maintenance id. The inherited binding
 * fills the group_id placeholder, and this class binds maintenance_id.
 */
package com.meldaro.uptime.base.maintenance;

import com.meldaro.uptime.database.InstanceLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class EntityGroupMaintenanceMembershipLoader extends InstanceLoader<EntityGroupMaintenanceMembership> {
    private Long maintenanceId;
    
    public EntityGroupMaintenanceMembershipLoader() {
        super(new EntityGroupMaintenanceMembershipTable());
    }

    @Override
    protected String getWhereClause() {
        return "where group_id = ? and maintenance_id = ?";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        super.bindVariables(stmt);
        // maintenanceId must be set first, because unboxing a null here throws
        // NullPointerException.
        stmt.setLong(2, maintenanceId);
    }

    public void setMaintenanceId(Long maintenanceId){
        this.maintenanceId = maintenanceId;   
    }
}
