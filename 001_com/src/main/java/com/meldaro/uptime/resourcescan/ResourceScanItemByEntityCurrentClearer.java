/*
 * Marks all entity_performance_summary rows of one entity as no longer current.
 */
package com.meldaro.uptime.resourcescan;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;

public class ResourceScanItemByEntityCurrentClearer extends JdbcExecutor<Boolean> {
    private Long entityId;

    @Override
    public Boolean doWork(PreparedStatement stmt) throws Exception {
        stmt.setBoolean(1, false);
        // entityId must be set before execution, because setLong unboxes it and a null id throws
        // NullPointerException. The parameter order matches the SQL: flag first, then id.
        stmt.setLong(2, entityId);
        stmt.executeUpdate();
        return true;
    }

    @Override
    public String getSql() {
        return "update entity_performance_summary set is_current = ? where entity_id = ?";
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

}
