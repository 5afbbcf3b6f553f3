/*
 * Loads one host_maintenance row matched on both host_id and maintenance_id, using the membership
 * metadata for the column mapping.
 */
package com.meldaro.uptime.base.maintenance;

import com.meldaro.uptime.database.InstanceLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class UptimeHostMaintenanceMembershipLoader extends InstanceLoader<UptimeHostMaintenanceMembership> {
    
    private Long maintenanceId;

    public UptimeHostMaintenanceMembershipLoader() {
        super(new UptimeHostMaintenanceMembershipMetaData());
    }

    protected String getWhereClause() {
        return "where host_id = ? and maintenance_id = ?";
    }

    /**
     * The base class binds its parameters first; this binds placeholder 2, maintenance_id.
     * maintenanceId is unboxed here, so it must be set before the statement runs or a
     * NullPointerException follows.
     */
    protected void setParameters(PreparedStatement stmt)
    throws SQLException {
        super.setParameters(stmt);
        stmt.setLong(2, maintenanceId);
    }


    public void setMaintenanceId(Long maintenanceId) {
        this.maintenanceId = maintenanceId;
    }
}
