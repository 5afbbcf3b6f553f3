/*
 * Deletes a group_maintenance row by group and maintenance id with plain JDBC. The ids are
 * primitive longs, so unset ids are 0 rather than null.
 */
package com.meldaro.uptime.base.maintenance;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;

public class GroupMaintenanceDeleter extends JdbcExecutor<Integer> {

    private long groupId;
    private long maintenanceId;

    @Override
    public Integer doWork(PreparedStatement stmt) throws Exception {
        stmt.setLong(1, groupId);
        stmt.setLong(2, maintenanceId);
        // Returns the number of rows deleted, 0 when nothing matched.
        return stmt.executeUpdate();
    }

    @Override
    public String getSql() {
        return "delete from group_maintenance where group_id = ? and maintenance_id = ?";
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setMaintenanceId(long maintenanceId) {
        this.maintenanceId = maintenanceId;
    }
}
