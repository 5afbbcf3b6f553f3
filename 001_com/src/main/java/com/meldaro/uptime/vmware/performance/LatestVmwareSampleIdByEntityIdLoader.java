/*
 * Returns the highest vmware_performance_sample id for one entity, or null when the entity has
 * none.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class LatestVmwareSampleIdByEntityIdLoader extends JdbcExecutor<Long> {

    private Long entityId;

    public Long doWork(PreparedStatement stmt) throws Exception {
        stmt.setLong(1, entityId);
        ResultSet rs = stmt.executeQuery();

        rs.next();
        long maxId = rs.getLong(1);

        // max over no rows is SQL NULL, which getLong reads as 0, so 0 becomes null; a real id of
        // 0 would also read as none.
        if (maxId == 0L) {
            return null;
        }

        return maxId;
    }

    public String getSql() {
        return "select max(id) from vmware_performance_sample where entity_id = ?";
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
