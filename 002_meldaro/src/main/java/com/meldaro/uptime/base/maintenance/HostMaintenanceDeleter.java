/*
 * Deletes the host_maintenance rows for one host id and one maintenance id and returns the number
 * of rows removed.
 */
package com.meldaro.uptime.base.maintenance;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;

public class HostMaintenanceDeleter extends JdbcExecutor<Integer> {

    /**
     * These are primitive longs, so any setter that is not called leaves its field at 0, and the
     * query then matches id 0.
     */
    private long entityId;
    private long maintenanceId;

    @Override
    public Integer doWork(PreparedStatement stmt) throws Exception {
        stmt.setLong(1, entityId);
        stmt.setLong(2, maintenanceId);
        // executeUpdate returns 0 when no row matches.
        return stmt.executeUpdate();
    }

    @Override
    public String getSql() {
        return "delete from host_maintenance where host_id = ? and maintenance_id = ?";   
    }

    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }

    public void setMaintenanceId(long maintenanceId) {
        this.maintenanceId = maintenanceId;
    }
}
