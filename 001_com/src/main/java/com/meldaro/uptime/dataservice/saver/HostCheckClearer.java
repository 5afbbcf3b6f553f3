/*
 * Clears the host-check flag on every erdc_instance row of one entity and reports whether any row
 * changed. entityId must be set before execution, because setLong cannot take a null Long.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;

public class HostCheckClearer extends JdbcExecutor<Boolean>{
    private Long entityId;

    public Boolean doWork(PreparedStatement stmt) throws Exception {
        stmt.setBoolean(1, false);
        stmt.setLong(2, entityId);
        int result = stmt.executeUpdate();
        // True when at least one row was updated; no matching rows gives false.
        return result > 0;
    }

    public String getSql() {
        return "update erdc_instance set is_host_check = ? where entity_id = ?";
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
