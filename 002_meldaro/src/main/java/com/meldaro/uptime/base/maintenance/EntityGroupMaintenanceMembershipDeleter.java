/*
 * Deletes the group_maintenance rows matching one group id and one maintenance id, using the
 * delete statement and parameter binding inherited from InstanceDeleter.
 */
package com.meldaro.uptime.base.maintenance;

import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class EntityGroupMaintenanceMembershipDeleter extends InstanceDeleter<EntityGroupMaintenanceMembership> {


    private Long maintenanceId;

    public EntityGroupMaintenanceMembershipDeleter(Session session) {
        super(session);
    }

    @Override
    public String getSql() {
        return "delete from group_maintenance where group_id = ? and maintenance_id = ?";   
    }
    
    @Override
    protected void setParameters(PreparedStatement stmt) throws SQLException {
        // Placeholder 1 is group_id and is left to the inherited binding. Only placeholder 2,
        // maintenance_id, is bound here.
        super.setParameters(stmt);
        // setMaintenanceId must be called before deleting, because a null Long is unboxed here and
        // would throw NullPointerException.
        stmt.setLong(2, maintenanceId);
    }

    public void setMaintenanceId(Long maintenanceId){
        this.maintenanceId = maintenanceId;   
    }

}
